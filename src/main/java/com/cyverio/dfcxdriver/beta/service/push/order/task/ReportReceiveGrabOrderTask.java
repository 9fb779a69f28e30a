/*
 * Reports an order broadcast to the server with one clickOrderBroadcast call. The call uses the
 * stored driver's phone number, the saved token, and the order id as a string. The response goes
 * to a plain CallbackHandler, so nothing here acts on the result.
 */
package com.cyverio.dfcxdriver.beta.service.push.order.task;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.greendao.Driver;

public class ReportReceiveGrabOrderTask implements Runnable {
    private ServerApi serverApi;
    private DBHelper dbHelper;
    private PreferenceHelper preferenceHelper;
    private long orderId;

    public ReportReceiveGrabOrderTask(ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper, long orderId) {
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        Driver driver = dbHelper.getDriver();
        // Without a stored driver there is no phone number to send, so no request is made.
        if (driver != null) {
            serverApi.clickOrderBroadcast(preferenceHelper.getToken(), driver.getPhone(), String.valueOf(orderId), "", new CallbackHandler());
        }
    }
}
