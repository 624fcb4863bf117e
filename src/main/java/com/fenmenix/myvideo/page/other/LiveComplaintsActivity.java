/*
 * Collects a live-stream complaint: the activity reads the complaint and live ids from its
 * launching intent and lists fixed reasons through a QuestionAdapter. Tapping a row records a
 * reason code, and the send button checks network, ids and reason before posting through
 * ApiClient. The reply closes the screen on success, or shows a toast on failure or error.
 */
package com.fenmenix.myvideo.page.other;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.other.adapter.QuestionAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LiveComplaintsActivity extends BaseActivity implements ItemClickListener{

    @ViewInject(R.id.listview_complain)
    private ListView listView;
    private QuestionAdapter adapter;
    @ViewInject(R.id.button_complain_send)
    private Button sendButton;

    private BaseResult<String> result;
    /**
     * Read from the intent in init; if either id is missing, sending stops in onClick.
     */
    private String complaintsId;
    /**
     * reason stays null until a row is tapped; it holds the row's 1-based position as text, not
     * the displayed string.
     */
    private String liveId, reason;

    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;

    @ViewInject(R.id.toolbar)
    private LiveToolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_complain;
    }

    @Override
    public void init() {
        if (isImmersiveMode())
            closeFitSystemWindows(coordinatorLayout);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        complaintsId = intent.getStringExtra("complaintsId");
        liveId = intent.getStringExtra("liveId");
        // The adapter gets this activity as its ItemClickListener, so row taps arrive in
        // onItemClick.
        adapter = new QuestionAdapter(context, this);
        // Routes the send button to onClick, which switches on the view id.
        sendButton.setOnClickListener(this);
        adapter.setData(getComplaintReasons());
        listView.setAdapter(adapter);

        toolbar.setNavigationLeftOnClickListener(this::onBackClick);
    }

    final void onBackClick(View v) {
        finish();
    }

    /**
     * List order defines the codes sent: report_1 becomes "1" and the trailing "other" entry
     * becomes "5", so reordering changes what the server receives.
     */
    public List<String> getComplaintReasons() {
        List<String> data = new ArrayList<>();
        data.add(getResources().getString(R.string.report_1));
        data.add(getResources().getString(R.string.report_2));
        data.add(getResources().getString(R.string.report_3));
        data.add(getResources().getString(R.string.report_4));
        data.add(getResources().getString(R.string.other));
        return data;
    }

    public void submitComplaint() {
        // Success replies go to onComplainResult and thrown errors to onComplainError.
        ApiClient.postComplaint(complaintsId, liveId, reason)
                .compose(bindToLifecycle())
                .subscribe(this::onComplainResult, this::onComplainError);
    }

    /**
     * A null reply is ignored with no toast, so the screen stays open.
     */
    final void onComplainResult(BaseResult result) {
        if (result != null) {
            this.result = result;
            if (this.result.isOk()) {
                finish();
                showToastRes(R.string.complain_success);
            } else {
                showToastRes(R.string.complain_fail);
            }
        }
    }

    final void onComplainError(Throwable tr) {
        // Shows the throwable's own message, not a string resource.
        Toast.makeText(this.getApplicationContext(),tr.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_complain_send:
                // Checks run in order (network, then both ids, then reason), and only the first
                // failing one shows its toast.
                if(!CommonUtils.checkNetWork(context)){
                    showToastRes(R.string.complain_check_net_link);
                }else if(complaintsId == null || liveId == null){
                    showToastRes(R.string.complain_data_is_null);
                }else if(reason == null){
                    showToastRes(R.string.complain_selecte_complaint_reason);
                }else{
                    submitComplaint();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播投诉举报");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播投诉举报");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick(View view,int position, Object data) {
        // Tapping the third row (position 2) sets reason to "3"; later taps overwrite it.
        reason = (position + 1) + "";
    }
}
