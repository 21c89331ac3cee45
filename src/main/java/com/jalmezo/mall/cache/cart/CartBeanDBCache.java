/*
 * Stores cart items in the CART_BEAN table through greenDAO and treats the ID, CODE and USER_ID
 * triple as an item's identity. A save first looks for a stored row. If one is found, it deletes
 * by the triple before inserting, so saving the same item twice replaces it rather than
 * duplicating it. The list read is scoped to the logged-in user's name, while single lookups and
 * deletes use the bean's own user id.
 */
package com.jalmezo.mall.cache.cart;

import com.jalmezo.mall.Mall;
import com.jalmezo.mall.bean.CartBean;
import com.jalmezo.mall.cache.DBCache;
import com.jalmezo.mall.db.CartBeanDao;
import com.jalmezo.mall.manager.DBManager;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class CartBeanDBCache extends DBCache<CartBean> {
    /**
     * 根据存储类型进行对象存储
     *
     * @param mCartBean
     */
    @Override
    public void saveObjByType(CartBean mCartBean) {
        saveCartBean(mCartBean);
    }

    /**
     * 本地缓存数据与数据库数据对比
     *
     * @param cartBean
     */
    private void saveCartBean(CartBean cartBean) {
        // A null bean is ignored, with no insert and no error.
        if (cartBean != null) {
            CartBean nowCart = getCartBean(cartBean);
            if (nowCart == null) {
                DBManager.getCartBeanDao().insert(cartBean);
            } else {
                // Deleting by the triple and then inserting acts as an upsert for the item.
                String sql = "delete from CART_BEAN where ID=? and CODE=? and USER_ID=?";
                DBManager.getSession().getDatabase().execSQL(sql,
                        new Object[]{cartBean.getId(), cartBean.getCode(), cartBean.getUserId()});
                DBManager.getCartBeanDao().insert(cartBean);
            }
        }
    }

    /**
     * 获取当前商品在数据库的数据
     *
     * @param cartBean
     */
    private CartBean getCartBean(CartBean cartBean) {
        List<CartBean> cartBeans;
        Query<CartBean> query;
        // In single mode the filter is skipped, and the first row of the whole table is taken
        // whatever the bean holds.
        if (singleObj) {
            query = DBManager.getCartBeanDao().queryBuilder().build();
        } else {
            query = DBManager.getCartBeanDao().queryBuilder()
                    .where(CartBeanDao.Properties.Id.eq(cartBean.getId()))
                    .where(CartBeanDao.Properties.Code.eq(cartBean.getCode()))
                    .where(CartBeanDao.Properties.UserId.eq(cartBean.getUserId()))
                    .build();
        }
        cartBeans = query.list();
        // An empty result gives null. When several rows match, the first one returned wins.
        return cartBeans != null && cartBeans.size() > 0 ? cartBeans.get(0) : null;
    }


    @Override
    public List<CartBean> getCaches() {
        // The USER_ID column is matched against the logged-in user's name.
        String userId = Mall.getSuperApp().getUserInfo().getUserName();
        // Ascending Store_id keeps items of the same store next to each other in the list.
        Query<CartBean> query = DBManager.getCartBeanDao().queryBuilder().where(CartBeanDao.Properties.UserId.eq(userId)).orderAsc(CartBeanDao.Properties.Store_id).build();
        return query.list();
    }

    @Override
    public CartBean getCache(CartBean mNewCartBean) {
        // Unlike getCartBean, this always filters by the full triple, whatever singleObj holds.
        // The bean must be non-null.
        Query<CartBean> query = DBManager.getCartBeanDao().queryBuilder()
                .where(CartBeanDao.Properties.UserId.eq(mNewCartBean.getUserId()))
                .where(CartBeanDao.Properties.Id.eq(mNewCartBean.getId()))
                .where(CartBeanDao.Properties.Code.eq(mNewCartBean.getCode())).build();
        List<CartBean> beans = query.list();
        return beans == null || beans.size() == 0 ? null : beans.get(0);
    }

    @Override
    public void clearAllCache() {
        // The parent's clearing runs first, then every row of the table is deleted with no user
        // filter.
        super.clearAllCache();
        String sql = "delete from " + getTableName();
        DBManager.getSession().getDatabase().execSQL(sql);
    }

    @Override
    public void clearSingleCache(CartBean mNewCartBean) {
        super.clearSingleCache(mNewCartBean);
        String sql = "delete from " + getTableName() + " where ID=? and CODE=? and USER_ID=?";
        DBManager.getSession().getDatabase().execSQL(sql,
                new Object[]{mNewCartBean.getId(), mNewCartBean.getCode(), mNewCartBean.getUserId()});
    }

    @Override
    public CartBean restoreNormalData(CartBean mNewCartBean) {
        // Cart beans need no conversion, so the same instance is returned.
        return mNewCartBean;
    }

    @Override
    public CartBean getObjectInDB(CartBean mNewCartBean) {
        // Goes through getCartBean, so single mode returns the table's first row.
        return getCartBean(mNewCartBean);
    }


    @Override
    protected String getTableName() {
        // Used to build the raw SQL deletes in both clear methods.
        return "CART_BEAN";
    }
}
