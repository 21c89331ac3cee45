/*
 * Carries a wholesale order's detail fields together with screen state: the page that shows the
 * order status, the current tab and whether the refund button shows. getDetailData copies part of
 * this into a new OrderDetailData. Fields hold exactly what the setters received; no amount is
 * computed or checked against another.
 */
package com.jalmezo.mall.mvp.m.layout;

import com.jalmezo.mall.mvp.m.OrderDetailBean;
import com.jalmezo.mall.mvp.m.OrderDetailData;

import java.util.List;

public class WholeSaleOrderDetail {
    //订单状态所在的页
    private int orderStatePage;

    /**
     * orderStatePage is an int that stays 0 until set. getDetailData does not copy it.
     */
    public int getOrderStatePage() {
        return orderStatePage;
    }

    public void setOrderStatePage(int orderStatePage) {
        this.orderStatePage = orderStatePage;
    }

    /**
     * Stays 0 until set, and getDetailData passes it through unchanged.
     */
    private int id;//订单详情ID
    private String orderType;//订单类型
    private String orderID;//订单编号
    private String orderState;//订单状态
    /**
     * The list reference is stored as given, and getDetailData hands the same list on. A change
     * made through either object is seen by both.
     */
    private List<OrderDetailBean> detailBeen;//产品列表
    /**
     * Kept as a double even though it is a count, and copied through getDetailData without change.
     */
    private double productAmount;//产品总数量
    private double deliveryMoney;//产品运费
    private double offsetMoney;//可抵扣金额
    /**
     * No amount field is derived from the others. With productSumMoney 100, deliveryMoney 10 and
     * offsetMoney 5, payMoney is still whatever was set, not 105.
     */
    private double productSumMoney;//产品总金额
    private double payMoney;//产品实付金额
    /**
     * oweState and sendTime are kept here only; getDetailData does not copy them.
     */
    private String oweState;//欠账状态
    private String sendTime;//发货时间
    private String receiveName;//收货人
    private String receivePhoneNum;//联系电话
    private String receiveAddress;//详细地址
    private String buyName;//下单人
    /**
     * buyPhoneNum is not copied by getDetailData, though receivePhoneNum is.
     */
    private String buyPhoneNum;//联系电话
    /**
     * buyTime and payWay are not copied into OrderDetailData either.
     */
    private String buyTime;//下单时间
    private String payWay;//付款方式

    //付款时间
    private String payTime;



    //当前的TAB页面
    private int tabState;

    //是否显示退款按钮
    private boolean showBackInfo;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public List<OrderDetailBean> getDetailBeen() {
        return detailBeen;
    }

    public void setDetailBeen(List<OrderDetailBean> detailBeen) {
        this.detailBeen = detailBeen;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public double getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(double deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public double getOffsetMoney() {
        return offsetMoney;
    }

    public void setOffsetMoney(double offsetMoney) {
        this.offsetMoney = offsetMoney;
    }

    public double getProductSumMoney() {
        return productSumMoney;
    }

    public void setProductSumMoney(double productSumMoney) {
        this.productSumMoney = productSumMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getOweState() {
        return oweState;
    }

    public void setOweState(String oweState) {
        this.oweState = oweState;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhoneNum() {
        return receivePhoneNum;
    }

    public void setReceivePhoneNum(String receivePhoneNum) {
        this.receivePhoneNum = receivePhoneNum;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getBuyName() {
        return buyName;
    }

    public void setBuyName(String buyName) {
        this.buyName = buyName;
    }

    public String getBuyPhoneNum() {
        return buyPhoneNum;
    }

    public void setBuyPhoneNum(String buyPhoneNum) {
        this.buyPhoneNum = buyPhoneNum;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getTabState() {
        return tabState;
    }

    public void setTabState(int tabState) {
        this.tabState = tabState;
    }

    /**
     * showBackInfo is never passed to OrderDetailData, so a consumer must read it from this
     * object.
     */
    public boolean isShowBackInfo() {
        return showBackInfo;
    }

    public void setShowBackInfo(boolean showBackInfo) {
        this.showBackInfo = showBackInfo;
    }
    /**
     * Each call builds a fresh OrderDetailData and copies sixteen fields into it. Numbers and
     * strings carry their current values, but the product list is shared. Fields set on this
     * object later do not reach an OrderDetailData built earlier.
     */
    public OrderDetailData getDetailData(){
        OrderDetailData orderDetailData = new OrderDetailData();
        orderDetailData.setId(id);
        orderDetailData.setOrderType(orderType);
        orderDetailData.setOrderID(orderID);
        orderDetailData.setOrderState(orderState);
        orderDetailData.setDetailBeen(detailBeen);
        orderDetailData.setProductAmount(productAmount);
        orderDetailData.setDeliveryMoney(deliveryMoney);
        orderDetailData.setOffsetMoney(offsetMoney);
        orderDetailData.setProductSumMoney(productSumMoney);
        orderDetailData.setPayMoney(payMoney);
        orderDetailData.setReceiveName(receiveName);
        orderDetailData.setReceivePhoneNum(receivePhoneNum);
        orderDetailData.setReceiveAddress(receiveAddress);
        orderDetailData.setBuyName(buyName);
        orderDetailData.setPayTime(payTime);
        // The tab state travels with the converted data, while orderStatePage and showBackInfo
        // stay behind.
        orderDetailData.setTabState(tabState);
        return orderDetailData;
    }
}
