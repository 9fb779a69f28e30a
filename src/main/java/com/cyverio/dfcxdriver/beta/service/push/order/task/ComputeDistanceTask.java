/*
 * Computes the driving distance from the driver to an order's start point, stores it, and then
 * re-posts the event it was handed. run() takes the driver position from saved preferences or, if
 * none is saved, asks LocationHelper for a fix. searchRoute() asks SearchRouteHelper for a
 * two-point driving route. setDistance() writes the result to the order object, its database row
 * and the matching entry in BroadOrdersData, then sends mOriginalEvent. Each failure path shown
 * still ends in setDistance(0), so the event is posted even when no distance could be found.
 */
package com.cyverio.dfcxdriver.beta.service.push.order.task;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.location.LocationHelper;
import com.cyverio.dfcxdriver.beta.commonlib.location.SearchRouteHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.map.listener.SearchRouteCallback;

import java.util.ArrayList;
import java.util.List;

public class ComputeDistanceTask implements Runnable {
    private PreferenceHelper mPreferenceHelper;
    private DBHelper mDBHelper;
    private NewOrder mOrder;
    private LatLng mStartLatLng;
    private LatLng mEndLatLng;
    /**
     * Sent unchanged only after the distance is stored, so subscribers reading the order see the
     * distance already filled in.
     */
    private Object mOriginalEvent;

    public ComputeDistanceTask(PreferenceHelper preferenceHelper, DBHelper dbHelper, NewOrder order, Object originalEvent) {
        mPreferenceHelper = preferenceHelper;
        mDBHelper = dbHelper;
        mOrder = order;
        mOriginalEvent = originalEvent;
    }

    @Override
    public void run() {
        LogHelper.d("tag", "ComputeDistanceTask start run");

        // Without an order there is nothing to update, and no event is posted in this case.
        if (mOrder == null) return;

        mStartLatLng = AndyUtils.getDriverLatLng(mPreferenceHelper);
        // The route target is the order's start coordinates, so the stored value is a
        // driver-to-start distance.
        mEndLatLng = new LatLng(mOrder.getStartLatitude(), mOrder.getStartLongtitude());

        if (mStartLatLng == null) {
            LogHelper.d("tag", "ComputeDistanceTask mStartLatLng is null, requestLocation...");
            LocationHelper.getInstance().requestLocation(new LocationHelper.RequestLocationCallback() {
                @Override
                public void onSuccess(LatLng latLng) {
                    LogHelper.d("tag", "ComputeDistanceTask " + "mStartLatLng is null, requestLocation success ==> "
                            + latLng.toString());
                    mStartLatLng = latLng;
                    searchRoute();
                }

                @Override
                public void onFail() {
                    LogHelper.d("tag", "ComputeDistanceTask mStartLatLng is null, requestLocation fail");
                    setDistance(0);
                }
            });
        } else {
            searchRoute();
        }
    }

    private void searchRoute() {
        LogHelper.d("tag", "ComputeDistanceTask searchRoute...");
        // mEndLatLng is always built in run() before this point, so in practice this check guards
        // the start point.
        if (mStartLatLng != null && mEndLatLng != null) {
            List<LatLng> routeList = new ArrayList<>();
            routeList.add(mStartLatLng);
            routeList.add(mEndLatLng);
            SearchRouteHelper.getInstance().searchRoute(routeList, new SearchRouteCallback() {
                @Override
                public void onSearchRouteSuccess(DrivingRouteLine drivingRouteLine) {
                    LogHelper.d("tag", "ComputeDistanceTask " + "searchRoute success ==> " + drivingRouteLine.getDistance());
                    // The route distance is divided by 1000 before storing, so for example 12345
                    // becomes 12.345.
                    setDistance((double) drivingRouteLine.getDistance() / 1000);
                }

                @Override
                public void onSearchRouteFail() {
                    LogHelper.d("tag", "ComputeDistanceTask searchRoute fail");
                    setDistance(0);
                }
            });
        } else {
            setDistance(0);
        }
    }

    /**
     * Writes the same value to three copies of the order: the in-memory mOrder, the database row
     * looked up by id (skipped if it is absent), and the first entry with that id in the broadcast
     * list, where the loop stops at the first match. The event goes out last so that listeners see
     * the updated value.
     */
    private void setDistance(double distance) {
        LogHelper.d("tag", "ComputeDistanceTask setDistance ==> " + distance);
        mOrder.setToStartDistance(distance);
        NewOrder dbOrder = mDBHelper.getNewOrderById(mOrder.getIOrderId());
        if (dbOrder != null) {
            dbOrder.setToStartDistance(distance);
            mDBHelper.updateNewOrder(dbOrder);
        }

        List<NewOrder> orderList = BroadOrdersData.getInstance().getOrders();
        if (orderList != null && orderList.size() > 0) {
            for (NewOrder order: orderList) {
                if (order.getIOrderId() == mOrder.getIOrderId()) {
                    order.setToStartDistance(distance);
                    break;
                }
            }
        }
        EventUtil.sendEvent(mOriginalEvent);
    }
}
