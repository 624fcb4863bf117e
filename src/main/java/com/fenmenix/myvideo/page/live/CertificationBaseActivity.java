/*
 * Full-screen entry page for certification: tapping the image closes this page and opens
 * CertificationActivity, passing along the "reason" extra it received.
 */
package com.fenmenix.myvideo.page.live;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CertificationBaseActivity extends BaseActivity {

    @ViewInject(R.id.rl_first)
    private ImageView firstView;

    private String reason;

    @Override
    public void setWindowFlags() {
        super.setWindowFlags();
        // Full screen plus a translucent navigation bar lets the image cover the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_certification;
    }

    @Override
    public void init() {
        reason = getIntent().getStringExtra("reason");
        firstView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Finishing first means back from the form skips this intro page.
        finish();
        Intent intent = new Intent(CertificationBaseActivity.this, CertificationActivity.class);
        intent.putExtra("reason", reason);
        startActivity(intent);
    }
}
