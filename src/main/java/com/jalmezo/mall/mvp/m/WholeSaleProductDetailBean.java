/*
 * Data for the wholesale product detail screen: the product's own price, stock and images, plus
 * its specification groups and the price and stock of each combination of them. A FlowTag in tags
 * is one group of choices, and a TagCombineResult in results is one combination, found by joining
 * the codes of the chosen SingleTags with "-", for example "11-21".
 */
package com.jalmezo.mall.mvp.m;

import com.jalmezo.mall.view.flowtag.FlowTag;
import com.jalmezo.mall.view.flowtag.TagCombineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 批发商品详情页显示的数据
 */
public class WholeSaleProductDetailBean
{
    private String id;//商品id
    private String name;//商品名
    /**
     * Product-level price and stock, as opposed to the per-combination values held in results.
     */
    private double price;//单价
    private int stock;//库存
    private int sellNum;//销量
    private String imgUrl;//缩略图
    /**
     * The list fields start as empty lists, so their getters return non-null lists unless a setter
     * passes null.
     */
    private List<String> imgUrls = new ArrayList<>();//商品图片
    private String storeId;//店铺id
    private String storeName;//店铺名
    private boolean promote;//是否促销
    private List<FlowTag> tags = new ArrayList<>();//各类规格
    /**
     * Looked up by joined code: with tag codes 11 and 21 chosen in that group order, the entry
     * with code "11-21" gives that combination's price and num.
     */
    private List<TagCombineResult> results = new ArrayList<>();//组合规格的价格和库存

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public int getStock()
    {
        return stock;
    }

    public void setStock(int stock)
    {
        this.stock = stock;
    }

    public int getSellNum()
    {
        return sellNum;
    }

    public void setSellNum(int sellNum)
    {
        this.sellNum = sellNum;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public List<String> getImgUrls()
    {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls)
    {
        // The list setters keep the caller's list object itself, so later changes to that list
        // show up here too.
        this.imgUrls = imgUrls;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public String getStoreName()
    {
        return storeName;
    }

    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public boolean isPromote()
    {
        return promote;
    }

    public void setPromote(boolean promote)
    {
        this.promote = promote;
    }

    public List<FlowTag> getTags()
    {
        return tags;
    }

    public void setTags(List<FlowTag> tags)
    {
        this.tags = tags;
    }

    public List<TagCombineResult> getResults()
    {
        return results;
    }

    public void setResults(List<TagCombineResult> results)
    {
        this.results = results;
    }
}
