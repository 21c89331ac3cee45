/*
 * Shows one order's detail screen and lets the seller act on it. onCreate binds the views,
 * attaches a product list whose adapter reads the activity's products field, then calls the
 * loadDetailData hook. Each action either opens a child screen for a result (edit price, ship,
 * refuse refund) or asks for confirmation in a dialog before a presenter request. Success
 * callbacks and OK results mark changedState and call loadDetailData again; failure callbacks
 * re-enable the refund buttons. resetPanel, hideAllBtn, the show methods and setListFooter are
 * protected or public helpers that decide which panels and buttons appear.
 */
package com.jalmezo.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.detailInner.EditMoneyActivity;
import com.jalmezo.mall.activity.detailInner.RefuseBackMoneyActivity;
import com.jalmezo.mall.activity.detailInner.SendProductActivity;
import com.jalmezo.mall.bean.PermissionDialogParams;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.listener.MyPermissionListener;
import com.jalmezo.mall.listener.MyRationaleListener;
import com.jalmezo.mall.mvp.listener.OrderDetailListener;
import com.jalmezo.mall.mvp.m.OrderDetailBean;
import com.jalmezo.mall.mvp.m.OrderDetailData;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.m.layout.WholeSaleOrderDetail;
import com.jalmezo.mall.mvp.p.OrderDetailPresenter;
import com.jalmezo.mall.mvp.v.IOrderDetailView;
import com.jalmezo.mall.view.DrawTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity<IOrderDetailView, OrderDetailPresenter> implements IOrderDetailView {
    /**
     * Intent extra key for the order id; the code below reads the same key as the literal "id" and
     * forwards it to every child screen.
     */
    public static final String D_ID = "id";
    public static final String D_TYPE = "page";
    /**
     * Intent extra key read by showEditMoneyBtn; if it is missing the edit-price button stays
     * hidden.
     */
    public static final String D_EDIT = "isEdit";
    public static final String D_ORDERID="orderid";
    public static final String D_ORDERSN="ordersn";
    public static final String D_WHOLESALE="isWholeSale";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * decide which follow-up runs.
     */
    protected static final int EDIT_MONEY = 1;
    protected static final int SEND_PRODUCT = 2;
    protected static final int REFUSE_BACK = 3;

    //金额控制
    @BindView(R.id.btn_edit_money)
    protected Button btnEditMoney;
    //发货
    @BindView(R.id.btn_send_product)
    protected Button btnSendProduct;
    //退款 退货退款 直接退款 确认退款
    @BindView(R.id.linear_back_money_btns)
    protected LinearLayout linearBackMoneyBtns;
    @BindView(R.id.btn_refuse_back_money)
    protected Button btnRefuseBackMoney;
    @BindView(R.id.btn_fast_back_money)
    protected Button btnFastBackMoney;
    @BindView(R.id.btn_back_money_product)
    protected Button btnBackMoneyProduct;
    @BindView(R.id.btn_confirm_back_money)
    protected Button btnConfirmBackMoney;
    @BindView(R.id.recycler_order_products)
    protected RecyclerView recyclerOrderProducts;
    @BindView(R.id.linear_back_money)
    protected LinearLayout linearBackMoney;
    @BindView(R.id.txt_send_time)
    protected TextView txtSendTime;
    @BindView(R.id.tablerow_pay_way)
    protected TableRow tablerowPayWay;
    @BindView(R.id.tablerow_pay_time)
    protected TableRow tablerowPayTime;
    @BindView(R.id.row_back_no)
    protected TableRow rowBackNo;
    @BindView(R.id.row_back_time)
    protected TableRow rowBackTime;
    @BindView(R.id.table_seller_info)
    protected TableLayout tableSellerInfo;
    @BindView(R.id.table_back_info)
    protected TableLayout tableBackInfo;
    @BindView(R.id.tablerow_owe_state)
    protected TableRow tablerowOweState;
    @BindView(R.id.tablerow_send_time)
    protected TableRow tablerowSendTime;
    @BindView(R.id.txt_paid)
    protected TextView txtPaid;
    @BindView(R.id.txt_owe_state)
    protected TextView txtOweState;
    @BindView(R.id.drawtxt_receive_phone)
    protected DrawTextView drawtxt_receive_phone;
    @BindView(R.id.drawtxt_buyer_phone)
    protected DrawTextView drawtxt_buyer_phone;
    protected ProductsAdapter adapter;
    /**
     * Backing list for ProductsAdapter, which reads it directly by position, so the adapter must
     * be notified after this list changes.
     */
    protected List<OrderDetailBean> products = new ArrayList<>();


    @Override
    public void refreshOrderData(WholeSaleOrderDetail wholeSaleOrderDetail) {

    }

    @Override
    public int getChildId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initRecyclerView, because recyclerOrderProducts is a
        // bound field and would still be null otherwise.
        super.onCreate(savedInstanceState);
        configActionBar();
        ButterKnife.bind(this);
        initRecyclerView();
        // Runs the reload hook once at start; the same hook runs again after every successful
        // action, so it must cope with being called repeatedly.
        loadDetailData();
    }

    /**
     * Empty in this class; it is called from onCreate, from both refund success callbacks and from
     * each OK branch of onActivityResult.
     */
    protected void loadDetailData() {

    }

    private void initRecyclerView() {
        // Fixed size lets RecyclerView skip re-measuring itself when items change, and turning off
        // nested scrolling stops the list from scrolling on its own.
        recyclerOrderProducts.setHasFixedSize(true);
        recyclerOrderProducts.setNestedScrollingEnabled(false);
        // The adapter is stored in the field in the same expression so other methods can reach it
        // later.
        recyclerOrderProducts.setAdapter(adapter = new ProductsAdapter(this));
        recyclerOrderProducts.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 没有值就不显示
     */
    protected void resetPanel() {

        // Brings the panel back to a base state: the real-pay section shown and the optional rows
        // and tables hidden, so that a caller reveals only the ones it has data for.
        findViewById(R.id.txt_real_pay_divider).setVisibility(View.VISIBLE);
        findViewById(R.id.table_real_pay).setVisibility(View.VISIBLE);
        tablerowPayWay.setVisibility(View.GONE);
        tablerowPayTime.setVisibility(View.GONE);
        tableBackInfo.setVisibility(View.GONE);
        rowBackNo.setVisibility(View.VISIBLE);
        rowBackTime.setVisibility(View.VISIBLE);
        tableSellerInfo.setVisibility(View.GONE);
        tableBackInfo.setVisibility(View.GONE);
        tablerowOweState.setVisibility(View.GONE);
        tablerowSendTime.setVisibility(View.GONE);
    }

    /**
     * 隐藏所有按钮
     */
    protected void hideAllBtn() {

        // Hides every action control so that a caller can then show only those the order's current
        // state allows.
        btnEditMoney.setVisibility(View.GONE);
        btnSendProduct.setVisibility(View.GONE);
        linearBackMoneyBtns.setVisibility(View.GONE);
        btnConfirmBackMoney.setVisibility(View.GONE);
        findViewById(R.id.linear_send_agent).setVisibility(View.GONE);
        findViewById(R.id.linear_wait_pay).setVisibility(View.GONE);
    }

    /**
     * 显示发货按钮
     */
    protected void showSendProductBtn() {
        btnSendProduct.setVisibility(View.VISIBLE);
        // The click listener comes from the OrderDetailListener instance obtained for this
        // activity; onDestroy clears it and detaches the activity again.
        btnSendProduct.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
    }

    /**
     * 显示修改金额按钮
     */
    protected void showEditMoneyBtn() {
        // getBooleanExtra falls back to false, so a caller that never sets isEdit keeps the button
        // hidden.
        if (getIntent().getBooleanExtra(D_EDIT, false)) {
            btnEditMoney.setVisibility(View.VISIBLE);
            btnEditMoney.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared before super.onDestroy and the activity is detached from
        // OrderDetailListener after it, so nothing keeps pointing at the destroyed screen.
        btnSendProduct.setOnClickListener(null);
        btnEditMoney.setOnClickListener(null);
        super.onDestroy();
        OrderDetailListener.detachView(this);
    }

    @Override
    protected void titleClickRight(View v) {

    }

    @Override
    protected void titleClickLeft(View v) {
        // The left title image is set up as a back arrow in getTitleConfig, so it simply goes
        // back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Overridden to just finish; the result set in onActivityResult is still delivered to
        // whoever started this screen.
        finish();
    }


    @Override
    protected TitleBean getTitleConfig() {
        TitleBean titleBean = new TitleBean();
        titleBean.setLeftID(R.drawable.back);
        titleBean.setShowLeftImg(true);
        titleBean.setTitle("订单详情");
        return titleBean;
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        // Builds the presenter once and caches it, so the dialog listeners below that call
        // createPresenter() again all reach the same instance.
        if (mPresenter == null) {
            mPresenter = new OrderDetailPresenter();
        }
        return mPresenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 点了修改金额的操作
     */
    public void clickEditMoney() {
        // The detail JSON and the id are taken from this activity's own intent and forwarded
        // unchanged; the EDIT_MONEY branch of onActivityResult handles the reply.
        Intent intent = new Intent(this, EditMoneyActivity.class);
        intent.putExtra("jsonDetailData", getJsonDetailData());
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("isWholesale",isWholesale());
        startActivityForResult(intent, EDIT_MONEY);
    }

    /**
     * @return true证明是批发的订单
     */
    protected boolean isWholesale() {
        // Returns false here; the value is forwarded as the isWholesale extra to the edit-price
        // and shipping screens.
        return false;
    }

    /**
     * Opens the shipping screen with the same id, JSON and wholesale flag as the edit-price
     * screen; the SEND_PRODUCT branch handles the reply.
     */
    public void clickSendProduct() {
        Intent intent = new Intent(this, SendProductActivity.class);
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("jsonDetailData", getJsonDetailData());
        intent.putExtra("isWholesale",isWholesale());
        startActivityForResult(intent, SEND_PRODUCT);
    }

    /************************************退款*****************************************/
    private HintDialog fastBackDialog;
    private HintDialog confirmBackDialog;

    private HintDialog getFastBackDialog() {
        if (fastBackDialog == null) {
            fastBackDialog = new HintDialog(this).setMessage("是否直接退款？")
                    .setPositiveName("是")
                    .setNegativeName("否")
                    .setNegativeListener(null)
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabling the four refund buttons first keeps the request from being
                            // sent twice; fastBackFailure enables them again and success triggers
                            // a reload.
                            disableMoneyBtns();
                            createPresenter().fastBackMoney(getIntent().getStringExtra("id"));
                        }
                    });
        }
        return fastBackDialog;
    }

    private HintDialog getConfirmBackDialog() {
        if (confirmBackDialog == null) {
            // Built the same way as the direct-refund dialog, and its positive button sends the
            // same fastBackMoney request for this order id.
            confirmBackDialog = new HintDialog(this).setMessage("确认退款？")
                    .setPositiveName("确定")
                    .setNegativeName("取消")
                    .setNegativeListener(null)
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableMoneyBtns();
                            createPresenter().fastBackMoney(getIntent().getStringExtra("id"));
                        }
                    });
        }
        return confirmBackDialog;
    }

    private HintDialog backProductDialog;

    private HintDialog getBackProductDialog() {
        if (backProductDialog == null) {
            backProductDialog = new HintDialog(this).setMessage("是否退货退款？")
                    .setPositiveName("是")
                    .setNegativeName("否")
                    .setNegativeListener(null)
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableMoneyBtns();
                            // Return-and-refund sends backProductMoney instead; the result arrives
                            // through backMoneyProductSuccess or backMoneyProductFailure.
                            createPresenter().backProductMoney(getIntent().getStringExtra("id"));
                        }
                    });
        }
        return backProductDialog;
    }

    /**
     * Disables all four refund buttons together, whichever action started the request.
     */
    private void disableMoneyBtns() {
        btnRefuseBackMoney.setEnabled(false);
        btnFastBackMoney.setEnabled(false);
        btnBackMoneyProduct.setEnabled(false);
        btnConfirmBackMoney.setEnabled(false);
    }

    /**
     * 直接退款
     */
    public void clickFastBackMoney() {
        getFastBackDialog().show();
    }

    /**
     * 拒绝退款
     */
    public void clickRefuseBackMoney() {
        // Refusing needs extra input, so it opens its own screen instead of a dialog; the
        // REFUSE_BACK branch of onActivityResult handles the reply.
        Intent intent = new Intent(this, RefuseBackMoneyActivity.class);
        intent.putExtra("id", getIntent().getStringExtra("id"));
        startActivityForResult(intent, REFUSE_BACK);
    }

    /**
     * 退货退款
     */
    public void clickBackMoneyProduct() {
        getBackProductDialog().show();
    }

    /**
     * 确定要退款
     */
    public void clickConfirmBackMoney() {
        getConfirmBackDialog().show();
    }

    @Override
    public void refreshOrderList(OrderDetailData orderDetailData) {

    }

    /**
     * Set to true after each successful state change (refund, edit price, shipping or refusal).
     */
    protected boolean changedState = false;

    /**
     * 直接退款成功的接口
     */
    @Override
    public void fastBackSuccess() {
        // The order's state has changed, so the flag is set and the detail is loaded again to
        // refresh the buttons and panels.
        changedState = true;
        loadDetailData();
    }

    /**
     * 直接退款失败的接口
     */
    @Override
    public void fastBackFailure() {
        // All four money buttons, which the dialog disabled, are re-enabled.
        btnRefuseBackMoney.setEnabled(true);
        btnFastBackMoney.setEnabled(true);
        btnBackMoneyProduct.setEnabled(true);
        btnConfirmBackMoney.setEnabled(true);
    }

    /**
     * 退货退款成功的接口
     */
    @Override
    public void backMoneyProductSuccess() {
        changedState = true;
        loadDetailData();
    }

    /**
     * 退货退款失败的接口
     */
    @Override
    public void backMoneyProductFailure() {
        // All four money buttons, which the dialog disabled, are re-enabled.
        btnRefuseBackMoney.setEnabled(true);
        btnFastBackMoney.setEnabled(true);
        btnBackMoneyProduct.setEnabled(true);
        btnConfirmBackMoney.setEnabled(true);
    }


    protected String getJsonDetailData() {
        return getIntent().getStringExtra("jsonDetailData");
    }

    public void clickCallReceive() {
        // Does nothing when the receiver's phone text is empty; otherwise it stores the number in
        // the intent and asks for phone permission before dialling.
        String phoneNum = drawtxt_receive_phone.getText().toString();
        if (phoneNum.length() != 0) {
            setBuyerPhone(phoneNum);
            requestPhonePermission(phoneNum);
        }
    }

    private void requestPhonePermission(final String phoneNum) {
        // Request code 1 is handed back to the failure callback, which passes it on in the dialog
        // parameters.
        AndPermission.with(this)
                .requestCode(1)
                .permission(Permission.PHONE)
                .callback(new MyPermissionListener() {

                    @Override
                    public void success(int requestCode,@NonNull List<String> grantPermissions) {
                        // Permission granted: the captured number is dialled.
                        callPhone(phoneNum);
                    }

                    @Override
                    public void failure(int requestCode,@NonNull List<String> deniedPermissions) {
                        // On denial a dialog is shown with the denied permissions, a message and
                        // "不拨打了" as the negative button.
                        PermissionDialogParams params = new PermissionDialogParams();
                        params.setRequestCode(requestCode);
                        params.setDeniedPermissions(deniedPermissions);
                        params.setMsg("要使用拨打电话功能，请开启读写电话权限。");
                        params.setNegativeName("不拨打了");
                        MyPermissionListener.showFailureDialog(params, OrderDetailActivity.this);
                    }
                })
                .rationale(new MyRationaleListener() {
                    @Override
                    public void showRationalDialog(int requestCode,Rationale rationale) {
                        // Shows the library's own rationale dialog for this request.
                        AndPermission.rationaleDialog(OrderDetailActivity.this, rationale).show();
                    }

                    @Override
                    public void success() {
                        // Dials the same captured number once the rationale flow reports success.
                        callPhone(phoneNum);
                    }
                })
                .start();
    }

    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in, e.g. text "12345" becomes
        // "tel:12345"; the user still has to place the call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    public void clickCallBuyer() {
        // Same flow as clickCallReceive, but it reads the buyer's phone text.
        String phoneNum = drawtxt_buyer_phone.getText().toString();
        if (phoneNum.length() != 0) {
            setBuyerPhone(phoneNum);
            requestPhonePermission(phoneNum);
        }
    }

    public void setListFooter(OrderDetailData data) {

        // The views are looked up by id on each call instead of being bound.
        TextView txt_product_amount = (TextView) findViewById(R.id.txt_product_amount);
        TextView txt_product_money = (TextView) findViewById(R.id.txt_product_money);
        TextView txt_offset = (TextView) findViewById(R.id.txt_offset);
        TextView txt_order_all = (TextView) findViewById(R.id.txt_order_all);
        TextView txt_paid = (TextView) findViewById(R.id.txt_paid);
        TextView txt_buyer_remark = (TextView) findViewById(R.id.txt_buyer_remark);
        // Each amount goes through NumberUtil.formatPrice with a "¥ " prefix; the offset gets "-¥
        // " so it reads as a deduction from the total.
        txt_product_amount.setText("¥ " + NumberUtil.formatPrice(data.getProductAmount()));
        txt_product_money.setText("¥ " + NumberUtil.formatPrice(data.getDeliveryMoney()));
        txt_offset.setText("-¥ " + NumberUtil.formatPrice(data.getOffsetMoney()));
        txt_order_all.setText("¥ " + NumberUtil.formatPrice(data.getProductSumMoney()));

        txt_paid.setText("¥ " + NumberUtil.formatPrice(data.getPayMoney()));

        // A remark is shown only when it is non-null and non-empty; otherwise both its divider and
        // its row are hidden, so no empty label is left.
        if (data.getBuyerRemark() != null && !data.getBuyerRemark().isEmpty()) {
            txt_buyer_remark.setText("买家备注：" + data.getBuyerRemark());
        } else {
            TextView table_buyer_remark_divider = (TextView) findViewById(R.id.table_buyer_remark_divider);
            TableRow table_buyer_remark = (TableRow) findViewById(R.id.table_buyer_remark);
            table_buyer_remark_divider.setVisibility(View.GONE);
            table_buyer_remark.setVisibility(View.GONE);
        }

    }

    private String getBuyerPhone() {
        return getIntent().getStringExtra("phone");
    }

    private void setBuyerPhone(String buyerPhone) {
        getIntent().putExtra("phone", buyerPhone);
    }

    private OrderDetailPresenter mPresenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled child screen leaves this page as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_MONEY://改变金额
                    // The new price from the child's "price" extra is shown at once, and the edit
                    // button is disabled so it cannot be pressed again before the reload.
                    btnEditMoney.setEnabled(false);
                    txtPaid.setText(data.getStringExtra("price"));
                    changedState = true;
                    loadDetailData();
                    break;
                case SEND_PRODUCT://发货
                    btnSendProduct.setEnabled(false);
                    changedState = true;
                    loadDetailData();
                    break;
                case REFUSE_BACK://拒绝退款
                    btnRefuseBackMoney.setEnabled(false);
                    btnFastBackMoney.setEnabled(false);
                    btnBackMoneyProduct.setEnabled(false);
                    btnConfirmBackMoney.setEnabled(false);
                    changedState = true;
                    loadDetailData();
                    break;
            }
            // Runs for any OK reply, so the screen that opened this one gets RESULT_OK when this
            // activity finishes.
            setResult(RESULT_OK);
        }
    }

    /**
     * Static adapter that keeps the activity and reads its products list for both the count and
     * the binding, so the list and the adapter must change together.
     */
    public static class ProductsAdapter extends BaseRecyclerAdapter<ProductsAdapter.MyViewHolder> {

        private OrderDetailActivity mOrderDetailActivity;

        public ProductsAdapter(OrderDetailActivity activity) {
           mOrderDetailActivity =activity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Builds a holder for views the base adapter supplies itself, marked as not an item;
            // the constructor handles both kinds the same way.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            //加载item布局
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product, parent, false);
            // The row is inflated with attachToRoot false because RecyclerView adds the view
            // itself.
            MyViewHolder vh = new MyViewHolder(v, true);
            //返回一个Holder
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {
            OrderDetailBean mOrderDetailBean=mOrderDetailActivity.products.get(position);
            String imgUrl=mOrderDetailBean.getImgUrl();
            // An image is requested only for a non-empty URL; Glide shows the placeholder while
            // loading and caches the source data on disk.
            if(imgUrl!=null && imgUrl.length()>0){
                Glide.with(mOrderDetailActivity)
                        .load(mOrderDetailBean.getImgUrl())
                        .placeholder(R.drawable.place)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.img_product);
            }

            holder.txt_product_title.setText(mOrderDetailBean.getProductTitle());
            // The spec line gets a "规格：" prefix when present, and is otherwise set to "" so a
            // reused row does not keep another product's spec.
            if (mOrderDetailBean.getProductType() != null && mOrderDetailBean.getProductType().length() > 0) {
                holder.txt_product_style.setText("规格：" + mOrderDetailBean.getProductType());
            } else
                holder.txt_product_style.setText("");
            holder.txt_shop_price.setText("¥ " + NumberUtil.formatPrice(mOrderDetailBean.getShopMoney()));
            // A market price of exactly 0.0 hides the view; the text and strike-through are still
            // set, so they are ready when the row is reused for a product that has a price.
            if (mOrderDetailBean.getAverageMoney() == 0.0) {
                holder.txt_market_price.setVisibility(View.GONE);
            } else
                holder.txt_market_price.setVisibility(View.VISIBLE);
            holder.txt_market_price.setText("¥ " + NumberUtil.formatPrice(mOrderDetailBean.getAverageMoney()));
            holder.txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Quantity is shown with a multiplication sign, e.g. 3 becomes "×3".
            holder.txt_buy_product_num.setText("×" + mOrderDetailBean.getProductNum());
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Inner (non-static) holder, so its click handler can read the adapter's listener field.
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

                // The whole row is clickable and reports its position through the adapter's
                // listener.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the row's current position when clicked; without a
                    // listener the click is ignored.
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        private OnItemClickListener listener;

        public interface OnItemClickListener {
            public void onItemClick(int position);

        }

        @Override
        public int getAdapterItemCount() {
            // The item count is the size of the activity's products list, read on every call.
            return mOrderDetailActivity.products.size();
        }
    }
}
