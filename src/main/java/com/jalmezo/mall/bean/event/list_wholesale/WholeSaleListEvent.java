/*
 * Event with one flag: true asks the list to show its check boxes and false to hide them. The only
 * constructor requires it.
 */
package com.jalmezo.mall.bean.event.list_wholesale;

/**
 * 批发列表显示/隐藏CheckBox
 */
public class WholeSaleListEvent {

    private boolean showCheckBox;

    public WholeSaleListEvent(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
