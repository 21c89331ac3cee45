/*
 * Shows one page of wholesale or promotion products in a pull-to-refresh list, and picks which
 * page from the view's string tag. Events on the default EventBus drive it. A refresh event with a
 * category reloads the list from WholeSaleProductService, and batch events show or hide a checkbox
 * on each row. A send event submits the checked ids and posts the outcome back as a
 * CheckWholeSaleResultEvent. The products list is shared state: the layout refills it on each
 * successful load, and the nested adapter reads and writes it through a weak reference.
 * Subscriptions start in onFinishInflate and end in onDetachedFromWindow, which also drops the
 * adapter so that late network answers are ignored.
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
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.wholesaleInner.AgentWholesaleDetailActivity;
import com.jalmezo.mall.activity.wholesaleInner.WholeSaleDetailActivity;
import com.jalmezo.mall.bean.event.list_wholesale.BatchFlagEvent;
import com.jalmezo.mall.bean.event.list_wholesale.CheckWholeSaleResultEvent;
import com.jalmezo.mall.bean.event.list_wholesale.RefreshWholeSaleListEvent;
import com.jalmezo.mall.bean.event.list_wholesale.RequestBatchStateEvent;
import com.jalmezo.mall.bean.event.list_wholesale.SendWholeSaleResultEvent;
import com.jalmezo.mall.bean.event.list_wholesale.WholeSaleListEvent;
import com.jalmezo.mall.bean.event.main_productcenter.BottomPromoteEnableEvent;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.http.api.wholesalecenterapi.WholeSaleProductService;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.listener.layout.ISuperWholeSaleListView;
import com.jalmezo.mall.mvp.m.ProductCenterBean;
import com.jalmezo.mall.mvp.p.layout.SuperWholeSaleListPresenter;
import com.jalmezo.mall.view.NoMoreDataFooterView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each instance's tag selects its page, so several instances can hear the same events while only
 * the one whose tag matches a page-carrying event reacts to it.
 */
