/*
 * Shows one tab of a product list in a pull-to-refresh RecyclerView and submits batch actions on
 * the products a user checks. Loading goes from XRefreshView's refresh callback through
 * refreshProduct and loadProductData to ProductService; the result lands in loadProductSuccess,
 * which replaces the products list and stops the spinner. EventBus events drive the rest:
 * RefreshProductCenterPageEvent sets the category id and reloads, ChangeCheckBoxVisibleEvent
 * toggles checkbox mode, and SurePageEvent collects the checked ids, calls downProduct or
 * upProduct and posts tab and batch events back. The nested adapter reads and writes the same
 * products list and each bean's checkbox flags, and a row tap opens ProductDetailActivity only
 * outside batch mode and outside a load.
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
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.ProductDetailActivity;
import com.jalmezo.mall.bean.event.center_view.ChangeCheckBoxVisibleEvent;
import com.jalmezo.mall.bean.event.center_view.ChangeTabEvent;
import com.jalmezo.mall.bean.event.center_view.NoBatchModeEvent;
import com.jalmezo.mall.bean.event.center_view.RefreshProductCenterPageEvent;
import com.jalmezo.mall.bean.event.center_view.SurePageEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshCenterBatchEvent;
import com.jalmezo.mall.bean.event.main_productcenter.RefreshMainBatchEvent;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.api.productapi.ProductService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.listener.layout.ProductLayoutListener;
import com.jalmezo.mall.mvp.m.ProductCenterBean;
import com.jalmezo.mall.mvp.p.layout.ProductLayoutPresenter;
import com.jalmezo.mall.mvp.v.layout.IProductLayoutView;
import com.jalmezo.mall.view.NoMoreDataFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each instance serves one tab identified by its view tag. All instances share the default
 * EventBus, so most subscribers and callbacks compare a page or tab number with getMyTag before
 * acting.
 */
public class SuperProductLayout extends BaseLayout<IProductLayoutView, ProductLayoutPresenter> implements IProductLayoutView {

    private XRefreshView mXRefreshProductList;
    private RecyclerView refreshProductList;

    private String cid1;
    private ProductsAdapter mAdapter;
    /**
     * Indexed by getMyTag in sureBatch, so only tags 0 to 2 are valid; tag 2 has an empty label
     * and no batch submission branch.
     */
    private String[] batchButtonName = new String[] { "批量下架", "批量上架", "" };
    /**
     * Backing list that ProductsAdapter reads directly through its mProductLayout reference; each
     * bean also carries its own checkbox visibility and checked state, which survive
     * notifyDataSetChanged.
     */
    private List<ProductCenterBean> products = new ArrayList<>();
    private ProductLayoutPresenter presenter;

    public SuperProductLayout(Context context) {
        super(context);
    }

