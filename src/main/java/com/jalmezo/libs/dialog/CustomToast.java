/*
 * Shows a toast with a custom view: each call inflates a fresh view_toast layout, puts the message
 * in txt_toast, and places it from the top of the screen two thirds of the way down. longs and
 * shorts differ only in duration. Every view, toast and window lookup uses
 * AppUtils.getSuperContext().
 */
package com.jalmezo.libs.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmezo.libs.AppUtils;
import com.jalmezo.libs.R;

public class CustomToast {
    /**
     * Holds the text view of the most recently inflated toast; each call replaces it.
     */
    private static TextView mTextView;

    public static void longs(String msg) {

        View toastRoot = LayoutInflater.from(AppUtils.getSuperContext()).inflate(R.layout.view_toast, null);
        mTextView = (TextView) toastRoot.findViewById(R.id.txt_toast);
        mTextView.setText(msg);

        Toast toastStart = new Toast(AppUtils.getSuperContext());
        WindowManager wm = (WindowManager) AppUtils.getSuperContext().getSystemService(Context.WINDOW_SERVICE);
        // The offset divides as integers before multiplying, so a 1920-pixel display gives 1920 /
        // 3 * 2 = 1280, and a 1000-pixel one gives 333 * 2 = 666.
        toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 3 * 2);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

    public static void shorts(String msg) {

        View toastRoot = LayoutInflater.from(AppUtils.getSuperContext()).inflate(R.layout.view_toast, null);
        mTextView = (TextView) toastRoot.findViewById(R.id.txt_toast);
        mTextView.setText(msg);

        Toast toastStart = new Toast(AppUtils.getSuperContext());
        WindowManager wm = (WindowManager) AppUtils.getSuperContext().getSystemService(Context.WINDOW_SERVICE);
        toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 3 * 2);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
}
