package com.jalmezo.mall.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地缓存用户(表CACHE_USER)
 */
@Entity
public class CacheUser {
    @Id(autoincrement = true)
    private Long id;
    private String userId;

    @Generated
    public CacheUser(Long id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    @Generated
    public CacheUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
