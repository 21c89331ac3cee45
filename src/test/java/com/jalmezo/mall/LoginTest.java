package com.jalmezo.mall;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.activity.CashListActivity;
import com.jalmezo.mall.activity.LoginActivity;
import com.jalmezo.mall.activity.wholesale.WholesaleOrdersTest;
import com.jalmezo.mall.bean.UserInfo;
import com.jalmezo.mall.cache.user.CacheUserInfoManager;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        AppHost.quiet();
    }

    /**
     * Marks LoginActivity as the foreground class before building it, then gives its start-up
     * calls, such as the version check, 200 ms to run.
     */
    private LoginActivity loginScreen() {
        AppHost.foreground(LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.settle(200);
        return login;
    }

    /**
     * Fills the three fields and presses login at once; the screen's own checks decide whether
     * anything is sent.
     */
    private static void type(LoginActivity login, String user, String password, String brand) {
        ((EditText) login.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        ((EditText) login.findViewById(R.id.edt_company)).setText(brand);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void eachRoleIsStoredAndGetsItsTabs() {
        MainActivity main = AppHost.login("shop01");
        // User type 1 is the shop role, which hides the wholesale tab; agent01 below is type 2 and
        // shows it.
        assertEquals(1, Mall.getSuperApp().getUserType());
        assertEquals(View.GONE, main.findViewById(R.id.drawview_wholesale_center).getVisibility());
        assertTrue(ShareUtils.resetShare().getBoolean("isLogin"));
        // What a restart loads: the user read back from the local database.
        Mall.getSuperApp().setUserInfo(null);
        Mall.getSuperApp().onCreate();
        UserInfo stored = Mall.getSuperApp().getUserInfo();
        assertEquals("shop01", stored.getUserName());
        assertEquals(server.last("/shop/api/login", "gettoken").get("seller_name"), stored.getUserName());

        main = AppHost.login("agent01");
        assertEquals(2, Mall.getSuperApp().getUserType());
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawview_wholesale_center).getVisibility());
        assertEquals("agent01", CacheUserInfoManager.getUserInfo().getUserName());
        // a user saved over the stored one without clearing it first is the one read back
        CacheUserInfoManager.setUserInfo(new UserInfo("store01", "123456", "3", "token", "vanward"));
        assertEquals("store01", CacheUserInfoManager.getUserInfo().getUserName());
    }

    @Test
    public void incompleteFormOrUnknownBrandSendsNothing() {
        LoginActivity login = loginScreen();
        // The checks run in the order user, password, brand, each with its own toast; an
        // unrecognised brand code gets the brand prompt.
        type(login, "", "123456", "vanward");
        assertEquals("请输入账号", AppHost.lastToast());
        type(login, "shop01", "", "vanward");
        assertEquals("请输入密码", AppHost.lastToast());
        type(login, "shop01", "123456", "nobrand");
        assertEquals("请输入品牌代号", AppHost.lastToast());
        // After a short settle the log must hold no login call at all, so all three rejections
        // happen before any request is made.
        AppHost.settle(200);
        assertNull(server.last("/shop/api/login", null));
    }

    @Test
    public void wrongPasswordShowsMessageAndEnablesButtonAgain() {
        final LoginActivity login = loginScreen();
        type(login, "shop01", "654321", "vanward");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        AppHost.waitFor("the button again", new AppHost.Check() {
            @Override
            public boolean ok() {
                return login.findViewById(R.id.btn_login).isEnabled();
            }
        });
        assertEquals("用户名或密码不正确！", AppHost.lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void deniedStorageShowsSettingsDialogWhoseCloseClosesTheApp() {
        LoginActivity login = loginScreen();
        type(login, "shop01", "123456", "vanward");
        // Either a dialog or a started activity ends the wait, so it cannot hang whichever
        // appears; AppHost.next then requires a PermissionActivity.
        AppHost.waitFor("the permission request", new AppHost.Check() {
            @Override
            public boolean ok() {
                return ShadowDialog.getLatestDialog() != null || shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        PermissionActivity ask = AppHost.next(login, PermissionActivity.class);
        // Request code 1 with -1, PackageManager.PERMISSION_DENIED, for both storage permissions
        // is the user refusing them.
        ask.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1, -1});
        AppHost.settle(100);
        assertEquals("要使用应用，请开启读写手机存储权限。", AppHost.lastToast());
        // After the refusal the login button is enabled again, and an AlertDialog appears whose
        // negative button finishes the login screen.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("关闭应用", settings.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        settings.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        AppHost.settle(100);
        assertTrue(login.isFinishing());
    }

    @Test
    public void updateAnswered200ShowsDialogAndDownloadsApk() throws Exception {
        // The appversion answer is switched to code 200 with two update notes joined by @, which
        // the dialog must show on separate lines.
        JsonObject version = server.data().getAsJsonObject("appversion");
        version.addProperty("code", 200);
        version.getAsJsonObject("data").addProperty("UpdateInfo", "修复问题@提升速度");
        final LoginActivity login = loginScreen();
        AppHost.waitFor("the update dialog", new AppHost.Check() {
            @Override
            public boolean ok() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("修复问题\n提升速度"));
        ((Button) dialog.findViewById(R.id.btn_dialog_sure)).performClick();
        // Pressing sure makes a ProgressDialog the latest dialog; it closing marks the end of the
        // download.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        final File apk = new File(Mall.getSuperApp().getApkDir(), "用心掌柜.apk");
        AppHost.waitFor("the download", new AppHost.Check() {
            @Override
            public boolean ok() {
                return !progress.isShowing();
            }
        });
        assertEquals(ShopServer.resource("mall.apk").length, apk.length());
        // Progress times 100 over max, in integer division, must be exactly 100; for example 99 of
        // 100 gives 99 and fails.
        assertEquals(100, progress.getProgress() * 100 / progress.getMax());
        // isLogin stays false because the update ran on the login screen before anyone logged in.
        assertFalse(ShareUtils.resetShare().getBoolean("isLogin"));
    }

    @Test
    public void aFailedDownloadClosesItsProgress() {
        server.data().getAsJsonObject("appversion").addProperty("code", 200);
        // Only the APK download fails; the update dialog still appears, and a toast signals that
        // the failure was handled.
        server.fail("/download/mall.apk", null);
        loginScreen();
        AppHost.waitFor("the update dialog", new AppHost.Check() {
            @Override
            public boolean ok() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure).performClick();
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        AppHost.waitFor("the failure", new AppHost.Check() {
            @Override
            public boolean ok() {
                return AppHost.lastToast() != null;
            }
        });
        // The progress dialog must be closed after the failed download.
        assertFalse(progress.isShowing());
    }

    @Test
    public void anUpdateOfferedAgainOnResumeShowsOneDialog() {
        // The update is offered only after login, so any dialog comes from main resuming; two
        // round trips to the cash list resume it twice.
        MainActivity main = AppHost.login("shop01");
        server.data().getAsJsonObject("appversion").addProperty("code", 200);
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.relative_cash_panel).performClick();
            AppHost.back(AppHost.next(main, CashListActivity.class), main);
            AppHost.settle(500);
        }
        // Counts dialogs still showing that contain the update button text; exactly one means the
        // second offer did not add a second dialog.
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains("立即更新"))
                shown++;
        assertEquals(1, shown);
    }

    @Test
    public void noUpdateShowsNothing() {
        loginScreen();
        AppHost.settle(500);
        // The version check must be the first request in the log, and its ordinary answer shows no
        // dialog.
        assertEquals("/shop/api/appversion/check", server.log().get(0).path);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginOnAnotherDeviceShowsExitDialogLeadingToLogin() throws Exception {
        final MainActivity main = AppHost.login("shop01");
        // the user has been on another screen and come back
        main.findViewById(R.id.relative_cash_panel).performClick();
        CashListActivity cash = AppHost.next(main, CashListActivity.class);
        AppHost.clock(500);
        // Waits until the cash list shows the 3200.0 withdrawal, using the check from
        // WholesaleOrdersTest, so that screen has loaded before going back.
        AppHost.waitFor("withdrawals", WholesaleOrdersTest.shows(cash, "3200.0"));
        AppHost.back(cash, main);
        // the same account logs in on another device
        okhttp3.FormBody form = new okhttp3.FormBody.Builder().add("opt", "gettoken").add("seller_name", "shop01")
                .add("password", server.user("shop01").get("password").getAsString()).build();
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:" + ShopServer.MAIN_PORT + "/shop/api/login").post(form).build()).execute().close();
        ((XRefreshView) main.findViewById(R.id.xrefresh_home)).startRefresh();
        AppHost.waitFor("the exit dialog", new AppHost.Check() {
            @Override
            public boolean ok() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(exit.getWindow().getDecorView()).contains("检测到当前账号在其他设备登录，请重新登录！"));
        // Confirming must start LoginActivity, clear isLogin and finish main.
        exit.findViewById(R.id.btn_dialog_sure).performClick();
        AppHost.next(main, LoginActivity.class);
        assertFalse(ShareUtils.resetShare().getBoolean("isLogin"));
        assertTrue(main.isFinishing());
    }
}
