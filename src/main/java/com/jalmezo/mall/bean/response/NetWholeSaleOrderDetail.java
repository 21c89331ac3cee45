/*
 * Holds an order-detail response as raw strings and nested objects, and converts it into a
 * WholeSaleOrderDetail for display. getOrderDetail is the one conversion entry point: it picks the
 * status page, status text and order-type text from o_status and credit_status, parses the money
 * strings to doubles, and sums several payment and per-item amounts into one offset figure. It
 * reads receiver data from the ship field. Every private helper reads only instance fields, so the
 * fields must be filled before getOrderDetail runs. Two ship fields and two item lists coexist:
 * ship and ItemList feed the receiver and discount figures, items feeds the product rows, and Ship
 * is only exposed through getShip.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.TimeUtils;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.mvp.m.OrderDetailBean;
import com.jalmezo.mall.mvp.m.layout.WholeSaleOrderDetail;
import com.jalmezo.mall.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric, status and time values are kept as strings here and are parsed only inside
 * getOrderDetail and its helpers.
 */
public class NetWholeSaleOrderDetail {
    /**
     * Pattern handed to TimeUtils.getStrTime for the buy, pay and send times, so every detail
     * built here formats all three the same way.
     */
    private final String dateFormat = "yyyy-MM-dd HH:mm:ss";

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
    private String finance_amount;
    private String total_amount;
    private String total_price;
    private String total_quantity;
    private String total_weight;
    private String delivery_fee;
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
    private String store_other;
    private String store_coupons;
    private String store_vouchers;
    private String pay_success;
    private String pay_guid;
    private String capital_pool;
    private String sign;
    private String credit_status;
    private String discount_amount;
    private String payment_type_text;
    private String buyer_store_name;
    private String iscommon;
    private String nickname;
    private String mobile;
    /**
     * Detailed shipping record used for the receiver name, phone and address. It is written by
     * setship or by setShip(NetWholesaleDetailShip), but read back only through getship, not
     * getShip.
     */
    private NetWholesaleDetailShip ship;
    /**
     * Per-item list whose fugou amounts are summed into the offset money; the product rows come
     * from items instead.
     */
    private List<NetWholesaleDetailItemList> ItemList;
    private NetWholesaleDetailPayment payment;
    private NetWholeSaleDetailStoreList store_list;

    /**
     * Second ship holder that differs from ship only by letter case. It is written by
     * setShip(NetWholesaleOrderSimpleShip) and returned by getShip, and getOrderDetail never reads
     * it.
     */
    private NetWholesaleOrderSimpleShip Ship;

    /**
     * Order items that each convert themselves into one OrderDetailBean row in getDetailBean.
     */
    private List<NetWholesaleDetailOrderItem> items;

    private String total_package;

    public String getBuyer_store_name() {
        return buyer_store_name;
    }

    public void setBuyer_store_name(String buyer_store_name) {
        this.buyer_store_name = buyer_store_name;
    }

    /**
     * Lower-case accessor pair for ship; the capitalised getShip reads the other field, Ship.
     */
    public void setship(NetWholesaleDetailShip ship) {
        this.ship = ship;
    }

    public NetWholesaleDetailShip getship() {
        return ship;
    }


    public List<NetWholesaleDetailItemList> getItemList() {
        return ItemList;
    }

