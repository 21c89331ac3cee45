// Stand-in for the XRefreshView pull-to-refresh / load-more library (com.andview.refreshview),
// written from the app's calls; no registry here serves it.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Wraps one child (a RecyclerView or XScrollView). Pulling down past a threshold, or startRefresh(),
 * calls the listener's onRefresh; with pull-load on, pulling up at the end (or scrolling to the end
 * when auto-load is on) calls onLoadMore. The footer is the adapter's custom load-more view.
 */
public class XRefreshView extends FrameLayout {
    private XRefreshViewListener listener;
    private View contentView;
    private View emptyView;
    private BaseRecyclerAdapter<?> adapter;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private boolean autoRefresh;
    private boolean refreshing;
    private boolean loading;
    private boolean loadComplete;
    private boolean footerKept;
    private float downX, downY;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh) startRefresh();
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        listener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setAutoRefresh(boolean auto) {
        autoRefresh = auto;
    }

    /** No header animation here, so the pinned time has nothing to hold. */
    public void setPinnedTime(int time) {
    }

    /** Only vertical drags are taken, so horizontal moves always reach the child. */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
    }

    /** The layout shows instead of the list while the adapter holds no data rows. */
    public void setEmptyView(int layoutRes) {
        if (emptyView != null) removeView(emptyView);
        emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    /** Always calls onRefresh(false), also when hidden, not attached or already refreshing. */
    public void startRefresh() {
        refresh(false);
    }

    public void stopRefresh() {
        refreshing = false;
        updateEmptyView();
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean hideFooter) {
        loading = false;
        footerKept = !hideFooter;
        updateFooter();
    }

    public void setLoadComplete(boolean hasComplete) {
        loadComplete = hasComplete;
        loading = false;
        footerKept = false;
        updateFooter();
    }

    private void refresh(boolean isPullDown) {
        refreshing = true;
        loading = false;
        footerKept = false;
        updateFooter();
        if (listener != null) listener.onRefresh(isPullDown);
    }

    private void loadMore() {
        if (!pullLoadEnable || loading || loadComplete || refreshing) return;
        loading = true;
        updateFooter();
        // Here isSilence is always false, both for a pull-up and for an auto load at the end of
        // the list. The library passes true for loads it starts in its silent load-more mode.
        if (listener != null) listener.onLoadMore(false);
    }

    /** Called by BaseRecyclerAdapter when it is set on a RecyclerView inside this view. */
    public void attachAdapter(BaseRecyclerAdapter<?> a, RecyclerView recyclerView) {
        adapter = a;
        a.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && autoLoadMore && !rv.canScrollVertically(1)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }
        });
        updateFooter();
    }

    /** Without paging the footer always closes the list; with paging it shows while loading or at the end. */
    public void updateFooter() {
        if (adapter == null) return;
        // With pull-load off this stub still shows the footer, in its complete state, as the last
        // row. XRefreshView itself hides the footer when pull-load is disabled.
        adapter.setFooterShown(!pullLoadEnable || loading || loadComplete || footerKept);
        if (adapter.getCustomLoadMoreView() instanceof IFooterCallBack) {
            IFooterCallBack footer = (IFooterCallBack) adapter.getCustomLoadMoreView();
            if (loading) footer.onStateRefreshing();
            else if (loadComplete || !pullLoadEnable) footer.onStateComplete();
            else footer.onStateReady();
        }
    }

    private void updateEmptyView() {
        if (emptyView == null || adapter == null || contentView == null) return;
        boolean empty = adapter.getAdapterItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        contentView.setVisibility(empty ? GONE : VISIBLE);
    }

    private boolean canChildScroll(int direction) {
        return contentView != null && contentView.getVisibility() == VISIBLE
                && contentView.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                return dy > 0 ? !canChildScroll(-1) : pullLoadEnable && !canChildScroll(1);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, this stub shifts the whole content by half the finger distance
                // and shows no header. The library shows its header view during a pull-down
                // instead.
                if (dy > 0 || pullLoadEnable) setChildTranslation(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setChildTranslation(0);
                // A release decides by distance alone: more than four touch slops refreshes
                // (pull-down) or loads more (pull-up). For example, with a touch slop of 8 px, a
                // release 40 px down calls onRefresh(true), and one 30 px down does nothing.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > touchSlop * 4) {
                    if (listener != null) listener.onRelease(dy);
                    if (dy > 0) refresh(true);
                    else loadMore();
                }
                break;
        }
        return true;
    }

    private void setChildTranslation(float y) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(y);
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void refreshFailed();
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void refreshFailed() {
        }
    }
}
