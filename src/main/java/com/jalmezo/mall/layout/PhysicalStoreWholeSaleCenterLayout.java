/*
 * Adds a cart icon with a count badge to the title bar of the wholesale center built by
 * SuperWholeSaleCenterLayout. The badge shows the total quantity of the items stored in
 * CacheCartBeanManager, not the number of entries. Tapping the icon opens CartActivity for result
 * with MainActivity.CART, and a RefreshCartNumEvent recomputes the badge.
 */
package com.jalmezo.mall.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.wholesaleInner.CartActivity;
import com.jalmezo.mall.bean.CartBean;
import com.jalmezo.mall.bean.event.cart_db.RefreshCartNumEvent;
import com.jalmezo.mall.cache.cart.CacheCartBeanManager;
import com.jalmezo.mall.mvp.p.layout.WholeSaleLayoutPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PhysicalStoreWholeSaleCenterLayout
        extends SuperWholeSaleCenterLayout {
    private WholeSaleLayoutPresenter mPresenter;

    public PhysicalStoreWholeSaleCenterLayout(Context context) {
        super(context);
    }

    public PhysicalStoreWholeSaleCenterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhysicalStoreWholeSaleCenterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhysicalStoreWholeSaleCenterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initTitleBar() {
        // The superclass title bar is set up first, so the icon and the badge are changed only
        // after the base setup has run.
        super.initTitleBar();
        ImageView img_right = (ImageView) getViewById(R.id.img_right);
        img_right.setVisibility(VISIBLE);
        refreshRightCornerCount();
        img_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CartActivity.class);
                getActivity().startActivityForResult(intent, MainActivity.CART);
            }
        });
    }

    /**
     * Adds up getNum over the cached cart list, and a null list counts as 0. For example, entries
     * with quantities 2 and 3 show "5". A total of 0 or less hides the badge and resets its text
     * to "0".
     */
    private void refreshRightCornerCount() {
        TextView txt_count = (TextView) getViewById(R.id.txt_count);
        List<CartBean> carts = CacheCartBeanManager.getCartBeanList();
        int num = 0;
        if (carts != null) {
            for (int i = 0; i < carts.size(); i++) {
                num += carts.get(i).getNum();
            }
        }
        if (num > 0) {
            txt_count.setVisibility(VISIBLE);
            txt_count.setText("" + num);
        } else {
            txt_count.setVisibility(GONE);
            txt_count.setText("0");
        }
    }

    /**
     * Recomputes the badge from the cache whenever a RefreshCartNumEvent arrives.
     */
    @Subscribe
    public void onEvent(RefreshCartNumEvent event) {
        refreshRightCornerCount();
    }

}
