/* Stand-in for Tencent IM's TIMManager (a chat server): login with the user's sig, logout, conversations and
   listeners. The messages are kept in memory, per owner and peer; a message sent reaches the receiver's
   conversation and, when the receiver is the logged-in user, its message listeners. A test or the launcher
   posts as the passenger through getConversationOf(passengerId, driverId). Callbacks run on the main thread. */
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    public static final int ERR_NOT_LOGGED_IN = 1;
    public static final int ERR_INVALID_SIG = 2;
    public static final int ERR_NO_SOUND = 3;

    private static final TIMManager INSTANCE = new TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, Map<String, TIMConversation>> mStore = new HashMap<>();
    private final List<TIMMessageListener> mMessageListeners = new ArrayList<>();
    private TIMMessageReceiptListener mReceiptListener;
    private TIMRefreshListener mRefreshListener;
    private boolean mReadReceipt;
    private String mLoginUser;
    private long mSeq;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The in-memory server needs no set-up, and neither reports crashes nor usage. */
    public void init(Context context) {
    }

    public void disableCrashReport() {
    }

    public void disableAutoReport() {
    }

    public void enableReadReceipt() {
        mReadReceipt = true;
    }

    /** Profiles here carry every field, so there is nothing to choose. */
    public void initFriendshipSettings(long flags, List<String> customTags) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        mReceiptListener = listener;
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void login(int sdkAppId, TIMUser user, String sig, final TIMCallBack callBack) {
        // Only emptiness is checked here: sdkAppId is ignored and any non-empty sig logs in as the
        // given identifier, whereas Tencent IM's server checks that the sig was issued for that
        // app and user.
        if (TextUtils.isEmpty(user.getIdentifier()) || TextUtils.isEmpty(sig)) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(ERR_INVALID_SIG, "identifier and sig are required");
                }
            });
            return;
        }
        mLoginUser = user.getIdentifier();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        mLoginUser = null;
        if (callBack != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    public String getLoginUser() {
        return mLoginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(mLoginUser == null ? "" : mLoginUser, type, peer);
    }

    /** The conversation of any user with a peer, e.g. the passenger's with the driver, to post as that user. */
    public TIMConversation getConversationOf(String owner, String peer) {
        return conversation(owner, TIMConversationType.C2C, peer);
    }

    public List<TIMConversation> getConversionList() {
        Map<String, TIMConversation> mine = mStore.get(mLoginUser);
        return mine == null ? new ArrayList<TIMConversation>() : new ArrayList<>(mine.values());
    }

    /**
     * The type is ignored here, as this stub keys conversations by owner and peer alone, whereas
     * Tencent IM tells conversations apart by type and peer; only the logged-in user's copy goes,
     * and the peer keeps its messages.
     */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = mStore.get(mLoginUser);
        return mine != null && mine.remove(peer) != null;
    }

    TIMConversation find(String owner, String peer) {
        Map<String, TIMConversation> conversations = mStore.get(owner);
        return conversations == null ? null : conversations.get(peer);
    }

    private TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> conversations = mStore.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            mStore.put(owner, conversations);
        }
        TIMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    void send(TIMConversation from, final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        if (TextUtils.isEmpty(from.getOwner())) {
            message.setStatus(TIMMessageStatus.SendFail);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
                }
            });
            return;
        }
        message.sent(from, ++mSeq);
        from.add(message);
        final TIMMessage received = message.copyTo(conversation(from.getPeer(), from.getType(), from.getOwner()));
        received.getConversation().add(received);
        final boolean toLoginUser = from.getPeer().equals(mLoginUser);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(message);
                if (toLoginUser) {
                    for (TIMMessageListener listener : new ArrayList<>(mMessageListeners)) {
                        listener.onNewMessages(Collections.singletonList(received));
                    }
                }
            }
        });
    }

    /** The reader's peer learns of it when it is the logged-in user and read receipts are on. */
    void read(TIMConversation conversation) {
        if (!mReadReceipt || mReceiptListener == null || !conversation.getPeer().equals(mLoginUser)) {
            return;
        }
        final TIMMessageReceipt receipt = new TIMMessageReceipt(
                conversation(conversation.getPeer(), conversation.getType(), conversation.getOwner()));
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mReceiptListener.onRecvReceipt(Collections.singletonList(receipt));
            }
        });
    }
}
