/*
 * Requests a driving route from Baidu's RoutePlanSearch for an ordered list of points. The first
 * point is the origin, the last is the destination, and any points in between become pass-by
 * waypoints. Each call creates its own search object, and the result listener destroys that object
 * as soon as a driving result arrives. The listener then reports either the first route line or a
 * failure to the optional callback. The helper itself is a lazily created singleton.
 */
package com.cyverio.dfcxdriver.beta.commonlib.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.cyverio.dfcxdriver.beta.map.listener.SearchRouteCallback;
import com.cyverio.dfcxdriver.beta.map.listener.SimpleSearchRouteCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索规划路线
 */

public class SearchRouteHelper {

    private SearchRouteHelper() {}

    /**
     * Checks again inside the lock so two threads that both see null do not each create an
     * instance.
     */
    public static SearchRouteHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (SearchRouteHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SearchRouteHelper();
                }
            }
        }
        return INSTANCE;
    }

    private static SearchRouteHelper INSTANCE = null;

    public void searchRoute(List<LatLng> latLngs, final SearchRouteCallback callback) {
        // A null list, or one with fewer than two points, returns without ever invoking the
        // callback.
        if (latLngs == null || latLngs.size() < 2) {
            return;
        }

        final RoutePlanSearch routeSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener routePlanListener = new SimpleSearchRouteCallback() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Destroyed before the result is checked, so the search object is released on both
                // the success path and the failure path.
                routeSearch.destroy();
                // Failure covers a null result, any error code other than NO_ERROR, and a result
                // with no route lines.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines() == null || result.getRouteLines().size() <= 0) {
                    //驾车路线获取失败的处理
                    if (callback != null) {
                        callback.onSearchRouteFail();
                    }
                    return;
                }
                // Only the first returned route line is reported; any others are dropped.
                DrivingRouteLine line = result.getRouteLines().get(0);
                //驾车路线获取成功的处理
                if (callback != null) {
                    callback.onSearchRouteSuccess(line);
                }
            }

        };
        routeSearch.setOnGetRoutePlanResultListener(routePlanListener);
        PlanNode start = PlanNode.withLocation(latLngs.get(0));
        PlanNode end = PlanNode.withLocation(latLngs.get(latLngs.size() - 1));
        List<PlanNode> pointList = new ArrayList<>();
        // With 4 points, indices 1 and 2 become pass-by nodes; with exactly 2 points the list
        // stays empty.
        if (latLngs.size() > 2) {
            for (int i = 0; i < latLngs.size(); i++) {
                if (i != 0 && i != latLngs.size() - 1) {
                    pointList.add(PlanNode.withLocation(latLngs.get(i)));
                }
            }
        }
        // The request runs asynchronously, and its outcome reaches the caller only through the
        // listener set above.
        routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(start).to(end).passBy(pointList).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
    }


}
