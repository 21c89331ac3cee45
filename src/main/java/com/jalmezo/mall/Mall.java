/*
 * Application subclass that stores itself in a static field on create, so the static accessors and
 * AppUtils can reach the app object from anywhere. It also keeps the logged-in user, loaded from
 * the local cache at start and replaced through setUserInfo, and derives the user type from it.
 * The directory helpers create apk and db folders under the app's private files dir on demand.
 * initConfigDatas touches both folders and raises a flag.
 */
package com.jalmezo.mall;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.bean.UserInfo;
import com.jalmezo.mall.cache.user.CacheUserInfoManager;

import java.io.File;

/**
 * Application：保存当前登录用户和应用级配置
 */
public class Mall extends Application {
    private static final String APK_DIR = "apk";
    private static final String DB_DIR = "db";
    private static final String WX_APPID = "";

    /**
     * Set once in onCreate and null before that, so every static accessor here depends on onCreate
     * having run.
     */
    private static Mall mall;
    private UserInfo userInfo;
    private String alias = "";
    private boolean initedConfigDatas = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mall = this;
        // 启动时从本地数据库读取上次登录的用户
        userInfo = CacheUserInfoManager.getUserInfo();
    }

    public static Mall getSuperApp() {
        return mall;
    }

    public static Context getSuperContext() {
        return mall;
    }

    /**
     * 手机上是否安装了该应用
     */
    public static boolean existApp(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is turned into false.
        try {
            mall.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 用户角色：1普通店铺 2代理/供货商 3批发商，未登录为0
     */
    public int getUserType() {
        if (userInfo == null) {
            return 0;
        }
        // The role is stored as a string, so for example "2" gives 2.
        return NumberUtil.getIntFromString(userInfo.getRole());
    }

    /**
     * 推送注册id，没有推送服务时为""
     */
    public String getRegisterId() {
        return "";
    }

    /**
     * 推送别名(店铺id)
     */
    public void setAlias(String alias) {
        // Null is stored as "", so the field is never null.
        this.alias = alias == null ? "" : alias;
    }

    public File getApkDir() {
        return getDir(APK_DIR);
    }

    public File getDBDir() {
        return getDir(DB_DIR);
    }

    private File getDir(String name) {
        File dir = new File(getFilesDir(), name);
        // The folder is created only when absent, so repeated calls reuse it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public String getWxAPPID() {
        return WX_APPID;
    }

    public boolean isApkInDebug() {
        // True when the installed build has the debuggable flag set in its application info.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isRelease() {
        return !isApkInDebug();
    }

    public boolean isInitedConfigDatas() {
        return initedConfigDatas;
    }

    /**
     * 应用配置数据，只初始化一次
     */
    public void initConfigDatas() {
        getApkDir();
        getDBDir();
        // Only this method sets the flag, and nothing in this class resets it.
        initedConfigDatas = true;
    }
}
