/*
 * Singleton front for the Tencent IM SDK. init configures the SDK, registers the three listener
 * singletons and sets up Fresco and ImageLoader; it must run first, because later methods use the
 * stored context and isDev flag. login and logout start or stop IMService and drive the SDK
 * session, with a one-time retry and a profile push after a successful login. Chat partners'
 * profiles are cached in a map filled by asynchronous profile fetches. toChatActivity consults
 * that map and either opens ChatActivity at once or waits for a fetch that posts a sticky
 * AutoToChatEvent.
 */
package com.cyverio.imlibrary.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.cyverio.imcommonlibrary.ToChatParams;
import com.cyverio.imcommonlibrary.constant.IMConstants;
import com.cyverio.imcommonlibrary.event.IMLoginSuccEvent;
import com.cyverio.imcommonlibrary.interf.IMMsgEnableNotifyCallback;
import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.activity.ChatActivity;
import com.cyverio.imlibrary.event.AutoToChatEvent;
import com.cyverio.imlibrary.event.ClearNotificationEvent;
import com.cyverio.imlibrary.interf.IIMMsgCanTipsCallback;
import com.cyverio.imlibrary.interf.IMCallBack;
import com.cyverio.imlibrary.listener.MessageReceiptListener;
import com.cyverio.imlibrary.listener.NewMessageListener;
import com.cyverio.imlibrary.listener.RefreshListener;
import com.cyverio.imlibrary.model.UserInfo;
import com.cyverio.imlibrary.service.IMService;
import com.cyverio.imlibrary.utils.LogHelper;
import com.cyverio.imlibrary.utils.ToastUtils;
import com.cyverio.imlibrary.widget.ProgressDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM管理器
 */
public class IMManager {
    private static final String TAG = IMManager.class.getSimpleName();
    /**
     * Cache of chat partners' profiles keyed by user id, filled only by the profile-fetch
     * callbacks below; entries are replaced but never removed.
     */
    private Map<String, UserInfo> mChatUserInfoMap = new HashMap<>(0);
    /**
     * Chooses the dev or release SDK app id and account type in timLogin and the LogHelper mode;
     * set only by init.
     */
    private boolean isDev;
    /**
     * Set by init; login, logout, toasts and string lookups dereference it, so init must run
     * before any of them.
     */
    private Context mContext;
    /**
     * Current account; isLoginSucc compares it with the SDK's login user, and updateUserInfo edits
     * it locally.
     */
    private UserInfo mUserInfo;
    /**
     * The one dialog removeProgressDialog can dismiss; each showProgressDialog call replaces this
     * reference.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Shared by every IMLoginCallBack; it allows at most one re-login after error code 6208 before
     * it goes back to zero.
     */
    private int retryCount = 0;

    private IMManager() {
    }

    /**
     * Lazy holder idiom: the instance is built on the first call, and class initialization rules
     * make that thread-safe.
     */
    public static IMManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context 上下文对象
     * @param isDev   是否是开发版本
     */
    public void init(Context context, boolean isDev) {
        mContext = context;
        this.isDev = isDev;

        LogHelper.init(isDev);
        //禁用崩溃上报
        TIMManager.getInstance().disableCrashReport();
        // The listener getInstance calls that follow are made only for their side effect: each
        // private constructor registers itself with TIMManager, once, on first use.
        TIMManager.getInstance().init(context);
        //打开资料关系链标配
        initFriendshipSettings();
        //禁用自动上报
        TIMManager.getInstance().disableAutoReport();
        //开启已读回执
        TIMManager.getInstance().enableReadReceipt();
        //消息已读回执监听接收
        MessageReceiptListener.getInstance();
        //消息实时监听接收
        NewMessageListener.getInstance();
        //刷新回调
        RefreshListener.getInstance();
        //初始化Fresco
        Fresco.initialize(context);
        //初始化ImageLoader
        initImageLoader(context);
    }

