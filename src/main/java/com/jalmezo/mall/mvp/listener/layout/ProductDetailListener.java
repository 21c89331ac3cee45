package com.jalmezo.mall.mvp.listener.layout;

import android.view.View;

import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.ProductDetailActivity;

import java.lang.ref.WeakReference;

/**
 * Dispatches detail-screen clicks to its ProductDetailActivity, one instance per activity; the
 * static field holds the latest. The activity is held weakly, so the static field does not keep
 * it alive.
 */
public class ProductDetailListener
{
    private static ProductDetailListener mProductDetailListener;
    private WeakReference<ProductDetailActivity> weakProductDetailActivity;
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Return when no activity is bound or it has been collected. getProductDetailActivity
            // relies on this check.
            if (weakProductDetailActivity == null)
                return;

            if (weakProductDetailActivity.get() == null)
                return;

            switch (v.getId())
            {
                case R.id.btn_up_down_shop:
                    getProductDetailActivity().UpDownShop();
                    break;
                case R.id.btn_product_description:
                    getProductDetailActivity().selectTabProductDescription();
                    break;
                case R.id.btn_product_info:
                    getProductDetailActivity().selectTabProductInfo();
                    break;
                case R.id.btn_sell_property:
                    getProductDetailActivity().selectTabSellProperty();
                    break;
            }
        }
    };

    /**
     * A different activity gets an instance of its own, so the listener handed out acts on the
     * activity that asked for it, and stays bound to it when another one detaches.
     */
    public static ProductDetailListener getInstance(ProductDetailActivity mProductDetailActivity)
    {
        if (mProductDetailListener == null || mProductDetailListener.weakProductDetailActivity.get() != mProductDetailActivity)
            mProductDetailListener = new ProductDetailListener();

        if (mProductDetailListener.weakProductDetailActivity == null || mProductDetailListener.weakProductDetailActivity.get() == null)
            mProductDetailListener.weakProductDetailActivity = new WeakReference<>(mProductDetailActivity);


        return mProductDetailListener;
    }

    /**
     * getInstance guarantees a non-null instance before it is cleared, so detaching twice does not
     * throw.
     */
    public static void detachView(ProductDetailActivity mProductDetailActivity)
    {
        getInstance(mProductDetailActivity);
        mProductDetailListener.weakProductDetailActivity = null;
        mProductDetailListener = null;
    }

    private ProductDetailActivity getProductDetailActivity()
    {
        return weakProductDetailActivity.get();
    }


    public View.OnClickListener getOnClickListener()
    {
        return mOnClickListener;
    }
}
