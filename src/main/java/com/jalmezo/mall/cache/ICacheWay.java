package com.jalmezo.mall.cache;

/**
 * 数据缓存接口
 */
public interface ICacheWay<T> {
    /**
     * 存入一条数据
     *
     * @param t
     */
    void saveObjInCache(T t);

    /**
     * 清理单条缓存数据
     */
    void clearCache(T t);

    /**
     * 清理过期的缓存数据
     */
    void clearCacheOverDueTime(T t);

    /**
     * 获取存储对象
     *
     * @return
     */
    T getCache(T t);

    /**
     * 设置对象的存储数据,即单条或多条数据的存储
     */
    void setObjSingle(boolean isSingle);

    /**
     * 设置对象的清理时间,即是否每次都清理或者自定义清理数据
     */
    void setCleanOverDueTime(boolean isCleanOverTime);

    /**
     * 设置对象的清理时间,即定义清理数据的时间
     */
    void setCacheSaveTime(long saveTime);

    /**
     * 设置下一条缓存数据
     *
     * @param cacheList
     */
    void setNextCache(ICacheWay<T> cacheList);

}
