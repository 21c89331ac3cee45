/*
 * Carries no data; subscribers react to the type itself.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

/**
 * 更新产品状态
 */

public class UpdateProductStateEvent {
    public UpdateProductStateEvent() {
    }
}
