/*
 * Carries the state of the promotion button. `state` takes one of the two int codes declared here.
 * The two flags say whether the button is shown and whether it must be enabled. Every value is set
 * through a plain setter, and the receiver reads it back.
 */
package com.jalmezo.mall.bean.event.main_wholesale;

/**
 *
 * @desction ：自定义的：显示推广按钮或者隐藏推广按钮(根据能够生成推广的商品前提下)
 */
@SuppressWarnings("all")
public class ShowHidePromotionEvent {
    /**
     * These are the two allowed values for `state`. A new event holds 0, which is SET_PROMOTION,
     * until `setState` is called.
     */
    public static final int SET_PROMOTION= 0;
    public static final int CANCEL_PROMOTION=1;
    private boolean mustEnable;
    private int state;
    private boolean showBtn;

    public boolean isMustEnable() {
        return mustEnable;
    }

    public void setMustEnable(boolean mustEnable) {
        this.mustEnable = mustEnable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }
}
