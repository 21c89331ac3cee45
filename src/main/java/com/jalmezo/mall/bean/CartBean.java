package com.jalmezo.mall.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 购物车商品(表CART_BEAN)，一行由id(商品id)+code(规格)+userId(用户名)确定
 */
@Entity
public class CartBean {
    @Id(autoincrement = true)
    private Long cartId;
    private String id;          //商品id
    private String code;        //规格编码
    private String userId;      //用户名
    private String store_id;
    private String store_name;
    private String name;
    private String spc;         //规格
    private double price;
    private int num;
    private String imgUrl;
    private boolean isPromote;  //推广

    @Generated
    public CartBean(Long cartId, String id, String code, String userId, String store_id,
            String store_name, String name, String spc, double price, int num, String imgUrl,
            boolean isPromote) {
        this.cartId = cartId;
        this.id = id;
        this.code = code;
        this.userId = userId;
        this.store_id = store_id;
        this.store_name = store_name;
        this.name = name;
        this.spc = spc;
        this.price = price;
        this.num = num;
        this.imgUrl = imgUrl;
        this.isPromote = isPromote;
    }

    @Generated
    public CartBean() {
    }

    public Long getCartId() {
        return cartId;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpc() {
        return spc;
    }

    public void setSpc(String spc) {
        this.spc = spc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isPromote() {
        return isPromote;
    }

    public boolean getIsPromote() {
        return isPromote;
    }

    public void setIsPromote(boolean isPromote) {
        this.isPromote = isPromote;
    }
}
