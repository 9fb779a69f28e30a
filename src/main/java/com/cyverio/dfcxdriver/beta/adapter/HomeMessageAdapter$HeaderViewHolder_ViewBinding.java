/*
 * Finds the banner view of the message list header by id, assigns it to the holder's mBanner
 * field, and clears it again on unbind.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.youth.banner.Banner;

public class HomeMessageAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private HomeMessageAdapter.HeaderViewHolder target;

  public HomeMessageAdapter$HeaderViewHolder_ViewBinding(
      HomeMessageAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.v_banner, "field 'mBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    HomeMessageAdapter.HeaderViewHolder target = this.target;
    // unbind can run only once; a repeat call throws because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
