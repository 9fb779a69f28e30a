/*
 * Lazily creates one Gson instance shared by the whole process through a singleton.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import com.google.gson.Gson;

public class GsonHelper {

    private Gson mGson;
    private static volatile GsonHelper INSTANCE;

    private GsonHelper() {
        mGson = new Gson();
    }

    public static GsonHelper getInstance() {
        // Double-checked locking: volatile lets later calls skip the lock, and the inner check
        // stops racing threads from building two instances.
        if (INSTANCE == null) {
            synchronized (GsonHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GsonHelper();
                }
            }
        }
        return INSTANCE;
    }

    public Gson getGson() {
        return mGson;
    }
}
