/*
 * Carries three public ints (minutes, peakMinutes and interval), all set together by the only
 * constructor.
 */
package com.cyverio.dfcxdriver.beta.event;

public class DriverOnlineTimeEvent {
    public int minutes;
    public int peakMinutes;
    public int interval;

    public DriverOnlineTimeEvent(int minutes, int peakMinutes, int interval) {
        this.minutes = minutes;
        this.peakMinutes = peakMinutes;
        this.interval = interval;
    }
}
