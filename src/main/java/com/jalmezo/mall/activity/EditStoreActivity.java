/*
 * Lets the user change the stock count of each variant of a product and submit the changes.
 * initStoreListData turns the JSON table passed in the Intent into EditStoreBean rows in stores,
 * which StoreNumAdapter shows as HTML labels with an editable count; each edit updates the bean
 * and calls saveStoreEdit. saveStoreEdit keeps the pending update in this activity's own Intent
 * extras: updateMap for per-id counts, updateJson for a single quantity and stock for the total.
 * The Save title action reads those extras back, asks for confirmation and sends them through
 * ProductService.editStore, returning the total to the caller on success.
 */
package com.jalmezo.mall.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.productapi.ProductService;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.EditStoreBean;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    修改库存
 */
public class EditStoreActivity extends BaseActivity {
    @BindView(R.id.recycler_store)
    RecyclerView recyclerStore;
    private StoreNumAdapter mAdapter;
    /**
     * Rows in table order (table row i is index i-1); the adapter reads and writes this same list
     * directly.
     */
    private List<EditStoreBean> stores = new ArrayList<>();

    @Override
    public int getChildId() {
        return R.layout.activity_edit_inner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
        ButterKnife.bind(this);
        initStoreNumList();
    }

    /**
     * The data is parsed before the adapter is created, so the adapter's first count already
     * covers every row.
     */
    private void initStoreNumList() {
        initStoreListData();
        recyclerStore.setHasFixedSize(true);
        recyclerStore.setAdapter(mAdapter = new StoreNumAdapter(this));
        recyclerStore.setLayoutManager(new LinearLayoutManager(this));
    }

    //初始化库存列表数据
    private void initStoreListData() {
        // jsonTable is a JSON list of string arrays: row 0 holds the column names, each later row
        // one variant, and the last column an id whose header name becomes idName.
        String jsonTable = getIntent().getStringExtra("jsonTable");
        getIntent().getIntExtra("stock", 0);
        Gson gson = new Gson();
        List<String[]> table = gson.fromJson(jsonTable, new TypeToken<List<String[]>>() {
        }.getType());
        // Example: head [颜色, 价格, 库存, spc] and row [红, 12.5, 3, a1] give stockColumn 2, a label
        // with a 颜色 line and a 价格 line showing ¥ plus NumberUtil.formatPrice(12.5), storeNum 3, id
        // a1 and idName spc.
        int stockColumn = getStockColumn(table.get(0));
        for (int i = 1; i < table.size(); i++) {
            EditStoreBean mEditStoreBean = new EditStoreBean();
            String[] line = table.get(i);
            StringBuffer sb = new StringBuffer("");
            // The last column is left out of the label because it holds the id; stock columns are
            // left out because the count is shown in the edit field instead.
            for (int col = 0; col < line.length - 1; col++) {
                if (!table.get(0)[col].contains("库存")) {
                    String html = "<font color='#525252'>" + table.get(0)[col] + "：</font>　<font color='#000002'>"
                            + getTableContent(table.get(0)[col], line[col]) + "</font><br>";
                    sb.append(html);
                }
            }
            // Removes the four characters of the trailing <br> after the last label line.
            sb.delete(sb.length() - 4, sb.length());
            mEditStoreBean.setProductType(sb.toString());
            mEditStoreBean.setStoreNum(NumberUtil.getIntFromString(table.get(i)[stockColumn]));
            mEditStoreBean.setId(line[line.length - 1]);
            mEditStoreBean.setIdName(table.get(0)[line.length - 1]);
            stores.add(mEditStoreBean);
            // Called after each row, so the Intent extras match the rows added so far; after the
            // loop they hold the full initial state, and Save without edits submits the original
            // counts.
            saveStoreEdit(stores);
        }
    }

    /**
     * Per-id counts are stored as JSON in this activity's own Intent, where getUpdateMap reads
     * them back on Save.
     */
    private void setUpdateMap(Map<String, String> updateMap) {
        Gson gson = new Gson();
        String strUpdate = gson.toJson(updateMap);
        getIntent().putExtra("updateMap", strUpdate);
    }

    /**
     * Gives an empty map when nothing was stored or the stored text is empty.
     */
    private Map<String, String> getUpdateMap() {
        String strUpdateMap = getIntent().getStringExtra("updateMap");
        if (strUpdateMap == null || strUpdateMap.length() == 0) {
            return new HashMap<>();
        }
        Gson gson = new Gson();
        Map<String, String> updateData = gson.fromJson(strUpdateMap, new TypeToken<Map<String, String>>() {
        }.getType());
        return updateData;
    }

