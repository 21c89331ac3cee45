package com.jalmezo.mall.mvp.m;

//商品的规则
public class ProductRules {
}
