package com.jalmezo.mall.mvp.listener.layout;

import com.andview.refreshview.XRefreshView;
import com.jalmezo.mall.layout.SuperProductLayout;

import java.lang.ref.WeakReference;

/**
 * Holds the refresh and item-click listeners of a SuperProductLayout, one instance per layout; the
 * static field holds the latest. The layout is kept through a WeakReference, so the static field
 * does not pin it.
 */
public class ProductLayoutListener
{
    private static ProductLayoutListener mProductLayoutListener;
    // LayoutView
    private WeakReference<SuperProductLayout> weakProductLayout;

    // 刷新监听器
    private XRefreshView.XRefreshViewListener mRefreshListener = new XRefreshView.SimpleXRefreshListener()
    {
        @Override
        public void onRefresh(boolean isPullDown)
        {
            // The base handler runs before the layout checks, so it runs even when no layout is
            // bound.
            super.onRefresh(isPullDown);
            if (weakProductLayout == null)
                return;
            if (weakProductLayout.get() == null)
                return;

            // isPullDown is passed through unchanged.
            weakProductLayout.get().refreshProduct(isPullDown);
        }

        @Override
        public void onRelease(float direction)
        {
            super.onRelease(direction);
            if (weakProductLayout == null)
                return;

            if (weakProductLayout.get() == null)
                return;
        }

        @Override
        public void refreshFailed()
        {
            super.refreshFailed();

            if (weakProductLayout == null)
                return;
            if (weakProductLayout.get() == null)
                return;
        }
    };
    // 商品列表的点击事件
    private SuperProductLayout.ProductsAdapter.OnItemClickListener productItemClickListener = new SuperProductLayout.ProductsAdapter.OnItemClickListener()
    {

        @Override
        public void onItemClick(int position)
        {
            if (weakProductLayout == null)
                return;

            if (weakProductLayout.get() == null)
                return;
            // position is forwarded without a range check.
            weakProductLayout.get().clickProduct(position);
        }
    };


    /**
     * A different layout gets an instance of its own, so the listeners handed out act on the
     * layout that asked for them, and stay bound to it when another one detaches.
     */
    public static ProductLayoutListener getInstance(SuperProductLayout mSuperProductLayout)
    {
        if (mProductLayoutListener == null || mProductLayoutListener.weakProductLayout.get() != mSuperProductLayout)
        {
            mProductLayoutListener = new ProductLayoutListener();
        }
        if (mProductLayoutListener.weakProductLayout == null || mProductLayoutListener.weakProductLayout.get() == null)
            mProductLayoutListener.weakProductLayout = new WeakReference<SuperProductLayout>(mSuperProductLayout);

        return mProductLayoutListener;
    }

    /**
     * getInstance ensures the static instance exists before it is cleared. The next getInstance
     * starts from a new instance.
     */
    public static void detachView(SuperProductLayout mSuperProductLayout)
    {
        getInstance(mSuperProductLayout);
        mProductLayoutListener.weakProductLayout = null;
        mProductLayoutListener = null;
    }

    public XRefreshView.XRefreshViewListener getXRefreshListener()
    {
        return mRefreshListener;
    }

    public SuperProductLayout.ProductsAdapter.OnItemClickListener getProductsItemClickListener()
    {
        return productItemClickListener;
    }
}
