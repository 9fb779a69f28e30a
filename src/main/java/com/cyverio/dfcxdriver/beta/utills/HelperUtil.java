/*
 * Instance accessors that return the API client, database helper and preference helper held by the
 * DriverApplication singleton, fetching them again on each call.
 */
package com.cyverio.dfcxdriver.beta.utills;

import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;

public class HelperUtil {

    public ServerApi getApi() {
        return DriverApplication.getInstance().getApi();
    }


    public DBHelper getDBHelper() {
        return DriverApplication.getInstance().getDbHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return DriverApplication.getInstance().getPreferenceHelper();
    }
}
