/*
 * Shows wholesale orders in the "unrepaid" state for the uid passed in the launching intent, lets
 * the user select rows, and sends the selected order numbers to the cancel or confirm-receipt
 * calls of WholesaleOrderService. The bills list is shared state: the nested BillsAdapter reads it
 * for its count and binding, row toggles write hasSelected into it, and getTotalMoney sums the
 * selected rows to enable or disable both buttons. A refresh resets paging to page 0 and replaces
 * the list, while load-more, enabled only for user type 3, appends later pages. User type 2 sees
 * select icons and the cancel layout, gets its total summed from loaded rows, and opens
 * AgentSaleDetailActivity; user type 3 gets its total from getWaitPayMoney. A successful action or
 * a detail screen returning RESULT_OK triggers a refresh.
 */
package com.jalmezo.mall.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.TimeUtils;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.activity.wholesale.AgentSaleDetailActivity;
import com.jalmezo.mall.activity.wholesale.PhysicalSaleDetailActivity;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.NetWaitBackBean;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.m.WholeSaleOrderListItem;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单
 */
public class BillActivity extends BaseActivity {

    /**
     * Opens the cancel-order dialog when clicked (see initPay); its enabled state follows
     * getTotalMoney() > 0.
     */
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * Opens the confirm-receipt dialog; enabled under the same selected-total rule as btnPay.
     */
    @BindView(R.id.btn_sure_back)
    Button btnSureBack;
    /**
     * Looked up by id in initSelectAll rather than bound, and kept as a field so onDestroy can
     * clear its listener.
     */
    private LinearLayout layout_select_all;
    private BillsAdapter mAdapter;
    /**
     * Highest page number whose rows are in bills: 0 after a refresh, raised by one for each
     * load-more request.
     */
    private int maxPage = 0;
    /**
     * Set when a load-more page comes back empty; further onLoadMore calls then send nothing until
     * the next refresh resets it.
     */
    private boolean noMoreData = false;
    /**
     * The one list behind the adapter; it is changed in place (clear, addAll, remove) and never
     * reassigned, so the adapter sees each change after notifyDataSetChanged.
     */
    private List<WholeSaleOrderListItem> bills = new ArrayList<>();
    @BindView(R.id.xrefresh_bill)
    XRefreshView xrefreshBill;
    @BindView(R.id.txt_total_money)
    TextView txtTotalMoney;
    @BindView(R.id.txt_bottom_money)
    TextView txtBottomMoney;
    /**
     * Built lazily by its getter and reused on later clicks.
     */
    private HintDialog cancelOrderDialog;
    private HintDialog sureBackDialog;

