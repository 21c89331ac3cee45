/*
 * Hosts the wholesale order list as five inflated pages in a ViewPager, with a row of five buttons
 * acting as tabs. Indices 0 to 4 map to the all, wait-pay, wait-send, success and finish buttons
 * in both setPage and onClick, so both must stay in step with the order in getViews. A page
 * becomes current through a tab click, the "page" launch extra or a child result. Each time the
 * pager settles on a page, the matching button is highlighted and a RefreshWholeSaleOrderEvent
 * carrying that index is posted on the default EventBus.
 */
package com.jalmezo.mall.activity.wholesale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.adapter.NoScrollPagerAdapter;
import com.jalmezo.mall.bean.event.wholesaleorders_list.RefreshWholeSaleOrderEvent;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WholeSaleListActivity extends BaseActivity implements View.OnClickListener {

    protected ViewPager vp_wholesale;
    @BindView(R.id.btn_order_wait_pay)
    Button btnOrderWaitPay;
    @BindView(R.id.btn_order_wait_send)
    Button btnOrderWaitSend;
    @BindView(R.id.btn_order_success)
    Button btnOrderSuccess;
    @BindView(R.id.btn_order_finish)
    Button btnOrderFinish;
    @BindView(R.id.btn_order_all)
    Button btnOrderAll;
    /**
     * Holds the pager's pages in tab order; getViews appends to it and returns this same list.
     */
    private List<View> views = new ArrayList<View>();

    /**
     * R_PAGE and D_PAGE are both "page", so the launch extra and the result extra share one key,
     * the same one the detail screen writes.
     */
    public static final String R_PAGE = "page";
    public static final String D_PAGE = "page";

    @Override
    public int getChildId() {
        return R.layout.activity_whole_sale_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        configActionBar();
        initTopBtns();
        initViewPager();
        // The launch extra picks the starting tab and defaults to 0, the all tab; without smooth
        // scrolling the pager lands on it directly.
        vp_wholesale.setCurrentItem(getIntent().getIntExtra(D_PAGE, 0), false);
    }

    /**
     * 初始化view pager
     */
    private void initViewPager() {
        vp_wholesale = (ViewPager) findViewById(R.id.vp_wholesale);
        // A limit of 5 keeps all five pages alive, so switching tabs does not rebuild them.
        vp_wholesale.setOffscreenPageLimit(5);
        vp_wholesale.setAdapter(new NoScrollPagerAdapter(getViews()));
        vp_wholesale.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager rests exactly on position, so the highlight and
                // refresh happen once the page settles, not on every frame of a swipe.
                if (positionOffset == 0) {
                    setPage(position);
                    refreshPage(position);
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

    /**
     * 刷新某页
     * @param i
     */
    private void refreshPage(int i) {
        // The index tells subscribers of the default EventBus which of the five lists the event
        // concerns.
        EventBus.getDefault().post(new RefreshWholeSaleOrderEvent(i));
    }

    /**
     * 初始化按钮
     */
    private void initTopBtns() {
        // The all tab starts selected, matching page 0.
        btnOrderAll.setSelected(true);
        btnOrderAll.setOnClickListener(this);
        btnOrderWaitPay.setOnClickListener(this);
        btnOrderWaitSend.setOnClickListener(this);
        btnOrderSuccess.setOnClickListener(this);
        btnOrderFinish.setOnClickListener(this);
    }

    @Override
    protected void titleClickRight(View v) {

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
        titleBean.setTitle("批发订单");
        return titleBean;
    }

    /**
     * 设置选中页
     * @param page
     */
    private void setPage(int page) {
        // Clearing first leaves at most one button selected; an index outside 0 to 4 leaves none
        // selected.
        cancelAllSelected();
        switch (page) {
            case 0:
                btnOrderAll.setSelected(true);
                break;
            case 1:
                btnOrderWaitPay.setSelected(true);
                break;
            case 2:
                btnOrderWaitSend.setSelected(true);
                break;
            case 3:
                btnOrderSuccess.setSelected(true);
                break;
            case 4:
                btnOrderFinish.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A click selects its button and jumps the pager without animation; when the page actually
        // changes, the settle callback then re-applies the highlight and posts the refresh.
        cancelAllSelected();
        switch (v.getId()) {
            case R.id.btn_order_all:
                btnOrderAll.setSelected(true);
                vp_wholesale.setCurrentItem(0, false);
                break;
            case R.id.btn_order_wait_pay:
                btnOrderWaitPay.setSelected(true);
                vp_wholesale.setCurrentItem(1, false);
                break;
            case R.id.btn_order_wait_send:
                btnOrderWaitSend.setSelected(true);
                vp_wholesale.setCurrentItem(2, false);
                break;
            case R.id.btn_order_success:
                btnOrderSuccess.setSelected(true);
                vp_wholesale.setCurrentItem(3, false);
                break;
            case R.id.btn_order_finish:
                btnOrderFinish.setSelected(true);
                vp_wholesale.setCurrentItem(4, false);
                break;
        }
    }

    /**
     * 去除所有选中
     */
    private void cancelAllSelected() {
        btnOrderAll.setSelected(false);
        btnOrderFinish.setSelected(false);
        btnOrderSuccess.setSelected(false);
        btnOrderWaitPay.setSelected(false);
        btnOrderWaitSend.setSelected(false);
    }

    public List<View> getViews() {
        // Pages are inflated without a parent, and the order here is the tab order 0 to 4 used by
        // setPage and onClick.
        View v1 = LayoutInflater.from(this).inflate(R.layout.view_wholesale_order_list, null);
        View v2 = LayoutInflater.from(this).inflate(R.layout.view_wholesale_order_list2, null);
        View v3 = LayoutInflater.from(this).inflate(R.layout.view_wholesale_order_list3, null);
        View v4 = LayoutInflater.from(this).inflate(R.layout.view_wholesale_order_list4, null);
        View v5 = LayoutInflater.from(this).inflate(R.layout.view_wholesale_order_list5, null);
        views.add(v1);
        views.add(v2);
        views.add(v3);
        views.add(v4);
        views.add(v5);
        return views;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            int page = data.getIntExtra(R_PAGE, 0);
            //如果不是改变页了，则需要刷新现有页
            if(page == vp_wholesale.getCurrentItem()) {
                refreshPage(page);
            } else {
                vp_wholesale.setCurrentItem(page, false);
            }
            // RESULT_OK is passed upward without data, so this screen's own caller only learns
            // that something changed.
            setResult(RESULT_OK);
        }

    }
}
