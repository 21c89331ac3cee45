/*
 * Shows one wholesale product loaded by the id extra and lets the user put a chosen spec and
 * quantity into the locally cached cart. onCreate binds the views, fills the cart badge, disables
 * the add button and starts loadDetail. A successful load stores the bean in detail, fills the
 * pager and text views through initDetail, then enables the button. The button opens
 * SelectProductRulePopupWindow, and the choice comes back as a WholeSaleRuleEvent to onEvent,
 * which merges it into the cart cache and refreshes the badge.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.bean.CartBean;
import com.jalmezo.mall.bean.event.whole_sale_detail_rule.WholeSaleRuleEvent;
import com.jalmezo.mall.cache.cart.CacheCartBeanManager;
import com.jalmezo.mall.dialog.popup.SelectProductRulePopupWindow;
import com.jalmezo.mall.http.api.wholesalecenterapi.WholeSaleProductService;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.m.WholeSaleProductDetailBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 实体店的批发商品详情：选择规格后加入购物车。商品id 来自 "id"，购物车改变时返回 RESULT_OK
 */
public class WholeSaleDetailActivity extends BaseActivity {

    /**
     * Request code for the cart screen; onActivityResult passes RESULT_OK on only when the
     * returning request matches it.
     */
    private static final int CART = 1;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    @BindView(R.id.layout_outter)
    RelativeLayout layoutOutter;
    @BindView(R.id.img_right)
    ImageView imgRight;
    /**
     * Stays null until the detail request succeeds. onEvent checks for null, and the click handler
     * relies on the button staying disabled until this is set.
     */
    private WholeSaleProductDetailBean detail;

    @Override
    public int getChildId() {
        return R.layout.activity_whole_sale_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before anything below touches btnAddCart, or that field is still
        // null.
        ButterKnife.bind(this);
        configActionBar();
        refreshCartCount();
        // 详情加载完成前不能加入购物车
        btnAddCart.setEnabled(false);
        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 每次打开都重新选择规格
                for (int i = 0; i < detail.getTags().size(); i++) {
                    detail.getTags().get(i).setSelected(-1);
                }
                // NEXT_ADD_CART is the submit type that onEvent filters on, so rule events raised
                // for any other purpose are ignored here.
                SelectProductRulePopupWindow popupWindow = new SelectProductRulePopupWindow(WholeSaleDetailActivity.this,
                        detail.getPrice(), detail.getStock(), detail.getResults(), detail.getTags(),
                        SelectProductRulePopupWindow.NEXT_ADD_CART);
                popupWindow.show(layoutOutter);
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        showLoading();
        // The id extra is read when the request is made. On failure only the message is shown, so
        // detail stays null and the button stays disabled.
        WholeSaleProductService.getProductDetail(getIntent().getStringExtra("id"), new ObjectCallback<WholeSaleProductDetailBean>() {
            @Override
            public void objectOnSuccess(WholeSaleProductDetailBean bean) {
                dismissLoading();
                // detail must be assigned before initDetail, which reads every field from it, and
                // before the button becomes clickable.
                detail = bean;
                initDetail();
                btnAddCart.setEnabled(true);
            }

            @Override
            public void objectOnFailure(String msg) {
                dismissLoading();
                ToastUtil.longs(msg);
            }
        });
    }

