/*
 * Initialises the driver menu-setting application: on start it sets up the map SDK, paints the
 * refresh-loading animation white and configures the ARouter router. When the base class reports
 * that its preference and database helpers are ready, initAppConfig resolves which app type
 * (environment) to use and pushes it into the AppConfig singleton.
 */
package com.cyverio.menusetting.driver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.refreshlayout.util.ZebraLoadingColorUtil;

public class MenuSettingApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);
        ZebraLoadingColorUtil.getInstance().setColor(getResources().getColor(R.color.white),
                getResources().getColor(R.color.white));
        initARouter();
    }

    @Override
    protected void onHelpersInitCompleted(PreferenceHelper preferenceHelper, DBHelper dhHelper) {
        initAppConfig(preferenceHelper);
    }

    /*init application config*/
    public void initAppConfig(PreferenceHelper preferenceHelper) {
        AppConfig.init();
        // Release builds overwrite the stored type with the release config on every start. Other
        // builds keep whatever the About screen chose and fall back to 2 only when the stored
        // value is -1.
        if (AppConfig.RELEASE_APP_TYPE_BUILD.equals("release")) {
            preferenceHelper.setAppType(AppConfig.RELEASE_APP_TYPE_CONFIG);
        } else {
            if (preferenceHelper.getAppType() == -1) {
                preferenceHelper.setAppType(2);
            }
        }
        // AppConfig learns the type only here, by reading the stored preference.
        AppConfig.getInstance().setAppTypeConfig(preferenceHelper.getAppType());
        AppConfig.getInstance().setBuildType("release");
    }

    public void initARouter() {
        // Router debug mode and logging are turned on only in non-release builds, and init must
        // run after them.
        if (!AppConfig.getInstance().isBuildRelease()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(this);
    }


}
