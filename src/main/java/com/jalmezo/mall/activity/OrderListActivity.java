/*
 * Shows order lists under two top tabs, big type 0 for sell-in and 1 for after-sale, each with a
 * row of five status buttons, small type 0 to 4. Both rows share one pager whose five pages are
 * swapped between two layout sets when the top tab changes. The current big and small type live in
 * the fields selectedBigOrder and smallType and in the Intent extras bigType and smallType.
 * saveActivityData persists those extras to the orderList preferences and loadBeforeData restores
 * them on the next create. Each change updates the highlight, moves the pager and posts a
 * RefreshOrderEvent with both types on the default EventBus.
 */
package com.jalmezo.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.R;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.bean.event.list_order.RefreshOrderEvent;
import com.jalmezo.mall.layout.BaseLayout;
import com.jalmezo.mall.mvp.listener.OrderListListener;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.OrderListPresenter;
import com.jalmezo.mall.view.IOrderListView;
import com.jalmezo.mall.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListActivity extends BaseActivity<IOrderListView, OrderListPresenter> implements IOrderListView {


    /**
     * Top tab for big type 0; refreshSellInUI and refreshAfterSellUI keep its selected state
     * opposite to btnTabAfterSell.
     */
    @BindView(R.id.btn_tab_sell_in)
    Button btnTabSellIn;
    @BindView(R.id.btn_tab_after_sell)
    Button btnTabAfterSell;
    /** "进销存" Tab */
    @BindView(R.id.linear_in_sell)
    LinearLayout linearInSell;
    /** "售后" Tab */
    @BindView(R.id.linear_after_sell)
    LinearLayout linearAfterSell;

    @BindView(R.id.img_left)
    ImageView imgLeft;
    /**
     * Sell-in status buttons; button k goes with pager page k, from 0 for btnOrderAll to 4 for
     * btnOrderFinish.
     */
    @BindView(R.id.btn_order_all)
    Button btnOrderAll;
    @BindView(R.id.btn_order_wait_pay)
    Button btnOrderWaitPay;
    @BindView(R.id.btn_order_wait_send)
    Button btnOrderWaitSend;
    @BindView(R.id.btn_order_has_send)
    Button btnOrderHasSend;
    @BindView(R.id.btn_order_finish)
    Button btnOrderFinish;
    @BindView(R.id.vp_sell_in)
    NoScrollViewPager vpSellIn;

    /**
     * After-sale status buttons, mapped to pages 0 to 4 in this order by
     * refreshSmallTypeUIByPositionAfter.
     */
    @BindView(R.id.btn_order_all_after)
    Button btnOrderAllAfter;
    @BindView(R.id.btn_order_wait_back)
    Button btnOrderWaitBack;
    @BindView(R.id.btn_order_wait_product_back)
    Button btnOrderWaitProductBack;
    @BindView(R.id.btn_order_is_back_money)
    Button btnOrderIsBackMoney;
    @BindView(R.id.btn_order_back_success)
    Button btnOrderBackSuccess;

    @BindView(R.id.vp_sell_after)
    NoScrollViewPager vpSellAfter;
    /**
     * Same view as vpSellIn, since both use id vp_sell_in; initSellInViewPager looks it up again,
     * and every pager call in this class goes through this reference for both big types.
     */
    private ViewPager vp_sell_in;


    /**
     * -1 means not read yet, and getSelectBigOrder then falls back to the bigType extra. Only
     * setSelectBigOrder and that fallback write it, so it stays equal to the extra.
     */
    private int selectedBigOrder = -1;
    /**
     * Same scheme for the status index, filled from the smallType extra by getSelectSmallOrder.
     * Locals of the same name shadow it in refreshTabByBigType, loadBeforeData and
     * onActivityResult.
     */
    private int smallType = -1;

    @Override
    public int getChildId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated fields, which every later step here uses, so it must come first.
        ButterKnife.bind(this);
        initBackPressed();
        // Must precede the tab and pager setup: it copies saved positions into the Intent extras
        // that those steps read.
        loadBeforeData();
        initOrderStateTabs();
        initTitleTabs();
        initViewPager();
    }


    private void initViewPager() {
//初始化"进销存"
        initSellInViewPager();
        // Opens the stored status page without animation.
        vp_sell_in.setCurrentItem(getSelectSmallOrder(), false);
    }

    /**
     * Swaps the pager's pages to the set for bigType, 0 sell-in and 1 after-sale, and returns to
     * the stored status page. Any other bigType leaves the pages as they are. The adapter getters'
     * return values go unused; only their resetViews call matters here.
     */
    private void refreshTabByBigType(int bigType){
        // Read first: swapping the pages scrolls back to the old page and reports it as selected.
        int smallType = getSelectSmallOrder();
        if(bigType == 0){
            getInAdapter();
        }else if(bigType ==1){
            getAfterAdapter();
        }
        vp_sell_in.setCurrentItem(smallType,false);
    }


    /**
     * Each call inflates five new pages, view_order_list6 to view_order_list10, and runs init on
     * each; list index equals small type 0 to 4.
     */
    private List<View> getAfterViews(){
        BaseLayout view6 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list6,null);
        BaseLayout view7 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list7,null);
        BaseLayout view8 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list8,null);
        BaseLayout view9 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list9,null);
        BaseLayout view10 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list10,null);
        view6.init();
        view7.init();
        view8.init();
        view9.init();
        view10.init();
        List<View> sellAfterViews = new ArrayList<>();
        sellAfterViews.add(view6);
        sellAfterViews.add(view7);
        sellAfterViews.add(view8);
        sellAfterViews.add(view9);
        sellAfterViews.add(view10);
        return sellAfterViews;
    }

    /**
     * Creates an adapter only when the pager has none. Otherwise it replaces the existing
     * adapter's pages in place, registers a new page listener and returns that same adapter. Each
     * call inflates five new pages.
     */
    private PagerAdapter getInAdapter() {
        PagerAdapter adapter;
        if (vp_sell_in.getAdapter() == null) {
            adapter = new NoScrollPagerAdapter(getInViews());
        } else {
            ((NoScrollPagerAdapter) vp_sell_in.getAdapter()).resetViews(getInViews());
            vp_sell_in.setOnPageChangeListener(getPageChangeListener());
            adapter = vp_sell_in.getAdapter();
        }
        return adapter;
    }

    /**
     * After-sale counterpart of getInAdapter; the pager keeps one NoScrollPagerAdapter whose pages
     * alternate between the two sets.
     */
    private PagerAdapter getAfterAdapter() {
        PagerAdapter adapter;
        if(vp_sell_in.getAdapter() == null){
            //空的
            adapter = new NoScrollPagerAdapter(getAfterViews());
        }else{
            //已经初始化了
            ((NoScrollPagerAdapter)vp_sell_in.getAdapter()).resetViews(getAfterViews());
            vp_sell_in.setOnPageChangeListener(getPageChangeListener());
            adapter = vp_sell_in.getAdapter();
        }
        return adapter;
    }



    /**
     * Returns a new listener on each call; setOnPageChangeListener keeps only one, so the latest
     * registered is the active one.
     */
    private ViewPager.OnPageChangeListener getPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Acts only when the offset is 0, meaning the pager is aligned exactly on
                // position, not partway between two pages. It reapplies the big type from the
                // Intent, stores position as the small type with its highlight, then posts one
                // event.
                if (positionOffset == 0){
                    noRefreshSelectBigType(getBigType());
                    noRefreshSelectSmallOrder(position);
                    refreshPage();
                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    private void initSellInViewPager() {
        vp_sell_in = (ViewPager) findViewById(R.id.vp_sell_in);
        // With five pages, a limit of 5 keeps every page of the current set attached.
        vp_sell_in.setOffscreenPageLimit(5);
        // Big type 0 gets the sell-in set; any other value, -1 included, gets the after-sale set.
        vp_sell_in.setAdapter(getBigType()==0?getInAdapter():getAfterAdapter());
        vp_sell_in.setOnPageChangeListener(getPageChangeListener());
    }


    /**
     * Sell-in counterpart of getAfterViews: inflates view_order_list to view_order_list5 and runs
     * init on each; list index equals small type 0 to 4.
     */
    private List<View> getInViews() {
        BaseLayout view1 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list,null);
        BaseLayout view2 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list2,null);
        BaseLayout view3 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list3,null);
        BaseLayout view4 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list4,null);
        BaseLayout view5 = (BaseLayout) LayoutInflater.from(this).inflate(R.layout.view_order_list5,null);
        view1.init();
        view2.init();
        view3.init();
        view4.init();
        view5.init();
        List<View> sellInViews = new ArrayList<>();
        sellInViews.add(view1);
        sellInViews.add(view2);
        sellInViews.add(view3);
        sellInViews.add(view4);
        sellInViews.add(view5);
        return sellInViews;
    }

    /**
     * Restores what saveActivityData wrote. -1, also the default when nothing is stored, leaves
     * the Intent's own extras in effect.
     */
    private void loadBeforeData() {
        int bigType = ShareUtils.resetShare("orderList").getInt("bigOrder",-1);
        if(bigType!=-1)
            setSelectBigOrder(bigType);
        int smallType = ShareUtils.resetShare("orderList").getInt("smallOrder",-1);
        if(smallType!=-1)
            setSelectSmallOrder(smallType);

    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller, then resets both positions before finishing.
        setResult(RESULT_OK);
        clearShareData();
        finish();
    }

    /**
     * Sets both fields and both extras to -1. If saveActivityData runs after this, it stores -1
     * for both keys, which loadBeforeData treats as nothing saved.
     */
    private void clearShareData() {
        setSelectBigOrder(-1);
        setSelectSmallOrder(-1);
    }

    private void initBackPressed() {
        // The title's left image acts like the back key, including the result and the position
        // reset.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void saveActivityData() {
        // Stores the Intent extras, which setSelectBigOrder and setSelectSmallOrder keep equal to
        // the current selection.
        super.saveActivityData();
        ShareUtils.resetShare("orderList")
                .set("bigOrder",getBigType())
                .set("smallOrder",getSmallType())
                .commit();
    }

    /**
     * Highlights the first button in both rows; initTitleTabs then moves the highlight to the
     * stored small type in the row of the stored big type.
     */
    private void initOrderStateTabs() {
        //初始显示的是"全部"
        selectOrderStateSellIn(btnOrderAll);
        btnOrderAll.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnOrderWaitPay.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnOrderWaitSend.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnOrderHasSend.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnOrderFinish.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());

        selectOrderStateSellAfter(btnOrderAllAfter);
        btnOrderAllAfter.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnOrderWaitBack.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnOrderWaitProductBack.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnOrderIsBackMoney.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnOrderBackSuccess.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());

    }
    /**
     * Grays and deselects all five after-sale buttons, then marks selectOrder selected in blue, so
     * only one button in the row stays highlighted when selectOrder belongs to it.
     */
    private void selectOrderStateSellAfter(Button selectOrder) {
        //售后
        btnOrderAllAfter.setSelected(false);
        btnOrderWaitBack.setSelected(false);
        btnOrderWaitProductBack.setSelected(false);
        btnOrderIsBackMoney.setSelected(false);
        btnOrderBackSuccess.setSelected(false);

        btnOrderAllAfter.setTextColor(getResources().getColor(R.color.tab_gray));
        btnOrderWaitBack.setTextColor(getResources().getColor(R.color.tab_gray));
        btnOrderWaitProductBack.setTextColor(getResources().getColor(R.color.tab_gray));
        btnOrderIsBackMoney.setTextColor(getResources().getColor(R.color.tab_gray));
        btnOrderBackSuccess.setTextColor(getResources().getColor(R.color.tab_gray));

        selectOrder.setSelected(true);
        selectOrder.setTextColor(getResources().getColor(R.color.btn_more_blue));
    }

    /**
     * Same as selectOrderStateSellAfter, for the five sell-in buttons.
     */
    private void selectOrderStateSellIn(Button selectOrder) {

        //进销存
        btnOrderAll.setSelected(false);
        btnOrderWaitPay.setSelected(false);
        btnOrderWaitSend.setSelected(false);
        btnOrderHasSend.setSelected(false);
        btnOrderFinish.setSelected(false);

        btnOrderAll.setTextColor(getResources().getColor(R.color.tab_gray));
        btnOrderWaitPay.setTextColor(getResources().getColor(R.color.tab_gray));
        btnOrderWaitSend.setTextColor(getResources().getColor(R.color.tab_gray));
        btnOrderHasSend.setTextColor(getResources().getColor(R.color.tab_gray));
        btnOrderFinish.setTextColor(getResources().getColor(R.color.tab_gray));

        selectOrder.setSelected(true);
        selectOrder.setTextColor(getResources().getColor(R.color.btn_more_blue));
    }

    /**
     * noRefreshSelectBigType must come before selectSmallOrder, which picks the button row from
     * selectedBigOrder. Example: with extras bigType 1 and smallType 2, this shows the after-sale
     * panel, highlights btnOrderWaitProductBack and posts one event carrying 1 and 2.
     */
    private void initTitleTabs() {
        //初始显示的是进销存
        btnTabSellIn.setSelected(true);
        btnTabSellIn.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());
        btnTabAfterSell.setOnClickListener(OrderListListener.getInstance(this).getOnClickListener());

