package com.jalmezo.mall.mvp.listener.layout;

import android.view.View;
import android.widget.AdapterView;

import com.jalmezo.mall.R;
import com.jalmezo.mall.layout.ProductCenterLayout;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton that routes clicks and spinner selections to one ProductCenterLayout. The
 * layout is held weakly, so this static instance does not keep it alive.
 */
public class ProductCenterListener
{
    private static ProductCenterListener mProductCenter = null;
    private WeakReference<ProductCenterLayout> weakProductCenter;

    private ProductCenterListener()
    {
    }

    /**
     * The shared instance is created on first use. A layout is bound only when none is bound yet
     * or the previous one has been collected. A different live layout passed later is not bound.
     */
    public static ProductCenterListener getInstance(ProductCenterLayout mProductCenter)
    {
        if (ProductCenterListener.mProductCenter == null)
            ProductCenterListener.mProductCenter = new ProductCenterListener();

        if (ProductCenterListener.mProductCenter.weakProductCenter == null || ProductCenterListener.mProductCenter.weakProductCenter.get() == null)
        {
            ProductCenterListener.mProductCenter.weakProductCenter = new WeakReference<ProductCenterLayout>(mProductCenter);
        }
        return ProductCenterListener.mProductCenter;
    }

    private View.OnClickListener mProductOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Return when no layout is bound or it has been collected. getLayout() relies on this
            // check and does not repeat it.
            if (ProductCenterListener.mProductCenter.weakProductCenter == null)
                return;
            if (ProductCenterListener.mProductCenter.weakProductCenter.get() == null)
                return;

            // Ids not listed here are ignored.
            switch (v.getId())
            {
                case R.id.txt_right:
                    getLayout().batchOperationProduct();
                    break;
                case R.id.txt_search:
                    getLayout().startSearch();
                    break;
                case R.id.btn_product_none:
                    getLayout().selectTabProductNone();
                    break;
                case R.id.btn_product_show:
                    getLayout().selectTabProductShow();
                    break;
                case R.id.btn_product_hide:
                    getLayout().selectTabProductHide();
                    break;
            }
        }
    };

    public View.OnClickListener getOnClickListener()
    {
        return mProductOnClickListener;
    }

    // 获取当前的商品中心
    private ProductCenterLayout getLayout()
    {
        return ProductCenterListener.mProductCenter.weakProductCenter.get();
    }


    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener()
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // clickSpinner takes no arguments, so position and id are dropped here.
            if (mProductCenter.weakProductCenter != null && mProductCenter.weakProductCenter.get() != null)
            {
                mProductCenter.weakProductCenter.get().clickSpinner();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    };


    /**
     * getInstance runs first so the static instance is non-null before its field is cleared. This
     * way a detach with nothing attached does not throw. The next getInstance then builds a fresh
     * instance.
     */
    public static void onDetachView(ProductCenterLayout mProductCenterLayout)
    {
        getInstance(mProductCenterLayout);
        ProductCenterListener.mProductCenter.weakProductCenter = null;
        ProductCenterListener.mProductCenter = null;
    }


    public AdapterView.OnItemSelectedListener getSpinnerListener()
    {
        return spinnerListener;
    }

}
