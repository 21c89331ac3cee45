/*
 * Helpers that Robolectric tests use to run the app against ShopServer over real HTTP. server()
 * clears static state left by earlier tests and must run first in each test. next, back, recreate
 * and leave move screens through their life cycles and keep the screens map in step. waitFor,
 * answered, settle and quiet pump the main looper until HTTP callbacks have run. network and
 * answer let a test reroute chosen requests until the next server() call.
 */
package com.jalmezo.mall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.Manifest;
import android.widget.EditText;

import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.activity.LoginActivity;
import com.jalmezo.mall.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the tests: the backend stand-in, the clock, the foreground task list that the
 * app's dialogs check, and waiting for HTTP answers to reach the main looper.
 */
public class AppHost {

    /**
     * A condition that waitFor polls after each pass of the main looper.
     */
    public interface Check {
        boolean ok();
    }

    /**
     * Shared by every test in the JVM and read by answered() through its request log.
     */
    private static ShopServer server;

    /** The screens started by next(), so that back() can destroy them. */
    private static final java.util.Map<Activity, ActivityController<?>> screens = new java.util.HashMap<>();

    /** The app's listeners, whose static fields hold the last screen they saw. */
    private static final String[] LISTENERS = {"MainListener", "OrderListListener", "OrderDetailListener",
            "SendProductListener", "EditMoneyListener", "RefuseBackMoneyListener", "layout.ProductDetailListener",
            "layout.ProductLayoutListener", "layout.ProductCenterListener", "layout.WholeSaleListener"};

