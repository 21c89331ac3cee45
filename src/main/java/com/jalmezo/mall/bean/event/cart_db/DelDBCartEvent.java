/*
 * Wraps one ItemCart reference. There is no no-arg constructor, so a cart, possibly null, must be
 * given at creation.
 */
package com.jalmezo.mall.bean.event.cart_db;

import com.jalmezo.mall.bean.view.ItemCart;

public class DelDBCartEvent {

    private ItemCart cart;

    public ItemCart getCart() {
        return cart;
    }

    public void setCart(ItemCart cart) {
        this.cart = cart;
    }

    public DelDBCartEvent(ItemCart cart) {
        this.cart = cart;
    }

}
