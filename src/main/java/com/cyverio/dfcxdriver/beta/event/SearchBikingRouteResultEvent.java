/*
 * Wraps one BDBikingRouteResult in a public field, storing the reference the constructor is given.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.model.BDBikingRouteResult;

public class SearchBikingRouteResultEvent {

    public BDBikingRouteResult result;

    public SearchBikingRouteResultEvent(BDBikingRouteResult result) {
        this.result = result;
    }
}
