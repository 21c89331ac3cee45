/*
 * Wraps one SharedPreferences file. The factories pick the default file or a named private one
 * from the application context, and the set overloads queue writes on one lazily created Editor
 * that commit writes synchronously. Getters read straight from the preferences, so values set but
 * not yet committed are not visible to them.
 */
package com.jalmezo.libs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalmezo.libs.AppUtils;

/**
 * SharedPreferences封装，set可链式调用，最后commit
 */
public class ShareUtils {
    private SharedPreferences sp;
    /**
     * Created on the first write and kept, so a chain of set calls lands in a single batch.
     */
    private SharedPreferences.Editor editor;

    private ShareUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * 默认存储文件
     */
    public static ShareUtils resetShare() {
        return new ShareUtils(PreferenceManager.getDefaultSharedPreferences(AppUtils.getSuperContext()));
    }

    public static ShareUtils resetShare(String name) {
        return new ShareUtils(AppUtils.getSuperContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = sp.edit();
        }
        return editor;
    }

    public ShareUtils set(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    public ShareUtils set(String key, long value) {
        getEditor().putLong(key, value);
        return this;
    }

    public ShareUtils set(String key, int value) {
        getEditor().putInt(key, value);
        return this;
    }

    public ShareUtils set(String key, String value) {
        getEditor().putString(key, value);
        return this;
    }

    public boolean commit() {
        // Writes on the calling thread and returns whether the write succeeded.
        return getEditor().commit();
    }

    public void clear() {
        // Unlike set, this commits at once, together with anything already queued on the same
        // editor.
        getEditor().clear().commit();
    }

    /**
     * Missing keys give false, 0 or "" unless the overload takes a default.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
