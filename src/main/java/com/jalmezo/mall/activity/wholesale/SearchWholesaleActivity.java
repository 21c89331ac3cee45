/*
 * Specialises the shared search screen for wholesale products. loadData queries
 * WholeSaleProductService and appends the hits to the inherited products list, and item taps open
 * a detail screen chosen by the current user type. Detail screens are started for a result, and
 * any RESULT_OK is passed straight back to this screen's caller before it closes.
 */
package com.jalmezo.mall.activity.wholesale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmezo.mall.Mall;
import com.jalmezo.mall.activity.SearchActivity;
import com.jalmezo.mall.activity.wholesaleInner.AgentWholesaleDetailActivity;
import com.jalmezo.mall.activity.wholesaleInner.WholeSaleDetailActivity;
import com.jalmezo.mall.http.api.wholesalecenterapi.WholeSaleProductService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.m.ProductCenterBean;

import java.util.List;

/**
 * Description: 批发搜索
 */
public class SearchWholesaleActivity extends SearchActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SearchActivity.ProductsAdapter.OnItemClickListener getItemClickListener() {
        return new ProductsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // User type 2 opens the agent detail with the whole bean plus the promote and
                // wholesale flags. Type 3 opens WholeSaleDetailActivity with only the product id,
                // and any other type ignores the tap.
                if (Mall.getSuperApp().getUserType() == 2) {
                    ProductCenterBean bean = products.get(position);
                    Intent intent = new Intent(SearchWholesaleActivity.this, AgentWholesaleDetailActivity.class);
                    intent.putExtra("is_promote", bean.isPromote());
                    intent.putExtra("is_wholesale", true);
                    intent.putExtra("product", bean);
                    intent.putExtra("productID",bean.getId());
                    startActivityForResult(intent, 1);
                } else if (Mall.getSuperApp().getUserType() == 3) {
                    Intent intent = new Intent(SearchWholesaleActivity.this, WholeSaleDetailActivity.class);
                    intent.putExtra("id", products.get(position).getId());
                    startActivityForResult(intent, 1);
                }
            }
        };
    }

    @Override
    protected void loadData(String query) {
        WholeSaleProductService.getProductList(query, new ListCallback<ProductCenterBean>() {
            @Override
            public void listOnSuccess(List<ProductCenterBean> data) {
                xrefreshSearchProduct.setVisibility(View.VISIBLE);
                // Results are appended to whatever products already holds.
                products.addAll(data);
                // 搜索提示
                txtTitleSearch.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                xrefreshSearchProduct.stopRefresh();
                dismissProgressDialog();
            }

            @Override
            public void listOnFailure(String message) {
                // A failed search still reveals the title and list and stops the refresh, so the
                // user sees the previous contents instead of a loading state that never ends.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from a detail screen is passed on unchanged, intent included, and this
        // screen closes, so the result reaches whoever opened the search.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
