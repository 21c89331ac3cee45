/*
 * Base for custom LinearLayouts that act as the view side of a presenter pair. Each constructor
 * asks the subclass for a presenter through createPresenter and attaches this layout to it,
 * skipping that step in the layout editor. onDetachedFromWindow detaches it again. The class also
 * offers a recursive child lookup by id and a lazily built loading dialog shared by showLoading
 * and dismissLoading.
 */
package com.jalmezo.mall.layout;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalmezo.libs.dialog.LoadingDialog;
import com.jalmezo.mall.R;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.IView;

public abstract class BaseLayout<V extends IView, T extends BasePresenter> extends LinearLayout {

    private LoadingDialog loadingDialog;
    protected T presenter;

    public BaseLayout(Context context) {
        super(context);
        initPresenter();
    }

    public BaseLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPresenter();
    }

    public BaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPresenter();
    }

    public void init() {
    }

    private void initPresenter() {
        // In the editor preview no presenter is created, so presenter stays null there.
        if (isInEditMode()) {
            return;
        }

        // Called from the superclass constructor, before subclass field initializers run, so
        // createPresenter must not depend on subclass fields.
        presenter = createPresenter();
        if (presenter != null) {
            // The unchecked cast relies on the subclass also implementing V.
            presenter.attachView((V) this);
        }

    }

    public View getViewById(int id) {
        return findViewById(this, id);
    }

    /**
     * Depth-first search over descendants that returns the first match in child order. The group
     * passed in is never compared itself, and null comes back when nothing matches.
     */
    protected View findViewById(ViewGroup viewGroup, int id) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View inner = viewGroup.getChildAt(i);
            if (viewGroup.getChildAt(i).getId() == id) {
                return viewGroup.getChildAt(i);
            }
            if (inner instanceof ViewGroup) {
                // Groups with no children are skipped, since they cannot contain a match.
                if (((ViewGroup) inner).getChildCount() != 0) {
                    View view = findViewById((ViewGroup) inner, id);
                    if (view != null) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    public abstract T createPresenter();

    public void setToobarHeight(int toolbar) {
    }

    /**
     * Returns -1 when the platform defines no status_bar_height dimension.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detachView((V) this);
        }
    }

    /**
     * Built on first use from R.layout.dialog_loading and then reused, so calling dismissLoading
     * before any showLoading still creates the dialog.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.create(getContext(), R.layout.dialog_loading);
        }
        return loadingDialog;
    }

    public void showLoading() {
        getLoadingDialog().show();
    }

    public void dismissLoading() {
        getLoadingDialog().dismiss();
    }

}
