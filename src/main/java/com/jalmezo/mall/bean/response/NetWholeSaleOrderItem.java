/*
 * Holds one wholesale order as received in a response, keeping nearly every value as a String, and
 * turns it into list rows for display. The only conversion is getListItem, which emits one
 * WholeSaleOrderListItem per product line in items. Order-level values such as id, order_sn, the
 * totals, store_name and the caller's page are copied into every row, while image, title, price,
 * spec name and quantity come from the line. The row's state values come from credit_status and
 * o_status: getPayState gives the pay state, and either NetUtil.getWholeSaleState or
 * NetUtil.getPageByCreditStatus gives the order status. getListItem only reads the fields, so
 * calling it again after a setter reflects the new values.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.mvp.m.WholeSaleOrderListItem;
import com.jalmezo.mall.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric values such as amounts, quantities and statuses are stored as Strings and are parsed
 * with NumberUtil only when getListItem builds rows, so the setters accept any text.
 */
public class NetWholeSaleOrderItem {
    private String id;
    private String store_ids;
    private String supplier_ids;
    private String uid;
    private String sdp_uid;
    private String item_ids;
    private String delivery_id;
    private String order_sn;
    private String o_status;
    private String payment_id;
    private String payment_type;
    private String invoice_need;
    private String invoice_type;
    private String invoice_title;
    private String invoice_content;
    private String invoice_amount;
    private String finance_amount;
    private String total_amount;
    private String total_price;
    private String total_quantity;
    private String total_weight;
    private String delivery_fee;
    private String memo;
    private String order_from;
    private String create_time;
    private String update_time;
    private String payment_time;
    private String status;
    private String shipping_time;
    private String complete_time;
    private String reship_info;
    private String is_packed;
    private String refuse_message;
    private String realname;
    private String idcard;
    private String order_type;
    private String store_other;
    private String store_coupons;
    private String store_vouchers;
    private String pay_success;
    private String pay_guid;
    private String capital_pool;
    private String sign;
    private String credit_status;
    /**
     * Unlike its neighbours this flag is an int, and getListItem never reads it.
     */
    private int iscommon;
    private String store_name;

    /**
     * Product lines of the order; getListItem creates exactly one display row per element, in list
     * order.
     */
    private List<NetWholeSaleOrderItemLine> items;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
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

    public String getSupplier_ids() {
        return supplier_ids;
    }

