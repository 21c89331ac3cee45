/*
 * Opens one encrypted greenDAO session on first use and hands out DAOs from it. getSession creates
 * local.db in the app's DB directory if it is missing, opens it through DBHelper with the PWD key,
 * and keeps the session in a static field. Each DAO getter caches its DAO from that session on its
 * first call.
 */
package com.jalmezo.mall.manager;

import com.jalmezo.mall.Mall;
import com.jalmezo.mall.db.CacheUserDao;
import com.jalmezo.mall.db.CartBeanDao;
import com.jalmezo.mall.db.DaoMaster;
import com.jalmezo.mall.db.DaoSession;
import com.jalmezo.mall.db.UserInfoDao;

import java.io.File;
import java.io.IOException;

public class DBManager {

	private static final String PWD = "DB_PASSWORD_PLACEHOLDER";
	private static final String DB_NAME = "local.db";
	private static DaoSession encryptedSession = null;
	private static CacheUserDao cacheUserDao = null;
	public static UserInfoDao userInfoDao = null;
	public static CartBeanDao cartBeanDao = null;

	public static DaoSession getSession() {
		if (encryptedSession == null) {
			File file = new File(Mall.getSuperApp().getDBDir(), DB_NAME);
			if (!file.exists()) {
				try {
					// A failed create is only printed, and DBHelper still opens the database by
					// name.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			DBHelper dbHelper = new DBHelper(Mall.getSuperContext(), DB_NAME, null);
			// The key is passed as a char array, and the same PWD has to be given each time this
			// file is opened.
			DaoMaster daoMaster = new DaoMaster(dbHelper.getEncryptedWritableDb(PWD.toCharArray()));
			encryptedSession = daoMaster.newSession();
		}
		return encryptedSession;
	}

	public static CacheUserDao getCacheUserDao() {
		if (cacheUserDao == null) {
			cacheUserDao = getSession().getCacheUserDao();
		}
		return cacheUserDao;
	}

	public static UserInfoDao getUserInfoDao() {
		if (userInfoDao == null) {
			userInfoDao = getSession().getUserInfoDao();
		}
		return userInfoDao;
	}

	public static CartBeanDao getCartBeanDao() {
		if (cartBeanDao == null) {
			cartBeanDao = getSession().getCartBeanDao();
		}
		return cartBeanDao;
	}
}