    /**
     * The stand-in, started once per JVM and set back to its seed for each test. The event bus
     * starts empty too, as in a new process: Robolectric keeps earlier tests' screens alive.
     */
    public static ShopServer server() throws Exception {
        // Setting EventBus's static default instance to null lets the next getDefault() build a
        // new bus with no subscribers from earlier tests.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        screens.clear();
        // For each listener class, every static field whose type is that same class is set to
        // null, dropping the last screen it held.
        for (String name : LISTENERS) {
            Class<?> type = Class.forName("com.jalmezo.mall.mvp.listener." + name);
            for (java.lang.reflect.Field f : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The greenDAO session of an earlier test holds that test's database (and its user).
        for (java.lang.reflect.Field f : com.jalmezo.mall.manager.DBManager.class.getDeclaredFields()) {
            // Only static non-final fields can be cleared this way, so final constants stay as
            // they are.
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        if (server == null)
            server = new ShopServer().start();
        else
            server.reset();
        // Puts the app's own client back if a previous test rerouted it, so a rerouting lasts at
        // most one test.
        if (direct != null) {
            network(direct);
            direct = null;
        }
        return server;
    }

    /** The app's own HTTP client, while network() has put another in its place. */
    private static okhttp3.OkHttpClient direct;

    /**
     * Until the next server(), the calls to a path (and opt, when not null) go through `what`: the
     * network between the app and the stand-in, for what a gateway or a slow line hands the app.
     */
    public static void network(final String path, final String opt, final okhttp3.Interceptor what) throws Exception {
        // The original client is captured only once, before the first rerouting replaces it.
        if (direct == null)
            direct = com.jalmezo.mall.http.okhttp.OkHttpHelper.getOrderClient();
        // Each call builds on the original client, not on the current one, so only the most recent
        // rerouting is in effect.
        network(direct.newBuilder().addInterceptor(new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                okhttp3.HttpUrl url = chain.request().url();
                // The path must match exactly. With path "/api/x" and opt "list",
                // "/api/x?opt=list" is rerouted, while "/api/x?opt=add" and "/api/x/1" go through
                // unchanged.
                boolean hit = url.encodedPath().equals(path) && (opt == null || opt.equals(url.queryParameter("opt")));
                return hit ? what.intercept(chain) : chain.proceed(chain.request());
            }
        }).build());
    }

    /** A gateway's answer in place of the stand-in's. */
    public static okhttp3.Interceptor answer(final int code, final String body) {
        return new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) {
                // The response is built without chain.proceed, so ShopServer never receives the
                // request and its log does not grow; answered() cannot be used to wait for it.
                return new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(code).message("")
                        .body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("text/html; charset=utf-8"), body)).build();
            }
        };
    }

    /** The client the app's calls take from now on; the services build their Retrofit again on it. */
    private static void network(okhttp3.OkHttpClient client) throws Exception {
        // The client is replaced first, then the Retrofit fields are cleared so they are rebuilt
        // on it; a Retrofit built earlier would keep the old client.
        java.lang.reflect.Field f = com.jalmezo.mall.http.okhttp.OkHttpHelper.class.getDeclaredField("orderClient");
        f.setAccessible(true);
        f.set(null, client);
        for (String name : new String[]{"retrofit", "loginRetrofit", "marketRetrofit"}) {
            java.lang.reflect.Field r = com.jalmezo.mall.http.Config.class.getDeclaredField(name);
            r.setAccessible(true);
            r.set(null, null);
        }
    }

    /** Tells the app, as a phone's task list would, that this screen is on top. */
    public static void foreground(Activity activity) {
        foreground(activity.getClass());
    }

    /** The same, before the screen is created (its first answers may come while it starts). */
    public static void foreground(Class<? extends Activity> type) {
        // A single task whose top activity is the given screen type.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), type);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ShadowActivityManager shadow = shadowOf(am);
        // Replaces the whole task list, so only this screen appears to be on top.
        shadow.setTasks(Collections.singletonList(task));
    }

    /** Runs the main looper until the check holds (HTTP answers come back on it), at most 10 s. */
    public static void waitFor(String what, Check check) {
        // A wall-clock limit, because HTTP answers arrive on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything queued on the main looper, including callbacks posted by finished
            // HTTP calls, before the check is made.
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok())
                return;
            // fail throws an AssertionError, which ends the loop and the test.
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            sleep(20);
        }
    }

    /**
     * Lets the calls still in flight come back before a test ends: an answer that lands after it runs
     * on the next test's main looper while Robolectric sets that test up.
     */
    public static void quiet() {
        // Waits up to 5 s for running calls, pumping the looper as they finish.
        okhttp3.Dispatcher calls = com.jalmezo.mall.http.okhttp.OkHttpHelper.getOrderClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end)
            settle(20);
        // A final 200 ms lets callbacks posted by the last calls run.
        settle(200);
    }

    /** Waits until the stand-in has seen more than `calls` requests, then lets the answer run. */
    public static void answered(final int calls) {
        waitFor("the stand-in's answer", new Check() {
            @Override
            public boolean ok() {
                return server.log().size() > calls;
            }
        });
        // The request being logged does not mean its callback has run yet, so the looper is pumped
        // for another 300 ms.
        settle(300);
    }

    /** Lets pending answers arrive and run for a while. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        // One more idle after the time is up, so work posted during the last sleep still runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock and runs tasks that fall due, without waiting in real time,
     * for delayed posts such as the splash screen's.
     */
    public static void clock(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Starts the screen that `from` asked for, as Android would, and brings it to the top over `from`. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // This removes the intent from the started list, so each intent can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Set before setup(), so answers that arrive during create find this screen on top.
        foreground(type);
        ActivityController<?> under = screens.get(from);
        // The screen underneath goes to the background, as it would on a phone.
        if (under != null)
            under.pause().stop();
        // setup() takes the new screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The child screen is left: it is destroyed as Android would, its result goes back to the screen
     * that started it, and that one is on top again.
     */
    public static void back(Activity child, Activity parent) {
        // Finishing first lets the child's result code and data be read below.
        if (!child.isFinishing())
            child.finish();
        ActivityController<?> controller = screens.remove(child);
        if (controller != null)
            controller.pause().stop().destroy();
        // Delivers the result to the parent's matching request, so the parent's onActivityResult
        // runs as it would on a phone.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        foreground(parent);
        ActivityController<?> under = screens.get(parent);
        // Brings the parent back through restart and resume only if next() had stopped it.
        if (under != null)
            under.restart().resume();
    }

    /** The screen is built again with its Intent, as Android does on a configuration change; the new one is returned. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        // The screen must have come from next(); the map is keyed again because recreate() makes a
        // new Activity instance.
        ActivityController<?> controller = screens.remove(screen);
        controller.recreate();
        screens.put(controller.get(), controller);
        settle(300);
        return (T) controller.get();
    }

    /** The user leaves the screen for good (backs out of the app): it is destroyed as Android would. */
    public static void leave(Activity screen) {
        screen.finish();
        // The screen must have been started by next(), since its controller is taken from the map.
        screens.remove(screen).pause().stop().destroy();
    }

    /**
     * The user allows what the screen asks for, as on a phone, where a permission that the manifest
     * does not declare stays denied.
     */
    public static void allow(Activity from) throws Exception {
        // The first PermissionActivity intent is consumed here without further checks.
        next(from, com.yanzhenjie.permission.PermissionActivity.class); // looks for a rationale, then asks
        Activity ask = next(from, com.yanzhenjie.permission.PermissionActivity.class);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        List<String> declared = java.util.Arrays.asList(from.getPackageManager().getPackageInfo(from.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The array starts filled with 0, which is PERMISSION_GRANTED, so only undeclared
        // permissions need setting.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (declared.contains(request.requestedPermissions[i]))
                shadowOf(from.getApplication()).grantPermissions(request.requestedPermissions[i]);
            else
                results[i] = android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        // The request is answered through the permission screen, so the app gets its callback the
        // way it would on a phone.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** From a later launch's splash, through the login screen as that user (password 123456), to the main screen. */
    public static MainActivity login(String user) {
        // The started-screen list is last-in-first-out: an earlier screen's intent must not pass for the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Both flags are written before the splash is built, so the splash reads them when it
        // starts.
        ShareUtils.resetShare().set("isFirst", false).commit();
        ShareUtils.resetShare().set("isLogin", false).commit();
        foreground(SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the clock forward 4 s, so the splash's delayed start of the login screen runs.
        clock(4000);
        final LoginActivity login = next(splash, LoginActivity.class);
        // The storage permissions are granted before the click, so logging in never stops to ask
        // for them.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) login.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        ((EditText) login.findViewById(R.id.edt_company)).setText("vanward");
        // The login request goes over HTTP, so the main screen is started only after its answer
        // runs on the looper.
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the main screen", new Check() {
            @Override
            public boolean ok() {
                // Peek leaves the intent in place, so next() can still take it.
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        MainActivity main = next(login, MainActivity.class);
        settle(300);
        return main;
    }

    /** The text of the last toast (the app's toasts carry their own view, view_toast). */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown in this test.
        if (toast == null)
            return null;
        // The text is read from the toast's own layout, because these toasts set a custom view.
        TextView text = (TextView) toast.getView().findViewById(com.jalmezo.libs.R.id.txt_toast);
        return text.getText().toString();
    }

    /** The texts a screen shows, in layout order (visible views only). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree, so none of its text is collected.
        if (v.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped, and a parent's text comes before its children's, in order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Turns the checked interrupt into an unchecked exception, so the helpers need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }
}
