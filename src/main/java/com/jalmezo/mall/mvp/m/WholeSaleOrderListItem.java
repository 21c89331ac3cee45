/*
 * One row of the wholesale order list, holding a single product of an order, so an order with
 * several products takes several rows that share orderid. It only holds values: the list screen
 * fills it through the setters and reads it back through the getters, with nothing computed here.
 * The page field records which page of results the row came from.
 */
package com.jalmezo.mall.mvp.m;

/**
 * 批发订单列表的一行（一个商品）：orderid 为订单号，orderType 为规格，payState -1 无/1 未还款/2 已还款，orderStatus 为页签 0-4，orderState 1 全额/2 赊销，page 为所在页
 */
public class WholeSaleOrderListItem {
    /**
     * Row id, kept apart from orderid because one order can span several product rows.
     */
    private String id;
    private String orderid;
    private String imgUrl;
    private String title;
    private String orderType;
    private String store_name;
    /**
     * Both amounts start at 0.0 until set, so an unfilled row shows zero money rather than
     * failing.
     */
    private double money;
    private double totalAmount;
    /**
     * An int defaults to 0, which is none of the documented values -1, 1 or 2, so a row built
     * without this setter matches no pay state.
     */
    private int payState;
    private int productCount;
    private int totalCount;
    /**
     * The tab index, 0 to 4, that this row belongs to.
     */
    private int orderStatus;
    /**
     * Like payState, this starts at 0, which is neither 1 nor 2.
     */
    private int orderState;
    /**
     * The results page the row was loaded on, so one page can be located or reloaded without
     * touching rows from other pages.
     */
    private int page;
    /**
     * The three flags start false, so a new row is not in edit mode, cannot confirm a return and
     * is not selected until a setter says otherwise.
     */
    private boolean edit;
    private boolean canSureBack;
    private boolean hasSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isCanSureBack() {
        return canSureBack;
    }

    public void setCanSureBack(boolean canSureBack) {
        this.canSureBack = canSureBack;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }
}
