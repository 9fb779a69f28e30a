/* Stand-in for the Baidu Navigation SDK's BNRoutePlanNode: a named route point. */
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {

    final double mLatitude;
    final double mLongitude;
    final String mName;
    final String mDescription;

    private BNRoutePlanNode(Builder builder) {
        mLatitude = builder.mLatitude;
        mLongitude = builder.mLongitude;
        mName = builder.mName;
        mDescription = builder.mDescription;
    }

    public static class Builder {

        private double mLatitude;
        private double mLongitude;
        private String mName;
        private String mDescription;

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder description(String description) {
            mDescription = description;
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(this);
        }
    }
}
