package com.jalmezo.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalmezo.mall.activity.LoginActivity;
import com.jalmezo.mall.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the backend stand-in, then SplashActivity launched as Android would, its countdown run,
 * and the screen it reaches printed with its texts and saved as target/screen-*.png. With
 * -Duser, -Dpassword and -Dbrand it logs in from the login screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.server();
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would, so the splash is fully running before its first capture.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.foreground(screen);
        show(screen, "splash");
        // Advances the clock 4000 ms so the splash countdown can finish; if the splash started a
        // screen in that time, the guide branch is skipped.
        AppHost.clock(4000);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // No started intent means the splash stayed on its guide pages: the pager jumps to index 2
        // without smooth scrolling, and the next button there is pressed to start the following
        // screen.
        if (next == null) {
            show(screen, "guide");
            ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(2, false);
            AppHost.settle(300);
            show(screen, "guide-last");
            screen.findViewById(R.id.btn_splash_next).performClick();
            next = shadowOf(screen).getNextStartedActivity();
        }
        // The next screen is built from the class named in the intent and is given that intent, so
        // any extras the splash passed reach it; asSubclass throws at once if the name is not an
        // Activity.
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppHost.foreground(screen);
        AppHost.settle(1500);
        // Login is tried only when -Duser is set and the screen reached is the login screen;
        // password and brand default to empty text.
        if (screen instanceof LoginActivity && System.getProperty("user") != null) {
            show(screen, "login");
            // Storage permissions are granted first so the login press does not stop at the
            // permission request that LoginTest exercises.
            shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ((EditText) screen.findViewById(R.id.edt_user_name)).setText(System.getProperty("user"));
            ((EditText) screen.findViewById(R.id.edt_password)).setText(System.getProperty("password", ""));
            ((EditText) screen.findViewById(R.id.edt_company)).setText(System.getProperty("brand", ""));
            ((Button) screen.findViewById(R.id.btn_login)).performClick();
            AppHost.settle(2000);
            Intent main = shadowOf(screen).getNextStartedActivity();
            // A null intent means login did not move on, so the login screen itself is saved as
            // end.
            if (main != null) {
                screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
                AppHost.foreground(screen);
                AppHost.settle(2000);
            }
        }
        show(screen, "end");
    }

    /**
     * Captures one named stop: prints the activity's simple name, the texts under the decor view
     * and the last toast if there is one, then draws the window at 1080x1920 into an ARGB bitmap
     * and writes it as a lossless PNG, replacing any earlier file with that name.
     */
    private static void show(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppHost.texts(root)
                + (AppHost.lastToast() == null ? "" : "  toast: " + AppHost.lastToast()));
        // Measure and layout are called explicitly with EXACTLY specs so the whole 1080x1920 frame
        // is drawn, whatever size the view had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs returns false when target already exists; the result is ignored, so repeated runs
        // still write their files.
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
