package com.cyverio.dfcxdriver.beta.commonlib.event;

public class GPSChangeEvent {

    /**
     * True when GPS is enabled, false when disabled.
     */
    public boolean gpsEnabled;

    public GPSChangeEvent(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }
}
