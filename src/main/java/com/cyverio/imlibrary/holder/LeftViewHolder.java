/*
 * Resolves the left-side row's time label, panel, message container and circular portrait once,
 * when the holder is built, so a list adapter can fill them through the public fields without
 * looking them up again.
 */
package com.cyverio.imlibrary.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.widget.CircleImageView;

public class LeftViewHolder extends BaseViewHolder {
    public TextView mTvTime;
    public CircleImageView mLeftPortrait;
    public ViewGroup mLeftPanel;
    public RelativeLayout mLeftMessageView;

    public LeftViewHolder(View itemView) {
        super(itemView);
        findView(itemView);
    }

    private void findView(View itemView) {
        // Each cast throws ClassCastException if the layout's view under that id has another type,
        // and an id absent from the layout leaves the field null.
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mLeftPanel = (ViewGroup) itemView.findViewById(R.id.left_panel);
        mLeftMessageView = (RelativeLayout) itemView.findViewById(R.id.left_message);
        mLeftPortrait = (CircleImageView) itemView.findViewById(R.id.left_portrait);
    }
}
