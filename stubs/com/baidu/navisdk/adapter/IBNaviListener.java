/* Stand-in for the Baidu Navigation SDK's IBNaviListener: guidance events. The stand-in guidance
 * is a plain view that does not drive the route, so none of these are sent. */
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;

import java.util.List;

public interface IBNaviListener {

    /**
     * These enums declare no constants here, while the SDK's enums list the map, highway and
     * day-night states that its guidance reports.
     */
    enum MapStateMode {
    }

    enum Action {
    }

    enum DayNightMode {
    }

    void onYawingSuccess();

    void onYawingArriveViaPoint(int index);

    void onStartYawing(String flag);

    void onSpeedUpdate(int speed, int speedLimit);

    void onRoadNameUpdate(String name);

    void onRemainInfoUpdate(int remainDistance, int remainTime);

    void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> items);

    void onPreferChanged(int preferType);

    void onOverSpeed(int speed, int speedLimit);

    void onNotificationShow(String msg);

    void onNaviGuideEnd();

    void onMapStateChange(MapStateMode mode);

    void onMainSideBridgeUpdate(int type);

    void onLocationChange(BNaviLocation location);

    void onHighWayInfoUpdate(Action action, BNHighwayInfo info);

    void onHeavyTraffic();

    void onGuideInfoUpdate(BNaviInfo info);

    void onFastExitWayInfoUpdate(Action action, String name, int distance, String id);

    void onEnlargeMapUpdate(Action action, View enlargeMap, String remainDistance, int progress, String roadName, Bitmap turnIcon);

    void onDayNightChanged(DayNightMode mode);

    void onArriveDestination();

    void onArrivedWayPoint(int index);

    void onViaListRemainInfoUpdate(Message msg);
}
