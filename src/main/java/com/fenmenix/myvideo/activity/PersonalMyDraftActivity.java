/*
 * Shows the signed-in user's saved video drafts as a list grouped by creation month, and lets the
 * user select and delete them. Drafts are read from the current user's database, reversed, and
 * placed by handleGroup into videoGroupInfos under a key of year*12+month. Drafts whose file is
 * missing are left out of the groups. The groups are then handed to the draft adapter. The toolbar
 * menu switches an edit mode with a bottom menu: its select-all button queues every draft into
 * delUploadEntity, and its delete button removes those records and rebuilds the list.
 */
package com.fenmenix.myvideo.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.MyDraftAdapter;
import com.fenmenix.myvideo.adapter.MyVideoDraftAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoDraftGroupInfo;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the bottom-menu buttons, the refresh listener for the swipe
 * layout, and the adapter callback for the publish action.
 */
public class PersonalMyDraftActivity extends BaseActivity implements OnRecycleItemClickListener<ActionEntity>,
            SwipeRefreshLayout.OnRefreshListener, MyDraftAdapter.InterfaceDraftAdapter {
    public static final int PAGE_SIZE = 20;
    private SharedPreferences.Editor editor;
    @ViewInject(R.id.rv_activity_list)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.toolbar)
    private Toolbar mToolBar;
    @ViewInject(R.id.refreshListView)
    private SwipeRefreshLayout mRefreshLayout;
    @ViewInject(R.id.pro_iv)
    private ImageView pro_iv;
    @ViewInject(R.id.pro_tv)
    private TextView pro_tv;
    @ViewInject(R.id.pro_bt)
    private Button pro_bt;
    private MyVideoDraftAdapter mMyVideoDraftAdapter;
    /**
     * Month groups that handleGroup appends to and the adapter displays; callers clear it before
     * rebuilding, or groups would be appended again.
     */
    ArrayList<VideoDraftGroupInfo> videoGroupInfos = new ArrayList<>();
    /**
     * Drafts queued for deletion; getVideoDraftTotal fills it on select-all, and cancelling
     * select-all empties it.
     */
    public ArrayList<VideoDraftEntity> delUploadEntity = new ArrayList<VideoDraftEntity>();
    private boolean mAllSelectFlag = false;


    /**
     * These views are looked up only in showBottomMenu, so they stay null until edit mode has been
     * entered once.
     */
    private LinearLayout mBottomMenuLayout;
    private Button mBtnSelectAll;
    private Button mBtnDelete;
    public boolean isSelectOP = true;
    /**
     * Number of drafts shown on the delete button label.
     */
    public int mDelVideoNumber = 0;
    public String timestamp = "0";
    /**
     * True while select-all is active; deleteDraftList and deleteDraft check it to leave edit mode
     * afterwards.
     */
    private boolean isSelectAll = false;

    @Override
    public void init() {
        SettingPreference.getUserInfoData(this);
        mToolBar.setTitle("我的草稿");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.mipmap.back_btn);
        mToolBar.setNavigationOnClickListener(v -> {
           finish();
        });
        // Toggles edit mode by the clicked item's title, and does nothing while the list is empty.
        mToolBar.setOnMenuItemClickListener(item -> {
            if (mMyVideoDraftAdapter.getList().size() != 0) {
                if (TextUtils.equals(item.getTitle(), "编辑")) {
                    showBottomMenu();
                    mBtnDelete.setEnabled(false);
                    // Puts the adapter into selection mode; delete stays disabled until something
                    // is selected.
                    mMyVideoDraftAdapter.setSelect(1);
                    item.setTitle("完成");
                } else {
                    // Leaving edit mode resets the select-all state, the adapter selection flags,
                    // the counter and the bottom menu together, so the next edit starts clean.
                    isSelectAll = false;
                    item.setTitle("编辑");
                    mBtnSelectAll.setText("全选");
                    mMyVideoDraftAdapter.setSelect(0);
                    mBottomMenuLayout.setVisibility(View.GONE);
                    mMyVideoDraftAdapter.setAllSelect(0);
                    mDelVideoNumber = 0;
                    displayDeleteNumberInDeleleBtn(0);
                    mBottomMenuLayout.setVisibility(View.GONE);
                    isSelectOP = true;
                }
                mMyVideoDraftAdapter.notifyDataSetChanged();
            }
        // Returns false, so the click is reported as not handled.
        return false;
        });
        mMyVideoDraftAdapter = new MyVideoDraftAdapter(this);
        mRefreshLayout.setOnRefreshListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMyVideoDraftAdapter);

        // After 100 ms, shows the refresh spinner and does the first load; videoGroupInfos is
        // still empty at this point.
        new Handler().postDelayed(() -> {
            mRefreshLayout.setRefreshing(true);
            requestMyDraft();
        }, 100);
    }

    @Override
    public int layoutID() {
        return R.layout.my_program_layout;
    }


    protected static final String KEY_PREF_DELETE_FLAG = "delete_voides_id";

    /**
     * Does not clear videoGroupInfos itself; onRefresh and the delete handler clear it before
     * calling, because handleGroup adds to existing groups.
     */
    public void requestMyDraft() {
        mMyVideoDraftAdapter.clear();
        List<VideoDraftEntity> draftInfo = findAllDraftVideoEntityInfo();
        createVideoGroupByDate(draftInfo);
        mMyVideoDraftAdapter.appendToList(videoGroupInfos);
        mMyVideoDraftAdapter.notifyDataSetChanged();
    }

    public void refreshMyDraftList() {
        videoGroupInfos.clear();
        mMyVideoDraftAdapter.clear();
        List<VideoDraftEntity> draftInfo = findAllDraftVideoEntityInfo();
        createVideoGroupByDate(draftInfo);
        mMyVideoDraftAdapter.appendToList(videoGroupInfos);
        mMyVideoDraftAdapter.notifyDataSetChanged();
    }


    /**
     * Loads every draft row for the current user and reverses it. It returns null when there are
     * none or a DbException or NullPointerException is caught. The empty-state image and text are
     * shown or hidden to match, and the spinner is stopped on both non-exception paths.
     */
    public List<VideoDraftEntity> findAllDraftVideoEntityInfo() {
        List<VideoDraftEntity> list = null;
        try {
            list = DBManager.getInstance(this).getCurrentUserDB().findAll(VideoDraftEntity.class);
            if (list != null && list.size() > 0) {
                pro_iv.setVisibility(View.GONE);
                pro_tv.setVisibility(View.GONE);
                Collections.reverse(list);
                mRefreshLayout.setRefreshing(false);
                return list;
            } else {
                pro_iv.setVisibility(View.VISIBLE);
                pro_tv.setVisibility(View.VISIBLE);
                pro_tv.setText("没准备好的时候,可以存到这里~");
                mRefreshLayout.setRefreshing(false);
            }

        } catch (DbException e) {
            e.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    private void showBottomMenu() {
        // Looks the views up again and reattaches this activity as click listener on every entry
        // to edit mode.
        mBottomMenuLayout = (LinearLayout) this.findViewById(R.id.pop_layout);
        mBottomMenuLayout.setVisibility(View.VISIBLE);
        mBtnSelectAll = (Button) this.findViewById(R.id.btn_select_all);
        mBtnSelectAll.setOnClickListener(PersonalMyDraftActivity.this);
        mBtnDelete = (Button) this.findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(PersonalMyDraftActivity.this);
    }

    public void setGridViewItemTag(int pos) {
        mMyVideoDraftAdapter.setViewItemTag(pos);
        mMyVideoDraftAdapter.notifyDataSetChanged();
    }

    /**
     * A null list (no drafts or a load error) leaves the groups unchanged, so the adapter gets an
     * empty list.
     */
    private void createVideoGroupByDate(List<VideoDraftEntity> draftInfos) {
        int groupSize = 0;
        if (draftInfos != null) {
            Log.d("draft_debug", "createVideoGroupByDate.. favi");
            groupSize = draftInfos.size();
            for (int i = 0; i < groupSize; i++) {
                String createVideoDraftDate = getPushlistDate(draftInfos.get(i).getCreateTime());
                int groupNumber = groupNumber(draftInfos.get(i).getCreateTime());

                handleGroup(groupNumber, createVideoDraftDate, draftInfos.get(i));
                Log.d("draft_debug", "pushlistDate: " + createVideoDraftDate);
            }
        }
    }

    /**
     * Adds one draft to the group whose number matches, or starts a new group when none matches.
     * The draft is added only if its file exists. Otherwise it is passed to deleteDraft, and since
     * deleteDraft acts only on existing files, the draft is just left out of the list.
     */
    private void handleGroup(int groupNumber, String createVideoDraftDate, VideoDraftEntity info) {
        int groupSize = videoGroupInfos.size();
        info.getDuration();
        String videoPic = NetConfig.IP_PIC + info.getFilePath();
        boolean isCreateGroup = false;
        for (int i = 0; i < groupSize; i++) {
            // Group numbers are unique in the list, so at most one group matches.
            if (groupNumber == videoGroupInfos.get(i).groupNumber) {
                isCreateGroup = true;

                File file = new File(info.getFilePath());
                if (!file.exists()) {
                    deleteDraft(info);
                } else {
                    videoGroupInfos.get(i).videos.add(info);
                }
            }
        }

        // New groups keep the date label of their first draft and are added in the order drafts
        // arrive.
        if (!isCreateGroup) {
            File file = new File(info.getFilePath());
            if (file.exists()) {
                VideoDraftGroupInfo newVideoGroup = new VideoDraftGroupInfo();
                newVideoGroup.groupNumber = groupNumber;
                newVideoGroup.draftCreateDate = createVideoDraftDate;

                ArrayList<VideoDraftEntity> videos = new ArrayList<VideoDraftEntity>();
                videos.add(info);

                newVideoGroup.videos = videos;
                videoGroupInfos.add(newVideoGroup);
            } else {
                deleteDraft(info);
            }
        }
    }

    @Override
    public void onItemClick(View view, int Position, ActionEntity object) {


    }


    /**
     * Queues every grouped draft for deletion and adds one to mDelVideoNumber for each. Example:
     * groups of 3 and 2 drafts raise the count from 0 to 5. It always returns null.
     */
    private String getVideoDraftTotal() {
        String draft_id = null;
        for (int i = 0; i < videoGroupInfos.size(); i++) {
            ArrayList<VideoDraftEntity> videos = videoGroupInfos.get(i).videos;
            for (int j = 0; j < videos.size(); j++) {
                mDelVideoNumber++;
                delUploadEntity.add(videos.get(j));
            }
        }
        return draft_id;
    }

    private String getPushlistDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(new Date(date));
    }

    // One group per calendar month
    private int groupNumber(long date) {
        Calendar calendar = Calendar.getInstance();
        Date date1 = new Date(date);
        calendar.setTime(date1);
        // Months are counted from year zero, so month index 11 of year 10 gives 131 and the
        // following January gives 132; consecutive months never collide.
        int groupNumber = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        return groupNumber;
    }

    /**
     * For each queued draft whose file exists, removes its database record and shows a toast;
     * otherwise shows a failure toast. delUploadEntity is not emptied here.
     */
    private void deleteDraftList() {
        for (int i = 0; i < delUploadEntity.size(); i++) {
            File file = new File(delUploadEntity.get(i).getFilePath());
            if (file.exists()) {
                try {
                    DBManager.getInstance(this).getCurrentUserDB().delete(delUploadEntity.get(i));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Toast.makeText(this, "文件删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "文件删除失败", Toast.LENGTH_SHORT).show();
            }
        }
        // After a select-all delete, edit mode is left the same way as via the menu, and the first
        // menu item's title is reset.
        if (isSelectAll == true) {
            isSelectAll = false;
            this.mToolBar.getMenu().getItem(0).setTitle("编辑");
            mBtnSelectAll.setText("全选");
            mMyVideoDraftAdapter.setSelect(0);
            mBottomMenuLayout.setVisibility(View.GONE);
            mMyVideoDraftAdapter.setAllSelect(0);
            mDelVideoNumber = 0;
            displayDeleteNumberInDeleleBtn(0);
            mBottomMenuLayout.setVisibility(View.GONE);
            isSelectOP = true;
        }
    }

    /**
     * Removes the draft's database record only when its file exists; otherwise it changes nothing
     * in the database.
     */
    private void deleteDraft(VideoDraftEntity draft) {
        File file = new File(draft.getFilePath());
        if (file.exists()) {
            try {
                DBManager.getInstance(this).getCurrentUserDB().delete(draft);
            } catch (DbException e) {
                e.printStackTrace();
            }
            Toast.makeText(this, "文件删除成功", Toast.LENGTH_SHORT).show();
        }
        if (isSelectAll==true) {
            isSelectAll = false;
            this.mToolBar.getMenu().getItem(0).setTitle("编辑");
            mBtnSelectAll.setText("全选");
            mMyVideoDraftAdapter.setSelect(0);
            mBottomMenuLayout.setVisibility(View.GONE);
            mMyVideoDraftAdapter.setAllSelect(0);
            mDelVideoNumber = 0;
            displayDeleteNumberInDeleleBtn(0);
            mBottomMenuLayout.setVisibility(View.GONE);
            isSelectOP = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_all:
                // The button's own label tells which state select-all is in.
                if (mBtnSelectAll.getText().toString().equals("全选")) {
                    isSelectAll = true;
                    mMyVideoDraftAdapter.setAllSelect(1);
                    // The counter is zeroed first because getVideoDraftTotal adds to it.
                    mDelVideoNumber = 0;
                    mBtnSelectAll.setText("取消全选");
                    String delete_id = getVideoDraftTotal();
                    mBtnDelete.setEnabled(true);
                    displayDeleteNumberInDeleleBtn(mDelVideoNumber);
                    isSelectOP = true;

                } else {
                    isSelectAll = false;
                    mBtnDelete.setEnabled(false);
                    mMyVideoDraftAdapter.setAllSelect(0);
                    mBtnSelectAll.setText("全选");
                    delUploadEntity.clear();
                    mAllSelectFlag = true;
                    mDelVideoNumber = 0;
                    displayDeleteNumberInDeleleBtn(0);
                    isSelectOP = true;
                }
                mMyVideoDraftAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_delete:
                // Records are deleted before the groups are cleared and reloaded, so the rebuilt
                // list no longer shows them.
                deleteDraftList();
                videoGroupInfos.clear();
                requestMyDraft();
                mDelVideoNumber = 0;
                displayDeleteNumberInDeleleBtn(0);
                mMyVideoDraftAdapter.notifyDataSetChanged();
                isSelectOP = true;
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing before the bottom menu exists. Example: 3 gives the label "删除(3)" with the
     * button enabled, and 0 or less gives "删除" disabled.
     */
    public void displayDeleteNumberInDeleleBtn(int deleteNumber) {
        if (mBtnDelete != null) {
            if (deleteNumber <= 0) {
                mBtnDelete.setEnabled(false);
                mBtnDelete.setText("删除");
            } else {
                mBtnDelete.setEnabled(true);
                String btnStr = "删除" + "(" + deleteNumber + ")";
                mBtnDelete.setText(btnStr);
            }
        }
    }



    @Override
    public void onRefresh() {
        // Clears both the adapter and the groups, which is the state requestMyDraft expects.
        mMyVideoDraftAdapter.clear();
        videoGroupInfos.clear();
        requestMyDraft();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的草稿页面");
        MobclickAgent.onResume(this);
        // Closes the screen whenever it resumes while no user is logged in.
        if (!SettingPreference.isLogin(this)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的草稿页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Only makes the item's progress bar visible at 50; no upload or publish is started here.
     */
    @Override
    public void publishClickListener(int position, View view) {
        Log.d("draft_debug", "pos:" + position);
        ProgressBar pro = (ProgressBar)view.findViewById(R.id.pb_main_progress);
        pro.setVisibility(View.VISIBLE);
        pro.setProgress(50);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }


}
