/*
 * Shows the user's favorite videos in a pull-to-refresh list and asks for confirmation before a
 * favorite is removed. Each resume reloads the list: an empty list fetches the first page of
 * pageCount items behind a loading dialog, while a filled one quietly fetches again as many items
 * as it already shows. loadFavorites sends a date and a count to the favorites endpoint and hands
 * both, plus a first-load flag, to FavoriteListCallback. onLoadFinished takes that date and count
 * with the returned size and decides whether pulling up may load more. cancelFavorite posts the
 * chosen video's id to the cancel endpoint behind a loading dialog.
 */
package com.fenmenix.myvideo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.cache.UserSession;
import com.fenmenix.myvideo.adapter.MyFavoriteAdapter;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.MyFavoriteListEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.utils.Utils;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.TopBar;
import com.fenmenix.myvideo.widget.XListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏页面
 */
public class SettingMyFavoriteActivity extends BaseActivity implements
        View.OnClickListener {
    private TopBar topBar;
    LoadingDialog loadingDialog;
    /**
     * 列表
     */
    XListView listView;
    TextView emptyView;
    MyFavoriteAdapter adapter;
    Handler handler;
    private final int pendingCodeOne = 101;
    private final int pendingCodeTwo = 102;
    private final int pendingCodeThree = 103;

    /**
     * Set by onLoadFinished: true only when the last load filled its whole page.
     */
    private boolean hasMore = true;
    /**
     * Page size for a fresh first load and for the retry from the empty view.
     */
    int pageCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 调用父类
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_myfavorite);
        initViews();
        initListeners();
        // The adapter starts with no data, so the first onResume sees a count of zero and loads
        // the first page.
        adapter = new MyFavoriteAdapter(this, null);
        listView.setAdapter(adapter);
        handler = new FavoriteInitHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("我的收藏");

        // Example: with 20 items shown, the else branch asks for count 20 from date 0, so coming
        // back from another screen fetches all 20 from the top again without showing the loading
        // dialog.
        if (adapter.getCount() == 0) {
            loadFavorites(true, false, 0L, pageCount);
        } else {
            loadFavorites(false, true, 0L, adapter.getCount());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("我的收藏");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // top bar
        topBar = (TopBar) this.findViewById(R.id.topbar);
        listView = (XListView) findViewById(R.id.listview_setting_myFavorite_list);
        listView.setAddSpacingFooter(false);
        emptyView = (TextView) findViewById(R.id.nodata);
        // Tapping the no-data text retries the first page; see onClick.
        emptyView.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Pulling up to load more stays off until onLoadFinished sees a full page; pull-to-refresh
        // works from the start.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new FavoriteRefreshListener(this));
    }

    private void initListeners() {
        topBar.setCenterTextContent(R.string.setting_my_favorite);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new FavoriteBackClickListener(this));
        listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        listView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
    }

    /**
     * The positive button hands the chosen video to ConfirmCancelListener; the negative button
     * gets DismissCancelListener.
     */
    final void showCancelFavoriteDialog(final VideoInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您确定取消收藏此视频吗？");
        builder.setPositiveButton(getResources().getString(R.string.base_ok), new ConfirmCancelListener(this, info));
        builder.setNegativeButton(getResources().getString(R.string.base_cancel), new DismissCancelListener(this));
        builder.show();
    }

    final void cancelFavorite(VideoInfo info) {
        // Stored in the shared loadingDialog field, replacing any dialog an earlier load or cancel
        // created.
        loadingDialog = LoadingDialog.create(
                this, "取消中");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("videoId", info.getId());
        HttpRequester.getInstance(this)
                .submit(ApiUrls.CancelFavorite.url,
                        BaseEntity.class, ApiUrls.getHeaders(this), params, new CancelFavoriteCallback(this, info));
    }

    final void loadFavorites(boolean isRefresh, boolean isFirst, long date, int count) {
        loadingDialog = LoadingDialog.create(this,
                getResources().getString(R.string.data_loading));
        // A dialog is made on every call but shown only for refreshes, so the quiet reload from
        // onResume keeps it hidden.
        if (isRefresh) loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("date", String.valueOf(date));
        params.put("count", String.valueOf(count));

        // The access token goes in the query string, while date and count travel as request
        // params.
        String url = ApiUrls.FavoriteList.url + "?access_token=" + UserSession.getAccessToken(this);

        HttpRequester
                .getInstance(this)
                .request(url,
                        MyFavoriteListEntity.class, ApiUrls.getHeaders(this), params, new FavoriteListCallback(this, date, isFirst, count));
    }

    /**
     * Example: asking for 10 and getting 10 sets hasMore and enables pull-to-load; getting 7, or
     * 0, clears it and shows the no-more-videos text instead.
     */
    final void onLoadFinished(long date, int count, int dbSize) {
        // Only a load from date 0, the top of the list, updates the refresh time shown on the
        // list.
        if (date == 0) {
            listView.setRefreshTime(Utils.getSocialCircleCommonDateDisplay(
                    this, System.currentTimeMillis()));
        }

        // a full page means more items may follow
        if (dbSize > 0 && dbSize == count) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        if (hasMore) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setNoMoreDataText(getResources().getString(R.string.no_more_video));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata:
                loadFavorites(true, false, 0L, pageCount);
                break;
        }
    }
}
