/*
 * Robolectric tests of SplashActivity's launch paths. The preference isFirst, read through
 * ShareUtils, decides whether a three-page guide ViewPager follows the countdown. The countdown
 * runs on the scheduler that AppHost.clock advances. Each test starts with AppHost.server() and
 * ends with AppHost.quiet().
 */
package com.jalmezo.mall;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.activity.LoginActivity;
import com.jalmezo.mall.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        AppHost.server();
    }

    @After
    public void tearDown() {
        AppHost.quiet();
    }

    @Test
    public void firstLaunchCountsDownThenShowsGuideWhoseLastPageLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView second = (TextView) splash.findViewById(R.id.txt_second);
        List<String> shown = new ArrayList<>();
        // The label is read before each 1000 ms tick, so four samples cover 3 down to 0; after the
        // last tick the guide shows instead of another activity starting.
        for (int i = 0; i < 4; i++) {
            shown.add(second.getText().toString());
            AppHost.clock(1000);
        }
        assertEquals(Arrays.asList("跳过 3", "跳过 2", "跳过 1", "跳过 0"), shown);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.vp_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
        assertEquals(View.GONE, second.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        View next = splash.findViewById(R.id.btn_splash_next);
        assertEquals(View.GONE, next.getVisibility());
        // Jumps without animation to index 2, the last of three pages, and settle lets the
        // page-change handling make the next button visible.
        guide.setCurrentItem(2, false);
        AppHost.settle(100);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // Reading with a default of true means this passes only if false was actually stored.
        assertFalse(ShareUtils.resetShare().getBoolean("isFirst", true));
        AppHost.next(splash, LoginActivity.class);
    }

    @Test
    public void leftDuringTheCountdownOpensNothing() {
        // With isFirst false the guide is skipped, so the end of the countdown would start an
        // activity; the back press and destroy before the remaining 4000 ms must prevent that.
        ShareUtils.resetShare().set("isFirst", false).commit();
        org.robolectric.android.controller.ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.clock(1000);
        c.get().onBackPressed();
        c.pause().stop().destroy();
        AppHost.clock(4000);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsGuideAndGoesToMainWhenLoggedIn() {
        AppHost.login("shop01");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Logging in first sends the splash to MainActivity, and clicking the countdown label
        // skips the remaining wait.
        splash.findViewById(R.id.txt_second).performClick();
        AppHost.next(splash, MainActivity.class);
    }
}
