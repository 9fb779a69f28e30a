/* Stand-in for the Baidu Navigation SDK's route guide manager (a renderer): the guidance view is a
 * plain View; the manager keeps the planned route and the listener, and its result info holds the
 * route's straight-line length in metres. */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;

import java.util.List;

public class IBNRouteGuideManager {

    List<BNRoutePlanNode> mRoute;
    IBNaviListener mListener;

    IBNRouteGuideManager() {
    }

    public View onCreate(Activity activity, BNGuideConfig config) {
        return new View(activity);
    }

    public void setNaviListener(IBNaviListener listener) {
        mListener = listener;
    }

    public void resetEndNodeInNavi(BNRoutePlanNode end) {
        if (mRoute != null) {
            mRoute.set(mRoute.size() - 1, end);
        }
    }

    public Bundle getNaviResultInfo() {
        double distance = 0;
        for (int i = 1; mRoute != null && i < mRoute.size(); i++) {
            BNRoutePlanNode a = mRoute.get(i - 1);
            BNRoutePlanNode b = mRoute.get(i);
            distance += DistanceUtil.getDistance(new LatLng(a.mLatitude, a.mLongitude), new LatLng(b.mLatitude, b.mLongitude));
        }
        Bundle info = new Bundle();
        info.putDouble("distance", distance);
        return info;
    }

    public void forceQuitNaviWithoutDialog() {
        mRoute = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy(boolean quit) {
        mListener = null;
    }
}
