/*
 * Event carrying one int position, given in the only constructor and changeable through setPos.
 */
package com.jalmezo.mall.bean.event.cart_db;

/**
 * 购物车某行数量改变，需要更新数据库
 */
public class ChangeDBCartEvent {

    private int pos;

    public ChangeDBCartEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
