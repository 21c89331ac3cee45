/*
 * Keeps objects in a HashMap keyed by getCacheName, with a second map of save times used for
 * expiry, as one layer of a chained cache. Writes and removals act here first and then pass to
 * nextCache; a miss here is filled from nextCache and copied into the map.
 */
package com.jalmezo.mall.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存，按getCacheName存取
 */
public abstract class ListCache<T> implements ICacheWay<T> {
    protected boolean singleObj;
    protected boolean cleanOverTime;
    protected long cacheSaveTime;
    private Map<String, T> caches = new HashMap<String, T>();
    private Map<String, Long> saveTimes = new HashMap<String, Long>();
    private ICacheWay<T> nextCache;

    /**
     * Must return the same key for the same object every time, since each method calls it again
     * for every map access.
     */
    public abstract String getCacheName(T t);

    @Override
    public void saveObjInCache(T t) {
        caches.put(getCacheName(t), t);
        saveTimes.put(getCacheName(t), System.currentTimeMillis());
        if (nextCache != null) {
            nextCache.saveObjInCache(t);
        }
    }

    @Override
    public void clearCache(T t) {
        caches.remove(getCacheName(t));
        saveTimes.remove(getCacheName(t));
        if (nextCache != null) {
            nextCache.clearCache(t);
        }
    }

    @Override
    public void clearCacheOverDueTime(T t) {
        Long time = saveTimes.get(getCacheName(t));
        // A key with no recorded time, because it was never saved or was already cleared, is left
        // alone.
        if (cleanOverTime && time != null && System.currentTimeMillis() - time > cacheSaveTime) {
            clearCache(t);
        }
    }

    @Override
    public T getCache(T t) {
        T obj = caches.get(getCacheName(t));
        if (obj == null && nextCache != null) {
            obj = nextCache.getCache(t);
            if (obj != null) {
                // The promoted object gets no entry in saveTimes, so clearCacheOverDueTime skips
                // it until it is saved again.
                caches.put(getCacheName(t), obj);
            }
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
