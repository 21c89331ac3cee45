// Stand-in for XRefreshView's footer callback (com.andview.refreshview.callback); see XRefreshView.
package com.andview.refreshview.callback;

/** Implemented by a custom load-more view; XRefreshView tells it the load-more state. */
public interface IFooterCallBack {
    /** More pages can be loaded (pull up or scroll to the end). */
    void onStateReady();

    /** The next page is being loaded. */
    void onStateRefreshing();

    /** No more data: the last page is reached, or the list has no paging. */
    void onStateComplete();
}
