/*
 * Confirmation shown after certification is submitted; its only action closes the screen.
 */
package com.fenmenix.myvideo.livenew.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.basepage.BaseActivityForHead;

public class CertificationSubmitedActivity extends BaseActivityForHead{

    private TextView submitView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certication_sucess);
    }

    @Override
    public void initView() {
        submitView = (TextView) findViewById(R.id.tv_submitedfinished);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        submitView.setOnClickListener(this);
    }

    /**
     * The finished button is the only handled view; finishing returns to whichever screen is below
     * in the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submitedfinished:
                finish();
                break;
        }
    }
}
