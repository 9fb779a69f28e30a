/*
 * Application subclass that starts the driver app. On creation it pre-initializes Umeng analytics,
 * then runs initAllSdk only if the stored privacy-agreement flag is set. Most SDK setup (routing,
 * maps, images, crash screen, analytics, sensors, push and IM) runs only in the process whose name
 * equals the application id, while FileDownloader, LeakCanary and MMKV are set up in any process
 * that reaches initAllSdk. Through onHelpersInitCompleted it wipes stale stored data after a
 * version upgrade and fills AppConfig from BuildConfig. As an event-bus subscriber it also shows a
 * non-cancelable UpdateDialog over the current activity.
 */
package com.cyverio.dfcxdriver.beta;

import android.graphics.Color;

import androidx.fragment.app.FragmentTransaction;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.cyverio.dfcxdriver.aes.config.DriverConfig;
import com.cyverio.dfcxdriver.beta.WindowManager.WindowController;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.base.SensorOrientationObservable;
import com.cyverio.dfcxdriver.beta.commonlib.event.EventUpdate;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.StringUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.UpdateDialog;
import com.cyverio.dfcxdriver.beta.event.EventDestroyDownload;
import com.cyverio.dfcxdriver.beta.im.IMClient;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.service.push.cache.custom.DbOrderCache;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderManager;
import com.cyverio.refreshlayout.util.ZebraLoadingColorUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mock.bmkp.app.mockorder.Mock_ActivityLifecycleCallback;

public class DriverApplication extends BaseApplication {

    private static final String TAG = DriverApplication.class.getSimpleName();

    /**
     * Assigned in onCreate after super.onCreate, so getInstance returns null before that point.
     */
    private static DriverApplication instance;

    public static DriverApplication getInstance() {
        return instance;
    }

    /**
     * Stays null when initAllSdk never runs or when the process is LeakCanary's analyzer process.
     */
    public RefWatcher refWatcher;

    /**
     * Remembers the dialog last shown, so repeated update events on the same activity class do not
     * stack dialogs.
     */
    private UpdateDialog updateDialog;

    @Override
    public void onCreate() {
        // 如果用户已经同意过隐私政策和用户协议，那么初始化友盟SDK，否则等用户同意之后再初始化
        LogHelper.d(TAG, "DriverApplication onCreate.. " + System.currentTimeMillis());
        super.onCreate();
        instance = this;
        // Pre-init runs on every launch whatever the consent state; the full UMConfigure.init
        // happens only in initUmeng, inside initAllSdk.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "beta");
        if (getPreferenceHelper().getPrivacyAgree()) {
            // 如果用户已经同意过之后，那么初始化各个第三方SDK
            initAllSdk();
        }
    }

