/*
 * App update details: version, notes, package size and two download addresses, one as the server
 * sent it and one actually used.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

/**
 * 版本更新信息
 */
public class UpdateInfo {
    /**
     * appName has a setter but no getter, so nothing shown here reads it back.
     */
    private String appName;
    private String versionName;
    /**
     * versionNumber can only be read; no setter fills it here.
     */
    private String versionNumber; // 版本号
    private String description; // 更新说明
    private String apkSize;
    /**
     * apkUrl and apkURL are separate fields that differ only in letter case. apkUrl can be read
     * but not set, while apkURL has both, so the used address can change without touching the
     * server's value.
     */
    private String apkUrl; // 服务器返回的下载地址
    private String apkURL; // 实际下载地址

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getApkURL() {
        return apkURL;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }
}
