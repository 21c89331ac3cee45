/*
 * Runs a checkout screen for cart items that arrive in the intent as a JSON list of ItemCart. On
 * start it sends them to CartService.sureOrder and fills the receiver block, product rows and
 * price summary from the returned CheckStandBean. The commit button calls submitOrder, which
 * returns an order number kept in ordersn. Once ordersn is set, later presses skip resubmission
 * and reopen the payment popup, whose choice leads to owePay for that one order. The commit button
 * stays disabled while no address is shown or a request or popup is open, and is re-enabled on
 * failure or cancel; a picked address comes back through onActivityResult and replaces addressId.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.activity.OrderDetailActivity;
import com.jalmezo.mall.bean.CartBean;
import com.jalmezo.mall.bean.response.MoneyPrepayBean;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.NetAddressItem;
import com.jalmezo.mall.bean.view.ItemCart;
import com.jalmezo.mall.cache.cart.CacheCartBeanManager;
import com.jalmezo.mall.dialog.popup.SelectPayWayPopupWindow;
import com.jalmezo.mall.http.api.cartapi.CartService;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.CheckStandBean;
import com.jalmezo.mall.mvp.m.OrderDetailBean;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends BaseActivity {


    /**
     * Request code for ReceiveAddressActivity, matched in onActivityResult.
     */
    private static final int START_ADDRESS = 1;//选择地址；
    /**
     * Intent extra key for the JSON list of ItemCart; the string is parsed again in initAllData
     * and on every commit press.
     */
    public static final String D_CARTS = "carts";
    public static final String D_SHOP_NAME = "shopName";
    public static final String D_FROM_CART = "fromCart";
    @BindView(R.id.txt_receive_name)
    TextView txtReceiveName;
    @BindView(R.id.drawtxt_receive_phone)
    TextView drawtxtReceivePhone;
    @BindView(R.id.txt_receive_address)
    TextView txtReceiveAddress;
    @BindView(R.id.txt_delivery)
    TextView txtDelivery;
    @BindView(R.id.txt_offset)
    TextView txtOffset;
    @BindView(R.id.txt_amount)
    TextView txtAmount;
    @BindView(R.id.txt_real_pay)
    TextView txtRealPay;
    @BindView(R.id.btn_real_pay_bottom)
    TextView btnRealPayBottom;

    private ProductsAdapter mAdapter;
    @BindView(R.id.txt_select_address)
    TextView txtSelectAddress;
    @BindView(R.id.table_receive)
    TableLayout tableReceive;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    public int getChildId() {
        return R.layout.activity_buy;
    }

    /**
     * Order number from submitOrder, empty until an order is created; a non-empty value makes the
     * commit button go straight to payment instead of submitting again.
     */
    private String ordersn = "";

    /**
     * ButterKnife.bind must run before the init methods because they touch bound views, and
     * initRecyclerProducts creates mAdapter before initAllData starts the asynchronous request
     * whose result notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        configActionBar();
        initRecyclerProducts();
        initSlectAddress();
        initAddAddressButton();
        initSubmit();
        initAllData();
        initShopName();
    }

    private void initShopName() {
        TextView txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
        txt_shop_name.setText(getIntent().getStringExtra(D_SHOP_NAME));
    }

    /**
     * Null until sureOrder succeeds; the receiver, product, price and payment-popup code all read
     * from it.
     */
    private CheckStandBean allData;

    /**
     * The TypeToken keeps the generic ItemCart element type for Gson. A non-zero error code shows
     * the server message and closes the screen, while a transport failure only shows the message
     * and leaves the views empty.
     */
    private void initAllData() {
        String jsonCarts = getIntent().getStringExtra(D_CARTS);
        Gson gson = new Gson();
        List<ItemCart> carts = gson.fromJson(jsonCarts, new TypeToken<List<ItemCart>>() {
        }.getType());

        showLoading();
        CartService.sureOrder(carts, new ObjectCallback<CheckStandBean>() {
            @Override
            public void objectOnSuccess(CheckStandBean checkStandBean) {
                dismissLoading();
                if (checkStandBean.getErrorCode() != 0) {
                    ToastUtil.longs(checkStandBean.getErrorMsg());
                    finish();
                } else {
                    allData = checkStandBean;
                    // The server-chosen address id is later sent with submitOrder and handed to
                    // the address picker.
                    addressId = checkStandBean.getAddressId();
                    initReceiveData();
                    initProductData();
                    initBottomData();
                }
            }

            @Override
            public void objectOnFailure(String message) {
                dismissLoading();
                ToastUtil.longs(message);
            }
        });
    }

    /**
     * Every amount gets a "¥ " prefix through NumberUtil.formatPrice, and the store offset is
     * shown as a deduction with "-¥ ". The bottom label wraps the real-pay figure in a font tag
     * that getHtmlTxt renders in red.
     */
    private void initBottomData() {
        txtDelivery.setText("¥ " + NumberUtil.formatPrice(allData.getDelivery()));
        txtAmount.setText("¥ " + NumberUtil.formatPrice(allData.getOrderTotal()));
        txtOffset.setText("-¥ " + NumberUtil.formatPrice(allData.getStoreOffset()));
        txtRealPay.setText("¥ " + NumberUtil.formatPrice(allData.getRealPay()));
        btnRealPayBottom.setText(getHtmlTxt(
                "实际支付:"
                        + "<font color='#FF382E'>"

                        + "¥ " + NumberUtil.formatPrice(allData.getRealPay())

                        + "</font>"));
    }

    /**
     * The list is refilled in place rather than replaced, because the adapter reads
     * mBuyActivity.products directly.
     */
    private void initProductData() {
        products.clear();
        products.addAll(allData.getProducts());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A null or empty receiver name counts as no address: the select prompt shows and commit is
     * disabled, so no order can be submitted without a receiver.
     */
    private void initReceiveData() {
        if (allData.getReceiver() == null || allData.getReceiver().length() == 0) {
            txtSelectAddress.setVisibility(View.VISIBLE);
            tableReceive.setVisibility(View.GONE);
            btnCommit.setEnabled(false);
        } else {
            txtReceiveName.setText(allData.getReceiver());
            drawtxtReceivePhone.setText(allData.getPhone());
            txtReceiveAddress.setText(allData.getAddress());
            txtSelectAddress.setVisibility(View.GONE);
            tableReceive.setVisibility(View.VISIBLE);
            btnCommit.setEnabled(true);
        }
    }

    private void initSubmit() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String jsonCarts = getIntent().getStringExtra(D_CARTS);
                final List<ItemCart> carts = gson.fromJson(jsonCarts, new TypeToken<List<ItemCart>>() {
                }.getType());

                if (ordersn.length() > 0) {
                    showPopupPay();
                } else {
                    // Disabling first blocks a second submission while the request is pending;
                    // every failure path below turns it back on.
                    btnCommit.setEnabled(false);
                    showLoading();
                    CartService.submitOrder(carts, addressId, 0, new ObjectCallback<MoneyPrepayBean>() {
                        @Override
                        public void objectOnSuccess(MoneyPrepayBean moneyPrepayBean) {
                            dismissLoading();
                            // Status 1 is success: the items leave the local cart cache, the order
                            // number is kept and payment opens; any other status lets the user
                            // retry the submission.
                            if (moneyPrepayBean.getStatus() == 1) {
                                resetCart(carts);
                                ordersn = moneyPrepayBean.getOrder_sn();
                                showPopupPay();
                            } else {
                                ToastUtil.longs("无法连接到服务器，请稍后再试！");
                                btnCommit.setEnabled(true);
                            }
                        }

                        @Override
                        public void objectOnFailure(String message) {
                            dismissLoading();
                            ToastUtil.longs(message);
                            btnCommit.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Commit stays disabled while the popup is open and only cancel re-enables it; the amount
     * shown is the server's real-pay value.
     */
    private void showPopupPay(){

        btnCommit.setEnabled(false);
        SelectPayWayPopupWindow payWayPopupWindow = new SelectPayWayPopupWindow(BuyActivity.this, false, false, true, allData.getRealPay());
        payWayPopupWindow.show(btnCommit);
        payWayPopupWindow.setOnPayListener(new SelectPayWayPopupWindow.PayListener() {
            @Override
            public void payMoney(int payWay) {
                submitPay(payWay);
            }
        });
        payWayPopupWindow.setOnCancelListener(new SelectPayWayPopupWindow.CancelListener() {
            @Override
            public void cancel() {
                btnCommit.setEnabled(true);
            }
        });
    }
    /**
     * The single stored order number is wrapped in a list for owePay. Status 1 shows success and
     * closes the screen; otherwise commit is re-enabled, and because ordersn stays set, the next
     * press retries payment for the same order.
     */
    private void submitPay(int payWay) {
        showLoading();
        List<String> ordersns = new ArrayList<>();
        ordersns.add(ordersn);
        CartService.owePay(ordersns, new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult msgResult) {
                dismissLoading();
                if (msgResult.getStatus() == 1) {
                    ToastUtil.longs("付款成功！");
                    finish();
                } else {
                    ToastUtil.longs("付款失败！");
                    btnCommit.setEnabled(true);
                }
            }

            @Override
            public void commitOnFailure(String message) {
                dismissLoading();
                ToastUtil.longs(message);
                btnCommit.setEnabled(true);
            }
        });

    }

    /**
     * For each submitted item, builds a CartBean key from its id, its code and the current user's
     * name, and deletes the matching cached cart entry. It then sets RESULT_OK for the caller.
     */
    private void resetCart(List<ItemCart> carts) {
        for (int i = 0 ; i <  carts.size() ; i++){
            CartBean bean = new CartBean();
            ItemCart item = carts.get(i);
            bean.setId(item.getId());
            bean.setCode(item.getCode());
            bean.setUserId(Mall.getSuperApp().getUserInfo().getUserName());
            CacheCartBeanManager.deleteSingleCartBean(bean);
        }
        setResult(RESULT_OK);
    }

    /**
     * Empty until sureOrder or the address picker supplies one; sent as the address in
     * submitOrder.
     */
    private String addressId = "";

    private void initAddAddressButton() {

    }

    /**
     * Opens ReceiveAddressActivity with the current addressId under the key "addressId"; the
     * answer arrives in onActivityResult under START_ADDRESS.
     */
    private void initSlectAddress() {//选择地址；
        LinearLayout linear_select_receive = (LinearLayout) findViewById(R.id.linear_select_receive);
        linear_select_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyActivity.this, ReceiveAddressActivity.class);
                intent.putExtra("addressId", addressId);
                startActivityForResult(intent, START_ADDRESS);
            }
        });
    }

    /**
     * API 24 and above use FROM_HTML_MODE_LEGACY; older versions fall back to the deprecated
     * one-argument overload, which the annotation covers.
     */
    @SuppressWarnings("deprecation")
    private CharSequence getHtmlTxt(String txt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(txt);
        }
    }

    /**
     * Nested scrolling is switched off so the list does not scroll on its own inside its parent.
     */
    private void initRecyclerProducts() {
        RecyclerView recycler_products = (RecyclerView) findViewById(R.id.recycler_products);
        recycler_products.setHasFixedSize(true);
        recycler_products.setNestedScrollingEnabled(false);
        mAdapter = new ProductsAdapter(this);
        recycler_products.setAdapter(mAdapter);
        recycler_products.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initProducts(){
        for (int i = 0 ; i < 3 ; i++){
            OrderDetailBean mOrderDetailBean = new OrderDetailBean();
            mOrderDetailBean.setImgUrl("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=194145233,4072556319&fm=27&gp=0.jpg");
            mOrderDetailBean.setProductTitle("商品标题");
            mOrderDetailBean.setProductType("商品的规格");
            mOrderDetailBean.setShopMoney(50.00);
            mOrderDetailBean.setAverageMoney(100.00);
            mOrderDetailBean.setProductNum(3);
            products.add(mOrderDetailBean);
        }
    }
    /**
     * Shared with ProductsAdapter, which reads rows by position and count, so change it only on
     * the main thread and notify the adapter afterwards.
     */
    List<OrderDetailBean> products = new ArrayList<>();

    /**
     * Binds each row from the owning activity's products list, holding the activity itself rather
     * than a copy of the data.
     */
    public static class ProductsAdapter extends BaseRecyclerAdapter<ProductsAdapter.MyViewHolder> {
        private OrderDetailActivity.ProductsAdapter.OnItemClickListener listener;
        private BuyActivity mBuyActivity;

        public ProductsAdapter(BuyActivity mBuyActivity) {
            this.mBuyActivity = mBuyActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Holders built here get isItem false and those from onCreateViewHolder get true,
            // though the holder constructor does not use the flag.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_product, parent, false);

            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {

            // The adapter position indexes straight into the activity's list, so the list and
            // getAdapterItemCount must agree.
            OrderDetailBean mOrderDetailBean = mBuyActivity.products.get(position);
            String imgUrl = mOrderDetailBean.getImgUrl();
            // Glide loads only a non-empty URL; an empty one drops a recycled row's earlier picture.
            // SOURCE caches the originally fetched data on disk.
            if (imgUrl != null && imgUrl.length() > 0){
                Glide.with(mBuyActivity)
                        .load(mOrderDetailBean.getImgUrl())
                        .placeholder(R.drawable.place)
                        .diskCacheStrategy( DiskCacheStrategy.SOURCE)
                        .into(holder.img_product);
            } else {
                Glide.clear(holder.img_product);
            }

            holder.txt_product_title.setText(mOrderDetailBean.getProductTitle());
            // A null or empty spec clears the text instead of showing a bare "规格：" label, which
            // also wipes text left over in a recycled row.
            if (mOrderDetailBean.getProductType() == null || mOrderDetailBean.getProductType().length() == 0) {
                holder.txt_product_style.setText("");
            } else {
                holder.txt_product_style.setText("规格：" + mOrderDetailBean.getProductType());
            }

            holder.txt_shop_price.setText("¥ " + NumberUtil.formatPrice(mOrderDetailBean.getShopMoney()));
            // The market price is hidden only when it is exactly zero; otherwise it shows struck
            // through, for example 100.0 as a formatted crossed-out "¥ " figure.
            if (mOrderDetailBean.getAverageMoney() == 0) {
                holder.txt_market_price.setVisibility(View.GONE);
            } else {
                holder.txt_market_price.setVisibility(View.VISIBLE);
            }
            holder.txt_market_price.setText("¥ " + NumberUtil.formatPrice(mOrderDetailBean.getAverageMoney()));
            holder.txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // A quantity of 3 displays as "×3".
            holder.txt_buy_product_num.setText("×" + mOrderDetailBean.getProductNum());

        }


        public void setOnItemClickListener(OrderDetailActivity.ProductsAdapter.OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            return mBuyActivity.products.size();
        }


        /**
         * Looks up the row's child views once and makes the whole row clickable, forwarding the
         * adapter position to the listener.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView img_product;
            TextView txt_product_title;
            TextView txt_product_style;
            TextView txt_shop_price;
            TextView txt_market_price;
            TextView txt_buy_product_num;

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                txt_product_title = (TextView) view.findViewById(R.id.txt_product_title);
                txt_product_style = (TextView) view.findViewById(R.id.txt_product_style);
                txt_shop_price = (TextView) view.findViewById(R.id.txt_shop_price);
                txt_market_price = (TextView) view.findViewById(R.id.txt_market_price);
                txt_buy_product_num = (TextView) view.findViewById(R.id.txt_buy_product_num);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Clicks do nothing unless setOnItemClickListener has supplied a listener.
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }

    @Override
    protected void titleClickRight(View v) {

    }

    @Override
    protected void titleClickLeft(View v) {
        onBackPressed();
    }

    /**
     * Back, including the title's left button, always finishes with RESULT_OK, so the caller gets
     * the same result code as after a paid order.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("确定订单");
        return titleBean;
    }

    /**
     * No presenter is used on this screen.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Only a RESULT_OK answer to START_ADDRESS is handled. Null data means no address, so the
     * receiver block hides and commit is disabled; otherwise the "receive" extra is parsed as a
     * NetAddressItem, shown, and its id becomes addressId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_ADDRESS:
                    if (data == null) {
                        clearAddress();
                    } else {
                        String jsonAddress = data.getStringExtra("receive");
                        Gson gson = new Gson();
                        NetAddressItem item = gson.fromJson(jsonAddress, NetAddressItem.class);
                        resetAddress(item);
                        addressId = item.getId();
                    }

                    break;

            }
        }
    }

    /**
     * Matches the empty-receiver branch of initReceiveData but leaves addressId unchanged.
     */
    private void clearAddress() {
        txtSelectAddress.setVisibility(View.VISIBLE);
        tableReceive.setVisibility(View.GONE);
        btnCommit.setEnabled(false);
    }

    /**
     * The area and the street address are joined with no separator; commit is enabled because a
     * receiver is now shown.
     */
    private void resetAddress(NetAddressItem item) {
        txtReceiveName.setText(item.getName());
        drawtxtReceivePhone.setText(item.getMobile());
        txtReceiveAddress.setText(item.getArea() + item.getAddress());
        txtSelectAddress.setVisibility(View.GONE);
        tableReceive.setVisibility(View.VISIBLE);
        btnCommit.setEnabled(true);
    }
}
