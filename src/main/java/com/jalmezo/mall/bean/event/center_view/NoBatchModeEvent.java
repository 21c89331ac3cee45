/*
 * A data-free event whose type is its whole message.
 */
package com.jalmezo.mall.bean.event.center_view;

/**
 *  不是批量模式
 */

public class NoBatchModeEvent {

    public NoBatchModeEvent() {
    }
}
