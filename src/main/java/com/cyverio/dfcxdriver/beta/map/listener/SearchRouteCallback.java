/*
 * Callback for a driving route search that reports either the route line that was found or a
 * failure with no details.
 */
package com.cyverio.dfcxdriver.beta.map.listener;

import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 司机规划路线回调
 */
public interface SearchRouteCallback {
    /**
     * 规划路线回调
     *
     * @param routeLine 路线
     */
    void onSearchRouteSuccess(DrivingRouteLine routeLine);

    void onSearchRouteFail();
}
