/*
 * Stores one cart line as mutable fields. Nothing is derived, so a line total, for example money
 * 12.5 times num 2 giving 25.0, has to be computed by the caller. Selection is kept in two
 * independent flags, and this class never keeps selectItem and selectAllInShop consistent across
 * the rows of one shop.
 */
package com.jalmezo.mall.bean.view;

/**
 * 购物车列表的一行（也以 JSON 传给确认订单页）
 */
public class ItemCart {

    private String id;//商品id
    private String shopNo;//店铺id
    private String shopName;//店铺名
    private String imgUrl;//商品图片
    private String title;//商品名
    private String type;//规格
    private String code;//组合规格code
    /**
     * A double, so sums of several prices can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double money;//单价
    /**
     * Starts at 0; no minimum or stock limit is enforced by setNum.
     */
    private int num;//数量
    private boolean promote;//是否促销
    private boolean selectItem;//是否选中该商品
    /**
     * Set per row, so every row of a shop must be updated to keep the shop-level choice the same
     * on each.
     */
    private boolean selectAllInShop;//是否选中整个店铺

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopNo() {
        return shopNo;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isPromote() {
        return promote;
    }

    public void setPromote(boolean promote) {
        this.promote = promote;
    }

    public boolean isSelectItem() {
        return selectItem;
    }

    public void setSelectItem(boolean selectItem) {
        this.selectItem = selectItem;
    }

    public boolean isSelectAllInShop() {
        return selectAllInShop;
    }

    public void setSelectAllInShop(boolean selectAllInShop) {
        this.selectAllInShop = selectAllInShop;
    }
}
