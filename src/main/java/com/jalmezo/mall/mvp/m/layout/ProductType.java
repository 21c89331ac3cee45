/*
 * Pairs an order-category code with its Chinese display label, and keeps one shared list of all
 * six categories that is built the first time it is asked for. Callers read the codes through the
 * constants and get the list from getProductTypes.
 */
package com.jalmezo.mall.mvp.m.layout;

import java.util.ArrayList;
import java.util.List;

public class ProductType {
    public static final String COMMON = "common";//普通订单
    public static final String SDP = "sdp";//sdp分销订单
    public static final String PROMOTE = "promote";//推广订单
    public static final String WHOLESALE = "wholesale";//批发订单
    public static final String GROUP = "group";//团购订单
    public static final String ALL = "";//所有订单

    private String code;
    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every caller gets this same list instance, so anything a caller adds to it or removes from
     * it shows up in later calls.
     */
    private static List<ProductType> productTypes = new ArrayList<>();

    public static List<ProductType> getProductTypes() {
        // The list is filled only while it is empty. The first call adds six entries, and later
        // calls return them with no further work.
        if(productTypes.size()==0){
            initProductTypes();
        }
        return productTypes;
    }

    /**
     * The order of the adds sets the display order: ALL first, then COMMON, SDP, PROMOTE,
     * WHOLESALE and GROUP. Each entry is a new object, so reusing the local variable leaves
     * earlier entries unchanged.
     */
    private static void initProductTypes(){
        ProductType productType = new ProductType();
        productType.setCode(ALL);
        productType.setType("全部");
        productTypes.add(productType);

        productType = new ProductType();
        productType.setCode(COMMON);
        productType.setType("普通订单");
        productTypes.add(productType);

        productType = new ProductType();
        productType.setCode(SDP);
        productType.setType("分销订单");
        productTypes.add(productType);

        productType = new ProductType();
        productType.setCode(PROMOTE);
        productType.setType("推广订单");
        productTypes.add(productType);

        productType = new ProductType();
        productType.setCode(WHOLESALE);
        productType.setType("批发订单");
        productTypes.add(productType);

        productType = new ProductType();
        productType.setCode(GROUP);
        productType.setType("团购订单");
        productTypes.add(productType);
    }
}