    public SuperProductLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperProductLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SuperProductLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ProductLayoutPresenter createPresenter() {
        // Created lazily and cached, so repeated calls return the same presenter instance.
        if (presenter == null)
            presenter = new ProductLayoutPresenter();
        return presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, where there is no Activity context to load data for.
        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
            // Registration here pairs with unregister in onDetachedFromWindow; initProductList
            // ends with startRefresh, so the first load begins as soon as inflation finishes.
            initProductList();
        }
    }

    @Override
    public Activity getActivity() {
        if (isInEditMode())
            return null;
        // The cast assumes the view was inflated with an Activity context.
        return (Activity) getContext();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ProductLayoutListener.detachView(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void stopRefresh(int selectedTab) {
        // Results arrive tagged with the tab they were requested for, so another tab's completion
        // must not stop this spinner.
        if (selectedTab == getMyTag()) {
            mXRefreshProductList.stopRefresh();
            enableOnItemClickListener();
        }
    }

    private void initProductList() {
        mXRefreshProductList = (XRefreshView) getViewById(R.id.xrefresh_product_list);
        refreshProductList = (RecyclerView) getViewById(R.id.refresh_product_list);
        refreshProductList.setHasFixedSize(true);
        refreshProductList.setAdapter(mAdapter = new ProductsAdapter(this));
        refreshProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRefreshProductList.setPinnedTime(0);
        mXRefreshProductList.setMoveForHorizontal(true);
        // Only pull-down refresh is enabled; each load replaces the whole list, with no paging.
        mXRefreshProductList.setPullLoadEnable(false);
        mXRefreshProductList.setAutoLoadMore(false);
        mXRefreshProductList.setEmptyView(R.layout.empty_product);
        mAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(getActivity()));
        mXRefreshProductList.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Item clicks are disabled while loading so a tap cannot open a position whose
                // bean is about to be replaced; enableOnItemClickListener restores them when the
                // load ends, on success or failure.
                mAdapter.setOnItemClickListener(null);
                refreshProduct(isPullDown);
            }
        });
        mXRefreshProductList.startRefresh();
    }

    @Override
    public void loadProductSuccess(List<ProductCenterBean> productCenterBeen, int selectedTab) {
        if (selectedTab == getMyTag()) {
            products.clear();
            products.addAll(productCenterBeen);

            // The batch-mode flag lives on the host Activity's Intent, so a reloaded list keeps
            // showing checkboxes if batch mode was on when the request finished.
            boolean isShowingBatchProduct = getActivity().getIntent().getBooleanExtra("isShowingBatchProduct", false);
            changeCheckBoxVisible(isShowingBatchProduct);

            // Checkbox flags are set on the beans before notifying so the rebind reads the new
            // values.
            mAdapter.notifyDataSetChanged();
            mXRefreshProductList.stopRefresh();
            enableOnItemClickListener();
        }
    }

    private void changeCheckBoxVisible(boolean showCheckBox) {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setShowCheckBox(showCheckBox);
        }
    }

    @Subscribe
    public void sureBatch(SurePageEvent mSurePageEvent) {
        if (mSurePageEvent.getPage() == getMyTag()) {
            List<ProductCenterBean> checkedBatch = getCheckedBatch();
            // With nothing checked, no request is sent and RefreshMainBatchEvent carries true;
            // with a non-empty selection the flag is false and batch mode is first cleared on the
            // Intent.
            if (checkedBatch.size() == 0) {
                ToastUtil.shorts("您没有选择商品");

                RefreshMainBatchEvent mRefreshMainBatchEvent = new RefreshMainBatchEvent(true, batchButtonName[getMyTag()]);
                EventBus.getDefault().post(mRefreshMainBatchEvent);
            } else {
                // 把id取出来上传即可
                getActivity().getIntent().putExtra("isShowingBatchProduct", false);
                EventBus.getDefault().post(new RefreshMainBatchEvent(false, batchButtonName[getMyTag()]));
                // Tag 0 submits through downProduct and tag 1 through upProduct; for tag 2 the
                // event is still posted but no request is sent.
                if (getMyTag() == 0) { // 下架
                    downProduct(checkedBatch);
                } else if (getMyTag() == 1) { // 上架
                    upProduct(checkedBatch);
                }
            }
        }
    }

    /**
     * Collects checked beans in list order; for example, with products A, B, C and only A and C
     * checked, it returns [A, C].
     */
    private List<ProductCenterBean> getCheckedBatch() {
        List<ProductCenterBean> checkedBatch = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            ProductCenterBean product = products.get(i);
            if (product.isCheckedCheckBox())
                checkedBatch.add(product);
        }
        return checkedBatch;
    }

    private void upProduct(List<ProductCenterBean> checkedProducts) {
        List<Integer> productIds = getProductIds(checkedProducts);
        // On success the server's info text is toasted and tab 0 is selected; on failure batch
        // mode is ended instead.
        ProductService.upProduct(productIds, new CommitCallback() {
            @Override
            public void commitOnSuccess(SimpleResult simpleResult) {
                ToastUtil.shorts(simpleResult.getInfo());
                selectUpProductTab();
            }

            @Override
            public void commitOnFailure(String message) {
                // A null or empty failure message shows no toast, but NoBatchModeEvent is still
                // posted.
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
                noBatchMode();
            }
        });
    }

    private void noBatchMode() {
        EventBus.getDefault().post(new NoBatchModeEvent()); // 取消Menu批量
    }

    private void selectUpProductTab() {
        // Tab 0 is the tab whose batch action is downProduct (see sureBatch), so a successful
        // upProduct moves the user to it.
        EventBus.getDefault().post(new ChangeTabEvent(0));
    }

    private List<Integer> getProductIds(List<ProductCenterBean> checkedProducts) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < checkedProducts.size(); i++) {
            // Ids are strings on the bean and are converted one by one, keeping the order of
            // checkedProducts.
            ids.add(NumberUtil.getIntFromString(checkedProducts.get(i).getId()));
        }
        return ids;
    }

    private void downProduct(List<ProductCenterBean> checkedProducts) {
        List<Integer> productIds = getProductIds(checkedProducts);
        ProductService.downProduct(productIds, new CommitCallback() {
            @Override
            public void commitOnSuccess(SimpleResult simpleResult) {
                ToastUtil.shorts(simpleResult.getInfo());
                selectDownProductTab();
            }

            @Override
            public void commitOnFailure(String message) {
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
                noBatchMode();
            }
        });
    }

    private void selectDownProductTab() {
        // Selected after a successful downProduct; tab 1 is the tab whose batch action is
        // upProduct.
        EventBus.getDefault().post(new ChangeTabEvent(1));
    }

    public void refreshProduct(boolean isPullDown) {
        // Runs for both pull-down and programmatic refreshes, posting the batch event before the
        // request is sent; isPullDown is not used.
        EventBus.getDefault().post(new RefreshCenterBatchEvent());
        mAdapter.notifyDataSetChanged();
        // cid1 stays null until a RefreshProductCenterPageEvent sets it, so the first load started
        // from initProductList passes null.
        loadProductData(getMyTag(), cid1);
    }

    public void loadProductData(final int selectedTab, String cid1) {
        // selectedTab is final so the callback reports the tab the request was made for, even when
        // results return late.
        ProductService.getProductList(selectedTab, cid1, new ListCallback<ProductCenterBean>() {
            @Override
            public void listOnSuccess(List<ProductCenterBean> productCenterBeen) {
                loadProductSuccess(productCenterBeen, selectedTab);
            }

            @Override
            public void listOnFailure(String message) {
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
                // stopRefresh acts only when selectedTab matches this tab, while
                // enableOnItemClickListener below runs in any case.
                stopRefresh(selectedTab);
                enableOnItemClickListener();
            }

            @Override
            public void listCancel() {

            }
        });
    }

    private void enableOnItemClickListener() {
        // A new listener replaces any earlier one; the adapter acts on row taps only while a
        // listener is set.
        mAdapter.setOnItemClickListener(new ProductsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickProduct(position);
            }
        });
    }

    public int getMyTag() {
        // The view tag must be a String holding the tab number; a tag of another type fails this
        // cast with ClassCastException.
        String tag = (String) getTag();
        return NumberUtil.getIntFromString(tag);
    }

    public void clickProduct(int position) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // The whole bean goes in as an extra, so ProductCenterBean must be Serializable or
        // Parcelable; its id is also sent on its own.
        intent.putExtra("product", products.get(position));
        intent.putExtra("productID", products.get(position).getId());
        // Started for a result, so the host Activity receives the outcome under the PROUDCT_DETAIL
        // request code.
        getActivity().startActivityForResult(intent, MainActivity.PROUDCT_DETAIL);
    }

    @Subscribe
    public void refreshList(RefreshProductCenterPageEvent event) {
        if (getMyTag() == event.getPage()) {
            // 清空选择状态
            resetAllCheckState();
            // 不显示那个批量选择
            changeCheckBoxVisible(false);
            mAdapter.notifyDataSetChanged();

            // cid1 is stored before startRefresh because the refresh listener reaches
            // loadProductData, which reads this field.
            this.cid1 = event.getCid1();
            mXRefreshProductList.startRefresh();
        }
    }

    @Subscribe
    public void changeCheckBoxVisible(ChangeCheckBoxVisibleEvent event) {
        // Not filtered by page, so every registered instance clears its checks and applies the
        // same visibility.
        resetAllCheckState();
        changeCheckBoxVisible(event.isVisible());
        mAdapter.notifyDataSetChanged();
    }

    private void resetAllCheckState() {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setCheckedCheckBox(false);
        }
    }

    /**
     * Static, so it holds no implicit outer reference; mProductLayout supplies the products list
     * and the tab tag. Row and checkbox views carry their bound position as a tag, which each
     * listener uses to find the bean.
     */
    public static class ProductsAdapter extends BaseRecyclerAdapter<ProductsAdapter.MyViewHolder> implements CompoundButton.OnCheckedChangeListener {
        private final SuperProductLayout mProductLayout;

        private OnItemClickListener listener;

        public ProductsAdapter(SuperProductLayout mProductLayout) {
            this.mProductLayout = mProductLayout;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Builds holders for views the base adapter creates itself, such as the custom
            // load-more footer; with isItem false no child views are looked up, so the holder's
            // fields stay null.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_products, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {
            // Positions are stored as tags because holders are recycled; listeners read the tag
            // when an event fires instead of capturing position.
            holder.check_product_select.setTag(position);
            holder.itemView.setTag(position);
            ProductCenterBean mProduct = mProductLayout.products.get(position);

            // The intro field carries the image URL; an empty value shows the placeholder, not the
            // picture the recycled row had.
            String imgUrl = mProduct.getIntro();
            if (imgUrl != null && imgUrl.length() > 0) {
                Glide.with(mProductLayout.getContext()).load(mProduct.getIntro()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.place).into(holder.img_product);
            } else {
                Glide.clear(holder.img_product);
                holder.img_product.setImageResource(R.drawable.place);
            }
            holder.txt_product_title.setText(mProduct.getName());
            holder.txt_store_num.setText("" + mProduct.getStock());
            holder.txt_sell_num.setText("" + mProduct.getBuyNum());
            holder.txt_product_price.setText("¥ " + NumberUtil.formatPrice(mProduct.getPrice()));
            if (mProduct.isShowCheckBox()) {
                holder.check_product_select.setVisibility(View.VISIBLE);
            } else {
                holder.check_product_select.setVisibility(View.GONE);
            }
            // The up/down badge is shown only on tab 2, though its text and color are set for
            // every row.
            if (mProductLayout.getMyTag() != 2) {
                holder.txt_up_down.setVisibility(View.GONE);
            } else {
                holder.txt_up_down.setVisibility(View.VISIBLE);
            }
            if (mProduct.isUp()) { // 已上架
                holder.txt_up_down.setText("上架商品");
                holder.txt_up_down.setBackgroundColor(mProductLayout.getResources().getColor(R.color.btn_more_blue));
            } else {
                holder.txt_up_down.setText("下架商品");
                holder.txt_up_down.setBackgroundColor(mProductLayout.getResources().getColor(R.color.cash_hint_txt));
            }
            int tagPos = (int) holder.itemView.getTag();
            if (tagPos == position) {
                // The checkbox tag already holds the new position, so the change callback fired by
                // setChecked writes this bean's own value back to it rather than touching the bean
                // the recycled row showed before.
                holder.check_product_select.setChecked(mProduct.isCheckedCheckBox()); // 绑定勾选状态
            }
            setItemViewOnClickListener(holder);
            // The adapter itself is the shared listener for every row; it finds the bean through
            // the checkbox tag.
            holder.check_product_select.setOnCheckedChangeListener(this);
        }

        private void setItemViewOnClickListener(final MyViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While listener is null, as during a refresh, row taps do nothing, even in
                    // batch mode.
                    if (listener != null) {
                        int tagPos = (int) v.getTag();
                        ProductCenterBean mProductCenterBean = mProductLayout.products.get(tagPos);
                        // In batch mode a row tap toggles its checkbox: performClick flips it,
                        // onCheckedChanged stores the new state, and the next line stores the same
                        // state again. Outside batch mode the tap goes to the listener with the
                        // tagged position.
                        if (mProductCenterBean.isShowCheckBox()) {
                            holder.check_product_select.performClick();
                            mProductCenterBean.setCheckedCheckBox(holder.check_product_select.isChecked());
                        } else {
                            listener.onItemClick(tagPos);
                        }
                    }
                }
            });
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the Integer set in onBindViewHolder; unboxing it gives the position of
            // the bean this checkbox was last bound to.
            int tagPos = (int) buttonView.getTag();
            this.mProductLayout.products.get(tagPos).setCheckedCheckBox(isChecked);
        }

        @Override
        public int getAdapterItemCount() {
            // Counts only products; views the base adapter adds, such as the footer, are outside
            // this number.
            return mProductLayout.products.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            CheckBox check_product_select; // 显示批量操作的时候显示它
            ImageView img_product;
            TextView txt_product_title, txt_store_num, txt_sell_num, txt_product_price, txt_up_down; // 产品名字|库存量|销量|价格|上下架

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                // Only item rows have these children; holders built by getViewHolder skip the
                // lookups.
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

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
