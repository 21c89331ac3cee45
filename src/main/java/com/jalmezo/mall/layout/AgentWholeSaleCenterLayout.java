/*
 * Extends the wholesale center layout with a right title-bar button whose text doubles as the mode
 * flag: 取消 means batch mode is on, and any other text means it is off. Clicks and the promotion
 * back and confirm events flip that mode through reverseWholeSaleState, which posts
 * WholeSaleListEvent and ShowHidePromotionEvent over EventBus so other views follow. Other
 * components query the mode with RequestBatchStateEvent. A CheckWholeSaleResultEvent either
 * switches the pager page on success or flips the mode back on failure.
 */
package com.jalmezo.mall.layout;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.event.list_wholesale.BatchFlagEvent;
import com.jalmezo.mall.bean.event.list_wholesale.CheckWholeSaleResultEvent;
import com.jalmezo.mall.bean.event.list_wholesale.RequestBatchStateEvent;
import com.jalmezo.mall.bean.event.list_wholesale.SendWholeSaleResultEvent;
import com.jalmezo.mall.bean.event.list_wholesale.WholeSaleListEvent;
import com.jalmezo.mall.bean.event.main_wholesale.PromotionBackEvent;
import com.jalmezo.mall.bean.event.main_wholesale.ShowHidePromotionEvent;
import com.jalmezo.mall.bean.event.main_wholesale.SurePromotionEvent;
import com.jalmezo.mall.mvp.p.layout.WholeSaleLayoutPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgentWholeSaleCenterLayout extends SuperWholeSaleCenterLayout {
    private WholeSaleLayoutPresenter mPresenter;

    /**
     * Set in initTitleBar, and reverseWholeSaleState reads it, so initTitleBar must run before any
     * click or promotion event arrives.
     */
    private TextView txt_right;

    public AgentWholeSaleCenterLayout(Context context) {
        super(context);
    }

    public AgentWholeSaleCenterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AgentWholeSaleCenterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AgentWholeSaleCenterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        txt_right = (TextView) getViewById(R.id.txt_right);
        txt_right.setVisibility(VISIBLE);
        txt_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reverseWholeSaleState();
            }
        });
    }

    /**
     * Toggles the mode. Leaving batch mode restores the label for the current page (WHOLE_SALE_POS
     * gives 设为促销, PROMOTION_POS gives 取消促销), turns list batch mode off and hides the promotion
     * button. Entering batch mode shows the button with the current page as state and mustEnable
     * set.
     */
    private void reverseWholeSaleState() {
        //刷新批发的状态
        if (txt_right.getText().equals("取消")) {
            if (vp_wholesale.getCurrentItem() == WHOLE_SALE_POS) {
                txt_right.setText("设为促销");
            } else if (vp_wholesale.getCurrentItem() == PROMOTION_POS) {
                txt_right.setText("取消促销");
            }
            EventBus.getDefault().post(new WholeSaleListEvent(false));
            ShowHidePromotionEvent event = new ShowHidePromotionEvent();
            event.setShowBtn(false);
            EventBus.getDefault().post(event);
        } else {
            txt_right.setText("取消");
            //刷新上架
            ShowHidePromotionEvent event = new ShowHidePromotionEvent();
            event.setState(vp_wholesale.getCurrentItem());
            event.setMustEnable(true);
            event.setShowBtn(true);
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new WholeSaleListEvent(true));
        }
    }

    /**
     * Re-posts the current mode without toggling it. Out of batch mode, it refreshes the page
     * label and turns list batch mode off. In batch mode, it re-shows the promotion button for the
     * current page, but without mustEnable, unlike reverseWholeSaleState.
     */
    private void similarWholeSaleState() {
        TextView txt_right = (TextView) getViewById(R.id.txt_right);
        //刷新批发的状态
        if (!txt_right.getText().equals("取消")) {
            if (vp_wholesale.getCurrentItem() == WHOLE_SALE_POS) {
                txt_right.setText("设为促销");
            } else if (vp_wholesale.getCurrentItem() == PROMOTION_POS) {
                txt_right.setText("取消促销");
            }

            EventBus.getDefault().post(new WholeSaleListEvent(false));
        } else {//刷新上架
            ShowHidePromotionEvent event = new ShowHidePromotionEvent();
            event.setState(vp_wholesale.getCurrentItem());
            event.setShowBtn(true);
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new WholeSaleListEvent(true));
        }
    }

    @Override
    protected void setRightCornerTxt() {
        super.setRightCornerTxt();
        // The base implementation runs first, so similarWholeSaleState checks whatever text it
        // leaves on the button.
        similarWholeSaleState();
    }

    /**
     * 请求批量的状态
     */
    @Subscribe
    public void onEvent(RequestBatchStateEvent event) {
        TextView txt_right = (TextView) getViewById(R.id.txt_right);
        // Replies with the mode read from the button text: true only while it reads 取消.
        if (txt_right.getText().equals("取消")) {
            EventBus.getDefault().post(new BatchFlagEvent(true));
        } else {
            EventBus.getDefault().post(new BatchFlagEvent(false));
        }
    }

    /**
     * 促销的返回按钮,跟正常一样
     */
    @Subscribe
    public void onEvent(PromotionBackEvent event) {
        reverseWholeSaleState();
    }

    @Subscribe
    public void onEvent(SurePromotionEvent event) {
        // The current page index is posted with the result request first, then the mode is flipped
        // the same way a click would.
        EventBus.getDefault().post(new SendWholeSaleResultEvent(vp_wholesale.getCurrentItem()));
        reverseWholeSaleState();
    }

    @Subscribe
    public void onEvent(CheckWholeSaleResultEvent event) {
        // On success the pager jumps without animation to the other page, for example from
        // WHOLE_SALE_POS to PROMOTION_POS; a page matching neither constant is left as is.
        if (event.isSuccess()) {//请求成功,改变de状态
            if (vp_wholesale.getCurrentItem() == WHOLE_SALE_POS) {
                vp_wholesale.setCurrentItem(PROMOTION_POS, false);
            } else if (vp_wholesale.getCurrentItem() == PROMOTION_POS) {
                vp_wholesale.setCurrentItem(WHOLE_SALE_POS, false);
            }
        } else {//请求失败
            reverseWholeSaleState();
        }
    }
}
