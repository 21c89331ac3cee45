/*
 * Robolectric tests for sharing, logged in as shop01. Tapping the home screen's right title button
 * opens a share dialog whose items depend on the packages the shadow package manager reports as
 * installed. Its "二维码分享" item opens ShareActivity. ShareActivity fetches a leaflet record from the
 * ShopServer, loads the image the record names through Glide, and enables its share button only
 * once the leaflet has loaded. setUp takes a fresh server from AppHost.server() and tearDown calls
 * AppHost.quiet(). The helpers board and tap always act on the most recently shown AlertDialog, so
 * they must run after the click that opens it.
 */
package com.jalmezo.mall;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.jalmezo.mall.activity.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the shop link from home and the promo image from ShareActivity, through the UMeng stand-in's board. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The server for the current test, so a test can edit its tables before logging in and read
     * its request log afterwards.
     */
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
     * Returns the labels of the latest AlertDialog in display order and fails if that dialog is
     * not showing; a label's index here is the position tap passes to clickOnItem.
     */
    private static List<String> board() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        List<String> out = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems())
            out.add(item.toString());
        return out;
    }

    private static void tap(String item) {
        // indexOf gives -1 for a label that is not on the board, so the label must match an item
        // exactly.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(board().indexOf(item));
    }

    /**
     * Registers a PackageInfo that carries only a package name; the board is rebuilt on each
     * click, so packages installed here appear the next time it opens.
     */
    private static void install(MainActivity main, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    /**
     * Goes through the share board rather than starting ShareActivity directly, so the activity
     * receives the intent the board builds.
     */
    private static ShareActivity openShareActivity(MainActivity main) {
        main.findViewById(R.id.txt_right).performClick();
        tap("二维码分享");
        return AppHost.next(main, ShareActivity.class);
    }

    @Test
    public void shopLinkBoardOffersTheInstalledAppsAndTheImageButton() {
        MainActivity main = AppHost.login("shop01");
        main.findViewById(R.id.txt_right).performClick();
        assertEquals(Arrays.asList("新浪微博", "二维码分享"), board());
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Renders row 1, the image item, to check that its left compound drawable was created from
        // ic_qrcode.
        TextView qr = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.ic_qrcode, shadowOf(qr.getCompoundDrawables()[0]).getCreatedFromResId());
        tap("新浪微博");
        assertEquals("分享成功", AppHost.lastToast());

        install(main, "com.tencent.mm");
        install(main, "com.tencent.mobileqq");
        main.findViewById(R.id.txt_right).performClick();
        // After both installs, three more entries appear ahead of the original two, in this exact
        // order.
        assertEquals(Arrays.asList("微信", "微信朋友圈", "QQ", "新浪微博", "二维码分享"), board());
        tap("二维码分享");
        // Only the class of the started intent is checked; the activity itself is not launched
        // here.
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promoImageOfTheStoreIsShownAndShared() {
        // a leaflet changed at run time: the picture its record names is served
        server.table("leaflets").get(0).getAsJsonObject().addProperty("path", "img/summer_sale.png");
        MainActivity main = AppHost.login("shop01");
        final ShareActivity share = openShareActivity(main);
        // The share button being enabled shows that the leaflet response has arrived, and the
        // request log is checked only after that.
        AppHost.waitFor("the leaflet", new AppHost.Check() {
            @Override
            public boolean ok() {
                return share.findViewById(R.id.btn_share).isEnabled();
            }
        });
        assertNotNull(server.last("/shop/api/leaflets", null));
        // Glide fades from the placeholder to the stand-in's PNG.
        AppHost.waitFor("the image", shown(share));
        assertNotNull(server.last("/img/summer_sale.png", null));
        share.findViewById(R.id.btn_share).performClick();
        // This test installs no extra packages, so the image's board offers a single entry.
        assertEquals(Arrays.asList("新浪微博"), board());
        tap("新浪微博");
        assertEquals("分享成功", AppHost.lastToast());
        // Turned (recreated) once its image is in, the screen shows the image again.
        AppHost.waitFor("the image again", shown(AppHost.recreate(share)));
    }

    /**
     * Passes when the share button is enabled and the ImageView holds a GlideBitmapDrawable,
     * either directly or as layer 1 of a TransitionDrawable during or after the crossfade; the
     * placeholder alone does not pass.
     */
    private static AppHost.Check shown(final ShareActivity share) {
        return new AppHost.Check() {
            @Override
            public boolean ok() {
                Drawable d = ((ImageView) share.findViewById(R.id.img_share)).getDrawable();
                return share.findViewById(R.id.btn_share).isEnabled() && d != null && (d instanceof GlideBitmapDrawable
                        || d instanceof TransitionDrawable && ((TransitionDrawable) d).getDrawable(1) instanceof GlideBitmapDrawable);
            }
        };
    }

    @Test
    public void noLeafletToastsAndKeepsSharingOff() {
        // With the first leaflet record removed, ShareActivity is expected to toast and leave
        // sharing off.
        server.table("leaflets").remove(0);
        MainActivity main = AppHost.login("shop01");
        final ShareActivity share = openShareActivity(main);
        AppHost.waitFor("the toast", new AppHost.Check() {
            @Override
            public boolean ok() {
                // The test waits on the toast text because no view change signals that the load
                // failed.
                return "没有可用的分享宣传图！".equals(AppHost.lastToast());
            }
        });
        assertFalse(share.findViewById(R.id.btn_share).isEnabled());
    }
}