    public void setItemList(List<NetWholesaleDetailItemList> itemList) {
        this.ItemList = itemList;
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

    /**
     * Returns the Ship field of the simple type, not the lower-case ship that
     * setShip(NetWholesaleDetailShip) fills.
     */
    public NetWholesaleOrderSimpleShip getShip() {
        return Ship;
    }

    /**
     * Overload chosen by argument type: this one stores into ship, while the one taking
     * NetWholesaleOrderSimpleShip stores into Ship.
     */
    public void setShip(NetWholesaleDetailShip ship) {
        this.ship = ship;
    }

    public NetWholesaleDetailPayment getPayment() {
        return payment;
    }

    public void setPayment(NetWholesaleDetailPayment payment) {
        this.payment = payment;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getPayment_type_text() {
        return payment_type_text;
    }

    public void setPayment_type_text(String payment_type_text) {
        this.payment_type_text = payment_type_text;
    }

    public NetWholeSaleDetailStoreList getStore_list() {
        return store_list;
    }

    public void setStore_list(NetWholeSaleDetailStoreList store_list) {
        this.store_list = store_list;
    }

    public String getIscommon() {
        return iscommon;
    }

    public void setIscommon(String iscommon) {
        this.iscommon = iscommon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setShip(NetWholesaleOrderSimpleShip ship) {
        Ship = ship;
    }

    public String getTotal_package() {
        return total_package;
    }

    public void setTotal_package(String total_package) {
        this.total_package = total_package;
    }

    public List<NetWholesaleDetailOrderItem> getItems() {
        return items;
    }

    public void setItems(List<NetWholesaleDetailOrderItem> items) {
        this.items = items;
    }

    /**
     * Builds a new WholeSaleOrderDetail on each call from the current field values. credit_status
     * must be non-null, because equals is called on it directly and a null would throw
     * NullPointerException. o_status must also be non-null whenever credit_status is not "0",
     * since the branch below then calls equals on it.
     */
    public WholeSaleOrderDetail getOrderDetail() {
        WholeSaleOrderDetail detail = new WholeSaleOrderDetail();

        detail.setOrderID(order_sn);
        detail.setOrderType(getOrderTypeStr());
        // With credit_status "0", the page and state text both come from o_status; for example,
        // o_status "2" is parsed to 2 and passed to both NetUtil lookups.
        if (credit_status.equals("0")) {
            detail.setOrderStatePage(NetUtil.getWholeSaleState(NumberUtil.getIntFromString(o_status)));
            detail.setOrderState(NetUtil.getWholeSaleStr(NumberUtil.getIntFromString(o_status)));
        } else {
            // For any other credit_status, an o_status of "-1" overrides the credit-based lookup
            // with page 4 and a fixed text literal. Otherwise the page and text follow the parsed
            // credit_status.
            if (o_status.equals("-1")) {
                detail.setOrderStatePage(4);
                detail.setOrderState("交易取消");
            } else {
                detail.setOrderStatePage(NetUtil.getPageByCreditStatus(NumberUtil.getIntFromString(credit_status)));
                detail.setOrderState(NetUtil.getWholeSaleStrByCreditStatus(NumberUtil.getIntFromString(credit_status)));
            }
        }

        // Product rows come from items, and the helper never returns null, so the detail always
        // gets a list even when items is absent.
        detail.setDetailBeen(getDetailBean());

        detail.setProductAmount(NumberUtil.getDoubleFromString(total_price));

        detail.setDeliveryMoney(NumberUtil.getDoubleFromString(delivery_fee));

        // The offset is the sum of four parts drawn from payment and ItemList; see getOffsetMoney.
        detail.setOffsetMoney(getOffsetMoney());

        detail.setProductSumMoney(NumberUtil.getDoubleFromString(total_amount));

        // The paid amount is 0 when payment is null.
        detail.setPayMoney(getPayMoney());

        detail.setReceiveName(getReceiveName());

        detail.setReceivePhoneNum(getReceiveMobile());

        detail.setReceiveAddress(getReceiveAddress());

        // The buyer name depends on the current user type read from the app, while the buyer phone
        // below is always this order's mobile field.
        detail.setBuyName(getBuyName());

        detail.setBuyPhoneNum(mobile);

        // The create, payment and shipping times are passed as raw strings to TimeUtils.getStrTime
        // with the same dateFormat.
        detail.setBuyTime(TimeUtils.getStrTime(create_time, dateFormat));

        detail.setPayWay(payment_type_text);

        detail.setPayTime(TimeUtils.getStrTime(payment_time, dateFormat));


        // The owe text depends only on the parsed credit_status, independent of o_status.
        detail.setOweState(getOweState());

        detail.setSendTime(TimeUtils.getStrTime(shipping_time, dateFormat));
        return detail;
    }

    /**
     * Because && binds tighter than ||, the first branch means credit_status "0" together with
     * o_status "0" or "-1". Otherwise the parsed credit_status decides. For example, credit "0"
     * with o_status "3" gives the full-payment literal, and credit "2" with any o_status gives the
     * credit-sale literal.
     */
    private String getOrderTypeStr() {
        if (credit_status.equals("0") && o_status.equals("0") || o_status.equals("-1") && credit_status.equals("0")) {
            return "未支付订单";
        } else {
            return NumberUtil.getIntFromString(credit_status) == 0 ? "全额订单" : "赊销订单";
        }


    }

    /**
     * User type 3 shows the buyer's nickname, and every other type shows buyer_store_name. The
     * type is read from Mall.getSuperApp() on each call, so it reflects the app's current user
     * rather than a field of this order.
     */
    private String getBuyName() {
        if (Mall.getSuperApp().getUserType() == 3) {
            return nickname;
        } else {
            return buyer_store_name;
        }
    }

    /**
     * The receiver helpers return an empty string when ship is null, instead of failing on the
     * missing record.
     */
    private String getReceiveAddress() {
        if (ship == null) return "";
        // Area and address are joined with no separator; by string concatenation, a null part
        // would appear as the text null.
        return ship.getShip_area() + ship.getShip_address();
    }

    private String getReceiveMobile() {
        if (ship == null) return "";
        return ship.getShip_mobile();
    }

    private String getReceiveName() {
        if (ship == null) return "";
        return ship.getShip_uname();
    }

    /**
     * Maps the parsed credit_status to owe text: 0 gives empty, 1 to 3 give the unpaid literal, 4
     * gives the paid literal, and any other value falls back to empty.
     */
    private String getOweState() {
        int creditStatus = NumberUtil.getIntFromString(credit_status);
        if (creditStatus == 0) return "";
        if (creditStatus == 1 || creditStatus == 2 || creditStatus == 3) return "未付款";
        if (creditStatus == 4) return "已付款";
        return "";
    }

    private double getPayMoney() {
        if (payment == null) return 0;
        return NumberUtil.getDoubleFromString(payment.getPayment_amount());
    }

    /**
     * Worked example: ItemList fugou values 1.5 and 2.0 give 3.5, and with manjian 10, voucher 5
     * and coupon 0 the total is 18.5. With payment null and ItemList null or empty, the result is
     * 0.
     */
    private double getOffsetMoney() {
        double fugou = getFugouMoney();
        double fullSub = getFullSub();
        double cardPayOffset = getVocherAmount();
        double ticketPayOffset = getTicketPayOffset();
        return fugou + fullSub + cardPayOffset + ticketPayOffset;
    }

    /**
     * Each payment-based part returns 0 when payment is null; otherwise its string field is parsed
     * by NumberUtil.getDoubleFromString.
     */
    private double getTicketPayOffset() {
        if (payment == null) return 0;
        return NumberUtil.getDoubleFromString(payment.getCoupon_amount());
    }

    private double getVocherAmount() {
        if (payment == null) return 0;
        return NumberUtil.getDoubleFromString(payment.getVoucher_amount());
    }

    private double getFullSub() {
        if (payment == null) return 0;
        return NumberUtil.getDoubleFromString(payment.getManjian());
    }

    /**
     * 扶购金额在item列表的每个item中
     */
    private double getFugouMoney() {
        // Null and empty lists both return 0 before the loop. Otherwise each item contributes its
        // parsed fugou discount price to the running total.
        if (ItemList == null || ItemList.size() == 0) return 0;
        double fugou = 0;
        for (int i = 0; i < ItemList.size(); i++) {
            fugou += NumberUtil.getDoubleFromString(ItemList.get(i).getFugou_dis_price());
        }
        return fugou;
    }

    /**
     * Returns a new list, empty when items is null, with one bean per item in the same order as
     * items.
     */
    private List<OrderDetailBean> getDetailBean() {
        List<OrderDetailBean> beans = new ArrayList<>();
        if (items == null) return beans;
        for (int i = 0; i < items.size(); i++) {
            // Each element is delegated to its own getDetailBean; a null element in items would
            // throw NullPointerException here.
            beans.add(items.get(i).getDetailBean());
        }
        return beans;
    }


}
