/* Stand-in for the zhy FlowLayout library's TagFlowLayout: shows the adapter's tags in rows; a
 * tap selects a tag or clears it again (the tag view's selected state shows it), and the
 * positions now selected are reported. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> mSelected = new HashSet<>();
    private OnSelectListener mListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    /** Shows the adapter's tags, none of them selected. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mSelected.remove(position)) {
                        mSelected.add(position);
                    }
                    v.setSelected(mSelected.contains(position));
                    if (mListener != null) {
                        mListener.onSelected(new HashSet<>(mSelected));
                    }
                }
            });
            addView(tag);
        }
    }
}
