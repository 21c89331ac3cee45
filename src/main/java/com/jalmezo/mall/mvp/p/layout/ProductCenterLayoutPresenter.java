/*
 * Loads the product category list through ProductService and gives it to the view's spinner. It
 * sends one request, shows no loading indicator and keeps no state.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.bean.response.NetCategory;
import com.jalmezo.mall.http.api.productapi.ProductService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IProductCenterView;

import java.util.List;

public class ProductCenterLayoutPresenter extends BasePresenter<IProductCenterView> {


    public void loadCategory() {

        // The spinner is filled only while the view is attached. On failure a non-empty message is
        // toasted even if the view is gone, and listCancel does nothing.
        ProductService.loadProductCategory(new ListCallback<NetCategory>() {
            @Override
            public void listOnSuccess(List<NetCategory> netCategoryList) {
                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    mViewRef.get().initSpinnerData(netCategoryList);
                }
            }

            @Override
            public void listOnFailure(String message) {
                if(message != null && message.length() > 0){
                    ToastUtil.longs(message);
                }
            }

            @Override
            public void listCancel() {

            }
        });

    }
}
