/*
 * Holds the row view that subclasses look their child views up in.
 */
package com.cyverio.imlibrary.holder;

import android.view.View;

public class BaseViewHolder {
    public View mItemView;

    public BaseViewHolder(View itemView) {
        this.mItemView = itemView;
    }
}
