/*
 * Works out the server hosts and full request addresses for the driver app, plus the web page
 * links it opens. Each host getter first checks the dfcx.server.url system property and returns it
 * when set; otherwise it picks the development or the production host from AppConfig's app type.
 * The per-service address methods join that host with a fixed service segment and AppConfig's API
 * version, and they are recomputed on every call. The page links are joined only once, while the
 * class loads, from the H5 host and AppConfig's H5 version, so AppConfig and the property must be
 * ready before this class is first used; later changes do not update those links.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import android.content.Context;

import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;

/**
 * Every member is static, so callers use the class name and need no instance.
 */
public class ServerApiUrl {

    /**
     * Production API host, returned by both interface host getters for every app type except
     * development.
     */
    private static String API_URL = "https://api.ride-service.example/";
    /**
     * Development API host, returned only when the app type equals DEV_APP_TYPE_CONFIG.
     */
    private static String DEV_API_URL = "https://apit.ride-service.example/";

    /**
     * These two must stay declared above the page-link fields. Static fields are set in source
     * order, and getH5ServerUrl reads them while those fields are being built; if they were moved
     * lower they would still be null then, and every link would begin with the text null.
     */
    private static String DEV_H5_URL = "https://test-h5.ride-service.example/peppa-h5/";
    private static String H5_URL = "https://h5.ride-service.example/peppa-h5/";

    /**
     * Service path segments. Each ends in a slash so that host + segment + version + "/" gives,
     * for example, host + "driver/v3/" when the API version is v3.
     */
    private static String DRIVER = "driver/";
    private static String LOG = "loginfo/";
    private static String POSITION = "position/";
    private static String RISK = "risk/";
    private static String WYC = "wyc/";

    /**
     * Built during class loading, which calls AppConfig.getInstance(). The result is H5 host + H5
     * version + "/" + page path; with H5 version v2 this ends in
     * peppa-h5/v2/peppa-hybrid-vue/agreement/userprivacy/driverPrivate.html.
     */
    private static String PRIVACY_POLICY_URL = getH5ServerUrlWithPort() + "peppa-hybrid-vue/agreement/userprivacy/driverPrivate.html";

    private static String USER_PROTOCOL_URL =  getH5ServerUrlWithPort() + "api/clause.html";

    private static String URL_COST_DETAIL = getH5ServerUrlWithPort() + "driverCost/costDetail.html";

    private static String URL_CHARGE_DETAIL = getH5ServerUrlWithPort() + "peppaClient/chargeDetail.html";

    private static String URL_ITEM_INCOME = getH5ServerUrlWithPort() + "peppaClient/incomeDetail.html";

    private static String URL_DATA_STS = getH5ServerUrlWithPort() + "peppaClient/dataStatistics.html";

    public static String URL_APPELA =  getH5ServerUrlWithPort() + "appeal/appeal.html";

    public static String URL_DIRECTION_FOR_USE = getH5ServerUrlWithPort() + "guid/running.html";

    /**
     * Unlike the other links, this one uses getH5ServerUrl without the H5 version, so it ends
     * directly in peppa-h5/driverRegiste/.
     */
    public static String URL_REGISTER = getH5ServerUrl() + "driverRegiste/";

    /**
     * 司机分润注册
     */
    public static String URL_DRIVER_REGISTER = getH5ServerUrlWithPort() + "driverIntention/driverIntention.html";

    public static String URL_WITHDRAW_RULE = getH5ServerUrlWithPort() + "peppaClient/chargeRule.html";

    private static String URL_NET_CALL_CAR_PROTOCOL = getH5ServerUrlWithPort() + "peppaClient/franchiseAgreement.html";

    /**
     * 处罚规则
     */
    private static String URL_JOIN_PUNISH_RULE = getH5ServerUrlWithPort() + "peppaClient/punishmentRule.html";

    /**
     * 改派、转单注意事项
     */
    private static String REASSIGN_RULE = getH5ServerUrlWithPort() + "reassign/reassginRule.html";

    /**
     * 活动详情
     */
    private static String ACTIVITY_DETAILS = getH5ServerUrlWithPort() + "noticeDetail/activityDetail.html";

    /**
     * 司机礼包
     */
    private static String DRIVERS_HOME = getH5ServerUrlWithPort() + "peppa-driverHome/";

    /**
     * 推荐司机
     */
    private static String RECOMMAND_DRIVERS = getH5ServerUrlWithPort() + "recommend/recommendDriver.html";


