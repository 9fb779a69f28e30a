/*
 * On creation, fetches server configuration for the logged-in driver and saves it into
 * preferences. queryConfig sends a request only when both a stored token and a Driver row exist;
 * otherwise nothing happens. The callback reads four optional sections: position upload, common
 * settings, driver adjust fields and order broadcast. Each section is guarded by has() and by its
 * own try, so one malformed section does not stop the others from being saved. Missing keys inside
 * a present section fall back to defaults, while a missing section leaves earlier stored values in
 * place.
 */
package com.cyverio.dfcxdriver.beta.commonlib.service;

import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.event.CheckPhoneTimeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.DriverAdjustField;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ParseUtil;
import com.cyverio.dfcxdriver.beta.greendao.Driver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskService extends BaseService {

    /**
     * Tag for the success, error and failure logs of queryConfig.
     */
    private static final String TAG = "config";

    @Override
    public void onCreate() {
        super.onCreate();
        queryConfig();
    }

    private void queryConfig() {
        String token = getPreferenceHelper().getToken();
        Driver driver = getDbHelper().getDriver();
        // Without a token or a driver there is no phone number to send, so the request is skipped
        // and nothing is stored.
        if (driver == null || TextUtils.isEmpty(token)) {
            return;
        }
        // The phone number of the stored driver is sent together with the token.
        getApi().queryConfig(token, driver.getPhone(), new QueryConfigCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class QueryConfigCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // A null response skips all four sections and stores nothing.
            if (response != null) {
                LogHelper.info(TAG, "queryConfig onSuccess: " + response.toString());
                if (response.has("positionUploadConfig")) {
                    try {
                        // Only getJSONObject can throw here, and it runs before any write, so this
                        // section is saved either completely or not at all.
                        JSONObject positionUploadConfig = response.getJSONObject("positionUploadConfig");
                        //allowBatchUpload: 是否允许批量上传位置
                        boolean allowBatchUpload = positionUploadConfig.optBoolean("allowBatchUpload", false);
                        //uploadInterval: 位置上传的间隔
                        int uploadInterval = positionUploadConfig.optInt("uploadInterval", 10);
                        //fetchInterval: 位置获取的间隔
                        int fetchInterval = positionUploadConfig.optInt("fetchInterval", 3);
                        //maxResendCount: 位置上传的最大重发数
                        int maxResendCount = positionUploadConfig.optInt("maxResendCount", 5);
                        // Stored even when they come from defaults, e.g. a section without
                        // uploadInterval saves 10.
                        getPreferenceHelper().setAllowBatchUpload(allowBatchUpload);
                        getPreferenceHelper().setUploadInterval(uploadInterval);
                        getPreferenceHelper().setFetchInterval(fetchInterval);
                        getPreferenceHelper().setMaxResendCount(maxResendCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogHelper.e("tag", e.getMessage());
                    }
                }

                if (response.has("commonConfig")) {
                    try {
                        JSONObject commonConfig = response.getJSONObject("commonConfig");
                        //enableLog: 是否记录App操作日志
                        int enableLog = commonConfig.optInt("enableLog", 0);
                        // Saved before the other common values, but after the only call in this
                        // block that can throw, so it is never written alone.
                        getPreferenceHelper().putEnableLog(enableLog);
                        //checkDeviceTime: 是否检测APP当前时间
                        int checkDeviceTime = commonConfig.optInt("checkDeviceTime", 0);
                        // Only the value 1 sends the event, and it is sent again on every
                        // successful fetch that has this flag.
                        if (checkDeviceTime == 1) {
                            EventUtil.sendEvent(new CheckPhoneTimeEvent());
                        }
                        //autoRefreshRouteInterval：路线自动刷新间隔
                        long autoRefreshRouteInterval = commonConfig.optLong("autoRefreshRouteInterval", 10 * 1000);
                        //waitForGrabTime：显示抢单弹窗前的等待时间，默认为3
                        long waitForGrabTime = commonConfig.optLong("waitForGrabTime", 3);
                        //grabOrderCountdown：抢单弹窗倒计时，默认为10
                        long grabOrderCountdown = commonConfig.optLong("grabOrderCountdown", 10);
                        // The defaults differ in scale: 10 * 1000 = 10000 for the route refresh
                        // interval against 3 and 10 for the grab timings.
                        getPreferenceHelper().setWaitForGrabTime(waitForGrabTime);
                        getPreferenceHelper().setGrabOrderCountdown(grabOrderCountdown);
                        getPreferenceHelper().putAutoRefreshRouteInterval(autoRefreshRouteInterval);
                        // Defaults to 10 when the key is missing.
                        int driverPathSpacingLimit = commonConfig.optInt("driverPathSpacingLimit", 10);
                        getPreferenceHelper().putDriverPathSpacingLimit(driverPathSpacingLimit);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogHelper.e("tag", e.getMessage());
                    }
                }

                if (response.has("driverAdjustFieldList")) {
                    try {
                        JSONArray driverAdjustFieldList = response.getJSONArray("driverAdjustFieldList");
                        // The array is turned into DriverAdjustField objects, and the loop below
                        // copies their fields into preferences by seq.
                        List<DriverAdjustField> fields = ParseUtil.parseDriverAdjustField(driverAdjustFieldList);

                        // Entries whose seq is not 1, 2 or 3 are ignored. If several entries share
                        // a seq, the later one overwrites the earlier.
                        for (int i = 0; i < fields.size(); i++) {
                            //1调整里程2调整过桥费3调整停车费
                            if (fields.get(i).getSeq() == 1) {
                                //name：要调整的项名称
                                getPreferenceHelper().setMileName(fields.get(i).getName());
                                //upperLimit：加项上限
                                getPreferenceHelper().setAddMileLimit(fields.get(i).getUpperLimit());
                                //lowerLimit：减项上限
                                getPreferenceHelper().setMinusMileLimit(fields.get(i).getLowerLimit());
                                //orderTypeList:适用订单类型
                                getPreferenceHelper().setMileOrderType(fields.get(i).getOrderTypeList());
                                //status:状态
                                getPreferenceHelper().setMileShowStatus(fields.get(i).getStatus());
                            } else if (fields.get(i).getSeq() == 2) {
                                // Same five values as the mileage entry, stored under the bridge
                                // fee keys.
                                getPreferenceHelper().setBridgeFeeName(fields.get(i).getName());
                                getPreferenceHelper().setAddBridgeFeeLimit(fields.get(i).getUpperLimit());
                                getPreferenceHelper().setMinusBridgeFeeLimit(fields.get(i).getLowerLimit());
                                getPreferenceHelper().setBridgeFeeOrderType(fields.get(i).getOrderTypeList());
                                getPreferenceHelper().setBridgeShowStatus(fields.get(i).getStatus());
                            } else if (fields.get(i).getSeq() == 3) {
                                // Same five values again, stored under the parking fee keys.
                                getPreferenceHelper().setParkingFeeName(fields.get(i).getName());
                                getPreferenceHelper().setAddParkingFeeLimit(fields.get(i).getUpperLimit());
                                getPreferenceHelper().setMinusParkingFeeLimit(fields.get(i).getLowerLimit());
                                getPreferenceHelper().setParkingFeeOrderType(fields.get(i).getOrderTypeList());
                                getPreferenceHelper().setParkingShowStatus(fields.get(i).getStatus());
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogHelper.e("tag", e.getMessage());
                    }
                }

                //是否允许广播播放或者调度广播这两个开关，分别是 enableBoard enableDriver
                if (response.has("orderBroadcastConfig")) {
                    try {
                        JSONObject orderBroadcastConfig = response.getJSONObject("orderBroadcastConfig");
                        // Both switches default to 0 when their key is missing from the section.
                        int enableBoard = orderBroadcastConfig.optInt("enableBoard", 0);
                        int enableDriver = orderBroadcastConfig.optInt("enableDriver", 0);
                        getPreferenceHelper().setEnableBroad(enableBoard);
                        getPreferenceHelper().setEnableDriver(enableDriver);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            // Errors are only logged, so the preferences keep the values from the last successful
            // fetch.
            LogHelper.e(TAG, "queryConfig onError: " + message);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            // Failures are handled the same way as errors: logged, with stored values left
            // unchanged.
            LogHelper.e(TAG, "queryConfig onFailure: " + e.getMessage());
        }
    }
}
