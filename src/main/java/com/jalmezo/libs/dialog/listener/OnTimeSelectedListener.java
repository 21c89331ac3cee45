package com.jalmezo.libs.dialog.listener;

/**
 * Callback that receives the picked time as hour, minute and seconds.
 */
public interface OnTimeSelectedListener {

    /**
     * 时间选择
     *
     * @param hour
     * @param minute
     * @param seconds
     */
    void onTimeSelected(int hour, int minute, int seconds);
}
