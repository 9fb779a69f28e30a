/*
 * Runs a one-to-one chat screen tied to an order. It reads the peer user and order id from the
 * launching intent, checks that the IM manager is logged in, then attaches a presenter that loads
 * history and sends messages. Every message from a history page, incoming event, typed text or
 * recorded voice clip ends up in one list shared with the adapter. refreshMessageList is the
 * single place that appends, marks the newest received message read and redraws. onCreate must
 * call findView, initData, initView and initIM in that order, because each step reads views or
 * user data set by the one before.
 */
package com.cyverio.imlibrary.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverio.imcommonlibrary.event.EndChatEvent;
import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.adapter.ChatAdapter;
import com.cyverio.imlibrary.event.ClearNotificationEvent;
import com.cyverio.imlibrary.event.MessageReceiptEvent;
import com.cyverio.imlibrary.event.NewMessageEvent;
import com.cyverio.imlibrary.event.RetrySendMessageEvent;
import com.cyverio.imlibrary.manager.IMManager;
import com.cyverio.imlibrary.model.Message;
import com.cyverio.imlibrary.model.TextMessage;
import com.cyverio.imlibrary.model.UserInfo;
import com.cyverio.imlibrary.model.VoiceMessage;
import com.cyverio.imlibrary.presenter.ChatPresenterImpl;
import com.cyverio.imlibrary.presenter.IChatPresenter;
import com.cyverio.imlibrary.utils.LogHelper;
import com.cyverio.imlibrary.utils.MediaUtil;
import com.cyverio.imlibrary.utils.RecorderUtil;
import com.cyverio.imlibrary.utils.ToastUtils;
import com.cyverio.imlibrary.view.IChatInputView;
import com.cyverio.imlibrary.view.IChatView;
import com.cyverio.imlibrary.widget.ChatInput;
import com.cyverio.imlibrary.widget.VoiceSendingView;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.refreshlayout.listener.OnRefreshListener;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements IChatView, IChatInputView {
    /**
     * Set in onResume and cleared in onStop, so getInstance returns null whenever the screen is
     * stopped; other code can pair it with isForeground, which onPause clears earlier.
     */
    private static ChatActivity INSTANCE = null;

    private IChatPresenter mChatPresenter;

    private RefreshLayout mRefreshLayout;
    private ListView mChatListView;
    private ChatAdapter mChatAdapter;

    private RelativeLayout mRlBack;
    private TextView mTvName;
    private ChatInput mInputPanel;
    private VoiceSendingView mVoiceSendingView;

    /**
     * The same list object is handed to ChatAdapter, so changes appear after notifyDataSetChanged.
     * Index 0 holds the oldest message and the last index the newest: older pages are inserted at
     * the front and new messages appended.
     */
    private List<Message> mMessageList = new ArrayList<>();
    private UserInfo mChatUserInfo, mSelfUserInfo;
    private IMManager mIMManager;
    /**
     * -1 is the default when the intent lacks the extra and triggers the data-error dialog;
     * otherwise it is matched against EndChatEvent.orderId.
     */
    private long mOrderId;

    private RecorderUtil mRecorder = new RecorderUtil();
    /**
     * Bound to the looper of the thread building the activity, which is the main thread, so posted
     * runnables may touch views.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private boolean isForeground = false;
    /**
     * Page size for every history request, both the first load and each pull-to-refresh.
     */
    private final int MESSAGE_COUNT = 20;
    /**
     * Set when a message or receipt arrives while the activity is not running, so onResume knows
     * to redraw the list it could not redraw then.
     */
    private boolean hasNewMessage;

    public static ChatActivity getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        findView();
        initData();
        initView();
        // initView and initIM both return early when the peer user is null, so a data error leaves
        // no presenter attached.
        initIM();
    }

    @Override
    protected void onResume() {
        super.onResume();

        INSTANCE = this;
        isForeground = true;

        if (hasNewMessage) {
            hasNewMessage = false;
            // Passing a null list adds nothing; the call only re-marks the newest received message
            // read, redraws and jumps to the bottom.
            refreshMessageList(null, false, true);
        }
    }

    private void findView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        mChatListView = (ListView) findViewById(R.id.chat_list);

        mInputPanel = (ChatInput) findViewById(R.id.input_panel);

        mVoiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
    }

    private void initData() {
        mChatUserInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        mOrderId = getIntent().getLongExtra("orderId", -1);

        // If only the order id is missing, the dialog still shows, but initView and initIM go on
        // because the peer user is present.
        if (mChatUserInfo == null || mOrderId == -1) {
            showInfoDialog(getString(R.string.text_tips), getString(R.string.text_data_error), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    finish();
                }
            }, false);
        }
    }

    private void initView() {
        if (mChatUserInfo == null) {
            return;
        }
        mTvName.setText(mChatUserInfo.getNickName());

        mInputPanel.setChatInputView(this);

        String[] defaultMessage = null;
        boolean enableQuickMsg = false;
        // Service peers lose voice input and quick messages. A customer peer gets the driver quick
        // list and a driver peer the general one. Any other non-service peer gets no quick
        // messages.
        if (!mChatUserInfo.isService()) {
            if (mChatUserInfo.isCustomer()) {
                enableQuickMsg = true;
                defaultMessage = getResources().getStringArray(R.array.text_driver_quick_message);
            } else if (mChatUserInfo.isDriver()) {
                enableQuickMsg = true;
                defaultMessage = getResources().getStringArray(R.array.text_quick_message);
            }
        } else {
            mInputPanel.setEnableVoice(false);
        }

        if (enableQuickMsg) {
            mInputPanel.setEnableQuickMsg(true);
            mInputPanel.setDefaultQuickMessage(defaultMessage);
        } else {
            mInputPanel.setEnableQuickMsg(false);
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
                // After an 800 ms delay the oldest loaded message is used as the anchor for the
                // next older page, with null when the list is empty. front=true makes the result
                // be prepended.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message topMessage = null;
                        if (mMessageList.size() > 0) {
                            topMessage = mMessageList.get(0);
                        }
                        mChatPresenter.getHistoryMessage(MESSAGE_COUNT, topMessage, true);
                    }
                }, 800);
            }
        });

        mChatListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list collapses the input panel; returning false lets the list still
                // scroll and handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInputPanel.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });

        // With normal transcript mode the list follows new items to the bottom only when the last
        // item is already visible.
        mChatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mChatAdapter = new ChatAdapter(mMessageList);
        mChatListView.setAdapter(mChatAdapter);
    }

    private void initIM() {
        if (mChatUserInfo == null) {
            return;
        }
        mIMManager = IMManager.getInstance();
        mSelfUserInfo = mIMManager.getLoginUserInfo();

        if (!mIMManager.isLoginSucc() || mSelfUserInfo == null) {
            showInfoDialog(getString(R.string.text_tips), getString(R.string.text_im_login_error), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    finish();
                }
            }, false);

            return;
        }

        mChatPresenter = new ChatPresenterImpl(mChatUserInfo);
        mChatPresenter.viewAttach(this);

        // First page: front=false, so getHistoryMessageSuccess appends it and scrolls to the
        // newest message.
        mChatPresenter.getHistoryMessage(MESSAGE_COUNT, null, false);
    }

    /**
     * Example: with 20 messages loaded, prepending 20 older ones puts them at indexes 0 to 19 and
     * shifts the old ones to 20 to 39. When the activity is not running, the list still grows but
     * nothing is redrawn or marked read until a later call.
     */
    private void refreshMessageList(List<Message> msgList, boolean front, boolean smoothScroll) {
        synchronized (this) {
            if (msgList != null && msgList.size() > 0) {
                if (front) {
                    mMessageList.addAll(0, msgList);
                } else {
                    mMessageList.addAll(msgList);
                }
            }
            if (isRunning()) {
                setReadMessage();

                mChatAdapter.notifyDataSetChanged();
                if (smoothScroll) {
                    // 滚动到最后一条消息
                    if (mChatAdapter.getCount() > 0) {
                        // setSelection jumps straight to the last row instead of animating.
                        mChatListView.setSelection(mChatAdapter.getCount() - 1);
                    }
                }
            }
        }
    }

    /**
     * 设置已读消息
     */
    private void setReadMessage() {
        if (mMessageList == null || mMessageList.size() <= 0) {
            return;
        }

        // Scans from the newest end, passes only the first message not sent by self to the
        // presenter and stops. If every message is self-sent, nothing is marked.
        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            Message receivedMsg = mMessageList.get(i);
            if (receivedMsg != null && !receivedMsg.isSelf()) {
                mChatPresenter.setReadMessage(receivedMsg);
                return;
            }
        }
    }

    /**
     * Request code 10002 matches the request made in hasPermission; these callbacks receive its
     * result.
     */
    @PermissionYes(10002)
    private void getYes(List<String> grantedPermissions) {
        LogHelper.d("tag", "同意授予权限");
    }

    @PermissionNo(10002)
    private void getNo(List<String> deniedPermissions) {
        LogHelper.d("tag", "拒绝授予=权限");
        // The settings dialog appears only when a denial is permanent. Ordinary denials are just
        // logged, and the user can be asked again on the next recording attempt.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    getString(R.string.permission_setting), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toSettingPermissions(Manifest.permission.RECORD_AUDIO);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, getString(R.string.permission_back), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        isForeground = false;
        // Stops any voice clip that is playing so audio does not continue behind another screen.
        MediaUtil.getInstance().stop();
    }

    @Override
    public void onBackPressed() {
        // The input panel is reset before finishing, so it is closed even though the activity then
        // ends.
        if (mInputPanel.getInputMode() != ChatInput.InputMode.NONE) {
            mInputPanel.setInputMode(ChatInput.InputMode.NONE);
        }
        finish();
    }

    public void onEventMainThread(NewMessageEvent event) {
        if (event.message == null || mChatUserInfo == null) {
            return;
        }

        Message message = event.message;
        // Messages from anyone other than the current peer are ignored. Here the message is
        // already appended while the screen is stopped, and only the redraw waits for onResume.
        if (!message.getSender().equals(mChatUserInfo.getId())) {
            return;
        }

        if (!isRunning()) {
            hasNewMessage = true;
        }

        Message lastMessage = null;
        if (mMessageList != null && mMessageList.size() > 0) {
            lastMessage = mMessageList.get(mMessageList.size() - 1);
        }
        // Time visibility is decided against the current last message before the new one is
        // appended, so the order of these steps matters.
        message.setTimeVisible(lastMessage);

        List<Message> msgList = new ArrayList<>();
        msgList.add(message);

        refreshMessageList(msgList, false, true);
    }

    public void onEventMainThread(RetrySendMessageEvent messageEvent) {
        // Sticky events stay stored until removed, so removing them here stops the same retry or
        // receipt from being handled again.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        mChatPresenter.sendMessage(messageEvent.message);
        // The retried message is expected to be in the list already, so nothing is appended; the
        // call only redraws.
        refreshMessageList(null, false, true);
    }

    public void onEventMainThread(MessageReceiptEvent receiptEvent) {
        // Receipts for other conversations are left untouched, including their sticky copy.
        if (mChatPresenter.isSameConversation(receiptEvent.conversation)) {
            EventBus.getDefault().removeStickyEvent(receiptEvent);
            if (!isRunning()) {
                hasNewMessage = true;
            }
            refreshMessageList(null, false, false);

        }
    }

    public void onEventMainThread(EndChatEvent endChatEvent) {
        // Only the event for this screen's order ends the chat with the current peer.
        if (endChatEvent.orderId == mOrderId) {
            EventBus.getDefault().removeStickyEvent(endChatEvent);
            if (mIMManager != null && mChatUserInfo != null) {
                mIMManager.endChat(mChatUserInfo.getId());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        INSTANCE = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChatPresenter != null) {
            mChatPresenter.viewDetach();
        }
    }

    @Override
    public void sendMessageSuccess() {
        if (isRunning()) {
            refreshMessageList(null, false, false);
        }
    }

    @Override
    public void sendMessageFail(int code, String desc) {
        if (isRunning()) {
            LogHelper.e("tag", "sendMessageFail: " + code + ":" + desc);
            // Code 80001 shows the dirty-word toast; 6004 triggers a re-login plus its own toast;
            // any other code shows a general send error. The list is then redrawn in all three
            // cases.
            if (code == 80001) {
                ToastUtils.error(this, getString(R.string.toast_dirty_word));
            } else {
                if (code == 6004) {
                    reLogin();
                    ToastUtils.error(this, getString(R.string.toast_msg_send_error2));
                } else {
                    ToastUtils.error(this, getString(R.string.toast_msg_send_error));
                }
            }
            refreshMessageList(null, false, false);
        }
    }

    private void reLogin() {
        // Logs in again with the stored login user; with no manager or no stored user nothing
        // happens.
        if (mIMManager != null && mIMManager.getLoginUserInfo() != null) {
            UserInfo userInfo = mIMManager.getLoginUserInfo();
            mIMManager.login(userInfo);
        }
    }

    @Override
    public void getHistoryMessageSuccess(List<Message> msgList, boolean front) {
        // Older pages end the pull-to-refresh and show a toast when empty without moving the view.
        // Only the first load scrolls to the bottom.
        if (isRunning()) {
            clearChatNotification();
            if (front) {
                if (msgList.isEmpty()) {
                    ToastUtils.info(this, getString(R.string.text_no_more_message));
                }
                mRefreshLayout.endRefreshing();
            }
            refreshMessageList(msgList, front, !front);
        }
    }

    /**
     * 清空会话通知
     */
    private void clearChatNotification() {
        if (mChatUserInfo != null) {
            // Posted sticky, so a notification handler can pick it up even if it subscribes later;
            // it carries the peer id.
            EventBus.getDefault().postSticky(new ClearNotificationEvent(mChatUserInfo.getId(), false));
        }
    }

    @Override
    public void getHistoryMessageFail(int code, String desc) {
        // Unlike the success path there is no running check, so a toast can show while the screen
        // is in the background.
        ToastUtils.warning(this, getString(R.string.text_get_message_fail));
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void sendTextMessage(String text) {
        // 发送消息
        String msgContent = TextUtils.isEmpty(text) ? mInputPanel.getText() : text;

        // 清空输入框内容
        mInputPanel.setText("");

        // The message goes to the presenter and into the local list at once, before any send
        // result; later results only redraw it.
        TextMessage textMessage = new TextMessage(msgContent);
        mChatPresenter.sendMessage(textMessage);

        Message lastMessage = null;
        if (mMessageList != null && mMessageList.size() > 0) {
            lastMessage = mMessageList.get(mMessageList.size() - 1);
        }
        textMessage.setTimeVisible(lastMessage);

        List<Message> msgList = new ArrayList<>();
        msgList.add(textMessage);

        refreshMessageList(msgList, false, true);
    }

    @Override
    public void startRecording() {
        // Playback is stopped so the recorder can use the audio, and any pending delayed hide is
        // cancelled so it cannot hide the new recording view.
        MediaUtil.getInstance().stop();

        mHandler.removeCallbacks(mHideVoiceSendingViewRunnable);
        mVoiceSendingView.setVisibility(View.VISIBLE);
        mVoiceSendingView.showRecordingView();
        // A failed start is treated as a missing permission: the overlay is hidden and a dialog
        // offers the settings screen.
        if (!mRecorder.startRecording()) {
            startRecordingFail();
        }
    }

    private void startRecordingFail() {
        if (mVoiceSendingView.getVisibility() == View.VISIBLE) {
            mVoiceSendingView.release();
            mVoiceSendingView.setVisibility(View.GONE);
        }
        if (mRecorder.isRecording()) {
            mRecorder.stopRecording();
        }

        showOKCancelDialog(getString(R.string.toast_title_permission_tips),
                getString(R.string.toast_content_permission_tips),
                getString(R.string.toast_to_setting), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        toSettingPermissions(Manifest.permission.RECORD_AUDIO);
                    }
                }, true);
    }

    @Override
    public void cancelRecording() {
        if (mVoiceSendingView.getVisibility() == View.VISIBLE) {
            mVoiceSendingView.release();
            mVoiceSendingView.setVisibility(View.GONE);
        }
        if (mRecorder.isRecording()) {
            mRecorder.stopRecording();
        }
    }

    @Override
    public void endRecordingAndSendVoiceMessage() {
        // Each failure shows the error view for 800 ms before the shared runnable hides it.
        if (!mRecorder.isRecording()) {
            mVoiceSendingView.showErrorView();
            mHandler.postDelayed(mHideVoiceSendingViewRunnable, 800);
            return;
        }
        if (!mRecorder.stopRecording()) {
            mVoiceSendingView.showErrorView();
            mHandler.postDelayed(mHideVoiceSendingViewRunnable, 800);
            return;
        }

        // A recorded interval below 1, for example 0, counts as too short and nothing is sent.
        if (mRecorder.getTimeInterval() < 1) {
            // too short voice time
            if (mVoiceSendingView.getVisibility() != View.VISIBLE) {
                mVoiceSendingView.setVisibility(View.VISIBLE);
            }
            mVoiceSendingView.showShortView();
            mHandler.postDelayed(mHideVoiceSendingViewRunnable, 800);
        } else {
            // send the voice
            File file = new File(mRecorder.getFilePath());
            // A missing or empty recording file also shows the too-short view rather than sending.
            if (file.exists() && file.length() > 0) {
                // Posted without delay so the overlay hides right away while the voice message is
                // sent and appended.
                mHandler.post(mHideVoiceSendingViewRunnable);

                VoiceMessage voiceMessage = new VoiceMessage(mRecorder.getTimeInterval(), mRecorder.getFilePath());
                mChatPresenter.sendMessage(voiceMessage);

                Message lastMessage = null;
                if (mMessageList != null && mMessageList.size() > 0) {
                    lastMessage = mMessageList.get(mMessageList.size() - 1);
                }
                voiceMessage.setTimeVisible(lastMessage);

                List<Message> msgList = new ArrayList<>();
                msgList.add(voiceMessage);

                refreshMessageList(msgList, false, true);
            } else {
                mVoiceSendingView.showShortView();
                mHandler.postDelayed(mHideVoiceSendingViewRunnable, 800);
            }
        }
    }

    @Override
    public void setRecordingCountDown(int countDown) {
        mVoiceSendingView.setTime(countDown);
    }

    @Override
    public void setCancelSendVoiceView(int type) {
        // Type 1 shows the finger-up hint with no background; type 2 shows the cancel text on its
        // background drawable. Any other value leaves the view unchanged.
        if (type == 1) {
            mVoiceSendingView.setCancelMsg(getString(R.string.chat_up_finger), 0);
        } else if (type == 2) {
            mVoiceSendingView.setCancelMsg(getString(R.string.text_cancel_send_voice), R.drawable.bg_tv_cancel_voice);
        }
    }

    @Override
    public void addQuickMessage(List<String> messageList) {
        // Each call replaces the whole file with one message per line. A message containing a line
        // break would come back from getQuickMessage as several entries.
        try {
            File file = new File(getFilesDir(), "quick_message.txt");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }

            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            for (String msg : messageList) {
                bw.write(msg);
                bw.newLine();
                bw.flush();
            }
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getQuickMessage() {
        // A missing file gives an empty list; if reading fails midway, the lines read so far are
        // returned.
        List<String> messageList = new ArrayList<>();
        File file = new File(getFilesDir(), "quick_message.txt");
        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line = null;
                while ((line = br.readLine()) != null) {
                    messageList.add(line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return messageList;
    }

    @Override
    public boolean hasPermission() {
        // Both permissions must be granted. Otherwise the request is sent and false returned at
        // once, and the result arrives later through getYes or getNo.
        if (AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            AndPermission.with(this)
                    .requestCode(10002)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
            return false;
        }
    }

    /**
     * Shared by the immediate and the 800 ms hides; it releases and hides the overlay only if it
     * is visible, so a repeated run does nothing.
     */
    private Runnable mHideVoiceSendingViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVoiceSendingView != null && mVoiceSendingView.getVisibility() == View.VISIBLE) {
                mVoiceSendingView.release();
                mVoiceSendingView.setVisibility(View.GONE);
            }
        }
    };
}
