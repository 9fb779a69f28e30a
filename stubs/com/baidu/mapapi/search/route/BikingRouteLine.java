/* Stand-in for the Baidu Map SDK's BikingRouteLine: a riding route made of steps. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    BikingRouteLine(List<BikingStep> steps, int distance, int duration) {
        super(steps, distance, duration);
    }

    public static class BikingStep extends RouteStep {

        BikingStep(List<LatLng> wayPoints) {
            super(wayPoints);
        }
    }
}
