/*
 * Holds one final int status, assigned once; the class defines the values 1 and 2 as named
 * constants.
 */
package com.cyverio.dfcxdriver.beta.event;

public class StationEvent {//站点事件
    public static final int COMPLETE_STATION = 1;
    public static final int COMPLETE_STATION_ALL = 2;

    public final int status;

    public StationEvent(int status) {
        this.status = status;
    }
}
