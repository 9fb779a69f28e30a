/* Stand-in for the zhy FlowLayout library's TagAdapter: makes the view of each tag in its list. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTags;

    public TagAdapter(List<T> tags) {
        mTags = tags;
    }

    int getCount() {
        return mTags == null ? 0 : mTags.size();
    }

    T getItem(int position) {
        return mTags.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
