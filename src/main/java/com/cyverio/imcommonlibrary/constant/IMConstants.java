/*
 * Holds shared IM settings: the SDK app id and account type, each chosen by a test flag, plus the
 * quick-message file name and limit, and codes for cancel, gender and chat partner.
 */
package com.cyverio.imcommonlibrary.constant;

public class IMConstants {
    private static final int DEBUG_IM_SDK_APP_ID = 1400185448;
    private static final int IM_SDK_APP_ID = 1400185448;
    private static final int DEBUG_IM_ACCOUNT_TYPE = 36862;
    private static final int IM_ACCOUNT_TYPE = 36862;
    public static final String QUICK_MESSAGE_FILE_PATH = "quick_message.txt";
    public final static String QUICK_MESSAGE_NUM = "quick_message_num";
    /**
     * Upper bound on how many quick messages are kept.
     */
    public final static int QUICK_MESSAGE_MAX_NUM = 5;
    public static final int CANCEL_DEFAULT = 1;
    public static final int CANCEL_UP = 2;
    public static final String IM_IMAGE_LOADER_CACHE_PATH = "_IM/ImageLoader/";

    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    // 用户资料页定制年龄字段信息
    public static String TAG_PROFILE_CUSTOM_AGE = "Tag_Profile_Custom_Age";

    /**
     * Flags for who is on the other side of a chat; -1 marks it as not known.
     */
    public final static int WITH_FLAG_UNKNOWN = -1;

    public final static int WITH_FLAG_SERVICE = 0;

    public final static int WITH_FLAG_DRIVER = 1;

    public final static int WITH_FLAG_CUSTOM = 2;

    public static final String CHAT_ID = "service";

    /**
     * Returns the debug account type when test is true, otherwise the release one; e.g.
     * getTIMAccountType(false) returns IM_ACCOUNT_TYPE.
     */
    public static int getTIMAccountType(boolean test) {
        if (test) {
            return DEBUG_IM_ACCOUNT_TYPE;
        }
        return IM_ACCOUNT_TYPE;
    }

    public static int getTIMSdkAppId(boolean test) {
        if (test) {
            return DEBUG_IM_SDK_APP_ID;
        }
        return IM_SDK_APP_ID;
    }
}
