/*
 * Turns view events from a product-center screen into calls on its ProductCenterLayout. The click
 * listener switches on the clicked view's id, and the spinner listener forwards every selection. A
 * layout gets its instance from getInstance, registers the listeners that instance hands out, and
 * calls onDetachView when it is done. After that, the detached instance's listeners do nothing,
 * because each callback first checks that the weak reference is set and not cleared.
 */
package com.jalmezo.mall.mvp.listener.layout;

import android.view.View;
import android.widget.AdapterView;

import com.jalmezo.mall.R;
import com.jalmezo.mall.layout.ProductCenterLayout;

import java.lang.ref.WeakReference;

/**
 * Routes clicks and spinner selections to its ProductCenterLayout, one instance per layout; the
 * static field holds the latest. The layout is held weakly, so this static instance does not keep
 * it alive.
 */
public class ProductCenterListener
{
    private static ProductCenterListener mProductCenterListener = null;
    private WeakReference<ProductCenterLayout> weakProductCenter;

    private ProductCenterListener()
    {
    }

    /**
     * A different layout gets an instance of its own, so the listeners handed out act on the
     * layout that asked for them, and stay bound to it when another one detaches.
     */
    public static ProductCenterListener getInstance(ProductCenterLayout mProductCenterLayout)
    {
        // Worked case: layout A asks and gets a new instance bound to A. Layout B then asks; B
        // differs from A, so a second instance is made and becomes the static one, while A's
        // registered listeners still hold the first. A reference cleared by the collector also
        // compares unequal here, so a fresh instance replaces it.
        if (ProductCenterListener.mProductCenterListener == null || ProductCenterListener.mProductCenterListener.weakProductCenter.get() != mProductCenterLayout)
            ProductCenterListener.mProductCenterListener = new ProductCenterListener();

        // A freshly made instance has no reference yet, so this binds it to the caller. An
        // instance already bound to the same layout is left as it is.
        if (ProductCenterListener.mProductCenterListener.weakProductCenter == null || ProductCenterListener.mProductCenterListener.weakProductCenter.get() == null)
        {
            ProductCenterListener.mProductCenterListener.weakProductCenter = new WeakReference<ProductCenterLayout>(mProductCenterLayout);
        }
        return ProductCenterListener.mProductCenterListener;
    }

    private View.OnClickListener mProductOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Both checks are needed. onDetachView sets the reference to null, and the collector
            // can clear it once the layout is gone; either way the click is dropped.
            if (weakProductCenter == null)
                return;
            if (weakProductCenter.get() == null)
                return;

            // Ids not listed below match no case and are ignored.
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
        // Callers must check the reference first, as the click listener does; this returns null
        // once the reference is cleared.
        return weakProductCenter.get();
    }


    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener()
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            if (weakProductCenter != null && weakProductCenter.get() != null)
            {
                // Position and id are not passed on, since clickSpinner takes no arguments.
                weakProductCenter.get().clickSpinner();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    };


    public static void onDetachView(ProductCenterLayout mProductCenterLayout)
    {
        // getInstance makes sure the static field is non-null and bound to this layout before it
        // is cleared. If another layout's instance was current, it is replaced and keeps its own
        // reference, and the new one is emptied at once.
        getInstance(mProductCenterLayout);
        // Clearing the reference turns this instance's listeners into no-ops, even if a view still
        // holds them.
        ProductCenterListener.mProductCenterListener.weakProductCenter = null;
        ProductCenterListener.mProductCenterListener = null;
    }


    public AdapterView.OnItemSelectedListener getSpinnerListener()
    {
        return spinnerListener;
    }

}
