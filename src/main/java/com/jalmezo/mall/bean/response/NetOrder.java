/*
 * Holds one order with its item list and turns it into display rows. getOrderListBeans makes one
 * OrderListBean per entry in items. Order-wide values (id, order_sn, totals, refuse message,
 * status, packing flag) are copied onto every row, and per-item values come from the matching
 * NetOrderProduct. The five is* flags are gathered by getOrderTypeParams into an OrderTypeParams,
 * which NetUtil maps to the row's order type; o_status goes through NetUtil for both state fields.
 * items must be set before getOrderListBeans is called.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.bean.OrderTypeParams;
import com.jalmezo.mall.mvp.m.OrderListBean;
import com.jalmezo.mall.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters store values as given, with no checks, so every field starts at its Java default (null,
 * 0 or 0.0) until it is set.
 */
public class NetOrder {
    private String id;
    private String store_ids;
    private String uid;
    private String sdp_uid;
    private String item_ids;
    private String order_sn;
    private String store_sn;
    /**
     * The one status code that getOrderListBeans reads; NetUtil.getMyState and
     * NetUtil.getMyOrderState each map it into a row's two state fields.
     */
    private int o_status;
    private String payment_id;
    private String payment_type;
    private int invoice_need;
    private int invoice_type;
    private String invoice_title;
    private String invoice_content;
    private double finance_amount;
    /**
     * Copied unchanged into every row as payAmount, so each row of a multi-item order shows the
     * whole order's amount, not the item's share.
     */
    private double total_amount;
    private double total_price;
    /**
     * Copied into every row as sumNum; it is the order-wide count, while each row's productNum
     * comes from its own item.
     */
    private int total_quantity;
    private double total_weight;
    private double delivery_fee;
    private String memo;
    private int order_from;
    private String create_time;
    private String update_time;
    private String payment_time;
    private int status;
    private String shipping_time;
    private String complete_time;
    private String reship_info;
    /**
     * In getOrderListBeans only the value 1 makes rows non-editable; 0, the default, or any other
     * value leaves them editable.
     */
    private int is_packed;
    /**
     * A non-null value marks every row as a failed refund; an empty string still counts as
     * non-null and so also sets the flag.
     */
    private String refuse_message;
    private String realname;
    private String idcard;
    /**
     * Source of the rows: one OrderListBean per element, in list order. A null list makes
     * getOrderListBeans throw NullPointerException, and an empty list gives an empty result.
     */
    private List<NetOrderProduct> items;
    /**
     * The flags iscommon, isgroup, ispromote, issdp and iswholesale are passed only through
     * getOrderTypeParams to NetUtil.getOrderTypeByIs; here they are stored as ints.
     */
    private int iscommon;
    private int isgroup;
    private int ispromote;
    private int issdp;
    private int iswholesale;
    private int order_type;
    private String c_code;
    private String operation_user;
    private String operation_time;

    public int getIspromote() {
        return ispromote;
    }

    public void setIspromote(int ispromote) {
        this.ispromote = ispromote;
    }

    public int getIswholesale() {
        return iswholesale;
    }

