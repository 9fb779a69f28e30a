/*
 * Wraps one BDDrivingRouteResult in a public field, storing the reference the constructor is
 * given.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.model.BDDrivingRouteResult;

public class SearchDrivingRouteResultEvent {

    public BDDrivingRouteResult result;

    public SearchDrivingRouteResultEvent(BDDrivingRouteResult result) {
        this.result = result;
    }
}
