package com.jalmezo.mall.mvp.m;

//售卖的区域
public class SellArea {
}
