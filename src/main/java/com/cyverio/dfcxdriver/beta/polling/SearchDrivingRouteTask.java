/*
 * Repeatedly plans a driving route for one order, from the driver's current position to the
 * order's destination, and publishes it as a SearchDrivingRouteResultEvent. Each onRun first
 * checks both end points and picks a fast or normal polling period. If the driver is still within
 * the spacing limit of the last search point, the cached line is sent again with the current
 * start. Otherwise a fresh RoutePlanSearch is made, and its listener publishes the first driving
 * line and stores it for later reuse.
 */
package com.cyverio.dfcxdriver.beta.polling;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RepeatTask;
import com.cyverio.dfcxdriver.beta.event.SearchDrivingRouteResultEvent;
import com.cyverio.dfcxdriver.beta.map.listener.SimpleSearchRouteCallback;
import com.cyverio.dfcxdriver.beta.model.BDDrivingRouteResult;

/**
 * 规划司机当前路径
 *
 */

public class SearchDrivingRouteTask extends RepeatTask {

    public static final String KEY = SearchDrivingRouteTask.class.getSimpleName();
    /**
     * The period used once both points are known. REPEAT_INTERVAL_FAST, 1 000 against 10 000,
     * applies while the start or end is still null.
     */
    public static final int REPEAT_INTERVAL = 10 * 1000;
    public static final int REPEAT_INTERVAL_FAST = 1000;

    private PreferenceHelper preferenceHelper;
    private LatLng endLatLng;
    /**
     * The start of the most recent new search. It stays fixed while the route is being reused, so
     * small moves add up until they pass the limit.
     */
    private LatLng lastLatLng;
    /**
     * Written only by the listener on a usable result, so an error or an empty result keeps the
     * previous line for reuse.
     */
    private DrivingRouteLine lastRouteLine;
    private long orderId;

    public SearchDrivingRouteTask(long initDelayMs, long intervalMs, int repeatCount, PreferenceHelper preferenceHelper,
                                  long orderId, LatLng endLatLng) {
        super(initDelayMs, intervalMs, repeatCount, SearchDrivingRouteTask.class.getSimpleName());
        this.preferenceHelper = preferenceHelper;
        this.orderId = orderId;
        this.endLatLng = endLatLng;
    }

    @Override
    protected void onRun() {
        // 开始计算路径
        final LatLng startLatLng = AndyUtils.getDriverCurrentPosition();
        LogHelper.d("tag", "SearchDrivingRouteTask: start = " + startLatLng + ", end = " + this.endLatLng + ", distance = " + DistanceUtil.getDistance(this.lastLatLng, startLatLng));
        if (startLatLng == null || endLatLng == null) {
            setInterval(REPEAT_INTERVAL_FAST);
            return;
        }
        setInterval(REPEAT_INTERVAL);

        // 本次位置与上次位置的间隔小于规划路径限值时沿用上次的路径
        if (this.lastRouteLine != null && this.lastLatLng != null && DistanceUtil.getDistance(this.lastLatLng, startLatLng) < preferenceHelper.getDriverPathSpacingLimit()) {
            BDDrivingRouteResult result = new BDDrivingRouteResult(orderId, startLatLng, this.endLatLng, this.lastRouteLine);
            EventUtil.sendEvent(new SearchDrivingRouteResultEvent(result));
            return;
        }
        // Set before the request is sent, so the reference point moves even if the search then
        // fails.
        this.lastLatLng = startLatLng;

        // 初始化路线规划检索
        final RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();

        // 设置Callback
        routePlanSearch.setOnGetRoutePlanResultListener(new SimpleSearchRouteCallback() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult r) {
                super.onGetDrivingRouteResult(r);
                // The search object is single-use. It is destroyed as soon as any result arrives,
                // or at the end of onRun if drivingSearch returns false.
                routePlanSearch.destroy();
                if (r == null || r.error != SearchResult.ERRORNO.NO_ERROR || r.getRouteLines() == null || r.getRouteLines().size() <= 0) {
                    return;
                }

                DrivingRouteLine routeLine = r.getRouteLines().get(0);
                if (routeLine != null) {
                    BDDrivingRouteResult result = new BDDrivingRouteResult(orderId, startLatLng, endLatLng, routeLine);
                    LogHelper.d("tag", "SearchDrivingRouteTask Distance: " + routeLine.getDistance() + "米, Duration: " + routeLine.getDuration() + "秒");
                    EventUtil.sendEvent(new SearchDrivingRouteResultEvent(result));

                    lastRouteLine = routeLine;
                }
            }
        });

        // 创建起终点信息
        PlanNode startPlanNode = PlanNode.withLocation(startLatLng);
        PlanNode endPlanNode = PlanNode.withLocation(this.endLatLng);

        // 发起驾车路线规划
        if (!routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startPlanNode).to(endPlanNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST))) {
            routePlanSearch.destroy();
        }
    }

    /**
     * The same order id is stamped on every result this task publishes.
     */
    public long getOrderId() {
        return orderId;
    }
}
