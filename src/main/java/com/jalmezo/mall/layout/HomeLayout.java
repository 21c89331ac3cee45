/*
 * Builds the merchant home screen: money and account summary, store-order counters, a
 * wholesale-order section, a bill entry and pull-to-refresh. onFinishInflate registers with
 * EventBus and then wires each area in a fixed order, and each area asks the shared presenter for
 * its data. The presenter answers through the IHomeLayoutView callbacks, which write into the
 * views cached here. The user type from Mall.getSuperApp() decides which money panel, labels and
 * wholesale section are shown and requested. onDetachedFromWindow clears the click and refresh
 * listeners and unregisters from EventBus.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.bill.AgentBillActivity;
import com.jalmezo.mall.activity.bill.BillActivity;
import com.jalmezo.mall.activity.wholesale.WholeSaleListActivity;
import com.jalmezo.mall.bean.event.main_home.RefreshHomeScrollEvent;
import com.jalmezo.mall.bean.event.main_home.StopRefreshEvent;
import com.jalmezo.mall.bean.response.NetAmount;
import com.jalmezo.mall.bean.response.NetOrderNum;
import com.jalmezo.mall.mvp.listener.MainListener;
import com.jalmezo.mall.mvp.p.layout.HomeLayoutPresenter;
import com.jalmezo.mall.mvp.v.layout.IHomeLayoutView;
import com.jalmezo.mall.view.DrawTextView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Casts to LinearLayout, TextView and so on fail at run time if the inflated layout gives these
 * ids a different view type.
 */
