/*
 * Shows an order's products and total so the seller can change the price, then submits the new
 * total. On create, the order JSON passed in the "jsonDetailData" extra is parsed into a header, a
 * footer and a list of OrderEditMoneyBean rows. PriceAdapter reads those rows straight from the
 * activity's prices field. The title bar's right button runs confirmEditPrice, which validates
 * editPaid, asks for confirmation and calls editPrice. The request goes to the wholesale or the
 * retail order service depending on the "isWholesale" extra. On success the entered text is
 * returned as the "price" extra with RESULT_OK and the page closes.
 */
package com.jalmezo.mall.activity.detailInner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.libs.util.CheckFormUtil;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.BaseActivity;
import com.jalmezo.mall.bean.request.EditMoneyRequest;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.orderapi.OrderService;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.mvp.listener.EditMoneyListener;
import com.jalmezo.mall.mvp.m.OrderDetailBean;
import com.jalmezo.mall.mvp.m.OrderDetailData;
import com.jalmezo.mall.mvp.m.OrderEditMoneyBean;
import com.jalmezo.mall.mvp.m.TitleBean;
import com.jalmezo.mall.mvp.p.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EditMoneyActivity extends BaseActivity {
    @BindView(R.id.recycler_edit_money)    /*! 修改价格的列表 */
    RecyclerView recyclerEditMoney;
    @BindView(R.id.edit_paid)
    EditText editPaid;
    @BindView(R.id.txt_right)
    TextView txtRight;

    /**
     * Rows for the adapter, filled once by initData; PriceAdapter indexes this list directly, so
     * its size is the row count.
     */
    private List<OrderEditMoneyBean> prices = new ArrayList<>();

    /**
     * @Function 获取布局文件
     */
    @Override
    public int getChildId() {
        return R.layout.activity_edit_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configActionBar();
        // Binding has to come before initRecycler, because initData writes editPaid through
        // initFooter and the list is attached to recyclerEditMoney, and both fields are null until
        // bound.
        ButterKnife.bind(this);
        initRecycler();
    }

    /**
     * @Function 初始化recyclerView
     */
    private void initRecycler() {
        // Data is loaded before the adapter is attached, so the first layout already sees every
        // row in prices.
        initData();
        recyclerEditMoney.setNestedScrollingEnabled(false);
        recyclerEditMoney.setHasFixedSize(true);
        recyclerEditMoney.setAdapter(new PriceAdapter(this));
        recyclerEditMoney.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * @Function 主线程同步加载数据
     */
    private void initData() {
        Gson gson = new Gson();
        Type myType = new TypeToken<OrderDetailData>() {}.getType();
        // A missing or unparsable extra gives null here, which leaves the header, the footer and
        // the list empty.
        OrderDetailData item = gson.fromJson(getIntent().getStringExtra("jsonDetailData"), myType);
        if (item == null)
            return;
        initHeader(item);
        initFooter(item);
        // 商品列表
        List<OrderDetailBean> items = item.getDetailBeen();
        for (int i = 0; i < items.size(); i++) {
            OrderEditMoneyBean price = new OrderEditMoneyBean();
            OrderDetailBean product = items.get(i);
            price.setImgUrl(product.getImgUrl());
            price.setProductTitle(product.getProductTitle());
            price.setProductType(product.getProductType());
            price.setShopPrice(product.getShopMoney());
            price.setEditPrice(product.getShopMoney());
            price.setProductNum(product.getProductNum());
            prices.add(price);
        }
    }

    /**
     * @Function 初始化底部视图（商品实付款）
     * @param item
     */
    private void initFooter(OrderDetailData item) {
        TextView txt_paid = (TextView) findViewById(R.id.txt_paid);
        txt_paid.setText("¥ " + NumberUtil.formatPrice(item.getProductSumMoney()));
        // The field starts with the current product total, and confirmEditPrice later compares
        // against that total to refuse an unchanged amount.
        editPaid.setText(NumberUtil.formatShortPrice(item.getProductSumMoney()));
    }

    /**
     * @Function 初始化顶部视图（订单类型、订单号）
     * @param item
     */
    private void initHeader(OrderDetailData item) {
        TextView txt_order_type = (TextView) findViewById(R.id.txt_order_type);
        TextView txt_order_id = (TextView) findViewById(R.id.txt_order_id);
        txt_order_type.setText(item.getOrderType());
        txt_order_id.setText(item.getOrderID());
    }

    @Override
    protected void titleClickRight(View v) {
        confirmEditPrice();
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
        titleBean.setTitle("修改价格");
        titleBean.setRightTxt("保存");
        titleBean.setShowRightTxt(true);
        return titleBean;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EditMoneyListener.detachView(this);
    }

    /**
     * @Function 检查输入的金额，和触发保存按钮
     */
    public void confirmEditPrice() {
        // An empty string from isPassCheck means the input passed; anything else is the message to
        // show.
        String result = new CheckFormUtil().isPassCheck(editPaid.getText().toString(), "请填写修改价格");
        if (result.length() != 0) {
            ToastUtil.shorts(result);
        } else {
            // 获取原始金额
            Gson gson = new Gson();
            Type myType = new TypeToken<OrderDetailData>() {}.getType();
            // The order is parsed again from the same extra to get the original total for the
            // comparison below.
            OrderDetailData item = gson.fromJson(getIntent().getStringExtra("jsonDetailData"), myType);

            String inputPrice = editPaid.getText().toString();
            // Saving is refused when the entered amount equals the order total the field was
            // filled with, compared as exact doubles after parsing.
            if (NumberUtil.getDoubleFromString(inputPrice) == item.getProductSumMoney()) {
                ToastUtil.shorts("请修改价格");
            } else {
                new HintDialog(this).setMessage("确认修改价格？")
                        .setPositiveName("确认")
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The save button is disabled before the request so it can't be
                                // sent twice; only the failure callback turns it back on, because
                                // success closes the page.
                                txtRight.setEnabled(false);
                                editPrice(editPaid.getText().toString());
                            }
                        })
                        .setNegativeListener(null)
                        .show();
            }
        }
    }

    /**
     * @Function 修改订单价格
     * @param newPrice 新的价格
     */
    private void editPrice(String newPrice) {
        EditMoneyRequest request = new EditMoneyRequest();
        String strId = getIntent().getStringExtra("id");
        // The request id comes from the string "id" extra converted to an int, and value and
        // total_amount both receive the same parsed amount.
        request.setId(NumberUtil.getIntFromString(strId));
        double price = NumberUtil.getDoubleFromString(newPrice);
        request.setValue(price);
        request.setTotal_amount(price);

        // The loading indicator shown here is dismissed in either callback.
        showLoading();
        if (getIntent().getBooleanExtra("isWholesale", false)) {
            WholesaleOrderService.editMoney(request, getEditCommitCallback(newPrice));
        } else {
            OrderService.editMoney(request, getEditCommitCallback(newPrice));
        }
    }

    /**
     * Each call builds a new callback that captures the raw input text, so the result reports
     * exactly what the user typed rather than a reformatted number.
     */
    private CommitCallback getEditCommitCallback(final String newPrice) {
        return new CommitCallback() {
            /**
             * 修改成功后回传新的价格并关闭页面
             * @param simpleResult 返回结果
             */
            @Override
            public void commitOnSuccess(SimpleResult simpleResult) {
                ToastUtil.shorts(simpleResult.getInfo());
                Intent intent = new Intent();
                // The previous page reads this "price" extra and shows it as the paid amount.
                intent.putExtra("price", newPrice);
                setResult(Activity.RESULT_OK, intent);
                finish();
                dismissLoading();
            }

            @Override
            public void commitOnFailure(String message) {
                // A null or empty failure message is not shown, but the button is still re-enabled
                // and the loading indicator dismissed.
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
                txtRight.setEnabled(true);
                dismissLoading();
            }
        };
    }

    /**
     * Static adapter that keeps the activity reference and reads its prices list at bind time, so
     * it holds no copy of the data.
     */
    public static class PriceAdapter extends BaseRecyclerAdapter<PriceAdapter.MyViewHolder> {
        private EditMoneyActivity mEditMoneyActivity;

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
        private OnItemClickListener listener;
        public PriceAdapter(EditMoneyActivity editMoneyActivity) {
            mEditMoneyActivity = editMoneyActivity;
        }

        @Override
        public MyViewHolder getViewHolder(View view) {
            // Holders created through this path are built with isItem false, unlike the item rows
            // made in onCreateViewHolder.
            return new MyViewHolder(view, false);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_edit_money, parent, false);
            MyViewHolder vh = new MyViewHolder(v, true);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {
            OrderEditMoneyBean priceBean = mEditMoneyActivity.prices.get(position);

            // The row's position is stored as its view tag.
            holder.itemView.setTag(position);
            // 加载图片
            String imgUrl = priceBean.getImgUrl();
            if (imgUrl != null && imgUrl.length() > 0) {
                Glide.with(mEditMoneyActivity).load(priceBean.getImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.place)
                        .into(holder.img_product);
            } else {
                // With no image URL, any pending load is cleared so a recycled row doesn't keep
                // the previous product's picture.
                Glide.clear(holder.img_product);
            }

            holder.txt_product_title.setText(priceBean.getProductTitle());
            String productType = priceBean.getProductType();
            if (productType != null && productType.length() > 0) {
                holder.txt_product_style.setText("型号：" + priceBean.getProductType());
            } else {
                // Set to blank rather than skipped, so a recycled row doesn't show another
                // product's model text.
                holder.txt_product_style.setText("");
            }
            holder.txt_shop_price.setText("¥ " + NumberUtil.formatPrice(priceBean.getShopPrice()));
            holder.txt_buy_product_num.setText("×" + priceBean.getProductNum());
            // Shows the row's edit price, which initData set equal to the shop price.
            holder.edit_now_money.setText(NumberUtil.formatNoEndingPrice(priceBean.getEditPrice()));
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getAdapterItemCount() {
            return mEditMoneyActivity.prices.size() ;
        }


        /**
         * Looks up the row's views once at creation and forwards row clicks to the optional
         * listener.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            ImageView img_product;
            TextView txt_product_title;
            TextView txt_product_style;
            TextView txt_shop_price;
            TextView txt_buy_product_num;
            EditText edit_now_money;
            public MyViewHolder(View view, boolean isItem ) {
                super(view);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                txt_product_title = (TextView) view.findViewById(R.id.txt_product_title);
                txt_product_style = (TextView) view.findViewById(R.id.txt_product_style);
                txt_shop_price = (TextView) view.findViewById(R.id.txt_shop_price);
                txt_buy_product_num = (TextView) view.findViewById(R.id.txt_buy_product_num);
                edit_now_money = (EditText) view.findViewById(R.id.edit_now_money);

                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Clicks do nothing until setOnItemClickListener supplies a listener; the position
                // passed is the holder's current adapter position.
                if (listener != null)
                    listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
