/*
 * Base activity that routes lifecycle callbacks to hooks the subclass fills in. Data is loaded
 * after the subclass's onCreate, saved on every pause and refreshed on every resume, and views are
 * measured once the decor view has laid out. A flag tracks whether the activity sits between
 * resume and pause. The class also owns one loading dialog, built lazily and dismissed on destroy.
 */
package com.jalmezo.libs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalmezo.libs.dialog.LoadingDialog;

/**
 * Activity基类：统一数据加载、保存、每次显示时的刷新，以及加载框
 */
public abstract class CommonBaseActivity extends AppCompatActivity {
    /**
     * Set true in onResume and false in onPause, and read by isForeground.
     */
    private boolean resumed = false;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 子类onCreate执行完之后加载数据，重建时同样加载
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate has returned, so its views and fields
        // exist when data is loaded.
        loadActivityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        updateEveryResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Saving on every pause writes the data whenever the screen is left, not only when it
        // finishes.
        saveActivityData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachToDecorView();
        // The measurement is posted to the decor view's queue so it runs after the pending layout
        // pass, when view sizes are known.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                measureViewDimen();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        onDetachToDecorView();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 界面添加到窗口时
     */
    public abstract void onAttachToDecorView();

    /**
     * 界面从窗口移除时
     */
    public abstract void onDetachToDecorView();

    /**
     * 离开界面时保存数据
     */
    protected abstract void saveActivityData();

    /**
     * 界面创建后加载数据
     */
    protected abstract void loadActivityData();

    /**
     * 布局完成后测量控件尺寸
     */
    public abstract void measureViewDimen();

    /**
     * 每次显示界面时调用
     */
    protected void updateEveryResume() {
    }

    protected void showLoadingDialog() {
        getLoadingDialog().show();
    }

    protected void dismissLoadingDialog() {
        getLoadingDialog().dismiss();
    }

    /**
     * The dialog is created on first use and reused. show and dismiss both reach it through here,
     * so calling dismiss first still builds it.
     */
    protected LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.create(this, R.layout.dialog_loading);
        }
        return loadingDialog;
    }

    /**
     * 界面是否在前台(已resume且未pause)
     */
    public boolean isForeground(Activity activity) {
        // This reads the flag of the activity passed in, not this one. Any Activity that is not a
        // CommonBaseActivity counts as not in the foreground.
        if (activity instanceof CommonBaseActivity) {
            return ((CommonBaseActivity) activity).resumed;
        }
        return false;
    }
}
