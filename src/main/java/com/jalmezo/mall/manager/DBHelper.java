/*
 * Passes context, database name and cursor factory unchanged to greenDAO's generated OpenHelper,
 * adding no schema or upgrade logic.
 */
package com.jalmezo.mall.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalmezo.mall.db.DaoMaster;

/**
 * 数据库建表,由DBManager以加密方式打开
 */
public class DBHelper extends DaoMaster.OpenHelper {

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
