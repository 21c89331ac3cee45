/*
 * Names a CacheUser's list cache entry: the fixed key in single mode, or the key followed by the
 * user id.
 */
package com.jalmezo.mall.cache.sub;

import com.jalmezo.mall.bean.CacheUser;
import com.jalmezo.mall.cache.ListCache;

/**
 * 本地存储用户
 */
public class CacheUserListCache extends ListCache<CacheUser> {
    final static String CACHE_USER = "cacheUser";

    @Override
    public String getCacheName(CacheUser mUser) {
        return singleObj ? CACHE_USER : CACHE_USER + mUser.getUserId();
    }


}
