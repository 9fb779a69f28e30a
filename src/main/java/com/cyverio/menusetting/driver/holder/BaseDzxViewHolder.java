/*
 * Common RecyclerView.ViewHolder parent of the Dzx row holders; it keeps only the row view.
 */
package com.cyverio.menusetting.driver.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseDzxViewHolder extends RecyclerView.ViewHolder {
    public BaseDzxViewHolder(View itemView) {
        super(itemView);
    }
}
