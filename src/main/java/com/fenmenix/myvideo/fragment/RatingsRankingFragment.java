/*
 * Shows two switchable rankings: a paged list in a DragLayout and a popularity list in a
 * RecyclerView. Each covers a period selected by `type` in a top dialog menu. Loads run through
 * ApiClient requests that carry `type`, the user's id when logged in, and paging parameters. Their
 * responses fill the views and may pull out one extra entry for the logged-in user. `requestCount`
 * is shared by the first-page load, the RxBus-driven page appends and the DragLayout. `isRef`, the
 * login preference listener and server update stamps decide when `onResume` reloads. The menu
 * edits `title`/`titleLast`/`type` until confirmed, then copies them into
 * `oldTitle`/`oldTitleLast`; cancelling restores them.
 */
package com.fenmenix.myvideo.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.personal.CreditActivity;
import com.fenmenix.myvideo.activity.LoginActivity;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.adapter.PopularityListAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.PopularityEntity;
import com.fenmenix.myvideo.entity.RankingEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.util.share.UmengUtil;
import com.fenmenix.myvideo.widget.CardView;
import com.fenmenix.myvideo.widget.DialogTop;
import com.fenmenix.myvideo.widget.DragLayout;
import com.fenmenix.myvideo.widget.SweetSheetDialog;
import com.fenmenix.myvideo.widget.base.BaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as click listener for the page's own views, the DragLayout and every control in the menu
 * dialog, so `onClick` dispatches on view id across all of them.
 */
