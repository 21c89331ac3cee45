/*
 * Shows the orders of one credit store as order cards. Several adjacent rows that share an order
 * id are drawn as a single card. initData fills the activity's orders list with ten beans before
 * the adapter is attached. DetailBillAdapter then binds each bean by position. Each row compares
 * its order id with the rows before and after it to decide whether it shows the card's header and
 * footer. Rows of the same order must therefore sit next to each other in the list, or the order
 * splits into several cards.
 */
package com.jalmezo.mall.activity.bill;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.mvp.m.OrderListBean;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.view.DrawTextView;

import java.util.ArrayList;
import java.util.List;

public class AgentBillDetailActivity extends BaseActivity {

    private DetailBillAdapter mAdapter;
    /**
     * Read directly by DetailBillAdapter. The grouping logic relies on the order of this list,
     * because it compares neighbouring entries by index.
     */
    private List<OrderListBean> orders = new ArrayList<>();

    public AgentBillDetailActivity() {
    }

    @Override
    public int getChildId() {
        return R.layout.activity_agent_bill_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
        initRecycler();
    }

    private void initRecycler() {
        // Runs before the adapter is attached. No notify call follows, so the first layout must
        // already see all ten rows.
        initData();
        RecyclerView recycler_detail = (RecyclerView) findViewById(R.id.recycler_detail);

        //保证Item大小固定
        recycler_detail.setHasFixedSize(true);
        //设置适配器
        recycler_detail.setAdapter(mAdapter = new DetailBillAdapter(this));
        recycler_detail.setLayoutManager(new LinearLayoutManager(this));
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
        titleBean.setTitle("赊账店铺名");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * i / 3 is integer division. i = 0..2 gives "123450", 3..5 gives "123451", 6..8 gives "123452"
     * and 9 gives "123453". The rows therefore form groups of three, three, three and one. Beans
     * with an even i are marked as failed refunds.
     */
    private void initData() {
        for (int i = 0; i < 10; i++) {
            OrderListBean bean = new OrderListBean();
            bean.setOrderType("未支付订单");
            bean.setOrderId("12345" + i / 3);
            bean.setBackMoneyFailed(i % 2 == 0);
            bean.setImgUrl("http://img4.imgtn.bdimg.com/it/u=2094526173,856654999&fm=27&gp=0.jpg");
            bean.setProductName("热水器");
            bean.setProductStyle("50升；大型；");
            bean.setShopPrice(50);
            bean.setProductNum(1);
            bean.setSumNum(2);
            bean.setPayAmount(50);
            bean.setOrderState("待发货");
            orders.add(bean);
        }
    }

    public static class DetailBillAdapter extends BaseRecyclerAdapter<DetailBillAdapter.MyViewHolder> {

        private AgentBillDetailActivity mAgentBillDetailActivity;

        public DetailBillAdapter(AgentBillDetailActivity mAgentBillDetailActivity) {
            this.mAgentBillDetailActivity = mAgentBillDetailActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Used for non-item views such as a footer. With isItem false, none of the row views
            // are looked up and no click handler is set.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wholesale_order_simple, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {

            final OrderListBean mOrderListBean = mAgentBillDetailActivity.orders.get(position);

            holder.txt_order_type.setText(mOrderListBean.getOrderType());
            holder.txt_order_id.setText(mOrderListBean.getOrderId());

            //判断是否退款失败需要处理
            holder.txt_order_is_back.setVisibility(mOrderListBean.isBackMoneyFailed() ? View.VISIBLE : View.GONE);

            //Glide加载商品图片
            if (mOrderListBean.getImgUrl() != null && mOrderListBean.getImgUrl().length() > 0) {
                Glide.with(mAgentBillDetailActivity)
                        .load(mOrderListBean.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.place)
                        .into(holder.img_product);
            }

            holder.txt_product_title.setText(mOrderListBean.getProductName());

            if (mOrderListBean.getProductStyle() != null && mOrderListBean.getProductStyle().length() > 0) {
                holder.txt_product_style.setText("规格：" + mOrderListBean.getProductStyle());
            } else {
                holder.txt_product_style.setText("");
            }

            holder.txt_shop_price.setText("¥ " + NumberUtil.formatPrice(mOrderListBean.getShopPrice()));

            //原价为0就隐藏原价
            if (mOrderListBean.getMarketPrice() == 0.0) {
                holder.txt_market_price.setVisibility(View.GONE);
            } else {
                holder.txt_market_price.setVisibility(View.VISIBLE);
                holder.txt_market_price.setText("¥ " + NumberUtil.formatPrice(mOrderListBean.getMarketPrice()));
            }

            //设置中划线
            holder.txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //购买数量
            holder.txt_buy_product_num.setText("×" + mOrderListBean.getProductNum());

            holder.txt_order_state.setText(mOrderListBean.getOrderState());
            //购买数量
            holder.txt_buy_product_num.setText("×" + mOrderListBean.getProductNum());

            //判断相邻是否是同一个订单
            if (position != 0 && getOrderIdByPosition(position - 1).equals(getOrderIdByPosition(position))) {
                holder.linear_order_header.setVisibility(View.GONE);
                holder.txt_order_bottom_divider.setVisibility(View.GONE);
                holder.layout_shop_name.setVisibility(View.GONE);
            } else {
                holder.linear_order_header.setVisibility(View.VISIBLE);
                holder.txt_order_bottom_divider.setVisibility(View.VISIBLE);
                holder.layout_shop_name.setVisibility(View.VISIBLE);
                holder.txt_shop_name_divider.setVisibility(View.GONE);
            }

            // The footer shows only on the last row of an order. This runs after the header block,
            // so it decides the final state of the bottom divider. In the groups above, row 2
            // shows the footer and row 1 does not. The single-row order at position 9 shows both
            // header and footer. The last position skips the comparison, which keeps position + 1
            // in range.
            if (position != getAdapterItemCount() - 1 && getOrderIdByPosition(position + 1).equals(getOrderIdByPosition(position))) {
                holder.linear_order_footer.setVisibility(View.GONE);
                holder.txt_order_bottom_divider.setVisibility(View.GONE);
            } else {
                holder.linear_order_footer.setVisibility(View.VISIBLE);
                holder.txt_order_bottom_divider.setVisibility(View.VISIBLE);
            }

            // The footer's total comes from the bean's own sumNum and payAmount, not from a sum
            // over the rows of the group.
            holder.txt_sum_num_pay_money.setText(getHtmlAmount(mOrderListBean.getSumNum(), mOrderListBean.getPayAmount()));
        }

        private CharSequence getHtmlAmount(int num, double money) {
            String src = "共<font color='#FF382E'>" + num + "</font>件商品　合计：<font color='#FF382E'>¥ " + NumberUtil.formatPrice(money) + "</font>";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(src, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(src);
            }
        }

        /**
         * The position must be between 0 and orders.size() - 1; onBindViewHolder checks this
         * before calling with position - 1 or position + 1.
         */
        private String getOrderIdByPosition(int position) {
            return mAgentBillDetailActivity.orders.get(position).getOrderId();
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        private OnItemClickListener listener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * 获取Item数量
         */
        @Override
        public int getAdapterItemCount() {
            return mAgentBillDetailActivity.orders.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            LinearLayout linear_order_header;
            RelativeLayout relative_order_center;
            LinearLayout linear_order_footer;

            //header
            TextView txt_order_type;
            TextView txt_order_id;
            TextView txt_order_is_back;
            //center
            ImageView img_product;
            TextView txt_product_title;
            TextView txt_product_style;
            TextView txt_shop_price;
            TextView txt_market_price;
            TextView txt_buy_product_num;

            //footer
            TextView txt_order_state;
            TextView txt_sum_num_pay_money;

            //分割线
            TextView txt_order_top_divider;
            TextView txt_order_bottom_divider;

            //批发店铺
            private LinearLayout layout_shop_name;
            private DrawTextView drawtxt_wholesale_shop;
            TextView txt_shop_name_divider;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                // Only item rows look up their views and take clicks. For a footer holder every
                // field stays null.
                if (isItem) {

                    linear_order_header = (LinearLayout) view.findViewById(R.id.linear_order_header);
                    relative_order_center = (RelativeLayout) view.findViewById(R.id.relative_order_center);
                    linear_order_footer = (LinearLayout) view.findViewById(R.id.linear_order_footer);

                    txt_order_type = (TextView) view.findViewById(R.id.txt_order_type);
                    txt_order_id = (TextView) view.findViewById(R.id.txt_order_id);
                    txt_order_is_back = (TextView) view.findViewById(R.id.txt_order_is_back);
                    img_product = (ImageView) view.findViewById(R.id.img_product);
                    txt_product_title = (TextView) view.findViewById(R.id.txt_product_title);
                    txt_product_style = (TextView) view.findViewById(R.id.txt_product_style);
                    txt_shop_price = (TextView) view.findViewById(R.id.txt_shop_price);
                    txt_market_price = (TextView) view.findViewById(R.id.txt_market_price);
                    txt_buy_product_num = (TextView) view.findViewById(R.id.txt_buy_product_num);
                    txt_order_state = (TextView) view.findViewById(R.id.txt_order_state);
                    txt_sum_num_pay_money = (TextView) view.findViewById(R.id.txt_sum_num_pay_money);
                    txt_order_top_divider = (TextView) view.findViewById(R.id.txt_order_top_divider);
                    txt_order_bottom_divider = (TextView) view.findViewById(R.id.txt_order_bottom_divider);
                    layout_shop_name = (LinearLayout) view.findViewById(R.id.layout_shop_name);
                    drawtxt_wholesale_shop = (DrawTextView) view.findViewById(R.id.drawtxt_wholesale_shop);
                    txt_shop_name_divider = (TextView) view.findViewById(R.id.txt_shop_name_divider);

                    view.setOnClickListener(this);
                }
            }

            @Override
            public void onClick(View v) {
                // Nothing is forwarded until setOnItemClickListener has been called.
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }
    }
}
