/*
 * Polls the server for an income reminder. Each run sends the stored token to
 * ServerApi.incomeRemind. The nested callback posts an IncomeRemindEvent only when the reply holds
 * both "msg" and "orderId". It only logs server errors and transport failures. DELAY, REPEAT_COUNT
 * and REPEAT_INTERVAL are offered to whoever builds the task; the constructor itself takes delay
 * and count as arguments.
 */
package com.cyverio.dfcxdriver.beta.polling;

import android.content.Context;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RepeatTask;
import com.cyverio.dfcxdriver.beta.event.IncomeRemindEvent;

import org.json.JSONObject;

public class IncomeRemindTask extends RepeatTask {

    /**
     * 20 000 ms.
     */
    public final static long DELAY = 20000l;
    public final static int REPEAT_COUNT = 3;
    public final static int REPEAT_INTERVAL = 30 * 1000;//30s
    public final static String KEY = IncomeRemindTask.class.getSimpleName();

    private ServerApi serverApi;
    private Context context;
    private DBHelper dbHelper;
    private PreferenceHelper preferenceHelper;

    public IncomeRemindTask(long id, long delay, int count, ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        // The key passed here is the same simple class name held in KEY.
        super(id, delay, count, IncomeRemindTask.class.getSimpleName());
        this.dbHelper = dbHelper;
        this.serverApi = serverApi;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    protected void onRun() {
        LogHelper.d("tag", "IcomeRemind run.. ");
        serverApi.incomeRemind(preferenceHelper.getToken(), new IncomeRemindCallback());
    }

    class IncomeRemindCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject json) {
            // Both keys are required. optString turns a present value into text, so a numeric
            // orderId of 123 arrives as "123".
            if (json.has("msg") && json.has("orderId"))
                EventUtil.sendNormalEvent(new IncomeRemindEvent(json.optString("orderId"), json.optString("msg")));
        }

        @Override
        public void onError(int code, String msg) {
            LogHelper.e("tag", msg);
        }

        @Override
        public void onFailure(Throwable t) {
            LogHelper.e("tag", t.getMessage());
        }
    }
}