    /*
        保存当前数据
     */
    private void saveStoreEdit(List<EditStoreBean> stores) {
        // An empty list writes nothing, leaving earlier extras as they were.
        if (stores.size() == 0) {
            return;
        }
        final Map<String, String> updateData = new HashMap<>();
        // The first row's idName picks the format: spc maps every row's id to its count as a
        // string and leaves updateJson an empty object; any other name sends only the first row's
        // count under quantity. Rows a1=3 and a2=5 under spc give updateMap {a1:3, a2:5},
        // updateJson {} and stock 8.
        if (stores.get(0).getIdName().equals("spc")) {
            Map<String, String> updateMap = new HashMap<>();
            for (int i = 0; i < stores.size(); i++) {
                updateMap.put(stores.get(i).getId(), stores.get(i).getStoreNum() + "");
            }
            setUpdateMap(updateMap);
        } else {
            updateData.put("quantity", stores.get(0).getStoreNum() + "");
        }
        Gson gson = new Gson();
        String updateJson = gson.toJson(updateData);
        getIntent().putExtra("updateJson", updateJson);
        // The total of all counts, returned to the caller after a successful save.
        int stock = getStockByStores(stores);
        getIntent().putExtra("stock", stock);
    }

    private int getStockByStores(List<EditStoreBean> stores) {
        int sum = 0;
        for (int i = 0; i < stores.size(); i++) {
            sum += stores.get(i).getStoreNum();
        }
        return sum;
    }

    /**
     * Unlike getUpdateMap, only a missing extra yields an empty map here; once any row exists
     * saveStoreEdit always writes at least an empty object.
     */
    private Map<String, String> getUpdateData() {
        String updateJson = getIntent().getStringExtra("updateJson");
        if (updateJson == null) {
            return new HashMap<>();
        }
        Gson gson = new Gson();
        Map<String, String> updateData = gson.fromJson(updateJson, new TypeToken<Map<String, String>>() {}.getType());
        return updateData;
    }

    /**
     * Cells under a header containing 价格 (price) are shown as ¥ and the formatted number; other
     * cells pass through unchanged.
     */
    private String getTableContent(String headName, String content) {
        if (headName.contains("价格")) {
            content = "¥ " + NumberUtil.formatPrice(NumberUtil.getDoubleFromString(content));
        }
        return content;
    }

