package com.jalmezo.mall.bean.response;

/**
 * 版本信息，字段同UpdateData
 */
public class NetVersion {
    private String VersionName;
    private String DownLoadUrl;
    private String UpdateInfo;
    private int ForcedUpdate;

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String DownLoadUrl) {
        this.DownLoadUrl = DownLoadUrl;
    }

    public String getUpdateInfo() {
        return UpdateInfo;
    }

    public void setUpdateInfo(String UpdateInfo) {
        this.UpdateInfo = UpdateInfo;
    }

    public int getForcedUpdate() {
        return ForcedUpdate;
    }

    public void setForcedUpdate(int ForcedUpdate) {
        this.ForcedUpdate = ForcedUpdate;
    }
}
