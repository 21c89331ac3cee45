/*
 * Shows a searchable list of stores with the amount each still owes, reloaded from
 * WholesaleOrderService.getWaitReceiveMoney. Pulling down, pressing the keyboard's search action
 * or coming back from BillActivity with RESULT_OK starts a refresh. The refresh waits one second,
 * then sends the current search text. The response replaces the contents of the activity's bills
 * list. BillsAdapter reads that same list by position, so the list must be updated before
 * notifyDataSetChanged is called. Tapping a row opens BillActivity with that store's uid.
 */
package com.jalmezo.mall.activity.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.bean.response.NetWaitReceiveMoney;
import com.jalmezo.mall.bean.response.NetWaitReceiveStore;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.view.DrawTextView;
import com.jalmezo.mall.view.NoMoreDataFooterView;

import java.util.ArrayList;
import java.util.List;

public class AgentBillActivity extends BaseActivity {

    //开启账单请求码
    private static final int START_BILL = 1;

    private XRefreshView xrefresh_bill;
    private BillsAdapter mAdapter;
    /**
     * Shared with BillsAdapter, which indexes it directly. It is cleared and refilled in place,
     * never reassigned, so the adapter always sees the current contents.
     */
    private List<NetWaitReceiveStore> bills = new ArrayList<>();
    private EditText edit_search;
    private RelativeLayout relative_search;

    public AgentBillActivity() {
    }

    @Override
    public int getChildId() {
        return R.layout.activity_agent_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so the caller gets RESULT_OK however this screen is closed,
        // unless something later sets a different result.
        setResult(RESULT_OK);
        configActionBar();
        initSearch();
        initRecycler();
    }

    private void initRecycler() {
        RecyclerView recycler_bill = (RecyclerView) findViewById(R.id.refresh_bill);

        //保证Item大小固定
        recycler_bill.setHasFixedSize(true);
        //设置适配器
        recycler_bill.setAdapter(mAdapter = new BillsAdapter(this));
        recycler_bill.setLayoutManager(new LinearLayoutManager(this));

        xrefresh_bill = (XRefreshView) findViewById(R.id.xrefresh_bill);

        // Loading more at the bottom is turned off. The list has no paging, and only a pull-down
        // refresh reloads it in full.
        xrefresh_bill.setMoveForHorizontal(true);
        xrefresh_bill.setPullLoadEnable(false);
        xrefresh_bill.setAutoLoadMore(false);
        xrefresh_bill.setPinnedTime(0);

        xrefresh_bill.setEmptyView(R.layout.empty_bill);
        // The footer holder is built through getViewHolder with isItem false, so tapping it never
        // reaches the item listener.
        mAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(this));

        xrefresh_bill.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The request goes out one second after the refresh starts. Both callbacks in
                // initBills call stopRefresh, which ends the indicator whether the request
                // succeeds or fails.
                xrefresh_bill.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //网络请求
                        initBills();
                    }
                }, 1000);
            }
        });

        //开启自动刷新
        xrefresh_bill.startRefresh();

        mAdapter.setOnItemClickListener(new BillsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击资金账单详情
                Intent intent = new Intent(AgentBillActivity.this, BillActivity.class);
                // The adapter's item count is bills.size(), so the click position is a valid index
                // into bills.
                intent.putExtra("uid", bills.get(position).getUid());
                startActivityForResult(intent,START_BILL);
            }
        });

    }

    /**
     * The search text is sent as typed, so an empty field sends "". Success clears the list before
     * adding, so repeated refreshes never stack rows. Failure ignores the message and empties the
     * list, so rows from an earlier search are not left on screen.
     */
    private void initBills() {
        WholesaleOrderService.getWaitReceiveMoney(edit_search.getText().toString(), new ObjectCallback<NetWaitReceiveMoney>() {
            @Override
            public void objectOnSuccess(NetWaitReceiveMoney netWaitReceiveMoney) {
                bills.clear();
                bills.addAll(netWaitReceiveMoney.getStore_list());
                mAdapter.notifyDataSetChanged();
                xrefresh_bill.stopRefresh();
            }

            @Override
            public void objectOnFailure(String message) {
                bills.clear();
                mAdapter.notifyDataSetChanged();
                xrefresh_bill.stopRefresh();
            }
        });
    }

    private void initSearch() {
        relative_search = (RelativeLayout) findViewById(R.id.relative_search);
        edit_search = (EditText) findViewById(R.id.edit_search);
        final DrawTextView drawtxt_search_hint = (DrawTextView) findViewById(R.id.drawtxt_search_hint);
        relative_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a tap anywhere on the search bar act like a tap on the text field.
                edit_search.performClick();
            }
        });
        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hideKeyBoard makes the field non-focusable, so focusability has to be restored
                // here before requestFocus can succeed and the soft keyboard can open.
                edit_search.setFocusable(true);
                edit_search.setFocusableInTouchMode(true);
                edit_search.requestFocus();
                edit_search.findFocus();
                InputMethodManager mInputMethodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.showSoftInput(edit_search,InputMethodManager.SHOW_IMPLICIT);
            }
        });
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint shows only when the field has lost focus and is empty. After typing
                // "abc" and leaving the field, the hint stays hidden.
                drawtxt_search_hint.setVisibility(!hasFocus && edit_search.getText().toString().length() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Starting a refresh makes initBills run after the delay, and it reads the
                        // search text at that moment. Returning false leaves the action to the
                        // default editor handling as well.
                        xrefresh_bill.startRefresh();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void hideKeyBoard() {
        // A view that becomes non-focusable gives up its focus. That fires the focus listener,
        // which shows the hint again if the field is empty.
        edit_search.setFocusable(false);
    }

    @Override
    protected void titleClickRight(View v) {
        TextView txt_right = (TextView) findViewById(R.id.txt_right);
        HintDialog dialog = new HintDialog(this);
        // The question is built from whatever text the right title button currently shows.
        dialog.setMessage("确定要" + txt_right.getText().toString() + "功能吗？")
                .setPositiveName("确定")
                .setNegativeName("取消")
                .setNegativeListener(null)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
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
        titleBean.setTitle("账单");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Holds no data of its own; the count and every row come from the activity's bills list.
     */
    public static class BillsAdapter extends BaseRecyclerAdapter<BillsAdapter.MyViewHolder> {

        private AgentBillActivity mAgentBillActivity;

        public BillsAdapter(AgentBillActivity mAgentBillActivity) {
            this.mAgentBillActivity = mAgentBillActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Used for the footer view. Passing false means the holder registers no click handler.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_bill, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {

            NetWaitReceiveStore bill = mAgentBillActivity.bills.get(position);

            holder.txt_shop.setText(bill.getStore_name());

            // total_amount arrives as a string. It is parsed to a double and formatted by
            // NumberUtil, with "¥ " in front.
            holder.txt_money.setText("¥ " + NumberUtil.formatPrice(NumberUtil.getDoubleFromString(bill.getTotal_amount())));

        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        private OnItemClickListener listener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            return mAgentBillActivity.bills.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView txt_shop;
            TextView txt_money;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                txt_shop = (TextView) view.findViewById(R.id.txt_shop);
                txt_money = (TextView) view.findViewById(R.id.txt_money);

                // Only item rows forward clicks; the footer is no bill.
                if (isItem)
                    view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Clicks that come before a listener is set, or while the row has no position, are ignored.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list so amounts changed in BillActivity appear here.
        if (resultCode==RESULT_OK){
            xrefresh_bill.startRefresh();
        }
    }
}
