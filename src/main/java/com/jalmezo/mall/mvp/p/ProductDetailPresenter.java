/*
 * Loads a product's detail screen from three independent requests (base info, sell info and
 * description images), picking the wholesale or regular product service for each, and posts each
 * result on the default EventBus for its subscribers. The field time counts unfinished requests:
 * each load adds one before sending, each reply subtracts one, and loading is dismissed when the
 * count reaches zero. Because of this, a batch must start with resetTime. Up and down requests for
 * a single product id are handled separately and do not touch the counter.
 */
package com.jalmezo.mall.mvp.p;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.bean.event.productdetail_descrption.ProductDescrptionEvent;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.api.productapi.ProductService;
import com.jalmezo.mall.http.api.wholesalecenterapi.WholeSaleProductService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.layout.ProductBaseBean;
import com.jalmezo.mall.mvp.m.layout.SellInfoBean;
import com.jalmezo.mall.mvp.v.IProductDetailView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailPresenter extends BasePresenter<IProductDetailView> {

    //未完成的请求数，为 0 时关闭 loading
    private int time;

    /**
     * Resets the count, then sends all three requests, so with a view attached it reaches 3. Only
     * the third reply to return, whether success or failure, brings it to 0 and dismisses loading.
     * Passing all=true makes the base-info reply wait for the other two.
     */
    public void loadData(String productID, boolean isWholesale) {
        resetTime();
        loadBaseInfo(productID, true, isWholesale);
        loadSellInfo(productID, isWholesale);
        loadDescriptionInfo(productID, isWholesale);
    }

    /**
     * Refreshes only the base info: the count is reset to 0 and then raised to 1. Passing
     * all=false lets its reply dismiss loading without consulting the count.
     */
    public void loadBaseInfo(String productID, boolean isWholesale) {
        resetTime();
        loadBaseInfo(productID, false, isWholesale);
    }

    /**
     * With no view attached nothing is shown, counted or sent, so the count reflects only requests
     * actually issued. The all flag is captured by the callback and decides whether its reply
     * alone may close loading.
     */
    private void loadBaseInfo(String productID, final boolean all, boolean isWholesale) {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();
            setTime(getTime() + 1);
            if (isWholesale) {
                WholeSaleProductService.getBaseInfo(productID, getBaseCallback(all));
            } else {
                ProductService.getBaseInfo(productID, getBaseCallback(all));
            }
        }
    }

    private ObjectCallback<ProductBaseBean> getBaseCallback(final boolean all) {
        return new ObjectCallback<ProductBaseBean>() {
            @Override
            public void objectOnSuccess(ProductBaseBean baseBean) {
                // The bean is posted before the view check, so subscribers receive it even when
                // the view is gone.
                EventBus.getDefault().post(baseBean);
                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    setTime(getTime() - 1);

                    mViewRef.get().updateStatusButton(baseBean.getStatus());
                    mViewRef.get().updateStockPrice(baseBean);//更新库存 和指导价

                    // With all=false loading closes at once. With all=true the count must reach
                    // zero: for example, 3 falling to 2 keeps loading shown until the other two
                    // replies arrive.
                    if (!all || getTime() == 0) {
                        mViewRef.get().dismissLoading();
                    }
                }
            }

            @Override
            public void objectOnFailure(String message) {
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }

                // A failure still decrements the count, so a failed request is counted as finished
                // just like a successful one.
                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    setTime(getTime() - 1);
                    if (!all || getTime() == 0) {
                        mViewRef.get().dismissLoading();
                    }
                }
            }
        };
    }


    private void loadSellInfo(String productID, boolean isWholesale) {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();
            setTime(getTime() + 1);

            if (isWholesale) {
                WholeSaleProductService.getSellInfo(productID, getloadSellInfoCallback());
            } else {
                ProductService.getSellInfo(productID, getloadSellInfoCallback());
            }
        }
    }

    /**
     * The sell-info reply has no all flag and always goes through the count, so it closes loading
     * only when it is the last outstanding request.
     */
    private ObjectCallback<SellInfoBean> getloadSellInfoCallback() {
        return new ObjectCallback<SellInfoBean>() {

            @Override
            public void objectOnSuccess(SellInfoBean sellInfoBean) {
                EventBus.getDefault().post(sellInfoBean);
                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    setTime(getTime() - 1);

                    if (getTime() == 0) {
                        mViewRef.get().dismissLoading();
                    }
                }
            }

            @Override
            public void objectOnFailure(String message) {
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }

                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    setTime(getTime() - 1);
                    if (getTime() == 0) {
                        mViewRef.get().dismissLoading();
                    }
                }
            }
        };
    }


    private void loadDescriptionInfo(String productID, boolean isWholesale) {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();
            setTime(getTime() + 1);

            if (isWholesale) {
                WholeSaleProductService.getDescriptionInfo(productID, getDescriptionCallback());
            } else {
                ProductService.getDescriptionInfo(productID, getDescriptionCallback());
            }
        }
    }

    private ListCallback<String> getDescriptionCallback() {
        return new ListCallback<String>() {
            @Override
            public void listOnSuccess(List<String> imgUrls) {
                // Unlike the other two callbacks, this one posts the ProductDescrptionEvent only
                // while the view is attached. listCancel leaves the count unchanged.
                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    EventBus.getDefault().post(new ProductDescrptionEvent(imgUrls));
                    setTime(getTime() - 1);
                    if (getTime() == 0) {
                        mViewRef.get().dismissLoading();
                    }
                }
            }

            @Override
            public void listOnFailure(String message) {
                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    if (message != null && message.length() > 0) {
                        ToastUtil.longs(message);
                    }
                    setTime(getTime() - 1);
                    if (getTime() == 0) {
                        mViewRef.get().dismissLoading();
                    }
                }
            }

            @Override
            public void listCancel() {

            }
        };
    }


    /**
     * The counter accessors are synchronized on the presenter, and callers step the count by
     * calling getTime and then setTime.
     */
    private synchronized void setTime(int time) {
        this.time = time;
    }

    private synchronized int getTime() {
        return time;
    }

    /**
     * Writes the field directly rather than through setTime. It is called only from loadData and
     * the public loadBaseInfo, before their requests are sent.
     */
    private void resetTime() {
        time = 0;
    }

    /**
     * Wraps the parsed productID in a one-element id list and always uses the regular
     * ProductService. On success the server's info text is toasted before the view check, then the
     * view is notified and loading is closed.
     */
    public void upProduct(String productID) {
        List<Integer> ids = new ArrayList<>();
        ids.add(NumberUtil.getIntFromString(productID));
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();
            ProductService.upProduct(ids, new CommitCallback() {
                @Override
                public void commitOnSuccess(SimpleResult simpleResult) {
                    ToastUtil.shorts(simpleResult.getInfo());
                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().upProductSuccess();
                        mViewRef.get().dismissLoading();
                    }
                }

                @Override
                public void commitOnFailure(String message) {
                    if (message != null && message.length() > 0) {
                        ToastUtil.longs(message);
                    }

                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().dismissLoading();
                    }
                }
            });
        }
    }


    /**
     * Mirrors upProduct, but calls downProduct and then downProductSuccess.
     */
    public void downProduct(String productID) {
        List<Integer> ids = new ArrayList<>();
        ids.add(NumberUtil.getIntFromString(productID));
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();
            ProductService.downProduct(ids, new CommitCallback() {
                @Override
                public void commitOnSuccess(SimpleResult simpleResult) {
                    ToastUtil.shorts(simpleResult.getInfo());
                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().downProductSuccess();
                        mViewRef.get().dismissLoading();
                    }
                }

                @Override
                public void commitOnFailure(String message) {
                    if (message != null && message.length() > 0) {
                        ToastUtil.longs(message);
                    }

                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().dismissLoading();
                    }
                }
            });
        }
    }
}
