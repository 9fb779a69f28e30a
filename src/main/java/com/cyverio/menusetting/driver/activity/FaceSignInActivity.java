/*
 * Hosts two tabs, sign-in and statistics, as fragments in content_layout, switched by two bottom
 * buttons, with a right bar button that opens the sign-in alarm settings. Each fragment is added
 * once and then hidden or shown, never replaced, so it keeps its state between switches. After a
 * recreate, onCreate finds the fragments the FragmentManager restored and puts them back in the
 * fields, so later clicks show them instead of adding copies. Tab style is set by text color and
 * top drawable, using four drawables that initDrawable sizes once.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.fragment.FaceSignInFragment;
import com.cyverio.menusetting.driver.fragment.FaceStatisticsFragment;

/**
 * 签到
 */

@Route(path = "/MenuSetting/FaceSignInActivity")
public class FaceSignInActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Reused for each switch; every click begins and commits its own transaction.
     */
    private FragmentTransaction fragmentTransaction;
    private FaceSignInFragment faceSignInFragment;
    private FaceStatisticsFragment faceStatisticsFragment;
    private TextView btnSignIn;
    private TextView btnStatistics;
    private Drawable faceSignInNormalDrawable;
    private Drawable faceSignInActiveDrawable;
    private Drawable faceStatisticsNormalDrawable;
    private Drawable faceStatisticsActiveDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_sign_in);
        initView();

        setDefaultBar("签到");
        setRightLayout("设置", -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the alarm settings screen with a right-to-left slide.
                startActivity(new Intent(FaceSignInActivity.this, FaceSignInAlarmActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        initDrawable();

        // Restored fragments come back without the fields set, so they are looked up by type to
        // avoid adding a second copy.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FaceSignInFragment) {
                    faceSignInFragment = (FaceSignInFragment) fragment;
                } else if (fragment instanceof FaceStatisticsFragment) {
                    faceStatisticsFragment = (FaceStatisticsFragment) fragment;
                }
            }
        }
        // Sign-in is the default tab and is added only when no restored instance exists.
        if (faceSignInFragment == null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            faceSignInFragment = new FaceSignInFragment();
            fragmentTransaction.add(R.id.content_layout, faceSignInFragment);
            // commitAllowingStateLoss still commits after state is saved, but the change may be
            // lost if the activity is then recreated.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void initView() {
        btnSignIn = (TextView) findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(this);
        btnStatistics = (TextView) findViewById(R.id.btn_statistics);
        btnStatistics.setOnClickListener(this);
    }
    private void initDrawable() {
        // setCompoundDrawables draws with a drawable's own bounds, so each drawable gets its
        // intrinsic size here before use.
        faceSignInNormalDrawable = getResources().getDrawable(R.drawable.face_tab_sign_in_normal);
        faceSignInNormalDrawable.setBounds(0, 0, faceSignInNormalDrawable.getIntrinsicWidth(), faceSignInNormalDrawable.getIntrinsicHeight());
        faceSignInActiveDrawable = getResources().getDrawable(R.drawable.face_tab_sign_in_active);
        faceSignInActiveDrawable.setBounds(0, 0, faceSignInActiveDrawable.getIntrinsicWidth(), faceSignInActiveDrawable.getIntrinsicHeight());
        faceStatisticsNormalDrawable = getResources().getDrawable(R.drawable.face_tab_statistics_normal);
        faceStatisticsNormalDrawable.setBounds(0, 0, faceStatisticsNormalDrawable.getIntrinsicWidth(), faceStatisticsNormalDrawable.getIntrinsicHeight());
        faceStatisticsActiveDrawable = getResources().getDrawable(R.drawable.face_tab_statistics_active);
        faceStatisticsActiveDrawable.setBounds(0, 0, faceStatisticsActiveDrawable.getIntrinsicWidth(), faceStatisticsActiveDrawable.getIntrinsicHeight());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Hides statistics if it exists, adds sign-in on first use or shows it, then marks sign-in
        // orange with its active icon.
        if (id == R.id.btn_sign_in) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (faceStatisticsFragment != null) {
                fragmentTransaction.hide(faceStatisticsFragment);
            }
            if (faceSignInFragment == null) {
                faceSignInFragment = new FaceSignInFragment();
                fragmentTransaction.add(R.id.content_layout, faceSignInFragment);
            } else {
                fragmentTransaction.show(faceSignInFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            btnSignIn.setTextColor(getResources().getColor(R.color.orange));
            btnSignIn.setCompoundDrawables(null, faceSignInActiveDrawable, null, null);
            btnStatistics.setTextColor(getResources().getColor(R.color.black_54));
            btnStatistics.setCompoundDrawables(null, faceStatisticsNormalDrawable, null, null);
        } else if (id == R.id.btn_statistics) {
            // Mirror of the sign-in branch: hides sign-in, adds or shows statistics, then swaps
            // colors and icons.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (faceSignInFragment != null) {
                fragmentTransaction.hide(faceSignInFragment);
            }
            if (faceStatisticsFragment == null) {
                faceStatisticsFragment = new FaceStatisticsFragment();
                fragmentTransaction.add(R.id.content_layout, faceStatisticsFragment);
            } else {
                fragmentTransaction.show(faceStatisticsFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            btnSignIn.setTextColor(getResources().getColor(R.color.black_54));
            btnSignIn.setCompoundDrawables(null, faceSignInNormalDrawable, null, null);
            btnStatistics.setTextColor(getResources().getColor(R.color.orange));
            btnStatistics.setCompoundDrawables(null, faceStatisticsActiveDrawable, null, null);
        }
    }
}
