/*
 * Holds an order's payment record as plain get/set properties. It covers amounts from the coupon,
 * stored-value card, wallet, score, manjian, member discount and voucher, along with ids, payment
 * serials, type, status and timestamps. Every setter only stores its argument and every getter
 * only returns it, with no checks or derived values. The one piece of logic is
 * getPaymentReturnObj, which turns the raw payment_return text into a NetOrderDetailPaymentReturn
 * through Gson each time it is called.
 */
package com.jalmezo.mall.bean.response;

import com.google.gson.Gson;

public class NetOrderDetailPayment {
    //领取 购物券金额
    private double coupon_amount;

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    //是否使用储值卡 1代表使用，2代表未使用
    private int is_use_card;

    /**
     * Returns the raw int code. A value that was never set stays 0, which is neither 1 nor 2, so a
     * test for == 1 and a test for != 2 disagree on it.
     */
    public int getIs_use_card() {
        return is_use_card;
    }

    public void setIs_use_card(int is_use_card) {
        this.is_use_card = is_use_card;
    }

    //储值卡ID
    private String card_id;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    //是否使用钱包  1代表使用，2代表未使用
    private int is_use_finance;

    /**
     * Same int coding as is_use_card. An unset value reads 0, which matches neither the 1 nor the
     * 2 code.
     */
    public int getIs_use_finance() {
        return is_use_finance;
    }

    public void setIs_use_finance(int is_use_finance) {
        this.is_use_finance = is_use_finance;
    }

    //钱包使用金额
    private double finance_amount;

    public double getFinance_amount() {
        return finance_amount;
    }

    public void setFinance_amount(double finance_amount) {
        this.finance_amount = finance_amount;
    }

    /**
     * An int flag that defaults to 0 when never set. It is kept apart from coupon_id and
     * coupon_amount, and none of the three is checked against the others.
     */
    private int is_use_coupon;

    public int getIs_use_coupon() {
        return is_use_coupon;
    }

    public void setIs_use_coupon(int is_use_coupon) {
        this.is_use_coupon = is_use_coupon;
    }

    //  购物券id
    private String coupon_id;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    private double card_amount;

    /**
     * Stored as set; nothing here ties it to is_use_card or card_id, so a nonzero amount can sit
     * beside a 2 flag.
     */
    public double getCard_amount() {
        return card_amount;
    }

    public void setCard_amount(double card_amount) {
        this.card_amount = card_amount;
    }

    private double manjian;

    public double getManjian() {
        return manjian;
    }

    public void setManjian(double manjian) {
        this.manjian = manjian;
    }

    private int use_score;

    /**
     * use_score is an int, while score_amount beside it is a double; neither is computed from the
     * other.
     */
    public int getUse_score() {
        return use_score;
    }

    public void setUse_score(int use_score) {
        this.use_score = use_score;
    }

    private double score_amount;

    public double getScore_amount() {
        return score_amount;
    }

    public void setScore_amount(double score_amount) {
        this.score_amount = score_amount;
    }

    private String create_time;

    /**
     * Both timestamps stay as raw strings; this class does no date parsing or format checking.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    //    "status": "1",
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private String delivery_data;

    public String getDelivery_data() {
        return delivery_data;
    }

    public void setDelivery_data(String delivery_data) {
        this.delivery_data = delivery_data;
    }

    //    "member_discount": "4.0",
    private double member_discount;

    /**
     * A double, although the sample above shows it as text "4.0".
     */
    public double getMember_discount() {
        return member_discount;
    }

    public void setMember_discount(double member_discount) {
        this.member_discount = member_discount;
    }

    //    "is_use_voucher": "2",
    private String is_use_voucher;

    /**
     * Unlike the card and wallet flags, this flag is a String, so it must be compared with equals
     * on text such as "2", not with == on a number.
     */
    public String getIs_use_voucher() {
        return is_use_voucher;
    }

    public void setIs_use_voucher(String is_use_voucher) {
        this.is_use_voucher = is_use_voucher;
    }

    //    "voucher_ids": "0",
    private String voucher_ids;

    /**
     * Returned exactly as received, for example "0"; no splitting into separate ids happens here.
     */
    public String getVoucher_ids() {
        return voucher_ids;
    }

    public void setVoucher_ids(String voucher_ids) {
        this.voucher_ids = voucher_ids;
    }

    //                "voucher_amount": "0.00",
    private String voucher_amount;

    /**
     * Kept as text such as "0.00", unlike payment_amount, so any arithmetic needs a parse such as
     * Double.parseDouble first.
     */
    public String getVoucher_amount() {
        return voucher_amount;
    }

    public void setVoucher_amount(String voucher_amount) {
        this.voucher_amount = voucher_amount;
    }

    //                "payment_return": "",
    private String payment_return;

    public String getPayment_return() {
        return payment_return;
    }

    public void setPayment_return(String payment_return) {
        this.payment_return = payment_return;
    }

    /**
     * Returns null when payment_return is null or has length 0. Otherwise it strips the text and
     * has a new Gson parse it as NetOrderDetailPaymentReturn. The result is not cached, so each
     * call parses again and returns a fresh object.
     */
    public NetOrderDetailPaymentReturn getPaymentReturnObj() {
        if (payment_return == null || payment_return.length() == 0) {
            return null;
        }
        // The Java literal "\\\\" is the regex for a single backslash, so text like {\"a\":\"b\"}
        // becomes {"a":"b"}. Every backslash is removed, including any inside a value.
        String text = payment_return.replaceAll("\\\\", "");
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException when the stripped text is not valid JSON for the target
        // type. Nothing in this method catches it.
        return gson.fromJson(text, NetOrderDetailPaymentReturn.class);
    }

    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String union_id;

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    private String payment_sn;

    public String getPayment_sn() {
        return payment_sn;
    }

    public void setPayment_sn(String payment_sn) {
        this.payment_sn = payment_sn;
    }

    //    "payment_second_sn": "",
    private String payment_second_sn;

    public String getPayment_second_sn() {
        return payment_second_sn;
    }

    public void setPayment_second_sn(String payment_second_sn) {
        this.payment_second_sn = payment_second_sn;
    }

    //    "payment_type": "2",
    private String payment_type;

    public String getPayment_type() {
        return payment_type;
    }

    /**
     * payment_type is text (sample "2") while payment_status is an int, so the two are read and
     * compared differently.
     */
    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    //    "payment_type_changed": "",
    private String payment_type_changed;

    public String getPayment_type_changed() {
        return payment_type_changed;
    }

    public void setPayment_type_changed(String payment_type_changed) {
        this.payment_type_changed = payment_type_changed;
    }

    //    "payment_amount": "100.00",
    private double payment_amount;

    /**
     * Kept as a double; the sample "100.00" shows the value as text.
     */
    public double getPayment_amount() {
        return payment_amount;
    }

    public void setPayment_amount(double payment_amount) {
        this.payment_amount = payment_amount;
    }

    //    "payment_account": "",
    private String payment_account;

    public String getPayment_account() {
        return payment_account;
    }

    public void setPayment_account(String payment_account) {
        this.payment_account = payment_account;
    }

    //    "payment_bank": "",
    private String payment_bank;

    public String getPayment_bank() {
        return payment_bank;
    }

    public void setPayment_bank(String payment_bank) {
        this.payment_bank = payment_bank;
    }

    //    "payment_status": "1"
    private int payment_status;

    public int getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

}
