/*
 * Runs the login screen and a once-a-day update check. On each resume, unless the user postponed
 * an update less than 24 hours ago, the server is asked about a new version; a positive answer
 * opens a dialog that can download the package with a progress dialog and a notification, then
 * hands it to the system installer. Login first checks the form, then sends the user name and a
 * derived password hash. On success it asks for storage permission, and only when that is granted
 * are the user's details cached and MainActivity opened. The button stays disabled from request
 * until failure or refusal, so a login cannot be sent twice.
 */
package com.jalmezo.mall.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.jalmezo.libs.util.CheckFormUtil;
import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.UserInfo;
import com.jalmezo.mall.bean.event.CloseAllEvent;
import com.jalmezo.mall.bean.response.NetLoginData;
import com.jalmezo.mall.bean.response.NetUpdate;
import com.jalmezo.mall.cache.user.CacheUserInfoManager;
import com.jalmezo.mall.configs.CompanyEnum;
import com.jalmezo.mall.configs.update.UpdateApkSign;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.downloadapi.FileService;
import com.jalmezo.mall.http.api.userapi.UserService;
import com.jalmezo.mall.http.callback.FileCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.listener.MyPermissionListener;
import com.jalmezo.mall.listener.MyRationaleListener;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.LoginPresenter;
import com.jalmezo.mall.mvp.v.ILoginView;
import com.jalmezo.mall.service.DiffDevService;
import com.jalmezo.mall.util.SignUtil;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter> implements ILoginView {

    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.img_del_user_id)
    ImageView imgDelUserId;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.img_del_pwd)
    ImageView imgDelPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.edt_company)
    EditText edtCompany;
    @BindView(R.id.img_del_company)
    ImageView imgDelCompany;
    /**
     * One update dialog is kept so that a newer check can dismiss the older one before showing its
     * own.
     */
    private HintDialog dialog = null;
    private LoginPresenter mLoginPresenter;
    /**
     * Server result codes compared in needUpdateApk; 200 means an update is offered and 400 means
     * the check failed.
     */
    private int NEED_UPDATE_APK = 200;
    private int DONT_UPDATE_APK = 304;
    private int ERROR_CHECK_UPDATE = 400;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private ProgressDialog mDownloadDialog;
    /**
     * Set by a successful login and read only after the permission grant, so both must be filled
     * before requestPermission runs.
     */
    private String token;
    private NetLoginData loginData;


    @Override
    public int getChildId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate runs. ButterKnife.bind comes after it, so
        // the layout from getChildId must already be in place by then.
        fullScreen();
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        DiffDevService.getInstance().setContext(null);
        // Watchers are added before initUserData fills the fields, so prefilled text already shows
        // each clear icon.
        addInputListener();
        addLoginListener();
        initDelListener();
        initUserData();
    }

    private void initUserData() {
        // Refills the form from the app-wide user, whose password is the plain text stored by
        // sdcardPermissionSuccess.
        UserInfo user = Mall.getSuperApp().getUserInfo();
        if (user != null) {
            edtUserName.setText(user.getUserName());
            edtPassword.setText(user.getPassword());
            edtCompany.setText(user.getDevType());
        }
    }

    @Override
    protected void updateEveryResume() {
        super.updateEveryResume();
        // The timestamp is written only by the postpone button in showUpdateDialog. For example,
        // postponing at noon skips checks on every resume until noon the next day (86,400,000 ms
        // later).
        long updateBeforeTime = ShareUtils.resetShare().getLong("updateBeforeTime");
        long nowTime = System.currentTimeMillis();
        if (nowTime - updateBeforeTime > 24 * 60 * 60 * 1000) {
            updateVersion();
        }
    }

    public void updateVersion() {
        UserService.uploadVersion(new ObjectCallback<NetUpdate>() {
            @Override
            public void objectOnSuccess(NetUpdate netUpdate) {
                // Only code 200 opens the dialog; 400 shows the server message, and any other code
                // does nothing.
                if (needUpdateApk(netUpdate)) {
                    showUpdateDialog(netUpdate);
                }
            }

            @Override
            public void objectOnFailure(String message) {
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
            }
        });

    }

    private void showUpdateDialog(final NetUpdate netUpdate) {
        // The update notes use '@' as a line separator, so each one becomes a newline.
        final String message = netUpdate.getData().getUpdateInfo().trim().replaceAll("@", "\n");
        // A dialog from an earlier resume makes way for the new one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new HintDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // A forced update (value 1) gets no postpone button, and the positive handler below leaves
        // the dialog open. Because the dialog cannot be cancelled, the user cannot go back to the
        // login form.
        if (netUpdate.getData().getForcedUpdate() != 1) {
            dialog.setNegativeName("稍后提醒");
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long nowTime = System.currentTimeMillis();
                    // Recording the time here is what makes updateEveryResume skip checks for the
                    // next 24 hours.
                    ShareUtils.resetShare().set("updateBeforeTime", nowTime).commit();
                }
            });
        }
        dialog.setPositiveName("立即更新");
        dialog.setPositiveListenerNoDismiss(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification must be built before downloadApk starts, since progress
                // callbacks use builder and notificationManager.
                initNotification();
                getDownloadDialog(LoginActivity.this).show();
                downloadApk(netUpdate.getData().getDownLoadUrl());
                // Clears the stored login flag so the next start does not treat the user as logged
                // in while the new package is being installed.
                ShareUtils.resetShare().set("isLogin", false).commit();
                if (netUpdate.getData().getForcedUpdate() != 1) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public void downloadApk(String url) {
        FileService.downloadApk(url, new FileCallback() {
            @Override
            public void onSuccess(File file) {
                // The finished file goes straight to the installer; the dialog and notification
                // are closed by the last progress callback, where download equals total.
                openApkFile(LoginActivity.this, file);
            }

            @Override
            public void onLoading(long dowload, long total) {
                updateApkProgress(dowload, total);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.longs(t.getMessage());
                // A total of -1 ends the download display: the progress dialog and notification go.
                updateApkProgress(0, -1);
            }
        });
    }

    private void openApkFile(Context context, File file) {
        Intent intent = new Intent();
        // NEW_TASK lets the installer start from any context passed in, not only from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri apkUri = Uri.fromFile(file);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void cancelNotification() {
        // Uses the same notification id 1 as initNotification and updateNotification. It expects
        // initNotification to have run, or notificationManager is null.
        notificationManager.cancel(1);
    }

    private void updateApkProgress(long download, long total) {
        // A total of -1 comes from a download failure and closes both progress displays.
        if (total == -1) {
            getDownloadDialog(LoginActivity.this).dismiss();
            cancelNotification();
        } else {
            // Example: 512 of 1024 gives 50, so the dialog gets max 1024 and progress 512, and the
            // notification shows 50%. A value of 0 only sets the maximum, and equal counts close
            // both displays.
            double percentage = (double) download / (double) total * 100;
            int value = (int) percentage;
            if (value >= 0) {
                int max = (int) total;
                getDownloadDialog(LoginActivity.this).setMax(max);
                if (value > 0 && value <= 100) {
                    getDownloadDialog(LoginActivity.this).setProgress((int) download);
                    updateNotification(value);
                }
                if (download == total) {
                    getDownloadDialog(LoginActivity.this).dismiss();
                    cancelNotification();
                }
            }
        }
    }

    public void updateNotification(int progress) {
        builder.setContentText(progress + "%");
        builder.setProgress(100, progress, false);
        notificationManager.notify(1, builder.build());
    }

    public void initNotification() {
        // Starts at 0 out of 100 so the notification appears as soon as the download begins.
        builder = new NotificationCompat.Builder(LoginActivity.this)
                .setSmallIcon(R.mipmap.icon_logo)
                .setContentText("0%")
                .setContentTitle("用心掌柜更新")
                .setProgress(100, 0, false);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());
    }

    private ProgressDialog getDownloadDialog(Context context) {
        // Created once and reused, so every progress call in updateApkProgress acts on the same
        // dialog.
        if (mDownloadDialog == null) {
            mDownloadDialog = new ProgressDialog(context);
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setMessage("正在下载...");
            mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownloadDialog.setCanceledOnTouchOutside(false);
            // The two numbers shown are the raw values from setProgress and setMax.
            mDownloadDialog.setProgressNumberFormat("%1d kb/%2d kb");
        }
        return mDownloadDialog;
    }

    private boolean needUpdateApk(NetUpdate update) {
        boolean result = false;
        int updateCode = update.getCode();
        if (updateCode == NEED_UPDATE_APK) {
            result = true;
        } else if (updateCode == ERROR_CHECK_UPDATE) {
            ToastUtil.longs(update.getMessage());
        }
        return result;
    }

    private void initDelListener() {
        imgDelUserId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtUserName.setText("");
            }
        });

        imgDelPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtPassword.setText("");
            }
        });

        imgDelCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtCompany.setText("");
            }
        });
    }

    private void addInputListener() {
        watchDelBtnChange(edtUserName, imgDelUserId);
        watchDelBtnChange(edtPassword, imgDelPwd);
        watchDelBtnChange(edtCompany, imgDelCompany);
    }

    /**
     * The clear icon is shown only while the field has text, whether typed, pasted or prefilled.
     */
    private void watchDelBtnChange(EditText editText, final ImageView imageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addLoginListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passCheckInputData()) {
                    // The company code is copied onto the cached user before the request, even
                    // though the request may fail.
                    UserInfo userInfo = Mall.getSuperApp().getUserInfo();
                    if (userInfo != null) {
                        userInfo.setDevType(edtCompany.getText().toString());
                    }
                    login();
                }
            }
        });
    }

    private void login() {
        final String userName = edtUserName.getText().toString();
        // The password is hashed with SignUtil and then joined with authKey and passed through
        // UpdateApkSign.encryption; the plain text is never sent.
        final String password = SignUtil.encryptToSHA(edtPassword.getText().toString());
        final String authKey = "AUTH_KEY_PLACEHOLDER";
        // Re-enabled on request failure, permission refusal or rationale, and left disabled on
        // success because the activity finishes.
        btnLogin.setEnabled(false);
        UserService.login(userName,
                UpdateApkSign.encryption(password + authKey),
                new ObjectCallback<NetLoginData>() {
                    @Override
                    public void objectOnSuccess(NetLoginData data) {
                        token = data.getToken();
                        loginData = data;
                        // Login completes only through a permission callback, so a denied storage
                        // permission leaves the user on this screen.
                        requestPermission();
                    }

                    @Override
                    public void objectOnFailure(String message) {
                        if (message != null && message.length() > 0) {
                            ToastUtil.longs(message);
                        }
                        btnLogin.setEnabled(true);
                    }
                });
    }

    private void requestPermission() {
        AndPermission.with(this)
                .requestCode(1)
                .permission(Permission.STORAGE)
                .callback(permissionListener)
                .rationale(rationaleListener)
                .start();
    }

    private boolean passCheckInputData() {
        CheckFormUtil mCheckFormUtil = new CheckFormUtil();
        mCheckFormUtil.addFormElement(edtUserName.getText().toString(), "请输入账号")
                .addFormElement(edtPassword.getText().toString(), "请输入密码")
                .addFormElement(edtCompany.getText().toString(), "请输入品牌代号")
                .addFormElement(CompanyEnum.hasCompnay(edtCompany.getText().toString()), "请输入品牌代号");
        if (!mCheckFormUtil.isPassCheck()) {
            // Only the message from CheckFormUtil is shown, as a short toast.
            ToastUtil.shorts(mCheckFormUtil.getErrMessage());
        }
        return mCheckFormUtil.isPassCheck();
    }

    private void fullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void titleClickRight(View right) {
    }

    @Override
    protected void titleClickLeft(View left) {

    }

    @Override
    protected TitleBean getTitleConfig() {
        return null;
    }
    @Override
    protected LoginPresenter createPresenter() {
        // Returns the same presenter on repeat calls instead of creating a new one each time.
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginPresenter();
        }
        return mLoginPresenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private MyPermissionListener permissionListener = new MyPermissionListener() {
        @Override
        public void success(int requestCode, @NonNull List<String> grantPermissions) {
            // Grant completes the login begun in login().
            sdcardPermissionSuccess();
        }

        @Override
        public void failure(int requestCode, @NonNull List<String> deniedPermissions) {
            btnLogin.setEnabled(true);
            switch (requestCode) {
                case 1:
                    ToastUtil.shorts("要使用应用，请开启读写手机存储权限。");
                    break;
                default:
                    break;
            }

            // 权限被永久拒绝时引导用户去设置开启，否则重新获取权限。
            final String positiveName;
            if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                positiveName = "去设置";
            } else {
                positiveName = "获取权限";
            }

            // The button label depends on whether the refusal is permanent; closing the app posts
            // CloseAllEvent on EventBus for its subscribers to act on.
            AndPermission.defaultSettingDialog(LoginActivity.this, 10)
                         .setMessage("要使用应用，请开启读写手机存储权限。")
                         .setPositiveButton(positiveName)
                         .setNegativeButton("关闭应用", new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 EventBus.getDefault().post(new CloseAllEvent());
                             }
                         }).show();
        }
    };

    private MyRationaleListener rationaleListener = new MyRationaleListener() {
        @Override
        public void success() {
            sdcardPermissionSuccess();
        }

        @Override
        public void showRationalDialog(int requestCode, Rationale rationale) {
            // The button is re-enabled because the login waits here until the user answers the
            // rationale.
            AndPermission.rationaleDialog(LoginActivity.this, rationale)
                         .show();
            btnLogin.setEnabled(true);
        }
    };

    private void sdcardPermissionSuccess() {
        // Double quotes are removed from the token before it is stored.
        token = token.replaceAll("\"", "");
        UserInfo mUserInfo = new UserInfo(edtUserName.getText().toString(),
                edtPassword.getText().toString(),
                loginData.getRole() + "",
                token,
                edtCompany.getText().toString());

        // The old cached user is cleared before the new one is set in the app and the cache. The
        // saved password is the plain field text, not the hash sent to the server.
        CacheUserInfoManager.clearUserInfo();
        Mall.getSuperApp().setUserInfo(mUserInfo);
        CacheUserInfoManager.setUserInfo(mUserInfo);
        Intent intent = new Intent(this, MainActivity.class);
        ShareUtils.resetShare().set("isLogin", true).commit();
        startActivity(intent);
        // Finishing keeps the back button from returning to this screen after login.
        finish();
    }
}
