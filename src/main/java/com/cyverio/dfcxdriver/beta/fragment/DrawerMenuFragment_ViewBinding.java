/*
 * Binds the drawer menu fragment's views from an inflated layout into the fragment's fields, and
 * routes clicks on twelve menu rows to the fragment's single onMenuItemClick handler through
 * debouncing listeners. The constructor looks up every view by id and throws if any is missing or
 * has the wrong type. It also keeps its own reference to each clickable view so unbind can detach
 * the listener later. unbind nulls the fragment's view fields and each stored click view, and a
 * second call throws.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;

public class DrawerMenuFragment_ViewBinding implements Unbinder {

    /**
     * The fragment that receives the bindings; unbind sets it to null and uses that null as the
     * marker that bindings were already cleared.
     */
    private DrawerMenuFragment target;

    /**
     * Each clickable view is stored here as well as on the fragment, because unbind nulls the
     * fragment fields first and still needs these to remove the listeners; ll_user and
     * rl_receiveOrderPattern have no fragment field, so these are their only references.
     */
    private View rlProfileClickView;

    private View rlScheduleClickView;

    private View rlDataStatisticsClickView;

    private View rlWithdrawClickView;

    private View rlCheckPosClickView;

    private View rlScanClickView;

    private View rlCheckEquipmentClickView;

    private View rlFaceSignInClickView;

    private View rlSettingClickView;

    private View llUserClickView;

    private View rlRecommandAwardsClickView;

    private View rlReceiveOrderPatternClickView;

    @UiThread
    public DrawerMenuFragment_ViewBinding(DrawerMenuFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted string only feeds that error message.
        target.ivUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'ivUserPortrait'", CircularImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvDriverType = Utils.findRequiredViewAsType(source, R.id.tv_driver_type, "field 'tvDriverType'", TextView.class);
        target.tvDriverCom = Utils.findRequiredViewAsType(source, R.id.tv_driver_com, "field 'tvDriverCom'", TextView.class);
        target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
        target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
        // One local is reused for every clickable row, which is why each row's view is copied into
        // its own field before the next lookup.
        View view;
        // Rows that need both a field and a click handler are found as plain Views first, then
        // cast, so the same instance can be stored for listener removal.
        view = Utils.findRequiredView(source, R.id.rl_profile, "field 'rlProfile' and method 'onMenuItemClick'");
        target.rlProfile = Utils.castView(view, R.id.rl_profile, "field 'rlProfile'", RelativeLayout.class);
        rlProfileClickView = view;
        // Butterknife's DebouncingOnClickListener ignores further debounced clicks until the main
        // thread has handled the current one, so a fast double tap calls onMenuItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every row calls the same handler with the clicked view, so onMenuItemClick must
                // tell the rows apart by that view, for example by its id.
                target.onMenuItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_menu_schedule, "field 'rlSchedule' and method 'onMenuItemClick'");
        target.rlSchedule = Utils.castView(view, R.id.rl_menu_schedule, "field 'rlSchedule'", RelativeLayout.class);
        rlScheduleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_data_statistics, "field 'rlDataStatistics' and method 'onMenuItemClick'");
        target.rlDataStatistics = Utils.castView(view, R.id.rl_data_statistics, "field 'rlDataStatistics'", RelativeLayout.class);
        rlDataStatisticsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_withdraw, "field 'rlWithdraw' and method 'onMenuItemClick'");
        target.rlWithdraw = Utils.castView(view, R.id.rl_withdraw, "field 'rlWithdraw'", RelativeLayout.class);
        rlWithdrawClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_check_pos, "field 'rlCheckPos' and method 'onMenuItemClick'");
        target.rlCheckPos = Utils.castView(view, R.id.rl_check_pos, "field 'rlCheckPos'", RelativeLayout.class);
        rlCheckPosClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onMenuItemClick'");
        target.rlScan = Utils.castView(view, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
        rlScanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_check_equipment, "field 'rlCheckEquipment' and method 'onMenuItemClick'");
        target.rlCheckEquipment = Utils.castView(view, R.id.rl_check_equipment, "field 'rlCheckEquipment'", RelativeLayout.class);
        rlCheckEquipmentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_face_sign_in, "field 'rlFaceSignIn' and method 'onMenuItemClick'");
        target.rlFaceSignIn = Utils.castView(view, R.id.rl_face_sign_in, "field 'rlFaceSignIn'", RelativeLayout.class);
        rlFaceSignInClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onMenuItemClick'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        rlSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        // The balance row and its two text views are bound as fields only; they get no click
        // listener here and need no cleanup in unbind beyond nulling.
        target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
        target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_recommand_awards, "field 'rlRecommandAwards' and method 'onMenuItemClick'");
        target.rlRecommandAwards = Utils.castView(view, R.id.rl_recommand_awards, "field 'rlRecommandAwards'", RelativeLayout.class);
        rlRecommandAwardsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        // ll_user is bound for its click only: the description names no field, and nothing on the
        // fragment is assigned.
        view = Utils.findRequiredView(source, R.id.ll_user, "method 'onMenuItemClick'");
        llUserClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
        // Same as ll_user: a click target with no fragment field, kept only in
        // rlReceiveOrderPatternClickView.
        view = Utils.findRequiredView(source, R.id.rl_receiveOrderPattern, "method 'onMenuItemClick'");
        rlReceiveOrderPatternClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuItemClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawerMenuFragment target = this.target;
        // A second call finds target already null and throws, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserPortrait = null;
        target.tvUserName = null;
        target.tvDriverType = null;
        target.tvDriverCom = null;
        target.rbRating = null;
        target.tvRating = null;
        target.rlProfile = null;
        target.rlSchedule = null;
        target.rlDataStatistics = null;
        target.rlWithdraw = null;
        target.rlCheckPos = null;
        target.rlScan = null;
        target.rlCheckEquipment = null;
        target.rlFaceSignIn = null;
        target.rlSetting = null;
        target.rlBalance = null;
        target.tvBaseInfo = null;
        target.tvBalance = null;
        target.rlRecommandAwards = null;

        // Each anonymous listener captured the fragment, so clearing the listener stops a view
        // that outlives the fragment from keeping it reachable.
        rlProfileClickView.setOnClickListener(null);
        rlProfileClickView = null;
        rlScheduleClickView.setOnClickListener(null);
        rlScheduleClickView = null;
        rlDataStatisticsClickView.setOnClickListener(null);
        rlDataStatisticsClickView = null;
        rlWithdrawClickView.setOnClickListener(null);
        rlWithdrawClickView = null;
        rlCheckPosClickView.setOnClickListener(null);
        rlCheckPosClickView = null;
        rlScanClickView.setOnClickListener(null);
        rlScanClickView = null;
        rlCheckEquipmentClickView.setOnClickListener(null);
        rlCheckEquipmentClickView = null;
        rlFaceSignInClickView.setOnClickListener(null);
        rlFaceSignInClickView = null;
        rlSettingClickView.setOnClickListener(null);
        rlSettingClickView = null;
        rlRecommandAwardsClickView.setOnClickListener(null);
        rlRecommandAwardsClickView = null;
        llUserClickView.setOnClickListener(null);
        llUserClickView = null;
        rlReceiveOrderPatternClickView.setOnClickListener(null);
        rlReceiveOrderPatternClickView = null;
    }
}
