/*
 * Caches the views of a month screen, all found once from the given view: previous and next
 * buttons around a NoScrollViewPager of months, three sign-in status buttons, a second ViewPager
 * for details and a state layout.
 */
package com.cyverio.menusetting.driver.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyverio.dfcxdriver.beta.commonlib.widget.NoScrollViewPager;
import com.cyverio.menusetting.driver.R;
import com.cyverio.statelayout.StateLayout;

public class MonthViewHolder extends BaseHolder {
    public View view;
    public ImageView btnPrevMonth;
    public NoScrollViewPager viewPagerMonth;
    public ImageView btnNextMonth;
    public StateLayout stateLayout;
    public TextView btnHadSignIn;
    public TextView btnNoSignIn;
    public TextView btnNeedSignIn;

    public ViewPager viewPagerSignTypeDetails;

    public MonthViewHolder(View view) {
        this.view = view;
        btnPrevMonth = view.findViewById(R.id.btn_prev_month);
        viewPagerMonth = view.findViewById(R.id.view_pager_month);
        btnNextMonth = view.findViewById(R.id.btn_next_month);
        stateLayout = view.findViewById(R.id.state_layout);
        btnHadSignIn = view.findViewById(R.id.btn_had_sign_in);
        // Field and id names do not match one to one: btnNoSignIn comes from btn_no_sign_no and
        // btnNeedSignIn from btn_need_sign_no, so any rename must follow the layout ids.
        btnNoSignIn = view.findViewById(R.id.btn_no_sign_no);
        btnNeedSignIn = view.findViewById(R.id.btn_need_sign_no);
        viewPagerSignTypeDetails = view.findViewById(R.id.view_pager_sign_type_details);
    }
}
