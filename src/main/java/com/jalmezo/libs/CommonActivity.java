/*
 * Gives subclasses empty default bodies for the attach, detach, save, load and measure hooks of
 * CommonBaseActivity, so a subclass overrides only the hooks it needs; onCreate just forwards to
 * the parent.
 */
package com.jalmezo.libs;

import android.os.Bundle;

/**
 * 应用基类
 */
public abstract class CommonActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachToDecorView() {
    }

    @Override
    public void onDetachToDecorView() {
    }

    @Override
    protected void saveActivityData() {
    }

    @Override
    protected void loadActivityData() {
    }

    @Override
    public void measureViewDimen() {
    }
}