    /**
     * 推荐乘客
     */
    private static String RECOMAND_PASSENGERS = getH5ServerUrlWithPort() + "recommend/receiveCoupons.html";


    /**
     * Stand-in server setting: when the system property "dfcx.server.url" is set (e.g.
     * "http://127.0.0.1:8080/"), the API, file and H5 hosts below all give that address; unset,
     * the shipped addresses stay. Page URLs are built when the class loads, so set it first.
     */
    public static final String SERVER_URL_PROPERTY = "dfcx.server.url";

    /**
     * Reads the property again on every call and returns null when it is unset, which each host
     * getter treats as "use the app-type host".
     */
    private static String standInServer() {
        return System.getProperty(SERVER_URL_PROPERTY);
    }

    /**
     * The property value must end in a slash, because peppa-h5/ is appended directly: a value X/
     * gives X/peppa-h5/. Without the property, only the development type gets the test host;
     * preview, pre-release, release and any unknown type all get H5_URL.
     */
    public static String getH5ServerUrl() {
        if (standInServer() != null) {
            return standInServer() + "peppa-h5/";
        }
        int type = AppConfig.getInstance().getAppTypeConfig();

        if (type == AppConfig.DEV_APP_TYPE_CONFIG) {
            return DEV_H5_URL;
        } else if (type == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            return H5_URL;
        } else if (type == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            return H5_URL;
        } else if (type == AppConfig.RELEASE_APP_TYPE_CONFIG) {
            return H5_URL;
        } else {
            return H5_URL;
        }
    }

    /**
     * Adds AppConfig's H5 version as one more path segment; with version v2 the result is
     * getH5ServerUrl() + "v2/".
     */
    public static String getH5ServerUrlWithPort() {
        return getH5ServerUrl() + AppConfig.getInstance().getH5Version() + "/";
    }

    /**
     * Unlike getH5ServerUrl, this returns the property value unchanged. With the property set, API
     * calls and page links therefore share one host and differ only by the peppa-h5/ segment.
     */
    public static String getInterfaceServerIP() {
        if (standInServer() != null) {
            return standInServer();
        }
        int type = AppConfig.getInstance().getAppTypeConfig();

        if (type == AppConfig.DEV_APP_TYPE_CONFIG) {
            return DEV_API_URL;
        } else if (type == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            return API_URL;
        } else if (type == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            return API_URL;
        } else if (type == AppConfig.RELEASE_APP_TYPE_CONFIG) {
            return API_URL;
        } else {
            return API_URL;
        }
    }

    /**
     * Uses the same mapping as getInterfaceServerIP, both for every app type and for the property,
     * so each Reserve address method returns the same string as its plain counterpart.
     */
    public static String getReserveInterfaceServerIP() {
        if (standInServer() != null) {
            return standInServer();
        }
        int type = AppConfig.getInstance().getAppTypeConfig();

        if (type == AppConfig.DEV_APP_TYPE_CONFIG) {
            return DEV_API_URL;
        } else if (type == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            return API_URL;
        } else if (type == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            return API_URL;
        } else if (type == AppConfig.RELEASE_APP_TYPE_CONFIG) {
            return API_URL;
        } else {
            return API_URL;
        }
    }

