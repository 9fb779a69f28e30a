/*
 * Uploads every log record stored in the local database and deletes each one once the server
 * accepts it. run() reads all CommonLog rows and sends one uploadLog request per row. Each request
 * gets its own UploadLogCallback holding that row. Only a successful response removes the row, so
 * records whose upload errors or fails stay stored and are sent again on the next run.
 */
package com.cyverio.dfcxdriver.beta.service.push.order.task;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.greendao.CommonLog;

import java.util.List;

import org.json.JSONObject;

public class UploadDBLogTask implements Runnable {
    private DBHelper dbHelper;
    private PreferenceHelper preferenceHelper;
    private ServerApi serverApi;

    public UploadDBLogTask(DBHelper dbHelper, PreferenceHelper preferenceHelper, ServerApi serverApi) {
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
        this.serverApi = serverApi;
    }

    @Override
    public void run() {
        // If any dependency is missing, the task ends before the database is read.
        if (dbHelper == null || preferenceHelper == null || serverApi == null) return;

        List<CommonLog> commonLogList = dbHelper.queryAllCommonLog();
        if (commonLogList != null && commonLogList.size() > 0) {
            for (CommonLog commonLog : commonLogList) {
                LogHelper.d("commonLog", "UploadDBLogTask: " + commonLog.toJsonString());
                // The record's fields go out as separate arguments and also, as a whole, in its
                // JSON string.
                serverApi.uploadLog(commonLog.getUploadTime(), commonLog.getDriverPhone(), commonLog.getDriverCity(),
                        commonLog.getDeviceModel(), commonLog.getSystemVersion(), commonLog.getAppVersion(), commonLog.getUploadMethod(),
                        commonLog.getUploadParam(), commonLog.toJsonString(), new UploadLogCallback(commonLog));
            }
        }
    }

    private class UploadLogCallback extends CallbackHandler {
        /**
         * The row this callback deletes on success. Each request gets its own callback, so a
         * response removes only the log it carried.
         */
        private CommonLog commonLog;

        private UploadLogCallback(CommonLog commonLog) {
            this.commonLog = commonLog;
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            dbHelper.deleteCommonLogById(commonLog);
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            LogHelper.e("commonLog", "uploadLog onError: " + message + ", code: " + code);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e("commonLog", "uploadLog onError: " + throwable.getMessage());
        }
    }
}
