/*
 * Shows one tab of orders in a pull-to-refresh list. The view's string tag picks the tab: an
 * integer value below 5 selects the first group, 5 or more selects the second, and the value
 * modulo 5 picks the sub-tab, which getStatusByType turns into the status sent in the request. A
 * pull-down refresh calls OrderService.getOrderList, and so can a RefreshOrderEvent for the same
 * tab. The result replaces the shared orders list, which the nested adapter reads directly,
 * grouping consecutive rows with the same order id under one header and footer. Item clicks are
 * switched off while a request runs and switched back on when it succeeds, fails or is cancelled.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.detailInner.NormalOrderDetailActivity;
import com.jalmezo.mall.bean.event.list_order.RefreshOrderEvent;
import com.jalmezo.mall.bean.request.OrderListRequest;
import com.jalmezo.mall.bean.response.NetOrderNum;
import com.jalmezo.mall.http.api.orderapi.OrderService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.m.OrderListBean;
import com.jalmezo.mall.mvp.p.layout.OrderPresenter;
import com.jalmezo.mall.mvp.v.layout.IOrderView;
import com.jalmezo.mall.view.NoMoreDataFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuperOrderLayout extends BaseLayout<IOrderView, OrderPresenter>
        implements IOrderView {
    private RecyclerView refreshProductList;
    private XRefreshView xrefreshProductList;
    private OrderSimpleAdapter mAdapter;
    /**
     * Shared with OrderSimpleAdapter, which reads this field for its row count and row data, so
     * every change to it must be followed by notifyDataSetChanged on mAdapter.
     */
    private List<OrderListBean> orders = new ArrayList<>();

    public SuperOrderLayout(Context context) {
        super(context);
    }

    public SuperOrderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperOrderLayout(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SuperOrderLayout(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Created lazily and cached, so every createPresenter call returns the same instance.
     */
    private OrderPresenter presenter;

    @Override
    public OrderPresenter createPresenter() {
        if (presenter == null) presenter = new OrderPresenter();
        return presenter;

    }

    @Override
    public Activity getActivity() {
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here and in every caller that uses the result.
        return ((Activity) getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This skips registration in the layout editor. Registration happens at inflation and
        // again on a later attach, and is paired with the unregister in onDetachedFromWindow.
        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void init() {
        super.init();
        // initList runs after the base init and is the only place the list, refresh view and
        // adapter fields are set, so refreshes, events and stopRefresh depend on it having run
        // first.
        initList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach, the view takes events again.
        if (!isInEditMode() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on every detach stops events from reaching a view that is off screen;
        // onAttachedToWindow registers it again if the view comes back.
        EventBus.getDefault().unregister(this);
    }


    private void initList() {
        refreshProductList = (RecyclerView) getViewById(R.id.refresh_product_list);
        xrefreshProductList = (XRefreshView) getViewById(R.id.xrefresh_product_list);
        refreshProductList.setHasFixedSize(true);
        refreshProductList.setAdapter(mAdapter = new OrderSimpleAdapter(this));
        refreshProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrefreshProductList.setMoveForHorizontal(true);
        // Only pull-down refresh is enabled, with no load-more or auto-load, so each refresh
        // requests and replaces the whole list.
        xrefreshProductList.setPullLoadEnable(false);
        xrefreshProductList.setAutoLoadMore(false);
        xrefreshProductList.setPinnedTime(0);
        xrefreshProductList.setEmptyView(R.layout.empty_order);
        mAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(getActivity()));
        xrefreshProductList.setXRefreshViewListener(new XRefreshView
                .SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                refreshOrder(isPullDown);
            }
        });
        // Clicks start enabled and are turned off only while a refresh request is running.
        enableItemClickListener();

    }

    private void refreshOrder(boolean isPullDown) {
        // Clearing the listener makes row taps do nothing until the request ends. The request is
        // rebuilt from the current tag each time, and isPullDown does not change it.
        mAdapter.setOnItemClickListener(null);
        initOrderList(getOrderRequest());
    }

    @Subscribe
    public void refreshPage(RefreshOrderEvent event) {
        if (getSelectBigOrder() == event.getBigType() && getSelectSmallOrder() == event
                .getSmallType()) {
            xrefreshProductList.startRefresh();
        }
    }


    private void initOrderList(OrderListRequest request) {
        // Every outcome ends by re-enabling clicks. Success replaces the rows, while failure and
        // cancel keep the old rows and only stop the refresh indicator. A null or empty failure
        // message shows no toast.
        OrderService.getOrderList(request, new ListCallback<OrderListBean>
                () {
            @Override
            public void listOnSuccess(List<OrderListBean> orderListBeen) {
                refreshOrder(orderListBeen);

            }

            @Override
            public void listOnFailure(String message) {
                if (message != null && message.length() > 0)
                    ToastUtil.longs(message);
                stopRefresh();
                enableItemClickListener();
            }

            @Override
            public void listCancel() {
                stopRefresh();
                enableItemClickListener();
            }
        });
    }

    /**
     * Redraws the rows from the current orders and ends the pull-down state; it is used when a
     * request ends without new data.
     */
    public void stopRefresh() {
        mAdapter.notifyDataSetChanged();
        xrefreshProductList.stopRefresh();
    }

    private void refreshOrder(List<OrderListBean> orderListBeen) {
        // The rows are replaced inside the existing list instance. A null argument makes addAll
        // throw before the refresh is stopped or clicks are restored.
        orders.clear();
        orders.addAll(orderListBeen);
        mAdapter.notifyDataSetChanged();
        xrefreshProductList.stopRefresh();
        enableItemClickListener();
    }

    private void enableItemClickListener() {
        // Opens the detail screen for the tapped row with request code 1, so the result goes back
        // to the hosting activity. The smallType extra is the row's own state, not the tab's
        // sub-index.
        mAdapter.setOnItemClickListener(new OrderSimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), NormalOrderDetailActivity.class);
                OrderListBean simpleOrder = orders.get(position);
                intent.putExtra("bigType", getSelectBigOrder());
                intent.putExtra("smallType", simpleOrder.getState());
                intent.putExtra("orderId", simpleOrder.getOrderId());
                intent.putExtra("id", simpleOrder.getId());
                intent.putExtra("OrderListBean", simpleOrder);
                intent.putExtra("isEdit", simpleOrder.isEdit());
                getActivity().startActivityForResult(intent, 1);
            }
        });
    }

    private int getSelectBigOrder() {
        // For example, tag "3" gives 0 and tag "7" gives 1, and any value of 5 or more, such as
        // 12, also gives 1.
        return getMyTag() < 5 ? 0 : 1;
    }

    private int getMyTag() {
        // The tag must be a String or null, because any other type throws ClassCastException.
        // Turning it into an int is left to NumberUtil.getIntFromString.
        String tag = (String) getTag();
        return NumberUtil.getIntFromString(tag);
    }


    private OrderListRequest getOrderRequest() {
        OrderListRequest request = new OrderListRequest();
        request.setO_status(getStatusByType());
        // Only sub-tab 0, whose status is -2, also gets an order stage: ALL_IN for the first group
        // and ALL_AFTER for the second.
        if (getStatusByType() == -2) {
            request.setOrder_stage(getSelectBigOrder() == 0 ? OrderListRequest.ALL_IN : OrderListRequest.ALL_AFTER);
        }
        return request;
    }

    private int getStatusByType() {
        // Maps the (group, sub-tab) pair to a NetOrderNum status. For example, tag "3" gives
        // HAS_SEND and tag "7" gives HAS_BACK_PRODUCT. It returns 0 when no branch matches, as
        // happens for a negative tag.
        if (getSelectBigOrder() == 0) {//销售单
            if (getSelectSmallOrder() == 0) {
                return -2;
            } else if (getSelectSmallOrder() == 1) {
                return NetOrderNum.WAIT_PAY;
            } else if (getSelectSmallOrder() == 2) {
                return NetOrderNum.HAS_PAY;
            } else if (getSelectSmallOrder() == 3) {
                return NetOrderNum.HAS_SEND;
            } else if (getSelectSmallOrder() == 4) {
                return NetOrderNum.FINSH_ORDER;
            }

        } else if (getSelectBigOrder() == 1) {
            if (getSelectSmallOrder() == 0) {
                return -2;
            } else if (getSelectSmallOrder() == 1) {
                return NetOrderNum.WAIT_BACK_MONEY;
            } else if (getSelectSmallOrder() == 2) {
                return NetOrderNum.HAS_BACK_PRODUCT;
            } else if (getSelectSmallOrder() == 3) {
                return NetOrderNum.IS_BACK;
            } else if (getSelectSmallOrder() == 4) {
                return NetOrderNum.BACK_SUCCESS;
            }
        }

        return 0;
    }


    private int getSelectSmallOrder() {
        // Java's remainder keeps the sign of the value, so tag 7 gives 2 but tag -3 gives -3,
        // which no status branch accepts.
        return getMyTag() % 5;
    }

    /**
     * Binds order rows for the enclosing layout. It keeps no rows of its own and reads both the
     * rows and their count from mSuperOrderLayout.orders.
     */
    public static class OrderSimpleAdapter extends BaseRecyclerAdapter<OrderSimpleAdapter
            .MyViewHolder> {

        private OnItemClickListener listener;
        private SuperOrderLayout mSuperOrderLayout;


        public OrderSimpleAdapter(SuperOrderLayout mSuperOrderLayout) {
            super();
            this.mSuperOrderLayout = mSuperOrderLayout;
        }


        @Override
        public MyViewHolder getViewHolder(View view) {
            // Holders built here get false, so they look up no child views, leave every view field
            // null and register no click handler.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean
                isItem) {
            //创建一个View
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_order_simple, parent, false);
            //创建一个ViewHolder
            MyViewHolder vh = new MyViewHolder(v, true);
            // Inflated order rows pass true, so the holder finds every child view and sets itself
            // as the row's click handler.
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean
                isItem) {
            OrderListBean mOrderListBean = mSuperOrderLayout.orders.get(position);
            holder.txt_order_type.setText(mOrderListBean.getOrderType());
            holder.txt_order_id.setText(mOrderListBean.getOrderId());
            holder.txt_order_is_back.setVisibility(mOrderListBean
                    .isBackMoneyFailed() ? View.VISIBLE : View.GONE);
            // The image is loaded only when the URL is non-empty; otherwise the placeholder shows.
            if (mOrderListBean.getImgUrl() != null && mOrderListBean.getImgUrl()
                    .length
                    () > 0)
                Glide.with(mSuperOrderLayout.getActivity())
                        .load(mOrderListBean.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.place)
                        .into(holder.img_product);
            else {
                Glide.clear(holder.img_product);
                holder.img_product.setImageResource(R.drawable.place);
            }
            holder.txt_product_title.setText(mOrderListBean.getProductName());
            if (mOrderListBean.getProductStyle() != null && mOrderListBean
                    .getProductStyle().length() > 0) {
                holder.txt_product_style.setText("规格：" + mOrderListBean
                        .getProductStyle());
            } else {
                holder.txt_product_style.setText("");
            }
            holder.txt_shop_price.setText("¥ " + NumberUtil.formatPrice(mOrderListBean.getShopPrice()));
            // A market price of exactly zero hides the field. The strike-through paint flag is
            // applied on every bind either way.
            if (mOrderListBean.getMarketPrice() == 0d) {
                holder.txt_market_price.setVisibility(View.GONE);
            } else {
                holder.txt_market_price.setVisibility(View.VISIBLE);
                holder.txt_market_price.setText("¥ " + NumberUtil.formatPrice(mOrderListBean
                        .getMarketPrice()));
            }
            holder.txt_market_price.getPaint().setFlags(Paint
                    .STRIKE_THRU_TEXT_FLAG);//中划线效果
            holder.txt_buy_product_num.setText("×" + mOrderListBean
                    .getProductNum());
            holder.txt_order_state.setText(mOrderListBean.getOrderState());
            holder.txt_buy_product_num.setText("×" + mOrderListBean.getProductNum());
            // Adjacent rows with the same order id form one order. The header shows only on the
            // first row of such a run, and the footer only on the last row. For ids [A, A, B], row
            // 0 shows only the header, row 1 only the footer, and row 2 both.
            if (position == 0 || !getOrderIdByPosition(position - 1).equals
                    (getOrderIdByPosition(position))) {
                holder.linear_order_header.setVisibility(View.VISIBLE);
                holder.txt_order_bottom_divider.setVisibility(View.VISIBLE);
            } else {
                holder.linear_order_header.setVisibility(View.GONE);
                holder.txt_order_bottom_divider.setVisibility(View.GONE);
            }
            // The bottom divider is set in both checks, so its final state follows this footer
            // check. In the [A, A, B] example, row 0's divider ends up hidden.
            if (position == getAdapterItemCount() - 1 || !getOrderIdByPosition
                    (position + 1).equals(getOrderIdByPosition(position))) {
                holder.linear_order_footer.setVisibility(View.VISIBLE);
                holder.txt_order_bottom_divider.setVisibility(View.VISIBLE);
            } else {
                holder.linear_order_footer.setVisibility(View.GONE);
                holder.txt_order_bottom_divider.setVisibility(View.GONE);
            }
            // The summary text is set on every row, even when that row's footer is hidden.
            CharSequence htmlAmount = getHtmlAmount(mOrderListBean
                            .getSumNum(),
                    mOrderListBean
                            .getPayAmount());
            holder.txt_sum_num_pay_money.setText(htmlAmount);
        }

        /**
         * Puts the count and the formatted amount in red #FF382E spans and parses the string as
         * HTML. API 24 and up use fromHtml with the legacy mode flag; older versions use the
         * one-argument form. For example, num 2 puts "2" in the first span and the
         * NumberUtil.formatPrice result in the second.
         */
        private CharSequence getHtmlAmount(int num, double money) {
            String html = "共<font color='#FF382E'>" + num + "" + "</font>件商品　合计：<font color='#FF382E'>¥ " +
                    "" + NumberUtil.formatPrice(money) + "</font>";
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html
                    .FROM_HTML_MODE_LEGACY) : Html
                    .fromHtml(html);
        }


        private String getOrderIdByPosition(int position) {
            // Throws IndexOutOfBoundsException outside 0 to size-1. onBindViewHolder checks for
            // the first and last position before calling it with position-1 or position+1.
            return mSuperOrderLayout.orders.get(position).getOrderId();
        }


        //创建ViewHolder，减少findViewById消耗
        class MyViewHolder extends RecyclerView.ViewHolder implements View
                .OnClickListener {
            LinearLayout linear_order_header;
            RelativeLayout relative_order_center;
            LinearLayout linear_order_footer;
            TextView txt_order_type;
            TextView txt_order_id;
            TextView txt_order_is_back;
            ImageView img_product;
            TextView txt_product_title;
            TextView txt_product_style;
            TextView txt_shop_price;
            TextView txt_market_price;
            TextView txt_buy_product_num;
            TextView txt_order_state;
            TextView txt_sum_num_pay_money;
            TextView txt_order_top_divider;
            TextView txt_order_bottom_divider;

            /**
             * Only item holders, those built with isItem true, find their views and take clicks;
             * for other holders every view field stays null.
             */
            public MyViewHolder(View view, boolean isItem) {
                super(view);
                if (isItem) {
                    linear_order_header = (LinearLayout) view.findViewById(R.id
                            .linear_order_header);
                    relative_order_center = (RelativeLayout) view.findViewById(R.id
                            .relative_order_center);
                    linear_order_footer = (LinearLayout) view.findViewById(R.id
                            .linear_order_footer);
                    txt_order_type = (TextView) view.findViewById(R.id
                            .txt_order_type);
                    txt_order_id = (TextView) view.findViewById(R.id
                            .txt_order_id);
                    txt_order_is_back = (TextView) view.findViewById(R.id
                            .txt_order_is_back);
                    img_product = (ImageView) view.findViewById(R.id
                            .img_product);
                    txt_product_title = (TextView) view.findViewById(R.id
                            .txt_product_title);
                    txt_product_style = (TextView) view.findViewById(R.id
                            .txt_product_style);
                    txt_shop_price = (TextView) view.findViewById(R.id
                            .txt_shop_price);
                    txt_market_price = (TextView) view.findViewById(R.id
                            .txt_market_price);
                    txt_buy_product_num = (TextView) view.findViewById(R.id
                            .txt_buy_product_num);
                    txt_order_state = (TextView) view.findViewById(R.id
                            .txt_order_state);
                    txt_sum_num_pay_money = (TextView) view.findViewById(R.id
                            .txt_sum_num_pay_money);
                    txt_order_top_divider = (TextView) view.findViewById(R.id
                            .txt_order_top_divider);
                    txt_order_bottom_divider = (TextView) view.findViewById(R.id
                            .txt_order_bottom_divider);
                    view.setOnClickListener(this);
                }
            }

            @Override
            public void onClick(View v) {
                //如果listener不为空，则进行实现好的方法调用
                if (listener != null) listener.onItemClick(getAdapterPosition());
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            // The enclosing layout sets this to null when a refresh starts and to a new listener
            // when the request ends.
            this.listener = listener;
        }

        //自定义接口
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        @Override
        public int getAdapterItemCount() {
            // The count is taken from the shared list, so it is 0 until the first successful load.
            return mSuperOrderLayout.orders.size();
        }
    }


}
