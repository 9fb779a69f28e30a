/*
 * Periodically asks the server for the driver's online minutes today and at peak time, and
 * publishes them as a DriverOnlineTimeEvent. It runs under RepeatTask, and onRun adjusts the
 * task's interval and repeat count on every run before it sends the request. The reply also
 * carries a polling interval, which the callback saves to preferences. onRun reads that value back
 * on the following run, so a new interval takes effect one cycle late.
 */
package com.cyverio.dfcxdriver.beta.polling;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RepeatTask;
import com.cyverio.dfcxdriver.beta.event.DriverOnlineTimeEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询司机自己的统计信息
 *
 */

public class QueryOnlineTimeTask extends RepeatTask {

    public static final String KEY = QueryOnlineTimeTask.class.getSimpleName();

    private ServerApi serverApi;
    private DBHelper dbHelper;
    private PreferenceHelper preferenceHelper;

    public QueryOnlineTimeTask(long initDelayMs, long intervalMs, int repeatCount, ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        super(initDelayMs, intervalMs, repeatCount, QueryOnlineTimeTask.class.getSimpleName());
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    protected void onRun() {

        // This runs before the driver check, so the interval is synced from preferences even when
        // no driver is stored.
        int queryOnlineTimeInterval = preferenceHelper.getQueryOnlineTimeInterval();
        if (getInterval() != queryOnlineTimeInterval) {
            setInterval(queryOnlineTimeInterval);
        }

        Driver driver = dbHelper.getDriver();
        if (driver != null) {
            // The repeat count is reset on every run to -1 while the driver is working and to 1
            // otherwise, so a change in work state is applied at the next run.
            if (driver.isWork()) {
                setRepeatCount(-1);
            } else {
                setRepeatCount(1);
            }

            LogHelper.d("tag", "QueryOnlineTimeTask is running... " + driver.getPhone());
            serverApi.queryOnlineTime(preferenceHelper.getToken(), driver.getPhone(), new QueryOnlineTimeCallback());
        }
    }

    private class QueryOnlineTimeCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject result) {
            super.onSuccess(result);
            try {
                int todayMinutes = result.getInt("todayMinutes");
                int todayPeakMinutes = result.getInt("todayPeakMinutes");
                // An interval of zero or less leaves the saved value unchanged, but it is still
                // passed on in the event.
                int interval = result.getInt("interval");

                if (interval > 0) {
                    // The stored value is the server figure times 1000, so 30 becomes 30000, and
                    // onRun compares that number with getInterval as is.
                    preferenceHelper.setQueryOnlineTimeInterval(interval * 1000);
                }

                EventUtil.sendNormalEvent(new DriverOnlineTimeEvent(todayMinutes, todayPeakMinutes, interval));
            } catch (JSONException e) {
                e.printStackTrace();
                LogHelper.e("tag", "queryOnlineTime parseData error: " + e.getMessage());
            }
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            LogHelper.e("tag", "queryOnlineTime onError: " + message);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            LogHelper.e("tag", "queryOnlineTime onFailure: " + t.getMessage());
        }
    }

}
