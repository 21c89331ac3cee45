package com.jalmezo.libs.dialog.listener;

/**
 * Callback that receives the picked date as year, month and day.
 */
public interface OnDateSelectedListener {

    /**
     * 日期选择
     *
     * @param year
     * @param month
     * @param day
     */
    void onDateSelected(int year, int month, int day);
}
