/*
 * Shows a message centre with two swipeable pages, a system-message list and an in-app letter
 * list, each linked to a tab. onCreate runs its setup steps in a fixed order. The views are looked
 * up first because the title step adds tabs to the TabLayout, and the fragment list must exist
 * before loadData hands it to the adapter. loadData then ties the tab strip to the pager, so
 * choosing a tab and swiping stay in step.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.adapter.MessageCenterAdapter;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.fragment.StationMessageFragment;
import com.cyverio.dfcxdriver.beta.fragment.SystemMessageFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 * 系统消息；站内信
 */
public class MessageCenterActivity extends ActionBarActivity {
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    /**
     * Pages in tab order: index 0 is system messages and index 1 is in-app letters, matching
     * mTitleList by position.
     */
    private List<Fragment> mList;
    private SystemMessageFragment mSystemMessageFragment;
    private StationMessageFragment mActivityNoticesFragment;
    private List<String> mTitleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initActionBar();
        initView();
        // Must follow initView, because initTitle dereferences mTablayout.
        initTitle();
        initFragment();
        loadData();
    }

    private void initActionBar() {
        setDefaultBar("消息中心");
    }

    /**
     * 创建tablayout下对应的fragment
     */
    private void initFragment() {
        mList = new ArrayList<>();
        mSystemMessageFragment = new SystemMessageFragment();
        mActivityNoticesFragment = new StationMessageFragment();

        mList.add(mSystemMessageFragment);
        mList.add(mActivityNoticesFragment);
    }

    /**
     * 设置tablayout的文字标签
     */
    private void initTitle() {
        mTitleList = new ArrayList<>();

        mTitleList.add("系统消息");
        mTitleList.add("站内信");

        // These tabs are temporary: setupWithViewPager in loadData rebuilds the tab strip from the
        // adapter, so the text finally shown comes from the adapter's page titles.
        mTablayout.addTab(mTablayout.newTab());
        mTablayout.addTab(mTablayout.newTab().setText(mTitleList.get(1)));
    }

    /**
     * 设置适配器
     */
    private void loadData() {
        mViewpager.setAdapter(new MessageCenterAdapter(getSupportFragmentManager(), mList, mTitleList));
        // Runs after setAdapter so the tab strip has pages to mirror.
        mTablayout.setupWithViewPager(mViewpager);
    }

    private void initView() {
        mTablayout = (TabLayout) findViewById(R.id.messagecenter_tablayout);

        mViewpager = (ViewPager) findViewById(R.id.messagecenter_viewpager);
    }
}
