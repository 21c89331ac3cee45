/*
 * Tests the main screen's shell: which tab pages each role gets, the EventBus events that tabs,
 * back presses and returned results post, and the start-up prompts for storage and notifications.
 * After logging in, the test instance registers itself on the default EventBus and records the
 * simple class name of every event it receives, so assertions read the events list. Registering
 * only after login keeps start-up events out of that list, and tearDown unregisters before
 * AppHost.quiet.
 */
package com.jalmezo.mall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalmezo.mall.layout.AgentWholeSaleCenterLayout;
import com.jalmezo.mall.layout.PhysicalStoreWholeSaleCenterLayout;
import com.jalmezo.mall.layout.ProductCenterLayout;
import com.jalmezo.mall.mvp.listener.MainListener;
import com.yanzhenjie.permission.PermissionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell: tabs per role, the events they post, the back key, returned results, start-up prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * Filled by onEvent in arrival order; tests clear it before an action whose events they check.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.server();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppHost.quiet();
    }

    /**
     * Subscribing to Object receives every event posted on the default bus, whatever its type.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event.getClass().getSimpleName());
    }

    /**
     * Registers after AppHost.login, so only events from the test's own actions are recorded.
     */
    private MainActivity login(String user) {
        MainActivity main = AppHost.login(user);
        EventBus.getDefault().register(this);
        return main;
    }

    /**
     * Returns the first pager child of the given type, or fails the test with that type's simple
     * name when the role has no such page.
     */
    private static <T extends View> T page(MainActivity main, Class<T> type) {
        ViewPager vp = main.findViewById(R.id.vp_main);
        for (int i = 0; i < vp.getChildCount(); i++)
            if (type.isInstance(vp.getChildAt(i)))
                return type.cast(vp.getChildAt(i));
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static int current(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem();
    }

    @Test
    public void tabsShowTheirPagesAndPostTheirRefreshes() {
        MainActivity main = login("store01");
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawview_wholesale_center).getVisibility());
        // store01 gets three pages, one of them the physical store wholesale center, and page
        // fails if it is missing.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
        page(main, PhysicalStoreWholeSaleCenterLayout.class);
        main.findViewById(R.id.drawview_product_center).performClick();
        assertEquals(1, current(main));
        assertTrue(main.findViewById(R.id.drawview_product_center).isSelected());
        // Only the first event after each tap is checked, since a tab may post more than one.
        assertEquals("RefreshProductCenterListEvent", events.get(0));
        events.clear();
        main.findViewById(R.id.drawview_wholesale_center).performClick();
        assertEquals(2, current(main));
        assertEquals("RefreshWholesaleEvent", events.get(0));
        events.clear();
        main.findViewById(R.id.drawview_home_page).performClick();
        assertEquals(0, current(main));
        // Going home posts the stop-refresh event first and the home scroll refresh second, in
        // that order.
        assertEquals(Arrays.asList("StopRefreshEvent", "RefreshHomeScrollEvent"), events.subList(0, 2));
    }

    @Test
    public void backKeyLeavesBatchThenPromotionThenGoesHomeThenExitsOnSecondPress() {
        MainActivity main = login("agent01");
        View batchBar = main.findViewById(R.id.linear_batch_functions);
        View promotion = main.findViewById(R.id.btn_promotion);
        main.findViewById(R.id.drawview_product_center).performClick();
        // The product center's right toolbar button enters batch mode and shows the batch bar; the
        // first back press only leaves that mode, posting BatchBackEvent and keeping tab 1.
        page(main, ProductCenterLayout.class).findViewById(R.id.txt_right).performClick();
        assertEquals(View.VISIBLE, batchBar.getVisibility());
        main.onBackPressed();
        assertTrue(events.contains("BatchBackEvent"));
        assertEquals(View.GONE, batchBar.getVisibility());
        assertEquals(1, current(main));

        main.findViewById(R.id.drawview_wholesale_center).performClick();
        page(main, AgentWholeSaleCenterLayout.class).findViewById(R.id.txt_right).performClick();
        assertEquals(View.VISIBLE, promotion.getVisibility());
        // The agent wholesale center's right button shows promotion in the same way, and back only
        // leaves it, staying on tab 2.
        main.onBackPressed();
        assertTrue(events.contains("PromotionBackEvent"));
        assertEquals(View.GONE, promotion.getVisibility());
        assertEquals(2, current(main));

        // With no mode open, back returns to home (0); on home the first press only shows the exit
        // toast, and the next press finishes the activity.
        main.onBackPressed();
        assertEquals(0, current(main));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Feeds a result straight to onActivityResult and checks that each expected event name was
     * posted; with no expected names, nothing at all may be posted.
     */
    private void result(MainActivity main, int code, int resultCode, Intent data, String... expected) {
        events.clear();
        main.onActivityResult(code, resultCode, data);
        for (String e : expected)
            assertTrue("code " + code + " should post " + e + ", got " + events, events.contains(e));
        if (expected.length == 0)
            assertEquals(new ArrayList<String>(), events);
    }

    @Test
    public void returnedResultsReachTheirRefreshes() {
        MainActivity main = login("store01");
        main.findViewById(R.id.linear_wait_send).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        events.clear();
        // receiveResult answers the intent the cell really started, so the request code is the one
        // the dashboard chose.
        shadowOf(main).receiveResult(orders, Activity.RESULT_OK, new Intent());
        assertTrue(events.contains("RefreshHomeScrollEvent"));

        // Code 1 picks its event from the updateState extra: 1 updates product states, 2 refreshes
        // the center list.
        result(main, 1, Activity.RESULT_OK, new Intent().putExtra("updateState", 1), "UpdateProductStateEvent");
        result(main, 1, Activity.RESULT_OK, new Intent().putExtra("updateState", 2), "RefreshCenterListEvent");
        result(main, 5, Activity.RESULT_OK, null, "RefreshHomeScrollEvent");
        result(main, 6, Activity.RESULT_OK, null, "RefreshHomeScrollEvent");
        result(main, 7, Activity.RESULT_OK, null, "RefreshCartNumEvent");
        // Code 4 with change true posts the wholesale check result and stays on home; without the
        // extra it refreshes wholesale and switches to tab 2. Both cases refresh the cart count.
        result(main, 4, Activity.RESULT_OK, new Intent().putExtra("change", true), "CheckWholeSaleResultEvent", "RefreshCartNumEvent");
        assertEquals(0, current(main));
        result(main, 4, Activity.RESULT_OK, null, "RefreshWholesaleEvent", "RefreshCartNumEvent");
        assertEquals(2, current(main));
        // A cancelled result posts nothing, even for code 6, which refreshes home when the result
        // is OK.
        result(main, 6, Activity.RESULT_CANCELED, null);
    }

    /**
     * Grants or denies both storage permissions together on the application shadow.
     */
    private static void deny(boolean denied) {
        Application app = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (denied)
            shadowOf(app).denyPermissions(storage);
        else
            shadowOf(app).grantPermissions(storage);
    }

    @Test
    public void storageDeniedShowsTheSettingsDialogAndItsReturnAsksAgain() {
        MainActivity main = login("shop01");
        // With storage granted at login, main starts no permission screen and shows no alert.
        assertNull("granted: nothing more", shadowOf(main).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        deny(true);
        // The phone permission, allowed on an order's screen, does not stand in for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Back from the settings screen (code 10) the app asks again; the system's answer is the host's part.
        main.onActivityResult(MainActivity.REQUEST_PERMISSION, Activity.RESULT_CANCELED, null);
        // The test drives the two started PermissionActivity screens by hand: the first is kept as
        // check, and the second carries the request whose permissions are answered as denied.
        Intent ask = shadowOf(main).getNextStartedActivity();
        PermissionActivity check = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        Intent request = shadowOf(main).getNextStartedActivity();
        PermissionActivity system = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] asked = shadowOf(system).getLastRequestedPermission().requestedPermissions;
        system.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppHost.settle(100);
        // After the refusal the first permission screen finishes, and an alert with the storage
        // message and a close-app negative button shows, along with the same text as a toast.
        assertTrue(check.isFinishing());
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("要使用应用，请开启读写手机存储权限。", shadowOf(dialog).getMessage().toString());
        assertEquals("关闭应用", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("要使用应用，请开启读写手机存储权限。", AppHost.lastToast());

        // Asked again where the system wants a reason given first: still missing, so not taken as granted.
        dialog.dismiss();
        // The rationale flag changes only what the system would advise; storage is still denied,
        // so the alert must show again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        main.onActivityResult(MainActivity.REQUEST_PERMISSION, Activity.RESULT_CANCELED, null);
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void notificationsOffAskToOpenTheSystemSettings() {
        MainActivity old = AppHost.login("shop01");
        MainListener.detachView(old);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications switched off on the shadow manager, the next main screen must show
        // its prompt as soon as setup returns.
        shadowOf(nm).setNotificationsEnabled(false);
        // The next start of the main screen, on top of the task list as a phone would have it.
        AppHost.foreground(old);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(old, MainActivity.class)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("为了及时接收到新的订单信息，请打开用心掌柜通知栏权限！", ((TextView) dialog.findViewById(R.id.txt_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_sure).performClick();
        // The prompt's sure button starts the general system settings action.
        assertEquals("android.settings.SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }
}
