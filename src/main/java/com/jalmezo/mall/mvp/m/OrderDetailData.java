/*
 * Carries the data of one order for a detail list item: identity and state, the product lines, the
 * money figures, payment and buyer or receiver details, and the rejection or return-order data. It
 * also holds two flags that toggle parts of the view. Every setter stores its argument unchecked
 * and every getter returns the field, so nothing here derives one amount from another or keeps
 * them consistent.
 */
package com.jalmezo.mall.mvp.m;

import java.util.List;

public class OrderDetailData
{
    private int id;//list的item编号
    /**
     * Both flags default to false and are independent of each other; nothing here sets one from
     * backMessage or from the other.
     */
    private boolean showBackPanel;//查看驳回的按钮是否显示
    private boolean showBackInfo;//驳回信息是否显示
    private String orderType;//订单类型
    private String orderID;//单号
    private String orderState;//订单状态
    /**
     * The list is held by reference, not copied: setDetailBeen keeps the caller's list and
     * getDetailBeen returns it, so changes made through either side show in the other. It is null
     * until set.
     */
    private List<OrderDetailBean> detailBeen;//商品集合

    /**
     * None of the amounts are computed here, and all default to 0.0. payMoney, for example, is
     * whatever its setter received, not a sum of productSumMoney and deliveryMoney.
     */
    private double productSumMoney;//商品总额
    private double offsetMoney;
    private String payWay;//支付方式
    /**
     * Times are kept as plain strings with no parsing or format check, here and in buyTime,
     * applyTime and backTime.
     */
    private String payTime;//付款时间
    private String buyTime;//下单时间
    private double productAmount;
    private double deliveryMoney;//物流费用
    private double payMoney;//实付款
    /**
     * This is the only field with a non-null default: it reads as an empty string until
     * setBuyerRemark is called.
     */
    private String buyerRemark = "";//买家备注
    private String sellerRemark;//卖家备注
    private String receiveAddress;//收货地址
    private String receiveName;//收货人
    private String receivePhoneNum;//电话号码
    private String buyName;//买家昵称
    private String buyPhoneNum;//买家电话

    // 驳回的原因
    private String backMessage;
    // 驳回的金额
    private double backMoney;
    private String applyTime;// 申请时间

    private String backID;//退单id

    private String backTime;//退单时间

    /**
     * Defaults to 0 until set; the class gives no meaning to its values.
     */
    private int tabState;//标签

    public boolean isShowBackInfo()
    {
        return showBackInfo;
    }

    public void setShowBackInfo(boolean showBackInfo)
    {
        this.showBackInfo = showBackInfo;
    }

    public int getTabState()
    {
        return tabState;
    }

    public void setTabState(int tabState)
    {
        this.tabState = tabState;
    }

    public String getReceiveAddress()
    {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress)
    {
        this.receiveAddress = receiveAddress;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public boolean isShowBackPanel()
    {
        return showBackPanel;
    }

    public void setShowBackPanel(boolean showBackPanel)
    {
        this.showBackPanel = showBackPanel;
    }

    public String getBackMessage()
    {
        return backMessage;
    }

    public void setBackMessage(String backMessage)
    {
        this.backMessage = backMessage;
    }

    public String getOrderType()
    {
        return orderType;
    }

    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }

    public String getOrderID()
    {
        return orderID;
    }

    public void setOrderID(String orderID)
    {
        this.orderID = orderID;
    }

    public String getOrderState()
    {
        return orderState;
    }

    public void setOrderState(String orderState)
    {
        this.orderState = orderState;
    }

    public List<OrderDetailBean> getDetailBeen()
    {
        return detailBeen;
    }

    public void setDetailBeen(List<OrderDetailBean> detailBeen)
    {
        this.detailBeen = detailBeen;
    }

    public double getProductAmount()
    {
        return productAmount;
    }

    public void setProductAmount(double productAmount)
    {
        this.productAmount = productAmount;
    }

    public double getDeliveryMoney()
    {
        return deliveryMoney;
    }

    public void setDeliveryMoney(double deliveryMoney)
    {
        this.deliveryMoney = deliveryMoney;
    }

    public double getOffsetMoney()
    {
        return offsetMoney;
    }

    public void setOffsetMoney(double offsetMoney)
    {
        this.offsetMoney = offsetMoney;
    }

    public double getProductSumMoney()
    {
        return productSumMoney;
    }

    public void setProductSumMoney(double productSumMoney)
    {
        this.productSumMoney = productSumMoney;
    }

    public double getPayMoney()
    {
        return payMoney;
    }

    public void setPayMoney(double payMoney)
    {
        this.payMoney = payMoney;
    }

    public String getBuyerRemark()
    {
        return buyerRemark;
    }

    /**
     * Passing null replaces the empty-string default, so once this has run, callers cannot count
     * on the remark being non-null.
     */
    public void setBuyerRemark(String buyerRemark)
    {
        this.buyerRemark = buyerRemark;
    }

    public String getReceiveName()
    {
        return receiveName;
    }

    public void setReceiveName(String receiveName)
    {
        this.receiveName = receiveName;
    }

    public String getReceivePhoneNum()
    {
        return receivePhoneNum;
    }

    public void setReceivePhoneNum(String receivePhoneNum)
    {
        this.receivePhoneNum = receivePhoneNum;
    }

    public String getBuyName()
    {
        return buyName;
    }

    public void setBuyName(String buyName)
    {
        this.buyName = buyName;
    }

    public String getBuyPhoneNum()
    {
        return buyPhoneNum;
    }

    public void setBuyPhoneNum(String buyPhoneNum)
    {
        this.buyPhoneNum = buyPhoneNum;
    }

    public String getBuyTime()
    {
        return buyTime;
    }

    public void setBuyTime(String buyTime)
    {
        this.buyTime = buyTime;
    }

    public String getPayWay()
    {
        return payWay;
    }

    public void setPayWay(String payWay)
    {
        this.payWay = payWay;
    }

    public String getPayTime()
    {
        return payTime;
    }

    public void setPayTime(String payTime)
    {
        this.payTime = payTime;
    }

    public String getSellerRemark()
    {
        return sellerRemark;
    }

    public void setSellerRemark(String sellerRemark)
    {
        this.sellerRemark = sellerRemark;
    }

    public double getBackMoney()
    {
        return backMoney;
    }

    public void setBackMoney(double backMoney)
    {
        this.backMoney = backMoney;
    }

    public String getApplyTime()
    {
        return applyTime;
    }

    public void setApplyTime(String applyTime)
    {
        this.applyTime = applyTime;
    }

    public String getBackID()
    {
        return backID;
    }

    public void setBackID(String backID)
    {
        this.backID = backID;
    }

    public String getBackTime()
    {
        return backTime;
    }

    public void setBackTime(String backTime)
    {
        this.backTime = backTime;
    }
}
