/*
 * Shows why a certification request was rejected and offers to apply again. The reason comes from
 * the rejectReason extra and is highlighted inside a formatted string; applying again opens the
 * certification chooser and closes this screen.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivityForHead;
import com.fenmenix.myvideo.util.TextFormatUtil;

public class CertificationFailureActivity extends BaseActivityForHead{

    private TextView reasonView;
    private TextView applyAgainView;
    private String rejectReason;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_failure);
    }

    @Override
    public void initView() {
        reasonView = (TextView) findViewById(R.id.tv_refusereason);
        applyAgainView = (TextView) findViewById(R.id.tv_applyagain);
    }

    @Override
    public void initData() {
        rejectReason = getIntent().getStringExtra("rejectReason");
        // The highlight starts at character 3 and spans the reason's length, e.g. a 4-character
        // reason colours characters 3 to 7; the rejectReason extra must be present because its
        // length is read.
        TextFormatUtil.setHighlightText(reasonView,mContext,R.string.str_certification_refused_reasons, Color.parseColor("#ff1568"),new String[]{rejectReason},3,3+rejectReason.length());
    }

    @Override
    public void initListeners() {
        applyAgainView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_applyagain:
                startActivity(new Intent(mContext,CertificationActivityNew.class));
                // Finishing after the chooser starts keeps this rejection screen out of the back
                // stack.
                finish();
                break;
        }
    }
}
