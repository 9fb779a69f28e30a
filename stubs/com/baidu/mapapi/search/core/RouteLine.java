/* Stand-in for the Baidu Map SDK's RouteLine: a route's steps, its length in metres and its
 * duration in seconds. */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {

    private final List<T> mSteps;
    private final int mDistance;
    private final int mDuration;

    protected RouteLine(List<T> steps, int distance, int duration) {
        mSteps = steps;
        mDistance = distance;
        mDuration = duration;
    }

    public List<T> getAllStep() {
        return mSteps;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDuration() {
        return mDuration;
    }
}
