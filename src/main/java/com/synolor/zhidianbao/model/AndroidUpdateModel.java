/*
 * Holds an app update notice: an integer version code, a display version string and a download
 * URL, each a plain property.
 */
package com.synolor.zhidianbao.model;

/**
 * 安卓版本更新信息
 */
public class AndroidUpdateModel {
    /**
     * An int, unlike the display version, so it can be compared numerically.
     */
    private int versionCode;
    private String version;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
