/*
 * Callback that receives the item of type T picked from a list.
 */
package com.jalmezo.libs.dialog.listener;

public interface OnListItemClickListener<T> {

    /**
     * 列表选择回调
     *
     * @param item
     */
    void onListItemClick(T item);
}
