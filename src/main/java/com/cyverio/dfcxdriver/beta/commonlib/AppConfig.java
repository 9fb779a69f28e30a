/*
 * Process-wide holder of environment and build settings, seeded from BuildConfig whenever an
 * instance is created. init() throws away any values set so far, so overrides must be set after
 * it. getInstance() creates the instance lazily if init never ran. The environment code drives
 * isConfigRelease and the push account prefix.
 */
package com.cyverio.dfcxdriver.beta.commonlib;

import com.cyverio.dfcxdriver.beta.BuildConfig;

/**
 * 描述：应用配置（环境类型、构建类型、接口版本等）
 * <p>
 * The app type picks the server environment (see ServerApiUrl); the build type tells release
 * builds from debug ones. init() resets every value to the build's own settings; the
 * Application then overrides them from preferences.
 */
public class AppConfig {
    /** 开发环境 **/
    public static final int DEV_APP_TYPE_CONFIG = 0;
    /** 预览环境 **/
    public static final int PREVIEW_APP_TYPE_CONFIG = 1;
    /** 正式环境 **/
    public static final int RELEASE_APP_TYPE_CONFIG = 2;
    /** 预发布环境 **/
    public static final int PRERELEASE_APP_TYPE_CONFIG = 3;

    /** 正式构建类型 **/
    public static final String RELEASE_APP_TYPE_BUILD = "release";

    private static AppConfig instance;

    /**
     * These field initializers run for every new instance, which is how init() restores the
     * build's own values.
     */
    private int appTypeConfig = BuildConfig.APP_TYPE_CONFIG;
    private String buildType = BuildConfig.BUILD_TYPE;
    private long buildTime = BuildConfig.BUILD_TIME;
    private String apiVersion = BuildConfig.API_VERSION;
    private String h5Version = BuildConfig.H5_VERSION;

    public static synchronized void init() {
        instance = new AppConfig();
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public int getAppTypeConfig() {
        return appTypeConfig;
    }

    public void setAppTypeConfig(int appTypeConfig) {
        this.appTypeConfig = appTypeConfig;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public boolean isBuildRelease() {
        // This is an exact, case-sensitive match on the build type string, and null counts as not
        // release.
        return RELEASE_APP_TYPE_BUILD.equals(buildType);
    }

    public boolean isConfigRelease() {
        return appTypeConfig == RELEASE_APP_TYPE_CONFIG;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getH5Version() {
        return h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }

    /**
     * 推送账号前缀：区分各环境的推送账号，正式环境不加前缀（如开发环境 "0_13800000000"）
     */
    public String getWNSTypeFlag() {
        // Development 0 gives "0_", pre-release 3 gives "3_", and release 2 gives "".
        return isConfigRelease() ? "" : appTypeConfig + "_";
    }
}
