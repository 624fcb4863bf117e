/*
 * Lets the user choose a device video from a list. onCreate reads the intent extras, sets up the
 * top bar and the list, and starts LoadMediaTask to fill the list in the background. The extras
 * carry a tag, an action id, whether recording is standard, and a minimum length.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoMediaAdapter;
import com.fenmenix.myvideo.entity.VideoMediaEntity;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoMediaListActivity extends BaseActivity {

    List<VideoMediaEntity> mediaList;
    ListView listView;
    private TopBar topBar;
    protected VideoMediaAdapter adapter;

    String tag;
    String actionId;
    boolean standardType = true;
    protected LoadingDialog loadingDialog;
    int minLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_music_list);
        readIntentExtras();
        initViews();
        initListeners();
        loadMedia();
    }

    private void readIntentExtras() {
        mediaList = new ArrayList<>();
        tag = getIntent().getStringExtra("TAG");
        actionId = getIntent().getStringExtra("ACTION_ID");
        // True only when the extra equals the STANDARD name; a missing extra gives false.
        standardType = VideoRecordingActivity.RecordingType.STANDARD.name()
                                     .equals(getIntent().getStringExtra(
                                             VideoRecordingActivity.RECORDING_TYPE_KEY));
        // Defaults to 3 when the extra is absent.
        minLength = getIntent().getIntExtra("minLength", 3);
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        listView = (ListView) findViewById(R.id.listview_video_music_list);
        loadingDialog = LoadingDialog.create(this, "加载中");
    }

    private void initListeners() {
        topBar.setCenterTextContent(R.string.select_video);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new MediaListBackClickListener(this));
        listView.setOnItemClickListener(new MediaItemClickListener(this));
    }

    /**
     * Creates a new task each time, because an AsyncTask instance can run only once.
     */
    public void loadMedia() {
        new LoadMediaTask(this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择视频");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择视频");
    }
}
