/*
 * Checks for an app update when the service starts, first through the app's own server call
 * versionLatest. It falls back to the Xiaomi market update agent when the server returns no
 * version, a version not newer than the installed one, an error or a failure. Results go out as
 * EventUpdate events tagged "custom", "grayUpdate" or "xiaomi". The service stops itself after
 * most Xiaomi results. After a newer server version is posted it stays running until an
 * EventDestroyDownload event reaches it. Event bus registration in onCreate is undone in
 * onDestroy.
 */
package com.cyverio.dfcxdriver.beta.commonlib.service;

import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.event.EventDestroyDownload;
import com.cyverio.dfcxdriver.beta.commonlib.event.EventUpdate;
import com.cyverio.dfcxdriver.beta.commonlib.model.UpdateInfo;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ACache;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpdateUtil;
import com.google.gson.Gson;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class DownloadService extends BaseService {

    /**
     * Computed once when the class loads, from the external storage root plus a fixed file name.
     */
    public static final String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/dfDriver.apk";
    /**
     * Set only from a server response, and only after that response has a non-empty version
     * string.
     */
    UpdateInfo mUpdateInfo;

    class UpdateCallBack extends CallbackHandler {

        /**
         * Chooses the event tag; CustomCheckUpdate always passes false, so the shown request path
         * posts "custom".
         */
        private final boolean grayUpdate;

        public UpdateCallBack(boolean grayUpdate) {
            this.grayUpdate = grayUpdate;
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // Closes the dialog opened in onCreate before any branch, so it is gone whether an
            // event is posted or the Xiaomi check follows.
            if (UpdateUtil.isShowProgress()) {
                ActivityStack.getInstance().currentActivity().dismissProgressDialog();
            }
            // optString gives an empty string for a missing key, and a JSON null comes back as the
            // text "null"; both cases go to the Xiaomi fallback.
            String appVersion = response.optString("app_version");
            if (TextUtils.isEmpty(appVersion) || "null".equals(appVersion)) {
                XiaoMiCheckUpdate();
            } else {
                // The value of app_version is itself a JSON string, parsed a second time into
                // UpdateInfo; a null result stops the service with no fallback.
                mUpdateInfo = new Gson().fromJson(appVersion, UpdateInfo.class);
                if (mUpdateInfo == null) {
                    destroyService();
                    return;
                }
                if (!TextUtils.isEmpty(mUpdateInfo.getApkUrl()))
                    mUpdateInfo.setApkURL(mUpdateInfo.getApkUrl());
                // versionNumber must be an integer string or parseInt throws; e.g. server 25
                // against installed 24 posts an event, while 24 against 24 falls back to Xiaomi.
                if (Integer.parseInt(mUpdateInfo.getVersionNumber()) > AndyUtils.getVersionCode(getApplicationContext())) {
                    // The raw JSON text is cached under the key "updateInfo" before the event is
                    // sent.
                    ACache.get(getBaseContext()).put("updateInfo", appVersion);
                    if (this.grayUpdate) {
                        EventUtil.sendEvent(new EventUpdate(mUpdateInfo, "grayUpdate"));
                    } else {
                        EventUtil.sendEvent(new EventUpdate(mUpdateInfo, "custom"));
                    }


                } else {
                    XiaoMiCheckUpdate();
                }
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            // Server errors and network failures below both fall back to the Xiaomi check instead
            // of ending the service.
            XiaoMiCheckUpdate();
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            XiaoMiCheckUpdate();
        }
    }

    /**
     * Installed on the agent in XiaoMiCheckUpdate, just before each Xiaomi update request is made.
     */
    XiaomiUpdateListener xiaomiUpdateListener = new XiaomiUpdateListener() {
        @Override
        public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
            // Every branch dismisses the progress dialog opened in onCreate when isShowProgress is
            // set. Cases 0 to 5 also stop the service, while unknown statuses leave it running.
            switch (updateStatus) {
                // 有更新
                case 0: {
                    UpdateInfo updateinfo = new UpdateInfo();
                    // apkSize is divided by 1,000,000 and shown to two decimals, e.g. 12345678
                    // becomes "12.35M".
                    updateinfo.setApkSize(new DecimalFormat("0.00").format(((double) updateInfo.apkSize / 1000 / 1000)) + "M");
                    // The app name comes from this app's resources, not from the Xiaomi response.
                    updateinfo.setAppName(getString(R.string.app_name));
                    updateinfo.setDescription(updateInfo.updateLog);
                    updateinfo.setVersionName(updateInfo.versionName);
                    // Only size, name, description and version name are set, so this event carries
                    // no version number, unlike the server path.
                    EventUtil.sendEvent(new EventUpdate(updateinfo, "xiaomi"));
                    if (UpdateUtil.isShowProgress()) {
                        ActivityStack.getInstance().currentActivity().dismissProgressDialog();
                    }
                    destroyService();
                }
                break;

                // 没有更新时：最新版本
                case 1: {
                    if (UpdateUtil.isShowToast()) {
                        ToastUtils.info(getString(R.string.toast_newest_version));
                    }
                    if (UpdateUtil.isShowProgress()) {
                        ActivityStack.getInstance().currentActivity().dismissProgressDialog();
                    }
                    destroyService();
                }
                break;

                // 仅限WiFi更新
                case 2: {
                    if (UpdateUtil.isShowToast())
                        ToastUtils.warning(getString(R.string.toast_only_update_with_wifi));
                    if (UpdateUtil.isShowProgress()) {
                        ActivityStack.getInstance().currentActivity().dismissProgressDialog();
                    }
                    destroyService();
                }
                break;
                // 无网络
                case 3: {
                    if (UpdateUtil.isShowToast()) {
                        ToastUtils.warning(getString(R.string.toast_no_internet));
                    }
                    if (UpdateUtil.isShowProgress()) {
                        ActivityStack.getInstance().currentActivity().dismissProgressDialog();
                    }
                    destroyService();
                }
                break;
                // 连接超时
                case 4: {
                    if (UpdateUtil.isShowToast()) {
                        ToastUtils.warning(getString(R.string.toast_connect_time_out));
                    }
                    if (UpdateUtil.isShowProgress()) {
                        ActivityStack.getInstance().currentActivity().dismissProgressDialog();
                    }
                    destroyService();
                }
                break;
                // 服务器访问超时
                case 5: {
                    if (UpdateUtil.isShowToast()) {
                        ToastUtils.warning(getString(R.string.toast_visit_out_time));
                    }
                    if (UpdateUtil.isShowProgress()) {
                        ActivityStack.getInstance().currentActivity().dismissProgressDialog();
                    }
                    destroyService();
                }
                break;
                // Unknown statuses reuse the newest-version text from case 1, but as a warning
                // toast.
                default: {
                    if (UpdateUtil.isShowToast()) {
                        ToastUtils.warning(getString(R.string.toast_newest_version));
                    }
                    if (UpdateUtil.isShowProgress()) {
                        ActivityStack.getInstance().currentActivity().dismissProgressDialog();
                    }
                }
                break;
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the request so that an EventDestroyDownload sent during the check
        // reaches onEventMainThread.
        EventUtil.register(this);
        if (UpdateUtil.isShowProgress())
            ActivityStack.getInstance().currentActivity().showProgressDialog("检测更新中...");
        CustomCheckUpdate();
    }

    private void CustomCheckUpdate() {
        // Asynchronous; onCreate returns at once and the outcome arrives in UpdateCallBack.
        getApi().versionLatest(new UpdateCallBack(false));
    }

    private void XiaoMiCheckUpdate() {
        // The listener is set on the agent's static entry point each time, so the result goes to
        // this service instance.
        XiaomiUpdateAgent.setUpdateListener(xiaomiUpdateListener);
        XiaomiUpdateAgent.update(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events are no longer delivered once the service is
        // gone.
        EventUtil.unregister(this);
    }

    public void onEventMainThread(EventDestroyDownload event) {
        // Removes the delivered event before stopping.
        EventUtil.removeEvent(event);
        destroyService();
    }

    public void destroyService() {
        // stopSelf leads to onDestroy, which unregisters from the event bus.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
