/*
 * Asks the server how many appointed orders the stored driver has and broadcasts the count as a
 * QueryAppointedOrderCountEvent. run() needs a driver record, and the request is built from that
 * record's phone number and the saved token. The callback posts an event only when the response
 * carries a readable count. Listeners therefore hear nothing on errors, on failures, or when the
 * field is missing or unreadable.
 */
package com.cyverio.dfcxdriver.beta.service.push.order.task;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.event.QueryAppointedOrderCountEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAppointedCountTask implements Runnable {
    private ServerApi serverApi;
    private DBHelper dbHelper;
    private PreferenceHelper preferenceHelper;

    public QueryAppointedCountTask(ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        this.serverApi = serverApi;
        this.preferenceHelper = preferenceHelper;
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        Driver driver = dbHelper.getDriver();

        // With no stored driver there is no phone number to query, so the task ends without a
        // request or an event.
        if (dbHelper == null || driver == null  ) return;

        serverApi.getAppointedOrderCount(preferenceHelper.getToken(), driver.getPhone(), new QueryOrderCountCallback());
    }

    private class QueryOrderCountCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            LogHelper.d("tag", "QueryAppointedCountTask onSuccess: " + response.toString());
            if (response.has("count")) {
                try {
                    // getInt throws if the value cannot be read as an int; that exception is
                    // caught below and only logged.
                    int count = response.getInt("count");
                    EventUtil.sendEvent(new QueryAppointedOrderCountEvent(count));
                } catch (JSONException e) {
                    LogHelper.e("QueryAppointedCountTask", e.getMessage());
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            LogHelper.e("tag", "QueryAppointedCountTask onError: " + message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            LogHelper.e("tag", "QueryAppointedCountTask onFailure: " + throwable.getMessage());
        }
    }
}
