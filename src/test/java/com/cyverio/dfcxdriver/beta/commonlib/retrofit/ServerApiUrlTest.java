/*
 * Checks how ServerApiUrl builds its addresses from AppConfig. The app type set on the shared
 * AppConfig instance picks either the dev hosts or the production hosts. The system property named
 * by SERVER_URL_PROPERTY, when set, becomes the host of every address. Each test first changes the
 * shared AppConfig or the property and then reads the getters, so the setters must run before the
 * reads.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import static org.junit.Assert.assertEquals;

import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app type picks the server environment; the stand-in setting overrides every host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerApiUrlTest {

    /**
     * Runs before and after each test, so neither the system property nor AppConfig state set by
     * one test reaches the next.
     */
    @Before
    @After
    public void noStandInSetting() {
        System.clearProperty(ServerApiUrl.SERVER_URL_PROPERTY);
        AppConfig.init();
    }

    @Test
    public void appTypePicksTheHosts() {
        // Re-initialises AppConfig even though setUp just did, then sets the API version that the
        // expected paths end in (v1.0).
        AppConfig.init();
        AppConfig.getInstance().setApiVersion("v1.0");

        AppConfig.getInstance().setAppTypeConfig(AppConfig.DEV_APP_TYPE_CONFIG);
        assertEquals("https://apit.ride-service.example/driver/v1.0/", ServerApiUrl.getDriverServerAddress());
        assertEquals("http://qiniu-dev.ride-service.example/", ServerApiUrl.getQiniuApiNet());

        // The three non-dev types are each expected to give the same production hosts.
        for (int type : new int[]{AppConfig.PREVIEW_APP_TYPE_CONFIG, AppConfig.PRERELEASE_APP_TYPE_CONFIG,
                AppConfig.RELEASE_APP_TYPE_CONFIG}) {
            AppConfig.getInstance().setAppTypeConfig(type);
            assertEquals("https://api.ride-service.example/wyc/v1.0/", ServerApiUrl.getWYCServerAddress());
            assertEquals("http://qiniu.ride-service.example/", ServerApiUrl.getQiniuApiNet());
        }
    }

    @Test
    public void standInSettingReplacesEveryHost() {
        // With the property set, even the dev type yields the property's host. Paths keep their
        // suffix (risk/v1.0/, peppa-h5/), while the reserve-interface and Qiniu addresses are the
        // bare host.
        System.setProperty(ServerApiUrl.SERVER_URL_PROPERTY, "http://127.0.0.1:8080/");
        AppConfig.getInstance().setAppTypeConfig(AppConfig.DEV_APP_TYPE_CONFIG);
        assertEquals("http://127.0.0.1:8080/risk/v1.0/", ServerApiUrl.getRiskServerAddress());
        assertEquals("http://127.0.0.1:8080/", ServerApiUrl.getReserveInterfaceServerIP());
        assertEquals("http://127.0.0.1:8080/", ServerApiUrl.getQiniuApiNet());
        assertEquals("http://127.0.0.1:8080/peppa-h5/", ServerApiUrl.getH5ServerUrl());
    }
}
