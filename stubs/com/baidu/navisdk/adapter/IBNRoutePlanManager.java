/* Stand-in for the Baidu Navigation SDK's route plan manager: plans a route through the given nodes
 * and reports to the caller's handler: 1000 started, then 1002 planned and 8000 ready to guide, or
 * 1003 failed (not inited, or fewer than two nodes). */
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class IBNRoutePlanManager {

    private static final int MSG_PLAN_START = 1000;
    private static final int MSG_PLAN_SUCCESS = 1002;
    private static final int MSG_PLAN_FAILED = 1003;
    private static final int MSG_READY_TO_NAVI = 8000;

    IBNRoutePlanManager() {
    }

    public void routePlanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
        handler.sendEmptyMessage(MSG_PLAN_START);
        if (!BaiduNaviManagerFactory.getBaiduNaviManager().isInited() || nodes == null || nodes.size() < 2 || nodes.contains(null)) {
            handler.sendEmptyMessage(MSG_PLAN_FAILED);
            return;
        }
        BaiduNaviManagerFactory.getRouteGuideManager().mRoute = new ArrayList<>(nodes);
        handler.sendEmptyMessage(MSG_PLAN_SUCCESS);
        handler.sendEmptyMessage(MSG_READY_TO_NAVI);
    }
}
