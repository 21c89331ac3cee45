/*
 * Checks the server for a newer app version, then downloads an installer file and opens it,
 * reporting through the weakly held IMainView. The version check starts only while a view is
 * attached. Each callback checks again, because the view may be gone when the reply arrives.
 */
package com.jalmezo.mall.mvp.p;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.bean.response.NetUpdate;
import com.jalmezo.mall.http.api.downloadapi.FileService;
import com.jalmezo.mall.http.api.userapi.UserService;
import com.jalmezo.mall.http.callback.FileCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.v.IMainView;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 用户升级
 */
public class MainPresenter extends BasePresenter<IMainView> {

    public void updateVersion() {
        // With no view attached the request is never sent, so no reply can arrive for a view that
        // no longer exists.
        if (null != mViewRef && null != mViewRef.get()) {
            UserService.uploadVersion(new ObjectCallback<NetUpdate>() {
                @Override
                public void objectOnSuccess(NetUpdate updateRespone) {
                    if (null != mViewRef && null != mViewRef.get()) {
                        mViewRef.get().updateVersionSuccess(updateRespone);
                    }
                }

                @Override
                public void objectOnFailure(String err) {
                    if (null != mViewRef && null != mViewRef.get()) {
                        // A null or empty error shows nothing. A failure never calls the view in
                        // either case.
                        if (null != err && err.length() > 0) {
                            ToastUtil.longs(err);
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike updateVersion, the download starts even with no view attached. Only progress and the
     * opening of the finished file depend on a view being present.
     */
    public void downloadApk(final String url) {
        FileService.downloadApk(url, new FileCallback() {
            @Override
            public void onSuccess(File file) {
                if (null != mViewRef && null != mViewRef.get()) {
                    // The view's activity is the Context used to start the installer, so the file
                    // is opened only while a view is attached.
                    openApkFile(mViewRef.get().getActivity(), file);
                }
            }

            @Override
            public void onLoading(long progress, long total) {
                if (null != mViewRef && null != mViewRef.get()) {
                    mViewRef.get().updateApkProgress(progress, total);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The toast is shown whether or not a view is attached.
                ToastUtil.longs(t.getMessage());
                // A total of -1 ends the download display: the progress dialog and notification go.
                if (null != mViewRef && null != mViewRef.get()) {
                    mViewRef.get().updateApkProgress(0, -1);
                }
            }
        });
    }

    /**
     * The file is wrapped in a file URI with the Android package-archive MIME type so the system's
     * package handler opens it. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private void openApkFile(Context context, File taget) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(taget), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
