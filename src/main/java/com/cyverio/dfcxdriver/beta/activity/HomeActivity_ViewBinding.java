/*
 * Wires HomeActivity's views by id into its fields and routes clicks on both header buttons to
 * onViewClick through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View ibLeftView;
  private View ibRightView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the description string in
    // its message; the view is kept so its listener can be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onViewClick'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    ibLeftView = view;
    // A debouncing listener ignores a click that arrives too soon after a previous one, so a
    // double tap opens one message screen or one drawer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'onViewClick'");
    target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    ibRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.cdPermissionTips = Utils.findRequiredViewAsType(source, R.id.cd_permission_tips, "field 'cdPermissionTips'", CardView.class);
    target.tvPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_title, "field 'tvPermissionTitle'", TextView.class);
    target.tvPermissionContent = Utils.findRequiredViewAsType(source, R.id.tv_permission_content, "field 'tvPermissionContent'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLeft = null;
    target.mTabLayout = null;
    target.ibRight = null;
    target.mViewPager = null;
    target.drawerLayout = null;
    target.cdPermissionTips = null;
    target.tvPermissionTitle = null;
    target.tvPermissionContent = null;

    // Listeners are cleared so the buttons no longer hold anonymous listeners that reference the
    // activity.
    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    ibRightView.setOnClickListener(null);
    ibRightView = null;
  }
}