    public void setIswholesale(int iswholesale) {
        this.iswholesale = iswholesale;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public int getIssdp() {
        return issdp;
    }

    public void setIssdp(int issdp) {
        this.issdp = issdp;
    }

    public List<NetOrderProduct> getItems() {
        return items;
    }

    public void setItems(List<NetOrderProduct> items) {
        this.items = items;
    }

    public int getIscommon() {
        return iscommon;
    }

    public void setIscommon(int iscommon) {
        this.iscommon = iscommon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_ids() {
        return store_ids;
    }

    public void setStore_ids(String store_ids) {
        this.store_ids = store_ids;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSdp_uid() {
        return sdp_uid;
    }

    public void setSdp_uid(String sdp_uid) {
        this.sdp_uid = sdp_uid;
    }

    public String getItem_ids() {
        return item_ids;
    }

    public void setItem_ids(String item_ids) {
        this.item_ids = item_ids;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getStore_sn() {
        return store_sn;
    }

    public void setStore_sn(String store_sn) {
        this.store_sn = store_sn;
    }

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public int getInvoice_need() {
        return invoice_need;
    }

    public void setInvoice_need(int invoice_need) {
        this.invoice_need = invoice_need;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getInvoice_content() {
        return invoice_content;
    }

    public void setInvoice_content(String invoice_content) {
        this.invoice_content = invoice_content;
    }

    public double getFinance_amount() {
        return finance_amount;
    }

    public void setFinance_amount(double finance_amount) {
        this.finance_amount = finance_amount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public double getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(double total_weight) {
        this.total_weight = total_weight;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getOrder_from() {
        return order_from;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getReship_info() {
        return reship_info;
    }

    public void setReship_info(String reship_info) {
        this.reship_info = reship_info;
    }

    public int getIs_packed() {
        return is_packed;
    }

    public void setIs_packed(int is_packed) {
        this.is_packed = is_packed;
    }

    public String getRefuse_message() {
        return refuse_message;
    }

    public void setRefuse_message(String refuse_message) {
        this.refuse_message = refuse_message;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getC_code() {
        return c_code;
    }

    public void setC_code(String c_code) {
        this.c_code = c_code;
    }

    public String getOperation_user() {
        return operation_user;
    }

    public void setOperation_user(String operation_user) {
        this.operation_user = operation_user;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    /**
     * Declared apart from the other fields and not read by getOrderListBeans or
     * getOrderTypeParams.
     */
    private int capital_pool;

    public int getCapital_pool() {
        return capital_pool;
    }

    public void setCapital_pool(int capital_pool) {
        this.capital_pool = capital_pool;
    }

    /**
     * Builds a new list on each call. For example, an order with three items and total_quantity 5
     * yields three rows, each with sumNum 5 and the same id, orderId and payAmount, but each with
     * its own name, prices, spec and quantity.
     */
    public List<OrderListBean> getOrderListBeans() {
        List<OrderListBean> orders = new ArrayList<>();
        // items.size() is read on each pass and items is not null-checked, so it must be non-null
        // before this loop starts.
        for (int i = 0; i < items.size(); i++) {
            OrderListBean orderListBean = new OrderListBean();
            orderListBean.setId(id);
            // A fresh OrderTypeParams is built on every pass; the flags do not change inside the
            // loop, so every row gets the same order type.
            orderListBean.setOrderType(NetUtil.getOrderTypeByIs(getOrderTypeParams()));
            orderListBean.setOrderId(order_sn);
            // The thumbnail path may be null, so the branch below sets imgUrl in either case.
            String urlEnd = items.get(i).getThumb_path();
            if (urlEnd != null) {
                // strip escaping backslashes and quotes left in the thumbnail path
                urlEnd = urlEnd.replace("\\", "").replace("\"", "");
                // The cleaned path is joined to the main URL with no separator, so it must bring
                // its own leading slash if one is needed. Example: the stored text
                // "\"uploads\/a.jpg\"" loses its backslashes to become "\"uploads/a.jpg\"", then
                // its quotes to become uploads/a.jpg, which is then appended.
                orderListBean.setImgUrl(UrlConfig.getMainUrl() + urlEnd);
            } else {
                // A null path gives an empty image URL rather than a null one.
                orderListBean.setImgUrl("");
            }
            orderListBean.setProductName(items.get(i).getName());
            // The item's selling price becomes shopPrice and its origin_price becomes marketPrice.
            orderListBean.setShopPrice(items.get(i).getPrice());
            orderListBean.setMarketPrice(items.get(i).getOrigin_price());
            orderListBean.setProductStyle(items.get(i).getSpc_name());
            orderListBean.setProductNum(items.get(i).getQuantity());
            orderListBean.setSumNum(total_quantity);
            orderListBean.setPayAmount(total_amount);
            // The failure flag and the message both come from refuse_message, so the flag is true
            // exactly when a message, possibly empty, is present.
            orderListBean.setBackMoneyFailed(refuse_message != null);
            orderListBean.setBackMessage(refuse_message);
            orderListBean.setState(NetUtil.getMyState(o_status));
            orderListBean.setOrderState(NetUtil.getMyOrderState(o_status));
            // Rows stay editable unless the order is packed (is_packed equals 1); every row of the
            // same order gets the same value.
            orderListBean.setEdit(is_packed != 1);
            orders.add(orderListBean);
        }
        return orders;
    }

    /**
     * Copies the five is* flags into a new OrderTypeParams. The object is rebuilt on each call, so
     * later changes to it do not affect this order.
     */
    private OrderTypeParams getOrderTypeParams() {
        OrderTypeParams orderTypeParams = new OrderTypeParams();
        orderTypeParams.setIscommon(iscommon);
        orderTypeParams.setIsgroup(isgroup);
        orderTypeParams.setIspromote(ispromote);
        orderTypeParams.setIssdp(issdp);
        orderTypeParams.setIswholesale(iswholesale);
        return orderTypeParams;
    }
}
