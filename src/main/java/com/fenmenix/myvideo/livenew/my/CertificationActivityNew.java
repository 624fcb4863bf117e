/*
 * Lets the user choose automatic or manual certification, opening the matching activity; the
 * manual path reports an analytics event first. The layout is set in onCreate, and the
 * BaseActivityForHead hooks look up the two buttons and route their clicks to onClick.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivityForHead;
import com.fenmenix.myvideo.util.AnalyticsHelper;

public class CertificationActivityNew extends BaseActivityForHead{

    public TextView autoButton;
    public TextView manualButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificationnew);
    }

    @Override
    public void initView() {
        autoButton = (TextView) findViewById(R.id.iv_certification_auto);
        manualButton = (TextView) findViewById(R.id.iv_certification_manual);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        autoButton.setOnClickListener(this);
        manualButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routed by view id; this chooser is not finished, so back returns to it from either flow.
        switch (v.getId()){
            case R.id.iv_certification_auto:
                startActivity(new Intent(CertificationActivityNew.this, AutoCertificationActivity.class));
                break;
            case R.id.iv_certification_manual:
                /** 埋点：手动认证 */
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "hand_identification");
                startActivity(new Intent(CertificationActivityNew.this, ManualCertificationActivity.class));
                break;

        }
    }
}
