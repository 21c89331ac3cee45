/*
 * A text-only footer for the pull-up refresh list that changes its wording as the footer callback
 * reports ready, loading and all-loaded states. The list calls these callbacks, and the view only
 * swaps its text for each.
 */
package com.jalmezo.mall.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.jalmezo.mall.R;

/**
 * 列表底部：加载中显示"正在加载..."，加载完显示"没有更多数据了"
 */
public class NoMoreDataFooterView extends TextView implements IFooterCallBack {

    public NoMoreDataFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.cash_hint_txt));
        // setTextSize(float) uses sp units, so this text follows the user's font scale.
        setTextSize(13);
        // Converts 12 dp to pixels by hand; at density 2.0 this gives 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Sets the pull-up prompt at once, so the footer is never blank before the list reports
        // its first state.
        onStateReady();
    }

    @Override
    public void onStateReady() {
        setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        setText("正在加载...");
    }

    @Override
    public void onStateComplete() {
        setText("没有更多数据了");
    }
}