public class RatingsRankingFragment extends BaseFragment implements OnRecycleItemClickListener<PopularityEntity>, View.OnClickListener {
    @ViewInject(R.id.dl_ranking_parent)
    private DragLayout dl_ranking_parent;
    @ViewInject(R.id.rv_ranking_list)
    private RecyclerView rv_ranking_list;
    @ViewInject(R.id.img_menu)
    private ImageView img_menu;
    @ViewInject(R.id.img_rule)
    private ImageView img_rule;
    @ViewInject(R.id.pb_ranking_loding)
    private ProgressBar pb_ranking_loding;
    @ViewInject(R.id.tv_pr_name)
    private TextView tv_pr_name;
    @ViewInject(R.id.tv_pr_desc)
    private TextView tv_pr_desc;
    @ViewInject(R.id.sdv_pr_headimg)
    private ImageView sdv_pr_headimg;
    @ViewInject(R.id.tv_pr_popularity)
    private TextView tv_pr_popularity;
    @ViewInject(R.id.ll_ffr_notlogin)
    private LinearLayout ll_ffr_notlogin;
    @ViewInject(R.id.rl_ffr_list_islogin)
    private RelativeLayout rl_ffr_list_islogin;
    @ViewInject(R.id.tv_ffr_login)
    private TextView tv_ffr_login;
    @ViewInject(R.id.tv_ffr_up_ranking)
    private TextView tv_ffr_up_ranking;
    @ViewInject(R.id.tv_ranking_rankingIndex)
    private TextView tv_ranking_rankingIndex;
    @ViewInject(R.id.fl_head_view_bg)
    private FrameLayout fl_head_view_bg;
    @ViewInject(R.id.rl_share_bg)
    private RelativeLayout rl_share_bg;
    @ViewInject(R.id.ll_list_bg)
    private LinearLayout ll_list_bg;
    @ViewInject(R.id.view_vip_status)
    private ImageView view_vip_status;
    @ViewInject(R.id.view_refresh)
    private View view_refresh;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.rightBtn)
    private TextView rightBtn;
    @ViewInject(R.id.leftTv)
    TextView leftTv;

    /**
     * Menu dialog built once in `initMenu`; the fields below are views found inside its layout, so
     * they stay null until `initMenu` has run.
     */
    Dialog setHeadDialog;

    TextView rightTv;
    TextView ly_tv;
    ImageView dialog_img_rule;
    TextView titleTv;
    TextView ly_humen;
    TextView ly_hours;
    TextView ly_month;
    TextView ly_week;

    /**
     * Period and list radio buttons are not grouped here; each `onClick` case checks one and
     * unchecks the others by hand.
     */
    RadioButton btn_tv;
    RadioButton btn_humen;
    RadioButton btn_hours;
    RadioButton btn_week;
    RadioButton btn_month;

    private PopularityListAdapter popularityListAdapter;
    private SharedPreferences mSharedPreferences;
    private DownloadManager mDownloadManager;

    private UMSocialService mSinaLoginController;
    private SweetSheetDialog mSweetSheetDialog;

    /**
     * Event stream registered on the "rank_data_add" tag; each event appends one more page of the
     * ratings list.
     */
    private Observable<Integer> mAddDataObservable;
    private Subscription mAddDataSubscription;

    /**
     * Period code sent as the "type" parameter: 0 pairs with "24小时", 1 with "周" and 2 with "月", as
     * set in `onClick` and restored in the cancel listener.
     */
    private int type = 0;
    /**
     * `title` and `titleLast` hold the menu's pending choice; they are joined as `titleLast +
     * title` for the toolbar text.
     */
    private String title = "收视榜";
    private String titleLast = "24小时";

    /**
     * Last confirmed choice, updated only when the menu is confirmed; `showMenu` and the dialog's
     * cancel listener restore the pending state from these.
     */
    private String oldTitle = "收视榜";
    private String oldTitleLast = "24小时";

    /**
     * Set by the login-flag preference listener and by the refresh views, and cleared by `getData`
     * once both lists have been requested.
     */
    private boolean isRef = false;//是否要刷新数据

    /**
     * 是否是第一次请求服务器
     */
    private boolean isFirstRequest = true;

    private final String COUNT = "count";// 请求条数
    private final String START = "start";//从第几条数据开始
    private final String TYPE = "type";
    /**
     * Page size for the ratings list; also the index of the extra entry a logged-in response can
     * carry beyond one full page.
     */
    private final int MAX_SIZE = 10; // 最大数量
    /**
     * Number of non-empty ratings pages loaded so far; the next append starts at `requestCount *
     * 10`, and the DragLayout is told each new value.
     */
    private int requestCount = 0;  //在初始化时要记住第一次请求是0

    @Override
    public int layoutID() {
        return R.layout.fragment_fating_ranking;
    }

    @Override
    public void init(View view) {
        // The subscription is kept so `onDestroyView` can unsubscribe; results are observed on the
        // main thread because the handler touches views.
        mAddDataObservable = RxBus.get().register("rank_data_add", Integer.class);
        mAddDataSubscription = mAddDataObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    addRatingRankingList();
                });

        // The listener watches the same "user_setting" file for the login flag key, so logging in
        // or out marks the page for a full reload.
        mSharedPreferences = getActivity().getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        // Records the server's current update stamps for both rankings without reloading;
        // `onResume` later compares fresh stamps against these.
        if (Utils.checkNetWork(getContext())) {
            //获取最后一次更新
            ApiClient.findVideoRankUpdate(getContext(), NetConfig.Ranking.GET_VIDEORANKUPDATE, "" + type)
                    .subscribe(baseEntity -> {

                        if (!baseEntity.result.equals(lastUpdateRanking)) {
                            lastUpdateRanking = baseEntity.result;
                        }
                    }, error -> {
                        showToast(error.getMessage());
                    });
            ApiClient.findVideoRankUpdate(getContext(), NetConfig.Ranking.GET_FINDUSERPOPULARITYRANKUPDATE, "" + type)
                    .subscribe(baseEntity -> {
                        if (!baseEntity.result.equals(lastUpdateUserRanking)) {
                            lastUpdateUserRanking = baseEntity.result;
                        }
                    }, error -> {
                        showToast(error.getMessage());
                    });
        }

        // Cleared as soon as the stamp requests are issued, not when they answer, so `onResume` is
        // free to run its own stamp check.
        isFirstRequest = false;

        // Toolbar text follows whichever list container is visible at startup, pairing the current
        // `titleLast` with the matching list title.
        if (dl_ranking_parent.getVisibility() == View.VISIBLE) {
            title = "收视榜";
            leftTv.setText(titleLast + title);
        } else {
            title = "人气榜";
            leftTv.setText(titleLast + title);
        }

        // Popularity rows are shown in a vertical list, and taps on them come back through
        // `onItemClick`.
        popularityListAdapter = new PopularityListAdapter(getActivity(), this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_ranking_list.setLayoutManager(layoutManager);
        rv_ranking_list.setAdapter(popularityListAdapter);
        dl_ranking_parent.setListener(this);

        tv_ffr_up_ranking.setOnClickListener(this);
        tv_ffr_login.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        img_rule.setOnClickListener(this);
        view_refresh.setOnClickListener(this);
        initMenu();
        refreshData();
    }

    /**
     * With `isRef` set, paging is reset so the ratings list restarts at the first page; any
     * playing card video is stopped before reload.
     */
    public void refreshData() {
        if (isRef) {
            requestCount = 0;
            //设置当前是第几次请求
            dl_ranking_parent.setRequestCount(requestCount);
        }

        stopVideo();

        // Exactly one of the logged-out prompt and the logged-in header is shown, based on the
        // login state at this moment.
        ll_ffr_notlogin.setVisibility(SettingPreference.isLogin(getActivity()) ? View.GONE : View.VISIBLE);
        rl_ffr_list_islogin.setVisibility(!SettingPreference.isLogin(getActivity()) ? View.GONE : View.VISIBLE);
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update stamps are checked here only when no full refresh is pending; a changed stamp
        // reloads just the list it belongs to.
        MobclickAgent.onPageStart("排行页面"); //统计页面
        //判断是否要从新刷新数据
        //1,获取最后一次更新时间
        //2.读取本地最后一次更新时间
        //3.比较不一致更新数据
        if (isRef) {
            refreshData();
        } else if (Utils.checkNetWork(getContext()) && !isFirstRequest) {
            //获取最后一次更新
            ApiClient.findVideoRankUpdate(getContext(), NetConfig.Ranking.GET_VIDEORANKUPDATE, "" + type)
                    .subscribe(baseEntity -> {
                        // A new ratings stamp resets paging to zero before fetching, so the first
                        // page replaces the DragLayout content instead of appending.
                        if (!baseEntity.result.equals(lastUpdateRanking)) {
                            lastUpdateRanking = baseEntity.result;
                            stopVideo();
                            requestCount = 0;
                            dl_ranking_parent.setRequestCount(requestCount);
                            getRatingRankingList();
                        }

                    }, error -> {
                        showToast(error.getMessage());
                    });
            ApiClient.findVideoRankUpdate(getContext(), NetConfig.Ranking.GET_FINDUSERPOPULARITYRANKUPDATE, "" + type)
                    .subscribe(baseEntity -> {
                        // A new popularity stamp reloads the whole popularity list; it is not
                        // paged, so no counter is reset.
                        if (!baseEntity.result.equals(lastUpdateUserRanking)) {
                            lastUpdateUserRanking = baseEntity.result;
                            stopVideo();
                            getPopularityRanking();
                        }

                    }, error -> {
                        showToast(error.getMessage());
                    });
        }
    }

    /**
     * Kept as a field so the same listener instance is the one registered on the preferences.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {

        if (TextUtils.equals(key, "user_setting_login_flag")) {
            isRef = true;
        }

    };

    /**
     * Requests both rankings and then clears the refresh flag, so a later `onResume` falls back to
     * the stamp comparison.
     */
    private void getData() {
        getRatingRankingList();
        getPopularityRanking();
        isRef = false;
    }

    /**
     * Last update stamps seen from the server, one per ranking; they start empty so the first
     * stamp received always differs.
     */
    private String lastUpdateRanking = "";

    private String lastUpdateUserRanking = "";
    //获取收视榜
    private void getRatingRankingList() {
        // Loads the first ratings page (start "0", count MAX_SIZE) and replaces the DragLayout
        // data; without network it only shows a toast.
        Map<String, String> map = null;
        if (!Utils.checkNetWork(mActivity)) {
            Toast.makeText(mActivity, "请检查您的网络", Toast.LENGTH_SHORT).show();
        } else {
            pb_ranking_loding.setVisibility(View.VISIBLE);
            map = new HashMap<String, String>();
            if (SettingPreference.isLogin(getActivity()) && SettingPreference.getUserInfoData(getActivity()) != null) {
                map.put("uid", SettingPreference.getUserInfoData(getActivity()).getId());
            } else {
                map.remove("uid");
            }
            map.put("type", type + "");
            map.put(this.COUNT, String.valueOf(MAX_SIZE));
            map.put(this.START, "0");
            ApiClient.getRatingRankingList(getActivity(), map, NetConfig.Ranking.GET_RATINGRANKING_LIST)
                    .subscribe(
                            fatingRankingListEntity -> {
                                // Reset before each first-page response so a stale extra entry
                                // from an earlier load is never passed to the bottom bar.
                                rankingEntity = null;
                                // A logged-in response with more than MAX_SIZE items carries an
                                // extra entry at index MAX_SIZE; e.g. 11 items gives 10 list rows
                                // and the 11th goes to `setBottomData` and `rankingEntity`.
                                if (SettingPreference.isLogin(getActivity()) && SettingPreference.getUserInfoData(getActivity()) != null && fatingRankingListEntity.result.size() > MAX_SIZE) {
                                    rankingEntity = fatingRankingListEntity.result.get(MAX_SIZE);
                                    fatingRankingListEntity.result.remove(MAX_SIZE);
                                }
                                //判断是否还有可以请求的次数
                                if (fatingRankingListEntity.result.size() > 0) {
                                    // Only a non-empty page advances the counter, so an empty
                                    // result leaves the next append start unchanged.
                                    requestCount++;
                                    dl_ranking_parent.setRequestCount(requestCount);
                                }
                                // `setData` replaces the list, unlike `addData` in the append
                                // path.
                                dl_ranking_parent.setData(fatingRankingListEntity.result);
                                Log.d("lcg", "增加:" + fatingRankingListEntity.result.size() + "  " + "参数:COUNT:" + String.valueOf(MAX_SIZE) + "  START:" + String.valueOf(requestCount * 10));
                                dl_ranking_parent.setBottomData(rankingEntity, type);

                            },
                            throwable -> {
                                showToast(throwable.getMessage());
                                // The progress bar is hidden on error as well as on completion,
                                // because either can end the stream.
                                pb_ranking_loding.setVisibility(View.GONE);
                            },
                            () -> {
                                pb_ranking_loding.setVisibility(View.GONE);
                            });
        }
    }

    //添加收视榜信息
    private void addRatingRankingList() {
        // Appends the next ratings page starting at `requestCount * 10`; e.g. after one loaded
        // page, requestCount is 1 and the request asks for items 10 to 19.
        Map<String, String> map = null;
        if (!Utils.checkNetWork(mActivity)) {
            Toast.makeText(mActivity, "请检查您的网络", Toast.LENGTH_SHORT).show();
        } else {
            map = new HashMap<String, String>();
            pb_ranking_loding.setVisibility(View.VISIBLE);
            if (SettingPreference.isLogin(getActivity()) && SettingPreference.getUserInfoData(getActivity()) != null) {
                map.put("uid", SettingPreference.getUserInfoData(getActivity()).getId());
            } else {
                map.remove("uid");
            }
            map.put("type", type + "");
            map.put(this.COUNT, String.valueOf(MAX_SIZE));
            map.put(this.START, String.valueOf(requestCount * 10));
            ApiClient.getRatingRankingList(getActivity(), map, NetConfig.Ranking.GET_RATINGRANKING_LIST)
                    .subscribe(fatingRankingListEntity -> {
                        // The extra entry at index MAX_SIZE is dropped here without being shown,
                        // so appended pages hold at most MAX_SIZE rows.
                        if (SettingPreference.isLogin(getActivity()) && SettingPreference.getUserInfoData(getActivity()) != null && fatingRankingListEntity.result.size() > MAX_SIZE) {
                            fatingRankingListEntity.result.remove(MAX_SIZE);
                        }
                        //判断是否还有可以请求的次数
                        if (fatingRankingListEntity.result.size() > 0) {
                            requestCount++;
                            dl_ranking_parent.setRequestCount(requestCount);
                        }
                        // Appends rather than replaces, keeping earlier pages in the DragLayout.
                        dl_ranking_parent.addData(fatingRankingListEntity.result);
                        Log.d("lcg", "增加:" + fatingRankingListEntity.result.size() + "  " + "参数:COUNT:" + String.valueOf(MAX_SIZE) + "  START:" + String.valueOf(requestCount * 10));

                    }, throwable -> {
                        showToast(throwable.getMessage());
                        pb_ranking_loding.setVisibility(View.GONE);
                    }, () -> {
                        pb_ranking_loding.setVisibility(View.GONE);
                    });
        }
    }

    /**
     * Holds the logged-in user's own entry, taken from the end of the last popularity response.
     */
    PopularityEntity popularityEntity = null;

    /**
     * Fetches up to 50 popularity entries in one request, with no paging; without network it does
     * nothing, with no toast.
     */
    private void getPopularityRanking() {
        Map<String, String> map = null;
        if (Utils.checkNetWork(mActivity)) {
            map = new HashMap<String, String>();
            if (SettingPreference.isLogin(getActivity()) && SettingPreference.getUserInfoData(getActivity()) != null) {
                map.put("uid", SettingPreference.getUserInfoData(getActivity()).getId());
            } else {
                map.remove("uid");
            }
            map.put("type", type + "");
            map.put("count", "50");
            ApiClient.getPopularityRankingList(getActivity(), map, NetConfig.Ranking.GET_POPULARITYRANKING_LIST)
                    .subscribe(popularityListEntity -> {
                        // The user and login checks run again when the response arrives, because
                        // the login state may have changed while the request was in flight.
                        if (SettingPreference.isLogin(getActivity()) && SettingPreference.getUserInfoData(getActivity()) != null && popularityListEntity.result.size() > 0) {
                            // The login check is repeated here, at response time, together with
                            // the same getUserInfoData check as the request.
                            popularityEntity = popularityListEntity.result.get(popularityListEntity.result.size() - 1);
                            setLoginData(popularityEntity);
                            // Removing the last item keeps the user's own entry out of the shared
                            // list rows; it is shown only in the header.
                            popularityListEntity.result.remove(popularityListEntity.result.size() - 1);
                        }
                        // Clearing before `setType` makes each response replace the list instead
                        // of adding to it.
                        popularityListAdapter.clear();
                        popularityListAdapter.setType(type, popularityListEntity.result);
                    }, throwable -> {
                        showToast(throwable.getMessage());
                    });
        }
    }

    /**
     * Fills the logged-in header from the user's popularity entry and picks the popularity figure
     * that matches the current `type`.
     */
    private void setLoginData(PopularityEntity popularityEntity) {
        // An empty picture path is passed as an empty string so the default avatar resource is
        // shown.
        GlideConfig.getInstance(getActivity())
                .display(TextUtils.isEmpty(popularityEntity.pic) ? "" : NetConfig.IP_PIC + popularityEntity.pic, sdv_pr_headimg, R.mipmap.photo_default_60, true, 4);
        // A rank of "0" is shown as the "未上榜" text instead of a number.
        tv_ranking_rankingIndex.setText(TextUtils.equals("0", popularityEntity.hotRank) ? "未上榜" : popularityEntity.hotRank);

        tv_pr_name.setText(TextUtils.isEmpty(popularityEntity.name) ? "" : popularityEntity.name);
        String headNumStr = Utils.createSignatureStr(popularityEntity.signature, popularityEntity.addr, popularityEntity.age, popularityEntity.sex);
        tv_pr_desc.setText(headNumStr);

        String value = null;
        // For any `type` outside 0 to 3, `value` stays null and the text falls back to "人气: 0".
        switch (type) {
            case 0:
                value = popularityEntity.twentyFourHourPopularity;
                break;
            case 1:
                value = popularityEntity.weekPopularity;
                break;
            case 2:
                value = popularityEntity.monthPopularity;
                break;
            case 3:
                value = popularityEntity.yearPopularity;
                break;
        }

        tv_pr_popularity.setText(TextUtils.isEmpty(value) ? "人气: 0" : "人气: " + value);
        // A non-numeric `vipStat` is treated as 0 before being passed to `Utils.setVip`.
        Utils.setVip(Utils.isNumber(popularityEntity.vipStat) ? Integer.parseInt(popularityEntity.vipStat) : 0, view_vip_status);
        // The header click opens the current user's home page, reading the id at click time and
        // only while logged in.
        fl_head_view_bg.setOnClickListener(v -> {
            if (SettingPreference.isLogin(getContext())) {
                Intent intent = new Intent();
                intent.putExtra("userId", SettingPreference.getUserInfoData(getContext()).getId());
                intent.setClass(getContext(), PersonalHomePageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Extra entry split off the last first-page ratings response; the share case for `tv_rb_up`
     * reads its fields.
     */
    RankingEntity rankingEntity = null;

    @Override
    public void onClick(View v) {
        // Menu cases only change the pending selection and the radio states; nothing reloads until
        // the confirm button is pressed.
        switch (v.getId()) {
            // The list cases set only `title`; the period cases below set both `type` and
            // `titleLast`.
            case R.id.tv_tv:
            case R.id.btn_tv:
                title = "收视榜";
                btn_tv.setChecked(true);
                btn_humen.setChecked(false);
                break;
            case R.id.tv_humen:
            case R.id.btn_humen:
                title = "人气榜";
                btn_humen.setChecked(true);
                btn_tv.setChecked(false);
                break;
            case R.id.tv_hours:
            case R.id.btn_hours:
                type = 0;
                titleLast = "24小时";
                btn_hours.setChecked(true);
                btn_week.setChecked(false);
                btn_month.setChecked(false);
                break;
            case R.id.tv_week:
            case R.id.btn_week:
                titleLast = "周";
                type = 1;
                btn_week.setChecked(true);
                btn_month.setChecked(false);
                btn_hours.setChecked(false);
                break;
            case R.id.tv_month:
            case R.id.btn_month:
                type = 2;
                titleLast = "月";
                btn_month.setChecked(true);
                btn_week.setChecked(false);
                btn_hours.setChecked(false);
                break;
            // The rule icon on the page and the one in the dialog both open CreditActivity with
            // the rules URL and fixed bar colours.
            case R.id.dialog_img_rule:
            case R.id.img_rule:// 规则
                Intent intent = new Intent(mActivity, CreditActivity.class);
                intent.putExtra("navColor", "#ffffff");
                intent.putExtra("titleColor", "#333333");
                intent.putExtra("url", NetConfig.Ranking.GET_RATINGRULES);
                startActivity(intent);
                break;
            // Confirming closes the menu, stops videos and resets paging to zero before loading
            // the list chosen by `btn_tv`.
            case R.id.rightBtn:
            case R.id.rightTv:
                closeMenu();
                videoStop();
                //重置
                requestCount = 0;
                dl_ranking_parent.setRequestCount(requestCount);
                // Only the selected list is fetched; its container is made visible and the other
                // is hidden.
                if (btn_tv.isChecked()) {
                    getRatingRankingList();
                    dl_ranking_parent.setVisibility(View.VISIBLE);
                    ll_list_bg.setVisibility(View.GONE);
                    leftTv.setText(titleLast + title);
                } else {
                    getPopularityRanking();
                    dl_ranking_parent.setVisibility(View.GONE);
                    ll_list_bg.setVisibility(View.VISIBLE);
                    leftTv.setText(titleLast + title);
                }
                img_menu.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.INVISIBLE);
                // The pending choice becomes the confirmed one, so later reopen and cancel actions
                // restore to it.
                oldTitle = title;
                oldTitleLast = titleLast;
                break;
            // Opening the menu swaps the menu icon for the confirm button; confirm and cancel swap
            // them back.
            case R.id.img_menu:
                showMenu();
                img_menu.setVisibility(View.GONE);
                rightBtn.setVisibility(View.VISIBLE);
                videoStop();
                break;
            case R.id.tv_ffr_login:
            case R.id.tv_rb_login:// 登录，注册
                Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent2);
                break;
            // Builds a new share sheet on each tap, sharing the user's own profile; the Sina login
            // controller is kept for `getSinaController`.
            case R.id.tv_ffr_up_ranking:
                mSweetSheetDialog = new SweetSheetDialog<>(getActivity(), rl_share_bg);
                mSinaLoginController =
                        UmengUtil.getInstance().loginInit(mActivity, UmengUtil.SHARE_TYPE.SINA).getController();
                mSweetSheetDialog.setSinaController(mSinaLoginController);
                mSweetSheetDialog.setShareEntity(UmengUtil.createShareEntityByUser(getContext()));
                mSweetSheetDialog.setForWordEnable(false);
                mSweetSheetDialog.show();
                break;
            // Shares the video entry held in `rankingEntity`, copying its fields into a VideoInfo,
            // and logs a "ProgramRank" analytics event.
            case R.id.tv_rb_up:
                mSweetSheetDialog = new SweetSheetDialog<>(getActivity(), rl_share_bg);
                mSinaLoginController =
                        UmengUtil.getInstance().loginInit(mActivity, UmengUtil.SHARE_TYPE.SINA).getController();
                mSweetSheetDialog.setSinaController(mSinaLoginController);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setId(rankingEntity.id);
                videoInfo.setUser(rankingEntity.user);
                videoInfo.setDescription(rankingEntity.description);
                videoInfo.setVideoPic(rankingEntity.videoPic);
                videoInfo.setPlayKey(rankingEntity.playKey);
                videoInfo.setCreatorId(rankingEntity.creatorId);
                mSweetSheetDialog.setVideoInfo(videoInfo);
                mSweetSheetDialog.setForWordEnable(false);
                mSweetSheetDialog.show();
                MobclickAgent.onEvent(mActivity, "ProgramRank");
                break;
            // Forces a full reload: `isRef` makes `refreshData` reset paging before both lists are
            // fetched again.
            case R.id.view_refresh:
            case R.id.tv_cardView_back:
                isRef = true;
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the controller from the latest share-sheet setup; null until a share button has been
     * tapped.
     */
    public UMSocialService getSinaController() {
        return mSinaLoginController;
    }

    @Override
    public void onItemClick(View view, int Position, PopularityEntity object) {
        // Opens the tapped user's home page, passing the entry id as "userId".
        Bundle bundle = new Bundle();
        bundle.putString("userId", object.id);
        openActivity(PersonalHomePageActivity.class, bundle);
    }

    /**
     * No-argument constructor, as required for a Fragment to be re-created by the framework.
     */
    public RatingsRankingFragment() {
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("排行页面");
        // Card videos are stopped whenever the page leaves the foreground.
        stopVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the RxBus subscription so append events stop reaching this fragment after its
        // views are gone.
        if (mAddDataSubscription != null) {
            mAddDataSubscription.unsubscribe();
        }
    }

    /**
     * 暂停视频
     */
    private void stopVideo() {
        // Walks only the direct children of the DragLayout and tells each CardView among them to
        // update its play status.
        if (dl_ranking_parent != null) {
            for (int i = 0; i < dl_ranking_parent.getChildCount(); i++) {
                View view = dl_ranking_parent.getChildAt(i);
                if (view instanceof CardView) {
                    ((CardView) view).setPlayStatus();
                }
            }
        }
    }

    /**
     * Public entry for stopping card videos from outside the fragment.
     */
    public void videoStop() {
        stopVideo();
    }

    public boolean closeShareDialog() {
        // False when no share sheet has been created yet; otherwise the sheet decides through
        // `isNeedDismiss`.
        return mSweetSheetDialog != null ? mSweetSheetDialog.isNeedDismiss() : false;
    }

    /**
     * Shows the menu with the current toolbar text as its title and resets the radio buttons to
     * the last confirmed choice, not to any unconfirmed one.
     */
    private void showMenu() {
        titleTv.setText(leftTv.getText().toString());
        setHeadDialog.show();
        //还原上次的选择
        if (oldTitle.equalsIgnoreCase("收视榜")) {
            btn_tv.setChecked(true);
            btn_humen.setChecked(false);
        } else {
            btn_tv.setChecked(false);
            btn_humen.setChecked(true);
        }
        // An `oldTitleLast` matching none of the three period strings leaves the period buttons as
        // they were.
        if (oldTitleLast.equalsIgnoreCase("24小时")) {
            btn_hours.setChecked(true);
            btn_week.setChecked(false);
            btn_month.setChecked(false);
        } else if (oldTitleLast.equalsIgnoreCase("周")) {
            btn_hours.setChecked(false);
            btn_week.setChecked(true);
            btn_month.setChecked(false);
        } else if (oldTitleLast.equalsIgnoreCase("月")) {
            btn_hours.setChecked(false);
            btn_week.setChecked(false);
            btn_month.setChecked(true);
        }
    }

    /**
     * Builds the menu dialog once and wires its radio buttons and their text labels to `onClick`,
     * so tapping a label acts like tapping its button.
     */
    public void initMenu() {
        setHeadDialog = new Dialog(mActivity, R.style.CenterCompatDialogTheme);
        // The dialog layout is inflated through DialogTop, and its views are looked up from the
        // returned root.
        View mDialogView = DialogTop.showBottomDialog(R.layout.top_menu_ratings, mActivity, setHeadDialog);
        titleTv = (TextView) mDialogView.findViewById(R.id.titleTv);
        ly_tv = (TextView) mDialogView.findViewById(R.id.tv_tv);
        dialog_img_rule = (ImageView) mDialogView.findViewById(R.id.dialog_img_rule);
        ly_humen = (TextView) mDialogView.findViewById(R.id.tv_humen);
        ly_hours = (TextView) mDialogView.findViewById(R.id.tv_hours);
        ly_month = (TextView) mDialogView.findViewById(R.id.tv_month);
        ly_week = (TextView) mDialogView.findViewById(R.id.tv_week);
        btn_tv = (RadioButton) mDialogView.findViewById(R.id.btn_tv);
        btn_humen = (RadioButton) mDialogView.findViewById(R.id.btn_humen);
        btn_hours = (RadioButton) mDialogView.findViewById(R.id.btn_hours);
        btn_week = (RadioButton) mDialogView.findViewById(R.id.btn_week);
        btn_month = (RadioButton) mDialogView.findViewById(R.id.btn_month);
        rightTv = (TextView) mDialogView.findViewById(R.id.rightTv);

        btn_tv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        btn_humen.setOnClickListener(this);
        dialog_img_rule.setOnClickListener(this);
        btn_week.setOnClickListener(this);
        btn_hours.setOnClickListener(this);
        btn_month.setOnClickListener(this);

        ly_tv.setOnClickListener(this);
        ly_humen.setOnClickListener(this);
        ly_hours.setOnClickListener(this);
        ly_month.setOnClickListener(this);
        ly_week.setOnClickListener(this);

        // Cancelling drops the pending choice: title, period and `type` go back to the confirmed
        // values, and the menu icon is shown again.
        setHeadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                title = oldTitle;
                titleLast = oldTitleLast;
                // Rebuilds `type` from the confirmed period text: "周" gives 1, "月" gives 2,
                // anything else gives 0.
                type = "周".equals(oldTitleLast) ? 1 : "月".equals(oldTitleLast) ? 2 : 0;
                closeMenu();
                img_menu.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Only dismisses the dialog; restoring or saving the selection is left to the callers.
     */
    private void closeMenu() {
        setHeadDialog.dismiss();
    }

}
