/*
 * Names a CacheUser's shared cache entry: the fixed key in single mode, or the key followed by the
 * user id.
 */
package com.jalmezo.mall.cache.sub;

import com.jalmezo.mall.bean.CacheUser;
import com.jalmezo.mall.cache.ShareCache;

public class CacheUserShareCache extends ShareCache<CacheUser> {
    final static String CACHE_USER = "cacheUser";

    @Override
    public String getCacheName(CacheUser mCacheUser) {
        return singleObj ? CACHE_USER : CACHE_USER + mCacheUser.getUserId();
    }


}
