/*
 * Exchange page: it lists exchange options, shows the user's gold from account info, and runs an
 * exchange for the chosen option. onResume starts a pull-to-refresh, which reloads the list
 * through loadData(true), and it also refetches the account gold. Tapping an item records its cost
 * (pointCount) and id. onTransaction checks the adapter's count against that cost, then sends the
 * pay request with the recorded id. The request's callbacks open the success or failure page
 * through one shared Intent. The exchanging flag blocks a second request while one is pending, and
 * finish notifies other screens through the event bus.
 */
package com.fenmenix.myvideo.page.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.TransactionDetailsListEntity;
import com.fenmenix.myvideo.entity.UserAccountInforEntity;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.page.personal.adapter.TransactionDetailsAdapter;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class TransactionDetailsActivity extends BaseActivity implements View.OnClickListener,
		ItemClickListener<TransactionDetailsListEntity.ResultEntity>, TransactionDetailsAdapter.TransactionClickListener,
		LoadingDialog.DialogDismissListener, RefRecyclerNobarView.OnLoadMoreListener, RefRecyclerNobarView.OnRefreshListener {
	private RefRecyclerNobarView refreshView;
	private TransactionDetailsAdapter adapter;
	private Toolbar toolBar;
	private ErrorDataView errorView;
	private TextView headerText;
	private TextView incomeDetailsText;
	private ClipboardManager clipboardManager;
	/**
	 * Id of the last tapped item whose id was non-empty; an item with an empty id keeps the
	 * previous value. onTransaction sends it to getTransactionPay.
	 */
	private String id;
	/**
	 * Cost of the last tapped item. It is -1 until a tap, so the not-enough check in onTransaction
	 * cannot trip for a non-negative count before any selection.
	 */
	private long pointCount = -1;
	/**
	 * True while a pay request is pending. onSaveResult and onFailure reset it, so repeated taps
	 * send at most one request at a time.
	 */
	public boolean exchanging;
	//弹框
	private LoadingDialog loadingDialog;
	private String pendingValue;

	@Override
	public int getLayoutId() {
		return R.layout.activity_transcation_details;
	}

	@Override
	public void init() {
		toolBar = (Toolbar) findViewById(R.id.toolBar);
		refreshView = (RefRecyclerNobarView) findViewById(R.id.rf_income_details);
		incomeDetailsText = (TextView) findViewById(R.id.tv_income_details);
		setSupportActionBar(toolBar);
		toolBar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
		toolBar.setNavigationOnClickListener(TransactionDetailsClickListener.of(this));

		errorView = new ErrorDataView(this, refreshView);
		errorView.setOnErrorDataListener(TransactionDetailsRetryAction.of(this));
		incomeDetailsText.setOnClickListener(this);

		// Registers this activity for both pull-to-refresh and load-more; onRefresh reloads the
		// list, and onLoadMore does nothing.
		refreshView.setOnLoadMoreLstener(this);
		refreshView.setOnRefreshListener(this);
		adapter = new TransactionDetailsAdapter(this, this);
		adapter.setOnTransactionClickListener(this);
		refreshView.setAdapter(adapter);
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

	}

	final void onNavigationClick(View v) {
		finish();
	}

	final void onErrorRetry() {
		loadData(true);
	}

	final void refreshData() {
		refreshView.startRefreshing(TransactionDetailsLoadMoreListener.of(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_income_details:
				AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "me_returns_detailed");
				Intent intent = new Intent(this, GiftDetailActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * loadData always requests page "1", so there is no further page for load-more to fetch.
	 */
	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	/**
	 * With reload the adapter is emptied first, so the response replaces the rows instead of being
	 * appended after them. bindToLifecycle drops the subscription with the activity's lifecycle.
	 */
	public void loadData(boolean reload) {
		if (reload) {
			adapter.clear();
		}
		ApiClient.getTransactionDetails("1")
				.compose(bindToLifecycle())
				.subscribe(TransactionDetailsResultAction.of(this), TransactionDetailsErrorAction.of(this));
	}

	/**
	 * A null or empty result adds nothing. The refresh spinner and load-more state are reset in
	 * either case, so the list never stays stuck in loading.
	 */
	final void onDataLoaded(BaseResult baseResult) {
		if (baseResult.result != null) {
			if (((List) baseResult.result).size() > 0) {
				adapter.addAllLast((List) baseResult.result);
			}
		}
		refreshView.stopRefreshDelayed();

		refreshView.resetLoadMoreState();
	}

	/**
	 * Only ApiException code "5000" shows the server's message. If the list is empty, the no-data
	 * and error views appear; if rows are already shown, they stay and no-data is hidden.
	 */
	final void onLoadFailed(Throwable throwable) {
		if (throwable instanceof ApiException) {
			ApiException apiException = (ApiException) throwable;
			if (apiException.getCode().equals("5000")) {
				CommonUtils.showToast(apiException.getMessage());
			}
		}

		if (adapter.getList().size() == 0) {
			refreshView.setVisableNoData(View.VISIBLE);
			// The error view is offset 250 dp, converted to pixels for this device.
			errorView.showError(CommonUtils.dp2pxSigned(context, 250.0F), 0,
					getString(R.string.payment_data_get_fail));
		} else {
			refreshView.setVisableNoData(View.GONE);
		}


		refreshView.stopRefreshDelayed();
		refreshView.resetLoadMoreState();
	}

	@Override
	public void onItemClick(View view, int position, TransactionDetailsListEntity.ResultEntity data) {
		if (null != data) {
			// e.g. pointCount "300" gives 300; a value isNumeric rejects, such as "abc", gives 0.
			pointCount = CommonUtils.isNumeric(data.pointCount) ? Long.parseLong(data.pointCount) : 0;
			if (!TextUtils.isEmpty(data.id)) {
				id = data.id;
			}
		}
		switch (view.getId()) {
			case R.id.recharge_copy:
				ClipData clipData = ClipData.newPlainText(null, "LIVE官方助手");
				clipboardManager.setPrimaryClip(clipData);
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void onTransaction(final TransactionDetailsListEntity.ResultEntity entity) {
		AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "peas_exchange");
		if (adapter.getCount() == 0) {
			showToastRes(R.string.convert_havent_gold_coin);
		} else if(adapter.getCount() < pointCount){
			showToastRes(R.string.convert_havent_enough_gold_coin);
		}else {
			if(!exchanging){
				exchanging = true;
				loadingDialog = LoadingDialog.create(this, getString(R.string.payment_onloading_pay_data), false, false);
				loadingDialog.show();
				// A task is posted 2 s later whatever the request's outcome, through a plain
				// Handler that is never cleared.
				new Handler().postDelayed(TransactionDetailsRunnable.of(this), 2000);
				// One Intent is shared by both callbacks; each sets its target class, and only
				// success adds extras.
				final Intent intent = new Intent();
				ApiClient.getTransactionPay(id).compose(bindToLifecycle())
						.subscribe(TransactionDetailsSaveAction.of(this, entity, intent), TransactionDetailsFailureAction.of(this, intent));
			}
		}
	}

	/**
	 * Passes the item's point and diamond counts as the "coins" and "beans" extras that
	 * TransactionSuccessActivity reads, then allows another exchange.
	 */
	void onSaveResult(TransactionDetailsListEntity.ResultEntity entity, Intent intent, BaseResult baseResult) {
		String spendCoins = entity.pointCount;
		String getBeans = entity.diamondCount;
		intent.putExtra("coins", spendCoins);
		intent.putExtra("beans", getBeans);
		intent.setClass(getContext(), TransactionSuccessActivity.class);
		startActivity(intent);
		exchanging = false;
	}

	/**
	 * Clears exchanging first so that the user can try again. Codes "614" and "4800" only show the
	 * message and stay on this page. Any other ApiException, or any other throwable, opens the
	 * failure page; an empty message falls back to the generic string.
	 */
	void onFailure(Intent intent, Throwable throwable) {
		exchanging = false;
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if(null != throwable && throwable instanceof ApiException) {
			ApiException apiException = (ApiException) throwable;
			if ("614".equals(apiException.getCode())) {
				showToast(apiException.getMessage());
			} else if ("4800".equals(apiException.getCode())) {
				showToast(throwable.getMessage());
			} else {
				if (!TextUtils.isEmpty(throwable.getMessage())) {
					showToast(throwable.getMessage());
				} else {
					showToastRes(R.string.payment_data_get_fail);
				}
				intent.setClass(getContext(), TransactionFailureActivity.class);
				startActivity(intent);
			}
		} else {
			showToastRes(R.string.payment_data_get_fail);
			intent.setClass(getContext(), TransactionFailureActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Results are observed on the main thread because onAccountLoaded updates the adapter. Errors
	 * go to a static action, so the count is simply left as it was.
	 */
	private void loadAccountGold() {
		ApiClient2.getUserAccountInfo()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(TransactionDetailsCompleteAction.of(this), TransactionDetailsStaticErrorAction.instance());
	}

	/**
	 * Assumes the payload is UserAccountInforEntity; gb is turned into text with String.valueOf
	 * before setCount.
	 */
	final void onAccountLoaded(BaseResult data) {
		adapter.setCount(String.valueOf(((UserAccountInforEntity) data.getResult()).gb));
	}

	/**
	 * Deliberately empty sink for account-info errors.
	 */
	static void ignoreError(Throwable e) {
	}

	@Override
	public void onDismiss() {
		loadingDialog.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onPageStart("me_my_gold");
		MobclickAgent.onPageStart("兑换页面");
		// Runs on every resume, so returning from the success or failure page reloads the list and
		// gold and clears the old selection.
		refreshView.startRefreshing(TransactionDetailsRefreshListener.of(this));
		adapter.clearSelection();
		loadAccountGold();
	}

	final void reload() {
		loadData(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("兑换页面");
		AnalyticsHelper.onPageEnd("me_my_gold");
	}

	@Override
	public void finish() {
		super.finish();
		// Posted after super.finish so that the previous screen refreshes its money display.
		com.fenmenix.myvideo.util.EventBusHolder.getEventBus().post("ref_mine_momey_observable", true);
	}
}
