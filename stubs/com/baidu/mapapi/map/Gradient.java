/* Stand-in for the Baidu Map SDK's heat map Gradient: colours and the intensities they start at. */
package com.baidu.mapapi.map;

public class Gradient {

    final int[] mColors;
    final float[] mStartPoints;

    public Gradient(int[] colors, float[] startPoints) {
        if (colors.length != startPoints.length) {
            throw new IllegalArgumentException("colors and startPoints differ in length");
        }
        mColors = colors;
        mStartPoints = startPoints;
    }
}