    /**
     * Returns the index of the first header containing 库存 (stock); with none it falls back to
     * column 0.
     */
    private int getStockColumn(String[] head) {
        for (int i = 0; i < head.length; i++) {
            if (head[i].contains("库存")) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void titleClickRight(View v) {
        //保存修改数据
        final Map<String, String> updateData = getUpdateData();
        // Both maps are what saveStoreEdit last wrote; realUpdate puts the product id passed in
        // under ID beside quantity, when quantity is present.
        Map<String, String> arrayData = getUpdateMap();
        final Map<String, String> realUpdate = new HashMap<>();
        realUpdate.putAll(updateData);
        realUpdate.put("id", getIntent().getStringExtra("ID"));
        if (realUpdate.size()==0&&arrayData.size()==0) {
            ToastUtil.longs("请修改库存后再提交！");
        }else{
            showHintDialog(arrayData, realUpdate);
        }
    }

    /**
     * Nothing is sent until the user confirms; the negative button has no listener of its own.
     */
    private void showHintDialog(final Map<String, String> arrayData, final Map<String, String> realUpdate) {
        new HintDialog(this).setMessage("确认要修改库存？").setPositiveName("确认").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netUpdateStore(realUpdate, arrayData);
            }
        }).setNegativeListener(null).show();
    }

    private void netUpdateStore(Map<String, String> realUpdate, final Map<String, String> arrayData) {
        //网络请求
        showLoading();
        // The single-product fields and the per-id map are sent together; depending on the spc
        // case one of them is empty.
        ProductService.editStore(realUpdate, arrayData, new ObjectCallback<String>() {
            @Override
            public void objectOnSuccess(String message) {
                ToastUtil.longs(message);
                Intent intent = new Intent();
                // The total comes from the stock extra that saveStoreEdit keeps current, so the
                // caller sees the sum of the counts as edited.
                intent.putExtra("stock", getIntent().getIntExtra("stock", 0));
                // The result is set before leaving the screen so it is in place when the activity
                // finishes.
                setResult(RESULT_OK, intent);
                onBackPressed();
                dismissLoading();
            }

            @Override
            public void objectOnFailure(String errMessage) {
                if (errMessage != null && errMessage.length() > 0) {
                    ToastUtil.longs(errMessage);
                }
                dismissLoading();
            }
        });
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
        titleBean.setTitle("修改库存");
        titleBean.setShowRightTxt(true);
        titleBean.setRightTxt("保存");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Static, so it holds no implicit outer reference; it reads the activity's stores list through
     * the reference passed in, and its item count is that list's size.
     */
    public static class StoreNumAdapter extends BaseRecyclerAdapter<StoreNumAdapter.MyViewHolder> {
        private EditStoreActivity mEditStoreActivity;
        private OnItemClickListener listener;

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public StoreNumAdapter(EditStoreActivity mEditStoreActivity) {
            this.mEditStoreActivity = mEditStoreActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Holders made here skip the view lookups and the click listener, so their fields stay
            // null; only holders from onCreateViewHolder are set up with the row views.
            return new MyViewHolder(view, false);
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView txt_product_name;
            EditText edt_product_store_num;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                if (isItem) {
                    txt_product_name = (TextView) view.findViewById(R.id.txt_product_name);
                    edt_product_store_num = (EditText) view.findViewById(R.id.edt_product_store_num);
                    view.setOnClickListener(this);
                }
            }

            @Override
            public void onClick(View v) {
                // Clicks reach the listener only if one was set through setOnItemClickListener.
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_store, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position, boolean isItem) {
            final EditStoreBean mEditStoreBean = mEditStoreActivity.stores.get(position);
            // The last row gets bottom padding equal to its top padding and no side padding; a reused
            // holder of another row gets its bottom padding back to none.
            if (position == mEditStoreActivity.stores.size() - 1) {
                holder.itemView.getPaddingTop();
                holder.itemView.setPadding(0, holder.itemView.getPaddingTop(), 0, holder.itemView.getPaddingTop());
            } else {
                holder.itemView.setPadding(0, holder.itemView.getPaddingTop(), 0, 0);
            }
            // The tag records which row this holder shows now; the focus and text listeners read
            // it at event time instead of the position captured when they were created.
            holder.itemView.setTag(position);
            holder.txt_product_name.setText(getHtmlCategory(mEditStoreBean.getProductType()));
            holder.edt_product_store_num.setText(mEditStoreBean.getStoreNum() + "");

            // When the count field loses focus the row is rebound, refreshing the shown number
            // from the bean, so a cleared field shows 0 again.
            holder.edt_product_store_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if ((int) holder.itemView.getTag() == position || holder.itemView.getVisibility() == View.VISIBLE) {
                        if (!hasFocus) {
                            final int pos = (int) holder.itemView.getTag();
                            // notifyItemChanged is posted to the thread's message queue instead of
                            // being called inside the focus callback, so the rebind runs after
                            // focus handling has finished.
                            Handler handler = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {
                                    notifyItemChanged(pos);
                                }
                            };
                            handler.post(r);
                        }
                    }
                }
            });
            // One watcher per EditText is kept in its tag; on rebind it is removed and added back,
            // so the field never carries two registrations of it.
            if (holder.edt_product_store_num.getTag() != null && holder.edt_product_store_num.getTag() instanceof TextWatcher) {
                TextWatcher beforeTextWatcher = (TextWatcher) holder.edt_product_store_num.getTag();
                holder.edt_product_store_num.removeTextChangedListener(beforeTextWatcher);
                holder.edt_product_store_num.addTextChangedListener(beforeTextWatcher);
            } else {
                TextWatcher mTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if ((int) holder.itemView.getTag() == position || holder.itemView.getVisibility() == View.VISIBLE) {
                            EditStoreBean mEditStoreBean = mEditStoreActivity.stores.get((int) holder.itemView.getTag());
                            // An empty field counts as 0, and so does text that is no int.
                            if (s.length() == 0) {
                                mEditStoreBean.setStoreNum(0);
                            }else {
                                mEditStoreBean.setStoreNum(NumberUtil.getIntFromString(s.toString()));
                            }
                            mEditStoreActivity.stores.set((int) holder.itemView.getTag(), mEditStoreBean);
                            // Every change rewrites the Intent extras: with counts a1=3 and a2=5
                            // under spc, typing 7 into the second row gives updateMap {a1:3, a2:7}
                            // and stock 10 for the next Save.
                            mEditStoreActivity.saveStoreEdit(mEditStoreActivity.stores);
                        }
                    }
                };
                holder.edt_product_store_num.setTag(mTextWatcher);
                holder.edt_product_store_num.addTextChangedListener(mTextWatcher);
            }

        }

        private CharSequence getHtmlColor(String productColor) {
            String html = "<font color='#525252'>商品颜色：</font>　<font color='#000002'>" + "¥ " + productColor + "</font>";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(html);
            }
        }

        private CharSequence getHtmlCapacity(String productCapacity) {
            String html = "<font color='#525252'>商品容量：</font>　<font color='#000002'>" + productCapacity + "</font>";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(html);
            }
        }

        private CharSequence getHtmlCategory(String productType) {
            // On N and later the flags form is used; older releases only have the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(productType, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(productType);
            }
        }

        /**
         * Only holders built in onCreateViewHolder forward their clicks to this listener.
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            return mEditStoreActivity.stores.size();
        }
    }
}
