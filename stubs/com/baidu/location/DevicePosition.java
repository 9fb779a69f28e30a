/* Stand-in for the device's position sensors, read by the Baidu and AMap location stand-ins: the
 * launcher or a test sets where the device is, how fast it moves, where it heads and, optionally,
 * the address there. Until a position is set, the location clients report failed fixes. */
package com.baidu.location;

public final class DevicePosition {

    public final double latitude;
    public final double longitude;
    /** Speed in km/h. */
    public final float speed;
    /** Heading in degrees clockwise from north. */
    public final float direction;
    /** The address at the position, or null for a fix without one. */
    public final String address;

    private static volatile DevicePosition sCurrent;

    private DevicePosition(double latitude, double longitude, float speed, float direction, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.direction = direction;
        this.address = address;
    }

    public static void set(double latitude, double longitude, float speed, float direction) {
        set(latitude, longitude, speed, direction, null);
    }

    public static void set(double latitude, double longitude, float speed, float direction, String address) {
        sCurrent = new DevicePosition(latitude, longitude, speed, direction, address);
    }

    public static void clear() {
        sCurrent = null;
    }

    /** The position last set, or null. */
    public static DevicePosition get() {
        return sCurrent;
    }
}
