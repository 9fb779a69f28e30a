package com.cyverio.dfcxdriver.beta;

import java.lang.reflect.Constructor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit picks its Android platform (answers delivered on the main looper) only on a VM named
 * Dalvik; under Robolectric it would call the app's callbacks on OkHttp's threads, where views and
 * animators fail. Registered for every test in robolectric.properties.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected static Object findPlatform() throws Exception {
        Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        android.setAccessible(true);
        return android.newInstance();
    }
}
