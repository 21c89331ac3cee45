/*
 * Runs the product center screen, which has three tab buttons, a three-page ViewPager of product
 * lists, a category spinner filled by the presenter, and a right title button that turns batch
 * mode on and off. The current tab ("productCenterTab") and batch mode ("isShowingBatchProduct")
 * are kept as extras on the hosting Activity's Intent, so they survive as long as that Intent
 * does. Tab changes from clicks, events or the pager all end in selectTab. selectTab saves the
 * tab, refreshes the page and relabels the batch button only when the tab really changes. Lists,
 * checkboxes and the main screen's batch bar are driven by EventBus events posted here, and
 * incoming events call back into the same refresh paths.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.SearchActivity;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.adapter.SpinnerTextAdapter;
import com.jalmezo.mall.bean.event.center_view.ChangeCheckBoxVisibleEvent;
import com.jalmezo.mall.bean.event.center_view.ChangeTabEvent;
import com.jalmezo.mall.bean.event.center_view.NoBatchModeEvent;
import com.jalmezo.mall.bean.event.center_view.RefreshProductCenterPageEvent;
import com.jalmezo.mall.bean.event.center_view.SurePageEvent;
import com.jalmezo.mall.bean.event.main_productcenter.BatchBackEvent;
import com.jalmezo.mall.bean.event.main_productcenter.DisableMainBatchEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshCenterBatchEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshCenterListEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshMainBatchEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshProductCenterListEvent;
import com.jalmezo.mall.bean.event.main_productcenter.SureBatchEvent;
import com.jalmezo.mall.bean.event.main_productcenter.UpdateProductStateEvent;
import com.jalmezo.mall.bean.response.NetCategory;
import com.jalmezo.mall.mvp.listener.MainListener;
import com.jalmezo.mall.mvp.listener.layout.ProductCenterListener;
import com.jalmezo.mall.mvp.p.layout.ProductCenterLayoutPresenter;
import com.jalmezo.mall.mvp.v.layout.IProductCenterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductCenterLayout extends BaseLayout<IProductCenterView, ProductCenterLayoutPresenter> implements IProductCenterView {
    private Button btnProductShow;
    private Button btnProductHide;
    private Button btnProductNone;
    private TextView txtRight;
    private ViewPager vp_products;
    private Spinner spinner_type;
    private View listUp;
    private View listDown;
    private View listNone;
    /**
     * -1 means the tab has not yet been read from the Intent; getSelectedTab loads it lazily on
     * first use.
     */
    private int selectedTab = -1;
    /**
     * Batch labels indexed by tab position: 0 and 1 have an action label, and 2 is empty because
     * that tab has no batch action. Each entry is sent in a RefreshMainBatchEvent for the current
     * tab.
     */
    private String[] batchButtonName = {"批量下架","批量上架",""};
    private ProductCenterLayoutPresenter mProductCenterPresenter;


    public ProductCenterLayout(Context context) {
        super(context);
    }

    public ProductCenterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductCenterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductCenterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ProductCenterLayoutPresenter createPresenter() {
        // Created once and then reused, so every call to createPresenter, including the one in
        // initSpinner, works on the same presenter.
        if (mProductCenterPresenter == null) {
            mProductCenterPresenter = new ProductCenterLayoutPresenter();
        }
        return mProductCenterPresenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Edit mode is skipped because getActivity returns null there. The order matters:
        // initTitleBar sets txtRight, which initTabs uses through setBatchButton. initTabs sets
        // the buttons, which the pager listener from initViewPager then selects.
        if (!isInEditMode()) {
            // Paired with the unregister in onDetachedFromWindow.
            EventBus.getDefault().register(this);/* Register */
            initTitleBar();
            initTabs();
            initViewPager();
            initSpinner();
            initSearch();
        }
    }

    private void initViewPager() {

        vp_products = (ViewPager) getViewById(R.id.vp_products);
        // A limit of 3 keeps all three pages alive, so a page keeps its state when the user
        // switches away and back.
        vp_products.setOffscreenPageLimit(3);

        // Inflated without a parent because the pager adapter attaches each page itself.
        listUp = LayoutInflater.from(getActivity()).inflate(R.layout.view_product_list, null);
        listDown = LayoutInflater.from(getActivity()).inflate(R.layout.view_product_list2, null);
        listNone = LayoutInflater.from(getActivity()).inflate(R.layout.view_product_list3, null);

        List<View> pages = new ArrayList<>();
        pages.add(listUp);
        pages.add(listDown);
        pages.add(listNone);

        vp_products.setAdapter(new NoScrollPagerAdapter(pages));
        int tab = getSelectedTab();
        // Opens on the saved tab without animation, matching the tab that initTabs already
        // highlighted.
        vp_products.setCurrentItem(tab, false);

        vp_products.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager has settled exactly on the page at position.
                // Every setCurrentItem call, for example selectTabProductHide moving to 1, ends
                // here and selects the matching button.
                if (positionOffset == 0) {
                    switch (position) {
                        case 0:
                            selectTab(btnProductShow);
                            break;
                        case 1:
                            selectTab(btnProductHide);
                            break;
                        case 2:
                            selectTab(btnProductNone);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Subscribe
    public void sureBatch(SureBatchEvent mSureBatchEvent){
        SurePageEvent event = new SurePageEvent();
        event.setPage(getSelectedTab());
        EventBus.getDefault().post(event);
    }


    private void initSearch(){
        TextView txt_search = (TextView) getViewById(R.id.txt_search);
        txt_search.setOnClickListener(ProductCenterListener.getInstance(this).getOnClickListener());
    }

    private void initSpinner(){
        // initSpinnerData sets up the spinner from the presenter's category list. Until then
        // spinner_type is null, and refreshPage posts nothing.
        createPresenter().loadCategory();
    }

    @Override
    public void initSpinnerData(List<NetCategory> netCategories){
        // Inserts an entry with the label for all categories and an empty id at index 0, so
        // adapter positions equal list indexes. This changes the caller's list. Because position 0
        // is selected first, the first refresh sends an empty cid1.
        netCategories.add(0,new NetCategory("", "全部"));
        ImageView img_type = (ImageView) getViewById(R.id.img_product_type);
        spinner_type = (Spinner) getViewById(R.id.spinner_type);
        spinner_type.setOnItemSelectedListener(ProductCenterListener.getInstance(this).getSpinnerListener());
        img_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon opens the same dropdown as tapping the spinner.
                spinner_type.performClick();
            }
        });
        SpinnerTextAdapter adapter = new SpinnerTextAdapter(getActivity(),android.R.layout.simple_spinner_item);
        for (int i = 0; i < netCategories.size(); i++) {
            adapter.add(netCategories.get(i).getName());
        }

        // Saved after the insert at index 0, so the stored list lines up with the spinner
        // positions that refreshPage reads.
        saveCategories(netCategories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_type.setAdapter(adapter);
    }

    private void saveCategories(List<NetCategory> netCategories) {
        Gson gson = new Gson();
        String jsonCategory = gson.toJson(netCategories);
        // Stored as JSON on the Activity Intent. getCategories parses it again on every refresh.
        getActivity().getIntent().putExtra("jsonCategory",jsonCategory);
    }

    private List<NetCategory> getCategories() {
        Gson gson = new Gson();
        String category = getActivity().getIntent().getStringExtra("jsonCategory");
        List<NetCategory> netCategoryList = gson.fromJson(category,new TypeToken<List<NetCategory>>(){}.getType());
        return netCategoryList;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        txtRight = (TextView) getViewById(R.id.txt_right);
        TextView txtLeft = (TextView) getViewById(R.id.txt_left);
        setToobarHeight(R.id.toolbar_product_center);
        txtRight.setOnClickListener(ProductCenterListener.getInstance(this).getOnClickListener());
        // The left button is handled by MainListener, so the host Activity must be a MainActivity
        // for the cast to succeed.
        txtLeft.setOnClickListener(MainListener.getInstance((MainActivity)getActivity()).getOnClickListener());
    }

    @Subscribe
    public void refreshList(RefreshProductCenterListEvent event){
        refreshPage();
    }

    @Override
    public Activity getActivity() {
        // Returns null in edit mode. Otherwise the Context must be an Activity, or the cast throws
        // a ClassCastException.
        return isInEditMode() ? null : (Activity) getContext();
    }

    /**
     * 初始化Tabs
     */
    private void initTabs(){
        btnProductShow = (Button) getViewById(R.id.btn_product_show);
        btnProductHide = (Button) getViewById(R.id.btn_product_hide);
        btnProductNone = (Button) getViewById(R.id.btn_product_none);

        btnProductShow.setOnClickListener(ProductCenterListener.getInstance(this).getOnClickListener());
        btnProductHide.setOnClickListener(ProductCenterListener.getInstance(this).getOnClickListener());
        btnProductNone.setOnClickListener(ProductCenterListener.getInstance(this).getOnClickListener());

        // The saved tab is selected, so nothing changes and the pager then opens on it; the batch
        // button is set for that tab.
        selectTab(getSelectedTab() == 1 ? btnProductHide : getSelectedTab() == 2 ? btnProductNone : btnProductShow);
        setBatchButton(getSelectedTab());
    }

    public void selectTabProductShow(){
        // Only moves the pager. The listener's onPageScrolled then calls selectTab, which
        // highlights and saves the tab.
        vp_products.setCurrentItem(0, false);
    }

    public void selectTabProductHide(){
        vp_products.setCurrentItem(1, false);
    }

    public void selectTabProductNone(){
        vp_products.setCurrentItem(2, false);
    }

    /**
     * 获取保存在Intent中的Tab位置
     */
    private int getSelectedTab() {
        if(-1 == selectedTab){
            // An Intent without the extra gives 0, so the first visit opens on tab 0.
            selectedTab = getActivity().getIntent().getIntExtra("productCenterTab", 0);
        }
        return selectedTab;
    }

    private void setSelectedTab(int newSelectTab) {
        selectedTab = newSelectTab;
        // Written back to the Intent so a layout built later from the same Activity opens on this
        // tab.
        getActivity().getIntent().putExtra("productCenterTab",selectedTab);
    }

    /**
     * 选中Tab，Tab改变时保存位置并刷新列表和批量按钮
     * */
    private void selectTab(Button selectedBtn) {
        //更新Tab的UI
        setTabsUI(selectedBtn);

        //根据按钮id获取Tab位置
        int newSelectTab = getNewTabPostionByResourceId(selectedBtn.getId());

        // Settling callbacks for an unchanged page pass this test as false, so the refresh and
        // events run only once for each real change.
        if (newSelectTab != getSelectedTab()) {
            //把tabLabel保存到intent
            setSelectedTab(newSelectTab);
            //刷新listView
            refreshRecyclerView();
            //设置批量显示按钮上下文
            setBatchButton(newSelectTab);
        }
    }

    /**
     * Tab的UI切换
     */
    private void setTabsUI(Button selectedBtn) {
        btnProductShow.setSelected(false);
        btnProductHide.setSelected(false);
        btnProductNone.setSelected(false);

        btnProductShow.setTextColor(getResources().getColor(R.color.tab_gray));
        btnProductHide.setTextColor(getResources().getColor(R.color.tab_gray));
        btnProductNone.setTextColor(getResources().getColor(R.color.tab_gray));

        selectedBtn.setSelected(true);
        selectedBtn.setTextColor(getResources().getColor(R.color.btn_more_blue));
    }

    /**
     * 设置批量显示按钮上下文:
     * 1、只在告罄页上隐藏“批量下/上架”按钮
     * 2、批量模式下显示为“取消”
     */
    private void setBatchButton(int newSelectTab) {
        // INVISIBLE rather than GONE keeps the title bar layout the same on every tab.
        txtRight.setVisibility(newSelectTab == 2 ? View.INVISIBLE : View.VISIBLE);

        // Batch mode takes priority and shows the cancel label. On tab 2 the text is left as it
        // was, but the button is hidden.
        boolean isShowingBatchProduct = getActivity().getIntent().getBooleanExtra("isShowingBatchProduct", false);
        if(isShowingBatchProduct){
            txtRight.setText("取消");
        }else if(newSelectTab == 0){
            txtRight.setText("批量下架");
        }else if(newSelectTab == 1){
            txtRight.setText("批量上架");
        }
    }

    /**
     * 批量模式下刷新主界面的批量按钮:
     * 告罄页退出批量模式并提示，其他页显示选择框
     */
    private void refreshBatchButton(int newSelectTab) {
        boolean isShowingBatchProduct = getActivity().getIntent().getBooleanExtra("isShowingBatchProduct", false);
        if(isShowingBatchProduct){
            // In batch mode on tab 2, batch mode ends with an empty label and a toast. On tab 0 or
            // 1, checkboxes are shown and the main bar gets the label for that tab, for example
            // the label at index 1 for tab 1. Outside batch mode nothing happens.
            if(getSelectedTab() == 2){
                RefreshMainBatchEvent mRefreshMainBatchEvent = new RefreshMainBatchEvent(false,batchButtonName[getSelectedTab()]);
                EventBus.getDefault().post(mRefreshMainBatchEvent);
                getActivity().getIntent().putExtra("isShowingBatchProduct", false);
                ToastUtil.shorts("告罄不能批量处理");
            }else {
                EventBus.getDefault().post(new ChangeCheckBoxVisibleEvent(true));
                RefreshMainBatchEvent mRefreshMainBatchEvent = new RefreshMainBatchEvent(true,batchButtonName[getSelectedTab()]);
                EventBus.getDefault().post(mRefreshMainBatchEvent);
            }
        }
    }

    /**
     * 批量模式下禁用主界面批量操作，并刷新当前页
     */
    private void refreshRecyclerView() {
        boolean isShowingBatchProduct = getActivity().getIntent().getBooleanExtra("isShowingBatchProduct", false);
        if(isShowingBatchProduct){
            // When the tab changes during batch mode, the main screen's batch action is disabled
            // before the new page loads.
            EventBus.getDefault().post(new DisableMainBatchEvent());
        }
        refreshPage();
    }

    private void refreshPage() {
        // spinner_type is null until initSpinnerData runs, so refreshes before the categories load
        // are skipped.
        if(spinner_type != null){
            RefreshProductCenterPageEvent event = new RefreshProductCenterPageEvent(getSelectedTab());
            // The spinner position indexes the stored list that includes the all-categories entry.
            // For example, position 0 gives an empty cid1, and position 2 gives the id of the
            // second loaded category.
            String cid1 = getCategories().get(spinner_type.getSelectedItemPosition()).getId();
            event.setCid1(cid1);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 获取Tab位置
     */
    private int getNewTabPostionByResourceId(int selectedBtnId) {
        // Any id other than hide or none, including btn_product_show, maps to tab 0.
        int newSelectTab = 0;
        switch (selectedBtnId) {
            case R.id.btn_product_hide:
                newSelectTab = 1;
                break;
            case R.id.btn_product_none:
                newSelectTab = 2;
                break;
            default:
                break;
        }
        return newSelectTab;
    }

    @Subscribe
    public void refreshBatch(RefreshCenterBatchEvent event){
        refreshBatchButton(getSelectedTab());
    }

    @Subscribe
    public void batchOperationProduct(BatchBackEvent event){
        batchOperationProduct();
    }

    public void batchOperationProduct(){
        // Tab 2 never enters batch mode; it only shows a toast.
        if(getSelectedTab() == 2){
            ToastUtil.shorts("告罄不能批量处理");
        }else {
            boolean isShowingBatchProduct = getActivity().getIntent().getBooleanExtra("isShowingBatchProduct", false);

            // Toggles the mode. For example, on tab 1 when not in batch mode, the flag becomes
            // true, the label becomes cancel, checkboxes are shown, and the main bar gets the
            // label at index 1.
            isShowingBatchProduct = !isShowingBatchProduct;
            getActivity().getIntent().putExtra("isShowingBatchProduct", isShowingBatchProduct);

            if(isShowingBatchProduct){
                txtRight.setText("取消");
            }else if(getSelectedTab() == 0){
                txtRight.setText("批量下架");
            }else if(getSelectedTab() == 1){
                txtRight.setText("批量上架");
            }

            EventBus.getDefault().post(new ChangeCheckBoxVisibleEvent(isShowingBatchProduct));

            RefreshMainBatchEvent mRefreshMainBatchEvent = new RefreshMainBatchEvent(isShowingBatchProduct,batchButtonName[getSelectedTab()]);
            EventBus.getDefault().post(mRefreshMainBatchEvent);
        }
    }

    @Subscribe
    public void changeSelectedTab(ChangeTabEvent event){
        // Only pages 0 and 1 can be chosen by this event; any other page value is ignored.
        if(event.getPage() == 0){
            vp_products.setCurrentItem(0, false);
        }else if(event.getPage() == 1){
            vp_products.setCurrentItem(1, false);
        }
    }

    @Subscribe
    public void noBatchMode(NoBatchModeEvent event){
        // Ends batch mode unconditionally, whatever the tab, and restores the label for the
        // current tab.
        getActivity().getIntent().putExtra("isShowingBatchProduct", false);
        EventBus.getDefault().post(new ChangeCheckBoxVisibleEvent(false));
        setBatchButton(getSelectedTab());
    }

    public void startSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    public void clickSpinner() {
        refreshPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases this view from the shared listener and stops receiving events. After this, the
        // view does not register again.
        ProductCenterListener.onDetachView(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateProductState(UpdateProductStateEvent event){
        // After a product state change, the view switches between tabs 0 and 1, and the pager
        // listener then refreshes the list. Tab 2 stays where it is.
        if(getSelectedTab() == 0){
            vp_products.setCurrentItem(1, false);
        }else if(getSelectedTab() == 1){
            vp_products.setCurrentItem(0, false);
        }
    }

    @Subscribe
    public void refreshListByLeftMenuType(RefreshCenterListEvent typeEvent) {
        refreshPage();
    }
}
