/*
 * Lists all activities in a pull-to-refresh XListView with load-more turned off. Tapping a row
 * opens ActionVideoListActivity with that activity's name and id. ViewUtils.inject fills the
 * annotated view fields in initViews, so initData must run after it. Loading goes through
 * MyVideoRequestManager.getAllAction, and responses are handled by an ActionsCallback built with
 * this activity. Leaving the screen passes fromHome to Utils.isBackHome.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.ActionListAdapter;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.util.cache.ACache;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部活动列表页
 */
public class AllActionListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener {
    private static final int HEADER_COUNT = 3;

    /**
     * ACache key whose stored millisecond string sets the refresh-time label.
     */
    private static final String REF_TIME_KEY = "all_action_list_ref_time";

    Activity activity;
    /**
     * Filled by ViewUtils.inject from the annotation ids. It is null until initViews has run.
     */
    @ViewInject(R.id.xListView)
    XListView listView;
    @ViewInject(R.id.topBar)
    private TopBar topBar;
    @ViewInject(R.id.nodataTv)
    TextView noDataText;
    @ViewInject(R.id.refProgressBar)
    ProgressBar loadingBar;

    ActionListAdapter adapter;

    ACache cache;
    /**
     * Read by onItemClick using the tapped position minus 2.
     */
    List<ActionEntity> actions;
    boolean fromHome = false;

    Message message;

    Handler handler = new ActionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_listview);

        initViews();
        initData();
    }

    private void initViews() {
        activity = this;
        // Injection must come before any use of the annotated views in initData.
        ViewUtils.inject(activity);
        message = new Message();
        cache = ACache.get(activity);

        actions = new ArrayList<ActionEntity>();
        adapter = new ActionListAdapter(activity);
    }

    private void initData() {
        if (getIntent() != null) {
            // fromHome is true only when the "backPage" extra equals "home".
            if (getIntent().getStringExtra("backPage") != null) {
                if (getIntent().getStringExtra("backPage").equals("home")) {
                    fromHome = true;
                }
            }
        }

        // Refresh only: load-more is off, so onLoadMore has nothing to do.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        topBar.setCenterTextContent("所有活动");
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new BackClickListener(this));
        loadingBar.setVisibility(View.VISIBLE);
        loadActions();
    }

    @Override
    public void onRefresh() {
        // Each refresh reloads the whole list with the same parameters, because there is no paging
        // state.
        loadActions();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void updateRefreshTime() {
        // The stored value must be a long in text form for Long.parseLong. A missing value shows
        // the current time.
        String lastRefTime = cache.getAsString(REF_TIME_KEY);
        String timeText;
        if (!TextUtils.isEmpty(lastRefTime)) {
            timeText = Utils.getSocialCircleCommonDateDisplay(activity, Long.parseLong(lastRefTime));
        } else {
            timeText = Utils.getSocialCircleCommonDateDisplay(activity, System
                    .currentTimeMillis());
        }
        if (!TextUtils.isEmpty(timeText))
            listView.setRefreshTime(timeText);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        it.setClass(activity, ActionVideoListActivity.class);
        // Subtracts 2 to skip the rows above the items. For example, tapping position 2 opens
        // actions.get(0) and position 5 opens actions.get(3).
        it.putExtra(ActionVideoListActivity.EXTRA_ACTION_NAME, actions.get(position - 2).getTitle());
        it.putExtra(ActionVideoListActivity.EXTRA_ACTION_ID, actions.get(position - 2).getId());
        startActivity(it);
    }

    private void loadActions() {
        Map<String, String> params = new HashMap<>();
        params.put("groupType", "1");

        // Response handling happens in ActionsCallback, which is given this activity.
        MyVideoRequestManager.getAllAction(activity, params, new ActionsCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("所有活动");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("所有活动");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the Activity. fromHome then decides, through
        // Utils.isBackHome, whether to return home.
        super.onBackPressed();
        this.finish();
        Utils.isBackHome(this, fromHome);
    }
}
