/*
 * Shows one product's details and lets the user switch tabs, change stock, and toggle the
 * product's shelf status. The launch extras "product", "productID" and "is_wholesale" seed the
 * header. The Intent then doubles as shared state: "product", "productState" and "jsonTable" are
 * rewritten as the presenter reports stock, price and status, and are read later by the status
 * dialog and editStore. selectTab and the pager's page-change listener keep the three tab buttons
 * and the three-page pager in step. Results go back to the caller through setResult, with
 * UPDATE_UP_DOWN or UPDATE_STORE under "updateState".
 */
package com.jalmezo.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.layout.ProductBasicInfoLayout;
import com.jalmezo.mall.layout.ProductDescriptionLayout;
import com.jalmezo.mall.layout.SellProductLayout;
import com.jalmezo.mall.mvp.listener.layout.ProductDetailListener;
import com.jalmezo.mall.mvp.m.ProductCenterBean;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.m.layout.ProductBaseBean;
import com.jalmezo.mall.mvp.p.ProductDetailPresenter;
import com.jalmezo.mall.mvp.v.IProductDetailView;
import com.jalmezo.mall.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ProductDetailActivity extends BaseActivity<IProductDetailView, ProductDetailPresenter> implements IProductDetailView {
    @BindView(R.id.btn_product_info)
    Button btnProductInfo;
    @BindView(R.id.btn_sell_property)
    Button btnSellProperty;
    @BindView(R.id.btn_product_description)
    Button btnProductDescription;
    @BindView(R.id.vp_product_details)
    NoScrollViewPager vpProductDetails;
    @BindView(R.id.btn_up_down_shop)
    Button btnUpDownShop;
    @BindView(R.id.img_product)
    ImageView imgProduct;
    @BindView(R.id.txt_product_title)
    TextView txtProductTitle;
    @BindView(R.id.txt_product_price)
    TextView txtProductPrice;
    @BindView(R.id.txt_store_num)
    TextView txtStoreNum;
    @BindView(R.id.txt_sell_num)
    TextView txtSellNum;
    /**
     * Page indexes follow the order in which getProductDetailViews adds the pages; onPageSelected
     * and the selectTab* methods rely on that order.
     */
    private static final int PAGE_BASE = 0;
    private static final int PAGE_SELL = 1;
    private static final int PAGE_DESCRIPTION = 2;
    private ProductDetailPresenter mProductDetailPresenter;

    /**
     * Request code for EditStoreActivity, checked in onActivityResult. It shares the value 1 with
     * UPDATE_UP_DOWN but has a different role, because that constant is only sent back as the
     * "updateState" extra.
     */
    private static final int EDIT_STORE = 1;
    public static final int UPDATE_UP_DOWN = 1;
    public static final int UPDATE_STORE = 2;
    /**
     * Indexed directly by product state 0, 1 or 2. State 2 maps to an empty label and hides the
     * button in initBtnUpDownShop. Any other state makes getStateName throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] stateNames = {"下架", "上架", ""};
    private int updateLastPageState = -1;

    @Override
    public int getChildId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must happen before anything touches the @BindView fields. initView then fills
        // the header from the launch extras, and listeners are attached before the presenter is
        // asked for fresh data.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        configActionBar();
        initView();
        addListener();
        loadDetailData();
        showBtnPromotion();
    }

    /**
     * Empty hook run at the end of onCreate, which a subclass can override.
     */
    protected void showBtnPromotion() {
    }

    /**
     * 加载数据
     */
    private void loadDetailData() {
        // Stays hidden until the presenter reports a status through updateStatusButton.
        btnUpDownShop.setVisibility(View.GONE);
        // is_wholesale defaults to false when the launcher did not set it.
        createPresenter().loadData(getIntent().getStringExtra("productID"),getIntent().getBooleanExtra("is_wholesale",false));
    }

    @Override
    public void updateStatusButton(int state) {
        initBtnUpDownShop(state);
    }


    @Override
    public void updateStockPrice(ProductBaseBean baseBean) {
        // 把最新的库存和价格更新到产品中
        ProductCenterBean bean = (ProductCenterBean) getIntent().getSerializableExtra("product");
        bean.setStock(baseBean.getStore());
        bean.setPrice(baseBean.getPrice());
        // The changed bean is stored back under "product" so later reads, such as the stock that
        // editStore passes on, see the new values.
        getIntent().putExtra("product", bean);

        // Otherwise the table keeps whatever was last written, for example by saveBaseInfoData.
        if (baseBean.getTableRule() == null || baseBean.getTableRule().size() == 0) {
            // 没有多属性时，把相关信息保存到jsonTable中
            saveDefaultTable(bean);
        }


        txtProductPrice.setText("¥ " + NumberUtil.formatPrice(baseBean.getPrice()));
        // Concatenating with "" hands setText text rather than a number.
        txtStoreNum.setText(baseBean.getStore() + "");
    }

    private void addListener() {
        // All four buttons share the click listener from ProductDetailListener.getInstance(this).
        btnProductInfo.setOnClickListener(ProductDetailListener.getInstance(this).getOnClickListener());
        btnSellProperty.setOnClickListener(ProductDetailListener.getInstance(this).getOnClickListener());
        btnProductDescription.setOnClickListener(ProductDetailListener.getInstance(this).getOnClickListener());
        btnUpDownShop.setOnClickListener(ProductDetailListener.getInstance(this).getOnClickListener());
    }

    private void initView() {
        // The first tab is highlighted before the pager exists, which matches the pager's starting
        // page 0.
        initProductData();
        selectTab(btnProductInfo);
        addChildViews();
    }

    /**
     * 填充默认的数据
     */
    private void initProductData() {
        // Requires a ProductCenterBean under "product"; without it the calls below throw
        // NullPointerException.
        ProductCenterBean bean = (ProductCenterBean) getIntent().getSerializableExtra("product");
        String imgUrl = bean.getIntro();
        // A null or empty getIntro value skips loading and leaves imgProduct as the layout defines
        // it.
        if(imgUrl!=null&&imgUrl.length()>0){
            Glide.with(this)
                    .load(bean.getIntro())
                    .placeholder(R.drawable.place)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgProduct);
        }
        txtProductTitle.setText(bean.getName());
        txtProductPrice.setText("¥ " + NumberUtil.formatPrice(bean.getPrice()));
        txtStoreNum.setText(bean.getStock() + "");
        txtSellNum.setText(bean.getBuyNum() + "");

        // 保存默认的table
        saveDefaultTable(bean);
    }

    private void saveDefaultTable(ProductCenterBean bean) {
        // Builds the table that is handed to EditStoreActivity: a header row plus one data row,
        // which Gson serializes as a JSON array of string arrays. For example, a stock of 3 is
        // stored as the string "3" in the third column, and the productID extra goes in the
        // fourth.
        String[] head = {"商品名称", "价格", "库存", "id"};
        List<String[]> table = new ArrayList<>();
        table.add(head);
        String[] strContent = {bean.getName(), bean.getPrice() + "", bean.getStock() + "", getIntent().getStringExtra("productID")};
        table.add(strContent);
        Gson gson = new Gson();
        String jsonTableData = gson.toJson(table);
        getIntent().putExtra("jsonTable", jsonTableData);
    }

    private void initBtnUpDownShop(int state) {
        // Kept in the Intent so that getProductState and the dialog's click handler can read it
        // later.
        getIntent().putExtra("productState", state);
        btnUpDownShop.setText(getStateName(state));
        // 批发商品不显示上下架按钮
        if (!getIntent().getBooleanExtra("is_wholesale", false))
            btnUpDownShop.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
    }

    private int getProductState() {
        // 获取产品的上下架状态
        return getIntent().getIntExtra("productState", 0);
    }


    /**
     * 获取状态对应显示的字符串
     *
     * @param state 产品状态
     * @return 下架、上架或空字符串
     */
    private String getStateName(int state) {
        // No range check is done here; see stateNames.
        return stateNames[state];
    }

    private void addChildViews() {
        List<View> viewList = getProductDetailViews();
        vpProductDetails.setAdapter(new NoScrollPagerAdapter(viewList));
        // With three pages, a limit of 2 keeps every page attached whichever one is current, so
        // switching tabs does not recreate page views.
        vpProductDetails.setOffscreenPageLimit(2);
        vpProductDetails.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes other than through the
                // selectTab* methods; positions outside 0 to 2 are ignored.
                switch (position) {
                    case PAGE_BASE:
                        selectTab(btnProductInfo);
                        break;
                    case PAGE_SELL:
                        selectTab(btnSellProperty);
                        break;
                    case PAGE_DESCRIPTION:
                        selectTab(btnProductDescription);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 创建三个页面
     *
     * @return 三个页面的View
     */
    private List<View> getProductDetailViews() {
        List<View> viewList = new ArrayList<>();
        // Inflated with no parent. Each cast requires the layout's root element to be the named
        // class, or a ClassCastException is thrown.
        ProductBasicInfoLayout productBasicInfoLayout = (ProductBasicInfoLayout) LayoutInflater.from(this).inflate(R.layout.view_product_basic_info, null);
        SellProductLayout sellProductLayout = (SellProductLayout) LayoutInflater.from(this).inflate(R.layout.view_sell_product, null);
        ProductDescriptionLayout productDescriptionLayout = (ProductDescriptionLayout) LayoutInflater.from(this).inflate(R.layout.view_product_description, null);
        viewList.add(productBasicInfoLayout);
        viewList.add(sellProductLayout);
        viewList.add(productDescriptionLayout);
        return viewList;
    }

    private void selectTab(Button btn) {
        // Resets all three tabs to unselected gray before highlighting btn, so only one tab
        // appears selected.
        btnProductInfo.setSelected(false);
        btnSellProperty.setSelected(false);
        btnProductDescription.setSelected(false);
        btnProductInfo.setTextColor(getResources().getColor(R.color.tab_gray));
        btnSellProperty.setTextColor(getResources().getColor(R.color.tab_gray));
        btnProductDescription.setTextColor(getResources().getColor(R.color.tab_gray));
        btn.setSelected(true);
        btn.setTextColor(getResources().getColor(R.color.btn_more_blue));
    }

    /**
     * 上下架商品
     */
    public void UpDownShop() {
        // The message uses the label for the stored state, which falls back to state 0 when none
        // has been stored yet.
        new HintDialog(this)
                .setMessage("确认" + getStateName(getProductState()) + "该商品？")
                .setPositiveName("确认")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is re-read here with a default of -1, so with no stored state
                        // neither request is sent. State 0 calls downProduct, 1 calls upProduct,
                        // and 2 does nothing.
                        if (getIntent().getIntExtra("productState", -1) == 0) {
                            // 下架
                            createPresenter().downProduct(getIntent().getStringExtra("productID"));
                        } else if (getIntent().getIntExtra("productState", -1) == 1) {
                            // 上架
                            createPresenter().upProduct(getIntent().getStringExtra("productID"));
                        }
                    }
                })
                .setNegativeListener(null)
                .show();

    }

    @Override
    protected void titleClickRight(View view) {
        editStore();
    }

    @Override
    protected void titleClickLeft(View view) {
        onBackPressed();
    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean bean = new TitleBean();
        bean.setLeftID(R.drawable.back);
        bean.setShowLeftImg(true);
        bean.setTitle("商品详情");
        bean.setShowRightTxt(true);
        bean.setRightTxt("修改库存");
        return bean;
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        // Created on first use and then reused, so every createPresenter call in this class
        // reaches the same presenter instance.
        if (mProductDetailPresenter == null)
            mProductDetailPresenter = new ProductDetailPresenter();
        return mProductDetailPresenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * 选择产品描述
     */
    public void selectTabProductDescription() {
        selectTab(btnProductDescription);
        vpProductDetails.setCurrentItem(PAGE_DESCRIPTION,false);
    }

    /**
     * 选择销售属性
     */
    public void selectTabSellProperty() {
        selectTab(btnSellProperty);
        vpProductDetails.setCurrentItem(PAGE_SELL,false);
    }

    /**
     * 选择基础信息
     */
    public void selectTabProductInfo() {
        selectTab(btnProductInfo);
        vpProductDetails.setCurrentItem(PAGE_BASE,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the getInstance(this) calls in addListener.
        ProductDetailListener.detachView(this);
    }


    public void editStore() {
        Intent intent = new Intent(this, EditStoreActivity.class);
        // Forwards the table as last written by saveDefaultTable or saveBaseInfoData.
        intent.putExtra("jsonTable", getIntent().getStringExtra("jsonTable"));
        // Reads "product" after updateStockPrice may have rewritten it, so the stock passed on is
        // the latest one this screen knows.
        ProductCenterBean bean = (ProductCenterBean) getIntent().getSerializableExtra("product");
        intent.putExtra("stock", bean.getStock());
        intent.putExtra("ID",bean.getId());
        startActivityForResult(intent, EDIT_STORE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_STORE:
                    Intent intent = new Intent();
                    // Tells this screen's caller that stock changed. A later up/down success
                    // replaces this with UPDATE_UP_DOWN, since only the last setResult is
                    // returned.
                    intent.putExtra("updateState", UPDATE_STORE);
                    setResult(RESULT_OK, intent);
                    // Shows the returned stock at once, or 0 if the extra is absent, before the
                    // reload below completes.
                    int num = data.getIntExtra("stock", 0);
                    txtStoreNum.setText(num + "");
                    // 重新加载基础信息，更新库存
                    createPresenter().loadBaseInfo(getIntent().getStringExtra("productID"),
                            getIntent().getBooleanExtra("is_wholesale",false));
                    break;
            }
        }
    }

    @Override
    public void upProductSuccess() {
        // 返回上下架成功标志
        Intent intent = new Intent();
        intent.putExtra("updateState", UPDATE_UP_DOWN);
        setResult(RESULT_OK, intent);
        // Disabled after success so the same request cannot be sent twice; the label and
        // "productState" are left unchanged.
        btnUpDownShop.setEnabled(false);
    }

    @Override
    public void downProductSuccess() {
        // 返回上下架成功标志
        Intent intent = new Intent();
        intent.putExtra("updateState", UPDATE_UP_DOWN);
        setResult(RESULT_OK, intent);
        btnUpDownShop.setEnabled(false);
    }

    @Subscribe
    public void saveBaseInfoData(List<String[]> data) {
        Gson gson = new Gson();
        String jsonTableData = gson.toJson(data);
        getIntent().putExtra("jsonTable", jsonTableData);
    }
}
