/*
 * Lets the user report a live stream by choosing one of five fixed reasons and pressing send.
 * complaintsId and liveId come from the intent, and onItemClick turns the chosen list position
 * into cType. onClick checks network, ids and selection before sendComplain posts the report and
 * closes the screen on success.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.AboutQuestionAdapter;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.LiveComplaintsEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播投诉举报
 * 
 */
public class LiveComplaintsActivity extends BaseActivity implements OnRecycleItemClickListener {

	/**
	 * listview_report and mSend are filled from the layout by xUtils view injection and are first
	 * used in init.
	 */
	@ViewInject(R.id.listview_complain)
	private ListView listview_report;

	@ViewInject(R.id.button_complain_send)
	private Button mSend;

	private String complaintsId;

	private String liveId;

	private AboutQuestionAdapter adapter;

	private LiveComplaintsEntity liveComplaintsEntity;

	private String cType;

	@Override
	public int layoutID() {
		return R.layout.activity_live_complain;
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		complaintsId = intent.getStringExtra("complaintsId");
		liveId = intent.getStringExtra("liveId");
		adapter = new AboutQuestionAdapter(mActivity, this);
		mSend.setOnClickListener(this);
		// List order fixes the reason codes: the item at position p is later sent as p + 1.
		adapter.setData(setData());
		listview_report.setAdapter(adapter);
	}

	public List<String> setData() {
		List<String> list = new ArrayList<String>();
		list.add(getResources().getString(R.string.report_1));
		list.add(getResources().getString(R.string.report_2));
		list.add(getResources().getString(R.string.report_3));
		list.add(getResources().getString(R.string.report_4));
		list.add(getResources().getString(R.string.report_5));
		return list;
	}

	public void sendComplain() {
		ApiClient.getLiveComplaints(this, complaintsId, liveId, cType)
				.subscribe(mLiveCompliantsEntity -> {
					if (mLiveCompliantsEntity != null) {
						liveComplaintsEntity = mLiveCompliantsEntity;
						if (liveComplaintsEntity.isOk()) {
							finish();
							showToast("举报成功");
						} else {
							showToast("举报失败");
						}
					}
				}, throwable -> {
					// Request errors show the throwable's message through the application context.
					Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_complain_send:
				if (Utils.checkNetWork(mActivity)) {
					// Checks run in order (network, ids, then reason), and only the first failing
					// one is reported.
					if (complaintsId != null && liveId != null) {
						if (cType != null) {
							sendComplain();
						} else {
							showToast("请选举报理由");
						}
					} else {
						showToast("complaintsId或liveid为空");
					}
				} else {
					showToast("没有网络,检查网络连接");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("直播投诉举报");
		com.umeng.analytics.MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("直播投诉举报");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(View view, int position, Object object) {
		// Evaluated left to right, so the addition happens before string concatenation: position 0
		// becomes "1" and position 4 becomes "5".
		cType = position + 1 + "";
	}
}
