/*
 * Holds one row of the order list as plain fields with no logic; because order-level values are
 * copied per row, whoever builds the rows must keep orderId, sumNum, payAmount and the state
 * fields equal across one order. Every field is a String or a primitive, so default Java
 * serialization covers the whole object.
 */
package com.jalmezo.mall.mvp.m;

import java.io.Serializable;

/**
 * 订单列表的一行：一个订单里的一件商品，订单的数据在每一行重复。要作为 intent extra 传递，所以可序列化。
 */
public class OrderListBean implements Serializable
{
    /**
     * Fixed at 1L, so a serialized copy still loads after fields are added or removed, while
     * changing a field's type breaks reading it back.
     */
    private static final long serialVersionUID = 1L;

    private String id;//订单id
    private String orderType;//订单类型
    private String orderId;//订单号
    private String imgUrl;//商品图片
    private String productName;//商品名称
    private double shopPrice;//店面价格
    private double marketPrice;//参考价格
    private String productStyle;//规格
    /**
     * Quantity of this row's product only; sumNum holds the whole order's count, e.g. rows of 2
     * and 3 items each carry sumNum 5.
     */
    private int productNum;//购买数量
    private int sumNum;//订单商品总数
    private double payAmount;//订单合计
    /**
     * backMoneyFailed and backMessage are independent; backMessage stays null unless set, even
     * when the flag is true.
     */
    private boolean backMoneyFailed;//退款失败
    private String backMessage;//驳回的原因
    /**
     * An int kept apart from the orderState text; nothing here maps one to the other, so both must
     * be set.
     */
    private int state;//状态页
    private String orderState;//订单状态
    /**
     * Defaults to false, so a row allows no price edit unless setEdit(true) is called.
     */
    private boolean edit;//可否修改价格

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getOrderType()
    {
        return orderType;
    }

    public void setOrderType(String orderType)
    {
        this.orderType = orderType;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public double getShopPrice()
    {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice)
    {
        this.shopPrice = shopPrice;
    }

    public double getMarketPrice()
    {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice)
    {
        this.marketPrice = marketPrice;
    }

    public String getProductStyle()
    {
        return productStyle;
    }

    public void setProductStyle(String productStyle)
    {
        this.productStyle = productStyle;
    }

    public int getProductNum()
    {
        return productNum;
    }

    public void setProductNum(int productNum)
    {
        this.productNum = productNum;
    }

    public int getSumNum()
    {
        return sumNum;
    }

    public void setSumNum(int sumNum)
    {
        this.sumNum = sumNum;
    }

    public double getPayAmount()
    {
        return payAmount;
    }

    public void setPayAmount(double payAmount)
    {
        this.payAmount = payAmount;
    }

    public boolean isBackMoneyFailed()
    {
        return backMoneyFailed;
    }

    public void setBackMoneyFailed(boolean backMoneyFailed)
    {
        this.backMoneyFailed = backMoneyFailed;
    }

    public String getBackMessage()
    {
        return backMessage;
    }

    public void setBackMessage(String backMessage)
    {
        this.backMessage = backMessage;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getOrderState()
    {
        return orderState;
    }

    public void setOrderState(String orderState)
    {
        this.orderState = orderState;
    }

    public boolean isEdit()
    {
        return edit;
    }

    public void setEdit(boolean edit)
    {
        this.edit = edit;
    }
}
