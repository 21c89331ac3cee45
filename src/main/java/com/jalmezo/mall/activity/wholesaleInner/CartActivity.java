/*
 * Shows the shopping cart: cached cart entries are turned into ItemCart rows and listed, grouped
 * by shop, in a RecyclerView where the user can select rows, whole shops or everything, change
 * quantities, delete rows and go to checkout. The nested adapter reads and changes the activity's
 * cartGoods list directly, and its handlers post EventBus events that the activity's @Subscribe
 * methods turn into cache writes, the select-all checkmark and the running total. Quantity changes
 * and deletions are written through CacheCartBeanManager and set RESULT_OK. When the checkout
 * screen returns RESULT_OK, the list is rebuilt from the cache.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.bean.CartBean;
import com.jalmezo.mall.bean.event.cart_db.ChangeDBCartEvent;
import com.jalmezo.mall.bean.event.cart_db.DelDBCartEvent;
import com.jalmezo.mall.bean.event.cart_db.RefreshAllSelectEvent;
import com.jalmezo.mall.bean.view.ItemCart;
import com.jalmezo.mall.cache.cart.CacheCartBeanManager;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.view.DrawTextView;
import com.jalmezo.mall.view.RoundBackgroundColorSpan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CartActivity extends BaseActivity {

    /**
     * Request code for the checkout screen. onActivityResult only checks resultCode, not this
     * value.
     */
    private static final int CART_CHANGE = 0x0001;
    @BindView(R.id.txt_amount)
    TextView txtAmount;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.recycler_cart)
    RecyclerView recyclerCart;
    @BindView(R.id.frame_empty)
    FrameLayout frameEmpty;
    private CartItemAdapter mAdapter;

    @Override
    public int getChildId() {
        return R.layout.activity_cart;
    }

    /**
     * Single source of row data, shared with the adapter through its mCartActivity reference. Its
     * order decides how rows group under shop headers.
     */
    private List<ItemCart> cartGoods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initCart, because initCartData already toggles the
        // ButterKnife-bound recyclerCart and frameEmpty.
        ButterKnife.bind(this);
        configActionBar();

        initCart();
        initSelectAll();
        initSure();
    }

    private void initSure() {
        // Collects the selected rows in list order, passes them to BuyActivity as a Gson JSON
        // array, and waits for a result so the cart can reload if checkout changed it.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartActivity.this,BuyActivity.class);
                List<ItemCart> carts = new ArrayList<ItemCart>();
                for(int i=0;i<cartGoods.size();i++){
                    if(cartGoods.get(i).isSelectItem()){
                        carts.add(cartGoods.get(i));
                    }
                }

                intent.putExtra("fromCart", true);
                intent.putExtra("carts", new Gson().toJson(carts));
                // The shop name comes from the first selected row.
                intent.putExtra("shopName", carts.get(0).getShopName());

                startActivityForResult(intent, CART_CHANGE);
            }
        });
    }

    private void initSelectAll() {
        final ImageView img_select_all = findViewById(R.id.img_select_all);
        img_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_select_all.setSelected(!img_select_all.isSelected());
                for(int i=0;i<cartGoods.size();i++){
                    ItemCart item = cartGoods.get(i);
                    item.setSelectItem(img_select_all.isSelected());
                    item.setSelectAllInShop(img_select_all.isSelected());
                }
                resetAmountResult();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initCart() {
        // Data is loaded before the adapter exists, so mAdapter is still null on this first call
        // and initCartData skips its notify.
        initCartData();

        RecyclerView recycler_cart = findViewById(R.id.recycler_cart);
        recycler_cart.setHasFixedSize(true);
        recycler_cart.setAdapter(mAdapter = new CartItemAdapter(this));
        recycler_cart.setLayoutManager(new LinearLayoutManager(this));

    }

    private void initCartData() {
        // Copies each cached CartBean field by field into a fresh ItemCart. Selection flags are
        // not copied, so after a reload they are whatever a new ItemCart holds.
        List<CartBean> items =  CacheCartBeanManager.getCartBeanList();
        cartGoods.clear();
        for (int i=0;i< items.size();i++){
            CartBean bean = items.get(i);
            ItemCart cart = new ItemCart();
            cart.setId(bean.getId());
            cart.setShopNo(bean.getStore_id());
            cart.setShopName(bean.getStore_name());
            cart.setImgUrl(bean.getImgUrl());
            cart.setTitle(bean.getName());
            cart.setType(bean.getSpc());
            cart.setMoney(bean.getPrice());
            cart.setNum(bean.getNum());
            cart.setCode(bean.getCode());
            cart.setPromote(bean.isPromote());

            cartGoods.add(cart);
        }

        // An empty cart hides the list and shows the empty-state frame; otherwise the reverse.
        if(cartGoods.size()>0){
            recyclerCart.setVisibility(View.VISIBLE);
            frameEmpty.setVisibility(View.GONE);
        }else{
            recyclerCart.setVisibility(View.GONE);
            frameEmpty.setVisibility(View.VISIBLE);
        }

        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void titleClickRight(View view) {

    }

    @Override
    protected void titleClickLeft(View view) {
        onBackPressed();
    }

    /**
     * Binds each row to cartGoods by adapter position. The position is stored in each clickable
     * view's tag, so handlers look up the row index at click time.
     */
    public static class CartItemAdapter extends BaseRecyclerAdapter<CartItemAdapter.MyViewHolder> {

        private CartActivity mCartActivity;

        public CartItemAdapter(CartActivity mCartActivity) {
            this.mCartActivity = mCartActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Creates a holder with isItem false, so none of its child views are looked up and all
            // its fields stay null.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cart, parent, false);
            return new MyViewHolder(v, true);
        }

        private OnItemClickListener listener;
        /**
         * Bounds of the shop group found by the latest allSelectShop call, both inclusive. They
         * are read right after that call in the product click handler.
         */
        private int startPos;
        private int endPos;


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position, boolean isItem) {
            final ItemCart item = mCartActivity.cartGoods.get(position);

            // Every listener reads its index from these tags, not from the captured position, so a
            // recycled view acts on the row it currently shows.
            holder.itemView.setTag(position);
            holder.layout_shop_name.setTag(position);
            holder.layout_product.setTag(position);
            holder.img_select_goods.setTag(position);
            holder.img_del.setTag(position);
            holder.txt_plus.setTag(position);
            holder.txt_add.setTag(position);

            // 是否隐藏店铺名
            boolean isHide = position != 0 && item.getShopNo().equals(mCartActivity.cartGoods.get(position - 1).getShopNo());
            holder.layout_hide.setVisibility(isHide ? View.GONE : View.VISIBLE);

            holder.layout_shop_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These local startPos and endPos hide the adapter fields of the same name.
                    // Because the header is visible only on a run's first row, the tag gives the
                    // run's start, and the loop walks forward until the shopNo changes, setting
                    // both flags on each row in the run.
                    boolean nowChecked = !holder.img_select_shop.isSelected();
                    int startPos =((Integer) v.getTag()).intValue();
                    int endPos = mCartActivity.cartGoods.size();

                    for(int i=startPos;i<endPos;i++)
                    {
                        ItemCart item = mCartActivity.cartGoods.get(i);
                        if(item.getShopNo().equals(mCartActivity.cartGoods.get(startPos).getShopNo()))
                        {

                            item.setSelectAllInShop(nowChecked);
                            item.setSelectItem(nowChecked);
                        }else{
                            break;
                        }
                    }

                    // The select-all state is recomputed over the whole list and sent to the
                    // activity, which updates its checkmark and total.
                    EventBus.getDefault().post(new RefreshAllSelectEvent(mCartActivity.allSelect()));

                    notifyDataSetChanged();
                }
            });

            int shopPos = ((Integer)holder.layout_shop_name.getTag()).intValue();
            // The tag was set to position above, so on each bind both checkmarks are refreshed
            // from the row's model flags.
            if(shopPos==position){
                holder.img_select_shop.setSelected(item.isSelectAllInShop());
                holder.img_select_goods.setSelected(item.isSelectItem());
            }

            holder.drawtxt_shop_name.setText(item.getShopName());
            holder.layout_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();

                    // The row's selection is toggled before allSelectShop runs, so the group check
                    // already sees the new value.
                    mCartActivity.cartGoods.get(pos).setSelectItem(!holder.img_select_goods.isSelected());

                    // allSelectShop fills startPos and endPos with this shop's inclusive bounds.
                    // Every row in that range then gets a shop flag that is true only if all of
                    // them are now selected.
                    if(allSelectShop(mCartActivity.cartGoods.get(pos).getShopNo(),pos)){
                        for(int i=startPos;i<=endPos;i++)
                        {
                            ItemCart item = mCartActivity.cartGoods.get(i);
                            item.setSelectAllInShop(true);


                        }
                    }else{
                        for(int i=startPos;i<=endPos;i++)
                        {
                            ItemCart item = mCartActivity.cartGoods.get(i);
                            item.setSelectAllInShop(false);
                        }
                    }


                    EventBus.getDefault().post(new RefreshAllSelectEvent(mCartActivity.allSelect()));
                    notifyDataSetChanged();
                }
            });


            // 显示图片

            String imgUrl = item.getImgUrl();
            // An empty or null URL skips the image load and drops a recycled row's earlier picture.
            if (imgUrl != null && imgUrl.length() > 0) {
                Glide.with(mCartActivity).load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.place)
                        .into(holder.img_product);
            } else {
                Glide.clear(holder.img_product);
            }

            // Promoted items get a styled label in front of the title; others show the plain
            // title.
            holder.txt_product_title.setText(item.isPromote()?getTitlePromote(item.getTitle()) : item.getTitle());
            holder.txt_type.setText(item.getType());
            holder.txt_money.setText("¥ " + NumberUtil.formatPrice(item.getMoney()));
            holder.edit_count.setText(item.getNum() + "");

            holder.edit_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only reacts when the view's tag matches this bind's position or the row is
                    // visible. On losing focus it rebinds the row, so the field shows the clamped
                    // quantity stored in the model.
                    if((int)(holder.itemView.getTag())==position || holder.itemView.getVisibility()==View.VISIBLE){
                        if (!hasFocus) {
                            final int pos = (int) holder.itemView.getTag();
                            // The rebind is posted to the current thread's looper instead of being
                            // called inside the focus callback, so it runs after the focus change
                            // has finished.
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

            // Each EditText keeps one watcher, stored in its own tag and created on its first
            // bind. Later binds detach and reattach that same watcher instead of adding another.
            // On those later binds the watcher is still attached when setText runs above, so it
            // fires for the row now in itemView's tag.
            if (holder.edit_count.getTag() != null
                    && holder.edit_count.getTag() instanceof TextWatcher) {
                TextWatcher beforeTextWatcher = (TextWatcher) holder.edit_count.getTag();
                holder.edit_count.removeTextChangedListener(beforeTextWatcher);
                holder.edit_count.addTextChangedListener(beforeTextWatcher);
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
                        // The row index is read from itemView's tag, not from the position
                        // captured when the watcher was created, because the watcher outlives that
                        // bind.
                        int pos = (Integer)holder.itemView.getTag();
                        if(pos == position || holder.itemView.getVisibility()==View.VISIBLE){
                            ItemCart cart = mCartActivity.cartGoods.get(pos);
                            // An empty field or any value of 1 or less is stored as 1. For
                            // example, "" and "0" become 1 and "5" stays 5. The text field itself
                            // is only corrected when the row rebinds.
                            if(s.length()==0){
                                cart.setNum(1);
                            }else{
                                if(NumberUtil.getIntFromString(s.toString()) <=1){
                                    cart.setNum(1);
                                }else{
                                    cart.setNum(NumberUtil.getIntFromString(s.toString()));
                                }
                            }

                            // Stores the same object back at its own index; cart was already
                            // changed in place.
                            mCartActivity.cartGoods.set((int) holder.itemView.getTag(), cart);

                            //  更新数据库
                            EventBus.getDefault().post(new ChangeDBCartEvent(pos));
                            EventBus.getDefault().post(new RefreshAllSelectEvent(mCartActivity.allSelect()));
                        }
                    }
                };
                holder.edit_count.setTag(mTextWatcher);
                holder.edit_count.addTextChangedListener(mTextWatcher);
            }


            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos =(int)v.getTag();
                    // 更新数据库
                    EventBus.getDefault().post(new DelDBCartEvent(mCartActivity.cartGoods.remove(pos)));
                    EventBus.getDefault().post(new RefreshAllSelectEvent(mCartActivity.allSelect()));
                    notifyDataSetChanged();
                }
            });

            holder.txt_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    notifyDataSetChanged();
                    int pos = (int)v.getTag();
                    ItemCart cart = mCartActivity.cartGoods.get(pos);
                    int num = cart.getNum();

                    // Decrement stops at 1: 3 becomes 2, 1 stays 1. The rebind writes the new
                    // number into the field, which can fire the quantity watcher that saves the
                    // row.
                    cart.setNum(num > 1 ? num - 1 : 1);
                    notifyDataSetChanged();
                }
            });

            holder.txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();

                    int pos = (int)v.getTag();
                    ItemCart cart = mCartActivity.cartGoods.get(pos);
                    int num = cart.getNum();

                    // If the field parses to more than 0, the stored quantity goes up by one (4
                    // becomes 5); otherwise it resets to 1.
                    cart.setNum(NumberUtil.getIntFromString(holder.edit_count.getText().toString()) > 0 ? num + 1 : 1);
                    notifyDataSetChanged();

                }
            });
        }



        /**
         * Prefixes a two-character label and spans only indices 0 to 2. The label gets a
         * RoundBackgroundColorSpan built from red and white and is drawn at 1.1 times the text
         * size; the title after it is left unstyled.
         */
        private SpannableString getTitlePromote(String content) {
            SpannableString spannableString = new SpannableString("促销"+content);
            spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#FF0000"),
                    Color.parseColor("#FFFFFF")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            return spannableString;
        }

        /**
         * Scans backward from pos - 1 and forward from pos until shopNo differs, recording the
         * inclusive group bounds in startPos and endPos. It returns true only if every row in the
         * group is selected. For shops A, A, B, B, B and pos 3, startPos becomes 2 and endPos
         * becomes 4.
         */
        private boolean allSelectShop(String shopId,int pos){
            startPos=-1;
            endPos=-1;
            boolean sel = true;
            if(pos>0){
                for(int i=pos-1;i>=0;i--)
                {
                    ItemCart item = mCartActivity.cartGoods.get(i);
                    if(!item.getShopNo().equals(shopId)){
                        startPos = i+1;
                        break;
                    }

                    if(!item.isSelectItem()){
                        sel = false;
                    }


                }
            }

            // No differing shop was found before pos, so the group starts at index 0.
            if(startPos==-1){
                startPos=0;
            }


            for(int i=pos;i<mCartActivity.cartGoods.size();i++)
            {
                ItemCart item = mCartActivity.cartGoods.get(i);
                if(!item.getShopNo().equals(shopId)){
                    endPos = i-1;
                    break;
                }

                if(!item.isSelectItem()){
                    sel = false;
                }


            }
            // No differing shop was found after pos, so the group runs to the last index.
            if(endPos==-1){
                endPos=mCartActivity.cartGoods.size()-1;
            }


            return sel;
        }


        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            return mCartActivity.cartGoods.size();
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout layout_hide;
            LinearLayout layout_shop_name;
            ImageView img_select_shop;
            DrawTextView drawtxt_shop_name;


            RelativeLayout layout_product;
            ImageView img_select_goods;
            ImageView img_product;
            TextView txt_product_title;
            TextView txt_type;
            TextView txt_money;
            ImageView img_del;
            TextView txt_plus;
            EditText edit_count;
            TextView txt_add;

            /**
             * Child views are looked up only for item holders; otherwise every field stays null.
             */
            public MyViewHolder(View view, boolean isItem) {
                super(view);
                if (isItem) {

                    layout_hide = (LinearLayout) view.findViewById(R.id.layout_hide);
                    layout_shop_name = (LinearLayout) view.findViewById(R.id.layout_shop_name);
                    img_select_shop = (ImageView) view.findViewById(R.id.img_select_shop);
                    drawtxt_shop_name = (DrawTextView) view.findViewById(R.id.drawtxt_shop_name);




                    layout_product = (RelativeLayout) view.findViewById(R.id.layout_product);
                    img_select_goods = (ImageView) view.findViewById(R.id.img_select_goods);
                    img_product = (ImageView) view.findViewById(R.id.img_product);
                    txt_product_title = (TextView) view.findViewById(R.id.txt_product_title);
                    txt_type = (TextView) view.findViewById(R.id.txt_type);
                    txt_money = (TextView) view.findViewById(R.id.txt_money);
                    img_del = (ImageView) view.findViewById(R.id.img_del);
                    txt_plus = (TextView) view.findViewById(R.id.txt_plus);
                    edit_count = (EditText) view.findViewById(R.id.edit_count);
                    txt_add = (TextView) view.findViewById(R.id.txt_add);


                }
            }

        }

    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();

        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("购物车");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }


    @Subscribe
    public void onEvent(RefreshAllSelectEvent event) {
        ImageView img_select_all = findViewById(R.id.img_select_all);
        img_select_all.setSelected(event.isAllSelect());
        resetAmountResult();
    }

    @Subscribe
    public void onEvent(ChangeDBCartEvent event) {
        ItemCart cart = cartGoods.get(event.getPos());


        CartBean bean = new CartBean();
        bean.setId(cart.getId());
        bean.setCode(cart.getCode());
        bean.setUserId(Mall.getSuperApp().getUserInfo().getUserName());
        bean.setStore_name(cart.getShopName());
        bean.setStore_id(cart.getShopNo());
        bean.setName(cart.getTitle());
        bean.setSpc(cart.getType());
        bean.setPrice(cart.getMoney());
        bean.setNum(cart.getNum());
        bean.setImgUrl(cart.getImgUrl());
        bean.setIsPromote(cart.isPromote());

        CacheCartBeanManager.saveCartBean(bean);

        setResult(RESULT_OK);
    }



    @Subscribe
    public void onEvent(DelDBCartEvent event) {
        // Only id, code and user id are set, and these are what deleteSingleCartBean receives to
        // find the entry. The row is already gone from cartGoods, so the size check below decides
        // whether the empty view replaces the list.
        CartBean bean = new CartBean();
        ItemCart cart = event.getCart();

        bean.setId(cart.getId());
        bean.setCode(cart.getCode());
        bean.setUserId(Mall.getSuperApp().getUserInfo().getUserName());

        CacheCartBeanManager.deleteSingleCartBean(bean);

        setResult(RESULT_OK);

        if(cartGoods.size()>0){
            recyclerCart.setVisibility(View.VISIBLE);
            frameEmpty.setVisibility(View.GONE);
        }else{
            recyclerCart.setVisibility(View.GONE);
            frameEmpty.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * True as soon as any row is selected; false for an empty list.
     */
    private boolean selectedProduct(){
        boolean sel = false;
        for(int i=0;i<cartGoods.size();i++){
            if(cartGoods.get(i).isSelectItem()){
                sel= true;
                break;
            }
        }
        return sel;
    }

    /**
     * False for a null or empty list; otherwise true only when every row is selected.
     */
    private boolean allSelect(){
        boolean sel = true;
        if(cartGoods==null || cartGoods.size()==0){
            sel = false;
        }else{
            for(int i=0;i<cartGoods.size();i++){
                if(!cartGoods.get(i).isSelectItem()){
                    sel= false;
                    break;
                }
            }
        }

        return sel;
    }

    /**
     * Adds money times quantity over the selected rows. For example, 12.5 x 2 + 3 x 1 gives 28.0,
     * which is formatted by NumberUtil.formatPrice. With nothing selected, the total is fixed at
     * zero and paying is disabled.
     */
    private void resetAmountResult(){

        if(selectedProduct()){

            double amount = 0;

            for(int i=0;i< cartGoods.size();i++) {

                if (cartGoods.get(i).isSelectItem()) {
                    amount = amount + cartGoods.get(i).getMoney() * cartGoods.get(i).getNum();
                }

            }
            txtAmount.setText("¥ "+ NumberUtil.formatPrice(amount));

            btnPay.setEnabled(true);
        }else{
            txtAmount.setText("¥ 0.00");
            btnPay.setEnabled(false);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful checkout round trip, the rows are rebuilt from the cache, which
        // replaces every ItemCart object. The select-all state is recomputed, and RESULT_OK is
        // passed on to whoever opened the cart.
        if(resultCode == RESULT_OK){
            initCartData();

            EventBus.getDefault().post(new RefreshAllSelectEvent(allSelect()));
            setResult(RESULT_OK);
        }
    }

}
