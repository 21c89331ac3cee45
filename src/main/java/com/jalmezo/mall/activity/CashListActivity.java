/*
 * Shows the user's withdrawal records and current balance. Once the base class loads its data, a
 * 400 ms delay passes, then DrawService fetches the balance and the record list, with the loading
 * dialog shown while the list request runs. Records are kept in the activity's cashes list, which
 * the nested CashAdapter reads directly for its item count and its bindings. The right title text
 * opens DrawCashActivity for a result, and a RESULT_OK return reloads both the balance and the
 * list. A fetched balance is also posted on EventBus, and refreshMoney updates the label from any
 * NetAmount that is posted.
 */
package com.jalmezo.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.response.NetAmount;
import com.jalmezo.mall.http.api.drawapi.DrawService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.CashBean;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends the raw BaseActivity; createPresenter returns null, so no view is ever attached.
 */
public class CashListActivity extends BaseActivity{

    @BindView(R.id.recycler_cash)
    RecyclerView recyclerCash;
    @BindView(R.id.txt_now_money)
    TextView txtNowMoney;
    /**
     * Created in the constructor so it exists before the adapter is built; the adapter reads it
     * through its activity reference.
     */
    private List<CashBean> cashes;
    private CashAdapter mAdapter;
    /**
     * Request code matched in onActivityResult for a return from DrawCashActivity.
     */
    private static final int DRAW_CASH = 1;
    @Override
    public int getChildId() {
        return R.layout.activity_cash_list;
    }

    public CashListActivity() {
        cashes = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // configActionBar uses findViewById directly, so it does not depend on the ButterKnife
        // binding that follows.
        configActionBar();

        ButterKnife.bind(this);
        // Set up front, so the caller gets RESULT_OK however this screen is closed.
        setResult(RESULT_OK);
        initView();
    }

