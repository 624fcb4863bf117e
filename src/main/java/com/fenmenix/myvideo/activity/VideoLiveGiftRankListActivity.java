/*
 * Shows the gift contribution ranking for one anchor. The anchor id comes from the launching
 * intent, and the list is requested through ApiClient. The result is laid out as up to three
 * highlighted top rows, an optional bottom row and a scrolling list of the remaining entries. init
 * runs initView before initData, so the adapter and refresh listener exist before the first
 * request is sent, and each pull-to-refresh clears the adapter and repeats the same request. The
 * refresh spinner stops whenever a request ends, and the screen closes itself on resume when no
 * user is logged in.
 */
package com.fenmenix.myvideo.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.GiftRankListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * The activity is its own item-click listener for the adapter, its own refresh listener for the
 * swipe layout and the click listener for the back button.
 */
public class VideoLiveGiftRankListActivity extends BaseActivity implements OnRecycleItemClickListener<ContributionEntity.Result>, SwipeRefreshLayout.OnRefreshListener {

    /***
     * recyclerview
     */
    GiftRankListAdapter adapter;
    @ViewInject(R.id.rc_ranklist)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.srl_gift_ranklist)
    SwipeRefreshLayout mReFreshView;
    @ViewInject(R.id.tv_top1_name)
    TextView tv_top1_name;
    @ViewInject(R.id.tv_top1_jindou)
    TextView tv_top1_jindou;
    @ViewInject(R.id.img_top1)
    ImageView img_top1;
    @ViewInject(R.id.rl_top1_layout)
    RelativeLayout rl_top1_layout;
    @ViewInject(R.id.tv_top2_name)
    TextView tv_top2_name;
    @ViewInject(R.id.tv_top2_jindou)
    TextView tv_top2_jindou;
    @ViewInject(R.id.img_top2)
    ImageView img_top2;
    @ViewInject(R.id.rl_top2_layout)
    RelativeLayout rl_top2_layout;
    @ViewInject(R.id.tv_top3_name)
    TextView tv_top3_name;
    @ViewInject(R.id.tv_top3_jindou)
    TextView tv_top3_jindou;
    @ViewInject(R.id.img_top3)
    ImageView img_top3;
    @ViewInject(R.id.rl_top3_layout)
    RelativeLayout rl_top3_layout;
    @ViewInject(R.id.img_back)
    ImageView img_back;
    /**
     * Read once in initData from the "anchorId" extra and reused by every refresh; getStringExtra
     * yields null when the extra is absent.
     */
    String anchorId;
    @ViewInject(R.id.img_top1_sex)
    ImageView img_top1_sex;
    @ViewInject(R.id.img_top1_vip)
    ImageView img_top1_vip;
    @ViewInject(R.id.img_top2_sex)
    ImageView img_top2_sex;
    @ViewInject(R.id.img_top2_vip)
    ImageView img_top2_vip;
    @ViewInject(R.id.img_top3_sex)
    ImageView img_top3_sex;
    @ViewInject(R.id.img_top3_vip)
    ImageView img_top3_vip;
    @ViewInject(R.id.rl_bottom_layout)
    RelativeLayout rl_bottom_layout;
    @ViewInject(R.id.tv_bottom_jindou)
    TextView tv_bottom_jindou;
    @ViewInject(R.id.tv_my_name)
    TextView tv_my_name;
    @ViewInject(R.id.img_my_icon)
    ImageView img_my_icon;
    @ViewInject(R.id.img_my_vip)
    ImageView img_my_vip;
    @ViewInject(R.id.img_bottom_sex)
    ImageView img_bottom_sex;


    @Override
    public int layoutID() {
        return R.layout.activity_gift_ranklist;
    }

    @Override
    public void init() {
        // Order matters here: initData starts the request whose callback writes into the adapter
        // and the refresh view, so initView must set them up first.
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener in the shown code, so any other id falls
        // through to the default case.
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /***
     * 初始化view
     */
    public void initView() {
        adapter = new GiftRankListAdapter(mActivity, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // A pull gesture on the swipe layout calls onRefresh.
        mReFreshView.setOnRefreshListener(this);
        img_back.setOnClickListener(this);
    }

    /***
     * 初始化数据
     */
    public void initData() {
        anchorId = getIntent().getStringExtra("anchorId");
        getContributionList();
    }

    /**
     * Fills the top rows from the first three results and hands the rest to the adapter, removing
     * items from entity.result as it goes, so the caller's list is shorter afterwards. With 5
     * results, indexes 0 to 2 fill rows one to three and the bottom row stays hidden. The three
     * removals then leave 2 entries for the list.
     */
    public void setView(ContributionEntity entity) {

        // The bottom row is hidden for every non-empty size here and is shown again only in the
        // 11-entry branch further down.
        if (entity.result.size() > 0) {
            if (entity.result.size() == 1) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.GONE);
                rl_top3_layout.setVisibility(View.GONE);
                rl_bottom_layout.setVisibility(View.GONE);
            } else if (entity.result.size() == 2) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.VISIBLE);
                rl_top3_layout.setVisibility(View.GONE);
                rl_bottom_layout.setVisibility(View.GONE);
            } else if (entity.result.size() >= 3) {
                rl_top1_layout.setVisibility(View.VISIBLE);
                rl_top2_layout.setVisibility(View.VISIBLE);
                rl_top3_layout.setVisibility(View.VISIBLE);
                rl_bottom_layout.setVisibility(View.GONE);
            }

            tv_top1_jindou.setText(Utils.formatBeansStr(entity.result.get(0).score));
            tv_top1_name.setText(entity.result.get(0).name);
            Utils.setVip(entity.result.get(0).vipStat, img_top1_vip);
            GlideConfig.getInstance(getApplicationContext()).display(NetConfig.PIC_IP + entity.result.get(0).pic, img_top1, R.color.cccccc, false, 4, false);
            // A sex value of "1" picks the man icon and any other value picks the woman icon;
            // every row uses the same rule.
            if (entity.result.get(0).sex.equals("1")) {
                GlideConfig.getInstance(getApplicationContext()).display(R.mipmap.prof_icon_man, img_top1_sex, R.color.cccccc, false, 4, false);
            } else {
                GlideConfig.getInstance(getApplicationContext()).display(R.mipmap.prof_icon_woman, img_top1_sex, R.color.cccccc, false, 4, false);
            }
            // The nested size checks guard each get call, so a list of one or two entries never
            // reads past its end and leaves the unused rows untouched.
            if (entity.result.size() > 1) {
                tv_top2_jindou.setText(Utils.formatBeansStr(entity.result.get(1).score));
                tv_top2_name.setText(entity.result.get(1).name);
                Utils.setVip(entity.result.get(1).vipStat, img_top2_vip);
                GlideConfig.getInstance(getApplicationContext()).display(NetConfig.PIC_IP + entity.result.get(1).pic, img_top2, R.color.cccccc, false, 4, false);
                if (entity.result.get(1).sex.equals("1")) {
                    GlideConfig.getInstance(getApplicationContext()).display(R.mipmap.prof_icon_man, img_top2_sex, R.color.cccccc, false, 4, false);
                } else {
                    GlideConfig.getInstance(getApplicationContext()).display(R.mipmap.prof_icon_woman, img_top2_sex, R.color.cccccc, false, 4, false);
                }
                if (entity.result.size() > 2) {
                    tv_top3_jindou.setText(Utils.formatBeansStr(entity.result.get(2).score));
                    tv_top3_name.setText(entity.result.get(2).name);
                    Utils.setVip(entity.result.get(2).vipStat, img_top3_vip);
                    GlideConfig.getInstance(getApplicationContext()).display(NetConfig.PIC_IP + entity.result.get(2).pic, img_top3, R.color.cccccc, false, 4, false);
                    if (entity.result.get(2).sex.equals("1")) {
                        GlideConfig.getInstance(getApplicationContext()).display(R.mipmap.prof_icon_man, img_top3_sex, R.color.cccccc, false, 4, false);
                    } else {
                        GlideConfig.getInstance(getApplicationContext()).display(R.mipmap.prof_icon_woman, img_top3_sex, R.color.cccccc, false, 4, false);
                    }
                    // Entries reach the scrolling list only when more than three exist; with
                    // exactly three the adapter gets nothing.
                    if (entity.result.size() > 3) {
                        // with 11 entries the last one fills the bottom row and is left out of the list
                        if (entity.result.size() == 11) {
                            rl_bottom_layout.setVisibility(View.VISIBLE);
                            tv_bottom_jindou.setText(Utils.formatBeansStr(entity.result.get(10).score));
                            tv_my_name.setText(entity.result.get(10).name);
                            Utils.setVip(entity.result.get(10).vipStat, img_my_vip);
                            GlideConfig.getInstance(getApplicationContext()).display(NetConfig.PIC_IP + entity.result.get(10).pic, img_my_icon, R.color.cccccc, false, 4, false);
                            if (entity.result.get(10).sex.equals("1")) {
                                GlideConfig.getInstance(getApplicationContext()).display(R.mipmap.prof_icon_man, img_bottom_sex, R.color.cccccc, false, 4, false);
                            } else {
                                GlideConfig.getInstance(getApplicationContext()).display(R.mipmap.prof_icon_woman, img_bottom_sex, R.color.cccccc, false, 4, false);
                            }
                            // Index 10 must go before the removals at the front, because removing
                            // three items first would shift the bottom entry to index 7. Traced
                            // with 11 entries: removing index 10 leaves 10, then three removals at
                            // index 0 leave 7 entries, places four to ten, for the adapter.
                            entity.result.remove(10);
                        }
                        // Each remove(0) shifts the list left, so three removals at index 0 drop
                        // the original first, second and third entries.
                        entity.result.remove(0);
                        entity.result.remove(0);
                        entity.result.remove(0);
                        // onRefresh clears the adapter before reloading, so the entries appended
                        // here start from an empty list on each refresh.
                        adapter.appendToList(entity.result);
                    }
                }
            }
        }else{
            // An empty result hides every row and shows the toast.
            rl_top1_layout.setVisibility(View.GONE);
            rl_top2_layout.setVisibility(View.GONE);
            rl_top3_layout.setVisibility(View.GONE);
            rl_bottom_layout.setVisibility(View.GONE);
            showToast("暂无数据");
        }

    }

    /***
     * loads the anchor's gift contribution ranking
     */
    public void getContributionList() {
        // finallyDo runs when the request completes or fails, so the spinner stops either way.
        // Errors reach the second handler, which does nothing, so the screen keeps whatever it
        // showed before.
        ApiClient
                .getContributionList(getApplicationContext(), anchorId)
                .finallyDo(() -> {
                    // The null check stops the callback from throwing when the refresh view field
                    // is unset.
                    if (mReFreshView != null) {
                        mReFreshView.setRefreshing(false);
                    }
                })
                .subscribe(entity -> {
                    // Only responses whose isOk is true reach setView; any other response leaves
                    // every row and the list unchanged.
                    if (entity.isOk()) {
                        setView(entity);
                    }
                }, throwable -> {
                });

    }

    @Override
    public void onItemClick(View view, int Position, ContributionEntity.Result object) {

    }

    @Override
    public void onRefresh() {
        // Clearing first keeps a reload from stacking new entries on the old ones; the top rows
        // need no clearing because setView overwrites their text and images.
        adapter.clear();
        getContributionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login check runs on every resume, so logging out elsewhere closes this screen the
        // next time it comes to the front.
        if (!SettingPreference.isLogin(this)) {
            finish();
        }
    }
}
