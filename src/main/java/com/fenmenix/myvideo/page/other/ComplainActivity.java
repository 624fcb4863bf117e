/*
 * Collects a report about a video and sends it to the server. init fills the list with five option
 * texts and reads title and videoId from the launching intent. Each tap on an option makes the
 * adapter pass its current set of checked options, which replaces map, and toggles the description
 * box when the fifth option changes. The send button runs submitComplaint, which joins the checked
 * texts, appends any typed description, posts them through ApiClient and closes the page on
 * success.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.nearby.TipOffApi;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.page.other.adapter.QuestionAdapter;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  投诉举报
 */
public class ComplainActivity extends BaseActivity implements ItemClickListener<HashMap<Integer, String>> {
    @ViewInject(R.id.listview_complain)
    private ListView optionListView;
    @ViewInject(R.id.edit_question_desc)
    private EditText descriptionEdit;
    @ViewInject(R.id.button_complain_send)
    private Button sendButton;
    @ViewInject(R.id.coordinatorLayout)
    private CoordinatorLayout coordinatorLayout;
    @ViewInject(R.id.toolbar)
    private LiveToolbar toolbar;

    private QuestionAdapter optionAdapter;

    /**
     * Reused between submissions; submitComplaint empties it before joining the checked options.
     */
    private StringBuffer contentBuffer;

    /**
     * Checked options keyed by list position. It is replaced as a whole by each onItemClick
     * callback, not merged.
     */
    private Map<Integer, String> map;
    private TipOffApi nearbyManager;
    private String title;
    private String videoId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    public void init() {

        if (isTranslucentStatus()) {
            closeFitSystemWindows(coordinatorLayout);
        }

        optionAdapter = new QuestionAdapter(getApplicationContext(), this);
        contentBuffer = new StringBuffer();
        map = new HashMap<>();

        sendButton.setOnClickListener(this);
        optionAdapter.setData(buildReportOptions());
        optionListView.setAdapter(optionAdapter);

        // Both extras are sent as request parameters; getStringExtra yields null when the launcher
        // did not set them.
        title = getIntent().getStringExtra("title");
        videoId = getIntent().getStringExtra("videoId");

        nearbyManager = RetrofitClientFactory.getDefaultClient().create(TipOffApi.class);

        // 设置左边的自定义返回事件
        toolbar.setNavigationLeftOnClickListener(this::onBackClicked);
    }

    final void onBackClicked(View v){
        finish();
    }

    public void submitComplaint() {
        contentBuffer.setLength(0);
        // Option texts are joined with no separator, in the map's key iteration order: checked
        // texts "A" and "B" give "AB".
        for (Integer option : map.keySet()) {
            contentBuffer.append(map.get(option));
        }
        // Nothing checked leaves the buffer empty, so the request is skipped and a prompt is shown
        // instead.
        if (contentBuffer.toString().length() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("title",title);
            params.put("videoId",videoId);
            // The box is visible only while the option at position 4 is checked, see
            // onItemClick.
            if (descriptionEdit.getVisibility() == View.VISIBLE) {
                // While the box is open, an empty description blocks sending; a filled one is
                // appended after a comma, for example "AB,some text".
                if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
                    showMessage(R.string.complain_suggest_not_null);
                    return;
                }
                params.put("content", contentBuffer.toString() + "," + descriptionEdit.getText().toString());
            } else {
                params.put("content", contentBuffer.toString());
            }
            // On success the page finishes and shows a confirmation. On failure the error message
            // is toasted and the form stays as it was, so the user can send again.
            ApiClient.getComplainList(params)
                    .compose(applySchedulers())
                    .subscribe(this::onSubmitSuccess, this::onSubmitError);

        } else {
            showMessage(R.string.complain_atleast_choice_one);
        }
    }

    final void onSubmitSuccess(BaseResult result){
        contentBuffer.delete(0, contentBuffer.length() - 1);
        finish();
        showMessage(R.string.complain_success);
    }
    final void onSubmitError(Throwable e){
        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_complain_send:
                submitComplaint();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: each text's index is the position that onItemClick receives, and index 4, the
     * "other" entry, is the one that opens the description box.
     */
    public List<String> buildReportOptions() {
        List<String> sources = new ArrayList<String>();
        sources.add(getResources().getString(R.string.report_1));
        sources.add(getResources().getString(R.string.report_2));
        sources.add(getResources().getString(R.string.report_3));
        sources.add(getResources().getString(R.string.report_4));
        sources.add(getResources().getString(R.string.other));
        return sources;
    }

    @Override
    public void onItemClick(View v, int position, HashMap<Integer, String> result) {
        map = result;
        if (position == 4) {
            if (((CheckBox) v).isChecked()) {
                descriptionEdit.setVisibility(View.VISIBLE);
            } else {
                descriptionEdit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("投诉举报");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("投诉举报");
        MobclickAgent.onPause(this);
    }

}
