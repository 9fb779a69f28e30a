/*
 * Shows the referral rule page in a CustomWebView. The address comes from the RULE_URL intent
 * extra, and overview mode with a wide viewport makes the page fit the screen width.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;

import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;
import com.cyverio.menusetting.driver.R;

/**
 * 推荐规则h5
 */
public class RecommandRuleActivity extends ActionBarActivity {


    private String ruleUrl;
    /**
     * Intent extra key that a caller uses to pass the page address when starting this activity.
     */
    public static final String RULE_URL = "_rule_url";
    private CustomWebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand_rule);
        setDefaultBar("活动说明");
        ruleUrl = getIntent().getStringExtra(RULE_URL);
        mWebView = (CustomWebView) findViewById(R.id.webView);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl(ruleUrl);
    }
}
