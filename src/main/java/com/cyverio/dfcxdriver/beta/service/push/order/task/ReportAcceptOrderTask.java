/*
 * Reports an accept action for an order to the server with one clickAccept call carrying the saved
 * token and the order id. The response goes to a plain CallbackHandler, so it gets only that
 * handler's default handling and nothing here reacts to it.
 */
package com.cyverio.dfcxdriver.beta.service.push.order.task;

import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;

public class ReportAcceptOrderTask implements Runnable {
    private ServerApi serverApi;
    private PreferenceHelper preferenceHelper;
    private long orderId;

    public ReportAcceptOrderTask(ServerApi serverApi, PreferenceHelper preferenceHelper, long orderId) {
        this.serverApi = serverApi;
        this.preferenceHelper = preferenceHelper;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        serverApi.clickAccept(preferenceHelper.getToken(), orderId, new CallbackHandler());
    }
}
