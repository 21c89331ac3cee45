/*
 * Pages a fixed list of ready-made views. instantiateItem adds the list's own view to the
 * container and destroyItem removes it. getItemPosition always returns POSITION_NONE, so after
 * resetViews every page is rebuilt from the new list.
 */
package com.jalmezo.mall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 固定页面的PagerAdapter，resetViews可整体替换页面
 */
public class NoScrollPagerAdapter extends PagerAdapter {
    private List<View> views;

    public NoScrollPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void resetViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that is still attached elsewhere is detached first, because addView throws
        // IllegalStateException for a child that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
