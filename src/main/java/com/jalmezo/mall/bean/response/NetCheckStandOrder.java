/*
 * Checkout-center response data. The setters fill the raw fields, and then `getCheckStandBean`
 * folds them into one CheckStandBean for display. Receiver name, phone, address and address id
 * come from `default_receiver`. Money totals come from `delivery`, and product rows come from
 * `items`. Each helper falls back to an empty string, 0 or an empty list when its source is null,
 * so a partial response still builds a bean. `error_code` and `error` pass through unchanged.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.mvp.m.CheckStandBean;
import com.jalmezo.mall.mvp.m.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desction ：自定义的：结账中心里网络数据之最外层的类
 */
@SuppressWarnings("all")
public class NetCheckStandOrder {
    /**
     * Only `default_receiver` feeds the bean. This list is stored and returned, but nothing here
     * reads it.
     */
    private List<NetCheckStandReceiverDetail> receiver;
    private List<NetCheckStandOrderItem> items;
    private NetCheckStandOrderInfo order_info;
    private NetCheckStandReceiver default_receiver;
    private NetCheckStandDeliveryDetail delivery;
    private String city;
    private String finance;
    private String delivery_fee;
    private String item_ids;
    private String cart_ids;
    private String buynow;
    private String invoiceType;
    private String invoiceContent;
    private int error_code;
    private String error;
    private String meta_title;
    /**
     * `getCheckStandBean` treats only the value 1 as allowing owed payment. Any other value,
     * including the default 0, means it is not allowed.
     */
    private int credit_pay;

    public int getCredit_pay() {
        return credit_pay;
    }

    public void setCredit_pay(int credit_pay) {
        this.credit_pay = credit_pay;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<NetCheckStandReceiverDetail> getReceiver() {
        return receiver;
    }

    public void setReceiver(List<NetCheckStandReceiverDetail> receiver) {
        this.receiver = receiver;
    }

    public List<NetCheckStandOrderItem> getItems() {
        return items;
    }

    public void setItems(List<NetCheckStandOrderItem> items) {
        this.items = items;
    }

    public NetCheckStandOrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(NetCheckStandOrderInfo order_info) {
        this.order_info = order_info;
    }

    public NetCheckStandReceiver getDefault_receiver() {
        return default_receiver;
    }

    public void setDefault_receiver(NetCheckStandReceiver default_receiver) {
        this.default_receiver = default_receiver;
    }

    public NetCheckStandDeliveryDetail getDelivery() {
        return delivery;
    }

    public void setDelivery(NetCheckStandDeliveryDetail delivery) {
        this.delivery = delivery;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getFinance() {
        return finance;
    }

    public void setFinance(String finance) {
        this.finance = finance;
    }

    public String getItem_ids() {
        return item_ids;
    }

    public void setItem_ids(String item_ids) {
        this.item_ids = item_ids;
    }

    public String getCart_ids() {
        return cart_ids;
    }

    public void setCart_ids(String cart_ids) {
        this.cart_ids = cart_ids;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getBuynow() {
        return buynow;
    }

    public void setBuynow(String buynow) {
        this.buynow = buynow;
    }

    public String getMeta_title() {
        return meta_title;
    }

    public void setMeta_title(String meta_title) {
        this.meta_title = meta_title;
    }

    /**
     * Builds a new bean on each call. For example, with both `delivery` and `default_receiver`
     * null: delivery price, order total and real pay are 0. Receiver, phone, address and address
     * id are empty strings. The product list still comes from `items`.
     */
    public CheckStandBean getCheckStandBean() {
        CheckStandBean bean = new CheckStandBean();
        bean.setReceiver(getMyReceiver());
        bean.setPhone(getPhone());
        bean.setProducts(getProductsByItems());
        bean.setAddress(getAddress());
        bean.setDelivery(getMyDeliveryPrice());
        // The offset is delivery's jian, and 0 when there is no delivery data.
        bean.setStoreOffset(getStoreOffset());
        bean.setOrderTotal(getOrderTotal());
        bean.setRealPay(getRealPay());
        bean.setErrorCode(error_code);
        bean.setErrorMsg(error);
        bean.setAddressId(getAddressId());
        bean.setCanOwe(credit_pay == 1);
        return bean;
    }

    /**
     * Returns an empty string instead of null when there is no default receiver, so the bean
     * always gets a String.
     */
    private String getAddressId() {
        return default_receiver == null ? "" : default_receiver.getId();
    }

    private String getAddress() {
        // Area and street are joined with no separator. For example, area "AB" and address "12 C"
        // give "AB12 C".
        return default_receiver == null ? "" : (default_receiver.getArea() + default_receiver.getAddress());
    }

    /**
     * Real pay is the delivery `total_amount`, while order total is its `shop_amount`. Both come
     * from the same delivery object and are 0 together when it is missing.
     */
    private double getRealPay() {
        return delivery == null ? 0 : delivery.getTotal_amount();
    }

    private double getOrderTotal() {
        return delivery == null ? 0 : delivery.getShop_amount();
    }

    private double getStoreOffset() {
        return delivery == null ? 0 : delivery.getJian();
    }

    private double getMyDeliveryPrice() {
        return delivery == null ? 0 : delivery.getPrice();
    }

    /**
     * Builds one OrderDetailBean per item, in list order. `price` goes to `shopMoney` and
     * `origin_price` goes to `averageMoney`. The image URL is the supermarket base URL with
     * `thumb_path` appended. Null `items` gives an empty list.
     */
    private List<OrderDetailBean> getProductsByItems() {
        List<OrderDetailBean> products = new ArrayList<>();
        if (items == null)
            return products;
        for (int i = 0; i < items.size(); i++) {
            NetCheckStandOrderItem netItem = items.get(i);
            OrderDetailBean bean = new OrderDetailBean();
            bean.setProductId(netItem.getId());
            bean.setProductTitle(netItem.getName());
            bean.setShopMoney(netItem.getPrice());
            bean.setAverageMoney(netItem.getOrigin_price());
            bean.setProductNum(netItem.getQuantity());
            bean.setImgUrl(UrlConfig.getSuperMarketUrl() + netItem.getThumb_path());
            bean.setProductType(netItem.getSpc_name());
            products.add(bean);
        }
        return products;
    }

    /**
     * Prefers the mobile number and falls back to phone when mobile is null or empty. For example,
     * mobile "" and phone "123" give "123". The fallback value is returned without further checks.
     */
    private String getPhone() {
        if (default_receiver == null) {
            return "";
        } else {
            String phone = default_receiver.getMobile();
            if (phone == null || phone.length() <= 0)
                phone = default_receiver.getPhone();
            return phone;
        }
    }

    private String getMyReceiver() {
        return default_receiver == null ? "" : default_receiver.getName();
    }
}
