/*
 * Row holder that has no child views and only passes the row to the base holder.
 */
package com.cyverio.menusetting.driver.holder;

import android.view.View;

public class DzxErrorOrderViewHolder extends BaseDzxViewHolder {

    public DzxErrorOrderViewHolder(View contentView) {
        super(contentView);
    }
}