    @Override
    protected void loadActivityData() {
        super.loadActivityData();
        // Waits 400 ms, then requests the balance and the list; the balance request shows no
        // dialog of its own.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initNowMoney();
                loadListCash();
            }
        }, 400);
    }

    private void initView() {
        recyclerCash.setHasFixedSize(true);
        recyclerCash.setAdapter(mAdapter = new CashAdapter(this));
        recyclerCash.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadListCash() {
        // Empties the list and refreshes the view before the request, so old rows never stay on
        // screen next to the new ones.
        cashes.clear();
        mAdapter.notifyDataSetChanged();
        showLoadingDialog();
        DrawService.getCashList(new ListCallback<CashBean>() {
            @Override
            public void listOnSuccess(List<CashBean> cashBeen) {
                cashes.addAll(cashBeen);
                mAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void listOnFailure(String message) {
                // Shows a toast only for a non-empty message; the list stays empty after the clear
                // above.
                if(message != null && message.length() > 0)
                    ToastUtil.longs(message);
                mAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void listCancel() {

            }
        });
    }

    private void initNowMoney() {
        DrawService.checkAmount(new ObjectCallback<NetAmount>() {
            @Override
            public void objectOnSuccess(NetAmount netAmount) {
                // Concatenating with "" turns the value into a String, so setText receives text.
                txtNowMoney.setText(netAmount.getNow_price()+"");
                // This activity's own refreshMoney also receives the post, as does any other
                // subscriber to NetAmount.
                EventBus.getDefault().post(netAmount);
            }

            @Override
            public void objectOnFailure(String message) {
                if(message != null && message.length() > 0)
                    ToastUtil.longs(message);
            }
        });
    }

    @Subscribe
    public void refreshMoney(NetAmount netAmount) {
        txtNowMoney.setText(netAmount.getNow_price()+"");
    }

    /**
     * Fills cashes with ten sample records: even indexes are refused and carry a refusal reason,
     * odd indexes succeed.
     */
    private void initCash() {
        for(int i = 0;i < 10;i++) {
            CashBean mCashBean = new CashBean();
            if(i % 2 == 0) {
                mCashBean.setCashTime("2017-02-03 12:00:22");
                mCashBean.setCashID("1234 5674 3432");
                mCashBean.setCashPrice(1000);
                mCashBean.setFee(2);
                mCashBean.setRemark("测试");
                mCashBean.setCashResult("拒绝提现");
                mCashBean.setRefuseCause("没钱任性呵呵哒");
            } else {
                mCashBean.setCashTime("2017-02-03 12:00:22");
                mCashBean.setCashID("1234 5674 3432");
                mCashBean.setCashPrice(1000);
                mCashBean.setFee(2);
                mCashBean.setRemark("测试");
                mCashBean.setCashResult("提现成功");
            }
            cashes.add(mCashBean);
        }
    }

    @Override
    protected void titleClickRight(View v) {
        Intent intent = new Intent(this, DrawCashActivity.class);
        startActivityForResult(intent, DRAW_CASH);
    }

    @Override
    protected void titleClickLeft(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("提现列表");
        titleBean.setRightTxt("提现");
        titleBean.setShowRightTxt(true);
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for DRAW_CASH with RESULT_OK; cancelled returns leave the screen unchanged.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case DRAW_CASH:
                    initNowMoney();
                    loadListCash();
                    break;
            }
        }
    }

    /**
     * Reads its rows from the activity's cashes list instead of holding its own copy.
     */
    public static class CashAdapter extends BaseRecyclerAdapter<CashAdapter.MyViewHolder> {
        private CashListActivity mCashListActivity;
        private OnItemClickListener listener;

        public CashAdapter(CashListActivity mCashListActivity) {
            this.mCashListActivity = mCashListActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Holders created here pass isItem false, so none of their view fields are looked up.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_cash, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {
            // The position indexes cashes directly, so the list and the adapter count must stay in
            // step.
            CashBean cash = mCashListActivity.cashes.get(position);
            holder.txt_cash_time.setText(cash.getCashTime());
            holder.txt_cash_result.setText(cash.getCashResult());
            holder.txt_cash_id.setText(cash.getCashID());
            holder.txt_cash_money.setText(NumberUtil.formatNoEndingPrice(cash.getCashPrice()));
            holder.txt_fee.setText(NumberUtil.formatNoEndingPrice(cash.getFee()));

            holder.txt_remark.setText(cash.getRemark());
            holder.txt_cash_result.setTextColor(getCashResultColor(cash.getCashResult()));
            // The divider shows for every refused record, even one whose refusal reason row is
            // hidden.
            holder.txt_cash_last_divider.setVisibility(isRefuseCash(cash.getCashResult()) ? View.VISIBLE : View.GONE);
            // The refusal row shows only for a refused record with a non-empty refusal reason.
            holder.tablerow_refuse_cash.setVisibility(isRefuseCash(cash.getCashResult()) && cash.getRefuseCause() != null && cash.getRefuseCause().length() > 0 ? View.VISIBLE : View.GONE);
            holder.txt_refuse_cause.setText(cash.getRefuseCause());
        }

        private boolean isRefuseCash(String cashResult) {
            // A record counts as refused when its result text contains the substring "拒绝".
            return cashResult.contains("拒绝");
        }

        private int getCashResultColor(String cashResult) {
            // Refused records are shown in red, all others in btn_more_blue.
            return isRefuseCash(cashResult) ? mCashListActivity.getResources().getColor(R.color.red) :
                    mCashListActivity.getResources().getColor(R.color.btn_more_blue);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            return mCashListActivity.cashes.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txt_cash_time;
            TextView txt_cash_result;
            TextView txt_cash_id;
            TextView txt_cash_money;
            TextView txt_fee;
            TextView txt_remark;
            TextView txt_refuse_cause;
            TextView txt_cash_last_divider;
            TableRow tablerow_refuse_cash;

            /**
             * Looks up the child views only when isItem is true; otherwise every field stays null.
             */
            public MyViewHolder(View view, boolean isItem) {
                super(view);
                if(isItem) {
                    txt_cash_time = (TextView) view.findViewById(R.id.txt_cash_time);
                    txt_cash_result = (TextView) view.findViewById(R.id.txt_cash_result);
                    txt_cash_id = (TextView) view.findViewById(R.id.txt_cash_id);
                    txt_cash_money = (TextView) view.findViewById(R.id.txt_cash_money);
                    txt_fee = (TextView) view.findViewById(R.id.txt_fee);

                    txt_remark = (TextView) view.findViewById(R.id.txt_remark);
                    txt_refuse_cause = (TextView) view.findViewById(R.id.txt_refuse_cause);
                    txt_cash_last_divider = (TextView) view.findViewById(R.id.txt_cash_last_divider);
                    tablerow_refuse_cash = (TableRow) view.findViewById(R.id.tablerow_refuse_cash);
                }
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