//初始化
        noRefreshSelectBigType(getBigType());
        selectSmallOrder(getSmallType());
        refreshPage();

    }

    /**
     * Reads the Intent extras, so callers must store the new position before calling.
     */
    private void refreshPage() {
        RefreshOrderEvent event = new RefreshOrderEvent();
        event.setBigType(getBigType());
        event.setSmallType(getSmallType());
        EventBus.getDefault().post(event);
    }

    /**
     * Reads the extra that setSelectBigOrder writes; 0 when absent, and -1 after clearShareData.
     */
    private int getBigType() {
        return getIntent().getIntExtra("bigType",0);
    }

    private int getSmallType() {
        return getIntent().getIntExtra("smallType",0);
    }

    @Override
    protected void titleClickRight(View v) {

    }

    @Override
    protected void titleClickLeft(View v) {

    }

    @Override
    protected TitleBean getTitleConfig() {
        return null;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        // Reuses the presenter when one is already set, so repeated calls return the same
        // instance.
        if (presenter == null) {
            presenter = new OrderListPresenter();
        }
        return presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaches the pages, page listener and back handler before the superclass teardown;
        // OrderListListener.detachView runs only after super.onDestroy.
        vp_sell_in.removeAllViews();
        vp_sell_in.setOnPageChangeListener(null);
        imgLeft.setOnClickListener(null);
        super.onDestroy();
        OrderListListener.detachView(this);
    }

    @Override
    public void onDetachToDecorView() {

        super.onDetachToDecorView();
    }

    /**
     * Shows the panel for position and stores it as the big type without posting. A value other
     * than 0 or 1 leaves the panels as they are but is still stored.
     */
    private void noRefreshSelectBigType(int position){
        if(position == 0){
//选择的是'进销存'
            refreshSellInUI();

        }else if(position == 1){
//选择的是'售后'
            refreshAfterSellUI();
        }
        setSelectBigOrder(position);
    }

    /**
     * Shows the sell-in panel at once, but resets to status 0, swaps the pages and posts only when
     * the stored big type is not already 0; a repeat tap does nothing more.
     */
    public void selectTabSellIn(){
        refreshSellInUI();
        if (getSelectBigOrder() != 0){
            // Example: from big 1, small 3, this stores big 0 and small 0, highlights btnOrderAll,
            // loads the sell-in pages and moves the pager to page 0.
            setTabPosition(0,0);
            refreshTabByBigType(getBigType());
            refreshPage();
        }
    }

    /**
     * The big type is set first, so the small type's highlight goes to the new big type's buttons.
     */
    private void setTabPosition(int bigType, int smallType) {
        noRefreshSelectBigType(bigType);
        noRefreshSelectSmallOrder(smallType);
    }

    private int getSelectBigOrder() {
        // Setting -1 through setSelectBigOrder puts the field back into this lazy state.
        if(selectedBigOrder == -1){
            selectedBigOrder = getBigType();
        }
        return selectedBigOrder;
    }

    /**
     * Keeps the field and the extra equal; getBigType, saveActivityData and refreshPage read the
     * extra.
     */
    private void setSelectBigOrder(int bigOrder) {
        getIntent().putExtra("bigType",bigOrder);
        selectedBigOrder = bigOrder;
    }

    private int getSelectSmallOrder(){
        if(smallType == -1){
            smallType = getSmallType();
        }
        return smallType;
    }

    private void setSelectSmallOrder(int smallType) {
        getIntent().putExtra("smallType",smallType);
        this.smallType = smallType;
    }

    private void refreshSellInUI() {
        btnTabSellIn.setSelected(true);
        btnTabAfterSell.setSelected(false);
        linearAfterSell.setVisibility(View.GONE);
        linearInSell.setVisibility(View.VISIBLE);
    }

    /**
     * After-sale counterpart of selectTabSellIn: it resets to status 0 on the after-sale pages
     * only when the stored big type is not already 1.
     */
    public void selectTabAfterSell() {
        refreshAfterSellUI();
        if(getSelectBigOrder() != 1){
            setTabPosition(1,0);
            refreshTabByBigType(getBigType());
            refreshPage();
        }
    }

    private void refreshAfterSellUI() {
        btnTabAfterSell.setSelected(true);
        btnTabSellIn.setSelected(false);
        linearInSell.setVisibility(View.GONE);
        linearAfterSell.setVisibility(View.VISIBLE);
    }


    /**
     * Highlights position in the row of the current big type. Only when it differs from the stored
     * small type does it store it and post; noRefreshSelectSmallOrder does the same without
     * posting.
     */
    private void selectSmallOrder(int position){
        if(selectedBigOrder==0){
//进销存
            refreshSmallTypeUIByPositionIn(position);
        }else if(selectedBigOrder==1){
//售后
            refreshSmallTypeUIByPositionAfter(position);
        }

        if(getSelectSmallOrder() != position){
            setSelectSmallOrder(position);
            refreshPage();
        }
    }
    private void noRefreshSelectSmallOrder(int position) {
        if(selectedBigOrder==0){
//进销存
            refreshSmallTypeUIByPositionIn(position);
        }else if(selectedBigOrder==1){
//售后
            refreshSmallTypeUIByPositionAfter(position);
        }

        if(getSelectSmallOrder() != position){
            setSelectSmallOrder(position);
        }
    }

    /**
     * Maps small type 0 to 4 onto the after-sale buttons in row order; any other value leaves the
     * highlight unchanged.
     */
    private void refreshSmallTypeUIByPositionAfter(int position) {
        switch (position){
            case 0:
//全部
                selectOrderStateSellAfter(btnOrderAllAfter);
                break;
            case 1:
//待申请退款
                selectOrderStateSellAfter(btnOrderWaitBack);
                break;
            case 2:
//待退货退款
                selectOrderStateSellAfter(btnOrderWaitProductBack);
                break;
            case 3:
//等待商家退款
                selectOrderStateSellAfter(btnOrderIsBackMoney);
                break;
            case 4:
//退款成功
                selectOrderStateSellAfter(btnOrderBackSuccess);
                break;
        }
    }

    /**
     * Maps 0 to 4 onto btnOrderAll, btnOrderWaitPay, btnOrderWaitSend, btnOrderHasSend and
     * btnOrderFinish; any other value changes nothing.
     */
    private void refreshSmallTypeUIByPositionIn(int position) {
        switch (position){
            case 0:
                selectOrderStateSellIn(btnOrderAll);
                break;
            case 1:
                selectOrderStateSellIn(btnOrderWaitPay);
                break;
            case 2:
                selectOrderStateSellIn(btnOrderWaitSend);
                break;
            case 3:
                selectOrderStateSellIn(btnOrderHasSend);
                break;
            case 4:
                selectOrderStateSellIn(btnOrderFinish);
                break;
        }
    }

    /**
     * Only moves the shared pager to the page index and posts; this class sets the highlight and
     * stores the small type only in the page listener.
     */
    public void selectOrderAll() {
        vp_sell_in.setCurrentItem(0,false);
        refreshPage();
    }

    public void selectOrderWaitPay() {
        vp_sell_in.setCurrentItem(1,false);
        refreshPage();
    }

    public void selectOrderWaitSend() {
        vp_sell_in.setCurrentItem(2,false);
        refreshPage();
    }

    public void selectOrderHasSend() {
        vp_sell_in.setCurrentItem(3,false);
        refreshPage();
    }

    public void selectOrderFinish() {
        vp_sell_in.setCurrentItem(4,false);
        refreshPage();
    }

    /**
     * Uses the same page indices as the sell-in row, since both rows drive the one pager whose
     * pages depend on the big type.
     */
    public void selectOrderAllAfter() {
        vp_sell_in.setCurrentItem(0,false);
        refreshPage();
    }

    public void selectOrderWaitBack() {
        vp_sell_in.setCurrentItem(1,false);
        refreshPage();
    }

    public void selectOrderWaitProductBack() {
        vp_sell_in.setCurrentItem(2,false);
        refreshPage();
    }

    public void selectOrderIsBackMoney() {
        vp_sell_in.setCurrentItem(3,false);
        refreshPage();
    }

    public void selectOrderBackSuccess() {
        vp_sell_in.setCurrentItem(4,false);
        refreshPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply with data jumps to its bigType and smallType, each 0 when absent;
        // other results change nothing. Unlike the tab methods, this swaps the pages and posts
        // even when the big type is unchanged.
        if(resultCode == RESULT_OK){
            if(data != null){
//直接选择一个页码
                int bigType = data.getIntExtra("bigType",0);
                int smallType = data.getIntExtra("smallType",0);
                setTabPosition(bigType,smallType);
                refreshTabByBigType(getBigType());
                refreshPage();
            }
        }

    }
}
