/*
 * Common RecyclerView.ViewHolder parent of the order manager row holders; it keeps only the row
 * view.
 */
package com.cyverio.menusetting.driver.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseOrderManagerViewHolder extends RecyclerView.ViewHolder {
    public BaseOrderManagerViewHolder(View itemView) {
        super(itemView);
    }
}
