/*
 * Wraps a Tencent IM TIMMessage for display in a chat list and leaves the bubble content to
 * subclasses. getMessage picks the subclass from the type of the first element. Callers then set a
 * Context and call setTimeVisible with the preceding message before showMessage binds a holder.
 * showMessage fills the timestamp, avatar, send status and content in that order. It casts the
 * holder to RightViewHolder for the user's own messages and to LeftViewHolder for others, so the
 * holder type must match isSelf. Sender and receiver profiles come from the user info that
 * IMManager looks up.
 */
package com.cyverio.imlibrary.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.event.RetrySendMessageEvent;
import com.cyverio.imlibrary.holder.BaseViewHolder;
import com.cyverio.imlibrary.holder.LeftViewHolder;
import com.cyverio.imlibrary.holder.RightViewHolder;
import com.cyverio.imlibrary.manager.IMManager;
import com.cyverio.imlibrary.utils.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import de.greenrobot.event.EventBus;

public abstract class Message {

    public static final int STYLE_LEFT = 1;
    public static final int STYLE_RIGHT = 2;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_TRIP = 3;

    public static final String TRIP_MESSAGE_DESC = "trip_msg";

    /**
     * Needed for the colours, strings and inflation used in showMessage and in the subclasses'
     * setContentView; it stays null until setContext is called.
     */
    private Context mContext;
    private TIMMessage mTIMMessage;
    /**
     * Written by setTimeVisible and read by setTimeView; it is false until setTimeVisible runs, so
     * the timestamp stays hidden if that call is skipped.
     */
    private boolean mTimeVisible;

