/*
 * Shows every text element of its TIMMessage as one string inside an inflated bubble. A received
 * message is wrapped as it is, and a plain string becomes a new TIMMessage with one text element.
 * A draft has all of its elements copied across, but only the text elements are displayed.
 */
package com.cyverio.imlibrary.model;

import android.view.View;
import android.widget.TextView;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.holder.BaseViewHolder;
import com.cyverio.imlibrary.holder.LeftViewHolder;
import com.cyverio.imlibrary.holder.RightViewHolder;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.util.List;

public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        setTimMessage(message);
    }

    public TextMessage(String message) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        msg.addElement(elem);
        setTimMessage(msg);
    }

    /**
     * Copies each draft element in order, including non-text ones, which setContentView later
     * ignores.
     */
    public TextMessage(TIMMessageDraft draft) {
        TIMMessage msg = new TIMMessage();
        List<TIMElem> elems = draft.getElems();
        for (TIMElem elem : elems) {
            msg.addElement(elem);
        }
        setTimMessage(msg);
    }


    @Override
    public int getMessageType() {
        return TYPE_TEXT;
    }

    @Override
    public void setContentView(BaseViewHolder holder) {
        String content = parseTextContentFromTextMessage(getTimMessage());
        if (isSelf()) {
            RightViewHolder viewHolder = (RightViewHolder) holder;
            viewHolder.mRightMessageView.removeAllViews();
            View view = View.inflate(getContext(), R.layout.view_my_text_message, null);
            viewHolder.mRightMessageView.addView(view);
            TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setText(content);
        } else {
            LeftViewHolder viewHolder = (LeftViewHolder) holder;
            viewHolder.mLeftMessageView.removeAllViews();
            View view = View.inflate(getContext(), R.layout.view_other_text_message, null);
            viewHolder.mLeftMessageView.addView(view);
            TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setText(content);
        }
    }
}
