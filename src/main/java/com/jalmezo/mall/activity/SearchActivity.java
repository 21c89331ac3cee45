/*
 * Implements a product search screen over a list of product beans that both the activity and its
 * adapter read. Tapping the right-hand search text stores the query in the activity's own intent
 * extras and starts a refresh. The refresh listener clears the list, shows a progress dialog on
 * the first search only, and calls loadData, which appends the service's results and ends the
 * refresh. Tapping a row opens product details for a result, and any RESULT_OK coming back repeats
 * the search through the same button. The list is also written to the intent as JSON and read back
 * from it when the list is empty.
 */
package com.jalmezo.mall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.http.api.productapi.ProductService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.m.ProductCenterBean;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.view.DrawTextView;
import com.jalmezo.mall.view.NoMoreDataFooterView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity{
    @BindView(R.id.img_del_search)
    protected ImageView imgDelSearch;
    @BindView(R.id.txt_title_search)
    protected DrawTextView txtTitleSearch;
    @BindView(R.id.recycler_search_product)
    protected RecyclerView recyclerSearchProduct;
    @BindView(R.id.xrefresh_search_product)
    protected XRefreshView xrefreshSearchProduct;
    @BindView(R.id.edt_search)
    protected EditText edtSearch;
    @BindView(R.id.txt_search_right)
    protected TextView txtSearchRight;
    private ProgressDialog waitingDialog;

    /**
     * Holds the rows the adapter shows: the adapter reads positions and the count straight from
     * this list, so any change must be followed by a notify call on mAdapter.
     */
    protected List<ProductCenterBean> products = new ArrayList<>();
    /**
     * Created in initRecycler; loadActivityData calls notifyDataSetChanged on it, so initRecycler
     * must have run before that.
     */
    protected ProductsAdapter mAdapter;

    @Override
    public int getChildId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
        // Binding must come before the init calls below, because each of them dereferences bound
        // views such as edtSearch and xrefreshSearchProduct.
        ButterKnife.bind(this);
        initRecycler();
        initSearchEditListener();
        initClearSearchBtn();
    }

    private void initClearSearchBtn() {
        imgDelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged, which then hides this clear button.
                edtSearch.setText("");
            }
        });
    }

    @Override
    protected void saveActivityData() {
        super.saveActivityData();
        Gson gson = new Gson();
        // Stores the current rows as JSON under "jsonProduct" in the activity's own intent, for
        // loadActivityData to read back.
        String json = gson.toJson(products);
        getIntent().putExtra("jsonProduct",json);
    }

    @Override
    protected void loadActivityData() {
        super.loadActivityData();
        // Restores only into an empty list, so rows already loaded are not added a second time.
        if (products.size()==0){
            String jsonProduct = getIntent().getStringExtra("jsonProduct");
            if (jsonProduct!=null && jsonProduct.length()>0){
                Gson gson = new Gson();
                // The TypeToken keeps the element type of the generic list, which Gson needs to
                // build ProductCenterBean objects rather than untyped maps.
                List<ProductCenterBean> items = gson.fromJson(jsonProduct,new TypeToken<List<ProductCenterBean>>(){}.getType());
                products.addAll(items);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initSearchEditListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds at least one character.
                imgDelSearch.setVisibility(s.toString().length()>0?View.VISIBLE:View.GONE);
            }
        });
    }

    private void initRecycler() {
        txtSearchRight.setTag("pass");
        txtSearchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is saved in the intent before startRefresh, because the refresh
                // listener reads it back through getSearchStr rather than from the field.
                setSearchStr(edtSearch.getText().toString());
                xrefreshSearchProduct.startRefresh();
            }
        });

        //使用RecycleView
        recyclerSearchProduct.setHasFixedSize(true);
        recyclerSearchProduct.setAdapter(mAdapter = new ProductsAdapter(this));
        recyclerSearchProduct.setLayoutManager(new LinearLayoutManager(this));
        //加载更多
        xrefreshSearchProduct.setPinnedTime(0);
        xrefreshSearchProduct.setEmptyView(R.layout.empty_product_search);
        xrefreshSearchProduct.setMoveForHorizontal(true);
        // Loading more is turned off: every search is one request that replaces the whole list.
        xrefreshSearchProduct.setPullLoadEnable(false);
        xrefreshSearchProduct.setAutoLoadMore(false);
        // Hidden until the first search ends; startRefreshSearch uses this visibility to decide
        // whether a progress dialog is needed.
        xrefreshSearchProduct.setVisibility(View.GONE);
        mAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(this));
        xrefreshSearchProduct.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Every refresh, whether from the search button or a pull-down, reruns the whole
                // search with the stored query.
                startRefreshSearch();
            }
        });
        mAdapter.setOnItemClickListener(getItemClickListener());
    }

    /**
     * Overridable by subclasses; the default opens ProductDetailActivity with the bean, its id and
     * a state code from getProductState, using request code 1.
     */
    protected ProductsAdapter.OnItemClickListener getItemClickListener() {
        return new ProductsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ProductCenterBean bean = products.get(position);
                Intent intent = new Intent(SearchActivity.this,ProductDetailActivity.class);
                intent.putExtra("productState",getProductState(bean));
                intent.putExtra("product",bean);
                intent.putExtra("productID", bean.getId());
                startActivityForResult(intent,1);
            }
        };
    }

    @Override
    protected void titleClickRight(View v) {
    }

    /**
     * Zero stock wins over the up flag: stock 0 gives 2 whatever isUp returns, stock 5 with isUp
     * true gives 0, and stock 5 with isUp false gives 1.
     */
    private int getProductState(ProductCenterBean productCenterBean){
        return productCenterBean.getStock()==0 ? 2 : productCenterBean.isUp()?0:1;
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
        titleBean.setTitle("搜索");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    protected void showProgressDialog() {
        waitingDialog = ProgressDialog.show(this, "提示", "搜索中...",false);
    }

    protected void dismissProgressDialog() {
        // The null and isShowing checks let the load callbacks call this even when no dialog was
        // opened.
        if(waitingDialog!=null && waitingDialog.isShowing()){
            waitingDialog.dismiss();
        }
    }

    private void setSearchStr(String searchStr) {
        // The query lives in the intent extras under "searchStr" rather than in a field.
        getIntent().putExtra("searchStr",searchStr);
    }

    private String getSearchStr(){
        return getIntent().getStringExtra("searchStr");
    }

    private void startRefreshSearch(){
        // Clearing first makes results replace the old rows, since loadData only appends.
        products.clear();
        mAdapter.notifyDataSetChanged();
        // The dialog appears only while the refresh view is still hidden, which is before the
        // first search completes; later searches rely on the refresh header instead.
        if(xrefreshSearchProduct.getVisibility()!=View.VISIBLE){
            showProgressDialog();
        }
        // With no stored query, an empty string is sent in place of null.
        loadData(getSearchStr()==null?"":getSearchStr());
    }

    protected void loadData(String productName) {
        // Both success and failure show the refresh view, stop the refresh and dismiss the dialog;
        // on failure the list stays empty. listCancel does neither.
        ProductService.findProductList(productName, new ListCallback<ProductCenterBean>() {
            @Override
            public void listOnSuccess(List<ProductCenterBean> productCenterBeen) {
                xrefreshSearchProduct.setVisibility(View.VISIBLE);
                products.addAll(productCenterBeen);
                txtTitleSearch.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                xrefreshSearchProduct.stopRefresh();
                dismissProgressDialog();
            }

            @Override
            public void listOnFailure(String message) {
                txtTitleSearch.setVisibility(View.VISIBLE);
                xrefreshSearchProduct.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                xrefreshSearchProduct.stopRefresh();
                dismissProgressDialog();
            }

            @Override
            public void listCancel() {
            }
        });
    }

    /**
     * Keeps no rows of its own: it reads the activity's products list, and it is also the listener
     * for every row's checkbox.
     */
    public static class ProductsAdapter extends BaseRecyclerAdapter<ProductsAdapter.MyViewHolder> implements CompoundButton.OnCheckedChangeListener {
        private final SearchActivity mActivity;
        private OnItemClickListener listener;

        public ProductsAdapter(SearchActivity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Used for views that are not product rows; with isItem false the holder's widget
            // fields stay null.
            return new MyViewHolder(view,false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_products, parent, false);
            MyViewHolder vh = new MyViewHolder(v,true);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position, boolean isItem) {
            // Both views carry the row's position so the click and checked-change listeners can
            // find the matching bean.
            holder.check_product_select.setTag(position);
            holder.itemView.setTag(position);
            final ProductCenterBean mProduct = mActivity.products.get(position);
            String imgUrl = mProduct.getIntro();
            // getIntro holds the image URL. When it is null or empty the row shows the placeholder.
            if (imgUrl!=null && imgUrl.length()>0){
                Glide.with(mActivity).load(mProduct.getIntro()).placeholder(R.drawable.place).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.img_product);
            }else{
                // Cancels any Glide load still pending on this recycled view, so an image from an
                // earlier row cannot land on it after the placeholder is set.
                Glide.clear(holder.img_product);
                holder.img_product.setImageResource(R.drawable.place);
            }
            holder.txt_product_title.setText(mProduct.getName());
            // The numbers are turned into strings first, because setText with an int would be read
            // as a string resource id.
            holder.txt_store_num.setText(""+mProduct.getStock());
            holder.txt_sell_num.setText(""+mProduct.getBuyNum());
            holder.txt_product_price.setText("¥ "+ NumberUtil.formatPrice(mProduct.getPrice()));
            if(mProduct.isShowCheckBox()){
                holder.check_product_select.setVisibility(View.VISIBLE);
            }else{
                holder.check_product_select.setVisibility(View.GONE);
            }
            // The tag was set to position a few lines above, so this condition holds and the
            // checkbox is synced from the bean.
            int tagPos = (int) holder.itemView.getTag();
            if(tagPos==position){
                // A recycled checkbox may still have this adapter as its listener; that listener
                // then writes the same value back to the bean at the new tag position.
                holder.check_product_select.setChecked(mProduct.isCheckedCheckBox());
            }
            setItemViewOnClickListener(holder);
            holder.check_product_select.setOnCheckedChangeListener(this);
        }

        /**
         * If no item listener is set, clicks do nothing, even in checkbox mode. In checkbox mode a
         * click toggles the bean's checked flag; otherwise it passes the position to the listener.
         */
        private void setItemViewOnClickListener(final MyViewHolder holder){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        int tagPos = (int) v.getTag();
                        ProductCenterBean mProductCenterBean = mActivity.products.get(tagPos);
                        if (mProductCenterBean.isShowCheckBox()){
                            mProductCenterBean.setCheckedCheckBox(!(mProductCenterBean.isCheckedCheckBox()));
                            // Setting the checkbox fires onCheckedChanged, which stores the value
                            // the bean already holds.
                            holder.check_product_select.setChecked(mProductCenterBean.isCheckedCheckBox());
                        }else{
                            listener.onItemClick(tagPos);
                        }
                    }
                }
            });
        }

        public void setOnItemClickListener(OnItemClickListener listener){
            this.listener = listener;
        }

        public static interface OnItemClickListener{
            public void onItemClick(int position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            CheckBox check_product_select;
            ImageView img_product;
            TextView txt_product_title,txt_store_num,txt_sell_num,txt_product_price;
            public MyViewHolder(View view, boolean isItem) {
                super(view);
                // Only inflated product rows have these widgets, so the lookups are skipped for
                // other views.
                if(isItem){
                    check_product_select= (CheckBox) view.findViewById(R.id.check_product_select);
                    img_product= (ImageView) view.findViewById(R.id.img_product);
                    txt_product_title= (TextView) view.findViewById(R.id.txt_product_title);
                    txt_store_num= (TextView) view.findViewById(R.id.txt_store_num);
                    txt_sell_num= (TextView) view.findViewById(R.id.txt_sell_num);
                    txt_product_price= (TextView) view.findViewById(R.id.txt_product_price);
                }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The position comes from the tag written in onBindViewHolder, not from the holder.
            int  tagPos = (int) buttonView.getTag();
            mActivity.products.get(tagPos).setCheckedCheckBox(isChecked);
        }

        @Override
        public int getAdapterItemCount() {
            return mActivity.products.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reruns the search through the button's click handler, whatever the request
        // code.
        if (resultCode== Activity.RESULT_OK){
            txtSearchRight.performClick();
        }
    }
}
