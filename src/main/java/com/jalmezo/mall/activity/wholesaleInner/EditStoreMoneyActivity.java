/*
 * Edits the stock and price of each variant of a wholesale product and sends the changes to the
 * server. The caller passes the variant table as JSON in the jsonTable extra, with headers in the
 * first row; it becomes the stores list, and a JSON snapshot of that list is kept in the
 * originalStore extra. Each edit in a row updates stores and rewrites the request data into the
 * spcData or totalData extra, so the activity's own intent is the state shared by the adapter's
 * watchers and the save button. Save checks that something changed, asks for confirmation, then
 * posts the data with the product id from the ID extra.
 */
package com.jalmezo.mall.activity.wholesaleInner;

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
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.activity.EditStoreActivity;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.wholesalecenterapi.WholeSaleProductService;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.mvp.m.EditStoreBean;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.util.SignHelperItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditStoreMoneyActivity extends BaseActivity{
    @BindView(R.id.recycler_store)
    RecyclerView recyclerStore;
    private StoreNumAdapter mAdapter;
    /**
     * One bean per data row of the table, in table order; the adapter reads and edits this list
     * directly, and changedStore matches it by index against the snapshot.
     */
    private List<EditStoreBean> stores = new ArrayList<>();

    @Override
    public int getChildId() {
        return R.layout.activity_edit_store_money;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configActionBar();
        // ButterKnife.bind must run before initStoreNumList, since it injects recyclerStore, which
        // would otherwise still be null.
        ButterKnife.bind(this);
        initStoreNumList();
    }

    private void initStoreNumList() {
        // The list is filled before the snapshot is taken and before the adapter, which reads it
        // for its item count, is attached.
        initStoreListData();
        saveOriginalStore();
        recyclerStore.setHasFixedSize(true);
        recyclerStore.setAdapter(mAdapter = new StoreNumAdapter(this));
        recyclerStore.setLayoutManager(new LinearLayoutManager(this));
    }

    private void saveOriginalStore() {
        // Serializes stores as they are before any edit; changedStore later parses this JSON to
        // compare against.
        Gson gson =  new Gson ();
        String jsonStore = gson.toJson(stores) ;
        getIntent().putExtra("originalStore",jsonStore) ;
    }

    /**
     * 将表格数据解析为库存列表，首行为表头
     */
    private void initStoreListData() {
        // The table is a JSON array of string arrays. Columns are found by header text: a stock
        // header contains 库存 and a price header contains 价格, and the last column holds the row id,
        // with its header giving the id kind.
        String jsonTable = getIntent().getStringExtra("jsonTable");
        Gson gson = new Gson();
        List<String[]> table = gson.fromJson(jsonTable, new TypeToken<List<String[]>>() {
        }.getType());

        //库存列索引
        int stockColumn = getStockColumn(table.get(0));
        //价格索引
        int priceColumn = getPriceColumn(table.get(0));
        // Each data row becomes one bean. Example: headers [颜色, 库存, 价格, spc] and row [红, 10, 5.5,
        // 42] give a label for 颜色 only, stock 10, price 5.5, id "42" and id kind "spc".
        for (int i = 1; i < table.size(); i++) {
            EditStoreBean mEditStoreBean = new EditStoreBean();
            String[] line = table.get(i);
            StringBuffer sb =  new StringBuffer("") ;
            // The last column is skipped because it is the id, and stock and price columns are
            // left out of the label because they get their own edit fields.
            for (int col = 0; col < line.length - 1; col++) {
                if ((!table.get(0)[col].contains("库存") && !table.get(0)[col].contains("价格"))){
                    String html = "<font color='#525252'>"+table.get(0)[col]+"：</font>　<font color='#000002'>"+getTableContent(table.get(0)[col],
                            line[col])+"</font><br>";
                    sb.append(html);
                }
            }
            //去掉最后的<br>
            sb.delete(sb.length()-4,sb.length());

            // The trailing <br> was cut just above, which needs at least one label column per row;
            // the label is kept as HTML and rendered by the adapter.
            mEditStoreBean.setProductType(sb.toString());
            // Numbers are parsed by NumberUtil from the cells found by header; if no header
            // matches, column 0 is used.
            mEditStoreBean.setStoreNum(NumberUtil.getIntFromString(table.get(i)[stockColumn]));
            mEditStoreBean.setPrice(NumberUtil.getDoubleFromString(table.get(i)[priceColumn]));
            mEditStoreBean.setId(line[line.length-1]);
            mEditStoreBean.setIdName(table.get(0)[line.length-1]);
            stores.add(mEditStoreBean);
            // Rewrites the extras after each row, so they match the full list once the loop ends.
            saveStoreEdit(stores) ;
        }
    }

    /**
     * Index of the first header containing 价格, or 0 when none does.
     */
    private int getPriceColumn(String[] head) {
        int result = 0 ;
        for (int col = 0 ; col<head.length;col++){
            if(head[col].contains("价格")){
                result = col;break ;
            }
        }
        return result ;
    }

    /**
     * Reads the no-variant data written by saveStoreEdit; an absent or empty extra gives an empty
     * map.
     */
    private Map<String, String> getTotalMap() {
        String strUpdateMap = getIntent().getStringExtra("totalData");

        if (strUpdateMap == null || strUpdateMap.length() == 0) {
            return new HashMap<>();
        }

        Gson gson = new Gson();
        return gson.fromJson(strUpdateMap, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * Turns the current list into the request data stored in the intent. The id kind of the first
     * row decides the form: "spc" means one entry pair per variant, and anything else means a
     * single product where only the first row counts. An empty list writes nothing, so neither
     * extra exists.
     */
    private void saveStoreEdit(List<EditStoreBean> stores){
        if(stores.size() != 0){
            // 有规格
            if(stores.get(0).getIdName().equals("spc")){
                List<SignHelperItem> items = new ArrayList<>() ;
                // Two entries per row, keyed by its id; for id "42", price 5.5 and stock 10 this
                // adds [42, price, 5.5] and [42, quantity, 10].
                for(int i=0 ; i<stores.size();i++){
                    // 价格
                    SignHelperItem priceItem = new SignHelperItem() ;
                    priceItem.setSignFirstStr(stores.get(i).getId());
                    priceItem.setSignSecStr("price");
                    priceItem.setValue(stores.get(i).getPrice()+"");
                    items.add(priceItem) ;
                    // 库存
                    SignHelperItem quantityItem = new SignHelperItem() ;
                    quantityItem.setSignFirstStr(stores.get(i).getId());
                    quantityItem.setSignSecStr("quantity");
                    quantityItem.setValue(stores.get(i).getStoreNum()+"");
                    items.add(quantityItem) ;
                }
                getIntent().putExtra("spcData",new Gson().toJson(items)) ;
            }else { // 无规格
                // For the same values this gives {"quantity":"10","price":"5.5"}, built from the
                // first row alone.
                Map<String,String> totalData = new HashMap<String,String>() ;
                totalData.put("quantity", stores.get(0).getStoreNum()+"") ;
                totalData.put("price", stores.get(0).getPrice()+"") ;
                getIntent().putExtra("totalData",new Gson().toJson(totalData)) ;
            }
        }
    }

    /**
     * Reads the per-variant data; without the extra it returns an empty list.
     */
    private List<SignHelperItem> getSpcData(){
        String spcDataJson = getIntent().getStringExtra("spcData");
        if(spcDataJson == null){
            return new ArrayList<>() ;
        }
        Gson gson =  new Gson();
        return gson.fromJson(spcDataJson, new TypeToken<List<SignHelperItem>>() {
        }.getType());
    }

    // 商品价钱加￥
    private String getTableContent(String headName, String content) {
        // Prefixes the yuan sign and formats prices; other cells pass through unchanged.
        if (headName.contains("价格")) {
            return "¥ " + NumberUtil.formatPrice(NumberUtil.getDoubleFromString(content));
        }
        return content;
    }

    /**
     * Index of the first header containing 库存, or 0 when none does.
     */
    private int getStockColumn(String[] head) {
        int result = 0;
        for (int col = 0; col < head.length; col++) {
            if (head[col].contains("库存")) {
                result = col;
                break;
            }
        }
        return result;
    }

    @Override
    protected void titleClickRight(View v) {
        // Both extras are empty only when no row was ever saved; otherwise saving goes on only
        // when changedStore finds an edited value.
        List<SignHelperItem> spcData = getSpcData() ;
        Map<String,String> totalMap = getTotalMap() ;
        // 判断是否修改库存
        if((spcData.size() == 0 && totalMap.size() == 0) || (!changedStore())){
            ToastUtil.shorts("请修改价格或库存！");
        }else{
            showHintDialog(spcData,totalMap);
        }
    }

    // 输入的库存或价格是否与原始数据不同
    private boolean changedStore(){
        // Compares row i of the snapshot with row i of stores and returns true on the first
        // differing price or stock, so changing 5.5 to 6 in one row is enough, while setting it
        // back to 5.5 counts as unchanged.
        String originalStore = getIntent().getStringExtra("originalStore");
        Gson gson =  new Gson() ;
        List<EditStoreBean> beforeStores = gson.fromJson(originalStore,new TypeToken<List<EditStoreBean>>() {
        }.getType());
        for(int i=0;i<beforeStores.size();i++){
            EditStoreBean beforeItem = beforeStores.get(i) ;
            EditStoreBean item = stores.get(i) ;
            if(beforeItem.getPrice() != item.getPrice() || beforeItem.getStoreNum() !=item.getStoreNum() ){
                return true ;
            }
        }
        return false ;
    }

    /**
     * The data is captured now and sent only from the positive button.
     */
    private void showHintDialog(final List<SignHelperItem> spcData, final Map<String,String> totalMap){
        new HintDialog(this).setMessage("确认要修改库存/价格？").setPositiveName("确认").
                setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editPriceStock(spcData,totalMap);
                    }
                }).setNegativeListener(null).show();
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
        titleBean.setTitle("修改库存/价格");
        titleBean.setShowRightTxt(true);
        titleBean.setRightTxt("保存");
        return titleBean;
    }

    /**
     * 更新修改后的库存数据
     * @param spcData 包含规格，则传该数据
     *                [库存id | quantity | 库存] [库存id | price | 价格]
     * @param totalMap 不包含规格，则传该数据
     */
    private void editPriceStock(List<SignHelperItem> spcData, Map<String, String> totalMap) {
        // The product id comes from the ID extra, a different key from the row ids in the table.
        String id = getIntent().getStringExtra("ID");
        showLoading();
        WholeSaleProductService.editMoneyStock(id,spcData,totalMap, new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult msgResult) {
                dismissLoading();
                // A reply with status 1 counts as saved and closes the screen with RESULT_OK; any
                // other status keeps the edits on screen and shows the server message as a long
                // toast.
                if(msgResult.getStatus() == 1){
                    ToastUtil.shorts(msgResult.getMsg());
                    setResult(RESULT_OK) ;
                    finish();
                }else {
                    ToastUtil.longs(msgResult.getMsg());
                }

            }

            @Override
            public void commitOnFailure(String message) {
                // The loading indicator is dismissed on both paths, so a failed request leaves the
                // screen usable.
                dismissLoading();
                ToastUtil.longs(message);
            }
        });
    }

    /**
     * Binds each bean of the activity's stores list to a row with a label and two edit fields. It
     * holds the activity and edits that list in place, so row edits reach saveStoreEdit without
     * copying.
     */
    public static class StoreNumAdapter extends BaseRecyclerAdapter<StoreNumAdapter.MyViewHolder> {
        private EditStoreActivity.StoreNumAdapter.OnItemClickListener listener;
        private EditStoreMoneyActivity mEditStoreMoneyActivity ;

        public StoreNumAdapter(EditStoreMoneyActivity mEditStoreMoneyActivity){
            this.mEditStoreMoneyActivity = mEditStoreMoneyActivity ;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Non-item holders from the base adapter get no child views, as isItem is false.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_store_money, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position, boolean isItem) {
            final int pos = position;
            // The row tag holds the position this holder is currently bound to; watchers and focus
            // listeners read it instead of pos, which keeps the position from the bind that
            // created them.
            EditStoreBean mEditStoreBean = mEditStoreMoneyActivity.stores.get(position);
            // The last row gets bottom padding equal to its top padding, and zero side padding.
            if(position == mEditStoreMoneyActivity.stores.size()-1){
                holder.itemView.getPaddingTop() ;
                holder.itemView.setPadding(0,holder.itemView.getPaddingTop(),0,holder.itemView.getPaddingTop());
            }

            holder.itemView.setTag(position);
            holder.txt_product_name.setText(getHtmlCategory(mEditStoreBean.getProductType()));
            // setText runs while any watcher from an earlier bind is still attached; because the
            // tag was set above, that watcher writes the shown value back to this row's bean
            // rather than the old one.
            holder.edt_product_store_num.setText(mEditStoreBean.getStoreNum() + "");
            holder.edt_product_store_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the field loses focus, the row is rebound so its text shows the value
                    // parsed into the bean; the notify is posted to the main thread's queue, so it
                    // runs after this focus callback returns rather than inside it.
                    if (((int) holder.itemView.getTag() == pos || holder.itemView.getVisibility() == View.VISIBLE) && !hasFocus) {
                        final int pos = (int) holder.itemView.getTag();
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                notifyItemChanged(pos);
                            }
                        };
                        handler.post(r);
                    }

                }

            });

            // Each EditText gets one watcher, created on its first bind and kept in its tag; later
            // binds reuse it, so recycling does not stack watchers.
            if (holder.edt_product_store_num.getTag() == null || !(holder.edt_product_store_num.getTag() instanceof TextWatcher)) {
                TextWatcher mTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if ((int) holder.itemView.getTag() == pos || holder.itemView.getVisibility() == View.VISIBLE) {
                            EditStoreBean mEditStoreBean = mEditStoreMoneyActivity.stores.get((int) holder.itemView.getTag());
                            // An empty field counts as stock 0; other text is parsed with
                            // NumberUtil, and then the request extras are rewritten.
                            if (s.length() == 0) {
                                mEditStoreBean.setStoreNum(0);
                            } else {
                                mEditStoreBean.setStoreNum(NumberUtil.getIntFromString(s.toString()));
                            }
                            mEditStoreMoneyActivity.stores.set((int) holder.itemView.getTag(), mEditStoreBean);
                            mEditStoreMoneyActivity.saveStoreEdit(mEditStoreMoneyActivity.stores);
                        }

                    }
                };
                holder.edt_product_store_num.setTag(mTextWatcher);
                holder.edt_product_store_num.addTextChangedListener(mTextWatcher);
            } else {
                final TextWatcher beforeTextWatcher = (TextWatcher) holder.edt_product_store_num.getTag();
                holder.edt_product_store_num.removeTextChangedListener(beforeTextWatcher);
                holder.edt_product_store_num.addTextChangedListener(beforeTextWatcher);
            }

            // Price text is shown through formatShortPrice, so after a rebind the field shows the
            // formatted form of what was typed.
            holder.edt_product_store_price.setText(NumberUtil.formatShortPrice(mEditStoreBean.getPrice()));
            holder.edt_product_store_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (((int) holder.itemView.getTag() == pos || holder.itemView.getVisibility() == View.VISIBLE) && !hasFocus) {
                        final int pos = (int) holder.itemView.getTag();
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                notifyItemChanged(pos);
                            }
                        };
                        handler.post(r);
                    }

                }

            });

            if (holder.edt_product_store_price.getTag() == null || !(holder.edt_product_store_price.getTag() instanceof TextWatcher)) {
                TextWatcher mTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if ((int) holder.itemView.getTag() == pos || holder.itemView.getVisibility() == View.VISIBLE) {
                            EditStoreBean mEditStoreBean = mEditStoreMoneyActivity.stores.get((int) holder.itemView.getTag());
                            // An empty price field counts as 0.0.
                            if (s.length() == 0) {
                                mEditStoreBean.setPrice(0.0);
                            } else {
                                mEditStoreBean.setPrice(NumberUtil.getDoubleFromString(s.toString()));
                            }
                            mEditStoreMoneyActivity.stores.set((int) holder.itemView.getTag(), mEditStoreBean);
                            mEditStoreMoneyActivity.saveStoreEdit(mEditStoreMoneyActivity.stores);
                        }

                    }
                };
                holder.edt_product_store_price.setTag(mTextWatcher);
                holder.edt_product_store_price.addTextChangedListener(mTextWatcher);
            } else {
                final TextWatcher beforeTextWatcher = (TextWatcher) holder.edt_product_store_price.getTag();
                holder.edt_product_store_price.removeTextChangedListener(beforeTextWatcher);
                holder.edt_product_store_price.addTextChangedListener(beforeTextWatcher);
            }

        }

        /**
         * Builds a styled label with a fixed colour heading; fromHtml with FROM_HTML_MODE_LEGACY
         * is used on API 24 and later, and the one-argument form before that.
         */
        private CharSequence getHtmlColor(String productColor) {
            String html = "<font color='#525252'>商品颜色：</font>　<font color='#000002'>¥ " + productColor + "</font>";
            CharSequence styledText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                styledText = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else
                styledText = Html.fromHtml(html);
            return styledText;
        }

        /**
         * Same as getHtmlColor, but with a capacity heading and no currency sign.
         */
        private CharSequence getHtmlCapacity(String productCapacity) {
            String html = "<font color='#525252'>商品容量：</font>　<font color='#000002'>" + productCapacity + "</font>";
            CharSequence styledText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                styledText = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else
                styledText = Html.fromHtml(html);
            return styledText;
        }

        /**
         * Renders the HTML label built in initStoreListData, choosing the fromHtml overload by API
         * level.
         */
        private CharSequence getHtmlCategory(String productType) {
            CharSequence styledText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                styledText = Html.fromHtml(productType, Html.FROM_HTML_MODE_LEGACY);
            } else
                styledText = Html.fromHtml(productType);
            return styledText;
        }


        /**
         * Row clicks report the adapter position to this listener; when none is set, clicks do
         * nothing.
         */
        public void setOnItemClickListener(EditStoreActivity.StoreNumAdapter.OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            // Counts the activity's live list, so the row count is the number of table rows minus
            // the header.
            return mEditStoreMoneyActivity.stores.size();
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * Views stay null for holders built with isItem false, and only item holders respond to
         * clicks.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView txt_product_name;
            EditText edt_product_store_num;
            EditText edt_product_store_price;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                if (isItem) {
                    txt_product_name = (TextView) view.findViewById(R.id.txt_product_name);
                    edt_product_store_num = (EditText) view.findViewById(R.id.edt_product_store_num);
                    edt_product_store_price = (EditText)view.findViewById(R.id.edt_product_store_price);
                    view.setOnClickListener(this);

                }

            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

    }


}
