/* Stand-in for the Baidu Map SDK's HeatMap: the points, radius, gradient and opacity of a heat
 * layer. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class HeatMap {

    final List<LatLng> mData;
    final int mRadius;
    final Gradient mGradient;
    final double mOpacity;

    private HeatMap(Builder builder) {
        mData = builder.mData;
        mRadius = builder.mRadius;
        mGradient = builder.mGradient;
        mOpacity = builder.mOpacity;
    }

    public static class Builder {

        private List<LatLng> mData;
        private int mRadius = 12;
        private Gradient mGradient;
        private double mOpacity = 0.6;

        public Builder data(List<LatLng> data) {
            mData = new ArrayList<>(data);
            return this;
        }

        public Builder radius(int radius) {
            mRadius = radius;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            mGradient = gradient;
            return this;
        }

        public Builder opacity(double opacity) {
            mOpacity = opacity;
            return this;
        }

        public HeatMap build() {
            if (mData == null || mData.isEmpty()) {
                throw new IllegalStateException("heat map data is empty");
            }
            return new HeatMap(this);
        }
    }
}
