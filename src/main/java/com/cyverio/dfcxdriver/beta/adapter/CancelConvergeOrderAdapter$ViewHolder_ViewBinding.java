/*
 * ButterKnife binding for CancelConvergeOrderAdapter.ViewHolder. The constructor looks up the
 * owner picture, owner name and money views in the row and assigns them to the holder's fields,
 * and unbind clears them. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, and it names the field in the message.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class CancelConvergeOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CancelConvergeOrderAdapter.ViewHolder target;

  public CancelConvergeOrderAdapter$ViewHolder_ViewBinding(CancelConvergeOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivOwnerPic = Utils.findRequiredViewAsType(source, R.id.iv_owner_pic, "field 'ivOwnerPic'", ImageView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelConvergeOrderAdapter.ViewHolder target = this.target;
    // unbind can run once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOwnerPic = null;
    target.tvOwnerName = null;
    target.tvMoney = null;
  }
}
