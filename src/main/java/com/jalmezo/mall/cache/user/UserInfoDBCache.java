/*
 * Keeps user profiles in the USER_INFO table through greenDAO, matched by USER_NAME. A save looks
 * for a stored row and inserts when none exists. Otherwise it deletes that row's name and inserts
 * the new bean. In single-object mode the lookup ignores the name and takes the first row, so
 * saving replaces whichever user is stored.
 */
package com.jalmezo.mall.cache.user;

import com.jalmezo.mall.bean.UserInfo;
import com.jalmezo.mall.cache.DBCache;
import com.jalmezo.mall.db.UserInfoDao;
import com.jalmezo.mall.manager.DBManager;

import java.util.List;

import org.greenrobot.greendao.query.Query;

/**
 * db保存个人信息相关
 */
public class UserInfoDBCache extends DBCache<UserInfo> {
    @Override
    public void saveObjByType(UserInfo mUserInfo) {
        saveUserInfo(mUserInfo);
    }

    /**
     * 存储用户信息到本地数据库，并且
     * 更新缓存数据，数据库，本地缓存的用户信息
     *
     * @param mUserInfo
     */

    private void saveUserInfo(UserInfo mUserInfo) {
        // A null user is ignored.
        if (mUserInfo != null) {
            UserInfo nowUser = getUserInDB(mUserInfo.getUserName());
            if (nowUser == null) {
                DBManager.getUserInfoDao().insert(mUserInfo);
            } else {
                // The stored user found above (in single-object mode whatever its name) is replaced
                // by delete then insert, keyed on USER_NAME.
                String sql = "delete from " + getTableName() + " where USER_NAME=?";
                DBManager.getSession().getDatabase().execSQL(sql, new Object[]{nowUser.getUserName()});
                DBManager.getUserInfoDao().insert(mUserInfo);
            }

        }
    }

    /**
     * 获取当前链接内数据库的存储用户信息
     *
     * @param userName
     * @return
     */
    private UserInfo getUserInDB(String userName) {
        Query<UserInfo> query;
        // Single mode queries the whole table, so userName is unused and may be null.
        if (singleObj) {
            query = DBManager.getUserInfoDao().queryBuilder().build();
        } else {
            query = DBManager.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.UserName.eq(userName)).build();
        }
        List<UserInfo> userInfos = query.list();
        // Null when no row exists. When several rows match, the first returned is used.
        return (userInfos != null && userInfos.size() > 0) ? userInfos.get(0) : null;
    }

    @Override
    public UserInfo restoreNormalData(UserInfo mUserInfo) {
        // Profiles need no conversion, so the same instance is returned.
        return mUserInfo;
    }

    @Override
    public UserInfo getObjectInDB(UserInfo mUserInfo) {
        // The bean must be non-null, since its user name is read even when single mode ignores it.
        return getUserInDB(mUserInfo.getUserName());
    }


    @Override
    protected String getTableName() {
        // Used in the raw delete statement that replaces an existing profile.
        return "USER_INFO";
    }
}
