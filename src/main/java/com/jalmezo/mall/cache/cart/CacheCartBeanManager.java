/*
 * Static facade for the cart's database cache. Each public method reaches a lazily created
 * singleton, which on first use builds a CartBeanDBCache set to multi-record mode without overdue
 * cleanup, and forwards save, list, lookup and delete calls to it.
 */
package com.jalmezo.mall.cache.cart;

import com.jalmezo.mall.bean.CartBean;
import com.jalmezo.mall.cache.DBCache;

import java.util.List;

public class CacheCartBeanManager {
    private CartBean mCartBean = new CartBean();
    private DBCache<CartBean> dbCacheCartBean;
    static private CacheCartBeanManager mCacheCartBeanManager;

    private CacheCartBeanManager() {
    }

    static private CacheCartBeanManager getInstance() {
        if (mCacheCartBeanManager == null) {
            mCacheCartBeanManager = new CacheCartBeanManager();
        }
        return mCacheCartBeanManager;
    }

    /**
     * 本地数据存储到数据库
     *
     * @param mCartBean
     */
    static public void saveCartBean(CartBean mCartBean) {
        getInstance().getDBCache().saveObjInCache(mCartBean);
    }

    /**
     * 缓存里面获取数据列表
     *
     * @return
     */
    static public List<CartBean> getCartBeanList() {
        // Returns only the logged-in user's rows, ordered by store id, not every row in the table.
        return getInstance().getDBCache().getCaches();

    }

    /**
     * 获取当前购物车
     */
    static public CartBean getCartBean(CartBean cartBean) {
        return getInstance().getDBCache().getCache(cartBean);
    }

    /**
     * 获取购物车数据库缓存
     *
     * @return
     */
    private DBCache<CartBean> getDBCache() {
        if (dbCacheCartBean == null) {
            dbCacheCartBean = new CartBeanDBCache();
            // False selects multi-record mode, in which CartBeanDBCache matches a row by ID, CODE
            // and USER_ID instead of taking the table's first row.
            dbCacheCartBean.setObjSingle(false);
            dbCacheCartBean.setCleanOverDueTime(false);
        }
        return dbCacheCartBean;
    }

    /**
     * 删除商品列表数据
     */
    static public void deleteAllCartBean() {
        // Empties the whole CART_BEAN table, so rows of every user are removed.
        getInstance().getDBCache().clearAllCache();
    }

    /**
     * 删除单条商品
     *
     * @param cartBean
     */
    static public void deleteSingleCartBean(CartBean cartBean) {
        // Removes only the row whose ID, CODE and USER_ID all equal the given bean's values.
        getInstance().getDBCache().clearSingleCache(cartBean);
    }


}
