/*
 * Carries one flag saying whether the foreground should turn lighter (true) or not (false).
 */
package com.jalmezo.mall.bean.event.dialog_activity;

//改变前景透明度事件
public class ChangeForegroundAlphaEvent {

    private boolean lighter;    //是否变亮

    public ChangeForegroundAlphaEvent(boolean lighter) {
        this.lighter = lighter;
    }

    public boolean isLighter() {
        return lighter;
    }

    public void setLighter(boolean lighter) {
        this.lighter = lighter;
    }
}
