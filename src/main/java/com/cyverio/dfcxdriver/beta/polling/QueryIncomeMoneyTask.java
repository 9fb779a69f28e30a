/*
 * Fetches the current driver's statistics from the server once per run and republishes them as an
 * event. run reads the stored driver and, when one exists, calls serverApi.queryIncomeMoney with
 * the saved token, the driver's phone and the inner callback. The callback copies the response
 * fields into a DriverStatisticsInfo and sends it through EventUtil, while errors and failures are
 * only logged. The task keeps no state of its own beyond the three helpers it is given.
 */
package com.cyverio.dfcxdriver.beta.polling;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.event.DriverStatisticsEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.model.DriverStatisticsInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询司机收益信息
 *
 */

public class QueryIncomeMoneyTask implements Runnable {

    private ServerApi serverApi;
    private DBHelper dbHelper;
    private PreferenceHelper preferenceHelper;

    public QueryIncomeMoneyTask(ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    public void run() {
        Driver driver = dbHelper.getDriver();
        // A null driver means no request and no event, so listeners get nothing rather than zeros.
        if (driver != null) {
            serverApi.queryIncomeMoney(preferenceHelper.getToken(), driver.getPhone(), new QueryIncomeMoneyCallback());
        }
    }

    private class QueryIncomeMoneyCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject result) {
            // In each of the three overrides the superclass handler runs first, before this class
            // parses or logs.
            super.onSuccess(result);
            try {
                // Each getter throws JSONException when its key is absent, so one missing field of
                // the seven drops the whole event and leaves only the log line below.
                int accept = result.getInt("accept");
                int decline = result.getInt("decline");
                double ratio = result.getDouble("ratio");
                double income = result.getDouble("income");
                double rating = result.getDouble("rating");
                double resRatio = result.getDouble("resRatio");
                long responseTime = result.getLong("responseTime");
                DriverStatisticsInfo statisticsInfo = new DriverStatisticsInfo();
                statisticsInfo.setAccept(accept);
                statisticsInfo.setDecline(decline);
                statisticsInfo.setRatio(ratio);
                statisticsInfo.setIncome(income);
                // rating is the one value narrowed from double to float.
                statisticsInfo.setRating((float) rating);
                statisticsInfo.setResRatio(resRatio);
                statisticsInfo.setResponseTime(responseTime);
                EventUtil.sendEvent(new DriverStatisticsEvent(statisticsInfo));
            } catch (JSONException e) {
                e.printStackTrace();
                LogHelper.e("tag", "queryIncomeMoney parseData error: " + e.getMessage());
            }
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            LogHelper.e("tag", "queryIncomeMoney onError: " + message);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            LogHelper.e("tag", "queryIncomeMoney onFailure: " + t.getMessage());
        }
    }
}
