/*
 * Resolves the right-side row's views once, at construction: the time label, panel and message
 * container, plus the portrait, the read-status text and the send-status group with its progress
 * bar and error icon. A list adapter can then set them directly through the public fields without
 * repeated lookups.
 */
package com.cyverio.imlibrary.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.widget.CircleImageView;

public class RightViewHolder extends BaseViewHolder {
    public TextView mTvTime;
    public ViewGroup mRightPanel;
    public RelativeLayout mRightMessageView;

    public CircleImageView mRightPortrait;
    public RelativeLayout mSendStatus;
    public ProgressBar mPbSending;
    public ImageView mIvSendError;
    public TextView mTvReadStatus;

    public RightViewHolder(View itemView) {
        super(itemView);
        findView(itemView);
    }

    private void findView(View itemView) {
        // Each cast throws ClassCastException if the view under that id has another type, and an
        // id missing from the layout leaves its field null.
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mRightPanel = (ViewGroup) itemView.findViewById(R.id.right_panel);
        mRightMessageView = (RelativeLayout) itemView.findViewById(R.id.right_message);

        mRightPortrait = (CircleImageView) itemView.findViewById(R.id.right_portrait);
        mTvReadStatus = (TextView) itemView.findViewById(R.id.tv_read_status);
        mSendStatus = (RelativeLayout) itemView.findViewById(R.id.send_status);
        mPbSending = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        mIvSendError = (ImageView) itemView.findViewById(R.id.iv_send_error);
    }
}
