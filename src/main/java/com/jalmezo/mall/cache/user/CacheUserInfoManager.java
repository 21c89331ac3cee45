/*
 * Static facade for the stored user profile. Calls reach a lazily created singleton whose
 * UserInfoDBCache is set to single-object mode, so a lookup takes the first stored row rather than
 * matching a name. Reads and clears pass a blank placeholder UserInfo, and in single mode
 * UserInfoDBCache.getObjectInDB ignores that bean's name.
 */
package com.jalmezo.mall.cache.user;

import com.jalmezo.mall.bean.UserInfo;
import com.jalmezo.mall.cache.DBCache;

/**
 * 用户信息存储和获取
 */

public class CacheUserInfoManager {
    /**
     * An empty placeholder bean, handed to getCache and clearCache as the key object.
     */
    private UserInfo mUserInfo = new UserInfo();
    static private CacheUserInfoManager mCacheUserInfoManager;
    private DBCache<UserInfo> dbCacheUserInfo;

    private CacheUserInfoManager() {
    }

    static private CacheUserInfoManager getInstance() {
        if (mCacheUserInfoManager == null) {
            mCacheUserInfoManager = new CacheUserInfoManager();
        }
        return mCacheUserInfoManager;
    }

    static public void setUserInfo(UserInfo mUserInfo) {
        getInstance().getDBCache().saveObjInCache(mUserInfo);
    }

    /***
     * 获取用户信息DB cache数据
     * @return
     */
    static public UserInfo getUserInfo() {
        return getInstance().getDBCache().getCache(getInstance().mUserInfo);
    }

    private DBCache<UserInfo> getDBCache() {
        if (dbCacheUserInfo == null) {
            dbCacheUserInfo = new UserInfoDBCache();
            // True makes getUserInDB return the first USER_INFO row whatever name is passed, so
            // one profile is treated as current.
            dbCacheUserInfo.setObjSingle(true);
            dbCacheUserInfo.setCleanOverDueTime(false);
        }
        return dbCacheUserInfo;
    }

    /**
     * 清除用户信息
     */
    static public void clearUserInfo() {
        getInstance().getDBCache().clearCache(getInstance().mUserInfo);
    }

}