    /**
     * Chooses the wrapper from the first element only: Text gives a TextMessage, Sound gives a
     * VoiceMessage, and any other type returns null, so callers must handle null.
     */
    public static Message getMessage(TIMMessage message) {
        Message message1 = null;
        switch (message.getElement(0).getType()) {
            case Text:
                message1 = new TextMessage(message);
                break;
            case Sound:
                message1 = new VoiceMessage(message);
                break;
        }
        return message1;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void setTimMessage(TIMMessage message) {
        mTIMMessage = message;
    }

    public TIMMessage getTimMessage() {
        return mTIMMessage;
    }

    public boolean isSelf() {
        return mTIMMessage.isSelf();
    }

    public boolean isRead() {
        return mTIMMessage.isPeerReaded();
    }

    public abstract int getMessageType();

    /**
     * A text message yields the joined text of its text elements, while voice and trip messages
     * yield a fixed bracketed label. Any other type yields an empty string.
     */
    public String getMessageSummary() {
        StringBuilder summary = new StringBuilder();
        switch (getMessageType()) {
            case TYPE_TEXT:
                summary.append(parseTextContentFromTextMessage(mTIMMessage));
                break;
            case TYPE_VOICE:
                summary.append("[语音]");
                break;
            case TYPE_TRIP:
                summary.append("[行程]");
                break;
        }
        return summary.toString();
    }

    public void remove() {
        mTIMMessage.remove();
    }

    public boolean isTimeVisible() {
        return mTimeVisible;
    }

    /**
     * Pass the message shown just before this one, or null for the first in the list. The time
     * shows only when the gap exceeds 5 * 60 = 300 timestamp units. For example, 1000 after 650 is
     * a gap of 350 and shows the time, 1000 after 800 is a gap of 200 and hides it, and a gap of
     * exactly 300 also hides it.
     */
    public void setTimeVisible(Message message) {
        if (message == null) {
            mTimeVisible = true;
        } else {
            mTimeVisible = mTIMMessage.timestamp() - message.getTimMessage().timestamp() > 5 * 60;
        }
    }

    protected abstract void setContentView(BaseViewHolder holder);

    /**
     * A null or empty sender id becomes "", so callers never receive null.
     */
    public String getSender() {
        String sender = mTIMMessage.getSender();
        return TextUtils.isEmpty(sender) ? "" : sender;
    }

    public void showMessage(BaseViewHolder holder) {
        setTimeView(holder);
        setPortrait(holder);
        setSendStatusView(holder);
        setContentView(holder);
    }

    private void setTimeView(BaseViewHolder holder) {
        if (isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder) holder;
            if (isTimeVisible()) {
                rightViewHolder.mTvTime.setVisibility(View.VISIBLE);
                rightViewHolder.mTvTime.setText(TimeUtils.getChatTimeStr(getTimMessage().timestamp()));
            } else {
                rightViewHolder.mTvTime.setVisibility(View.GONE);
            }
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
            if (isTimeVisible()) {
                leftViewHolder.mTvTime.setVisibility(View.VISIBLE);
                leftViewHolder.mTvTime.setText(TimeUtils.getChatTimeStr(getTimMessage().timestamp()));
            } else {
                leftViewHolder.mTvTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the user's own messages show a status. Sending shows the spinner, SendSucc shows read
     * or unread text unless the other party is a service account, and SendFail shows the error
     * icon and text. Any other status leaves these views unchanged, and received messages are
     * skipped entirely.
     */
    private void setSendStatusView(BaseViewHolder holder) {
        if (isSelf()) {
            RightViewHolder rightViewHolder = (RightViewHolder) holder;
            UserInfo friend = getReceiverUserInfo();
            if (getTimMessage().status() == TIMMessageStatus.Sending) {
                rightViewHolder.mTvReadStatus.setVisibility(View.GONE);
                rightViewHolder.mSendStatus.setVisibility(View.VISIBLE);
                rightViewHolder.mIvSendError.setVisibility(View.GONE);
                rightViewHolder.mSendStatus.findViewById(R.id.tv_send_error).setVisibility(View.GONE);
                rightViewHolder.mPbSending.setVisibility(View.VISIBLE);
            } else if (getTimMessage().status() == TIMMessageStatus.SendSucc) {
                if (friend != null && friend.isService()) {//对方是客服，隐藏已读未读状态
                    rightViewHolder.mTvReadStatus.setVisibility(View.GONE);
                } else {
                    rightViewHolder.mTvReadStatus.setVisibility(View.VISIBLE);
                    if (isRead()) {
                        rightViewHolder.mTvReadStatus.setTextColor(mContext.getResources().getColor(R.color.im_text_color4));
                        rightViewHolder.mTvReadStatus.setText(mContext.getString(R.string.text_has_read));
                    } else {
                        rightViewHolder.mTvReadStatus.setTextColor(mContext.getResources().getColor(R.color.im_text_color5));
                        rightViewHolder.mTvReadStatus.setText(mContext.getString(R.string.text_not_have_read));
                    }
                }
                rightViewHolder.mSendStatus.setVisibility(View.GONE);
                rightViewHolder.mIvSendError.setVisibility(View.GONE);
                rightViewHolder.mPbSending.setVisibility(View.GONE);
            } else if (getTimMessage().status() == TIMMessageStatus.SendFail) {
                rightViewHolder.mTvReadStatus.setVisibility(View.GONE);
                rightViewHolder.mSendStatus.setVisibility(View.VISIBLE);
                rightViewHolder.mIvSendError.setVisibility(View.VISIBLE);
                rightViewHolder.mSendStatus.findViewById(R.id.tv_send_error).setVisibility(View.VISIBLE);
                rightViewHolder.mPbSending.setVisibility(View.GONE);
            }
            // The retry click is attached on every bind whatever the status, but the error icon is
            // made visible only in the SendFail branch. Tapping it posts a RetrySendMessageEvent
            // carrying this Message on the default EventBus.
            rightViewHolder.mIvSendError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RetrySendMessageEvent(Message.this));
                }
            });
        }
    }

    /**
     * Own messages use the logged-in user's info, while others look up the sender id through
     * IMManager; the callers in this class test the result for null.
     */
    protected UserInfo getSenderUserInfo() {
        if (isSelf()) {
            return IMManager.getInstance().getLoginUserInfo();
        } else {
            String userId = getTimMessage().getSender();
            return IMManager.getInstance().getChatUserInfoById(userId);
        }
    }

    /**
     * Resolves the other party in both directions: the conversation peer for messages this user
     * sent, and the sender for messages this user received.
     */
    protected UserInfo getReceiverUserInfo() {
        String userId;
        if (isSelf()) {
            userId = getTimMessage().getConversation().getPeer();
        } else {
            userId = getTimMessage().getSender();
        }
        return IMManager.getInstance().getChatUserInfoById(userId);
    }

    protected UserInfo getSelfUserInfo() {
        return IMManager.getInstance().getLoginUserInfo();
    }

    /**
     * Falls back to a bundled drawable when the user info is null or its portrait URL is empty.
     * For other users the fallback is chosen by checking for a service account first, then a
     * driver, then neither.
     */
    public void setPortrait(BaseViewHolder holder) {
        if (isSelf()) {
            RightViewHolder myViewHolder = (RightViewHolder) holder;
            UserInfo user = getSelfUserInfo();
            if (user != null && !TextUtils.isEmpty(user.getPortrait())) {
                ImageLoader.getInstance().displayImage(user.getPortrait(), myViewHolder.mRightPortrait);
            } else {
                myViewHolder.mRightPortrait.setImageResource(R.drawable.driver_header);
            }
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
            UserInfo user = getSenderUserInfo();
            if (user != null && !TextUtils.isEmpty(user.getPortrait())) {
                ImageLoader.getInstance().displayImage(user.getPortrait(), leftViewHolder.mLeftPortrait);
            } else {
                if (user != null && user.isService()) {//客服
                    leftViewHolder.mLeftPortrait.setImageResource(R.drawable.avatar_default);
                } else if (user != null && user.isDriver()) {//头像为空司机
                    leftViewHolder.mLeftPortrait.setImageResource(R.drawable.driver_header);
                } else {
                    leftViewHolder.mLeftPortrait.setImageResource(R.drawable.header_me);//其他用户的默认头像
                }
            }
        }
    }

    /**
     * Concatenates the text of every Text element in order with no separator and skips all other
     * element types. A null message, or one with no text elements, gives "".
     */
    public String parseTextContentFromTextMessage(TIMMessage message) {
        if (message == null) return "";
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i).getType() == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) message.getElement(i);
                content.append(textElem.getText());
            }
        }
        return content.toString();
    }

    /**
     * Marks read through the message's conversation rather than the message itself, and does
     * nothing when no TIMMessage is set.
     */
    public void setReadMessage() {
        if (getTimMessage() != null) {
            getTimMessage().getConversation().setReadMessage();
        }
    }
}
