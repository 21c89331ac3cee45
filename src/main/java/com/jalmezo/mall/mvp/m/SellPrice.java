package com.jalmezo.mall.mvp.m;

//售卖的价格
public class SellPrice {
}
