// Stand-in for XRefreshView's BaseRecyclerAdapter (com.andview.refreshview.recyclerview),
// written from the app's adapters; no registry here serves the library.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.andview.refreshview.XRefreshView;

/**
 * Data rows first, at their data index (no header), then the custom load-more view as the last row
 * while the enclosing XRefreshView shows it. The 3-argument bind is called for data rows only.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_FOOTER = -2;
    private View customLoadMoreView;
    private boolean footerShown;
    private XRefreshView refreshView;

    /** Holder for a non-item view (the footer). */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
        if (refreshView != null) refreshView.updateFooter();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void setFooterShown(boolean shown) {
        if (footerShown != shown) {
            footerShown = shown;
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        return customLoadMoreView != null && footerShown;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every data row gets view type 0 in this stub, so the three-argument onCreateViewHolder
        // always receives 0 for items. The library lets a subclass give data rows their own types
        // through getAdapterItemViewType.
        return position < getAdapterItemCount() ? 0 : TYPE_FOOTER;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (customLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            customLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position < getAdapterItemCount()) {
            onBindViewHolder(holder, position, true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (ViewParent p = recyclerView.getParent(); p != null; p = p.getParent()) {
            if (p instanceof XRefreshView) {
                refreshView = (XRefreshView) p;
                refreshView.attachAdapter(this, recyclerView);
                break;
            }
        }
    }
}
