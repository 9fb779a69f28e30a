/* Stand-in for the Baidu Map SDK's RoutePlanSearch (its maker's route server): the route runs
 * straight through the given points, one step per leg; its distance is the great-circle length and
 * its duration comes from a steady speed. The result reaches the listener on the main looper. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    /** Steady speeds in metres per second: city driving 30 km/h; riding 12 km/h, e-bike 20 km/h. */
    private static final double DRIVING_SPEED = 30 / 3.6;
    private static final double[] RIDING_SPEED = {12 / 3.6, 20 / 3.6};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    /** Releases the search: results still on their way reach no listener. */
    public void destroy() {
        mListener = null;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.mFrom);
        nodes.addAll(option.mPassBy);
        nodes.add(option.mTo);
        final DrivingRouteResult result = new DrivingRouteResult();
        List<List<LatLng>> legs = legs(nodes);
        if (legs == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            for (List<LatLng> leg : legs) {
                steps.add(new DrivingRouteLine.DrivingStep(leg));
            }
            double distance = length(legs);
            result.mRouteLines = Collections.singletonList(
                    new DrivingRouteLine(steps, (int) Math.round(distance), (int) Math.round(distance / DRIVING_SPEED)));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        List<List<LatLng>> legs = legs(Arrays.asList(option.mFrom, option.mTo));
        if (legs == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<BikingRouteLine.BikingStep> steps = new ArrayList<>();
            for (List<LatLng> leg : legs) {
                steps.add(new BikingRouteLine.BikingStep(leg));
            }
            double distance = length(legs);
            double speed = RIDING_SPEED[option.mRidingType == 1 ? 1 : 0];
            result.mRouteLines = Collections.singletonList(
                    new BikingRouteLine(steps, (int) Math.round(distance), (int) Math.round(distance / speed)));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetBikingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** Consecutive point pairs; null when a node or its position is missing. */
    private static List<List<LatLng>> legs(List<PlanNode> nodes) {
        List<List<LatLng>> legs = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i) == null || nodes.get(i).mLocation == null) {
                return null;
            }
            if (i > 0) {
                legs.add(Arrays.asList(nodes.get(i - 1).mLocation, nodes.get(i).mLocation));
            }
        }
        return legs;
    }

    private static double length(List<List<LatLng>> legs) {
        double distance = 0;
        for (List<LatLng> leg : legs) {
            distance += DistanceUtil.getDistance(leg.get(0), leg.get(1));
        }
        return distance;
    }
}
