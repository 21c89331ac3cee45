/*
 * Serves as the common base for the app's screens. onCreate gives DiffDevService this activity as
 * its context, registers with EventBus, inflates the layout from getChildId, plays the entry
 * transition chosen by getAnimState, and attaches the presenter from createPresenter; onDestroy
 * detaches the presenter and unregisters. On every ACTION_DOWN, dispatchTouchEvent finds the
 * clickable view under the finger by screen coordinates and hides the soft keyboard unless that
 * view is an EditText or is tagged "asInput". The static keyboardShowing flag is kept up to date
 * by a decor-view layout listener. The loading dialog dims the window on show and brightens it on
 * dismiss by animating dimAmount.
 */
package com.jalmezo.mall.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmezo.libs.CommonActivity;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.event.CloseAllEvent;
import com.jalmezo.mall.bean.event.CloseSpecialActivityEvent;
import com.jalmezo.mall.bean.event.dialog_activity.ChangeForegroundAlphaEvent;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.IView;
import com.jalmezo.mall.service.DiffDevService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * V is the view type handed to the presenter and T is the presenter type; attachView and
 * detachView cast this to V without a check, so a subclass with a non-null presenter must
 * implement V.
 */
public abstract class BaseActivity<V extends IView, T extends BasePresenter>
        extends CommonActivity {

    /**
     * Set by an ACTION_DOWN on an EditText or an "asInput" view; the next ACTION_DOWN elsewhere
     * clears it, and that touch may be consumed.
     */
    protected boolean beforeEdit = false;

    protected T presenter;
    private int topPadding = 0;
    /**
     * Static, so it is shared by all instances of every subclass; the layout listener of whichever
     * activity last laid out writes it.
     */
    protected static boolean keyboardShowing = false;

    public abstract int getChildId();

    /**
     * getAnimState picks one of these. ANIM_MAIN plays no visible slide on entry or exit,
     * ANIM_OHTER slides in from the right, and ANIM_SPLASH gets no entry override but still slides
     * out, because onBackPressed excludes only ANIM_MAIN.
     */
    protected static final int ANIM_MAIN = 1;
    protected static final int ANIM_OHTER = 2;
    protected static final int ANIM_SPLASH = 3;

    protected int getAnimState() {
        return ANIM_OHTER;
    }

    @Override
    protected void loadActivityData() {
        super.loadActivityData();
        // Initialises the app-wide config data on the first load only; later loads skip it once
        // the flag reports it is done.
        if(!Mall.getSuperApp().isInitedConfigDatas())
            Mall.getSuperApp().initConfigDatas();
    }

    @Override
    protected void showLoadingDialog() {
        // The dialog is shown only while this activity is in the foreground, and the dimming
        // starts before the dialog appears.
        if(isForeground(this)) {
            darkForeground();
            getLoadingDialog().show();
        }
    }

    @Override
    protected void dismissLoadingDialog() {
        getLoadingDialog().dismiss();
        lightForeground();
    }

    private void initService() {
        // The singleton receives each newly created activity, and each one the user comes back
        // to, as its context, replacing the previous one.
        DiffDevService.getInstance().setContext(this);
    }

    /**
     * Points the singleton back at this activity when the user returns to it, because another
     * activity may have replaced the context.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initService();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initService();
        // Registration succeeds because this class declares @Subscribe methods; it is balanced by
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(getChildId());
        if(getAnimState() == ANIM_OHTER)
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_no);
        else if(getAnimState() == ANIM_MAIN)
            overridePendingTransition(R.anim.slide_no_time, R.anim.slide_no_time);
        // A null presenter is allowed and simply skips attaching, as in subclasses that return
        // null.
        presenter = createPresenter();
        if(presenter != null)
            presenter.attachView((V) this);
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called after finish so that it replaces the exit animation
        // of this finish.
        finish();
        if(getAnimState() != ANIM_MAIN)
            overridePendingTransition(R.anim.slide_no, R.anim.slide_right_out);
    }

    protected abstract T createPresenter();

    protected void setTitle(String title) {

        // Does nothing in layouts without toolbar_main; when the toolbar exists, txt_main must
        // exist as well.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        if(toolbar == null)
            return ;
        TextView mainTxt = (TextView) findViewById(R.id.txt_main);
        mainTxt.setText(title);
    }

    public View getViewAtViewGroup(int x, int y) {
        // x and y are raw screen coordinates, which matches the getLocationOnScreen bounds used in
        // the hit test.
        return findViewByXY(getRootView(this), x, y);
    }

    /**
     * Depth-first search: it takes the first clickable touchable containing the point and, if that
     * is a ViewGroup, returns the first child that yields a hit, otherwise the group itself; null
     * means nothing clickable is under the point.
     */
    private View findViewByXY(View view, int x, int y) {
        View targetView = getTouchTarget(view, x, y);
        if (targetView == null) {
            return null;
        } else {
            if (targetView instanceof ViewGroup) {
                ViewGroup v = (ViewGroup) targetView;
                int count = v.getChildCount();
                for(int i = 0;i < count;i++) {
                    View childTarget=findViewByXY(v.getChildAt(i), x, y);
                    if(childTarget!=null){
                        targetView=childTarget;
                        return targetView;
                    }
                }
            }
            return targetView;
        }
    }

    //获取到activity中的根view
    private static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the first view, in getTouchables order, that passes the hit test; later overlapping
     * views are not considered.
     */
    private View getTouchTarget(View view, int x, int y) {
        View targetView = null;
        //获取到可触摸的view
        ArrayList<View> TouchableViews = view.getTouchables();
        for (View child : TouchableViews) {
            if (isTouchPointInView(child, x, y)) {
                //返回被触摸到的view
                targetView = child;
                break;
            }
        }
        return targetView;
    }

    //判断当前view是否被触摸
    private boolean isTouchPointInView(View view, int x, int y) {
            //获取到view在整个屏幕中的坐标点
            int[] location = new int[2];
            // Bounds are inclusive on all four edges and use the measured size. For example, a
            // view at screen left 100 with width 50 matches x from 100 to 150.
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (view.isClickable() && y >= top && y <= bottom && x >= left
                    && x <= right) {
                return true;
            }
            return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isDispatchEvent = false;

        // Only ACTION_DOWN is inspected, so the keyboard and edit logic runs once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getViewAtViewGroup((int)ev.getRawX(), (int)ev.getRawY());
            boolean specialInput = getSpecialInput(v);
            // Hides the keyboard only when the target is neither an EditText nor "asInput" and the
            // visible frame shows the keyboard is up; hideKeyBoard then gives subclasses a hook.
            if (isShouldHideInput(v, ev) && !specialInput) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && isSoftShowing()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    hideKeyBoard();
                }

            }

            if((v != null && v instanceof EditText)
                    || specialInput) {
                beforeEdit = true;
            }else if(beforeEdit) {
                beforeEdit = false;

                // A view tagged "pass" always receives the touch, even while the keyboard is
                // showing.
                if(v != null && (saveGetStringFromObj(v.getTag())).equals("pass")) {
                    return super.dispatchTouchEvent(ev);
                }
                // Returns false without dispatching, so the tap that closes the keyboard after
                // editing does not also click whatever lies under it.
                if (keyboardShowing) {
                    return isDispatchEvent;
                }
            }

            isDispatchEvent = super.dispatchTouchEvent(ev);
        } else {
            isDispatchEvent = super.dispatchTouchEvent(ev);
        }

        return isDispatchEvent;
    }

    protected void hideKeyBoard() {

    }

    /**
     * Any gap between the decor height and the bottom of the visible frame counts as showing. For
     * example, a height of 1920 and a visible bottom of 1100 returns true.
     */
    protected boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight - rect.bottom != 0;
    }

    /**
     * Treats a view whose tag is the String "asInput" like an EditText, both for keeping the
     * keyboard open and for setting beforeEdit.
     */
    private boolean getSpecialInput(View v){
        if(v == null) return false;
        Object object = v.getTag();
        if(object != null && object instanceof String) {
            if(((String) object).equals("asInput")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a null or non-String tag to "", so the caller can call equals without a null check.
     */
    private String saveGetStringFromObj(Object object) {
        if(object == null) return "";
        if(object instanceof String)
            return (String)object;
        return "";
    }

    @Override
    public void onAttachToDecorView() {
        super.onAttachToDecorView();
        // Runs on every decor layout change and keeps the shared keyboardShowing flag current for
        // dispatchTouchEvent.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                //判断窗口可见区域大小
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //可见区域底部高于窗口底部时，说明键盘弹出
                int keyHeight = bottom - rect.bottom;
                // A zero bottom or oldBottom (as on the first layout pass) also counts as showing.
                // Otherwise, for example, bottom 1920 with a visible bottom of 1100 gives
                // keyHeight 820, which counts as showing.
                if (bottom == 0 || oldBottom == 0 || keyHeight > 0) {
                    keyboardShowing = true;
                } else {
                    keyboardShowing = false;
                }
            }
        });
    }

    /**
     * The event is not used; a null view counts as non-EditText, so the method returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event){
        if(v != null && v instanceof EditText){
            return false;
        }
        return true;
    }

    public int getTopPadding() {
        return topPadding;
    }

    /**
     * Requires the layout to contain img_left, img_right, txt_left, txt_right and txt_main. On
     * each side the image wins when both flags are set; when neither is set, the image is made
     * INVISIBLE so it still takes up space.
     */
    protected void configActionBar() {
        TitleBean titleBean = getTitleConfig();

        ImageView leftImg = (ImageView) findViewById(R.id.img_left);
        ImageView rightImg = (ImageView) findViewById(R.id.img_right);
        TextView leftTxt = (TextView) findViewById(R.id.txt_left);
        TextView rightTxt = (TextView) findViewById(R.id.txt_right);
        TextView mainTxt = (TextView) findViewById(R.id.txt_main);
        mainTxt.setText(titleBean.getTitle());
        boolean showLeftImg = titleBean.isShowLeftImg();
        boolean showRightImg = titleBean.isShowRightImg();
        boolean showLeftTxt = titleBean.isShowLeftTxt();
        boolean showRightTxt = titleBean.isShowRightTxt();
        View leftClick = null, rightClick = null;
        if(showLeftImg || showLeftTxt) {
            if(showLeftImg) {
                leftClick = leftImg;

                leftImg.setImageDrawable(ContextCompat.getDrawable(this, titleBean.getLeftID()));
            } else {
                leftTxt.setVisibility(View.VISIBLE);
                leftImg.setVisibility(View.GONE);
                leftClick = leftTxt;
                leftTxt.setText(titleBean.getLeftTxt());
            }
        } else {
            leftImg.setVisibility(View.INVISIBLE);
        }

        if(showRightImg || showRightTxt) {
            if(showRightImg) {
                rightClick = rightImg;
                rightImg.setImageDrawable(ContextCompat.getDrawable(this, titleBean.getRightID()));
            } else {
                rightTxt.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.GONE);
                rightClick = rightTxt;
                rightTxt.setText(titleBean.getRightTxt());
            }
        } else {
            rightImg.setVisibility(View.INVISIBLE);
        }

        setClick(leftClick, rightClick);
    }

    protected ViewGroup.LayoutParams getChildParams(Toolbar toolbar) {
        return null;
    }

    /**
     * Routes clicks to the abstract titleClickLeft and titleClickRight; a side with nothing shown
     * gets no listener.
     */
    private void setClick(View leftClick, View rightClick) {
        if(leftClick != null) {
            leftClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleClickLeft(v);
                }
            });
        }

        if(rightClick != null) {
            rightClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleClickRight(v);
                }
            });
        }
    }

    /**
     * Returns -1 when the platform "status_bar_height" dimension cannot be found.
     */
    private int getStatusBarHeight(){
        int result = -1;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags untouched.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected abstract TitleBean getTitleConfig();

    protected abstract void titleClickLeft(View v);

    protected abstract void titleClickRight(View v);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(presenter != null)
            presenter.detachView((V) this);
        EventBus.getDefault().unregister(this);
        Runtime.getRuntime().gc();
    }

    /**
     * Animates over 500 ms and writes dimAmount as 1 minus the animated value, so a run from 1.0
     * to 0.5 raises the dim from 0 to 0.5.
     */
    private void dimBackground(final float from, final float to) {
        final Window window = getWindow();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 1 - (float)animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        valueAnimator.start();
    }

    @Subscribe
    public void changeForegroundAlpha(ChangeForegroundAlphaEvent event) {
        // Lets other components brighten or darken this window by posting the event.
        if(event.isLighter())
            lightForeground();
        else
            darkForeground();
    }

    /**
     * "关闭应用" and the forced re-login close every open screen.
     */
    @Subscribe
    public void closeAll(CloseAllEvent event) {
        // Every live subclass instance is registered, so one posted CloseAllEvent finishes them
        // all.
        finish();
    }

    private void lightForeground() {
        dimBackground(0.5f, 1.0f);
    }

    private void darkForeground() {
        dimBackground(1.0f, 0.5f);
    }

    @Subscribe
    public void closeSpecial(CloseSpecialActivityEvent event) {
    }
}