    private void initDetail() {
        List<View> views = new ArrayList<>();
        // Builds one ImageView per image URL. An empty URL list gives an adapter with no pages.
        for (int i = 0; i < detail.getImgUrls().size(); i++) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(detail.getImgUrls().get(i))
                    .placeholder(R.drawable.place)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img);
            views.add(img);
        }
        ViewPager vp_images = (ViewPager) findViewById(R.id.vp_images);
        vp_images.setAdapter(new NoScrollPagerAdapter(views));

        ((TextView) findViewById(R.id.txt_product_title)).setText(detail.getName());
        ((TextView) findViewById(R.id.txt_product_price)).setText("¥ " + NumberUtil.formatPrice(detail.getPrice()));
        ((TextView) findViewById(R.id.txt_store_num)).setText(detail.getStock() + "");
        ((TextView) findViewById(R.id.txt_sell_num)).setText(detail.getSellNum() + "");
        ((TextView) findViewById(R.id.txt_shop_name)).setText(detail.getStoreName());
        findViewById(R.id.txt_promote).setVisibility(detail.isPromote() ? View.VISIBLE : View.GONE);
        // 规格：各类规格名以空格相连，没有规格时显示"无"
        StringBuilder sb = new StringBuilder();
        // For tags titled 颜色 and 尺码 the builder ends as "颜色 尺码 ", and trim removes the trailing
        // space. With no tags the length stays 0.
        for (int i = 0; i < detail.getTags().size(); i++) {
            sb.append(detail.getTags().get(i).getTitle()).append(" ");
        }
        ((TextView) findViewById(R.id.txt_product_rule)).setText(sb.length() == 0 ? "无" : sb.toString().trim());
    }

    /**
     * 购物车角标显示当前用户购物车里商品数量的总和，为0时隐藏
     */
    private void refreshCartCount() {
        TextView txt_count = (TextView) findViewById(R.id.txt_count);
        // A null list from the cache is counted as an empty cart.
        List<CartBean> carts = CacheCartBeanManager.getCartBeanList();
        int num = 0;
        if (carts != null) {
            for (int i = 0; i < carts.size(); i++) {
                // Adds up quantities, not rows: two rows with num 2 and 3 show 5 on the badge.
                num += carts.get(i).getNum();
            }
        }
        txt_count.setText("" + num);
        txt_count.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 选好规格和数量后加入购物车；同一商品同一规格已在购物车时数量累加
     */
    @Subscribe
    public void onEvent(WholeSaleRuleEvent event) {
        // Rule events that arrive before the detail has loaded, or that carry another submit type,
        // leave the cart untouched.
        if (detail == null || event.getSubmitType() != SelectProductRulePopupWindow.NEXT_ADD_CART)
            return;
        // Only id, code and userId are filled before getCartBean, so those three fields are all
        // the lookup can match on. Every other field is filled after the lookup.
        CartBean bean = new CartBean();
        bean.setId(detail.getId());
        bean.setCode(event.getCode());
        bean.setUserId(Mall.getSuperApp().getUserInfo().getUserName());
        CartBean before = CacheCartBeanManager.getCartBean(bean);
        bean.setStore_id(detail.getStoreId());
        bean.setStore_name(detail.getStoreName());
        bean.setName(detail.getName());
        bean.setSpc(event.getRuleStr());
        // Uses the price carried by the event for the chosen spec, not detail.getPrice().
        bean.setPrice(event.getPrice());
        // Example: 3 already in the cart plus an event count of 2 saves num 5. With no earlier
        // row, the event count alone is saved.
        bean.setNum((before == null ? 0 : before.getNum()) + event.getCount());
        bean.setImgUrl(detail.getImgUrl());
        bean.setIsPromote(detail.isPromote());
        CacheCartBeanManager.saveCartBean(bean);

        ToastUtil.shorts("已加入购物车！");
        refreshCartCount();
        // Marks the cart as changed, so the caller receives RESULT_OK when this screen closes.
        setResult(RESULT_OK);
    }

    @Override
    protected void titleClickRight(View v) {
        startActivityForResult(new Intent(this, CartActivity.class), CART);
    }

    @Override
    protected void titleClickLeft(View v) {
        onBackPressed();
    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("商品详情");
        titleBean.setShowRightImg(true);
        titleBean.setRightID(R.drawable.e_cart);
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the detail is fetched straight through WholeSaleProductService.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the badge from the cache on every return, whatever the request or result code.
        refreshCartCount();
        if (requestCode == CART && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
