package com.jalmezo.mall.mvp.m.layout;

/**
 * 左侧菜单的小分类
 */
public class LeftMenuSmallTypeBean {
}
