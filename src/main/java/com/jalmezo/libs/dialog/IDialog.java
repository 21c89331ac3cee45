package com.jalmezo.libs.dialog;

import android.content.Context;

import com.jalmezo.libs.dialog.model.BaseModel;

/**
 * 公共对话框接口 定义规范
 */
public interface IDialog<T extends BaseModel> {
    /**
     * 创建一个不需要数据初始化的对话框
     */
    public void create(Context mContext, int layoutId);

    /**
     * 创建一个需要数据初始化的对话框
     */
    public void create(Context mContext, T t, int layoutId);

    /**
     * 按回退键是否能取消
     */
    public void canCancel(boolean flag);

    /**
     * 显示对话框
     */
    public void show();

    /**
     * 隐藏
     */
    public void dismiss();

}
