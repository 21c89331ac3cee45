/*
 * Holds one product row of the product center and is Serializable, so it can be passed whole.
 * Besides product data, it carries the row's checkbox visibility and checked state, which are
 * serialized with it because they are not transient.
 */
package com.jalmezo.mall.mvp.m;

import java.io.Serializable;

public class ProductCenterBean implements Serializable
{

    private String id; //商品id
    private String name;//名字
    private String intro;//简介/描述
    private int stock;//商品库存
    /**
     * Two accessor pairs, getBugNum/setBugNum and getBuyNum/setBuyNum, read and write this same
     * field.
     */
    private int bugNum;//商品销量
    private double price;//单价
    private boolean isUp;//商品是否上下架
    private boolean isPromote;//商品是否被推荐

    /**
     * Both checkbox flags default to false and are independent: setting checkedCheckBox does not
     * show the box, and hiding the box does not uncheck it.
     */
    private boolean showCheckBox;//是否显示CheckBox
    private boolean checkedCheckBox;//是否选中该CheckBox

    public boolean isPromote()
    {
        return isPromote;
    }

    public void setPromote(boolean promote)
    {
        isPromote = promote;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getBugNum()
    {
        return bugNum;
    }

    public void setBugNum(int bugNum)
    {
        this.bugNum = bugNum;
    }

    public boolean isUp()
    {
        return isUp;
    }

    public void setUp(boolean up)
    {
        isUp = up;
    }

    public boolean isCheckedCheckBox()
    {
        return checkedCheckBox;
    }

    public void setCheckedCheckBox(boolean checkedCheckBox)
    {
        this.checkedCheckBox = checkedCheckBox;
    }

    public boolean isShowCheckBox()
    {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox)
    {
        this.showCheckBox = showCheckBox;
    }

    public String getName()
    {
        return name;

    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getIntro()
    {
        return intro;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }

    public int getStock()
    {
        return stock;
    }

    public void setStock(int stock)
    {
        this.stock = stock;
    }

    /**
     * Same field as getBugNum, so a value set through setBugNum is returned here, and the reverse.
     */
    public int getBuyNum()
    {
        return bugNum;
    }

    public void setBuyNum(int bugNum)
    {
        this.bugNum = bugNum;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }
}
