/*
 * Lets the user pick one reason for reporting a video and send it with the video id passed in the
 * "videoid" extra. Each reason row's second child acts as a check mark. onClick keeps at most one
 * mark visible and tracks the marked row in selectedLayout; tapping the marked row again clears
 * the choice. The top bar's send and cancel actions are handled by listeners that receive this
 * activity, and submitReport sends the chosen keyword through MyVideoRequestManager.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.widget.TopBar;

public class ReportVideoActivity extends BaseActivity implements View.OnClickListener{
	TopBar topBar;
	RelativeLayout sexyLayout;
	RelativeLayout swindleLayout;
	RelativeLayout harassLayout;
	RelativeLayout tortLayout;
	RelativeLayout otherLayout;
	/**
	 * The row whose check mark is visible, or null when no reason is chosen.
	 */
	RelativeLayout selectedLayout;
	ScrollView scrollView;
	RelativeLayout reportOkLayout;
	/**
	 * Intent extra key that callers use to pass the reported video's id.
	 */
	public static final String videoIdKey = "videoid";
	int selectedIndex;
	private static final int initialIndex = 0;
	private static final int secondIndex = 1;

	private String videoId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_report);
		// videoId is read before any click can happen, so submitReport always sends whatever the
		// extra held, possibly null.
		videoId = this.getIntent().getStringExtra(videoIdKey);
		initViews();
	}
	
	private void initViews(){
		selectedIndex = initialIndex;
		topBar = (TopBar) findViewById(R.id.topbar);
		topBar.setCenterTextContent(R.string.report_title);
		topBar.setLeftTextContent(R.string.report_cancel);
		topBar.setRightTextContent(R.string.report_send);
		// Send and cancel are handled by separate listener objects that hold this activity and can
		// call submitReport.
		topBar.setRightTextOnClickListener(new SendReportClickListener(this));
		topBar.setLeftTextOnClickListener(new CancelReportClickListener(this));
		sexyLayout = (RelativeLayout) findViewById(R.id.reason_sexy);
		sexyLayout.setOnClickListener(this);
		swindleLayout = (RelativeLayout) findViewById(R.id.reason_swindle);
		swindleLayout.setOnClickListener(this);
		harassLayout = (RelativeLayout) findViewById(R.id.reason_harass);
		harassLayout.setOnClickListener(this);
		tortLayout = (RelativeLayout) findViewById(R.id.reason_tort);
		tortLayout.setOnClickListener(this);
		otherLayout = (RelativeLayout) findViewById(R.id.reason_other);
		otherLayout.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		reportOkLayout = (RelativeLayout) findViewById(R.id.layout_report_ok);
	}

	/**
	 * Sends the report for the stored video id with the given keyword; ReportRequestCallback
	 * receives this activity to handle the response.
	 */
	final void submitReport(String keyword){
		MyVideoRequestManager.requestToReport(this, videoId, keyword, new ReportRequestCallback(this));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reason_sexy:
			// Each reason row must have at least two children, because the check mark is always
			// read from index 1. The previously marked row is cleared first so that only one
			// reason shows as chosen.
			if (selectedLayout != null && selectedLayout != sexyLayout) {
				selectedLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			// The current mark state decides the toggle: a hidden mark is shown and the row
			// becomes the selection, and a visible one is hidden and the selection is cleared.
			if (sexyLayout.getChildAt(1).getVisibility() == View.INVISIBLE) {
				sexyLayout.getChildAt(1).setVisibility(View.VISIBLE);
				selectedLayout = sexyLayout;
			} else {
				sexyLayout.getChildAt(1).setVisibility(View.INVISIBLE);
				selectedLayout = null;
			}
			break;
		case R.id.reason_swindle:
			if (selectedLayout != null && selectedLayout != swindleLayout) {
				selectedLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			if (swindleLayout.getChildAt(1).getVisibility() == View.INVISIBLE) {
				swindleLayout.getChildAt(1).setVisibility(View.VISIBLE);
				selectedLayout = swindleLayout;
			} else {
				swindleLayout.getChildAt(1).setVisibility(View.INVISIBLE);
				selectedLayout = null;
			}
			break;
		case R.id.reason_harass:
			if (selectedLayout != null && selectedLayout != harassLayout) {
				selectedLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			if (harassLayout.getChildAt(1).getVisibility() == View.INVISIBLE) {
				harassLayout.getChildAt(1).setVisibility(View.VISIBLE);
				selectedLayout = harassLayout;
			} else {
				harassLayout.getChildAt(1).setVisibility(View.INVISIBLE);
				selectedLayout = null;
			}
			break;
		case R.id.reason_tort:
			if (selectedLayout != null && selectedLayout != tortLayout) {
				selectedLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			if (tortLayout.getChildAt(1).getVisibility() == View.INVISIBLE) {
				tortLayout.getChildAt(1).setVisibility(View.VISIBLE);
				selectedLayout = tortLayout;
			} else {
				tortLayout.getChildAt(1).setVisibility(View.INVISIBLE);
				selectedLayout = null;
			}
			break;
		case R.id.reason_other:
			if (selectedLayout != null && selectedLayout != otherLayout) {
				selectedLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			if (otherLayout.getChildAt(1).getVisibility() == View.INVISIBLE) {
				otherLayout.getChildAt(1).setVisibility(View.VISIBLE);
				selectedLayout = otherLayout;
			} else {
				otherLayout.getChildAt(1).setVisibility(View.INVISIBLE);
				selectedLayout = null;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("投诉");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计页面
		com.umeng.analytics.MobclickAgent.onPageEnd("投诉");
	}
}