@SuppressWarnings("all")
public class HomeLayout extends BaseLayout<IHomeLayoutView, HomeLayoutPresenter>
        implements IHomeLayoutView {
    private TextView txtLeft;
    private TextView txt_right;
    private LinearLayout linearWaitPay;
    private LinearLayout linearWaitSend;
    private LinearLayout lineartxtHasSend;
    private LinearLayout linearOrderFinish;
    private LinearLayout linearWaitBackMoney;
    private LinearLayout linearWaitBackProduct;
    private LinearLayout linearHasBackMoney;
    private LinearLayout linearBackMoneySuccess;

    private LinearLayout layoutCashPanel;
    private XRefreshView mXRefreshView;
    /**
     * Made lazily by createPresenter, so the many createPresenter() calls in this class all reach
     * this one presenter.
     */
    private HomeLayoutPresenter mHomeLayoutPresenter;
    private TextView txt_wait_pay_num, txt_wait_send_num, txt_has_send_num, txt_order_finish_num, txt_wait_back_money_num, txt_wait_back_product_num, txt_has_back_money_num, txt_back_money_success_num;
    /**
     * True until the first focus gain, which starts one automatic refresh and then clears it.
     */
    private boolean isFirstHome = true;
    private LinearLayout layout_wholesale_wait_pay, linear_wholesale_wait_send, layout_wholesale_order_finish, linear_wholesale_cancel,layout_bill;


    public HomeLayout(Context context) {
        super(context);
    }

    public HomeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public HomeLayoutPresenter createPresenter() {
        // Creates the presenter on first use and returns the same instance afterwards.
        if (mHomeLayoutPresenter == null) {
            mHomeLayoutPresenter = new HomeLayoutPresenter();
        }
        return mHomeLayoutPresenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Everything below needs a real Activity and live data, so none of it runs when the layout
        // is drawn in edit mode.
        if (!isInEditMode()) {
            // Registers before any presenter request goes out, so the @Subscribe methods are
            // already active.
            EventBus.getDefault().register(this);
            initMoney();
            // The refresh view is set up before initOrderNums asks for counts, because
            // refreshOrderNum calls stopRefresh on it.
            initRefreshView();
            initTitleBar();
            initOrderBtns();
            initOrderNums();
            initCash();
            initBill();
            initWholeSaleBtns();
            initRoleMoney();
        }
    }

    /**
     * Picks the label above the money amount: user type 2 and user type 3 each get their own text,
     * and any other type keeps the label from the layout.
     */
    private void initRoleMoney() {
        TextView txt_back_money=findViewById(R.id.txt_back_money);
        if(Mall.getSuperApp().getUserType()==2){
            txt_back_money.setText("待收款金额");
        }else if(  Mall.getSuperApp().getUserType()==3){
            txt_back_money.setText("应还款金额");
        }

    }

    /**
     * 加载各种订单BUTTON事件
     */
    private void initWholeSaleBtns() {
        // User type 1 hides the whole wholesale title and button row and requests no wholesale
        // data. Every other type loads the counts and the amount due, then shows the section.
        if (Mall.getSuperApp().getUserType() == 1) {
            getViewById(R.id.drawtxt_wholesale_title).setVisibility(GONE);
            getViewById(R.id.layout_wholesale_order_btns).setVisibility(GONE);
        } else {
            createPresenter().loadWholesaleNums();
            //应还金额
            createPresenter().waiPayMoney();
            getViewById(R.id.drawtxt_wholesale_title).setVisibility(VISIBLE);
            getViewById(R.id.layout_wholesale_order_btns).setVisibility(VISIBLE);
            layout_wholesale_wait_pay = (LinearLayout) findViewById(R.id.layout_wholesale_wait_pay);
            // The four buttons open the same list screen and differ only in the "page" extra: 1
            // for this button, then 2, 3 and 4 below. All four use the WHOLESALE_ORDER_LIST
            // request code, so MainActivity gets the same result code whichever tab was opened.
            layout_wholesale_wait_pay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WholeSaleListActivity.class);
                    intent.putExtra("page", 1);
                    getActivity().startActivityForResult(intent, MainActivity.WHOLESALE_ORDER_LIST);
                }
            });
            linear_wholesale_wait_send = (LinearLayout) findViewById(R.id.linear_wholesale_wait_send);
            linear_wholesale_wait_send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WholeSaleListActivity.class);
                    intent.putExtra("page", 2);
                    getActivity().startActivityForResult(intent, MainActivity.WHOLESALE_ORDER_LIST);
                }
            });
            layout_wholesale_order_finish = (LinearLayout) findViewById(R.id.layout_wholesale_order_finish);
            layout_wholesale_order_finish.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WholeSaleListActivity.class);
                    intent.putExtra("page", 3);
                    getActivity().startActivityForResult(intent, MainActivity.WHOLESALE_ORDER_LIST);
                }
            });
            linear_wholesale_cancel = (LinearLayout) findViewById(R.id.linear_wholesale_cancel);
            linear_wholesale_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WholeSaleListActivity.class);
                    intent.putExtra("page", 4);
                    getActivity().startActivityForResult(intent, MainActivity.WHOLESALE_ORDER_LIST);
                }
            });
        }

    }

    private void initBill() {
        layout_bill = (LinearLayout) findViewById(R.id.layout_bill);
        layout_bill.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // User type 2 opens the agent bill screen and every other type opens the general
                // one. Both use request code 6, so the result does not show which screen was used.
                if(Mall.getSuperApp().getUserType()==2){
                    Intent intent = new Intent(getActivity(), AgentBillActivity.class);
                    getActivity().startActivityForResult(intent, 6);
                }else {
                    Intent intent = new Intent(getActivity(), BillActivity.class);
                    getActivity().startActivityForResult(intent, 6);
                }

            }
        });
    }

    // 获取金额和账号
    private void initMoney() {
        // The panel is chosen first, so the money values coming back from checkMoney land in views
        // that are already shown or hidden correctly.
        initMoneyPanel();
        // Writes a default store name to the "store" preferences before the first account query,
        // keeping a name already saved; refreshStore later writes the same key.
        if (ShareUtils.resetShare("store").getString("store_name").length() == 0)
            ShareUtils.resetShare("store").set("store_name", "示例门店").commit();
        // The money query fills the panel through setAmountData, and the account query fills the
        // store name through refreshStore.
        createPresenter().checkMoney();
        createPresenter().checkAccount();
    }

    /**
     * User type 1 shows the clickable cash panel and hides linear_b2b. Other types show linear_b2b
     * and hide the cash panel, with no listener on it.
     */
    private void initMoneyPanel() {
        if (Mall.getSuperApp().getUserType() == 1) {
            getViewById(R.id.relative_cash_panel).setVisibility(VISIBLE);
            getViewById(R.id.linear_b2b).setVisibility(GONE);
            getViewById(R.id.relative_cash_panel).setOnClickListener(MainListener.getInstance((MainActivity) getActivity()).getOnClickListener());

        } else {
            getViewById(R.id.relative_cash_panel).setVisibility(GONE);
            getViewById(R.id.linear_b2b).setVisibility(VISIBLE);
        }
    }

    /**
     * 订单数量
     */
    private void initOrderNums() {
        txt_wait_pay_num = (TextView) getViewById(R.id.txt_wait_pay_num);
        txt_wait_send_num = (TextView) getViewById(R.id.txt_wait_send_num);
        txt_has_send_num = (TextView) getViewById(R.id.txt_has_send_num);
        txt_order_finish_num = (TextView) getViewById(R.id.txt_order_finish_num);
        txt_wait_back_money_num = (TextView) getViewById(R.id.txt_wait_back_money_num);
        txt_wait_back_product_num = (TextView) getViewById(R.id.txt_wait_back_product_num);
        txt_has_back_money_num = (TextView) getViewById(R.id.txt_has_back_money_num);
        txt_back_money_success_num = (TextView) getViewById(R.id.txt_back_money_success_num);
        createPresenter().getOrderNums();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes everything onFinishInflate set up. Each field is null-checked because some are
        // assigned only on one user-type branch: the wholesale buttons, for example, stay null for
        // user type 1.
        mXRefreshView.setXRefreshViewListener(null);
        if (layoutCashPanel != null) layoutCashPanel.setOnClickListener(null);
        if (linearWaitPay != null) linearWaitPay.setOnClickListener(null);
        if (linearWaitSend != null) linearWaitSend.setOnClickListener(null);
        if (lineartxtHasSend != null) lineartxtHasSend.setOnClickListener(null);
        if (linearOrderFinish != null) linearOrderFinish.setOnClickListener(null);
        if (linearWaitBackMoney != null) linearWaitBackMoney.setOnClickListener(null);
        if (linearWaitBackProduct != null) linearWaitBackProduct.setOnClickListener(null);
        if (linearHasBackMoney != null) linearHasBackMoney.setOnClickListener(null);
        if (linearBackMoneySuccess != null) linearBackMoneySuccess.setOnClickListener(null);
        if (layout_wholesale_wait_pay != null) layout_wholesale_wait_pay.setOnClickListener(null);
        if (linear_wholesale_wait_send != null)
            linear_wholesale_wait_send.setOnClickListener(null);
        if (layout_wholesale_order_finish != null)
            layout_wholesale_order_finish.setOnClickListener(null);
        if (linear_wholesale_cancel != null) linear_wholesale_cancel.setOnClickListener(null);
        if(layout_bill!=null)layout_bill.setOnClickListener(null);
        // This view gets its listener only for user type 1, but clearing it for every type does no
        // harm.
        getViewById(R.id.relative_cash_panel).setOnClickListener(null);
        if (txtLeft != null) txtLeft.setOnClickListener(null);
        if (txt_right != null) txt_right.setOnClickListener(null);
        // EventBus is unregistered last, after the superclass has handled the detach.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 上下拉动刷新
     */
    private void initRefreshView() {
        mXRefreshView = (XRefreshView) getViewById(R.id.xrefresh_home);
        // Refresh here is manual pull-down only: no auto refresh on start, no pull-up loading, and
        // a pinned time of 0.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setPinnedTime(0);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull repeats the start-up requests: initMoney re-runs the money and account
                // queries and the default store-name check, then the order counts are fetched
                // again. Wholesale data is fetched again only for non-type-1 users, the same rule
                // initWholeSaleBtns uses.
                initMoney();
                createPresenter().getOrderNums();
                if (Mall.getSuperApp().getUserType() != 1) {
                    createPresenter().loadWholesaleNums();
                    //应还金额
                    createPresenter().waiPayMoney();
                }
            }
        });
    }

    /**
     * 初始化收银台事件
     */
    private void initCash() {
        layoutCashPanel = (LinearLayout) getViewById(R.id.layout_cash_panel);
        // The cash panel, the eight order buttons and the title bar buttons all share the click
        // listener from MainListener, so routing by view id happens there.
        layoutCashPanel.setOnClickListener(MainListener.getInstance((MainActivity) getActivity()).getOnClickListener());
    }

    /**
     * 加载各种订单BUTTON事件
     */
    private void initOrderBtns() {
        linearWaitPay = (LinearLayout) getViewById(R.id.linear_wait_pay);
        linearWaitSend = (LinearLayout) getViewById(R.id.linear_wait_send);
        lineartxtHasSend = (LinearLayout) getViewById(R.id.linear_has_send);
        linearOrderFinish = (LinearLayout) getViewById(R.id.linear_order_finish);
        linearWaitBackMoney = (LinearLayout) getViewById(R.id.linear_wait_back_money);
        linearWaitBackProduct = (LinearLayout) getViewById(R.id.linear_wait_back_product);
        linearHasBackMoney = (LinearLayout) getViewById(R.id.linear_has_back_money);
        linearBackMoneySuccess = (LinearLayout) getViewById(R.id.linear_back_money_success);
        // Here getContext() is cast to MainActivity directly. initCash and initMoneyPanel go
        // through getActivity(), which returns the same context cast to Activity.
        linearWaitPay.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
        linearWaitSend.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
        lineartxtHasSend.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
        linearOrderFinish.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
        linearWaitBackMoney.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
        linearWaitBackProduct.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
        linearHasBackMoney.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
        linearBackMoneySuccess.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());

    }

    /**
     * toolbar 设置
     */
    private void initTitleBar() {
        txtLeft = (TextView) getViewById(R.id.txt_left);
        txt_right = (TextView) getViewById(R.id.txt_right);
        if (!isInEditMode()) {
            txtLeft.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
            txt_right.setOnClickListener(MainListener.getInstance((MainActivity) getContext()).getOnClickListener());
            // Adjusts the toolbar_main height through the BaseLayout helper.
            setToobarHeight(R.id.toolbar_main);
        }

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Starts the refresh only on the first focus gain. Later focus changes do nothing, so
        // reloading after that needs a pull or a RefreshHomeScrollEvent.
        if (gainFocus && isFirstHome) {
            mXRefreshView.startRefresh();
            isFirstHome = false;
        }
    }

    /**
     * Handles the RefreshHomeScrollEvent posted on EventBus: it scrolls to the top before starting
     * the refresh, so the pull-down header can be seen while the data reloads.
     */
    @Subscribe
    public void refreshScrollView(RefreshHomeScrollEvent event) {
        XScrollView xscroll_home = (XScrollView) getViewById(R.id.xscroll_home);
        xscroll_home.scrollTo(0, 0);
        mXRefreshView.startRefresh();

    }

    @Override
    public Activity getActivity() {
        // Returns null in edit mode. Otherwise it expects the hosting context to be an Activity,
        // and the cast fails if it is not.
        return isInEditMode() ? null : (Activity) getContext();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }


    /**
     * Ends the refresh animation when any component posts StopRefreshEvent, for example when a
     * load does not reach refreshOrderNum.
     */
    @Subscribe
    public void stopRefresh(StopRefreshEvent event) {
        mXRefreshView.stopRefresh();
    }

    @Override
    public void setAmountData(NetAmount netAmount) {
        // Writes the same two formatted values into a different pair of views for each type: user
        // type 1 uses the views with the "2" suffix, and other types use the plain ones.
        if (Mall.getSuperApp().getUserType() == 1) {
            TextView txt_total_money2 = (TextView) getViewById(R.id.txt_total_money2);
            TextView txt_amount_money2 = (TextView) getViewById(R.id.txt_amount_money2);
            txt_total_money2.setText(NumberUtil.formatCommaPrice(netAmount.getTotal_price()));
            txt_amount_money2.setText(NumberUtil.formatCommaPrice(netAmount.getNow_price()));
        } else {
            TextView txt_total_money = (TextView) getViewById(R.id.txt_total_money);
            TextView txt_amount_money = (TextView) getViewById(R.id.txt_amount_money);
            txt_total_money.setText(NumberUtil.formatCommaPrice(netAmount.getTotal_price()));
            txt_amount_money.setText(NumberUtil.formatCommaPrice(netAmount.getNow_price()));
        }
    }

    @Override
    public void refreshOrderNum(List<NetOrderNum> orderNums) {
        // Every counter is set back to "0" first. Statuses missing from the list then show 0, and
        // the two summed return statuses below start from zero instead of from the previous
        // refresh.
        txt_wait_pay_num.setText("0");
        txt_wait_send_num.setText("0");
        txt_has_send_num.setText("0");
        txt_order_finish_num.setText("0");
        txt_wait_back_money_num.setText("0");
        txt_wait_back_product_num.setText("0");
        txt_has_back_money_num.setText("0");
        txt_back_money_success_num.setText("0");
        for (int i = 0; i < orderNums.size(); i++) {
            NetOrderNum orderNum = orderNums.get(i);
            // Statuses not matched by any case are ignored.
            switch (orderNum.getO_status()) {
                case NetOrderNum.WAIT_PAY://待付款
                    txt_wait_pay_num.setText("" + orderNum.getTotal());
                    break;
                case NetOrderNum.HAS_PAY://待发货
                    txt_wait_send_num.setText("" + orderNum.getTotal());
                    break;
                case NetOrderNum.HAS_SEND://已发货
                    txt_has_send_num.setText("" + orderNum.getTotal());
                    break;
                case NetOrderNum.FINSH_ORDER://已签收
                    txt_order_finish_num.setText("" + orderNum.getTotal());
                    break;
                case NetOrderNum.WAIT_BACK_MONEY://待退款
                    txt_wait_back_money_num.setText("" + orderNum.getTotal());
                    break;
                case NetOrderNum.WAIT_BACK_PRODUCT://待退货
                // Both return statuses add into one counter, which is read back from its text. For
                // example, totals 2 and 3 give 0 + 2 = 2 and then 2 + 3 = "5".
                case NetOrderNum.HAS_BACK_PRODUCT:
                    String str = txt_wait_back_product_num.getText().toString();
                    txt_wait_back_product_num.setText("" + (orderNum.getTotal() + NumberUtil.getIntFromString(str)));
                    break;
                case NetOrderNum.BACK_SUCCESS://退款成功
                    txt_back_money_success_num.setText("" + orderNum.getTotal());
                    break;
                case NetOrderNum.IS_BACK://已退货已退款
                    txt_has_back_money_num.setText("" + orderNum.getTotal());
                    break;
            }
        }
        // The order-count response is what ends a pull-to-refresh, even when the money and
        // wholesale replies have not come in yet.
        mXRefreshView.stopRefresh();
    }

    @Override
    public void refreshStore(String store_name) {
        DrawTextView txt_main = (DrawTextView) getViewById(R.id.txt_main);
        txt_main.setText(store_name);
        // Saves the returned name under the same key that initMoney checks, so the next start sees
        // a non-empty name and does not write the default.
        ShareUtils.resetShare("store").set("store_name", store_name).commit();
    }

    @Override
    public void refreshWholesaleOrderNum(Map<String, Integer> netOrderNum) {
        TextView txt_wholesale_wait_pay_num = (TextView) getViewById(R.id.txt_wholesale_wait_pay_num);
        TextView txt_wholesale_wait_send_num = (TextView) getViewById(R.id.txt_wholesale_wait_send_num);
        TextView txt_wholesale_order_finish_num = (TextView) getViewById(R.id.txt_wholesale_order_finish_num);
        TextView txt_wholesale_cancel_num = (TextView) getViewById(R.id.txt_wholesale_cancel_num);

        // Keys missing from the map show "0". For example, {"unpaid": 3} shows 3 on the unpaid
        // button and 0 on the other three.
        txt_wholesale_wait_pay_num.setText(netOrderNum.get("unpaid") == null ? "0" : ("" + String.valueOf(netOrderNum.get("unpaid"))));
        txt_wholesale_wait_send_num.setText(netOrderNum.get("unsent") == null ? "0" : ("" + String.valueOf(netOrderNum.get("unsent"))));
        txt_wholesale_order_finish_num.setText(netOrderNum.get("complete") == null ? "0" : ("" + String.valueOf(netOrderNum.get("complete"))));
        txt_wholesale_cancel_num.setText(netOrderNum.get("canceled") == null ? "0" : ("" + String.valueOf(netOrderNum.get("canceled"))));
    }

    @Override
    public void setWaitPayMoney(double total_amount) {
        TextView txt_back_amount = (TextView) getViewById(R.id.txt_back_amount);
        // Shows the amount from waiPayMoney with comma grouping from formatCommaPrice.
        txt_back_amount.setText(""+NumberUtil.formatCommaPrice(total_amount));
    }

    /**
     * Handles a NetAmount posted on EventBus. Unlike setAmountData it does not check the user type
     * and always writes to the plain txt_total_money and txt_amount_money views.
     */
    @Subscribe
    public void refreshAmount(NetAmount netAmount) {
        TextView txt_total_money = (TextView) getViewById(R.id.txt_total_money);
        TextView txt_amount_money = (TextView) getViewById(R.id.txt_amount_money);
        txt_total_money.setText(NumberUtil.formatCommaPrice(netAmount.getTotal_price()));
        txt_amount_money.setText(NumberUtil.formatCommaPrice(netAmount.getNow_price()));
    }

}
