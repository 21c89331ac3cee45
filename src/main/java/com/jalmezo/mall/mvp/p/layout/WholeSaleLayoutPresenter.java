/*
 * Loads the wholesale category list through WholeSaleProductService and gives it to the view's
 * spinner. It sends one request, shows no loading indicator and keeps no state.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.bean.response.NetCategory;
import com.jalmezo.mall.http.api.wholesalecenterapi.WholeSaleProductService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IWholeSaleCenterView;

import java.util.List;

public class WholeSaleLayoutPresenter extends BasePresenter<IWholeSaleCenterView> {

    public void loadCategory() {

        // The spinner is filled only while the view is attached. On failure a non-empty message is
        // toasted even when the view is gone, and a cancel does nothing.
        WholeSaleProductService.getProductTypeList(new ListCallback<NetCategory>() {
            @Override
            public void listOnSuccess(List<NetCategory> categoryList) {
                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    mViewRef.get().initSpinnerData(categoryList);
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
