/*
 * Represents one row of the price-edit list as plain fields with no logic or validation.
 */
package com.jalmezo.mall.mvp.m;

/**
 * 修改价格列表的一行。
 */
public class OrderEditMoneyBean
{
    private String imgUrl;//商品图片
    private String productTitle;//商品标题
    private String productType;//型号
    private double shopPrice;//原价
    /**
     * Starts at 0.0 and is not copied from shopPrice, so a row whose editPrice is never set reads
     * 0.0 rather than the original price of, say, 50.0.
     */
    private double editPrice;//修改后的价格
    /**
     * Used only as data here; no total such as editPrice times productNum is kept.
     */
    private int productNum;//购买数量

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

    public double getShopPrice()
    {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice)
    {
        this.shopPrice = shopPrice;
    }

    public double getEditPrice()
    {
        return editPrice;
    }

    public void setEditPrice(double editPrice)
    {
        this.editPrice = editPrice;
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
