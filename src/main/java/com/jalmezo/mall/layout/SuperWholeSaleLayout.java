/*
 * Shows a paginated list of wholesale orders inside a pull-to-refresh RecyclerView. The view's tag
 * picks which order status the list asks the server for. After inflation the layout subscribes to
 * EventBus, wires the adapter and refresh listener, and starts a refresh. A refresh requests page
 * 0 and replaces the shared orders list, while load-more requests the next page and appends to it.
 * The nested adapter reads that same list directly, so each change is followed by
 * notifyDataSetChanged, and rows sharing an order id are drawn as one group whose tap opens an
 * agent or store detail screen.
 */
package com.jalmezo.mall.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.wholesale.AgentSaleDetailActivity;
import com.jalmezo.mall.activity.wholesale.PhysicalSaleDetailActivity;
import com.jalmezo.mall.bean.event.wholesaleorders_list.RefreshWholeSaleOrderEvent;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.m.WholeSaleOrderListItem;
import com.jalmezo.mall.mvp.p.layout.WholeSaleListPresenter;
import com.jalmezo.mall.mvp.v.layout.IWholeSaleListLayoutView;
import com.jalmezo.mall.view.DrawTextView;
import com.jalmezo.mall.view.NoMoreDataFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as both the MVP view and the host of the list, so the presenter and the adapter both talk
 * to this one object.
 */
public class SuperWholeSaleLayout extends BaseLayout<IWholeSaleListLayoutView, WholeSaleListPresenter> implements IWholeSaleListLayoutView {
    private RecyclerView refreshProductList;
    private XRefreshView xrefreshProductList;
    private WholeSaleAdapter mAdapter;
    /**
     * Cached so that repeated createPresenter calls hand back the same presenter instance.
     */
    private WholeSaleListPresenter mPresenter;
    /**
     * Set once a load-more page comes back empty, which stops further load-more requests; a
     * refresh clears it again.
     */
    private boolean noMoreData = false;
    /**
     * Index of the last page requested: 0 after a refresh, raised before each load-more and
     * lowered again when that page is empty or fails.
     */
    private int maxPage = 0;
    /**
     * Backing list shared with the adapter; adapter positions and click positions both index
     * straight into it.
     */
    private List<WholeSaleOrderListItem> orders = new ArrayList<>();

    public SuperWholeSaleLayout(Context context) {
        super(context);
    }

