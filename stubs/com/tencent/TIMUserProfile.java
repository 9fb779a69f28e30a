/* Stand-in for Tencent IM's TIMUserProfile: one account's profile as the chat server keeps it. */
package com.tencent;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {

    private final String mIdentifier;
    String mNickName = "";
    String mFaceUrl = "";
    String mSelfSignature = "";
    TIMFriendGenderType mGender = TIMFriendGenderType.Unknow;
    final Map<String, byte[]> mCustomInfo = new HashMap<>();

    TIMUserProfile(String identifier) {
        mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }
}
