/*
 * Shows one cached dialog saying the account was signed in on another device, then sends the user
 * back to login. A lazily created singleton holds the context weakly, and setContext must run
 * before showExitDialog or that call does nothing. Confirming the dialog posts CloseAllEvent,
 * writes isLogin false and starts LoginActivity in a fresh task. Static helpers report whether a
 * named activity class is on top of the running task.
 */
package com.jalmezo.mall.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.activity.LoginActivity;
import com.jalmezo.mall.bean.event.CloseAllEvent;
import com.jalmezo.mall.dialog.HintDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiffDevService {
    private static DiffDevService myService;

    public static DiffDevService getInstance() {
        if (myService == null) {
            myService = new DiffDevService();
        }
        return myService;
    }

    private DiffDevService() {
    }

    /**
     * Held weakly so the singleton does not keep a destroyed Activity or other context alive.
     */
    private WeakReference<Context> weakContext;

    public void setContext(Context context) {
        if (context == null) {
            weakContext = null;
        }
        // Dropping the cached dialog makes the next showExitDialog build it against the new
        // context instead of the old one.
        dialog = null;
        weakContext = new WeakReference<Context>(context);
    }

    private HintDialog dialog;

    public void showExitDialog() {
        if (weakContext == null
                || weakContext.get() == null) {
            return;
        }
        // Built once per context and then reused, so repeated calls show the same dialog instance.
        if (dialog == null) {
            dialog = new HintDialog(weakContext.get())
                    .setMessage("检测到当前账号在其他设备登录，请重新登录！")
                    .setPositiveName("确定")
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new CloseAllEvent());
                            Intent launcher = new Intent(weakContext.get(),
                                    LoginActivity.class);
                            // NEW_TASK lets a non-Activity context start the screen, and
                            // CLEAR_TASK, which needs NEW_TASK, removes the activities left in the
                            // old task.
                            launcher.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            ShareUtils.resetShare().set("isLogin", false).commit();
                            weakContext.get().startActivity(launcher);
                            EventBus.getDefault().unregister(this);
                        }
                    });
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public static boolean isForeground(Context context) {
        // Uses the context's own class name, so it only answers for an Activity passed as itself.
        return isForeground(context, context.getClass().getName());
    }

    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched, and its top activity is compared by full class name.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
