package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.util.net.NetConfig;

/**
 * 积分规则: the web page of the integral rules, opened from the integral detail list
 * ("how to get more points"). It is the old WebActivity with the rules address.
 */
public class IntegralRuleWebActivity extends WebActivity {

    @Override
    public void before() {
        getIntent().putExtra("url", NetConfig.GetIntegralRules.URL_GETINTEGRALRULES);
        getIntent().putExtra("pageName", "积分规则");
        super.before();
    }
}
