package com.jalmezo.mall.mvp.m.layout;

/**
 * 左侧菜单的大分类
 */
public class LeftMenuBigTypeBean {
}
