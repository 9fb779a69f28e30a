/*
 * Referral screen with two pages, passenger referral first and driver referral second. The pages
 * are held in a RecommandAwardsAdapter and shown under a TabLayout. onCreate finds the views, then
 * initFragment builds the page list, links the tabs to the pager and replaces the tab labels with
 * fixed text. The back button finishes the screen.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.widget.NoScrollViewPager;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.RecommandAwardsAdapter;
import com.cyverio.menusetting.driver.fragment.RecommandDriverFragment;
import com.cyverio.menusetting.driver.fragment.RecommandPassengerFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐有礼
 */

@Route(path = "/MenuSetting/RecommandAwardsActivity")
public class RecommandAwardsActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    RecommandAwardsAdapter mAdapter;
    List<Fragment> fragments;
    private ImageButton mImgBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand_awards);
        initView();
        initFragment();
    }

    private void initView(){
        mViewPager = (NoScrollViewPager)findViewById(R.id.mview_pager);
        mImgBack = (ImageButton) findViewById(R.id.ib_recommandback);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    private void initFragment(){
        mImgBack.setOnClickListener(this);
        fragments = new ArrayList<>() ;
        // List order is page order: index 0 is the passenger page and index 1 the driver page,
        // matching the order of the tabs added below.
        fragments.add(new RecommandPassengerFragment());
        fragments.add(new RecommandDriverFragment());
        mAdapter = new RecommandAwardsAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mAdapter);
        //与ViewPager关联，实现左右滑动跳转
        mTabLayout.setupWithViewPager(mViewPager);
        //tablayout移除所有tab
        mTabLayout.removeAllTabs();

        mTabLayout.addTab(mTabLayout.newTab().setText("推荐乘客"));
        mTabLayout.addTab(mTabLayout.newTab().setText("推荐司机"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_recommandback) {
            finish();
        }
    }
}
