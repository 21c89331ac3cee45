/*
 * Holds one purchased product of an order detail as plain fields with no logic; only productType
 * has a non-null default.
 */
package com.jalmezo.mall.mvp.m;

/**
 * 订单详情里的一件商品。
 */
public class OrderDetailBean
{
    private String productId;//商品id
    private String imgUrl;//商品图片
    private String productTitle;//商品标题
    /**
     * Initialised so getProductType returns non-null until setProductType(null) is called; the
     * other strings start null.
     */
    private String productType = "";//规格
    /**
     * Two separate prices; no line total is derived, so shopMoney 30.0 with productNum 2 gives
     * 60.0 only if the caller multiplies.
     */
    private double shopMoney;//店面价格
    private double averageMoney;//参考价格
    private int productNum;//购买数量

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getProductTitle()
    {
        return productTitle;
    }

    public void setProductTitle(String productTitle)
    {
        this.productTitle = productTitle;
    }

    public String getProductType()
    {
        return productType;
    }

    public void setProductType(String productType)
    {
        this.productType = productType;
    }

    public double getShopMoney()
    {
        return shopMoney;
    }

    public void setShopMoney(double shopMoney)
    {
        this.shopMoney = shopMoney;
    }

    public double getAverageMoney()
    {
        return averageMoney;
    }

    public void setAverageMoney(double averageMoney)
    {
        this.averageMoney = averageMoney;
    }

    public int getProductNum()
    {
        return productNum;
    }

    public void setProductNum(int productNum)
    {
        this.productNum = productNum;
    }
}
