package com.jalmezo.mall.bean.response;

/**
 * 版本信息，字段同UpdateData
 */
public class NetVersion extends UpdateData {
}
