package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All public methods act on one shared instance reached through getInstance(); the constructor is
 * private, so no other instance can be created.
 */
public class NaviHelper {
    public static final int COORDINATE_TYPE = 3;

    public static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    public static final String AMAP_PACKAGE_NAME = "com.autonavi.minimap";

    private static final String TTS_APP_ID = "YOUR_TTS_APP_ID";
    private static final String TTS_APP_KEY = "YOUR_TTS_APP_KEY";
    private static final String TTS_SECRET_KEY = "YOUR_TTS_SECRET_KEY";
    private static final String TTS_AUDIO_KEY = "YOUR_TTS_AUDIO_KEY";

    private static final String KEY_START_LATLNG = "startLatLng";
    private static final String KEY_START_ADDRESS = "startAddress";
    private static final String KEY_END_LATLNG = "endLatLng";
    private static final String KEY_END_ADDRESS = "endAddress";

    /**
     * Kept only from init() until the SDK reports its init result; initNaviCallback then clears it
     * on both success and failure.
     */
    private Activity mActivity;
    private String mSDCardPath;

    private static final String APP_FOLDER_NAME = "PEPPA_NAVI";

    private static final String TAG = NaviHelper.class.getSimpleName();

    /**
     * Passed to the SDK's enableOutLog, so it controls whether the SDK writes its own log output.
     */
    private boolean isDev;

    private NaviHelper() {
    }

    /**
     * Holder-class idiom: the instance is created on the first getInstance() call, and the JVM's
     * class initialisation makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static final NaviHelper INSTANCE = new NaviHelper();
    }

    public static NaviHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The class-level lock stops two callers from both starting SDK init. A null context is
     * ignored. When the SDK already reports inited, the call only logs the new activity, so
     * calling init repeatedly is harmless.
     */
    public void init(Activity context, boolean isDev) {
        synchronized (NaviHelper.class) {
            if (context == null) {
                return;
            }
            if (isInitSuccess()) {
                replaceBDNaviActivity(context);
                return;
            }
            mActivity = context;
            this.isDev = isDev;
            // If external storage is not mounted or the folder cannot be made, SDK init is never
            // requested and isInitSuccess() stays false. Navigation calls then show the
            // init-failure toast.
            if (initDirs()) {
                initNavi();
            }
        }
    }

