/*
 * Gives the rest of the app one shared entry point for instant messaging. Each call is handed to a
 * single IMWrapper, which reaches the IM library by reflection. initIM must come before login,
 * because login reads the stored driver through the DBHelper that initIM keeps.
 */
package com.cyverio.dfcxdriver.beta.im;

import android.content.Context;
import android.os.Bundle;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.imcommonlibrary.interf.IMMsgEnableNotifyCallback;

/**
 * Description : IMSDK的包装类
 */
public class IMClient {

    private Context mContext;
    private DBHelper mDBHelper;
    private IMWrapper mIMWrapper = null;


    /**
     * Holder idiom: the instance and its IMWrapper are created only when getInstance first touches
     * this class, and class initialization makes that creation happen once across threads.
     */
    private static class LazyHolder {
        private static final IMClient Instance = new IMClient();
    }

    private IMClient() {
        mIMWrapper = new IMWrapper();
    }

    public static IMClient getInstance() {
        return LazyHolder.Instance;
    }

    public void initIM(Context context, DBHelper dbHelper, boolean isDebug) {
        // The references are kept for login, which reads the stored driver.
        this.mContext = context;
        this.mDBHelper = dbHelper;
        mIMWrapper.invokeMethod_init(context, isDebug);
    }

    /**
     * Logs the stored driver in to IM with the signature the server gave at login.
     */
    public void login() {
        // If initIM has not run, or no driver is stored, this lookup yields null and login sends
        // nothing.
        Driver driver = mDBHelper == null ? null : mDBHelper.getDriver();
        if (driver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("chatId", driver.getChatId());
            bundle.putString("sign", driver.getSign());
            bundle.putString("nickName", driver.getName());
            bundle.putString("portrait", driver.getPortrait());
            mIMWrapper.invokeMethod_login(bundle);
        }
    }

    public void logout() {
        mIMWrapper.invokeMethod_logout();
    }

    /**
     * Returns -1 when the IM library cannot be reached, as IMWrapper does.
     */
    public int getIMUnReadMsgNum(String chatId) {
        return mIMWrapper.invokeMethod_getIMUnReadMsgNum(chatId);
    }

    public void endIMChat(String mChatId) {
        mIMWrapper.invokeMethod_endChat(mChatId);
    }

    public void cacheIMUseInfo(String chatId) {
        mIMWrapper.invokeMethod_cacheIMUseInfo(chatId);
    }

    /**
     * The context parameter is the one passed on; it shadows the field kept by initIM.
     */
    public void toChatActivity(Context mContext, String mChatId, long lastOrderId) {
        mIMWrapper.invokeMethod_toChatActivity(mContext, mChatId, lastOrderId);
    }

    public boolean isLoginSucc() {
        return mIMWrapper.invokeMethod_isLoginSucc();
    }

    public void setIMMsgEnableNotifyCallback(IMMsgEnableNotifyCallback callback) {
        mIMWrapper.invokeMethod_setIMMsgEnableNotifyCallback(callback);
    }

    public void updateIMUserInfo(Driver driver) {
        mIMWrapper.invokeMethod_updateUserInfo(driver);
    }
}
