/*
 * Calls into the IM library's IMManager singleton by reflection, so this module compiles and runs
 * without that library on the classpath. The constructor resolves the class and the instance once.
 * Each invokeMethod_ method then looks up one method by name and exact parameter types and invokes
 * it on that instance. It catches every exception, logs it and returns a fallback value instead of
 * throwing.
 */
package com.cyverio.dfcxdriver.beta.im;

import android.content.Context;
import android.os.Bundle;

import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.imcommonlibrary.interf.IMMsgEnableNotifyCallback;

import java.lang.reflect.Method;

/**
 * Description : 反射调用工具类
 */
public class IMWrapper {

    private static String TAG = "IMWrapper : ";
    private Class mIMManagerClass;
    private Object mIMManagerObject;

    public IMWrapper() {
        findIMObject();
    }

    /**
     * When the class cannot be loaded, mIMManagerClass stays null. Every later getMethod call then
     * throws a NullPointerException, which the per-method catch turns into a log line, so the IM
     * features do nothing.
     */
    private void findIMObject() {
        try {
            mIMManagerClass = Class.forName("com.cyverio.imlibrary.manager.IMManager");
            Method getInstance = mIMManagerClass.getMethod("getInstance");
            // getInstance is static, so it is invoked with a null receiver.
            mIMManagerObject = getInstance.invoke(null);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + "findIMObject :" + e.getMessage());
        }
    }

    public void invokeMethod_init(Context context, boolean isDebug) {
        try {
            LogHelper.d(TAG, "IM init isDebug: " + isDebug);
            // The parameter types must match the declared signature exactly, including primitive
            // boolean rather than Boolean.
            Method init = mIMManagerClass.getMethod("init", Context.class, boolean.class);
            init.invoke(mIMManagerObject, context, isDebug);
        } catch (Exception e) {
            LogHelper.e(TAG, "IMWrapper invokeMethod_init: IM is not load!!!");
        }
    }

    public void invokeMethod_login(Bundle bundle) {
        try {
            Method login = mIMManagerClass.getMethod("login", Bundle.class);
            login.invoke(mIMManagerObject, bundle);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_login " + e.getMessage());
        }
    }

    public void invokeMethod_logout() {
        try {
            Method logout = mIMManagerClass.getMethod("logout");
            logout.invoke(mIMManagerObject);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_logout " + e.getMessage());
        }
    }

    public int invokeMethod_getIMUnReadMsgNum(String chatId) {
        // Callers get -1 when the lookup or the call fails, which sets it apart from a real count
        // of zero.
        int unReadMsgNum = -1;
        try {
            Method getIMUnReadMsgNum = mIMManagerClass.getMethod("getIMUnReadMsgNum", String.class);
            // The cast unboxes the returned Integer; a null result throws inside the try and
            // leaves -1.
            unReadMsgNum = (Integer) getIMUnReadMsgNum.invoke(mIMManagerObject, chatId);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_getIMUnReadMsgNum " + e.getMessage());
        }
        return unReadMsgNum;
    }

    public void invokeMethod_endChat(String mChatId) {
        try {
            Method endChat = mIMManagerClass.getMethod("endChat", String.class);
            endChat.invoke(mIMManagerObject, mChatId);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_endChat " + e.getMessage());
        }
    }

    public Object invokeMethod_getCacheUseInfoByChatId(String chatId) {
        // Returns null when the call fails, and also when the library itself returns null.
        Object obj = null;
        try {
            Method getAdverseUseInfoByChatId = mIMManagerClass.getMethod("getCacheUseInfoByChatId", String.class);
            obj = getAdverseUseInfoByChatId.invoke(mIMManagerObject, chatId);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_getAdverseUseInfoByChatId " + e.getMessage());
        }
        return obj;
    }

    public boolean invokeMethod_isLoginSucc() {
        // A failed call reads as not logged in.
        boolean isLoginSucc = false;
        try {
            Method isLoginSuccess = mIMManagerClass.getMethod("isLoginSucc");
            isLoginSucc = (Boolean) isLoginSuccess.invoke(mIMManagerObject);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_isLoginSucc " + e.getMessage());
        }
        return isLoginSucc;
    }

    public void invokeMethod_cacheIMUseInfo(String chatId) {
        try {
            Method cacheUserInfo = mIMManagerClass.getMethod("cacheUserInfo", String.class);
            cacheUserInfo.invoke(mIMManagerObject, chatId);
        } catch (Exception e) {
            LogHelper.e(TAG, TAG + " invokeMethod_cacheIMUseInfo " + e.getMessage());
        }
    }

    public void invokeMethod_toChatActivity(Context mContext, String mChatId, long lastOrderId) {
        try {
            // The last parameter is declared as primitive long; invoke unboxes the boxed
            // lastOrderId back to it.
            Method toChatActivity = mIMManagerClass.getMethod("toChatActivity", Context.class, String.class
                    , long.class);
            toChatActivity.invoke(mIMManagerObject, mContext, mChatId, lastOrderId);
        } catch (Exception e) {
            LogHelper.e(TAG, " invokeMethod_redirectToChatActivity " + e.getMessage());
        }
    }

    public void invokeMethod_setIMMsgEnableNotifyCallback(IMMsgEnableNotifyCallback notifyCallback) {
        try {
            Method setImMsgTipsCallback = mIMManagerClass.getMethod("setIMMsgEnableNotifyCallback", IMMsgEnableNotifyCallback.class);
            setImMsgTipsCallback.invoke(mIMManagerObject, notifyCallback);
        } catch (Exception e) {
            LogHelper.e(TAG, " invokeMethod_setImMsgTipsCallback " + e.getMessage());
        }
    }

    /**
     * Sends chatId, nickName and portrait but no sign, unlike the login bundle built in IMClient.
     * A null driver throws inside the try and is only logged.
     */
    public void invokeMethod_updateUserInfo(Driver driver) {
        try {
            Method setImMsgTipsCallback = mIMManagerClass.getMethod("updateUserInfo", Bundle.class);
            Bundle args = new Bundle();
            args.putString("chatId", driver.getChatId());
            args.putString("nickName", driver.getName());
            args.putString("portrait", driver.getPortrait());
            setImMsgTipsCallback.invoke(mIMManagerObject, args);
        } catch (Exception e) {
            LogHelper.e(TAG, " invokeMethod_updateUserInfo " + e.getMessage());
        }
    }
}
