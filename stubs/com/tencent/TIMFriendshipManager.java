/* Stand-in for Tencent IM's TIMFriendshipManager (profiles on the chat server): the logged-in user sets the
   fields of its own profile, and the stand-in server sets the nickname of a passenger's account, as the
   passenger's app would; any account's profile can be read, an account never set having an empty one. */
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> mProfiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        TIMUserProfile profile = own(callBack);
        if (profile != null) {
            profile.mNickName = nickName;
        }
    }

    /** The nickname of any account, e.g. the passenger's, as that account's own app sets it. */
    public void setNickNameOf(String identifier, String nickName) {
        profile(identifier).mNickName = nickName;
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        TIMUserProfile profile = own(callBack);
        if (profile != null) {
            profile.mFaceUrl = faceUrl;
        }
    }

    public void setCustomInfo(String tag, byte[] value, TIMCallBack callBack) {
        TIMUserProfile profile = own(callBack);
        if (profile != null) {
            profile.mCustomInfo.put(tag, value);
        }
    }

    public void setGender(TIMFriendGenderType gender, TIMCallBack callBack) {
        TIMUserProfile profile = own(callBack);
        if (profile != null) {
            profile.mGender = gender;
        }
    }

    public void setSelfSignature(String signature, TIMCallBack callBack) {
        TIMUserProfile profile = own(callBack);
        if (profile != null) {
            profile.mSelfSignature = signature;
        }
    }

    public void getUsersProfile(List<String> users, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        final List<TIMUserProfile> profiles = new ArrayList<>();
        for (String user : users) {
            profiles.add(profile(user));
        }
        TIMManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(profiles);
            }
        });
    }

    private TIMUserProfile profile(String identifier) {
        TIMUserProfile profile = mProfiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            mProfiles.put(identifier, profile);
        }
        return profile;
    }

    /** The logged-in user's profile, about to be changed; the callback learns the outcome. */
    private TIMUserProfile own(final TIMCallBack callBack) {
        final String user = TIMManager.getInstance().getLoginUser();
        TIMManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    callBack.onSuccess();
                }
            }
        });
        return user == null ? null : profile(user);
    }
}
