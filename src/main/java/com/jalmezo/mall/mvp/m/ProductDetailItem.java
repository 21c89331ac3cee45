/*
 * Describes one product for the detail screen: its id, names, prices, stock and sales counts, type
 * and description, plus lists of image URLs, rules, sell prices, sell areas and scales. Each list
 * field is created once and never reassigned. Its setter clears that list and copies the given
 * elements in, so a getter always returns the same live list object, and later changes to the list
 * passed in do not reach this item.
 */
package com.jalmezo.mall.mvp.m;

import java.util.ArrayList;
import java.util.List;

//商品
public class ProductDetailItem
{
    /**
     * id, imgUrl, productName and productPosition start as empty strings; tag, typeBig, typeSmall,
     * storeType, productDescription and sellWay start as null.
     */
    private String id = "";//商品id
    private String imgUrl = "";//商品展示图
    private String productName = "";//商品名
    private String tag;
    /**
     * Prices, weight, store and sell default to zero, and no accessor checks their sign or range.
     */
    private double myPrice = 0;//我的售价
    private double otherPrice;
    private int store;//库存
    private int sell;//销量
    /**
     * Every list field starts empty rather than null, so callers can iterate over it before any
     * setter runs.
     */
    private List<String> otherImgUrls = new ArrayList<>();//商品其他的展示图
    private String typeBig;//商品的类型
    private String typeSmall;
    private String storeType;//商品的生产方式
    private String productDescription;//商品的描述
    private double weight;//商品的重量
    private List<ProductRules> rules = new ArrayList<>();//商品的规则
    private List<SellPrice> sellPrices = new ArrayList<>();//售卖的价格
    private List<SellArea> sellAreas = new ArrayList<>();//售卖的区域
    private List<String> recommandPosition = new ArrayList<>();//推荐花型
    private String productPosition = "";//产品花型
    private List<String> sellScale = new ArrayList<>();//起卖规格
    private boolean isTop;//商品是否置顶
    private String sellWay;//售卖方式
    private List<String> describeImgUrls = new ArrayList<>();//描述图

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public List<String> getDescribeImgUrls()
    {
        return describeImgUrls;
    }

    public void setDescribeImgUrls(List<String> describeImgUrls)
    {
        // Clearing first makes this a replace, not an append. The argument must be non-null, since
        // addAll on null throws NullPointerException. It must also not be the list returned by
        // getDescribeImgUrls: clear would empty it first, nothing would be copied back, and the
        // list would end up empty.
        this.describeImgUrls.clear();
        this.describeImgUrls.addAll(describeImgUrls);
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public double getMyPrice()
    {
        return myPrice;
    }

    public void setMyPrice(double myPrice)
    {
        this.myPrice = myPrice;
    }

    public int getStore()
    {
        return store;
    }

    public void setStore(int store)
    {
        this.store = store;
    }

    public int getSell()
    {
        return sell;
    }

    public void setSell(int sell)
    {
        this.sell = sell;
    }

    public List<String> getOtherImgUrls()
    {
        return otherImgUrls;
    }

    public void setOtherImgUrls(List<String> otherImgUrls)
    {
        // Same replace rule as setDescribeImgUrls: the argument must be non-null, and passing
        // getOtherImgUrls() itself leaves the list empty.
        this.otherImgUrls.clear();
        this.otherImgUrls.addAll(otherImgUrls);
    }

    public String getTypeBig()
    {
        return typeBig;
    }

    public void setTypeBig(String typeBig)
    {
        this.typeBig = typeBig;
    }

    public String getTypeSmall()
    {
        return typeSmall;
    }

    public void setTypeSmall(String typeSmall)
    {
        this.typeSmall = typeSmall;
    }

    public String getStoreType()
    {
        return storeType;
    }

    public void setStoreType(String storeType)
    {
        this.storeType = storeType;
    }

    public String getProductDescription()
    {
        return productDescription;
    }

    public void setProductDescription(String productDescription)
    {
        this.productDescription = productDescription;
    }

    public double getWeight()
    {
        return weight;
    }

    public void setWeight(double weight)
    {
        this.weight = weight;
    }

    public double getOtherPrice()
    {
        return otherPrice;
    }

    public void setOtherPrice(double otherPrice)
    {
        this.otherPrice = otherPrice;
    }

    public List<ProductRules> getRules()
    {
        return rules;
    }

    public void setRules(List<ProductRules> rules)
    {
        // Only references to the ProductRules objects are copied, not the objects themselves, so
        // editing a rule through the caller's list still changes this item's rules.
        this.rules.clear();
        this.rules.addAll(rules);
    }

    public List<SellPrice> getSellPrices()
    {
        return sellPrices;
    }

    public void setSellPrices(List<SellPrice> sellPrices)
    {
        this.sellPrices.clear();
        this.sellPrices.addAll(sellPrices);
    }

    public List<SellArea> getSellAreas()
    {
        return sellAreas;
    }

    public void setSellAreas(List<SellArea> sellAreas)
    {
        this.sellAreas.clear();
        this.sellAreas.addAll(sellAreas);
    }

    public List<String> getRecommandPosition()
    {
        return recommandPosition;
    }

    public void setRecommandPosition(List<String> recommandPosition)
    {
        this.recommandPosition.clear();
        this.recommandPosition.addAll(recommandPosition);
    }

    public String getProductPosition()
    {
        return productPosition;
    }

    public void setProductPosition(String productPosition)
    {
        this.productPosition = productPosition;
    }

    public boolean isTop()
    {
        return isTop;
    }

    public void setTop(boolean top)
    {
        isTop = top;
    }

    public String getSellWay()
    {
        return sellWay;
    }

    public void setSellWay(String sellWay)
    {
        this.sellWay = sellWay;
    }

    public List<String> getSellScale()
    {
        return sellScale;
    }

    public void setSellScale(List<String> sellScale)
    {
        // Same clear-then-copy rule as the other list setters.
        this.sellScale.clear();
        this.sellScale.addAll(sellScale);
    }
}