    /**
     * 初始化关系链拉取
     */
    private void initFriendshipSettings() {
        List<String> tags = new ArrayList<>();
        // Only the custom age tag is requested besides the standard fields chosen by the mask
        // below; updateUserInfo writes that same tag.
        tags.add(IMConstants.TAG_PROFILE_CUSTOM_AGE);
        //资料标配字段掩码
        TIMManager.getInstance().initFriendshipSettings(1023L, tags);
    }

    /**
     * 获取聊天对象的用户信息
     *
     * @param userId 当前聊天对象的ID
     */
    public UserInfo getChatUserInfoById(String userId) {
        // Returns null for an id not fetched yet; entries appear only after cacheUserInfo or
        // queryUserInfo completes.
        return mChatUserInfoMap != null ? mChatUserInfoMap.get(userId) : null;
    }

    /**
     * 显示进度条
     *
     * @param context 上下文对象
     * @param detail  提示信息
     */
    public void showProgressDialog(Context context, String detail) {
        // A new dialog is built on each call and stored so that removeProgressDialog can dismiss
        // it; the detail text is set after show.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.show();
        mProgressDialog.setDetail(detail);
    }

    /**
     * 移除进度条
     */
    public void removeProgressDialog() {
        // With no dialog stored this does nothing; clearing the reference makes a second call a
        // no-op too.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取上下文对象
     *
     * @return Context
     */
    public Context getContext() {
        // Null until init has run.
        return mContext;
    }

    /**
     * 初始化ImageLoader
     *
     * @param context 上下文
     */
    private void initImageLoader(Context context) {
        // Cache directory under external storage. If mkdirs fails, its false result is only logged
        // and the configuration is still built on that path.
        File file = new File(Environment.getExternalStorageDirectory(), "_IM/ImageLoader/");
        if (!file.exists()) {
            boolean b = file.mkdirs();
            LogHelper.e(TAG, "b: " + b + " path: " + file.getAbsolutePath());
        }
        // Every display defaults to both memory and disk caching, and UnlimitedDiskCache puts no
        // size limit on the directory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).diskCache(new UnlimitedDiskCache(file)).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 登录
     *
     * @param bundle 当前登录信息
     */
    public void login(Bundle bundle) {
        // A null bundle parses to null, which makes login do nothing.
        UserInfo userInfo = parseUserInfoFromBundle(bundle);
        login(userInfo);
    }

    /**
     * IM登录
     *
     * @param userInfo 当前登录的用户信息
     */
    public void login(UserInfo userInfo) {
        // A null userInfo does nothing. isLoginSucc is checked against the previous mUserInfo, so
        // the logout-then-login path runs whenever that account is still logged in. Otherwise it
        // goes straight to timLogin.
        if (userInfo != null) {
            Intent intent = new Intent(mContext, IMService.class);
            mContext.startService(intent);
            boolean loggedIn = isLoginSucc();
            this.mUserInfo = userInfo;
            if (loggedIn) {
                //如果已经登录，先退出登录，再进行登录
                timLogout(null);
                timLogin(userInfo);
            } else {
                timLogin(userInfo);
            }
        }
    }

    /**
     * 获取登录用户信息
     *
     * @return
     */
    public UserInfo getLoginUserInfo() {
        // Null until login runs; after that it holds the last account passed to login, even if
        // that SDK login failed.
        return mUserInfo;
    }

    /**
     * 解析Bundle
     *
     * @param bundle Bundle
     * @return UserInfo
     */
    private UserInfo parseUserInfoFromBundle(Bundle bundle) {
        // Missing keys become empty strings or 0, and the remark key fills desc. updateUserInfo
        // treats empty and 0 as unset, so those fields are not pushed.
        UserInfo userInfo = null;
        if (bundle != null) {
            userInfo = new UserInfo();
            userInfo.setId(bundle.getString("chatId", ""));
            userInfo.setSign(bundle.getString("sign", ""));
            userInfo.setNickName(bundle.getString("nickName", ""));
            userInfo.setPortrait(bundle.getString("portrait", ""));
            userInfo.setAge(bundle.getInt("age", 0));
            userInfo.setGender(bundle.getInt("gender", 0));
            userInfo.setDesc(bundle.getString("remark", ""));
        }
        return userInfo;
    }

    /**
     * 腾讯云登录
     *
     * @param userInfo
     */
    private void timLogin(UserInfo userInfo) {
        TIMUser loginUser = new TIMUser();
        // Both ids come from IMConstants according to isDev and are set on TIMUser as strings,
        // while login also takes the numeric app id; userInfo's sign is passed as the signature
        // argument.
        loginUser.setAccountType(String.valueOf(IMConstants.getTIMAccountType(isDev)));
        loginUser.setAppIdAt3rd(String.valueOf(IMConstants.getTIMSdkAppId(isDev)));
        loginUser.setIdentifier(userInfo.getId());
        // The callback keeps userInfo, so a retry and the profile push after login use the same
        // account.
        TIMManager.getInstance().login(IMConstants.getTIMSdkAppId(isDev), loginUser, userInfo.getSign(), new IMLoginCallBack(userInfo));
    }

    /**
     * 登出
     */
    public void logout() {
        //清空通知栏通知
        EventBus.getDefault().postSticky(new ClearNotificationEvent("", true));
        // Passes no callback, so nothing observes the SDK logout result.
        logout(null);
    }

    /**
     * 登出聊天账户
     */
    public void logout(IMCallBack imCallBack) {
        // IMService is stopped even when no account is logged in. The callback reaches the SDK
        // only through timLogout, so it never fires when isLoginSucc is false.
        Intent intent = new Intent(mContext, IMService.class);
        mContext.stopService(intent);
        if (isLoginSucc()) {
            timLogout(imCallBack);
        }
    }

    /**
     * 使用腾讯IM退出登录
     *
     * @param imCallBack
     */
    private void timLogout(IMCallBack imCallBack) {
        // Used by login before logging in again and by logout; callers pass null when they do not
        // need the result.
        TIMManager.getInstance().logout(imCallBack);
    }

    /**
     * 更新用户资料信息
     *
     * @param bundle Bundle
     */
    public void updateUserInfo(Bundle bundle) {
        UserInfo userInfo = parseUserInfoFromBundle(bundle);
        updateUserInfo(userInfo);
    }

    /**
     * 更新用户资料信息
     *
     * @param userInfo 用户资料信息
     */
    private void updateUserInfo(UserInfo userInfo) {
        // Does nothing unless both the new info and mUserInfo exist. Each field goes to the SDK
        // only when set, and the local copy changes right away without waiting for the SDK
        // callback, whose result is only logged.
        LogHelper.d(TAG, "userInfo: " + userInfo);
        if (userInfo != null && mUserInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                TIMFriendshipManager.getInstance().setNickName(userInfo.getNickName(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogHelper.e("tag", "setNickName onError: " + code + " msg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogHelper.d("tag", "setNickName onSuccess");
                    }
                });
                mUserInfo.setNickName(userInfo.getNickName());
            }

            if (!TextUtils.isEmpty(userInfo.getPortrait())) {
                TIMFriendshipManager.getInstance().setFaceUrl(userInfo.getPortrait(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogHelper.e("tag", "setFaceUrl onError: " + code + " msg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogHelper.d("tag", "setFaceUrl onSuccess");
                    }
                });
                mUserInfo.setPortrait(userInfo.getPortrait());
            }

            if (userInfo.getAge() > 0) {
                // Age is stored as the bytes of its decimal text in the default charset; for
                // example, 25 becomes the two bytes of "25".
                TIMFriendshipManager.getInstance().setCustomInfo(IMConstants.TAG_PROFILE_CUSTOM_AGE, new String("" + userInfo.getAge()).getBytes(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogHelper.e("tag", "setCustomInfo onError: " + code + " msg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogHelper.d("tag", "setCustomInfo onSuccess");
                    }
                });
                mUserInfo.setAge(userInfo.getAge());
            }

            // Only 1 and 2 map to a gender; any other positive value, such as 3, leaves the type
            // null, so nothing is sent or stored locally.
            if (userInfo.getGender() > 0) {
                TIMFriendGenderType timFriendGenderType = null;
                if (userInfo.getGender() == 1) {
                    timFriendGenderType = TIMFriendGenderType.Male;
                } else if (userInfo.getGender() == 2) {
                    timFriendGenderType = TIMFriendGenderType.Female;
                } else if (userInfo.getGender() == 0) {
                    timFriendGenderType = TIMFriendGenderType.Unknow;
                }
                if (timFriendGenderType != null) {
                    TIMFriendshipManager.getInstance().setGender(timFriendGenderType, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            LogHelper.e("tag", "setGender onError: " + code + " msg: " + desc);
                        }

                        @Override
                        public void onSuccess() {
                            LogHelper.d("tag", "setGender onSuccess");
                        }
                    });
                    mUserInfo.setGender(userInfo.getGender());
                }
            }

            // The bundle's remark value, held as desc, is sent as the self signature.
            if (!TextUtils.isEmpty(userInfo.getDesc())) {
                TIMFriendshipManager.getInstance().setSelfSignature(userInfo.getDesc(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogHelper.e("tag", "setSelfSignature onError: " + code + " msg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogHelper.d("tag", "setSelfSignature onSuccess");
                    }
                });
                mUserInfo.setDesc(userInfo.getDesc());
            }
        }
    }

    /**
     * 登录结果回调
     */
    private class IMLoginCallBack extends IMCallBack {
        /**
         * The account this attempt logs in, reused for a retry and for the profile push.
         */
        private UserInfo userInfo;

        public IMLoginCallBack(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public void onError(int code, String desc) {
            LogHelper.e(TAG, "IM loginFail: code: " + code + " msg: " + desc);
            // On code 6208 the first failure retries: retryCount goes from 0 to 1 and timLogin
            // runs again, while a second 6208 finds 1, resets it to 0 and stops. Any other code
            // resets the counter without retrying.
            switch (code) {
                case 6208: //重试登录一次
                    if (retryCount < 1) {
                        retryCount++;
                        timLogin(userInfo);
                    } else {
                        retryCount = 0;
                    }
                    break;
                default:
                    retryCount = 0;
                    break;
            }
        }

        @Override
        public void onSuccess() {
            LogHelper.d(TAG, "IM Login success");
            // Pushes the login-time profile fields to the SDK, resets the retry count and posts a
            // sticky success event, so subscribers that register later still receive it.
            updateUserInfo(userInfo);
            retryCount = 0;
            EventBus.getDefault().postSticky(new IMLoginSuccEvent());
        }
    }

    /**
     * IM是否登录成功
     *
     * @return
     */
    public boolean isLoginSucc() {
        // True only when the SDK reports a non-empty login user equal to mUserInfo's id; no
        // mUserInfo or a different id gives false.
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(loginUser) || mUserInfo == null || !loginUser.equals(mUserInfo.getId())) {
            return false;
        }
        return true;
    }

    /**
     * 结束（销毁）聊天
     *
     * @param peer 聊天对象
     */
    public void endChat(String peer) {
        //删除对应会话及聊天记录
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, peer);
        //清空对应聊天对象的通知栏通知
        EventBus.getDefault().postSticky(new ClearNotificationEvent(peer, false));
    }

    /**
     * 缓存聊天对象的用户信息
     *
     * @param chatUserId
     */
    public void cacheUserInfo(String chatUserId) {
        // Fetches one profile in the background and replaces any cached entry, which lets
        // toChatActivity refresh stale data; failures are only logged.
        List<String> users = new ArrayList<>();
        users.add(chatUserId);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                LogHelper.e(TAG, "getUsersProfile onError: " + code + " msg: " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if (timUserProfiles != null && timUserProfiles.size() > 0) {
                    TIMUserProfile userProfile = timUserProfiles.get(0);
                    // Only the first profile is used; it is keyed by its own identifier rather
                    // than chatUserId, and its sign is stored as empty.
                    UserInfo userInfo = UserInfo.getUserInfo(userProfile.getIdentifier(), "", userProfile.getNickName(), userProfile.getFaceUrl());
                    if (userInfo != null) {
                        mChatUserInfoMap.put(userInfo.getId(), userInfo);
                    }
                }
            }
        });
    }

    /**
     * 查询用户信息
     *
     * @param chatUserId
     * @param imCallBack
     */
    public void queryUserInfo(String chatUserId, IMCallBack<UserInfo> imCallBack) {
        //查询当前聊天账户对应的信息
        UserInfo userInfo = mChatUserInfoMap.get(chatUserId);
        // A cache hit answers synchronously. On a miss, the callback fires later: onSuccess for a
        // non-empty list and onError on a fetch error; on an empty list it is never called.
        if (userInfo != null) {
            //当前用户已存在用户信息
            imCallBack.onSuccess(userInfo);
        } else {
            //缓存用户信息
            List<String> users = new ArrayList<>();
            users.add(chatUserId);
            TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                    LogHelper.e(TAG, "getUsersProfile onError: " + code + " msg: " + desc);
                    if (imCallBack != null) {
                        imCallBack.onError(code, desc);
                    }
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    if (timUserProfiles != null && timUserProfiles.size() > 0) {
                        TIMUserProfile userProfile = timUserProfiles.get(0);
                        UserInfo userInfo = UserInfo.getUserInfo(userProfile.getIdentifier(), "", userProfile.getNickName(), userProfile.getFaceUrl());
                        // Cached before notifying, so a lookup for the same id made inside the
                        // callback finds it.
                        mChatUserInfoMap.put(userInfo.getId(), userInfo);
                        if (imCallBack != null) {
                            imCallBack.onSuccess(userInfo);
                        }
                    }
                }
            });
        }
    }


    /**
     * 查询用户信息
     *
     * @param chatUserId
     * @param autoToChat
     * @param toChatParams
     */
    public void queryUserInfo(String chatUserId, boolean autoToChat, ToChatParams toChatParams) {
        //查询当前聊天账户对应的信息
        UserInfo userInfo = mChatUserInfoMap.get(chatUserId);
        // Posts AutoToChatEvent only when autoToChat is true. On a fetch error or an empty result,
        // the dialog shown by toChatActivity is dismissed and a toast is shown.
        if (userInfo != null) {
            //当前用户已存在用户信息
            if (autoToChat) {
                //自动启动跳转
                EventBus.getDefault().postSticky(new AutoToChatEvent(toChatParams));
            }
        } else {
            //缓存用户信息
            List<String> users = new ArrayList<>();
            users.add(chatUserId);
            TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                    LogHelper.e(TAG, "getUsersProfile onError: " + code + " msg: " + desc);
                    removeProgressDialog();
                    ToastUtils.error(mContext, mContext.getString(R.string.text_query_user_info_error));
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    if (timUserProfiles != null && timUserProfiles.size() > 0) {
                        TIMUserProfile userProfile = timUserProfiles.get(0);
                        UserInfo userInfo = UserInfo.getUserInfo(userProfile.getIdentifier(), "", userProfile.getNickName(), userProfile.getFaceUrl());
                        // Cached first, so getChatUserInfoById already returns the profile by the
                        // time the sticky AutoToChatEvent is posted.
                        mChatUserInfoMap.put(userInfo.getId(), userInfo);
                        if (autoToChat) {
                            //自动启动跳转
                            EventBus.getDefault().postSticky(new AutoToChatEvent(toChatParams));
                        }
                    } else {
                        removeProgressDialog();
                        ToastUtils.error(mContext, mContext.getString(R.string.text_query_user_info_error));
                    }
                }
            });
        }
    }

    /**
     * 获取未读消息
     *
     * @param peer 聊天对象
     * @return
     */
    public int getIMUnReadMsgNum(String peer) {
        // Returns 0 when not logged in, when peer is empty or when there are no conversations.
        // Otherwise it sums unread counts over every non-System conversation whose peer equals
        // peer; for example, two matching conversations with 3 and 2 unread give 5.
        int unReadMsgNum = 0;
        if (isLoginSucc()) {
            if (!TextUtils.isEmpty(peer)) {
                List<TIMConversation> conversationList = TIMManager.getInstance().getConversionList();
                if (conversationList != null) {
                    if (conversationList.size() > 0) {
                        for (TIMConversation timConversation : conversationList) {
                            // A System conversation with that same peer adds nothing to the total.
                            if (timConversation.getPeer().equals(peer) && timConversation.getType() != TIMConversationType.System) {
                                unReadMsgNum += timConversation.getUnreadMessageNum();
                            }
                        }
                    }
                }
            }
        }
        return unReadMsgNum;
    }

    /**
     * 返回聊天页意图
     *
     * @param userInfo   当前用户信息
     * @param conference 订单编号
     * @return Intent
     */
    public Intent getChatActivity(UserInfo userInfo, long conference) {
        // The caller starts the returned Intent; userInfo travels under the userInfo extra and
        // conference under orderId.
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("orderId", conference);
        return intent;
    }

    /**
     * 跳转到chatActivity
     *
     * @param context    上下文
     * @param chatUserId
     * @param conference
     */
    public void toChatActivity(Context context, String chatUserId, long conference) {
        // Any dialog from an earlier call is dismissed first. A cached partner opens the chat at
        // once and refreshes the profile in the background. Otherwise a dialog is shown, and the
        // profile fetch posts AutoToChatEvent with the context, id and conference once the profile
        // arrives.
        removeProgressDialog();
        //获取当前私聊对象的用户信息，如果己有用户信息则直接跳转
        UserInfo userInfo = mChatUserInfoMap.get(chatUserId);
        if (userInfo != null) {
            context.startActivity(getChatActivity(userInfo, conference));
            //更新缓存的用户信息
            cacheUserInfo(chatUserId);
        } else {
            ToChatParams toChatParams = new ToChatParams(context, chatUserId, conference);
            // The label text comes from the init context, while the dialog is built on the
            // caller's context.
            showProgressDialog(context, mContext.getString(R.string.text_query_user_info));
            queryUserInfo(chatUserId, true, toChatParams);
        }
    }

    /**
     * IM消息是否允许提示
     */
    private IMMsgEnableNotifyCallback mIMMsgEnableNotifyCallback = null;

    /**
     * Optional app hook; once set, it decides every isMsgCanTips answer.
     */
    public void setIMMsgEnableNotifyCallback(IMMsgEnableNotifyCallback iMMsgEnableNotifyCallback) {
        mIMMsgEnableNotifyCallback = iMMsgEnableNotifyCallback;
    }

    /**
     * Answers synchronously, once per call. With no hook, any non-empty identifier may notify and
     * an empty or null one may not; with a hook, its result is passed through unchanged.
     */
    public void isMsgCanTips(String identifier, IIMMsgCanTipsCallback iTipsCallback) {
        if (mIMMsgEnableNotifyCallback == null) {
            if (!TextUtils.isEmpty(identifier)) {
                iTipsCallback.enableNotify(true);
            } else {
                iTipsCallback.enableNotify(false);
            }
        } else {
            iTipsCallback.enableNotify(mIMMsgEnableNotifyCallback.enableNotify(identifier));
        }
    }

    /**
     * Holder class loaded by the first getInstance call, which creates the single instance.
     */
    public static class LazyHolder {
        private static final IMManager INSTANCE = new IMManager();
    }

}
