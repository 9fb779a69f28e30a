/*
 * Plain mutable holder that pairs a coordinate with its address parts: street, district, city,
 * province and country.
 */
package com.cyverio.dfcxdriver.beta.map.model;

import com.baidu.mapapi.model.LatLng;

public class MapPoint {
    public LatLng latLng;
    public String streetNumber;
    public String street;
    public String district;
    public String city;
    public String province;
    public int adcode;
    public int countryCode;
    public String countryName;
    public String addressDetail;
}
