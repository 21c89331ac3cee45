/*
 * One editable row of stock and price, holding plain values with no checks; the same row shape
 * serves both per-spec and per-product edits, told apart by idName.
 */
package com.jalmezo.mall.mvp.m;

//修改库存（价格）列表的一行
public class EditStoreBean {
    private String productType;//规格说明（html）
    private int storeNum;//库存
    private double price;//价格
    /**
     * Whether this is a spec id or a product id follows from idName, so the two must be set
     * together.
     */
    private String id;//规格id或商品id
    private String idName;//id列的表头，"spc"表示按规格修改

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }
}