    /**
     * Resolves the external storage root and ensures the app folder exists under it. It returns
     * false when no root is available or mkdir throws.
     */
    private boolean initDirs() {
        mSDCardPath = getSDCardPath();
        if (TextUtils.isEmpty(mSDCardPath)) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Despite its name, this only writes a debug log when the SDK is inited; it changes no state.
     */
    public void replaceBDNaviActivity(Activity context) {
        if (context == null) {
            return;
        }
        if (isInitSuccess()) {
            LogHelper.d("tag", TAG + " replaceBDNaviActivity " + context.getClass().getName());
        }
    }

    private void initNavi() {
        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(isDev);
        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .sdcardRootPath(mSDCardPath)
                .appFolderName(APP_FOLDER_NAME)
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void onAuthResult(int status, String msg) {
                        // A status of 0 is logged as key verification success and anything else as
                        // failure. Either way only a log is written, and init continues or fails
                        // through the callbacks below.
                        String result = status == 0 ? "百度导航" + "key校验成功" : "百度导航" + "key校验失败: " + msg;
                        LogHelper.info(TAG, result);
                    }


                    @Override
                    public void initStart() {
                        LogHelper.info(TAG, "百度导航初始化开始");
                    }

                    @Override
                    public void initSuccess() {
                        LogHelper.info(TAG, "百度导航初始化成功");
                        initNaviCallback(true);
                    }

                    @Override
                    public void initFailed(int reason) {
                        LogHelper.info(TAG, "百度导航初始化失败");
                        initNaviCallback(false);
                    }
                })
                .build();
        BaiduNaviManagerFactory.getBaiduNaviManager().init(mActivity, config);
    }

    /**
     * The activity reference is dropped in both outcomes so the singleton does not keep it once
     * init has finished. TTS is set up only when init succeeded.
     */
    private void initNaviCallback(boolean isSuccess) {
        if (isSuccess) {
            initTTS();
        }
        mActivity = null;
    }

    /**
     * Navigation speech is sent to TTSUtils.playText, and its return value is passed back to the
     * SDK. stopTTS does nothing.
     */
    private void initTTS() {
        BaiduNaviManagerFactory.getTTSManager().initTTS(new IBNTTSManager.IBNOuterTTSPlayerCallback() {
            @Override
            public int playTTSText(String text, String owner, int iFlag, String msg) {
                return TTSUtils.getInstance().playText(text);
            }

            @Override
            public void stopTTS() {

            }

            @Override
            public int getTTSState() {
                // Returns the constant 1, whatever TTSUtils is actually doing.
                return 1;
            }
        });
    }

    /**
     * Reads the SDK's own inited flag, so it reflects the SDK's state rather than any field of
     * this class.
     */
    public boolean isInitSuccess() {
        return BaiduNaviManagerFactory.getBaiduNaviManager().isInited();
    }

    /**
     * Only logs when inited; it does not shut the SDK down.
     */
    public void unInit() {
        if (isInitSuccess()) {
            LogHelper.d("tag", TAG + " unInit");
        }
    }

    /**
     * Returns the empty string unless the storage state equals MEDIA_MOUNTED, compared
     * case-insensitively. initDirs treats an empty result as failure.
     */
    public String getSDCardPath() {
        String sdcardPath = "";
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdcardPath;
    }

    /**
     * Order of checks: a null activity returns silently. Then comes SDK init, then point
     * extraction and non-empty validation, then the minimum distance. Only after all of these pass
     * does the progress dialog open and route planning start. On success the result is
     * BaiduNaviActivity with the order in the bundle.
     */
    public void startInnerNavi(BaseActivity activity, IOrder order) {
        if (activity == null) {
            return;
        }
        if (!isInitSuccess()) {
            ToastUtils.error(activity.getString(R.string.text_navi_init_fail));
            return;
        }
        Map<String, Object> naviDataMap = parseNaviDataFromOrder(order);
        // A null map comes back only for a null order. A non-null map can still hold null points,
        // which the check below catches.
        if (naviDataMap == null) {
            ToastUtils.error(activity.getString(R.string.toast_navi_error));
            return;
        }
        LatLng startLatLng = null;
        String startAddress = "";
        LatLng endLatLng = null;
        String endAddress = "";
        // The casts are guarded so that a wrong value type leaves the defaults in place. The
        // validation below then rejects it instead of crashing.
        try {
            startLatLng = (LatLng) naviDataMap.get(KEY_START_LATLNG);
            startAddress = (String) naviDataMap.get(KEY_START_ADDRESS);
            endLatLng = (LatLng) naviDataMap.get(KEY_END_LATLNG);
            endAddress = (String) naviDataMap.get(KEY_END_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (startLatLng == null || TextUtils.isEmpty(startAddress) || endLatLng == null || TextUtils.isEmpty(endAddress)) {
            ToastUtils.error(activity.getString(R.string.text_navi_data_error));
            return;
        }
        // DistanceUtil returns metres. Example: start and end 80 m apart gives 80 <= 100, so the
        // driver gets a warning and no route is planned. At 150 m planning goes ahead.
        if (DistanceUtil.getDistance(startLatLng, endLatLng) <= 100) {
            activity.dismissProgressDialog();
            ToastUtils.warning(activity.getString(R.string.play_route_plan_failure));
            return;
        }
        final Bundle bundle = new Bundle();
        // putSerializable needs a Serializable value, so IOrder implementations must be
        // serializable for this bundle to compile and carry the order.
        bundle.putSerializable("order", order);
        List<BNRoutePlanNode> list = new ArrayList<>();
        BNRoutePlanNode startNode = new BNRoutePlanNode.Builder()
                .latitude(startLatLng.latitude)
                .longitude(startLatLng.longitude)
                .name(startAddress)
                .description(startAddress)
                .build();
        BNRoutePlanNode endNode = new BNRoutePlanNode.Builder()
                .latitude(endLatLng.latitude)
                .longitude(endLatLng.longitude)
                .name(endAddress)
                .description(endAddress)
                .build();
        list.add(startNode);
        list.add(endNode);
        activity.showProgressDialog(activity.getString(R.string.dialog_route_plan));
        // The driver's stored route-plan preference is used, with 1 as the default when none is
        // saved.
        int routePlanPref = activity.getPreferenceHelper().getRoutePlanPreference(1);
        // A Handler on the main looper makes the SDK's progress messages arrive on the UI thread,
        // so the dialog and the activity launch in the callback run there.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(list, routePlanPref, null, new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Only 1003 and 8000 end the flow, through routePlanCallback with false and true
                // respectively. 1000 and 1002 are only logged, and other codes are ignored, so the
                // dialog stays open until one of the two ending codes arrives.
                switch (msg.what) {
                    case 1000:
                        LogHelper.info(TAG, "算路开始");
                        break;
                    case 1002:
                        LogHelper.info(TAG, "算路成功");
                        break;
                    case 1003:
                        LogHelper.info(TAG, "算路失败");
                        routePlanCallback(activity, bundle, false);
                        break;
                    case 8000:
                        LogHelper.info(TAG, "算路成功准备进入导航");
                        routePlanCallback(activity, bundle, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shared end of route planning. It closes the dialog opened in startInnerNavi, then either
     * opens BaiduNaviActivity with the order bundle and slide animations or shows the route-plan
     * error toast.
     */
    private void routePlanCallback(BaseActivity activity, Bundle bundle, boolean isSuccess) {
        if (activity == null) {
            return;
        }
        activity.dismissProgressDialog();
        if (isSuccess) {
            ARouterUtils.startActivity(activity, "/NewDriver/BaiduNaviActivity", bundle, R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            ToastUtils.error(activity.getString(R.string.text_route_plan_error));
        }
    }

    /**
     * Builds the start and end point for navigation and always returns all four keys, some
     * possibly null or empty. It returns null only when the order is null. Callers reject maps
     * with a missing point.
     */
    private Map<String, Object> parseNaviDataFromOrder(IOrder order) {
        if (order == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        LatLng driverLatLng = AndyUtils.getDriverCurrentPosition();
        String driverAddress = AndyUtils.getDriverCurrentPositionAddress();

        LatLng pickupLatLng = new LatLng(order.getIStartLatitude(), order.getIStartLongitude());
        String pickupAddress = order.getIStartAddress();
        LatLng destLatLng = null;
        String destAddress = "";
        // Without a destination the end point stays null with an empty name, so the non-WYC
        // default fails validation in every caller.
        if (order.hasDestAddress()) {
            destLatLng = new LatLng(order.getIDestLatitude(), order.getIDestLongitude());
            destAddress = order.getIDestAddress();
        }

        // Non-WYC default: route from the driver's current position to the order's destination,
        // whatever the order's status.
        LatLng startLatLng = driverLatLng;
        String startAddress = driverAddress;
        LatLng endLatLng = destLatLng;
        String endAddress = destAddress;

        // WYC drivers start from cleared values. Only the listed order types with status 2, 3 or 5
        // get a route; anything else returns empty points and the caller shows an error toast.
        if (AndyUtils.isWycDriver()) {
            // 不支持的订单类型或状态下不提供导航数据
            startLatLng = null;
            startAddress = "";
            endLatLng = null;
            endAddress = "";
            switch (order.getIOrderType()) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 7:
                case 62:
                case 101:
                    int orderStatus = order.getIStatus();
                    // Example: type 2 at status 2 gives driver position to pickup, while status 3
                    // gives driver position to destination. Status 4 leaves the points empty.
                    if (orderStatus == 2) {
                        //接单之后，上客之前，目标点为驾驶位置到上客点
                        startLatLng = driverLatLng;
                        startAddress = driverAddress;
                        endLatLng = pickupLatLng;
                        endAddress = pickupAddress;
                    } else if (orderStatus == 3 || orderStatus == 5) {
                        //上客之后，目标点为驾驶位置到目的点
                        startLatLng = driverLatLng;
                        startAddress = driverAddress;
                        endLatLng = destLatLng;
                        endAddress = destAddress;
                    }
                    break;
                default:
                    break;
            }
        }
        // Map values are stored untyped, which is why callers cast each one inside a try block.
        map.put(KEY_START_LATLNG, startLatLng);
        map.put(KEY_START_ADDRESS, startAddress);
        map.put(KEY_END_LATLNG, endLatLng);
        map.put(KEY_END_ADDRESS, endAddress);
        return map;
    }

    /**
     * Launches the Baidu Map app's driving directions with both the origin and the destination
     * given by name and coordinates. Any missing point, a missing app or a launch exception ends
     * in an error toast instead.
     */
    public void invokeBaiduMapApp(BaseActivity activity, IOrder order) {
        if (activity == null) {
            return;
        }
        if (order == null) {
            ToastUtils.error(activity.getString(R.string.toast_navi_error));
            return;
        }
        Map<String, Object> naviDataMap = parseNaviDataFromOrder(order);
        if (naviDataMap == null) {
            ToastUtils.error(activity.getString(R.string.toast_navi_error));
            return;
        }
        LatLng startLatLng = null;
        String startAddress = "";
        LatLng endLatLng = null;
        String endAddress = "";
        try {
            startLatLng = (LatLng) naviDataMap.get(KEY_START_LATLNG);
            startAddress = (String) naviDataMap.get(KEY_START_ADDRESS);
            endLatLng = (LatLng) naviDataMap.get(KEY_END_LATLNG);
            endAddress = (String) naviDataMap.get(KEY_END_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (startLatLng == null || TextUtils.isEmpty(startAddress) || endLatLng == null || TextUtils.isEmpty(endAddress)) {
            ToastUtils.error(activity.getString(R.string.toast_navi_error));
            return;
        }
        try {
            if (AndyUtils.isAppInstalled(activity, BAIDU_PACKAGE_NAME)) {
                StringBuilder stringBuilder = new StringBuilder();
                // Names are URI-encoded so addresses with spaces or '|' and '&' cannot break the
                // query. Coordinates are written as "lat,lng".
                stringBuilder.append("baidumap://map/direction?");
                stringBuilder.append("src=bmkp.beta&");
                stringBuilder.append("origin=name:");
                stringBuilder.append(Uri.encode(startAddress));
                stringBuilder.append("|latlng:");
                stringBuilder.append(startLatLng.latitude);
                stringBuilder.append(",");
                stringBuilder.append(startLatLng.longitude);
                stringBuilder.append("&destination=name:");
                stringBuilder.append(Uri.encode(endAddress));
                stringBuilder.append("|latlng:");
                stringBuilder.append(endLatLng.latitude);
                stringBuilder.append(",");
                stringBuilder.append(endLatLng.longitude);
                stringBuilder.append("&mode=driving");
                Intent intent = new Intent();
                intent.setData(Uri.parse(stringBuilder.toString()));
                // NEW_TASK lets the external map app start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                ToastUtils.error(activity.getString(R.string.text_navi_baidu_exception));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.error(activity.getString(R.string.text_navi_baidu_exception));
        }
    }

    /**
     * Launches Amap navigation to the end point only; the start point from the map is never read,
     * so an order missing just its start point still works here.
     */
    public void invokeAMapApp(BaseActivity activity, IOrder order) {
        if (activity == null) {
            return;
        }
        if (order == null) {
            ToastUtils.error(activity.getString(R.string.toast_navi_error));
            return;
        }
        Map<String, Object> naviDataMap = parseNaviDataFromOrder(order);
        if (naviDataMap == null) {
            ToastUtils.error(activity.getString(R.string.toast_navi_error));
            return;
        }
        LatLng endLatLng = null;
        String endAddress = "";
        try {
            endLatLng = (LatLng) naviDataMap.get(KEY_END_LATLNG);
            endAddress = (String) naviDataMap.get(KEY_END_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (endLatLng == null || TextUtils.isEmpty(endAddress)) {
            ToastUtils.error(activity.getString(R.string.toast_navi_error));
            return;
        }
        try {
            if (AndyUtils.isAppInstalled(activity, AMAP_PACKAGE_NAME)) {
                // The end point is converted with BD09LL declared as the source coordinate type
                // before it is passed to Amap.
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.BD09LL);
                converter.coord(endLatLng);
                LatLng lodDrop = converter.convert();
                // The %s placeholders take the converted doubles as text, and only the POI name
                // needs URI encoding.
                String uri = String.format("androidamap://navi?sourceApplication=bmkp&poiname=%s&lat=%s&lon=%s&dev=0&style=2",
                        Uri.encode(endAddress), lodDrop.latitude, lodDrop.longitude);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(uri));
                activity.startActivity(intent);
            } else {
                ToastUtils.error(activity.getString(R.string.text_navi_amap_exception));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.error(activity.getString(R.string.text_navi_amap_exception));
        }
    }

}
