/*
 * Runs reverse geocoding through one GeoCoder and one option object, created lazily and shared by
 * all calls. Each call points the shared option at the new location, installs the given listener
 * and starts the search, all while holding the class lock.
 */
package com.cyverio.dfcxdriver.beta.map.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class GeoCoderUtil {
    private static GeoCoder mSearch;
    private static ReverseGeoCodeOption mOption;

    public static void reverseGeoCode(LatLng location, GeoCodeResultCallback resultCallback) {
        synchronized (GeoCoderUtil.class) {
            if (null == mSearch || null == mOption) {
                mSearch = GeoCoder.newInstance();
                mOption = new ReverseGeoCodeOption();
            }
            mOption.location(location);
            mSearch.setOnGetGeoCodeResultListener(resultCallback);
            mSearch.reverseGeoCode(mOption);
        }
    }
}
