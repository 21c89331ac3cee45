package com.jalmezo.mall.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户信息(表USER_INFO)
 */
@Entity
public class UserInfo {
    @Id(autoincrement = true)
    private Long id;
    private String userName;
    private String password;    //明文密码
    private String role;        //1普通店铺 2代理/供货商 3批发商
    private String token;
    private String devType;     //品牌代号

    public UserInfo(String userName, String password, String role, String token, String devType) {
        this(null, userName, password, role, token, devType);
    }

    @Generated
    public UserInfo(Long id, String userName, String password, String role, String token,
            String devType) {
        this.id = id;
        this.userName = userName;
        this.password = password;
        this.role = role;
        this.token = token;
        this.devType = devType;
    }

    @Generated
    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }
}
