package com.cyverio.dfcxdriver.beta.im;

import android.content.Context;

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
     * Holder idiom: the single instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static final IMClient Instance = new IMClient();
    }

    /**
     * Building the singleton also builds the wrapper, which looks up the IM manager by reflection
     * exactly once.
     */
    private IMClient() {
        mIMWrapper = new IMWrapper();
    }

    public static IMClient getInstance() {
        return LazyHolder.Instance;
    }

    public void initIM(Context context, DBHelper dbHelper, boolean isDebug) {
        // Only the references are stored here. The IM library itself is not initialized by this
        // method.
        this.mContext = context;
        this.mDBHelper = dbHelper;
    }

    public void login() {
    }

    public void logout() {

    }

    public int getIMUnReadMsgNum(String chatId) {
        return 0;
    }

    public void endIMChat(String mChatId) {

    }

    public void cacheIMUseInfo(String chatId) {

    }

    public void toChatActivity(Context mContext, String mChatId, long lastOrderId) {

    }

    public boolean isLoginSucc() {
        return false;
    }

    public void setIMMsgEnableNotifyCallback(IMMsgEnableNotifyCallback callback) {
    }

    public void updateIMUserInfo(Driver driver) {
    }
}