    /**
     * When the property is set, the file host is the same value as the API host; otherwise the
     * development type gets its own host and all other types share one.
     */
    public static String getQiniuApiNet() {
        if (standInServer() != null) {
            return standInServer();
        }
        if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
            return "http://qiniu-dev.ride-service.example/";
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            return "http://qiniu.ride-service.example/";
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            return "http://qiniu.ride-service.example/";
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
            return "http://qiniu.ride-service.example/";
        }
        // Reached for any app type not matched above, and gives the same host as the named
        // non-development types.
        return "http://qiniu.ride-service.example/";
    }

    /**
     * Removes every lowercase and uppercase v from the API version, so v3 gives 3 and V12 gives
     * 12.
     */
    public static String getAccessPort(Context context) {
        return AppConfig.getInstance().getApiVersion().replace("v", "").replace("V", "");
    }

    /**
     * Host + driver/ + API version + "/". The trailing slash keeps relative request paths under
     * this prefix rather than replacing its last segment.
     */
    public static String getDriverServerAddress() {
        return getInterfaceServerIP() + DRIVER + AppConfig.getInstance().getApiVersion() + "/";
    }

    public static String getReserveDriverServerAddress() {
        return getReserveInterfaceServerIP() + DRIVER + AppConfig.getInstance().getApiVersion() + "/";
    }

    /**
     * Same pattern as getDriverServerAddress, with the position/ segment.
     */
    public static String getPositionServerAddress() {
        return getInterfaceServerIP() + POSITION+ AppConfig.getInstance().getApiVersion() + "/";
    }

    public static String getReservePositionServerAddress() {
        return getReserveInterfaceServerIP() + POSITION+ AppConfig.getInstance().getApiVersion() + "/";
    }

    public static String getWYCServerAddress() {
        return getInterfaceServerIP() + WYC + AppConfig.getInstance().getApiVersion() + "/";
    }

    public static String getReserveWYCServerAddress() {
        return getReserveInterfaceServerIP() + WYC + AppConfig.getInstance().getApiVersion() + "/";
    }

    /**
     * Same pattern, with the loginfo/ segment.
     */
    public static String getLogServerAddress() {
        return getInterfaceServerIP() + LOG + AppConfig.getInstance().getApiVersion() + "/";
    }

    public static String getReserveLogServerAddress() {
        return getReserveInterfaceServerIP() + LOG + AppConfig.getInstance().getApiVersion() + "/";
    }

    /**
     * Uses the driver/ segment, not risk/, so it returns the same string as
     * getDriverServerAddress; getRiskServerAddress is the method that uses risk/.
     */
    public static String getRiskManagerServerAddress() {
        return getInterfaceServerIP() + DRIVER + AppConfig.getInstance().getApiVersion() + "/";
    }

    public static String getReserveRiskManagerServerAddress() {
        return getReserveInterfaceServerIP() + DRIVER + AppConfig.getInstance().getApiVersion() + "/";
    }

    public static String getRiskServerAddress() {
        return getInterfaceServerIP() + RISK + AppConfig.getInstance().getApiVersion() + "/";
    }

    public static String getReserveRiskServerAddress() {
        return getReserveInterfaceServerIP() + RISK + AppConfig.getInstance().getApiVersion() + "/";
    }

    /**
     * Bare host, with no service segment or version appended.
     */
    public static String getExtraServerAddress() {
        return getInterfaceServerIP();
    }

    /**
     * 获取数据统计路径
     */
    public static String getDataStatisticsUrl() {
        // Returns the link fixed when the class loaded; a later change of app type or H5 version
        // is not reflected here or in the other page getters.
        return URL_DATA_STS;
    }

    /**
     * 获取流水路径
     */
    public static String getChargeDetailUrl() {
        return URL_CHARGE_DETAIL;
    }

    /**
     * 获取司机端用户使用协议
     */
    public static String getUserProtocolUrl() {
        return USER_PROTOCOL_URL;
    }

    /**
     * 获取司机端隐私政策
     */
    public static String getPrivacyPolicyUrl() {
        return PRIVACY_POLICY_URL;
    }

    public static String getAppealUrl() {
        return URL_APPELA;
    }

    public static String getDirectionForUseUrl() {
        return URL_DIRECTION_FOR_USE;
    }

    public static String getRegisterUrl() {
        return URL_REGISTER;
    }

    public static String getDriverRegisterUrl() {
        return URL_DRIVER_REGISTER;
    }

    public static String getWithdrawRuleUrl() {
        return URL_WITHDRAW_RULE;
    }

    /**
     * Returns the same link as getChargeDetailUrl.
     */
    public static String getWithdrawUrl() {
        return URL_CHARGE_DETAIL;
    }

    /**
     * 收益详情
     */
    public static String getItemIncomeUrl() {
        return URL_ITEM_INCOME;
    }

    /**
     * 油费详情
     */
    public static String getCostDetailUrl() {
        return URL_COST_DETAIL;
    }

    /**
     * 获取网约车协议
     */
    public static String getNetCallCarProtocolUrl() {
        return URL_NET_CALL_CAR_PROTOCOL;
    }

    public static String getJoinPunishRuleUrl() {
        return URL_JOIN_PUNISH_RULE;
    }

    public static String getReassignRule() {
        return REASSIGN_RULE;
    }

    /**
     * 获取活动详情
     */
    public static String getActivityDetails(){
        return ACTIVITY_DETAILS;
    }

    /**
     * 获取司机礼包h5
     */
    public static String getDriversHome() {
        // Ends in a directory path with a trailing slash rather than an .html page.
        return DRIVERS_HOME;
    }

    public static String getRecommandDrivers() {
        return RECOMMAND_DRIVERS;
    }

    public static String getRecomandPassengers() {
        return RECOMAND_PASSENGERS;
    }
}
