/*
 * Shows one order and lets the seller record its shipment. The order arrives as JSON in the
 * "jsonDetailData" extra and fills the header, the footer, the receiver details and the product
 * list. The courier name is picked in a spinner or typed, and the tracking number is typed or
 * returned by the scanner activity through onActivityResult. confirmSendProduct validates both
 * fields and asks for confirmation, then sendProduct posts to the wholesale or the normal order
 * service depending on the "isWholesale" extra; success returns RESULT_OK and finishes. The static
 * ProductsAdapter reads this activity's products list directly.
 */
package com.jalmezo.mall.activity.detailInner;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.jalmezo.libs.util.CheckFormUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.bean.PermissionDialogParams;
import com.jalmezo.mall.bean.event.CloseAllEvent;
import com.jalmezo.mall.bean.request.SendOrderProductRequest;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.orderapi.OrderService;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.listener.MyPermissionListener;
import com.jalmezo.mall.listener.MyRationaleListener;
import com.jalmezo.mall.mvp.listener.SendProductListener;
import com.jalmezo.mall.mvp.m.OrderDetailBean;
import com.jalmezo.mall.mvp.m.OrderDetailData;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.view.DrawTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendProductActivity extends BaseActivity {

    /**
     * onActivityResult matches this code to pick up the scanned text; it differs from the
     * permission codes 1 and 10 used elsewhere in this class.
     */
    private static final int SCANNIN_GREQUEST_CODE = 3;

    @BindView(R.id.spinner_logistic)
    Spinner spinnerLogistic;
    @BindView(R.id.img_logistic)
    ImageView imgLogistic;
    @BindView(R.id.edit_logistic)
    EditText editLogistic;
    @BindView(R.id.edit_logistics_id)
    EditText editLogisticsId;
    @BindView(R.id.img_scanner)
    ImageView imgScanner;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.btn_confirm_send)
    Button btnConfirmSend;
    @BindView(R.id.recycler_order_products)
    RecyclerView recyclerOrderProducts;

    /**
     * Package-private so the static ProductsAdapter can reach it through its activity reference.
     * refreshProducts changes its contents in place, so the adapter always reads this same list
     * object.
     */
    List<OrderDetailBean> products = new ArrayList<>();
    private ProductsAdapter adapter;
    /**
     * Kept as a field because the click listener reads the number currently displayed, not the
     * value from the parsed order.
     */
    private DrawTextView drawtxt_receive_phone;

    @Override
    public int getChildId() {
        return R.layout.activity_send_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
        ButterKnife.bind(this);

        // This must run before initDetailData, because refreshProducts calls notifyDataSetChanged
        // on the adapter, and the adapter stays null until initRecyclerView creates it.
        initRecyclerView();
        addListener();
        initScanner();
        initSpinner();

        initDetailData();
    }

    private void initDetailData() {
        // The order is parsed again from the intent on every call to getOrderDetailData;
        // sendProduct parses it once more for the wholesale order id.
        OrderDetailData orderDetailData = getOrderDetailData();
        setListHeader(orderDetailData);
        setListFooter(orderDetailData);
        refreshProducts(orderDetailData);
        setReceiveInfo(orderDetailData);
    }

    private void refreshProducts(OrderDetailData orderDetailData) {
        // A null product list leaves the current list and adapter untouched.
        if (orderDetailData.getDetailBeen() != null) {
            products.clear();
            products.addAll(orderDetailData.getDetailBeen());
            adapter.notifyDataSetChanged();
        }
    }

    private void setReceiveInfo(OrderDetailData orderDetailData) {
        TextView txt_receive_name = (TextView) findViewById(R.id.txt_receive_name);
        drawtxt_receive_phone = (DrawTextView) findViewById(R.id.drawtxt_receive_phone);
        TextView txt_receive_address = (TextView) findViewById(R.id.txt_receive_address);
        txt_receive_name.setText(orderDetailData.getReceiveName());
        drawtxt_receive_phone.setText(orderDetailData.getReceivePhoneNum());
        drawtxt_receive_phone.setOnClickListener(new View
            .OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty displayed number ends the click with no action. Otherwise the number is
                // saved into the intent first, so the request-code-1 branch of onActivityResult
                // can rerun requestPhonePermission with that same number.
                String phoneNum = drawtxt_receive_phone.getText().toString();
                if (phoneNum.length() == 0) return;
                setBuyerPhone(phoneNum);
                requestPhonePermission(phoneNum);

            }
        });
        txt_receive_address.setText(orderDetailData.getReceiveAddress());
    }

    private void requestPhonePermission(final String phoneNum) {

        String brand = Build.BRAND;
        // The match is case-sensitive and covers only these three spellings: a brand string
        // containing "Mi" opens the dialer at once, while one containing only "mI" takes the
        // permission path. The dialer intent here is the same one callPhone builds.
        if (brand.contains("mi") || brand.contains("MI") || brand.contains("Mi")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        } else {
            // Every other device goes through AndPermission with request code 1. The number is
            // dialed when the permission is granted and also when the rationale listener reports
            // success.
            AndPermission.with(this)
                    .requestCode(1)
                    .permission(Permission.PHONE)
                    .callback(new MyPermissionListener() {
                        @Override
                        public void success(int requestCode, @NonNull List<String> grantPermissions) {
                            callPhone(phoneNum);
                        }

                        @Override
                        public void failure(int requestCode, @NonNull List<String> deniedPermissions) {
                            // When the permission is denied, a dialog is built from these params:
                            // the request code, the denied list, the message and the negative
                            // button label are set here, and MyPermissionListener shows the
                            // dialog.
                            PermissionDialogParams params = new PermissionDialogParams();
                            params.setRequestCode(requestCode);
                            params.setDeniedPermissions(deniedPermissions);
                            params.setMsg("要使用拨打电话功能，请开启读写电话权限。");
                            params.setNegativeName("不拨打了");
                            MyPermissionListener.showFailureDialog(params, SendProductActivity.this);

                        }
                    })
                    .rationale(new MyRationaleListener() {
                        @Override
                        public void success() {
                            callPhone(phoneNum);
                        }

                        @Override
                        public void showRationalDialog(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(SendProductActivity.this, rationale).show();
                        }
                    }).start();
        }
    }

    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    private String getBuyerPhone() {
        // The intent extras serve as storage here. This value is the last number written by
        // setBuyerPhone, or the caller's own "phone" extra if no number has been saved yet.
        return getIntent().getStringExtra("phone");
    }

    private void setBuyerPhone(String buyerPhone) {
        getIntent().putExtra("phone", buyerPhone);
    }

    private void setListHeader(OrderDetailData data) {
        TextView txt_order_type = (TextView) findViewById(R.id.txt_order_type);
        TextView txt_order_id = (TextView) findViewById(R.id.txt_order_id);
        TextView txt_order_state = (TextView) findViewById(R.id.txt_order_state);
        txt_order_type.setText(data.getOrderType());
        txt_order_id.setText(data.getOrderID());
        txt_order_state.setText(data.getOrderState());
    }

    public void setListFooter(OrderDetailData data) {
        TextView txt_product_amount = (TextView) findViewById(R.id.txt_product_amount);
        TextView txt_product_money = (TextView) findViewById(R.id.txt_product_money);
        TextView txt_offset = (TextView) findViewById(R.id.txt_offset);
        TextView txt_order_all = (TextView) findViewById(R.id.txt_order_all);
        TextView txt_paid = (TextView) findViewById(R.id.txt_paid);
        TextView txt_buyer_remark = (TextView) findViewById(R.id.txt_buyer_remark);

        // Amounts are joined to the currency prefix exactly as the order data holds them, with no
        // number formatting.
        txt_product_amount.setText("¥ " + data.getProductAmount());
        txt_product_money.setText("¥ " + data.getDeliveryMoney());
        // The offset amount is shown with a leading minus sign, since it reduces the total.
        txt_offset.setText("-¥ " + data.getOffsetMoney());
        txt_order_all.setText("¥ " + data.getProductSumMoney());
        txt_paid.setText("¥ " + data.getPayMoney());

        // A null or empty buyer remark hides both the divider and the remark row, so no empty
        // label is left on screen.
        if (data.getBuyerRemark() == null || data.getBuyerRemark().isEmpty()) {
            TextView table_buyer_remark_divider = (TextView) findViewById(R.id.table_buyer_remark_divider);
            TableRow table_buyer_remark = (TableRow) findViewById(R.id.table_buyer_remark);
            table_buyer_remark_divider.setVisibility(View.GONE);
            table_buyer_remark.setVisibility(View.GONE);
        } else {
            txt_buyer_remark.setText("买家备注：" + data.getBuyerRemark());
        }

    }

    private OrderDetailData getOrderDetailData() {
        String jsonDetailData = getIntent().getStringExtra("jsonDetailData");
        Gson gson = new Gson();
        return gson.fromJson(jsonDetailData, OrderDetailData.class);
    }

    private void initScanner() {
        // Tapping the scanner icon always starts with the camera permission request; the scanner
        // opens only after the permission result arrives.
        imgScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });
    }

    private void requestCameraPermission() {
        // This uses request code 1, the same value as the phone request, and onActivityResult's
        // code-1 branch goes to the phone request.
        AndPermission.with(this)
                .requestCode(1)
                .permission(Permission.CAMERA)
                .callback(new MyPermissionListener() {
                    @Override
                    public void success(int requestCode, @NonNull List<String> grantPermissions) {
                        startQRCodeActivity();
                    }

                    @Override
                    public void failure(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Every denial shows the toast. The settings dialog is added only when
                        // AndPermission reports that the permission is always denied.
                        ToastUtil.shorts("要使用扫码功能，必须打开相机权限。");
                        if (AndPermission.hasAlwaysDeniedPermission(SendProductActivity.this, deniedPermissions)) {
                            showPermissionDialog();
                        }
                    }
                })
                .rationale(new MyRationaleListener() {
                    @Override
                    public void success() {
                        startQRCodeActivity();
                    }

                    @Override
                    public void showRationalDialog(int requestCode, Rationale rationale) {
                        // The settings dialog uses request code 10. When that screen returns,
                        // requestedPermission matches 10 in onActivityResult and the camera
                        // request runs again. The negative button posts a CloseAllEvent on the
                        // default EventBus for its subscribers to handle.
                        AndPermission.defaultSettingDialog(SendProductActivity.this, 10)
                                .setMessage("要使用扫码功能，必须打开相机权限。")
                                .setNegativeButton("关闭应用", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().post(new CloseAllEvent());
                                    }
                                })
                                .show();
                    }
                })
                .start();
    }

    private void startQRCodeActivity() {
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        // CLEAR_TOP means that if a scanner instance already sits in the task, the activities
        // above it are cleared instead of a second scanner being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }

    private void showPermissionDialog() {
        AndPermission.defaultSettingDialog(this, 10).show();
    }

    private boolean requestedPermission(int requestCode) {
        // True only for 10, the request code given to both defaultSettingDialog calls.
        return 10 == requestCode;
    }

    private void initSpinner() {
        imgLogistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image beside the spinner opens the same dropdown.
                spinnerLogistic.performClick();
            }
        });

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        // Entry 0 is a prompt, not a courier, and the selection listener skips position 0.
        adapter.add("请选择...");
        adapter.add("韵达快递");
        adapter.add("圆通快递");
        adapter.add("天天快递");
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLogistic.setAdapter(adapter);
        spinnerLogistic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a courier copies its name into editLogistic, which stays editable. The
                // request sends editLogistic's text, so a typed name works just as well.
                // Reselecting the prompt leaves any earlier text in place.
                if (position > 0)
                    editLogistic.setText(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initRecyclerView() {
        recyclerOrderProducts.setHasFixedSize(true);
        recyclerOrderProducts.setNestedScrollingEnabled(false);
        // The adapter is assigned here; refreshProducts relies on this field being set.
        recyclerOrderProducts.setAdapter(adapter = new ProductsAdapter(this));
        recyclerOrderProducts.setLayoutManager(new LinearLayoutManager(this));
    }

    private void addListener() {
        btnConfirmSend.setTag("pass");
        btnConfirmSend.setOnClickListener(SendProductListener.getInstance(this).getOnClickListener());
    }

    @Override
    protected void titleClickRight(View v) {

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
        titleBean.setTitle("确认发货");
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SendProductListener.detachView(this);
    }

    public void confirmSendProduct() {
        CheckFormUtil checkFormUtil = new CheckFormUtil();
        // Both fields are registered with their own messages. If the check fails, the toast shows
        // CheckFormUtil's error message and no dialog or request follows.
        checkFormUtil.addFormElement(editLogistic.getText().toString(), "请填写物流公司！");
        checkFormUtil.addFormElement(editLogisticsId.getText().toString(), "请填写快递单号！");
        if (!checkFormUtil.isPassCheck()) {
            ToastUtil.shorts(checkFormUtil.getErrMessage());
            return;
        }
        new HintDialog(SendProductActivity.this)
                .setMessage("确认发货？")
                .setPositiveName("确认")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendProduct();
                    }
                })
                .setNegativeListener(null)
                .show();
    }

    private void sendProduct() {
        // The button is disabled so a second tap cannot send the request twice. Only the failure
        // callbacks enable it again, because success finishes the activity.
        btnConfirmSend.setEnabled(false);
        showLoading();
        // A missing "isWholesale" extra counts as false. The wholesale call sends only a
        // one-element list holding the order id from the parsed JSON, without courier, tracking
        // number or remark. The normal call builds its request from the form and from the intent's
        // "id" extra.
        if (getIntent().getBooleanExtra("isWholesale", false)) {
            List<String> ordersns = new ArrayList<>();
            ordersns.add(getOrderDetailData().getOrderID());
            WholesaleOrderService.sendProduct(ordersns, getMsgCallback());
        } else {
            OrderService.sendOrderProduct(getOrderProductRequest(), getCommitCallback());
        }
    }

    private CommitMsgCallback getMsgCallback() {
        // Same flow as getCommitCallback, but the success message comes from MsgResult.getMsg
        // instead of SimpleResult.getInfo.
        return new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult result) {
                ToastUtil.shorts(result.getMsg());
                SendProductActivity.this.setResult(RESULT_OK);
                SendProductActivity.this.finish();
                dismissLoading();
            }

            @Override
            public void commitOnFailure(String message) {
                // A null or empty failure message shows no toast; the button and loading state are
                // restored either way.
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
                btnConfirmSend.setEnabled(true);
                dismissLoading();
            }
        };
    }

    private CommitCallback getCommitCallback() {
        return new CommitCallback() {
            @Override
            public void commitOnSuccess(SimpleResult simpleResult) {
                // The server's info text is shown, RESULT_OK goes to the caller, and the activity
                // finishes.
                ToastUtil.shorts(simpleResult.getInfo());
                SendProductActivity.this.setResult(RESULT_OK);
                SendProductActivity.this.finish();
                dismissLoading();
            }

            @Override
            public void commitOnFailure(String message) {
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
                btnConfirmSend.setEnabled(true);
                dismissLoading();
            }
        };
    }

    private SendOrderProductRequest getOrderProductRequest() {
        SendOrderProductRequest request = new SendOrderProductRequest();
        request.setDelivery_name(editLogistic.getText().toString());
        request.setDelivery_sn(editLogisticsId.getText().toString());
        request.setOrder_id(getIntent().getStringExtra("id"));
        // The remark is optional and may be sent as an empty string.
        request.setMemo(editRemark.getText().toString());
        return request;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code goes to its own branch: the scan code reads the result, and the
        // permission codes rerun their requests.
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE: {
                // Only RESULT_OK updates the tracking number, using the "result" string from the
                // returned extras. Cancelling the scan leaves the field as it was.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    //显示扫描到的内容
                    editLogisticsId.setText(bundle.getString("result"));
                }
                break;
            }
            default: {
                // Code 10 (back from the settings dialog) reruns the camera request. Code 1 reruns
                // the phone request with the number saved by setBuyerPhone.
                if (requestedPermission(requestCode)) {
                    requestCameraPermission();
                } else if (requestCode == 1) {
                    requestPhonePermission(getBuyerPhone());
                }
            }
        }
    }

    /**
     * Keeps no data of its own. The item count and each row come from the activity's products
     * list, so the activity must notify the adapter after changing that list.
     */
    public static class ProductsAdapter extends BaseRecyclerAdapter<ProductsAdapter.MyViewHolder> {

        private SendProductActivity mActivity;
        private OnItemClickListener listener;

        public ProductsAdapter(SendProductActivity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public ProductsAdapter.MyViewHolder getViewHolder(View view) {
            // The holder built here gets false for isItem; the holder's constructor does not read
            // that flag.
            return new ProductsAdapter.MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_order_product, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {
            // The position indexes the products list directly.
            OrderDetailBean mOrderDetailBean = mActivity.products.get(position);

            String imgUrl = mOrderDetailBean.getImgUrl();
            // Glide loads only a non-empty URL; an empty one drops a recycled row's earlier picture.
            // The SOURCE strategy caches the original download.
            if (imgUrl != null && imgUrl.length() > 0) {
                Glide.with(mActivity)
                        .load(mOrderDetailBean.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.place)
                        .into(holder.img_product);
            } else {
                Glide.clear(holder.img_product);
            }
            holder.txt_product_title.setText(mOrderDetailBean.getProductTitle());
            String type = mOrderDetailBean.getProductType();
            // An empty type clears the label so a recycled row does not keep text from an earlier
            // product.
            if (type.length() > 0) {
                holder.txt_product_style.setText("型号：" + mOrderDetailBean.getProductType());
            } else {
                holder.txt_product_style.setText("");
            }
            holder.txt_shop_price.setText("¥ " + mOrderDetailBean.getShopMoney());

            // A zero average price hides the reference price. Otherwise the price is shown struck
            // through, and VISIBLE is set again because a recycled row may have been hidden
            // before.
            if (mOrderDetailBean.getAverageMoney() == 0) {
                holder.txt_market_price.setVisibility(View.GONE);
            } else {
                holder.txt_market_price.setText("¥ " + mOrderDetailBean.getAverageMoney());
                holder.txt_market_price.setVisibility(View.VISIBLE);
                holder.txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holder.txt_buy_product_num.setText("×" + mOrderDetailBean.getProductNum());
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            return mActivity.products.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView img_product;   //产品图片
            TextView txt_product_title;  //产品标题
            TextView txt_product_style;  //产品型号
            TextView txt_shop_price;     //店面价格
            TextView txt_market_price;   //参考价格
            TextView txt_buy_product_num; //购买产品的数量

            public MyViewHolder(View view, boolean isItem) {
                super(view);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                txt_product_title = (TextView) view.findViewById(R.id.txt_product_title);
                txt_product_style = (TextView) view.findViewById(R.id.txt_product_style);
                txt_shop_price = (TextView) view.findViewById(R.id.txt_shop_price);
                txt_market_price = (TextView) view.findViewById(R.id.txt_market_price);
                txt_buy_product_num = (TextView) view.findViewById(R.id.txt_buy_product_num);

                // The whole row is clickable. onClick forwards the adapter position only if
                // setOnItemClickListener has supplied a listener.
                itemView.setOnClickListener(this);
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
