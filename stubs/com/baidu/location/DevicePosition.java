/* Stand-in for the device's position sensors, read by the Baidu and AMap location stand-ins: the
 * launcher or a test sets where the device is, how fast it moves and where it heads. Until a
 * position is set, the location clients report failed fixes. */
package com.baidu.location;

public final class DevicePosition {

    public final double latitude;
    public final double longitude;
    /** Speed in km/h. */
    public final float speed;
    /** Heading in degrees clockwise from north. */
    public final float direction;

    private static volatile DevicePosition sCurrent;

    private DevicePosition(double latitude, double longitude, float speed, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.direction = direction;
    }

    public static void set(double latitude, double longitude, float speed, float direction) {
        sCurrent = new DevicePosition(latitude, longitude, speed, direction);
    }

    public static void clear() {
        sCurrent = null;
    }

    /** The position last set, or null. */
    public static DevicePosition get() {
        return sCurrent;
    }
}
