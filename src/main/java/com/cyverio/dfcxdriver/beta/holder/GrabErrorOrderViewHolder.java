package com.cyverio.dfcxdriver.beta.holder;

import android.view.View;

/**
 * Row holder for an order type the list does not show; only the row view is kept.
 */
public class GrabErrorOrderViewHolder extends BaseViewHolder {

    public GrabErrorOrderViewHolder(View itemView) {
        super(itemView);
    }
}
