/*
 * A product-detail screen for a consignment seller that swaps the shelf up/down button for a
 * promote/unpromote toggle. It also sets a title-bar action that opens EditStoreMoneyActivity for
 * stock and price. It reads the "product" bean, "jsonTable", is_promote, "productID" and
 * is_wholesale from the launching intent. A successful promotion change (status 1) returns
 * RESULT_OK with "change" true and closes. A successful stock/price edit sets updateState to
 * UPDATE_STOCK_PRICE as the result and reloads the product's base info, leaving the screen open.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.ProductDetailActivity;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.http.api.wholesalecenterapi.WholeSaleProductService;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.mvp.m.ProductCenterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 代销商商品详情界面
 */

public class AgentWholesaleDetailActivity extends ProductDetailActivity {

    /**
     * Intent extra key for the current promotion state; if the extra is missing, the product is
     * treated as not promoted.
     */
    public static final String D_PROMOTE = "is_promote";

    private Button btn_set_cancel_promotion;
    private TextView txt_right;
    /**
     * Request code for the stock/price editor; onActivityResult reacts only to this code.
     */
    private static final int EDIT_STOCK_PRICE = 2;
    /**
     * Value returned under "updateState" after the stock or price was edited.
     */
    public static final int UPDATE_STOCK_PRICE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void showBtnPromotion() {

        // Captured by both listeners: it picks the button label and the click sends its opposite,
        // so a promoted product is asked to be unpromoted.
        final boolean isPromote = getIntent().getBooleanExtra(D_PROMOTE, false);

        btn_set_cancel_promotion = (Button) findViewById(R.id.btn_set_cancel_promotion);
        Button btn_up_down_shop = (Button) findViewById(R.id.btn_up_down_shop);
        btn_up_down_shop.setVisibility(View.GONE);
        btn_set_cancel_promotion.setVisibility(View.VISIBLE);

        btn_set_cancel_promotion.setText(isPromote?"取消促销":"设为促销");


        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText("修改库存/价格");
        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jsonTable= getIntent().getStringExtra("jsonTable");
                Intent intent = new Intent(AgentWholesaleDetailActivity.this, EditStoreMoneyActivity.class);
                intent.putExtra("jsonTable", jsonTable);
                // The "product" extra must hold a ProductCenterBean; its stock and id are passed
                // to the editor along with jsonTable.
                ProductCenterBean bean = (ProductCenterBean) getIntent().getSerializableExtra("product");
                intent.putExtra("stock", bean.getStock());
                intent.putExtra("ID", bean.getId());
                startActivityForResult(intent, EDIT_STOCK_PRICE);
            }
        });

        btn_set_cancel_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                ProductCenterBean bean = (ProductCenterBean) getIntent().getSerializableExtra("product");
                ids.add(bean.getId());

                // Disabled while the request runs so that repeat taps send nothing; it is
                // re-enabled on failure or when the status is not 1.
                btn_set_cancel_promotion.setEnabled(false);
                changePromotionState(ids, !isPromote);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This relies on showBtnPromotion having run, since both fields are assigned only there.
        txt_right.setOnClickListener(null);
        btn_set_cancel_promotion.setOnClickListener(null);
    }

    //改变促销状态
    private void changePromotionState(List<String> ids, final boolean isPromote){
        showLoading();
        WholeSaleProductService.changePromotionState(ids, isPromote, new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult msgResult) {
                ToastUtil.longs(msgResult.getMsg());
                // Only status 1 counts as success; any other status still shows the server message
                // but keeps the screen open.
                if(msgResult.getStatus()==1){
                    Intent data = new Intent();
                    data.putExtra("change", true);
                    setResult(RESULT_OK, data);
                    finish();

                }else{
                    btn_set_cancel_promotion.setEnabled(true);
                }
                dismissLoading();
            }

            @Override
            public void commitOnFailure(String message) {
                ToastUtil.longs(message);
                btn_set_cancel_promotion.setEnabled(true);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, and only for EDIT_STOCK_PRICE.
        if(resultCode== RESULT_OK){
            switch (requestCode){
                case EDIT_STOCK_PRICE:
                    //修改库存价格后
                    Intent intent = new Intent();
                    intent.putExtra("updateState",UPDATE_STOCK_PRICE);
                    // The result is set without finishing, so the caller gets updateState 3 when
                    // this screen later closes; the product is then reloaded using the productID
                    // and is_wholesale extras.
                    setResult(RESULT_OK, intent);
                    //刷新产品信息
                    String id = getIntent().getStringExtra("productID");
                    boolean isWholesale = getIntent().getBooleanExtra("is_wholesale", false);
                    createPresenter().loadBaseInfo(id, isWholesale);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Calling finish directly delivers whatever result was set earlier, such as updateState
        // after a stock/price edit.
        finish();
    }
}
