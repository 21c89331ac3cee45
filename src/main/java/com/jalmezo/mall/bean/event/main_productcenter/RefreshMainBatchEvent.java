/*
 * Tells subscribers whether the main menu's batch buttons should be visible and what text the
 * confirm button should show.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

/**
 * 刷新主菜单批量按钮
 */

public class RefreshMainBatchEvent {

    /**
     * With these defaults, a no-arg event asks for hidden buttons and an empty label. The name is
     * not null unless null is passed in later.
     */
    private boolean showBatchBtns = false; //批量按钮是否显示
    private String batchConfirmBtnName = "";//确认按钮的文字

    public RefreshMainBatchEvent() {
    }

    public RefreshMainBatchEvent(boolean showBatchBtns, String batchConfirmBtnName) {
        this.showBatchBtns = showBatchBtns;
        this.batchConfirmBtnName = batchConfirmBtnName;
    }

    public boolean isShowBatchBtns() {
        return showBatchBtns;
    }

    public void setShowBatchBtns(boolean showBatchBtns) {
        this.showBatchBtns = showBatchBtns;
    }

    public String getBatchConfirmBtnName() {
        return batchConfirmBtnName;
    }

    public void setBatchConfirmBtnName(String batchConfirmBtnName) {
        this.batchConfirmBtnName = batchConfirmBtnName;
    }
}