    @Override
    public int getChildId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so the caller receives RESULT_OK whenever this screen closes,
        // whatever the user did.
        setResult(RESULT_OK);
        // Must run before the init calls below, since they use btnPay, xrefreshBill and the money
        // text views.
        ButterKnife.bind(this);
        configActionBar();
        // Ends with startRefresh, which starts the first page-0 load.
        initRecycler();
        initSelectAll();
        initPay();
        initBusinessMoney();
        initTitle();
    }

    private void initTitle() {
        // Only user type 2 swaps the header label and title text; other types keep the layout's
        // own text.
        if (Mall.getSuperApp().getUserType() == 2) {
            TextView txt_title_money = (TextView) findViewById(R.id.txt_title_money);
            TextView txt_bill_title = (TextView) findViewById(R.id.txt_bill_title);
            txt_title_money.setText(getResources().getString(R.string.bill_top_hint2));
            txt_bill_title.setText("收款账单");
        }
    }

    private void initBusinessMoney() {
        // Only user type 3 asks the server for the total; type 2 computes it from the loaded rows
        // in calculateTotalMoney, and other types leave the total text as it is.
        if (Mall.getSuperApp().getUserType() == 3) {
            WholesaleOrderService.getWaitPayMoney(new ObjectCallback<NetWaitBackBean>() {
                @Override
                public void objectOnSuccess(NetWaitBackBean netWaitBackBean) {
                    // The amount string is parsed to a double, formatted with comma grouping and
                    // prefixed with the yuan sign; the same value then decides the bottom hint.
                    txtTotalMoney.setText("¥ " + NumberUtil.formatCommaPrice(NumberUtil.getDoubleFromString(netWaitBackBean.getTotal_amount())));
                    setBottomText(NumberUtil.getDoubleFromString(netWaitBackBean.getTotal_amount()));
                }

                // A failed fetch leaves the previous total and hint on screen.
                @Override
                public void objectOnFailure(String message) {
                }
            });
        }
    }

    private void initPay() {
        // Neither button calls the server directly; each only shows a confirmation dialog whose
        // positive button sends the request.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCancelOrderDialog().show();
            }
        });
        btnSureBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSureBackDialog().show();
            }
        });
    }


    public final static String D_MONEY = "total_money";

    @Override
    protected void onDestroy() {
        // Clearing the listeners drops the anonymous classes' references back to this activity
        // before it is destroyed.
        btnPay.setOnClickListener(null);
        btnSureBack.setOnClickListener(null);
        layout_select_all.setOnClickListener(null);
        super.onDestroy();
    }

    /**
     * State filter sent with every getOrderList request, for refresh and for load-more alike.
     */
    private static final String stateStr = "unrepaid";


    /**
     * 取消订单弹窗
     *
     * @return
     */
    protected HintDialog getCancelOrderDialog() {
        // The listeners read the current selection when clicked, so the cached dialog stays
        // correct across reuse.
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new HintDialog(this).setMessage("确定要取消订单吗？")
                    .setPositiveName("确定").setNegativeName("取消")
                    .setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining sends nothing; it only re-evaluates both buttons from the
                            // current selection.
                            btnPay.setEnabled(getTotalMoney() > 0);
                            btnSureBack.setEnabled(getTotalMoney() > 0);
                        }
                    })
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the order numbers of all rows selected at the moment of the
                            // click.
                            cancelOrder();
                        }
                    });
        }
        return cancelOrderDialog;
    }

    /**
     * 确认还款弹窗
     *
     * @return
     */
    protected HintDialog getSureBackDialog() {
        if (sureBackDialog == null) {
            sureBackDialog = new HintDialog(this).setMessage("是否确认收款？")
                    .setPositiveName("是").setNegativeName("否")
                    .setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as the cancel dialog: declining only re-evaluates both buttons.
                            btnPay.setEnabled(getTotalMoney() > 0);
                            btnSureBack.setEnabled(getTotalMoney() > 0);
                        }
                    })
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sureBack();
                        }
                    });
        }
        return sureBackDialog;
    }

    /**
     * 确认还款
     */
    private void sureBack() {
        //判断所有订单是否都可以确认还款
        if (!allCanSureBack()) {
            // One selected row that cannot be confirmed blocks the whole request; nothing is sent
            // for the other rows.
            ToastUtil.longs("有订单不能确认还款！");
        } else {
            WholesaleOrderService.sureHasBack(getSelectedOrderSn(), new CommitMsgCallback() {
                @Override
                public void commitOnSuccess(MsgResult msgResult) {
                    ToastUtil.longs(msgResult.getMsg());
                    // Only status 1 counts as success and triggers a list refresh plus a server
                    // total reload. The new rows replace bills only when the refresh's own
                    // callback runs, so the button check below still sees the old selection.
                    if (msgResult.getStatus() == 1) {
                        xrefreshBill.startRefresh();
                        initBusinessMoney();
                    }
                    btnPay.setEnabled(getTotalMoney() > 0);
                    btnSureBack.setEnabled(getTotalMoney() > 0);
                }

                @Override
                public void commitOnFailure(String message) {
                    ToastUtil.longs(message);
                    btnPay.setEnabled(getTotalMoney() > 0);
                    btnSureBack.setEnabled(getTotalMoney() > 0);
                }
            });
        }
    }

    /**
     * 判断订单是否都能确认还款
     *
     * @return
     */
    private boolean allCanSureBack() {
        // Checks the selected bills, the ones sent. An empty selection passes.
        for (int i = 0; i < bills.size(); i++) {
            if (bills.get(i).isHasSelected() && !bills.get(i).isCanSureBack()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Unlike sureBack, no per-row check is made before sending the selected order numbers.
        WholesaleOrderService.cancelOrderAgent(getSelectedOrderSn(), new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult msgResult) {
                ToastUtil.longs(msgResult.getMsg());
                if (msgResult.getStatus() == 1) {
                    xrefreshBill.startRefresh();
                    initBusinessMoney();
                }
                btnPay.setEnabled(getTotalMoney() > 0);
                btnSureBack.setEnabled(getTotalMoney() > 0);
            }

            @Override
            public void commitOnFailure(String message) {
                // The server message is shown and the buttons are re-evaluated; the list is left
                // unchanged.
                ToastUtil.longs(message);
                btnPay.setEnabled(getTotalMoney() > 0);
                btnSureBack.setEnabled(getTotalMoney() > 0);
            }
        });
    }

    /**
     * 获取选中的订单号列表
     *
     * @return
     */
    private List<String> getSelectedOrderSn() {
        // Keeps list order and collects getOrderid values, not getId.
        List<String> ordersns = new ArrayList<>();
        for (int i = 0; i < bills.size(); i++) {
            if (bills.get(i).isHasSelected()) {
                ordersns.add(bills.get(i).getOrderid());
            }
        }
        return ordersns;
    }

    private void submitPay(int payWay) {
    }

    @Override
    protected void titleClickRight(View v) {

    }

    /**
     * 底部TextView信息
     */
    private void setBottomText(double totalMoney) {
        // A positive total clears the bottom hint; zero or less shows the no_owe_bill string.
        if (totalMoney > 0) {
            txtBottomMoney.setText("");
        } else {
            txtBottomMoney.setText(getResources().getString(R.string.no_owe_bill));
        }
    }

    private void initSelectAll() {
        layout_select_all = (LinearLayout) findViewById(R.id.layout_select_all);
        LinearLayout layout_cancel_bill = (LinearLayout) findViewById(R.id.layout_cancel_bill);
        ImageView img_select_all = (ImageView) findViewById(R.id.img_select_all);

        // The cancel layout is visible only for user type 2.
        if (Mall.getSuperApp().getUserType() == 2) {
            layout_cancel_bill.setVisibility(View.VISIBLE);
        } else {
            layout_cancel_bill.setVisibility(View.GONE);
        }
        layout_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header icon's selected state drives select-all: it is flipped, pushed to
                // every row, then the buttons are re-evaluated. With 3 of 5 rows selected and the
                // icon off, a click selects all 5.
                img_select_all.setSelected(!img_select_all.isSelected());
                setAllSelected(img_select_all.isSelected());
                countMoneyTotal();
            }
        });
    }

    /**
     * 获取所选订单总金额
     *
     * @return
     */
    private double getTotalMoney() {
        // Summing through BigDecimal built from Double.toString avoids binary rounding: 0.1 + 0.2
        // gives 0.3 rather than 0.30000000000000004. The sum is turned back into a double for the
        // > 0 checks.
        BigDecimal allMoney = BigDecimal.ZERO;
        for (int i = 0; i < bills.size(); i++) {
            WholeSaleOrderListItem bill = bills.get(i);
            if (bill.isHasSelected()) {
                allMoney = allMoney.add(new BigDecimal(Double.toString(bill.getMoney())));
            }
        }
        return Double.parseDouble(allMoney.toString());
    }

    private void initRecycler() {
        RecyclerView recycler_bill = (RecyclerView) findViewById(R.id.recycler_bill);
        recycler_bill.setHasFixedSize(true);
        recycler_bill.setNestedScrollingEnabled(false);
        recycler_bill.setAdapter(mAdapter = new BillsAdapter(this));
        recycler_bill.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BillsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes bills directly, relying on the adapter showing bills in the
                // same order.
                WholeSaleOrderListItem item = bills.get(position);
                // Type 2 passes getId() as both productID and id; other types pass it as orderid.
                // Both use request code 1, and onActivityResult refreshes on RESULT_OK without
                // checking the code.
                if (Mall.getSuperApp().getUserType() == 2) {
                    Intent intent = new Intent(BillActivity.this, AgentSaleDetailActivity.class);
                    intent.putExtra("productID", item.getId());
                    intent.putExtra("isWholeSale", true);
                    intent.putExtra("page", item.getOrderStatus());
                    intent.putExtra("ordersn", item.getOrderid());
                    intent.putExtra("isEdit", item.isEdit());
                    intent.putExtra("id", item.getId());
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(BillActivity.this, PhysicalSaleDetailActivity.class);
                    intent.putExtra("isWholeSale", true);
                    intent.putExtra("page", item.getOrderStatus());
                    intent.putExtra("ordersn", item.getOrderid());
                    intent.putExtra("orderid", item.getId());
                    intent.putExtra("isEdit", item.isEdit());
                    startActivityForResult(intent, 1);
                }
            }
        });
        mAdapter.setOnSelectChangeListener(new BillsAdapter.SelectChangeListener() {
            @Override
            public void changeSelect() {
                // After a row toggle the buttons are recomputed and the header icon is synced; it
                // shows selected only when every row is selected, which holds trivially for an
                // empty list.
                countMoneyTotal();
                ImageView img_select_all = (ImageView) findViewById(R.id.img_select_all);
                img_select_all.setSelected(isAllSelected());
            }
        });
        xrefreshBill.setMoveForHorizontal(true);
        xrefreshBill.setPinnedTime(0);
        xrefreshBill.setEmptyView(R.layout.empty_bill);
        // Only user type 3 can load further pages; other types see only page 0 from each refresh.
        xrefreshBill.setPullLoadEnable(Mall.getSuperApp().getUserType() == 3);
        if (Mall.getSuperApp().getUserType() == 3) {
            xrefreshBill.setAutoLoadMore(true);
            mAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        }
        xrefreshBill.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                loadListData();
                // Resetting the end-of-data state re-opens load-more after an earlier empty page.
                noMoreData = false;
                xrefreshBill.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // After an empty page, no request is sent and the load-more spinner is simply
                // stopped.
                if (noMoreData) {
                    xrefreshBill.stopLoadMore(false);
                } else {
                    loadMoreData();
                }
            }
        });

        xrefreshBill.startRefresh();
    }

    /**
     * 加载下一页数据
     */
    private void loadMoreData() {
        maxPage++;
        // maxPage is advanced before the request. It is stepped back when the page comes back
        // empty or the request fails, so a later load asks for the same number again.
        WholesaleOrderService.getOrderList(maxPage, stateStr, getUid(), new ListCallback<WholeSaleOrderListItem>() {
            @Override
            public void listOnSuccess(List<WholeSaleOrderListItem> wholeSaleOrderListItems) {
                // Before appending, trailing rows tagged with this page number are dropped, so
                // fetching the same page again does not double its rows.
                removeAllPageData(maxPage);
                if (wholeSaleOrderListItems.size() > 0) {
                    // The page is filtered for neighbouring duplicate ids within itself; a match
                    // between the last existing row and the first new row is not caught.
                    bills.addAll(getProduceBill(wholeSaleOrderListItems));
                    mAdapter.notifyDataSetChanged();
                    xrefreshBill.stopLoadMore();
                } else {
                    maxPage--;
                    // An empty page marks loading as complete and sets noMoreData, so later
                    // scrolls stop at once.
                    xrefreshBill.setLoadComplete(true);
                    noMoreData = true;
                }
            }

            @Override
            public void listOnFailure(String message) {
                maxPage--;
                // Stopped without marking completion, so a later scroll retries the page.
                xrefreshBill.stopLoadMore();
            }

            @Override
            public void listCancel() {

            }
        });
    }

    private String getUid() {
        // Returns null when the launching intent carries no uid; the value is passed on as it is.
        return getIntent().getStringExtra("uid");
    }

    /**
     * 删除这一页的订单
     *
     * @param maxPage
     */
    private void removeAllPageData(int maxPage) {
        // Walks backward from the end and removes rows whose page equals maxPage, stopping at the
        // first row from another page. For pages 0, 0, 1, 1 and maxPage 1, the two page-1 rows go.
        for (int i = bills.size() - 1; i > 0; i--) {
            if (bills.get(i).getPage() == maxPage) {
                bills.remove(i);
            } else {
                break;
            }
        }
    }

    /**
     * 刷新加载的数据
     */
    private void loadListData() {
        // Each refresh starts again at page 0 and replaces the whole list, whatever was loaded
        // before.
        maxPage = 0;
        WholesaleOrderService.getOrderList(maxPage, stateStr, getUid(), new ListCallback<WholeSaleOrderListItem>() {
            @Override
            public void listOnSuccess(List<WholeSaleOrderListItem> wholeSaleOrderListItems) {
                // clear plus addAll keeps the same list instance the adapter reads from.
                bills.clear();
                bills.addAll(getProduceBill(wholeSaleOrderListItems));
                mAdapter.notifyDataSetChanged();
                xrefreshBill.stopRefresh();
                // Only user type 2 totals the loaded rows; type 3 takes its total from the server
                // in initBusinessMoney.
                if (Mall.getSuperApp().getUserType() == 2) {
                    calculateTotalMoney();
                }
            }

            @Override
            public void listOnFailure(String message) {
                // On failure the list is emptied rather than left showing stale rows.
                bills.clear();
                mAdapter.notifyDataSetChanged();
                xrefreshBill.stopRefresh();
                ToastUtil.test("发生错误！" + message);
            }

            @Override
            public void listCancel() {

            }
        });
    }

    /**
     * 过滤掉相邻且id相同的订单，相同的订单只保留一个
     *
     * @param wholeSaleOrderListItems
     * @return
     */
    private List<WholeSaleOrderListItem> getProduceBill(List<WholeSaleOrderListItem> wholeSaleOrderListItems) {
        // Only neighbouring duplicates are dropped. Ids A, A, B, A give A, B, A. Refresh and
        // loadMoreData both filter their page.
        List<WholeSaleOrderListItem> produceBills = new ArrayList<>();
        // The first item is always kept; each later item is compared with the item just before it
        // in the input, not with the last item kept.
        for (int i = 0; i < wholeSaleOrderListItems.size(); i++) {
            if (i == 0) {
                produceBills.add(wholeSaleOrderListItems.get(i));
            } else {
                if (!wholeSaleOrderListItems.get(i).getId().equals(wholeSaleOrderListItems.get(i - 1).getId())) {
                    produceBills.add(wholeSaleOrderListItems.get(i));
                }
            }
        }
        return produceBills;
    }

    /**
     * 计算还款金额
     */
    private void calculateTotalMoney() {
        // Sums getTotalAmount of every loaded row, selected or not. Rows of 10.50 and 2.25 show as
        // ¥ 12.75.
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (int i = 0; i < bills.size(); i++) {
            totalMoney = totalMoney.add(new BigDecimal(bills.get(i).getTotalAmount()));
        }
        txtTotalMoney.setText("¥ " + NumberUtil.formatCommaPrice(totalMoney.doubleValue()));
        setBottomText(totalMoney.doubleValue());
    }


    private int getShowDate() {
        return 15;
    }

    private int getShowMon() {
        // From the 16th day of a month on, the following month is returned, with 12 wrapping to 1.
        // Day 20 of month 12 gives 1; day 15 of month 5 gives 5.
        int month = TimeUtils.getMon();
        int date = TimeUtils.getDate();
        if (date > 15) {
            month += 1;
            month = month > 12 ? 1 : month;
        }
        return month;
    }


    /**
     * 根据所选订单金额设置按钮是否可用
     */
    private void countMoneyTotal() {
        // Called after any change of selection, so both buttons stay in step with the selected
        // total.
        btnPay.setEnabled(getTotalMoney() > 0);
        btnSureBack.setEnabled(getTotalMoney() > 0);
    }

    /**
     * 设置全选
     *
     * @param isSelected
     */
    private void setAllSelected(boolean isSelected) {
        // Writes the flag into every row, then redraws all rows so each icon matches.
        for (int i = 0; i < bills.size(); i++) {
            bills.get(i).setHasSelected(isSelected);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 判断是否全选
     *
     * @return
     */
    private boolean isAllSelected() {
        // Returns true for an empty list.
        for (int i = 0; i < bills.size(); i++) {
            if (!bills.get(i).isHasSelected()) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void titleClickLeft(View v) {
        // The left title button behaves like the system back button.
        onBackPressed();
    }


    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("账单");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here, so null is returned.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK reloads the list, whatever the request code.
        if (resultCode == RESULT_OK) {
            xrefreshBill.startRefresh();
        }
    }

    /**
     * Reads its rows straight from the activity's bills list and keeps a reference to that
     * activity for its whole life.
     */
    public static class BillsAdapter extends BaseRecyclerAdapter<BillsAdapter.MyViewHolder> {

        private BillActivity mBillActivity;
        private OnItemClickListener listener;
        private SelectChangeListener selectChangeListener;

        public BillsAdapter(BillActivity mBillActivity) {
            this.mBillActivity = mBillActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Views created through this path get the isItem flag as false. The constructor
            // still looks up the row views, but only item rows take the row click.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            // Item rows inflate item_back_bill and pass isItem true, so only they take the row
            // click.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_back_bill, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position, boolean isItem) {
            final WholeSaleOrderListItem bill = mBillActivity.bills.get(position);
            // The select icon shows only for user type 2, so only that user type can toggle rows.
            if (Mall.getSuperApp().getUserType() == 2) {
                holder.img_select_shop.setVisibility(View.VISIBLE);
            } else {
                holder.img_select_shop.setVisibility(View.GONE);
            }
            // The bound position is stored as a tag so the icon's click can check that the holder
            // still shows the row it was bound for.
            holder.itemView.setTag(position);
            holder.img_select_shop.setSelected(bill.isHasSelected());
            holder.txt_order_num.setText("订单号：" + bill.getOrderid());
            holder.txt_bill_money.setText("¥ " + NumberUtil.formatPrice(bill.getTotalAmount()));
            holder.img_select_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is flipped first; the row's flag in bills is written only if the
                    // tag still equals the position captured at bind time. Otherwise only the icon
                    // changes, until the next bind resets it from bills.
                    int tagPos = (int) holder.itemView.getTag();
                    v.setSelected(!v.isSelected());
                    if (tagPos == position) {
                        mBillActivity.bills.get(position).setHasSelected(v.isSelected());
                        // A full redraw, then the listener, which recomputes the buttons and the
                        // select-all icon.
                        notifyDataSetChanged();
                        if (selectChangeListener != null) {
                            selectChangeListener.changeSelect();
                        }
                    }
                }
            });
        }

        public void setOnSelectChangeListener(SelectChangeListener mSelectChangeListener) {
            this.selectChangeListener = mSelectChangeListener;

        }

        /**
         * 选中改变回调
         */
        public interface SelectChangeListener {
            /**
             * Called after a row's selection flag in bills has changed.
             */
            void changeSelect();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        @Override
        public int getAdapterItemCount() {
            // The row count comes straight from bills, so it matches the indexes used in
            // onBindViewHolder.
            return mBillActivity.bills.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView img_select_shop;
            TextView txt_order_num;
            TextView txt_bill_money;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                img_select_shop = (ImageView) view.findViewById(R.id.img_select_shop);
                txt_order_num = (TextView) view.findViewById(R.id.txt_order_num);
                txt_bill_money = (TextView) view.findViewById(R.id.txt_bill_money);
                // Only holders created as item rows register the row click; the select icon gets
                // its own listener in onBindViewHolder.
                if (isItem)
                    view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Clicks are ignored while the holder has no adapter position, so bills.get never
                // receives NO_POSITION.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

}