    public SuperWholeSaleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperWholeSaleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SuperWholeSaleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public WholeSaleListPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new WholeSaleListPresenter();
        }
        return mPresenter;
    }

    @Override
    public Activity getActivity() {
        // The layout must be inflated with an Activity context, otherwise this cast throws
        // ClassCastException.
        return (Activity) getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so registering and building the list here lets
        // initList find its views by id; registration is undone in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        initList();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register in onFinishInflate so a detached layout stops receiving refresh
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RefreshWholeSaleOrderEvent event) {
        //判断页面是否满足该层级的当前状态
        if (event.getPage() == getMyTag()) {
            if (xrefreshProductList != null) {
                // startRefresh drives the listener's onRefresh, which in turn calls loadListData.
                xrefreshProductList.startRefresh();
            }
        }
    }

    private void initList() {
        refreshProductList = (RecyclerView) getViewById(R.id.refresh_product_list);
        xrefreshProductList = (XRefreshView) getViewById(R.id.xrefresh_product_list);
        refreshProductList.setHasFixedSize(true);
        mAdapter = new WholeSaleAdapter(this);
        refreshProductList.setAdapter(mAdapter);
        refreshProductList.setLayoutManager(new LinearLayoutManager(getActivity()));//RecyclerView需要设置一个layoutManager才能展示。
        xrefreshProductList.setMoveForHorizontal(true);
        // Pull-up load-more is enabled only for user type 3; other users only ever see what the
        // page 0 refresh returns.
        xrefreshProductList.setPullLoadEnable(Mall.getSuperApp().getUserType() == 3);
        xrefreshProductList.setAutoLoadMore(Mall.getSuperApp().getUserType() == 3);
        xrefreshProductList.setPinnedTime(0);//设置置顶时间
        // Shown by the refresh view when the list has no items, for example after a failed refresh
        // clears orders.
        xrefreshProductList.setEmptyView(R.layout.empty_order);

        /*设置自定义的“加载更多”页脚*/
        mAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(getActivity()));

        xrefreshProductList.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The request is asynchronous, so the flag is cleared right after it is sent,
                // before any result arrives.
                loadListData();
                noMoreData = false;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // After an empty page has been seen, load-more gestures end at once without a
                // server call until the next refresh.
                if (noMoreData) {
                    //没有更多数据，停止加载更多，不隐藏footer
                    xrefreshProductList.stopLoadMore(false);
                } else {
                    loadMoreData();
                }
            }
        });

        //设置item点击监听
        mAdapter.setOnItemClickListener(new WholeSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                // Position comes from the holder's adapter position and indexes the same orders
                // list the adapter binds from.
                WholeSaleOrderListItem item = orders.get(position);
                // User type 2 opens the agent detail screen, and any other type opens the store
                // detail screen; both use request code 1, so the hosting activity gets the result.
                if (Mall.getSuperApp().getUserType() == 2) {//代理
                    intent = new Intent(getActivity(), AgentSaleDetailActivity.class);
                    intent.putExtra("productID", item.getId());
                    intent.putExtra("isWholeSale", true);
                    intent.putExtra("page", item.getOrderStatus());
                    intent.putExtra("ordersn", item.getOrderid());
                    intent.putExtra("isEdit", item.isEdit());
                    intent.putExtra("id",item.getId());
                    getActivity().startActivityForResult(intent, 1);
                } else {//实体店
                    intent = new Intent(getActivity(), PhysicalSaleDetailActivity.class);
                    intent.putExtra("isWholeSale", true);
                    intent.putExtra("page", item.getOrderStatus());
                    intent.putExtra("ordersn", item.getOrderid());
                    intent.putExtra("orderid",item.getId());
                    intent.putExtra("isEdit",item.isEdit());
                    getActivity().startActivityForResult(intent, 1);
                }
            }
        });
        xrefreshProductList.startRefresh();
    }

    private void loadMoreData() {
        // Raised before the call, so the first load-more after a refresh asks for page 1.
        maxPage++;
        WholesaleOrderService.getOrderList(maxPage, getState(), new ListCallback<WholeSaleOrderListItem>() {
            @Override
            public void listOnSuccess(List<WholeSaleOrderListItem> orderListBeans) {
                // Drops trailing items already tagged with the requested page before appending, so
                // a repeated request for that page does not duplicate rows.
                removeAllPageData(maxPage);
                //有数据返回
                if (orderListBeans.size() > 0) {
                    //有数据返回，则显示更多的数据，且把集合增加进去
                    orders.addAll(orderListBeans);
                    mAdapter.notifyDataSetChanged();
                    xrefreshProductList.stopLoadMore();
                } else {
                    //数据返回为0，没有更多数据，此时设置已无更多数据
                    maxPage--;
                    xrefreshProductList.stopLoadMore(false);//停止加载更多，不隐藏footer
                    noMoreData = true;
                }
            }

            @Override
            public void listOnFailure(String error) {
                // The page was not loaded, so the next load-more asks for it again.
                maxPage--;
                xrefreshProductList.stopLoadMore();
            }

            @Override
            public void listCancel() {
            }
        });
    }

    /**
     * Walks backward from the end and removes consecutive items whose page equals the argument,
     * which shadows the field of the same name. It stops at the first item from another page, and
     * because the loop ends before index 0, the first item is never removed here. Example: pages
     * [0,0,1,1] with argument 1 leaves [0,0].
     */
    private void removeAllPageData(int maxPage) {
        for (int i = orders.size() - 1; i > 0; i--) {
            if (orders.get(i).getPage() == maxPage) {
                orders.remove(i);
            } else {
                break;
            }
        }
    }

    private void loadListData() {
        // A refresh always restarts from page 0, so a later load-more continues from page 1.
        maxPage = 0;
        WholesaleOrderService.getOrderList(maxPage, getState(), new ListCallback<WholeSaleOrderListItem>() {
            @Override
            public void listOnSuccess(List<WholeSaleOrderListItem> orderListBeans) {
                // The old list is kept until a successful response arrives, then replaced as a
                // whole.
                orders.clear();
                orders.addAll(orderListBeans);
                mAdapter.notifyDataSetChanged();
                xrefreshProductList.stopRefresh();
            }

            @Override
            public void listOnFailure(String error) {
                // On failure the list is emptied, so the empty view appears alongside the error
                // toast.
                orders.clear();
                mAdapter.notifyDataSetChanged();
                xrefreshProductList.stopRefresh();
                ToastUtil.test("发生错误！" + error);
            }

            @Override
            public void listCancel() {
            }
        });
    }

    /**
     * Maps the tag 0–4 to the status string sent to the server; any other tag leaves the string
     * empty.
     */
    private String getState() {
        String state = "";
        switch (getMyTag()) {
            case 0:
                state = "all";
                break;
            case 1:
                state = "unpaid";
                break;
            case 2:
                state = "unsent";
                break;
            case 3:
                state = "successful";
                break;
            case 4:
                state = "canceled";
                break;
        }
        return state;
    }

    private int getMyTag() {
        // The tag must be a String, otherwise this cast throws ClassCastException.
        String tag = (String) getTag();
        return NumberUtil.getIntFromString(tag);
    }


    /**
     * RecyclerView的数据适配器及holder类
     */
    public static class WholeSaleAdapter extends BaseRecyclerAdapter<WholeSaleAdapter.MyViewHolder> {

        /**
         * Held so the adapter can read the layout's orders list, its tag and its Activity while
         * binding.
         */
        private SuperWholeSaleLayout mSuperWholeSaleLayout;

        public WholeSaleAdapter(SuperWholeSaleLayout mSuperWholeSaleLayout) {
            this.mSuperWholeSaleLayout = mSuperWholeSaleLayout;
        }

        @Override
        public WholeSaleAdapter.MyViewHolder getViewHolder(View view) {
            // Used by the base adapter for non-item views such as the load-more footer; passing
            // false skips the child lookups and the click listener.
            return new MyViewHolder(view, false);
        }

        @Override
        public WholeSaleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wholesale_order_simple, parent, false);
            // Passing true makes the holder look up its child views and register itself as the
            // click listener.
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(WholeSaleAdapter.MyViewHolder holder, int position, boolean isItem) {
            WholeSaleOrderListItem mOrderListBean = mSuperWholeSaleLayout.orders.get(position);
            // This text is replaced further down with the prefixed spec text or an empty string.
            holder.txt_product_style.setText(mOrderListBean.getOrderType());
            holder.txt_order_id.setText(mOrderListBean.getOrderid());
            // A pay state of -1 hides the repayment badge; 1 shows it red as unpaid and 2 shows it
            // green as repaid.
            holder.txt_order_is_back.setVisibility(mOrderListBean.getPayState() == -1 ? View.GONE : View.VISIBLE);
            if (mOrderListBean.getPayState() == 1) {//未还款
                holder.txt_order_is_back.setText("未还款");
                holder.txt_order_is_back.setBackgroundColor(mSuperWholeSaleLayout.getActivity().getResources().getColor(R.color.red));
            } else if (mOrderListBean.getPayState() == 2) {//已还款
                holder.txt_order_is_back.setText("已还款");
                holder.txt_order_is_back.setBackgroundColor(mSuperWholeSaleLayout.getActivity().getResources().getColor(R.color.green));
            }

            // A null or empty image URL skips the Glide load and shows the placeholder.
            if (mOrderListBean.getImgUrl() != null && mOrderListBean.getImgUrl().length() > 0) {
                // SOURCE disk caching keeps the original download, and the placeholder stays
                // visible until the image loads.
                Glide.with(mSuperWholeSaleLayout.getActivity()).load(mOrderListBean.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.place).into(holder.img_product);
            } else {
                // Clearing cancels any pending Glide load for this recycled view, so an older
                // request cannot overwrite the placeholder.
                Glide.clear(holder.img_product);
                holder.img_product.setImageResource(R.drawable.place);
            }
            holder.txt_product_title.setText(mOrderListBean.getTitle());
            if (mOrderListBean.getOrderType() != null && mOrderListBean.getOrderType().length() > 0) {
                holder.txt_product_style.setText("规格：" + mOrderListBean.getOrderType());
            } else {
                holder.txt_product_style.setText("");
            }
            // The price is shown with a yuan sign and NumberUtil formatting, and the count is
            // shown with a multiplication sign.
            holder.txt_shop_price.setText("¥ " + NumberUtil.formatPrice(mOrderListBean.getMoney()));
            holder.txt_buy_product_num.setText("×" + mOrderListBean.getProductCount());
            String stateStr;
            // Status 1 or 4 is labelled an unpaid order; for any other status, an order state of 1
            // means a full-payment order and any other value means a credit order.
            if (mOrderListBean.getOrderStatus() == 1 || mOrderListBean.getOrderStatus() == 4) {
                stateStr = "未支付订单";
            } else {
                if (mOrderListBean.getOrderState() == 1)
                    stateStr = "全额订单";
                else
                    stateStr = "赊销订单";
            }
            holder.txt_order_type.setText(stateStr);

            // The status text appears only on the all tab (tag 0), since every other tab already
            // lists a single status.
            if (mSuperWholeSaleLayout.getMyTag() == 0) {
                switch (mOrderListBean.getOrderStatus()) {
                    case 1:
                        holder.txt_order_state.setText("待付款");
                        break;
                    case 2:
                        holder.txt_order_state.setText("待发货");
                        break;
                    case 3:
                        holder.txt_order_state.setText("交易成功");
                        break;
                    case 4:
                        holder.txt_order_state.setText("交易取消");
                        break;
                    default:
                        holder.txt_order_state.setText("");
                        break;
                }
            } else {
                holder.txt_order_state.setVisibility(View.GONE);
            }

            //如果位于中间，且上下的ID相同
            //第一个不隐藏头部分割线
            if (position == 0 || !getOrderIdByPosition(position - 1).equals(getOrderIdByPosition(position))) {
                holder.linear_order_header.setVisibility(View.VISIBLE);
                holder.txt_order_bottom_divider.setVisibility(View.VISIBLE);
                holder.layout_shop_name.setVisibility(View.VISIBLE);
                // The store name appears only for agents (user type 2) and only when the name is
                // non-empty.
                if (Mall.getSuperApp().getUserType() == 2 && mOrderListBean.getStore_name() != null
                        && mOrderListBean.getStore_name().length() > 0) {
                    holder.drawtxt_wholesale_shop.setVisibility(View.VISIBLE);
                    holder.txt_shop_name_divider.setVisibility(View.VISIBLE);
                    holder.drawtxt_wholesale_shop.setText(mOrderListBean.getStore_name());
                } else {
                    holder.drawtxt_wholesale_shop.setVisibility(View.GONE);
                    holder.txt_shop_name_divider.setVisibility(View.GONE);
                }
            } else {
                holder.linear_order_header.setVisibility(View.GONE);
                holder.txt_order_bottom_divider.setVisibility(View.GONE);
                holder.layout_shop_name.setVisibility(View.GONE);
            }
            //如果位于中间，且上下的ID相同
            //最后一个不隐藏尾部分割线
            if (position == getAdapterItemCount() - 1 || !getOrderIdByPosition(position + 1).equals(getOrderIdByPosition(position))) {
                holder.linear_order_footer.setVisibility(View.VISIBLE);
                holder.txt_order_bottom_divider.setVisibility(View.VISIBLE);
            } else {
                holder.linear_order_footer.setVisibility(View.GONE);
                holder.txt_order_bottom_divider.setVisibility(View.GONE);
            }
            // The total count and amount come from the item itself, so each row of a grouped order
            // carries the same totals, shown only in the visible footer.
            CharSequence htmlAmount = getHtmlAmount(mOrderListBean.getTotalCount(), mOrderListBean.getTotalAmount());
            holder.txt_sum_num_pay_money.setText(htmlAmount);
        }

        private CharSequence getHtmlAmount(int totalCount, double totalAmount) {
            // The count and total amount are wrapped in red font tags so Html.fromHtml renders
            // them in color inside one TextView.
            String text = "共<font color='#FF382E'>" + totalCount + "</font>件商品　合计：<font color='#FF382E'>¥ " + NumberUtil.formatPrice(totalAmount) + "</font>";
            CharSequence result;
            // API 24 and above take an explicit mode; older versions only have the single-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                result = Html.fromHtml(text);
            }
            return result;
        }

        private String getOrderIdByPosition(int position) {
            // Looks the id up in the live orders list, so it must be called with a position inside
            // that list's bounds.
            return mSuperWholeSaleLayout.orders.get(position).getOrderid();
        }

        @Override
        public int getAdapterItemCount() {
            // Only real orders are counted; the base adapter handles the footer view on its own.
            return mSuperWholeSaleLayout.orders.size();
        }

        /**
         * Set by the layout in initList; onClick calls it only when it is non-null.
         */
        private OnItemClickListener listener; // 声明自定义的监听器

        /**
         * 设置item的监听事件的接口
         */
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener {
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
            LinearLayout layout_shop_name;
            DrawTextView drawtxt_wholesale_shop;
            TextView txt_shop_name_divider;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                if (isItem) {
                    linear_order_header = view.findViewById(R.id.linear_order_header);
                    relative_order_center = view.findViewById(R.id.relative_order_center);
                    linear_order_footer = view.findViewById(R.id.linear_order_footer);

                    txt_order_type = view.findViewById(R.id.txt_order_type);
                    txt_order_id = view.findViewById(R.id.txt_order_id);
                    txt_order_is_back = view.findViewById(R.id.txt_order_is_back);
                    img_product = view.findViewById(R.id.img_product);
                    txt_product_title = view.findViewById(R.id.txt_product_title);
                    txt_product_style = view.findViewById(R.id.txt_product_style);
                    txt_shop_price = view.findViewById(R.id.txt_shop_price);
                    txt_market_price = view.findViewById(R.id.txt_market_price);
                    txt_buy_product_num = view.findViewById(R.id.txt_buy_product_num);
                    txt_order_state = view.findViewById(R.id.txt_order_state);
                    txt_sum_num_pay_money = view.findViewById(R.id.txt_sum_num_pay_money);
                    txt_order_top_divider = view.findViewById(R.id.txt_order_top_divider);
                    txt_order_bottom_divider = view.findViewById(R.id.txt_order_bottom_divider);
                    layout_shop_name= view.findViewById(R.id.layout_shop_name);
                    drawtxt_wholesale_shop=view.findViewById(R.id.drawtxt_wholesale_shop);
                    txt_shop_name_divider=view.findViewById(R.id.txt_shop_name_divider);
                    view.setOnClickListener(this);  //将监听设置在ItemView
                }
            }

            @Override
            public void onClick(View v) { //将创建的监听传入
                if (listener != null) {
                    // Passes the holder's current adapter position, which the layout's listener
                    // uses to index orders.
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        /**
         * Replaces any previous listener; only one listener is kept at a time.
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }

}
