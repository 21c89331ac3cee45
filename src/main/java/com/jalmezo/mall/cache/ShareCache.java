/*
 * Stores each object as JSON in a shared-preferences store under getCacheName, with its save time
 * in milliseconds under the same key plus "_time", as one layer of a chained cache. Writes and
 * clears act here first and then pass to nextCache; reads fall back to nextCache without writing
 * the result back.
 */
package com.jalmezo.mall.cache;

import com.jalmezo.libs.util.GsonUtil;
import com.jalmezo.libs.util.ShareUtils;

import java.lang.reflect.ParameterizedType;

/**
 * SharedPreferences缓存，对象以json按getCacheName存取
 */
public abstract class ShareCache<T> implements ICacheWay<T> {
    private static final String SHARE_NAME = "cache";
    private static final String TIME_SUFFIX = "_time";
    protected boolean singleObj;
    protected boolean cleanOverTime;
    protected long cacheSaveTime;
    private ICacheWay<T> nextCache;

    public abstract String getCacheName(T t);

    @Override
    public void saveObjInCache(T t) {
        ShareUtils.resetShare(SHARE_NAME).set(getCacheName(t), GsonUtil.getJsonByObject(t))
                .set(getCacheName(t) + TIME_SUFFIX, System.currentTimeMillis()).commit();
        if (nextCache != null) {
            nextCache.saveObjInCache(t);
        }
    }

    @Override
    public void clearCache(T t) {
        // Clearing overwrites the keys instead of removing them; getCache only parses JSON whose
        // length is above 0, and clearCacheOverDueTime skips a stored time of 0.
        ShareUtils.resetShare(SHARE_NAME).set(getCacheName(t), "").set(getCacheName(t) + TIME_SUFFIX, 0L).commit();
        if (nextCache != null) {
            nextCache.clearCache(t);
        }
    }

    @Override
    public void clearCacheOverDueTime(T t) {
        long time = ShareUtils.resetShare(SHARE_NAME).getLong(getCacheName(t) + TIME_SUFFIX);
        if (cleanOverTime && time > 0 && System.currentTimeMillis() - time > cacheSaveTime) {
            clearCache(t);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getCache(T t) {
        String json = ShareUtils.resetShare(SHARE_NAME).getString(getCacheName(t));
        T obj = null;
        if (json.length() > 0) {
            // Reads T from the concrete subclass's generic superclass, so the subclass must extend
            // ShareCache directly with a concrete type, e.g. class UserCache extends
            // ShareCache<User> yields User.class; otherwise the cast fails.
            Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            obj = GsonUtil.getObjectByJson(json, clazz);
        }
        if (obj == null && nextCache != null) {
            obj = nextCache.getCache(t);
        }
        return obj;
    }

    @Override
    public void setObjSingle(boolean isSingle) {
        singleObj = isSingle;
    }

    @Override
    public void setCleanOverDueTime(boolean isCleanOverTime) {
        cleanOverTime = isCleanOverTime;
    }

    @Override
    public void setCacheSaveTime(long saveTime) {
        cacheSaveTime = saveTime;
    }

    @Override
    public void setNextCache(ICacheWay<T> cacheList) {
        nextCache = cacheList;
    }
}
