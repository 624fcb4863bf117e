/*
 * Loads a list of templates from the server, shows it in a two-column grid with pull-to-refresh,
 * and stores each template not yet saved in the current user's database. init has to run initData,
 * then setUpView, then requestTemplate, because the request uses the loading dialog and the
 * adapter that the first two create. Each refresh repeats the same request and swaps out the whole
 * list. onDestroy clears the listener this screen set on ViewTemplateDownload.getInstance, so that
 * object no longer calls back into it, and onResume/onPause report the page to analytics.
 */
package com.fenmenix.myvideo.activity;

import android.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoTemplateAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.entity.TemplateFilterEntity;
import com.fenmenix.myvideo.entity.TemplateFilterListEntity;
import com.fenmenix.myvideo.entity.VideoMusicEntity;
import com.fenmenix.myvideo.util.ViewTemplateDownload;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.functions.Action1;

public class VideoTemplateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnRecycleItemClickListener<TemplateFilterEntity> {

    /**
     * Intent extra key for the template type; it defaults to 0, and any other value also switches
     * the toolbar title.
     */
    private static final String TYPE = "type";
    @ViewInject(R.id.toolBar)
    private Toolbar mToolBar;

    @ViewInject(R.id.listview_template)
    private RecyclerView mListV;

    @ViewInject(R.id.srl_ref_template)
    private SwipeRefreshLayout mRefreshV;

    private DbUtils mUserDb;
    private ImageView closeIv;
    private ImageView photoIv;
    private TextView statuTV;
    private ProgressBar downloadtemplate;
    private VideoTemplateAdapter mAdapter;
    private AlertDialog buider;
    private int type = 0;

    private int item;
    private List<VideoMusicEntity> mMusicList;
    private static final String tag = VideoTemplateActivity.class.getSimpleName();
    private LoadingDialog mLoading;

    @Override
    public int layoutID() {
        return R.layout.activity_video_template_list;
    }

    @Override
    public void init() {
        initData();
        setUpView();
        requestTemplate();
    }

    /**
     * The request shows the loading dialog and reads the type again on each call, so a
     * pull-to-refresh sends the same request as the first load.
     */
    private void requestTemplate() {
        mLoading.show();
        type = getIntent().getIntExtra(TYPE, 0);
        if (type != 0) {
            mToolBar.setTitle("更多模板");
        }
        ApiClient.getTemplate(getApplicationContext(), type)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // getTemplate's result is cast straight to the list entity, so anything
                        // else emitted would throw here.
                        TemplateFilterListEntity templateFilterListEntity = (TemplateFilterListEntity) o;
                        // Both the success and the error path stop the refresh spinner and close
                        // the dialog, so a pull-to-refresh never stays spinning.
                        mRefreshV.setRefreshing(false);
                        mLoading.dismiss();
                        if (templateFilterListEntity.isOk()) {
                            // Rows are written to the database before the adapter is filled, and
                            // the adapter is cleared first so a refresh replaces the list instead
                            // of adding duplicates.
                            saveData(templateFilterListEntity);//保存数据库
                            List<TemplateFilterEntity> result = templateFilterListEntity.getResult();
                            mAdapter.clear();
                            mAdapter.appendToList(result);
                        } else {
                            // If the server reports failure, its message goes to the dialog and
                            // the list on screen stays as it was.
                            mLoading.dismissByResult(false,templateFilterListEntity.getMessage(),1000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mRefreshV.setRefreshing(false);
                        mLoading.dismiss();
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 保存模板到数据库，已存在的跳过
     *
     * @param entity
     */
    protected void saveData(TemplateFilterListEntity entity) {
        for (TemplateFilterEntity en : entity.getResult()) {
            try {
                TemplateFilterEntity findById = mUserDb.findById(TemplateFilterEntity.class, en.getZipUrl());
                if (findById == null) {
                    mUserDb.saveOrUpdate(en);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeIv:
                exitAlerDialog();
                break;

            default:
                break;
        }
    }

    private void initData() {
        mUserDb = DBManager.getInstance(this).getCurrentUserDB();
        mLoading = LoadingDialog.getLoadingDialog(this, "加载中", true, true);
    }

    private void setUpView() {
        mAdapter = new VideoTemplateAdapter(getApplicationContext(), this);
        // Two columns, scrolling vertically.
        mListV.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mListV.setAdapter(mAdapter);
        mRefreshV.setOnRefreshListener(this);
        // Replaces whatever listener the download helper held with one whose callbacks do nothing.
        ViewTemplateDownload.getInstance(getApplicationContext()).
                setDownloadListener(new ViewTemplateDownload.DownloadListener() {

                    @Override
                    public void onSuccess(String url, int position, ProgressBar pb, ImageView down, ImageView comp) {
                    }

                    @Override
                    public void onProcessChange(String url, long max, long current, int position, ProgressBar pb, ImageView down, ImageView comp) {
                    }

                    @Override
                    public void onFailed(String url, Exception e, String msg, int position, ProgressBar pb, ImageView down, ImageView comp) {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        ViewTemplateDownload.getInstance(this).setDownloadListener(null);
        super.onDestroy();
    }

    /**
     *弹出框
     */
    public void exitAlerDialog() {
        buider.dismiss();
    }

    @Override
    public void onItemClick(View view, int Position, TemplateFilterEntity entity) {

    }

    @Override
    public void onRefresh() {
        requestTemplate();
    }

    /**
     * Paired with onPause under the same page name, so the analytics page start and end line up.
     */
    @Override//用户行为统计
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("更多片头页面");
        MobclickAgent.onResume(this);
    }

    @Override//用户行为统计
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("更多片头页面");
        MobclickAgent.onPause(this);
    }
}
