package com.jalmezo.mall.mvp.listener.layout;

import android.view.View;
import android.widget.AdapterView;

import com.jalmezo.mall.R;
import com.jalmezo.mall.layout.SuperWholeSaleCenterLayout;

import java.lang.ref.WeakReference;

/**
 * 批发中心监听器
 */
public class WholeSaleListener
{
    /**
     * The latest instance for the wholesale center, one per layout. The layout is held weakly, so
     * this static instance does not keep it alive.
     */
    private static WholeSaleListener mWholeSaleListener = null;
    private WeakReference<SuperWholeSaleCenterLayout> weakWholeSaleCenter;

    private WholeSaleListener()
    {
    }

    /**
     * The parameter is the layout itself, not a reference. A different layout gets an instance of
     * its own, so the listeners handed out act on the layout that asked for them.
     */
    public static WholeSaleListener getInstance(SuperWholeSaleCenterLayout mWholeSaleCenterLayout)
    {
        if (mWholeSaleListener == null || mWholeSaleListener.weakWholeSaleCenter.get() != mWholeSaleCenterLayout)
            mWholeSaleListener = new WholeSaleListener();

        if (mWholeSaleListener.weakWholeSaleCenter == null || mWholeSaleListener.weakWholeSaleCenter.get() == null)
        {
            mWholeSaleListener.weakWholeSaleCenter = new WeakReference<>(mWholeSaleCenterLayout);
        }
        return mWholeSaleListener;
    }

    private View.OnClickListener mProductOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // The show button selects tab 0 and the hide button selects tab 1.
                case R.id.btn_wholesale_show:
                    weakWholeSaleCenter.get().selectTab(SuperWholeSaleCenterLayout.WHOLE_SALE_POS);
                    break;
                case R.id.btn_wholesale_hide:
                    weakWholeSaleCenter.get().selectTab(SuperWholeSaleCenterLayout.PROMOTION_POS);
                    break;
            }
        }
    };

    public View.OnClickListener getOnClickListener()
    {
        return mProductOnClickListener;
    }

    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener()
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Returns without action when no layout is bound or it has been collected.
            // clickSpinner receives no position or id.
            if (weakWholeSaleCenter != null && weakWholeSaleCenter.get() != null)
            {
                weakWholeSaleCenter.get().clickSpinner();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    };

    public AdapterView.OnItemSelectedListener getSpinnerListener()
    {
        return spinnerListener;
    }

}
