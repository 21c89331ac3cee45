/*
 * Implements one greenDAO-table layer of a chained cache; subclasses decide how rows are written,
 * looked up and restored. Saves and clears act here first and then pass to nextCache, while reads
 * fall through to nextCache only on a miss. Expiry uses a single lastSaveTime for the whole table,
 * not one per row.
 */
package com.jalmezo.mall.cache;

import com.jalmezo.mall.manager.DBManager;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * 数据库缓存，子类负责具体表的存取
 */
public abstract class DBCache<T> implements ICacheWay<T> {
    protected boolean singleObj;
    protected boolean cleanOverTime;
    protected long cacheSaveTime;
    private long lastSaveTime;
    private ICacheWay<T> nextCache;

    /**
     * 根据存储类型进行对象存储
     */
    public abstract void saveObjByType(T t);

    /**
     * 数据库数据还原为使用的数据
     */
    public abstract T restoreNormalData(T t);

    /**
     * 获取对象在数据库的数据
     */
    public abstract T getObjectInDB(T t);

    protected abstract String getTableName();

    /**
     * 当前表的DAO
     */
    @SuppressWarnings("unchecked")
    protected AbstractDao<T, ?> getDao() {
        // Looks the DAO up on every call by matching table names across the DBManager session; the
        // first match wins and null comes back if none matches.
        for (AbstractDao<?, ?> dao : DBManager.getSession().getAllDaos()) {
            if (dao.getTablename().equals(getTableName())) {
                return (AbstractDao<T, ?>) dao;
            }
        }
        return null;
    }

    @Override
    public void saveObjInCache(T t) {
        saveObjByType(t);
        lastSaveTime = System.currentTimeMillis();
        if (nextCache != null) {
            nextCache.saveObjInCache(t);
        }
    }

    /**
     * 单条存储时清空整张表，否则只删除该条
     */
    @Override
    public void clearCache(T t) {
        if (singleObj) {
            clearAllCache();
        } else {
            clearSingleCache(t);
        }
        if (nextCache != null) {
            nextCache.clearCache(t);
        }
    }

    @Override
    public void clearCacheOverDueTime(T t) {
        // lastSaveTime lives only in memory and is 0 after clearAllCache or in a new instance, so
        // the difference is then the whole epoch time in milliseconds and any ordinary
        // cacheSaveTime is exceeded.
        if (cleanOverTime && System.currentTimeMillis() - lastSaveTime > cacheSaveTime) {
            clearCache(t);
        }
    }

    @Override
    public T getCache(T t) {
        // restoreNormalData receives the raw lookup result even when getObjectInDB finds nothing,
        // so implementations must accept null.
        T obj = restoreNormalData(getObjectInDB(t));
        if (obj == null && nextCache != null) {
            // A hit in the next layer is returned but not written back into this table.
            obj = nextCache.getCache(t);
        }
        return obj;
    }

    public List<T> getCaches() {
        return getDao().loadAll();
    }

    public void clearAllCache() {
        lastSaveTime = 0;
        getDao().deleteAll();
    }

    public void clearSingleCache(T t) {
        T obj = getObjectInDB(t);
        if (obj != null) {
            getDao().delete(obj);
        }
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
