/*
 * Shows the users who praised one video, whose id comes from the "videoId" intent extra, in a
 * refreshable list built in code, and lets the viewer follow them from each row. The first load
 * and each refresh or login change call requestPraises. It fetches the whole list on a background
 * thread, and onPraisesLoaded or onPraisesError then update praisesList and the adapter on the
 * main thread. Each of those posts a message to mHandler, which stops the refresh state and shows
 * the empty or network-error view. praisesList mirrors the adapter's rows so follow results can be
 * written back into it and the adapter rebuilt. The preference listener is registered in
 * bindListeners and removed in onDestroy.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.entity.PraisesUserList;
import com.fenmenix.myvideo.page.personal.adapter.LikeListAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.api.ActivityHelper;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api2.UserService;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.functions.Action1;
import rx.functions.Action0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 喜欢的人列表页面
 */

public class LikeListActivity extends BaseActivity implements LikeListAdapter
        .AttentionClickListener, RefRecyclerView
        .OnLoadMoreListener, RefRecyclerView.OnNavigationClickListener, RefRecyclerView.OnRefreshListener {

    /**
     * Created in initContentView; it is the whole content view and also supplies the toolbar, so
     * it must exist before init and bindListeners run.
     */
    private RefRecyclerView recyclerView;

    private LikeListAdapter adapter;
    private Drawable disableIcon, enableIcon, mutualIcon;

    private SharedPreferences mSharedPreferences;
    private String videoId;
    /**
     * Holds the same entries as the adapter. requestAttention updates it by id, and the error
     * branch of mHandler checks its size to decide between a full-screen error and a toast.
     */
    private List<PraisesUserList.PraisesListEntity> praisesList;
    /**
     * When true, a successful load replaces the rows instead of appending them, and an empty
     * result shows the no-data view; it starts true so the first load replaces.
     */
    private boolean isRefreshing = true;
    private String praiseId = "0";

    @Override
    public int getLayoutId() {
        // Returns 0 because the content view is built in code in initContentView rather than inflated
        // from a layout.
        return 0;
    }

    @Override
    public void initContentView() {
        // super runs first so the base setup is done before the custom view replaces the content.
        super.initContentView();
        recyclerView = new RefRecyclerView(this);
        setContentView(recyclerView);
        setSupportActionBar(recyclerView.getToolbar());
        recyclerView.showBackNavigation();
    }

    @Override
    public void init() {
        disableIcon = getResources().getDrawable(R.mipmap.attention_disable);
        enableIcon = getResources().getDrawable(R.mipmap.attention_enable);
        mutualIcon = getResources().getDrawable(R.mipmap.attention_mutual);
        // A Drawable paints only inside its bounds, which start empty, so each icon is given its
        // own minimum size.
        disableIcon.setBounds(0, 0, disableIcon.getMinimumWidth(), disableIcon.getMinimumHeight());
        enableIcon.setBounds(0, 0, enableIcon.getMinimumWidth(), enableIcon.getMinimumHeight());
        mutualIcon.setBounds(0, 0, mutualIcon.getMinimumWidth(), mutualIcon.getMinimumHeight());
        recyclerView.setTitle(getString(R.string.praise_list_page_title));
        recyclerView.setAddFriendVisity(View.VISIBLE);

        // Each request parses this with Long.valueOf, so the extra must be a decimal number or
        // loading throws NumberFormatException.
        videoId = getIntent().getStringExtra("videoId");
        adapter = new LikeListAdapter(this);
        // The same "user_setting" file is watched by preferenceListener for login changes.
        mSharedPreferences = getSharedPreferences("user_setting", Context.MODE_PRIVATE);
        praisesList = new ArrayList<>();
    }

    @Override
    public void bindListeners() {
        // Paired with the unregister in onDestroy.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        adapter.setOnLikeListListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreLstener(this);
        recyclerView.setOnNavigationClickListener(this);
        // Passes loadData as the action for the initial refresh; the adapter is attached right
        // after.
        recyclerView.startRefreshing(this::loadData);
        recyclerView.setAdapter(adapter);
    }

    final void loadData() {
        // Type 1 with a page size of 1000 fetches everything in one page, the same arguments used
        // by onRefresh and onPreferenceChanged.
        requestPraises(Long.valueOf(videoId), 1, 1000);
    }

    /**
     * 请求点赞人的列表
     *
     * @param dataId   dataId
     * @param type     type
     * @param pageSize pageSize
     */
    private void requestPraises(long dataId, int type, int pageSize) {
        // bindToLifecycle ties the subscription to the activity's lifecycle. Results are observed
        // on the main thread because both callbacks touch the adapter and views.
        RetrofitClientFactory.getDefaultClient()
                .create(UserService.class)
                .getPraiseUserList(dataId, type, pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPraisesLoaded, this::onPraisesError);
    }

    /**
     * Handle network request successed.
     *
     * @param baseResult {@link BaseResult}
     */
    final void onPraisesLoaded(BaseResult baseResult) {
        // A result that is not OK leaves the rows unchanged but still posts msgLoadDone so the
        // refresh indicator stops.
        if (baseResult.isOk()) {
            if (isRefreshing) {
                // Both are cleared together so the adapter and praisesList stay in step.
                adapter.clear();
                praisesList.clear();
            }
            // Assumes the payload is a PraisesUserList; the same entries go to praisesList and the
            // adapter.
            praisesList.addAll(((PraisesUserList) baseResult.getResult()).getPraisesList());
            adapter.addAllLast(((PraisesUserList) baseResult.getResult()).getPraisesList());
        }
        CommonUtils.sendHandlerMessage(mHandler, msgLoadDone);
    }

    /**
     * Handle network request failed.
     *
     * @param throwable {@link Throwable}
     */
    final void onPraisesError(Throwable throwable) {
        // The list is left as it was; mHandler decides how to show the error.
        CommonUtils.sendHandlerMessage(mHandler, msgNetError);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttention(String attentionId, String isAttention, LinearLayout
            attentionLayout, ImageView attentionIcon, TextView attentionText) {
        // Logged-out users go to login instead; a successful login then triggers a reload through
        // onPreferenceChanged.
        if (SettingPreference.isLoggedIn(this)) {
            requestAttention(attentionId, isAttention, attentionLayout, attentionIcon, attentionText);

        } else {
            ActivityHelper.startLoginActivity(this);
        }
    }

    private void requestAttention(String attentionId, String isAttention, final LinearLayout attentionLayout,
                                  final ImageView
                                          attentionImg, final TextView attentionText) {
        // isAttention is forwarded exactly as the adapter reported it, and dataFrom is sent empty.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("attentionId", attentionId);
        parameters.put("dataFrom", "");
        parameters.put("isAttention", isAttention);
        ApiClient2.payAttention(parameters)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        EventBusHolder.getInstance().post("ref_mine_observable", true);
                        EventBusHolder.getInstance().post("ref_star_observable", true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((BaseResult<PayAttentionEntity>) o);
                    }

                    // Restyles the tapped row from the returned status: 0 restores the follow
                    // look, 1 shows the grey followed look, and 2 shows the mutual icon in green;
                    // 1 and 2 also toast success. The status is then stored in the matching entry
                    // and the adapter is rebuilt.
                    public void handleResult(BaseResult<PayAttentionEntity> result) {
                        if (result.isOk() && result.getResult() != null) {
                            // Any status other than 0, 1 or 2 leaves the views as they were and
                            // stores 0; for example, a status of 5 leaves the row unchanged but
                            // records 0.
                            String attentionStatus = "0";
                            switch (result.getResult().getAttentionStatus()) {
                                case 0:
                                    attentionLayout.setBackgroundResource(R.drawable.shape_stroke1_r100_transparent);
                                    attentionText.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    attentionImg.setImageResource(R.mipmap.icon_fans_follow);
                                    attentionImg.setVisibility(View.VISIBLE);
                                    attentionText.setText(R.string.myattention_attention);
                                    attentionStatus = "0";

                                    break;
                                case 1:
                                    Toast.makeText(mContext, R.string
                                            .myattention_attentionsucces, Toast
                                            .LENGTH_SHORT).show();
                                    attentionLayout.setBackgroundResource(R.drawable.shape_stroke_cccccc);
                                    attentionImg.setVisibility(View.GONE);
                                    attentionText.setTextColor(getResources().getColor(R.color.cccccc));
                                    attentionText.setText(R.string.myattention_addattention);
                                    attentionStatus = "1";

                                    break;
                                case 2:
                                    Toast.makeText(mContext, R.string
                                            .myattention_attentionsucces, Toast
                                            .LENGTH_SHORT).show();
                                    attentionLayout.setBackgroundResource(R.drawable.shape_stroke_b1d35e);
                                    attentionImg.setImageResource(R.mipmap.icon_fans_each_other_2);
                                    attentionText.setTextColor(getResources().getColor(R.color.color_B1D35E));
                                    attentionImg.setVisibility(View.VISIBLE);
                                    attentionText.setText(R.string.myattention_attention);
                                    attentionStatus = "2";
                                    break;
                            }
                            // Linear search by id that stops at the first match. For example,
                            // attentionId "42" with status 2 sets the entry whose id is 42 to
                            // isAttention 2. If no id matches, nothing changes.
                            for (int i = 0; i < praisesList.size(); i++) {
                                PraisesUserList.PraisesListEntity entity = praisesList.get(i);
                                long id = entity.getId();
                                if (id == Long.valueOf(attentionId)) {
                                    entity.setIsAttention(Integer.valueOf(attentionStatus));
                                    break;
                                }
                            }
                            // Rebuilding from praisesList keeps rows that are bound later
                            // consistent with the new status.
                            adapter.clear();
                            adapter.addAllLast(praisesList);
                        } else {
                            // Also reached when the result is OK but carries no payload, in which
                            // case the server's message is shown.
                            showToast(result.getMsg());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) {
                        showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Same full reload as the first load, replacing the current rows.
        isRefreshing = true;
        praiseId = "0";
        requestPraises(Long.valueOf(videoId), 1, 1000);
    }


    @Override
    public void onLoadMore() {

    }


    /**
     * Message codes read by mHandler's switch on msg.what.
     */
    private final int msgNetError = 0x00000100;
    private final int msgLoadDone = 0x00000200;

    /**
     * Created during construction on the main thread, so the no-argument Handler uses the main
     * looper. Both outcomes first hide the no-data view and end the refresh and load-more states.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            recyclerView.setVisableNoData(View.GONE);
            recyclerView.stopRefreshDelayed();
            recyclerView.resetLoadMoreState();
            switch (msg.what) {
                case msgLoadDone:
                    // An empty result after a refresh shows the no-data text with no icon
                    // (resource 0).
                    if (praisesList.size() == 0 && isRefreshing) {
                        recyclerView.setVisableNoData(View.VISIBLE);
                        recyclerView.setNoDataInfo(180, 0, getString(R.string.praise_no_data));
                    }
                    break;
                case msgNetError:
                    // With no rows, the full-screen retry view appears with the no-network icon;
                    // if rows are already shown they stay and only a toast appears.
                    if (praisesList.size() == 0) {
                        recyclerView.setVisableNoData(View.VISIBLE);
                        recyclerView.setNoDataInfo(180, R.mipmap.no_network, getString(R.string
                                .praise_net_error_retry));
                    } else {
                        showToastRes(R.string.praise_net_error_retry);
                    }
                    break;
            }
        }
    };

    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly; a lambda
     * passed inline could be garbage-collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            this::onPreferenceChanged;

    /**
     * Reloads only when the login flag or user info changes and the user is logged in afterwards,
     * so logging out does not refetch.
     */
    void onPreferenceChanged(SharedPreferences prefs, String key) {
        //登录成功,重新加载
        if (TextUtils.equals(key, "user_setting_login_flag") || TextUtils.equals(key,
                "user_setting_userinfo")) {
            if (SettingPreference.isLoggedIn(this)) {
                isRefreshing = true;
                praiseId = "0";
                requestPraises(Long.valueOf(videoId), 1, 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name, paired across onResume and onPause.
        MobclickAgent.onPageStart("赞的列表页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赞的列表页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no preference change reaches an activity that is being
        // destroyed.
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }

    @Override
    public void onNavigationClick() {
        finish();
    }
}
