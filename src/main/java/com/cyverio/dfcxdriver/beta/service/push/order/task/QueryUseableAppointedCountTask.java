/*
 * Requests an appointed-order count from the server for the driver's last saved position and
 * broadcasts it as a QueryUseableAppointedOrderCountEvent. run() first checks for a driver record
 * and a usable saved latitude and longitude, and only then calls the server. The callback posts
 * the event only when the response has a readable count. Errors and failures are only logged.
 */
package com.cyverio.dfcxdriver.beta.service.push.order.task;

import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.event.QueryUseableAppointedOrderCountEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryUseableAppointedCountTask implements Runnable {
    private ServerApi serverApi;
    private DBHelper dbHelper;
    private PreferenceHelper preferenceHelper;

    public QueryUseableAppointedCountTask(ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        this.serverApi = serverApi;
        this.preferenceHelper = preferenceHelper;
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        Driver driver = dbHelper.getDriver();

        // A driver record is required even though none of its fields are sent; only the token and
        // the location go into the request.
        if (dbHelper == null || driver == null) return;

        String lat = preferenceHelper.getLocationLatitude();
        String lng = preferenceHelper.getLocationLongitude();

        // Both coordinates must be saved as non-empty strings; if either is missing, the task
        // stops.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return;

        double dLat = Double.parseDouble(lat);
        double dLng = Double.parseDouble(lng);
        // A coordinate equal to zero is treated as no fix. For example, a saved "0" or "0.0" both
        // parse to 0 and end the task.
        if (dLat == 0 || dLng == 0) return;

        // The original strings are sent rather than the parsed doubles, so the server receives the
        // stored text exactly.
        serverApi.geUseabletAppointedOrderCount(preferenceHelper.getToken(), lat, lng, new QueryUseableOrderCountCallback());

    }

    private class QueryUseableOrderCountCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            LogHelper.d("tag", "QueryUseableOrderCountCallback onSuccess: " + response.toString());
            if (response.has("count")) {
                try {
                    int count = response.getInt("count");

                    EventUtil.sendEvent(new QueryUseableAppointedOrderCountEvent(count));
                } catch (JSONException e) {
                    LogHelper.e("QueryUseableOrderCountCallback", e.getMessage());
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            LogHelper.e("tag", "QueryUseableOrderCountCallback onError: " + message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            LogHelper.e("tag", "QueryUseableOrderCountCallback onFailure: " + throwable.getMessage());
        }
    }
}
