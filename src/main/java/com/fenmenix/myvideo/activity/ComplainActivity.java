/*
 * Lets a user report a video by ticking one or more of five reasons and sending them to the
 * server. The adapter delivers the current selection map through onItemClick, which also shows or
 * hides a free-text field when the fifth item is toggled. On send, sendComplain joins the chosen
 * reason texts, adds the typed text when the field is shown, and posts them together with the
 * video id and title taken from the launching intent; a successful reply closes the screen.
 */
package com.fenmenix.myvideo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.AboutQuestionAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ComplainListResponse;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 投诉举报界面
 */

public class ComplainActivity extends BaseActivity implements OnRecycleItemClickListener<HashMap<Integer,String>> {
    private AboutQuestionAdapter adapter;
    @ViewInject(R.id.listview_complain)
    private ListView listview_report;
    @ViewInject(R.id.button_complain_back)
    private Button mBack;
    @ViewInject(R.id.button_complain_send)
    private Button mSend;
    @ViewInject(R.id.edit_question_desc)
    private EditText mEdit;
    /**
     * A reused buffer for the joined reason texts; it is emptied before each build.
     */
    private StringBuffer contents;
    private String title;
    private String videoId;
    /**
     * Selected reasons keyed by item position, replaced wholesale by each onItemClick from the
     * adapter.
     */
    private Map<Integer,String> map;

    @Override
    public int layoutID() {
        return R.layout.activity_complain;
    }

    @Override
    public void init() {

        adapter = new AboutQuestionAdapter(getApplicationContext(),this);
        contents = new StringBuffer();
        map = new HashMap<>();

        mBack.setOnClickListener(this);
        mSend.setOnClickListener(this);
        adapter.setData(setData());
        listview_report.setAdapter(adapter);

        // Both values are sent unchanged in the request; getStringExtra yields null when an extra
        // is absent.
        title = getIntent().getStringExtra("title");
        videoId = getIntent().getStringExtra("videoId");
    }

    public void sendComplain(){
        // Clearing first keeps a retried send from repeating the text of an earlier attempt.
        contents.setLength(0);
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()){
            // Values are appended with no separator, in HashMap iteration order, so picking
            // reasons A and B produces the single string AB.
            contents.append(map.get(iter.next()));
        }
        if (contents.toString().length() > 0){
            // This local map shadows the selection field and holds the request parameters.
            Map<String,String> map = new HashMap<>();
            map.put("title",title);
            map.put("videoId",videoId);
            // Free text is required only while the fifth reason has made the edit field visible;
            // it is then appended after a comma.
            if (mEdit.getVisibility() == View.VISIBLE){
                if (TextUtils.isEmpty(mEdit.getText().toString())){
                    showToast("建议不能为空");
                    return;
                }
                map.put("content",contents.toString() + "," + mEdit.getText().toString());
            }else {
                map.put("content",contents.toString());
            }

            // On a response the buffer is emptied, and the screen closes with a success toast only
            // when isOk() holds; otherwise nothing is shown. A failure instead shows the
            // throwable's message.
            ApiClient.AddComplain(getApplicationContext(),map, NetConfig.Find.VIDEO_REPORT).subscribe(new Action1<ComplainListResponse>() {
                @Override
                public void call(ComplainListResponse complainListResponse) {
                    contents.delete(0,contents.length());
                    if (complainListResponse.isOk()){
                        finish();
                        showToast("举报成功");
                    }

                }
            }, throwable -> Toast.makeText(getApplicationContext(),throwable.getMessage(),Toast.LENGTH_SHORT).show());
        }else{showToast("请至少选择一项");}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_complain_back:
                finish();
                break;
            case R.id.button_complain_send:
                sendComplain();
                break;
        }
    }
    /**
     * The five reason strings in list order; position 4 is the one that reveals the text field in
     * onItemClick.
     */
    public List<String> setData(){
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.report_1));
        list.add(getResources().getString(R.string.report_2));
        list.add(getResources().getString(R.string.report_3));
        list.add(getResources().getString(R.string.report_4));
        list.add(getResources().getString(R.string.report_5));
        return list;
    }

    @Override
    public void onItemClick(View view, int Position, HashMap<Integer, String> object) {
        // Takes the adapter's selection map as it is given; this screen does not track checked
        // items itself.
        map = object;
        if (Position == 4){
            // The cast assumes the view passed for item 4 is the CheckBox itself.
            CheckBox box = (CheckBox) view;
            if (box.isChecked()){
                mEdit.setVisibility(View.VISIBLE);
            }else {
                mEdit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("投诉举报"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("投诉举报");
        MobclickAgent.onPause(this);
    }
}
