/*
 * Read-only contract for an order: its id, type, appointment type, status, start and destination
 * coordinates and addresses, owner details, payment status and amount, and handle time. It extends
 * Serializable, so implementations can be serialized.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;

import java.io.Serializable;

public interface IOrder extends Serializable {
    /**
     * Order kind codes are not sequential (4 and 7 mini-app, 6 scan-pay, 50 broadcast, 62 mini-app
     * QR, 101 appointment), so compare against these constants rather than ranges.
     */
    int UNKNOWN_ORDER = -1;
    int NORMAL_REAL_TIME_ORDER = 1;
    int SHAKE_REAL_TIME_ORDER = 2;
    int GRAB_REAL_TIME_ORDER = 5;
    int MINI_APP_REAL_TIME_ORDER = 4;
    int ENG_MINI_APP_REAL_TIME_ORDER = 7;
    int SCAN_CODE_PAY_ORDER = 6;
    int BROAD_ORDER = 50;
    int NORMAL_APPOINT_ORDER = 101;
    int MINI_SCAN_QR_CODE_ORDER = 62; //小程序扫码订单

    /**
     * LatLng form of the same destination given by the latitude and longitude getters below.
     */
    LatLng getIDestLatLng();

    NewOwner getIOwner();

    long getIOrderId();

    int getIOrderType();

    int getIOrderAppointType();

    int getIStatus();

    double getIStartLatitude();

    double getIStartLongitude();

    double getIDestLatitude();

    double getIDestLongitude();

    String getIOwnerPhone();

    String getIOwnerChatId();

    String getIStartAddress();

    String getIStartAddressDetail();

    String getIDestAddress();

    String getIDestAddressDetail();

    boolean hasDestAddress();

    int getIPaymentStatus();

    double getIPayable();

    long getIHandleTime();

    LatLng getIStartLatLng();
}
