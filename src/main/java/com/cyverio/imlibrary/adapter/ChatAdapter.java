/*
 * Supplies rows to a list view from a list of Message objects. A message from the user gets the
 * right-bubble layout and any other message the left-bubble layout. getView reuses a recycled row
 * only when its tag holds the holder type for that side; otherwise it inflates the right layout
 * and stores a new holder in the tag. Each message then draws itself into the holder. The list is
 * held by reference, so changes to the caller's list appear after a data-set-changed notification.
 */
package com.cyverio.imlibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.holder.BaseViewHolder;
import com.cyverio.imlibrary.holder.LeftViewHolder;
import com.cyverio.imlibrary.holder.RightViewHolder;
import com.cyverio.imlibrary.model.Message;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private List<Message> mMessageList;


    //自定义adapter
    public ChatAdapter(List<Message> mMessageList) {
        this.mMessageList = mMessageList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView do not check for null, but they are not
        // reached when the count is 0.
        return mMessageList == null ? 0 : mMessageList.size();
    }

    @Override
    public Object getItem(int i) {
        return mMessageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids do not stay with a message when the list shifts.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // 1: 取出这个位置的消息
        Message message = mMessageList.get(i);

        // 2: 取出这个位置上存在的有效ViewHolder
        BaseViewHolder validViewHolder = null;

        //如果这个位置的消息是发送方的信息
        if (message.isSelf()) {
            // A recycled row from the other side fails the instanceof check and is discarded.
            // Because no view types are declared, the list may hand back either kind of row.
            if (view != null) {
                if (view.getTag() instanceof RightViewHolder) {
                    validViewHolder = (BaseViewHolder) view.getTag();
                }
            }

        } else {//接受方的信息

            if (view != null) {
                if (view.getTag() instanceof LeftViewHolder) {
                    validViewHolder = (BaseViewHolder) view.getTag();
                }
            }
        }
        // 3: 如果没有有效的ViewHolder可以利用，那么久创建一个ViewHolder
        if (validViewHolder == null) {

            if (message.isSelf()) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_right_bubble_message, viewGroup, false);
                validViewHolder = new RightViewHolder(view);
                view.setTag(validViewHolder);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_left_bubble_message, viewGroup, false);
                validViewHolder = new LeftViewHolder(view);
                view.setTag(validViewHolder);
            }
        }

        // 4: 显示消息

        message.setContext(viewGroup.getContext().getApplicationContext());
        // The application context is set on every bind before the message draws into the holder.
        message.showMessage(validViewHolder);
        return view;
    }
}
