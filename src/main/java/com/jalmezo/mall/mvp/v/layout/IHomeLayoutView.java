/*
 * Home layout view callbacks a presenter fills. They carry the store name, the pending payment
 * amount as a double, order counts as a list, wholesale counts keyed by string, and amount data.
 */
package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.bean.response.NetAmount;
import com.jalmezo.mall.bean.response.NetOrderNum;
import com.jalmezo.mall.mvp.v.IView;

import java.util.List;
import java.util.Map;

/**
 * HomeLayout的View层
 */

public interface IHomeLayoutView extends IView {

    void refreshStore(String storeName);

    void setWaitPayMoney(double waitPayMoney);

    void refreshOrderNum(List<NetOrderNum> netOrderNums);

    void refreshWholesaleOrderNum(Map<String,Integer> map);

    void setAmountData(NetAmount amountData);
}
