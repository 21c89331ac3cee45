// Stand-in for XRefreshView's default load-more footer (com.andview.refreshview); see XRefreshView.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

public class XRefreshViewFooter extends TextView implements IFooterCallBack {

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        onStateReady();
    }

    @Override
    public void onStateReady() {
        setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        // Only the text changes here. The library's default footer also shows a progress bar while
        // loading.
        setText("正在加载...");
    }

    @Override
    public void onStateComplete() {
        setText("没有更多数据了");
    }
}