    public void setSupplier_ids(String supplier_ids) {
        this.supplier_ids = supplier_ids;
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

    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getO_status() {
        return o_status;
    }

    public void setO_status(String o_status) {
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

    public String getInvoice_need() {
        return invoice_need;
    }

    public void setInvoice_need(String invoice_need) {
        this.invoice_need = invoice_need;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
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

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getFinance_amount() {
        return finance_amount;
    }

    public void setFinance_amount(String finance_amount) {
        this.finance_amount = finance_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrder_from() {
        return order_from;
    }

    public void setOrder_from(String order_from) {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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

    public String getIs_packed() {
        return is_packed;
    }

    public void setIs_packed(String is_packed) {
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

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getStore_other() {
        return store_other;
    }

    public void setStore_other(String store_other) {
        this.store_other = store_other;
    }

    public String getStore_coupons() {
        return store_coupons;
    }

    public void setStore_coupons(String store_coupons) {
        this.store_coupons = store_coupons;
    }

    public String getStore_vouchers() {
        return store_vouchers;
    }

    public void setStore_vouchers(String store_vouchers) {
        this.store_vouchers = store_vouchers;
    }

    public String getPay_success() {
        return pay_success;
    }

    public void setPay_success(String pay_success) {
        this.pay_success = pay_success;
    }

    public String getPay_guid() {
        return pay_guid;
    }

    public void setPay_guid(String pay_guid) {
        this.pay_guid = pay_guid;
    }

    public String getCapital_pool() {
        return capital_pool;
    }

    public void setCapital_pool(String capital_pool) {
        this.capital_pool = capital_pool;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCredit_status() {
        return credit_status;
    }

    public void setCredit_status(String credit_status) {
        this.credit_status = credit_status;
    }

    public int getIscommon() {
        return iscommon;
    }

    public void setIscommon(int iscommon) {
        this.iscommon = iscommon;
    }

    public List<NetWholeSaleOrderItemLine> getItems() {
        return items;
    }

    public void setItems(List<NetWholeSaleOrderItemLine> items) {
        this.items = items;
    }

    /**
     * An order with three lines yields three rows that share the same id, order_sn, total amount,
     * total count, store name, state values and page, and differ only in the line-specific image,
     * title, price, spec name and quantity. The page argument is stored unchanged on each row.
     */
    public List<WholeSaleOrderListItem> getListItem(int page) {
        List<WholeSaleOrderListItem> backItems = new ArrayList<>();
        // A null or empty items list returns a new empty list rather than null, so callers can
        // iterate or add the result without a null check.
        if (items == null || items.size() == 0) {
            return backItems;
        }
        for (int i=0;i<items.size();i++) {
            NetWholeSaleOrderItemLine line = items.get(i);
            WholeSaleOrderListItem item = new WholeSaleOrderListItem();
            // Only the exact string "0" gives order state 1; any other value, including null,
            // gives 2. For example, "0" gives 1, while "3" and null both give 2.
            item.setOrderState(credit_status != null && credit_status.equals("0") ? 1 : 2);
            item.setId(id);
            item.setOrderid(order_sn);
            // The row image is the supermarket base URL followed directly by the line's thumb
            // path, with no separator added here.
            item.setImgUrl(UrlConfig.getSuperMarketUrl() + line.getThumb_path());
            item.setTitle(line.getName());
            // The row's money is the single line's price, while the total amount set a few steps
            // later is the whole order's total_amount.
            item.setMoney(NumberUtil.getDoubleFromString(line.getPrice()));
            item.setOrderType(line.getSpc_name());
            // The pay state depends only on order-level credit_status, so it is recomputed for
            // every line but is the same on all rows of one order.
            item.setPayState(getPayState());
            item.setProductCount(NumberUtil.getIntFromString(line.getQuantity()));
            item.setTotalAmount(NumberUtil.getDoubleFromString(total_amount));
            item.setTotalCount(NumberUtil.getIntFromString(total_quantity));

            // A full-payment order (credit_status "0") takes its status from o_status, as the
            // detail does.
            if ("0".equals(credit_status)) {
                item.setOrderStatus(NetUtil.getWholeSaleState(NumberUtil.getIntFromString(o_status)));
            } else {
                // On a credit order a "-1" o_status wins over credit_status and forces status 4.
                if ("-1".equals(o_status)) {
                    item.setOrderStatus(4);
                } else {
                    // For example, with credit_status "3" and o_status "0", the "0" branch is
                    // skipped and "-1" does not match, so the status becomes
                    // NetUtil.getPageByCreditStatus(3).
                    item.setOrderStatus(NetUtil.getPageByCreditStatus(NumberUtil.getIntFromString(credit_status)));
                }
            }
            // A row is editable unless is_packed parses to 1: "1" gives false, while "0" or any
            // other value gives true.
            item.setEdit(!(NumberUtil.getIntFromString(is_packed) == 1));
            item.setStore_name(store_name);
            item.setPage(page);
            // Both values are compared as exact strings, so the flag is true only for
            // credit_status "2" together with o_status "0". For example, "2" with "1" gives false,
            // and so does "3" with "0".
            item.setCanSureBack("2".equals(credit_status) && "0".equals(o_status));

            backItems.add(item);
        }
        return backItems;
    }

    // credit_status 1-3 -> 1, 4 -> 2, anything else -> -1
    private int getPayState() {
        int payState = -1;
        // A null status skips parsing and keeps -1, which is also the result for "0", so a missing
        // status and "0" cannot be told apart from the pay state alone.
        if(credit_status != null)
        {
            // The switch works on the parsed int, so how NumberUtil handles non-numeric text
            // decides which case is taken.
            int num = NumberUtil.getIntFromString(credit_status);
            switch (num) {
                case 0:
                    break;
                case 1:
                    payState = 1;
                    break;
                case 2:
                    payState = 1;
                    break;
                case 3:
                    payState = 1;
                    break;
                case 4:
                    payState = 2;
                    break;
            }
        }
        return payState;
    }

}
