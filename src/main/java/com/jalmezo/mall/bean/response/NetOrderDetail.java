/*
 * Holds one order's detail fields, mostly as strings plus nested ship, payment, delivery, refund
 * and item objects, and turns them into screen models. getOrderDetailDataFromNet builds an
 * OrderDetailData for ordinary orders, and getWholesaleOrderDetail builds a WholeSaleOrderDetail,
 * choosing its state, order-type label and owe label from credit_status and o_status. Both
 * conversions share the private helpers below, which read the nested objects and fall back to ""
 * or 0 when one is null. Amounts and flags are parsed only at conversion time through NumberUtil,
 * and timestamps are formatted through TimeUtils with dateFormat.
 */
package com.jalmezo.mall.bean.response;

import com.google.gson.Gson;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.TimeUtils;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.bean.OrderTypeParams;
import com.jalmezo.mall.mvp.m.OrderDetailBean;
import com.jalmezo.mall.mvp.m.OrderDetailData;
import com.jalmezo.mall.mvp.m.layout.WholeSaleOrderDetail;
import com.jalmezo.mall.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class NetOrderDetail {

    /**
     * Pattern passed to TimeUtils.getStrTime for create_time, payment_time and shipping_time in
     * both conversion methods.
     */
    private final String dateFormat = "yyyy-MM-dd HH:mm:ss";

    private String buyer_store_name;
    /**
     * Read both as a string (compared with "0") and as an int (via NumberUtil) by the wholesale
     * conversion; the int values 0 to 4 choose the owe label in getOweState.
     */
    private String credit_status;
    /**
     * When present, supplies the refund time, number, apply time and amount; its presence alone
     * also turns on the refund section in getOrderDetailDataFromNet.
     */
    private NetBackMoney refund_info;
    private String nickname;
    private String mobile;
    private String id;
    private String store_ids;
    private String uid;
    private String sdp_uid;
    private String item_ids;
    private String order_sn;
    private String store_sn;
    /**
     * The only status held as an int; NetUtil maps it to states and tabs, and the wholesale
     * branches give the values 0 and -1 their own meaning.
     */
    private int o_status;
    private String payment_id;
    private String payment_type;
    private String invoice_need;
    private String invoice_type;
    private String invoice_title;
    private String invoice_content;
    /**
     * Amount strings such as this one, total_price and delivery_fee are parsed to double by
     * NumberUtil.getDoubleFromString only when a screen model is built.
     */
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
    /**
     * Raw JSON text, parsed on demand by getObjReshipInfo rather than held as an object.
     */
    private String reship_info;
    private String is_packed;
    /**
     * Any non-null value, even an empty one, makes getOrderDetailDataFromNet show the back panel.
     */
    private String refuse_message;
    private String realname;
    private String idcard;
    private String order_type;
    private String c_code;
    private String operation_user;
    private String operation_time;
    private String capital_pool;
    private String payment_type_text;
    private NetOrderDetailList itemList;

    /**
     * These five flag strings, with iscommon, are parsed to ints in getOrderTypeParams to pick the
     * order type.
     */
    private String issdp;
    private String isgroup;
    private String iswholesale;
    private String ispromote;

    private String order_total_amount;
    private String is_use_voucher;
    private String voucher_amount;
    private String score_amount;
    private String card_amount;
    private String manjian;
    /**
     * The offset sum in getOffsetMoney reads manjian from payment, not from the manjian string of
     * this class.
     */
    private String online_amount;
    private String discount_amount;

    private String iscommon;

    private NetOrderDetailDelivery delivery;
    private NetOrderDetailShip ship;

    private NetDetailTotalCount itemCount;
    private String sdp_shop_uid;
    private NetSdpShop sdp_shop;
    /**
     * Source of the buyer remark, the pay amount, the full-reduction amount and the coupon amount;
     * a null payment makes each of these "" or 0.
     */
    private NetOrderDetailPayment payment;

    public String getFinance_amount() {
        return finance_amount;
    }

    public void setFinance_amount(String finance_amount) {
        this.finance_amount = finance_amount;
    }

    private String finance_amount;


    public String getBuyer_store_name() {
        return buyer_store_name;
    }

    public void setBuyer_store_name(String buyer_store_name) {
        this.buyer_store_name = buyer_store_name;
    }

    public String getCredit_status() {
        return credit_status;
    }

    public void setCredit_status(String credit_status) {
        this.credit_status = credit_status;
    }

    public NetBackMoney getRefund_info() {
        return refund_info;
    }

    public void setRefund_info(NetBackMoney refund_info) {
        this.refund_info = refund_info;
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

    public String getCapital_pool() {
        return capital_pool;
    }

    public void setCapital_pool(String capital_pool) {
        this.capital_pool = capital_pool;
    }

    public String getPayment_type_text() {
        return payment_type_text;
    }

    public void setPayment_type_text(String payment_type_text) {
        this.payment_type_text = payment_type_text;
    }

    public NetOrderDetailList getItemList() {
        return itemList;
    }

    public void setItemList(NetOrderDetailList itemList) {
        this.itemList = itemList;
    }

    public String getIssdp() {
        return issdp;
    }

    public void setIssdp(String issdp) {
        this.issdp = issdp;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public String getIswholesale() {
        return iswholesale;
    }

    public void setIswholesale(String iswholesale) {
        this.iswholesale = iswholesale;
    }

    public String getIspromote() {
        return ispromote;
    }

    public void setIspromote(String ispromote) {
        this.ispromote = ispromote;
    }

    public String getOrder_total_amount() {
        return order_total_amount;
    }

    public void setOrder_total_amount(String order_total_amount) {
        this.order_total_amount = order_total_amount;
    }

    public String getIs_use_voucher() {
        return is_use_voucher;
    }

    public void setIs_use_voucher(String is_use_voucher) {
        this.is_use_voucher = is_use_voucher;
    }

    public String getVoucher_amount() {
        return voucher_amount;
    }

    public void setVoucher_amount(String voucher_amount) {
        this.voucher_amount = voucher_amount;
    }

    public String getScore_amount() {
        return score_amount;
    }

    public void setScore_amount(String score_amount) {
        this.score_amount = score_amount;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(String card_amount) {
        this.card_amount = card_amount;
    }

    public String getManjian() {
        return manjian;
    }

    public void setManjian(String manjian) {
        this.manjian = manjian;
    }

    public String getOnline_amount() {
        return online_amount;
    }

    public void setOnline_amount(String online_amount) {
        this.online_amount = online_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getIscommon() {
        return iscommon;
    }

    public void setIscommon(String iscommon) {
        this.iscommon = iscommon;
    }

    public NetOrderDetailDelivery getDelivery() {
        return delivery;
    }

    public void setDelivery(NetOrderDetailDelivery delivery) {
        this.delivery = delivery;
    }

    public NetOrderDetailShip getShip() {
        return ship;
    }

    public void setShip(NetOrderDetailShip ship) {
        this.ship = ship;
    }

    public NetDetailTotalCount getItemCount() {
        return itemCount;
    }

    public void setItemCount(NetDetailTotalCount itemCount) {
        this.itemCount = itemCount;
    }

    public String getSdp_shop_uid() {
        return sdp_shop_uid;
    }

    public void setSdp_shop_uid(String sdp_shop_uid) {
        this.sdp_shop_uid = sdp_shop_uid;
    }

    public NetSdpShop getSdp_shop() {
        return sdp_shop;
    }

    public void setSdp_shop(NetSdpShop sdp_shop) {
        this.sdp_shop = sdp_shop;
    }

    public NetOrderDetailPayment getPayment() {
        return payment;
    }

    public void setPayment(NetOrderDetailPayment payment) {
        this.payment = payment;
    }

    /**
     * Builds a fresh Gson each call and parses reship_info into a NetOrderReship; returns null
     * when the text is null or empty, and Gson throws JsonSyntaxException on malformed JSON.
     */
    private NetOrderReship getObjReshipInfo() {
        if (reship_info != null && reship_info.length() > 0) {
            Gson gson = new Gson();
            return gson.fromJson(reship_info, NetOrderReship.class);
        }
        return null;
    }

    /**
     * Builds the ordinary-order screen model: state and tab come from o_status through NetUtil,
     * the type from the five flag fields, items are built with the non-wholesale flag, and the
     * ship, payment and refund helpers fill the rest with "" or 0 where their object is null.
     */
    public OrderDetailData getOrderDetailDataFromNet(){
        OrderDetailData orderDetailData = new OrderDetailData();
        orderDetailData.setShowBackPanel(refuse_message != null);
        orderDetailData.setBackMessage(refuse_message);
        // getOrderTypeParams packs the flags so NetUtil can choose one order type from their
        // combination.
        orderDetailData.setOrderType(NetUtil.getOrderTypeByIs(getOrderTypeParams()));
        orderDetailData.setOrderID(order_sn);
        orderDetailData.setOrderState(NetUtil.getMyOrderState(o_status));
        orderDetailData.setDetailBeen(getDetailBeanList(false));
        orderDetailData.setProductAmount(NumberUtil.getDoubleFromString(total_price));
        orderDetailData.setDeliveryMoney(NumberUtil.getDoubleFromString(delivery_fee));
        // The offset is a sum of four discount sources; see getOffsetMoney for a worked example.
        orderDetailData.setOffsetMoney(getOffsetMoney());
        orderDetailData.setProductSumMoney(NumberUtil.getDoubleFromString(total_amount));
        orderDetailData.setPayMoney(getPayMoney());
        orderDetailData.setBuyerRemark(getBuyerRemark());
        orderDetailData.setReceiveName(getReceiveName());
        orderDetailData.setReceivePhoneNum(getReceivePhone());
        orderDetailData.setReceiveAddress(getReceiveAddress());
        orderDetailData.setBuyName(nickname);
        orderDetailData.setBuyPhoneNum(mobile);
        orderDetailData.setBuyTime(TimeUtils.getStrTime(create_time,dateFormat));
        orderDetailData.setPayWay(payment_type_text);
        orderDetailData.setPayTime(TimeUtils.getStrTime(payment_time,dateFormat));
        orderDetailData.setSellerRemark(getSellerMemo());
        orderDetailData.setBackMoney(getBackMoney());
        orderDetailData.setApplyTime(getApplyTime());
        orderDetailData.setBackID(getBackId());
        // With no refund_info the state is "", so the backTime test below falls through to
        // getBackTime, which also yields "".
        String state = refund_info == null ? "" : refund_info.getRefund_status();
        // A refund status of "3" blanks the back time even though refund_info has an update time;
        // any other status, or a null status, keeps it.
        String backTime = state != null && state.equals("3") ? "" : getBackTime();
        orderDetailData.setBackTime(backTime);
        orderDetailData.setTabState(NetUtil.getMyState(o_status));
        orderDetailData.setShowBackInfo(refund_info != null);
        return orderDetailData;
    }

    /**
     * Builds the wholesale screen model. Unlike the ordinary path, the buyer name depends on the
     * user type, and it adds an owe label and a send time. It reads credit_status directly, so a
     * null credit_status throws here and again in getOrderTypeStr.
     */
    public WholeSaleOrderDetail getWholesaleOrderDetail() {
        WholeSaleOrderDetail detail = new WholeSaleOrderDetail();
        detail.setOrderID(order_sn);
        detail.setOrderType(getOrderTypeStr());
        // Credit status "0" takes state and label from o_status; otherwise a cancelled order
        // (o_status -1) is fixed to page 4 with the literal label, and any other order takes page
        // and label from the parsed credit status. For example, credit_status "2" with o_status 1
        // uses getPageByCreditStatus(2).
        if (credit_status.equals("0")) {
            detail.setOrderStatePage(NetUtil.getWholeSaleState(o_status));
            detail.setOrderState(NetUtil.getWholeSaleStr(o_status));
        } else {
            if (o_status == -1) {
                detail.setOrderStatePage(4);
                detail.setOrderState("交易取消");
            } else {
                detail.setOrderStatePage(NetUtil.getPageByCreditStatus(NumberUtil.getIntFromString(credit_status)));
                detail.setOrderState(NetUtil.getWholeSaleStrByCreditStatus(NumberUtil.getIntFromString(credit_status)));
            }
        }
        // true makes each product build its wholesale variant of OrderDetailBean.
        detail.setDetailBeen(getDetailBeanList(true));
        detail.setProductAmount(NumberUtil.getDoubleFromString(total_price));
        detail.setDeliveryMoney(NumberUtil.getDoubleFromString(delivery_fee));
        detail.setOffsetMoney(getOffsetMoney());
        detail.setProductSumMoney(NumberUtil.getDoubleFromString(total_amount));
        detail.setPayMoney(getPayMoney());
        detail.setReceiveName(getReceiveName());
        detail.setReceivePhoneNum(getReceivePhone());
        detail.setReceiveAddress(getReceiveAddress());
        detail.setBuyName(getBuyName());
        detail.setBuyPhoneNum(mobile);
        detail.setBuyTime(TimeUtils.getStrTime(create_time, dateFormat));
        detail.setPayWay(payment_type_text);
        detail.setPayTime(TimeUtils.getStrTime(payment_time, dateFormat));
        // Example: credit_status "4" gives the paid label and "0" gives an empty label; see
        // getOweState.
        detail.setOweState(getOweState());
        detail.setSendTime(TimeUtils.getStrTime(shipping_time, dateFormat));
        return detail;
    }
    /**
     * The first test is true only when credit_status is exactly "0" and o_status is 0 or -1, which
     * gives the unpaid label. Otherwise, a credit status that parses to 0 gives the full-payment
     * label, and any other value gives the credit-sale label. Example: "0" with o_status 2 skips
     * the first test and gets the full-payment label.
     */
    private String getOrderTypeStr() {
        String orderType;
        if ((credit_status.equals("0") && o_status == 0) || (o_status == -1 && credit_status.equals("0"))) {
            orderType = "未支付订单";
        } else if (NumberUtil.getIntFromString(credit_status) == 0) {
            orderType = "全额订单";
        } else {
            orderType = "赊销订单";
        }
        return orderType;
    }
    /**
     * A user type of 3 shows the buyer's nickname; every other type shows buyer_store_name.
     */
    private String getBuyName() {
        String buyName;
        if (Mall.getSuperApp().getUserType() == 3) {
            buyName = nickname;
        } else {
            buyName = buyer_store_name;
        }
        return buyName;
    }
    /**
     * Parses credit_status to an int: 1, 2 and 3 map to the unpaid label, 4 to the paid label, and
     * 0 or any other value to "".
     */
    private String getOweState() {
        int state = NumberUtil.getIntFromString(credit_status);
        if (state == 0) {
            return "";
        } else if (state == 1 || state == 2 || state == 3) {
            return "未付款";
        } else if (state == 4) {
            return "已付款";
        }
        return "";
    }

    /**
     * Seller memo comes from the delivery object; a null delivery yields "".
     */
    private String getSellerMemo() {
        return delivery == null ? "" : delivery.getMemo();
    }
    /**
     * These four refund readers each return "" or 0 when refund_info is null, so callers never
     * need their own null check.
     */
    private String getBackTime() {
        return refund_info == null ? "" : refund_info.getUpdate_time();
    }
    private String getBackId() {
        return refund_info == null ? "" : refund_info.getRefund_no();
    }
    private String getApplyTime() {
        return refund_info == null ? "" : refund_info.getCreate_time();
    }
    private double getBackMoney() {
        return refund_info == null ? 0 : refund_info.getAmount();
    }
    /**
     * Joins area and address with no separator; by Java string concatenation, a null part shows up
     * as the text "null".
     */
    private String getReceiveAddress() {
        return ship == null ? "" : ship.getShip_area() + ship.getShip_address();
    }
    /**
     * Prefers ship_mobile when it is non-null and non-empty, otherwise falls back to ship_phone,
     * which may itself be null.
     */
    private String getReceivePhone() {
        return ship == null ? "" : ship.getShip_mobile() != null && ship.getShip_mobile().length() != 0 ?
                ship.getShip_mobile() : ship.getShip_phone();
    }
    private String getReceiveName() {
        return ship == null ? "" : ship.getShip_uname();
    }
    private String getBuyerRemark() {
        return payment == null ? "" : payment.getMemo();
    }
    private double getPayMoney() {
        return payment == null ? 0 : payment.getPayment_amount();
    }
    /**
     * Adds the per-product discounts, the full-reduction from payment, the parsed voucher_amount
     * and the payment coupon. Example: products with discounts 1.5 and 0.5, manjian 10, voucher
     * "5" and coupon 3 give 2 + 10 + 5 + 3 = 20.0. With a null payment, only the product discounts
     * and the voucher count.
     */
    private double getOffsetMoney() {
        double num_offset = getNumOffset();
        double baleOffset = getFullSub();
        double cardPayOffset = NumberUtil.getDoubleFromString(voucher_amount);
        double ticketPayOffset = getTicketPayOffset();
        return num_offset + baleOffset + cardPayOffset + ticketPayOffset;
    }
    private double getFullSub() {
        return payment == null ? 0 : payment.getManjian();
    }
    private double getTicketPayOffset() {
        return payment == null ? 0 : payment.getCoupon_amount();
    }
    /**
     * Sums getFugou_dis_price over every product; a null item list, null products or an empty list
     * give 0.
     */
    private double getNumOffset() {
        double num_offset = 0;
        if (itemList != null && itemList.getProducts() != null && itemList.getProducts().size() != 0) {
            List<NetDetailProduct> netDetailProducts = itemList.getProducts();
            for (NetDetailProduct product : netDetailProducts) {
                num_offset = num_offset + product.getFugou_dis_price();
            }
        }
        return num_offset;
    }
    /**
     * Never returns null: with no item list or no products it returns an empty list, and otherwise
     * it returns one bean per product in list order, built with the given wholesale flag.
     */
    private List<OrderDetailBean> getDetailBeanList(boolean isWholesale) {
        List<OrderDetailBean> orderDetailBeen = null;
        if (itemList != null && itemList.getProducts() != null && itemList.getProducts().size() != 0) {
            orderDetailBeen = new ArrayList<>();
            List<NetDetailProduct> netDetailProducts = itemList.getProducts();
            for (int i = 0; i < netDetailProducts.size(); i++) {
                orderDetailBeen.add(netDetailProducts.get(i).getOrderDetailBean(isWholesale));
            }
        } else {
            orderDetailBeen = new ArrayList<>();
        }
        return orderDetailBeen;
    }
    /**
     * Each flag string goes through NumberUtil.getIntFromString, so the result depends on how that
     * utility parses null or non-numeric text.
     */
    private OrderTypeParams getOrderTypeParams() {
        OrderTypeParams params = new OrderTypeParams();
        params.setIscommon(NumberUtil.getIntFromString(iscommon));
        params.setIsgroup(NumberUtil.getIntFromString(isgroup));
        params.setIspromote(NumberUtil.getIntFromString(ispromote));
        params.setIssdp(NumberUtil.getIntFromString(issdp));
        params.setIswholesale(NumberUtil.getIntFromString(iswholesale));
        return params;
    }

}
