/* Stand-in for the Baidu Navigation SDK's BaiduNaviManagerFactory: hands out the one instance of
 * each manager. */
package com.baidu.navisdk.adapter;

public class BaiduNaviManagerFactory {

    private static final IBaiduNaviManager NAVI_MANAGER = new IBaiduNaviManager();
    private static final IBNTTSManager TTS_MANAGER = new IBNTTSManager();
    private static final IBNRoutePlanManager ROUTE_PLAN_MANAGER = new IBNRoutePlanManager();
    private static final IBNRouteGuideManager ROUTE_GUIDE_MANAGER = new IBNRouteGuideManager();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }
}
