/* Stand-in for the Baidu Map SDK's BikingRoutePlanOption: start and end of a riding search. */
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {

    PlanNode mFrom;
    PlanNode mTo;
    int mRidingType;

    public BikingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }

    /** 0 an ordinary bicycle, 1 an electric one. */
    public BikingRoutePlanOption ridingType(int ridingType) {
        mRidingType = ridingType;
        return this;
    }
}
