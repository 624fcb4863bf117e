package com.fenmenix.myvideo.livenew.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.basepage.BaseActivity;
import com.fenmenix.myvideo.livenew.my.adapter.AttentionAdapter;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.RefRecyclerViewAtten;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 关注
 */
public class AttentionActivity extends BaseActivity implements ItemClickListener,
		RefRecyclerViewAtten.RefreshListener {
	/**
	 * Each successful result clears the adapter before adding, so the list only ever shows the
	 * last page fetched.
	 */
	public static final int PAGE_SIZE = 500;// 默认的分页大小

	public static final String KEY_ATT_ISSELF = "key_att_isself";

	public String uid = null;
	/**
	 * Reset to 1 by onRefresh and advanced only after a non-empty result.
	 */
	public int page = 1;
	/**
	 * Passed as the adapter's list type, and only when the list belongs to another user.
	 */
	private int listOffset = 1;

	private RefRecyclerViewAtten refreshView;
	private AttentionAdapter adapter;

	private View.OnClickListener clickListener;
	private ErrorDataView errorView;
	private boolean isSelf = false;//是否是当前登录用户的关注列表

	// 列表是否带头部，带头部时条目位置偏移1
	private boolean hasHeader = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// errorView is created before init() because init() sets its error type when offline.
		super.onCreate(savedInstanceState);
		refreshView = new RefRecyclerViewAtten(this);
		setContentView(refreshView);
		errorView = new ErrorDataView(this);
		init();
		setErrorListener();
	}

	final void refreshData() {
		refreshView.startRefreshing(this::reloadData);
	}

	public void setErrorListener() {
		errorView.setOnErrorDataListener(this::refreshData);
	}

	public void init() {
		// 获取跳转时传进来的uid
		uid = getIntent().getStringExtra("userId");
		// hasHeader comes from the KEY_ATT_ISSELF extra and defaults to true when absent. It sets
		// both the row offset and which empty-state text is shown.
		hasHeader = getIntent().getBooleanExtra(KEY_ATT_ISSELF,true);
		// No uid, or a uid equal to the logged-in user's id ignoring case, marks the list as the
		// user's own. The title is the same in all three branches.
		if (TextUtils.isEmpty(uid)) {
			// 如果跳进来的时候不带uid，表示是用户自己的关注列表
			isSelf = true;
			refreshView.setTitle(getString(R.string.myattention_attention));
		} else if (uid.equalsIgnoreCase(SettingPreference.getUserInfo(this).getId())) {
			// 如果跳进来的时候带的uid等于当前用户的uid，是当前用户的关注列表
			isSelf = true;
			refreshView.setTitle(getString(R.string.myattention_attention));
		} else {
			// 如果跳进来的时候带的uid不等于当前用户的uid，是别的用户的关注列表
			isSelf = false;
			refreshView.setTitle(getString(R.string.myattention_attention));
		}

		setSupportActionBar(refreshView.getToolbar());
		refreshView.setOnNavigationClickListener(v -> finish());
		refreshView.initNavigation();
		refreshView.setOnRefreshListener(this);
		adapter = new AttentionAdapter(getApplicationContext(), this);
		adapter.setHasHeader(hasHeader);
		refreshView.setAdapter(adapter);
		// Starts the first load, with page reset to 1.
		refreshView.startRefreshing(this::onRefresh);

		boolean isConnected = CommonUtils.checkNetWork(this);
		if (isConnected) {
			refreshView.setVisableNoData(View.GONE);
		} else {
			errorView.setErrorType(16);
			refreshView.setVisableNoData(View.VISIBLE);
		}
		// 初始化页面点击事件
		refreshView.setListener(this::onErrorRetry);
	}

	final void reloadData() {
		loadAttentionList();
	}

	final void onErrorRetry(View v) {
		refreshView.startRefreshing(this::onRefresh);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadAttentionList();
	}

	/**
	 * For the user's own list, the uid is re-read from stored settings on every load and replaces
	 * whatever came in the intent.
	 */
	public void loadAttentionList() {
		if (!isSelf) {
			adapter.setListType(listOffset);
		} else {
			uid = SettingPreference.getUserId(this);
		}
		ApiClient2.getAttentionByUserId(uid, page, PAGE_SIZE)
				.observeOn(AndroidSchedulers.mainThread())
				.compose(bindToLifecycle())
				.subscribe(this::onAttentionListResult, this::onAttentionListError);
	}

	/**
	 * An empty result shows the empty-state text chosen by hasHeader. A result that is not ok
	 * shows the no-data area and the server message.
	 */
	final void onAttentionListResult(BaseResult<AttentionListEntity> attentionListEntity) {
		if (attentionListEntity.isOk()) {
			adapter.clear();
			adapter.addAllLast(attentionListEntity.result.attentionList);
			if (attentionListEntity.result.attentionList.size() > 0) {
				refreshView.setVisableNoData(View.GONE);
				page = page + 1;
			} else {
				refreshView.setNoDataContent(180,
						0, hasHeader ? getString(R.string.empty_no_attention)
								: getString(R.string.empty_no_attention_other));
				refreshView.setVisableNoData(View.VISIBLE);
			}
		} else {
			refreshView.setVisableNoData(View.VISIBLE);
			errorView.setErrorType(32);
			showToast(attentionListEntity.msg);

		}
		refreshView.stopRefreshingDelayed();
	}

	final void onAttentionListError(Throwable e) {
		// A failed request only blanks the screen when nothing is loaded yet. Otherwise the
		// existing rows stay and a toast shows the message.
		if (adapter.getList().size() == 0) {
			refreshView.setVisableNoData(View.VISIBLE);
			errorView.setErrorType(16);
		} else {
			refreshView.setVisableNoData(View.GONE);
			showToast(e.getMessage());
		}
		refreshView.stopRefreshingDelayed();
	}

	/**
	 * 切换关注状态
	 */
	private void toggleAttention(final AttentionListEntity.AttentionEntity attention, final int position) {
		// The current attention value is sent, and the attentionStatus in the reply decides the
		// new local value.
		Map<String, String> queryMap = new HashMap<>();
		queryMap.put("attentionId", String.valueOf(attention.getId()));
		queryMap.put("dataFrom", "");
		queryMap.put("isAttention", String.valueOf(attention.getAttention()));

		ApiClient2.payAttention(queryMap)
				.compose(bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {
						// Posts refresh events on these keys because the follow state shown
						// elsewhere may have changed.
						EventBus.getInstance().post("ref_mine_observable", true);
						EventBus.getInstance().post("ref_star_observable", true);
						EventBus.getInstance().post("ref_friendcircleselflist", true);
					}
				})
				.subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
					@Override
					public void call(BaseResult<PayAttentionEntity> tBaseResult) {

						if (tBaseResult.isOk()) {
							if (null != tBaseResult.getResult()) {
								PayAttentionEntity payAttentionEntity = tBaseResult.getResult();
								// An unknown status leaves the entity as it is, but the row is
								// still redrawn.
								switch (payAttentionEntity.getAttentionStatus()) {
								case 0://取消关注
									showToastRes(R.string.delete_attention_success);
									attention.setAttention(0);
									break;
								case 1://关注
									showToastRes(R.string.myattention_attentionsucces);
									attention.setAttention(1);

									break;
								case 2:
									showToastRes(R.string.myattention_attentionsucces);
									attention.setAttention(2);
									break;

								default:
									break;
								}
								// position is a data index. The adapter row is one higher when
								// there is a header, e.g. item 2 is row 3.
								adapter.getList().set(position, attention);
								adapter.notifyItemChanged(hasHeader ? position
										+ 1 : position);
							} else {
								showToast(tBaseResult.getMsg());
							}
						} else {
							showToast(tBaseResult.getMsg());
						}

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showToast(throwable.getLocalizedMessage());
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onPageStart("me_attention");
		MobclickAgent.onPageStart("我关注的主角页面");
		MobclickAgent.onResume(this);
		// onResume runs on every return to this page, so a logout made elsewhere closes it here.
		if(!SettingPreference.isLogin(this)){
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd("me_attention");
		MobclickAgent.onPageEnd("我关注的主角页面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Every close posts ref_mine_observable, including closes through the toolbar navigation.
		EventBus.getInstance().post("ref_mine_observable", true);
	}

	@Override
	public void onItemClick(int position, View v) {
		// Clicks that arrive without a view are ignored.
		if (null == v) {
			return;
		}
		switch (v.getId()) {
		case R.id.rl_container:
			Intent intent = new Intent(this, SearchAttentionAndFansActivity.class);
			intent.putExtra("key_type", 1);
			startActivity(intent);
			break;
		case R.id.af_right_iv:
			MobclickAgent.onEvent(this, "MainPageActivity_subscribeBtn");
			// Adapter positions count the header, so one is subtracted to get the data index.
			// Without a header the two match.
			toggleAttention(adapter.getItem(hasHeader ? position - 1 : position), hasHeader ? position - 1
					: position);
			break;
		case R.id.af_photo_iv:
			MobclickAgent.onEvent(this, "MyAttentionActivity_photoIv");
			Intent overIntent = new Intent();
			overIntent.putExtra("userId",
					String.valueOf(adapter.getItem(hasHeader ? position - 1 : position).getId()));
			overIntent.putExtra("isBackHome", false);
			overIntent.putExtra("isNeedToPP", true);
			overIntent.putExtra("type", "live");
			overIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The intent is not started here; it is posted on EventBus under
			// getinfo_fromnet_observable.
			EventBus.getInstance().post("getinfo_fromnet_observable", overIntent);
			break;
		default:
			break;
		}
	}
}