    public void initAllSdk() {
        FileDownloader.init(getApplicationContext());
        // The process is found by pid. Only a process named exactly the application id passes the
        // check below; any other process name skips the main-process setup.
        final String currentProcess = AndyUtils.getProcessName(this, android.os.Process.myPid());
        if (StringUtils.isNotEmpty(currentProcess) && currentProcess.equals(BuildConfig.APPLICATION_ID)) {
            if (!AppConfig.getInstance().isBuildRelease()) {
                Stetho.initializeWithDefaults(this);
            }
            // 先初始化 DriverConfig
            try {
                // A failure here is printed and swallowed, so the remaining SDK setup still runs.
                DriverConfig.init();
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
            // 逻辑不相关的直接加载即可
            initARouter();
            initBDMAP();
            initFresco();
            initCrashHandle();
            initUmeng();
            initSensorOrientation();
            ZebraLoadingColorUtil.getInstance().setColor(Color.GRAY, Color.GRAY);
            // Registration lets onEventMainThread receive EventUpdate; onTerminate unregisters.
            EventUtil.register(this);
            registerActivityLifecycleCallbacks(new Mock_ActivityLifecycleCallback());
            WindowController.getInstance().init(this);
            // 初始化数据推送
            initDataPush();
            // The last argument is true when the config is not a release config.
            IMClient.getInstance().initIM(this, getDbHelper(), !AppConfig.getInstance().isConfigRelease());
        }
        initLeakCanary();
        MMKV.initialize(this);
    }

    /**
     * Reflectively obtains the String constructor of PackageParser$Package, then sets
     * ActivityThread.mHiddenApiWarningShown to true on the current activity thread. Each block
     * catches separately, so a failure in the first still lets the second run.
     */
    private void closeAndroidPDialog() {
        try {
            Class<?> cls2 = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = cls2.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            // 创建方法
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // 根据方法反射出当前值
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLeakCanary() {
        // Returning here leaves refWatcher null in the analyzer process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        refWatcher = LeakCanary.install(this);
    }

    @Override
    protected void onHelpersInitCompleted(PreferenceHelper prefsHelper, DBHelper dbHelper) {
        // Clearing comes first so that the app type written by initAppConfig is not wiped straight
        // after being set.
        clearDataIfOld(prefsHelper, dbHelper);
        initAppConfig(prefsHelper);
    }

    private void clearDataIfOld(PreferenceHelper prefsHelper, DBHelper dbHelper) {
        int versionCode = AndyUtils.getVersionCode(this);
        int preVersion = prefsHelper.getVersion();
        // With an installed code of 640, a stored 630 clears preferences and database, a stored
        // 640 keeps them, and -1 on either side also clears. Either way, the current code is
        // stored next.
        if (versionCode == -1 || preVersion == -1 || preVersion < versionCode) {
            prefsHelper.clearAll();
            dbHelper.clearAll();
        }
        prefsHelper.setVersion(versionCode);
    }

    private void initAppConfig(PreferenceHelper prefsHelper) {
        AppConfig.init();
        // A build type matching the release build forces the configured release app type. Any
        // other build keeps the stored type, defaulting to 2 only when none is stored (-1).
        if (AppConfig.RELEASE_APP_TYPE_BUILD.equals(BuildConfig.BUILD_TYPE)) {
            prefsHelper.setAppType(AppConfig.RELEASE_APP_TYPE_CONFIG);
        } else {
            if (prefsHelper.getAppType() == -1) {
                prefsHelper.setAppType(2);
            }
        }
        // Reads back from preferences, so AppConfig gets whichever value the branch above left.
        AppConfig.getInstance().setAppTypeConfig(prefsHelper.getAppType());
        AppConfig.getInstance().setBuildType(BuildConfig.BUILD_TYPE);
        AppConfig.getInstance().setBuildTime(BuildConfig.BUILD_TIME);
        AppConfig.getInstance().setApiVersion(BuildConfig.API_VERSION);
        AppConfig.getInstance().setH5Version(BuildConfig.H5_VERSION);

    }

    private void initARouter() {
        if (!AppConfig.getInstance().isBuildRelease()) {
            // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openDebug();
            ARouter.openLog();
        }
        // 最好尽早初始化
        ARouter.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventUtil.unregister(this);
    }

    /**
     * Removes the delivered EventUpdate and an EventDestroyDownload through EventUtil.removeEvent,
     * then shows at most one dialog per activity class. It creates one if none exists, recreates
     * it when the current activity's class differs, and does nothing when the class is the same.
     */
    public void onEventMainThread(EventUpdate updateEvent) {
        EventUtil.removeEvent(updateEvent);
        EventUtil.removeEvent(new EventDestroyDownload());
        // Needs a current activity on the stack; a null here throws at the next line.
        BaseActivity activity = ActivityStack.getInstance().currentActivity();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (updateDialog == null) {
            updateDialog = new UpdateDialog();
            updateDialog.setData(updateEvent.updateInfo, updateEvent.updateType);
            updateDialog.setCancelable(false);
            updateDialog.setBaseActivityClass(activity.getClass());
            transaction.add(updateDialog, "");
            // State-loss commit lets the dialog be added even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
        } else if (updateDialog.getBaseActivityClass() != activity.getClass()) {
            updateDialog.dismissAllowingStateLoss();
            updateDialog = new UpdateDialog();
            updateDialog.setData(updateEvent.updateInfo, updateEvent.updateType);
            updateDialog.setCancelable(false);
            updateDialog.setBaseActivityClass(activity.getClass());
            transaction.add(updateDialog, "");
            transaction.commitAllowingStateLoss();
        }
    }

    private void initBDMAP() {
        // Consent is passed before initialize, as the map SDK requires.
        SDKInitializer.setAgreePrivacy(this, true);
        SDKInitializer.initialize(this);
    }

    private void initCrashHandle() {
        // Non-release builds always show error details and reset the debug open count to 0.
        // Release builds show them only while that stored count is 0.
        CustomActivityOnCrash.install(this, AppConfig.getInstance().getBuildTime());
        if (!AppConfig.getInstance().isBuildRelease()) {
            CustomActivityOnCrash.setShowErrorDetails(true);
            getPreferenceHelper().putDebugOpenNum(0);
        } else {
            if (getPreferenceHelper().getDebugOpenNum() == 0) {
                CustomActivityOnCrash.setShowErrorDetails(true);
            } else {
                CustomActivityOnCrash.setShowErrorDetails(false);
            }
        }
    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    private void initDataPush() {
        // A single cache instance is shared by OrderManager and PushController, so both work on
        // the same stored orders.
        DbOrderCache orderCache = new DbOrderCache(getDbHelper(), getPreferenceHelper());
        OrderManager.getInstance().init(this, orderCache);
        PushController.getController().init(this, orderCache);
    }

    private void initSensorOrientation() {
        SensorOrientationObservable.getInstance().init(this);
        // Listening starts only after init has bound the observable to this context.
        SensorOrientationObservable.getInstance().startListenSensor();
    }

    private void initUmeng() {
        // Full Umeng init, with an empty push secret; page tracking is then switched to manual.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 自己管理页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

}
