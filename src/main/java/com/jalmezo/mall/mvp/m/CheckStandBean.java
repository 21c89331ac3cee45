/*
 * Carries everything the confirm-order screen shows: receiver details, the product lines and the
 * money figures. Each figure is set independently and nothing is computed here, so realPay is not
 * derived from the other amounts, and the error fields default to 0 and null.
 */
package com.jalmezo.mall.mvp.m;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单页（收银台）显示的数据
 */
public class CheckStandBean
{
    private String receiver;//收货人
    private String phone;//联系电话
    private String address;//收货地址
    private String addressId;//收货地址id
    /**
     * Starts as an empty list so callers can add lines without a null check; setProducts stores
     * the given list itself, and getProducts hands out the same live list.
     */
    private List<OrderDetailBean> products = new ArrayList<>();//商品
    private double delivery;//运费
    private double storeOffset;//店铺优惠
    private double orderTotal;//商品总额
    /**
     * Kept separately from orderTotal; with orderTotal 100.0, delivery 10.0 and storeOffset 5.0
     * set, realPay still reads 0.0 until a caller sets it.
     */
    private double realPay;//实际支付
    private int errorCode;
    private String errorMsg;
    /**
     * Defaults to false, so a bean that never has setCanOwe called reads as not allowed.
     */
    private boolean canOwe;//是否可以赊账

    public String getReceiver()
    {
        return receiver;
    }

    public void setReceiver(String receiver)
    {
        this.receiver = receiver;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getAddressId()
    {
        return addressId;
    }

    public void setAddressId(String addressId)
    {
        this.addressId = addressId;
    }

    public List<OrderDetailBean> getProducts()
    {
        return products;
    }

    public void setProducts(List<OrderDetailBean> products)
    {
        this.products = products;
    }

    public double getDelivery()
    {
        return delivery;
    }

    public void setDelivery(double delivery)
    {
        this.delivery = delivery;
    }

    public double getStoreOffset()
    {
        return storeOffset;
    }

    public void setStoreOffset(double storeOffset)
    {
        this.storeOffset = storeOffset;
    }

    public double getOrderTotal()
    {
        return orderTotal;
    }

    public void setOrderTotal(double orderTotal)
    {
        this.orderTotal = orderTotal;
    }

    public double getRealPay()
    {
        return realPay;
    }

    public void setRealPay(double realPay)
    {
        this.realPay = realPay;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public boolean isCanOwe()
    {
        return canOwe;
    }

    public void setCanOwe(boolean canOwe)
    {
        this.canOwe = canOwe;
    }
}
