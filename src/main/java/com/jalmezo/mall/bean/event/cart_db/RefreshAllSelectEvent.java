/*
 * Carries one boolean for the cart's all-select state, always supplied through the single
 * constructor.
 */
package com.jalmezo.mall.bean.event.cart_db;

public class RefreshAllSelectEvent {

    private boolean allSelect;

    public RefreshAllSelectEvent(boolean allSelect) {
        this.allSelect = allSelect;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
    }
}
