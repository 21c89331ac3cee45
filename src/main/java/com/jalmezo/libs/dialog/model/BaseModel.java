package com.jalmezo.libs.dialog.model;

/**
 * 对话框数据Model基类
 */
public class BaseModel {
}
