/*
 * Creates an empty string ArrayAdapter that draws each entry with the given layout resource.
 */
package com.jalmezo.mall.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 分类下拉框的文字适配器
 */
public class SpinnerTextAdapter extends ArrayAdapter<String> {

    public SpinnerTextAdapter(Context context, int resource) {
        super(context, resource);
    }
}