public class SuperWholeSaleListLayout extends BaseLayout<ISuperWholeSaleListView, SuperWholeSaleListPresenter>
        implements ISuperWholeSaleListView {

    /**
     * Page values compared with getMyTag(); page 0 also decides the flag sent when submitting a
     * selection.
     */
    private static final int WHOLESALE_PRODUCT = 0;
    private static final int PROMOTION_PRODUCT = 1;
    /**
     * Kept so createPresenter hands back the same instance on every call.
     */
    private SuperWholeSaleListPresenter mPresenter;

    private RecyclerView refreshProductList;
    private WholeSaleItemsAdapter mAdapter;
    private XRefreshView mXRefreshProductList;

    /**
     * Opens a detail screen for the tapped row. The position indexes products, so the list must
     * not change between binding and the tap; that is why onRefresh detaches this listener.
     */
    private SuperProductLayout.ProductsAdapter.OnItemClickListener itemClickListener = new SuperProductLayout.ProductsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // User type 2 gets the agent detail screen with the whole bean and its promote flags,
            // type 3 gets the plain detail screen with only the id, and any other type does
            // nothing. Both start for a result with MainActivity.WHOLESALE_LIST, so the hosting
            // activity receives the outcome.
            if (Mall.getSuperApp().getUserType() == 2) {
                ProductCenterBean bean = products.get(position);
                Intent intent = new Intent(SuperWholeSaleListLayout.this.getActivity(), AgentWholesaleDetailActivity.class);
                intent.putExtra("is_promote", bean.isPromote());
                intent.putExtra("is_wholesale", true);
                intent.putExtra("product", bean);
                intent.putExtra("productID", bean.getId());
                SuperWholeSaleListLayout.this.getActivity().startActivityForResult(intent, MainActivity.WHOLESALE_LIST);
            } else if (Mall.getSuperApp().getUserType() == 3) {
                Intent intent = new Intent(getActivity(), WholeSaleDetailActivity.class);
                intent.putExtra("id", products.get(position).getId());
                getActivity().startActivityForResult(intent, MainActivity.WHOLESALE_LIST);
            }
        }
    };

    /**
     * Last flag taken from a BatchFlagEvent; binding reads the per-row copy stored in each bean,
     * not this field.
     */
    private boolean showCheckBox;
    /**
     * Category id for the next load; a matching RefreshWholeSaleListEvent sets it, and null or "0"
     * loads without a category.
     */
    String cid1;

    public SuperWholeSaleListLayout(Context context) {
        super(context);
    }

    public SuperWholeSaleListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperWholeSaleListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SuperWholeSaleListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Casts the context, so this layout must be inflated with an Activity context or the cast
     * throws ClassCastException.
     */
    @Override
    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public SuperWholeSaleListPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new SuperWholeSaleListPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This registration pairs with the unregister in onDetachedFromWindow; the subscribed
        // events reach this layout only between the two.
        EventBus.getDefault().register(this);

        initProductList();
    }

    @Subscribe
    public void onEvent(RefreshWholeSaleListEvent event) {
        // Only the layout whose tag equals the event's page stores the category and refreshes; the
        // null check covers an event that arrives before the list views are found.
        if (getMyTag() == event.getPage()) {
            cid1 = event.getCid1();
            if (mXRefreshProductList != null) {
                mXRefreshProductList.startRefresh();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the adapter's weak reference makes its item count 0, and the null mAdapter is
        // the flag that every load callback checks before touching the list.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(WholeSaleListEvent event) {
        // There is no page check, so every live layout applies the flag. Turning checkboxes on
        // also unchecks every row so a new selection starts empty; turning them off keeps the
        // checked states.
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setShowCheckBox(event.isShowCheckBox());
            if (event.isShowCheckBox()) {
                products.get(i).setCheckedCheckBox(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(SendWholeSaleResultEvent event) {
        // Only the matching page submits. An empty selection shows a toast and posts a false
        // result at once, so whoever waits on CheckWholeSaleResultEvent still gets an answer.
        if (event.getPage() == getMyTag()) {
            List<String> ids = getChangedPromotionIds();
            if (ids.size() == 0) {
                ToastUtil.shorts("请选择商品！");
                EventBus.getDefault().post(new CheckWholeSaleResultEvent(false));
            } else {
                // The flag is true only on page 0 (WHOLESALE_PRODUCT) and false on every other
                // page.
                submitChangePromotion(ids, getMyTag() == WHOLESALE_PRODUCT);
            }
        }
    }

    /**
     * Shows loading, then on either callback hides it and posts exactly one
     * CheckWholeSaleResultEvent. The result is true only when the server answers with status 1,
     * and false for any other status or a failure; the server message or error text is toasted in
     * both cases.
     */
    private void submitChangePromotion(List<String> ids, boolean isPromotion) {
        showLoading();
        WholeSaleProductService.changePromotionState(ids, isPromotion, new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult msgResult) {
                ToastUtil.longs(msgResult.getMsg());
                dismissLoading();
                if (msgResult.getStatus() == 1) {
                    EventBus.getDefault().post(new CheckWholeSaleResultEvent(true));

                } else {
                    EventBus.getDefault().post(new CheckWholeSaleResultEvent(false));
                }
            }

            @Override
            public void commitOnFailure(String message) {
                ToastUtil.longs(message);
                dismissLoading();
                EventBus.getDefault().post(new CheckWholeSaleResultEvent(false));
            }
        });
    }

    /**
     * Collects the id of each checked row in list order. For example, four rows with rows 1 and 3
     * checked give [id of row 1, id of row 3]; nothing checked or an empty list gives an empty
     * list.
     */
    private List<String> getChangedPromotionIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isCheckedCheckBox()) {
                ids.add(products.get(i).getId());
            }
        }
        return ids;
    }

    private void initProductList() {
        mXRefreshProductList = (XRefreshView) getViewById(R.id.xrefresh_product_list);
        refreshProductList = (RecyclerView) getViewById(R.id.refresh_product_list);
        refreshProductList.setHasFixedSize(true);
        // The adapter gets this layout only through a weak reference and reads products from it.
        refreshProductList.setAdapter(mAdapter = new WholeSaleItemsAdapter(this));
        refreshProductList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pinned time 0 and pull-up loading switched off: each load fetches the whole page, so
        // only pull-down refresh exists. The empty view appears when products is empty.
        mXRefreshProductList.setPinnedTime(0);
        mXRefreshProductList.setMoveForHorizontal(true);
        mXRefreshProductList.setPullLoadEnable(false);
        mXRefreshProductList.setAutoLoadMore(false);
        mXRefreshProductList.setEmptyView(R.layout.empty_product);

        mAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(getActivity()));    // 设置没有更多数据

        mXRefreshProductList.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Clicks are disabled while the list is refreshed, so a tap can't index into
                // products while they are being replaced. The load's answer turns them back on.
                mAdapter.setOnItemClickListener(null);
                refreshData();
            }
        });

        // Starts the first load as soon as the list is set up; the next line attaches the click
        // listener, which each load callback attaches again.
        mXRefreshProductList.startRefresh();
        mAdapter.setOnItemClickListener(itemClickListener);
    }

    private void refreshData() {
        // Redraws the current rows before the request goes out.
        mAdapter.notifyDataSetChanged();
        loadWholesaleList();
    }

    private void loadWholesaleList() {
        // Disables the bottom promote control while a load is in flight; each callback below that
        // finds the adapter still set re-enables it, the success path through refreshBatch.
        EventBus.getDefault().post(new BottomPromoteEnableEvent(false));

        // Null and "0" both mean no category and are sent as null. For example, cid1 "12" is
        // passed through while "0" becomes null; the page sent is the tag number.
        WholeSaleProductService.getProductList(getMyTag(), cid1 != null && !cid1.equals("0") ? cid1 : null, new ListCallback<ProductCenterBean>() {
            @Override
            public void listOnSuccess(List<ProductCenterBean> productCenterBeans) {
                // A layout detached while the load was in flight has dropped its adapter and
                // takes no answer.
                if (mAdapter == null)
                    return;
                // Replaces the rows rather than appending them, since each load returns the whole
                // page. The notify must follow so the adapter's count matches the new list before
                // clicks come back on.
                products.clear();
                products.addAll(productCenterBeans);
                mAdapter.notifyDataSetChanged();
                mXRefreshProductList.stopRefresh();
                mAdapter.setOnItemClickListener(itemClickListener);
                refreshBatch();
            }

            @Override
            public void listOnFailure(String message) {
                // Failure and cancel keep the old rows but end the spinner and restore both clicks
                // and the promote control.
                if (mAdapter == null)
                    return;
                mXRefreshProductList.stopRefresh();
                mAdapter.setOnItemClickListener(itemClickListener);
                EventBus.getDefault().post(new BottomPromoteEnableEvent(true));
            }

            @Override
            public void listCancel() {
                if (mAdapter == null)
                    return;
                mXRefreshProductList.stopRefresh();
                mAdapter.setOnItemClickListener(itemClickListener);
                EventBus.getDefault().post(new BottomPromoteEnableEvent(true));
            }
        });
    }

    private void refreshBatch() {
        // Posts RequestBatchStateEvent only after the new rows are in place, then re-enables the
        // promote control.
        EventBus.getDefault().post(new RequestBatchStateEvent());
        EventBus.getDefault().post(new BottomPromoteEnableEvent(true));

    }

    private List<ProductCenterBean> addData() {
        List<ProductCenterBean> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ProductCenterBean bean = new ProductCenterBean();
            bean.setId("" + i);
            bean.setIntro("http://img4.imgtn.bdimg.com/it/u=2094526173,856654999&fm=27&gp=0.jpg");
            bean.setName(getMyTag() == WHOLESALE_PRODUCT ? "批发商品" : "促销商品");
            bean.setStock(10);
            bean.setBuyNum(5);
            bean.setPrice(55.55);
            bean.setUp(true);
            items.add(bean);
        }
        return items;
    }

    private List<ProductCenterBean> products = new ArrayList<>();

    /**
     * The view tag must be a String holding the page number; a tag of any other type throws
     * ClassCastException at the cast.
     */
    public int getMyTag() {
        String tag = (String) getTag();
        return NumberUtil.getIntFromString(tag);
    }

    @Subscribe
    public void onEvent(BatchFlagEvent event) {
        // Skipped after detach. Applies to every layout whatever its page, sets each row's
        // checkbox visibility and unchecks every row, so switching batch mode either way clears
        // the selection.
        if (mAdapter != null) {
            showCheckBox = event.isShowLeft();
            for (int i = 0; i < products.size(); i++) {
                products.get(i).setCheckedCheckBox(false);
                products.get(i).setShowCheckBox(showCheckBox);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds no list of its own: it counts and binds straight from the layout's products and writes
     * checkbox changes back into those beans. It is also the checkbox listener for every row and
     * finds the row from the checkbox tag.
     */
    public static class WholeSaleItemsAdapter extends BaseRecyclerAdapter<WholeSaleItemsAdapter.MyViewHolder> implements CompoundButton.OnCheckedChangeListener {

        // 持有外部布局的弱引用
        private WeakReference<SuperWholeSaleListLayout> wProductLayout;

        /**
         * Weak so the adapter does not keep a detached layout alive; once the reference is empty
         * or cleared, the count is 0 and binding does nothing.
         */
        public WholeSaleItemsAdapter(SuperWholeSaleListLayout mProductLayout) {
            this.wProductLayout = new WeakReference<>(mProductLayout);
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Holders made here skip the view lookups, so their fields stay null; only holders
            // from onCreateViewHolder can bind product rows.
            return new MyViewHolder(view, false);
        }

        @Override
        public SuperWholeSaleListLayout.WholeSaleItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            //正常显示ITEM布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_products, parent, false);
            SuperWholeSaleListLayout.WholeSaleItemsAdapter.MyViewHolder vh = new SuperWholeSaleListLayout.WholeSaleItemsAdapter.MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {
            // 改变TAG值
            holder.check_product_select.setTag(position);
            // Both tags are set before anything else, so the checkbox callback and the row click
            // resolve to this position even when the holder is reused for another row.
            holder.itemView.setTag(position);

            if (wProductLayout != null && wProductLayout.get() != null) {
                SuperWholeSaleListLayout mProductLayout = wProductLayout.get();
                ProductCenterBean mProduct = mProductLayout.products.get(position);
                String imgUrl = mProduct.getIntro();
                if (imgUrl != null && imgUrl.length() > 0) {
                    Glide.with(mProductLayout.getContext()).load(mProduct.getIntro())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.place)  // 此处可以设置默认占位图
                            .into(holder.img_product);
                } else {
                    // A missing or empty image address clears any pending Glide load on the
                    // recycled ImageView before the placeholder is set, so an earlier row's image
                    // cannot land here later.
                    Glide.clear(holder.img_product);
                    holder.img_product.setImageResource(R.drawable.place);
                }
                holder.txt_product_title.setText(mProduct.getName());
                holder.txt_store_num.setText("" + mProduct.getStock());
                holder.txt_sell_num.setText("" + mProduct.getBuyNum());
                holder.txt_product_price.setText("¥ " + NumberUtil.formatPrice(mProduct.getPrice()));

                if (mProduct.isShowCheckBox()) {//显示左边CheckBox
                    holder.check_product_select.setVisibility(View.VISIBLE);
                } else {//隐藏左边CheckBox
                    holder.check_product_select.setVisibility(View.GONE);
                }
                // The up/down label is visible only on page 2, but its text and colour are still
                // set from isUp on every page.
                if (mProductLayout.getMyTag() != 2) {
                    holder.txt_up_down.setVisibility(View.GONE);
                } else {
                    holder.txt_up_down.setVisibility(View.VISIBLE);
                }
                if (mProduct.isUp()) {
                    holder.txt_up_down.setText("上架商品");
                    holder.txt_up_down.setBackgroundColor(mProductLayout.getResources().getColor(R.color.btn_more_blue));
                } else {
                    holder.txt_up_down.setText("下架商品");
                    holder.txt_up_down.setBackgroundColor(mProductLayout.getResources().getColor(R.color.cash_hint_txt));
                }

                int tagPos = (int) holder.itemView.getTag();
                if (tagPos == position) {//为了防止复用机制，再判断一次
                    holder.check_product_select.setChecked(mProduct.isCheckedCheckBox());
                }

                setItemViewOnClickListener(holder);

                // Attached after setChecked; because the checkbox tag already points at this
                // position, any callback fired by setChecked only writes the bean's own state back
                // to the same bean.
                holder.check_product_select.setOnCheckedChangeListener(this);
            }

        }

        /**
         * A fresh click listener is set on every bind and reads the position from the row's tag at
         * click time. Nothing happens while listener is null, which during a refresh also blocks
         * taps in checkbox mode.
         */
        private void setItemViewOnClickListener(final MyViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wProductLayout != null && wProductLayout.get() != null && listener != null) {
                        int tagPos = (int) v.getTag();
                        SuperWholeSaleListLayout mProductLayout = wProductLayout.get();
                        ProductCenterBean mProductCenterBean = mProductLayout.products.get(tagPos);
                        if (mProductCenterBean.isShowCheckBox()) {//显示左边CheckBox
                            // In checkbox mode a row tap toggles the checkbox: performClick flips
                            // it and fires onCheckedChanged, and the next line stores the result
                            // into the bean again.
                            holder.check_product_select.performClick();
                            mProductCenterBean.setCheckedCheckBox(holder.check_product_select.isChecked());
                        } else {
                            // Outside checkbox mode the tap goes to the layout's listener, which
                            // opens a detail screen.
                            listener.onItemClick(tagPos);
                        }
                    }
                }
            });
        }

        /**
         * Set to null by the layout during a refresh and restored when the load ends.
         */
        private SuperProductLayout.ProductsAdapter.OnItemClickListener listener;

        public void setOnItemClickListener(SuperProductLayout.ProductsAdapter.OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * 设置选择ITEM的状态
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Finds the bean by the checkbox's position tag and records the new state; nothing
            // happens once the layout reference is gone.
            if (wProductLayout != null && wProductLayout.get() != null) {
                //CheckBox的选中状态
                int tagPos = (int) buttonView.getTag();

                SuperWholeSaleListLayout mProductLayout = wProductLayout.get();
                mProductLayout.products.get(tagPos).setCheckedCheckBox(isChecked);
            }
        }

        /**
         * Called from onDetachedFromWindow; after it the adapter reports 0 items and ignores
         * binds, clicks and checkbox changes.
         */
        public void clear() {
            if (wProductLayout != null) {
                wProductLayout.clear();
                wProductLayout = null;
            }
        }

        @Override
        public int getAdapterItemCount() {
            if (wProductLayout != null && wProductLayout.get() != null) {
                return wProductLayout.get().products.size();
            } else {
                return 0;
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * Holder for one product row; its view fields are looked up only when isItem is true.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView img_product;
            TextView txt_product_title;
            TextView txt_store_num;
            TextView txt_sell_num;
            TextView txt_product_price;
            CheckBox check_product_select;
            TextView txt_up_down;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                if (isItem) {
                    check_product_select = (CheckBox) view.findViewById(R.id.check_product_select);
                    img_product = (ImageView) view.findViewById(R.id.img_product);
                    txt_product_title = (TextView) view.findViewById(R.id.txt_product_title);
                    txt_store_num = (TextView) view.findViewById(R.id.txt_store_num);
                    txt_sell_num = (TextView) view.findViewById(R.id.txt_sell_num);
                    txt_product_price = (TextView) view.findViewById(R.id.txt_product_price);
                    txt_up_down = (TextView) view.findViewById(R.id.txt_up_down);
                }
            }
        }

    }
}
