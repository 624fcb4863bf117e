/*
 * Shows the summary screen when a live stream ends: duration, likes, viewers and beans. These
 * arrive as Intent extras from one of the two static startEndActivity helpers. init chooses
 * between an ended-stream summary and a lost-connection message, formats counts of 10000 or more
 * in units of W, and shows the feedback button only to the anchor. Both buttons finish the screen
 * and post "is_live_end" on RxBus.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.other.AboutQuestionActivity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class VideoLiveEndActivity extends BaseActivity {
    @ViewInject(R.id.exit_txt)
    private TextView exit_txt;
    /**
     * Defaults to -1, which is also shown in tv_sum_num when the "beans" extra is absent.
     */
    private long allBeanNum = -1;
    @ViewInject(R.id.tv_sum_num)
    private TextView tv_sum_num;
    @ViewInject(R.id.tv_sum)
    private TextView tv_sum;
    @ViewInject(R.id.timeTv)
    private TextView timeTv;
    @ViewInject(R.id.favTv)
    private TextView favTv;
    @ViewInject(R.id.watchTv)
    private TextView watchTv;
    @ViewInject(R.id.linearLayout)
    private LinearLayout linearLayout;
    @ViewInject(R.id.btn_live_exit)
    private Button btn_live_exit;
    @ViewInject(R.id.btn_live_feedback)
    private Button btn_live_feedback;
    private boolean isAnchor;
    @ViewInject(R.id.backgroundIv)
    private ImageView backgroundIv;

    private static WeakHandler mWeakHandler;

    @Override
    public int layoutID() {
        return R.layout.bottom_menu_live_count_exit;
    }

    @Override
    public void init() {
        // Missing extras fall back to: beans -1, time -1, likes and viewers 0, timeStr null,
        // isAnchor false.
        allBeanNum = getIntent().getLongExtra("beans", allBeanNum);
        tv_sum_num.setText(allBeanNum + "");
        long time = getIntent().getLongExtra("time", -1);
        long favNum = getIntent().getLongExtra("favNum", 0);
        long watchNum = getIntent().getLongExtra("watchNum", 0);
        String timeTxt = getIntent().getStringExtra("timeStr");
        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        // The long-time overload never sets "timeStr", so for its callers only a zero duration
        // with zero likes and zero viewers shows the disconnected text.
        if ((time == 0 || (time < 0 && TextUtils.isEmpty(timeTxt))) && favNum == 0 && watchNum == 0) {
            //此处隐藏linearlayout，将该区域填充为“与服务器失连”
            linearLayout.setVisibility(View.GONE);
            tv_sum.setVisibility(View.GONE);
            tv_sum_num.setVisibility(View.GONE);
            exit_txt.setText("与服务器失连");
        } else {
            exit_txt.setText("直播已结束");
            linearLayout.setVisibility(View.VISIBLE);
            String timeStr = "";
            String favStr = "";
            String watchStr = "";
            // A non-negative time comes from the long overload and is formatted by
            // Utils.secToTime. A negative one means the string overload was used, so its
            // preformatted text is shown as is.
            if (time >= 0) {
                timeStr = Utils.secToTime(time);
            } else {
                timeStr = timeTxt;
            }
            if (!TextUtils.isEmpty(favNum + "")) {
                // Counts below 10000 are shown as they are and negatives as "0". Larger counts are
                // shown in W (ten thousands) with at most one decimal: 12345 gives 1.2345 and
                // "1.2W". From 90000000 (9000 x 10000) upward the text is capped at "9000W+".
                if (favNum < 0) {
                    favStr = "0";
                } else if (favNum < 10000) {
                    favStr = favNum + "";
                } else {

                    if (favNum / 10000 >= 1) {
                        favStr = new DecimalFormat(".#").format(Double.parseDouble(favNum + "") / 10000.0) + "W";
                    }
                    int fav = Integer.parseInt(favNum + "");
                    if (fav / (1000 * 10000 * 9) >= 1) {
                        favStr = "9000W+";
                    }
                }
            }
            // Viewer count follows the same rules as likes.
            if (!TextUtils.isEmpty(watchNum + "")) {
                if (watchNum < 0) {
                    watchStr = "0";
                } else if (watchNum < 10000) {
                    watchStr = watchNum + "";
                } else {
                    if (watchNum / 10000 >= 1) {
                        watchStr = new DecimalFormat(".#").format(Double.parseDouble(watchNum + "") / 10000.0) + "W";
                    }
                    int watch = Integer.parseInt(watchNum + "");
                    if (watch / (1000 * 10000 * 9) >= 1) {
                        watchStr = "9000W+";
                    }
                }
            }
            timeTv.setText(timeStr);
            favTv.setText(favStr);
            watchTv.setText(watchStr);
        }
        btn_live_exit.setOnClickListener(this);
        //如果是主播结束直播，需要提供反馈按钮
        btn_live_feedback.setOnClickListener(this);
        // Viewers never see the feedback button, so only the anchor can reach the feedback screen
        // from here.
        if (!isAnchor) {
            btn_live_feedback.setVisibility(View.GONE);
        }
        // The background is a bundled image loaded through Glide, with the default font color
        // shown until it is ready.
        Glide.with(this).load(R.mipmap.live_stop_bac).placeholder(R.color.font_default).into(backgroundIv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With no break, the feedback case opens the feedback screen and then also runs the
            // exit case, closing this screen and posting the event.
            case R.id.btn_live_feedback:
                openActivity(AboutQuestionActivity.class);
            case R.id.btn_live_exit:
                finish();
                // finish() does not stop this method, so subscribers are still notified after the
                // close is requested.
                RxBus.get().post("is_live_end", true);
                break;
        }
    }

    public static void startEndActivity(Context startActivity, long time, long favNum, long watchNum, long beans, boolean isAnchor) {
        Intent intent = new Intent();
        intent.putExtra("time", time);
        intent.putExtra("favNum", favNum);
        intent.putExtra("watchNum", watchNum);
        intent.putExtra("beans", beans);
        intent.putExtra("isAnchor", isAnchor);
        intent.setClass(startActivity, VideoLiveEndActivity.class);
        // The anchor sees the screen at once. For viewers the start is posted 3000 ms later on a
        // Handler bound to the calling thread, which therefore needs a Looper.
        if (isAnchor) {
            startActivity.startActivity(intent);
        } else {
            new Handler().postDelayed(()->startActivity.startActivity(intent),3000);
        }

    }

    /**
     * Like the long overload, but passes a preformatted duration under "timeStr" and no "time".
     * init therefore reads time as -1 and shows this text.
     */
    public static void startEndActivity(Context startActivity, String time, long favNum, long watchNum, long beans, boolean isAnchor) {
        Intent intent = new Intent();
        intent.putExtra("timeStr", time);
        intent.putExtra("favNum", favNum);
        intent.putExtra("watchNum", watchNum);
        intent.putExtra("beans", beans);
        intent.putExtra("isAnchor", isAnchor);
        intent.setClass(startActivity, VideoLiveEndActivity.class);
        if (isAnchor) {
            startActivity.startActivity(intent);
        } else {
            new Handler().postDelayed(()->startActivity.startActivity(intent),3000);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("直播结束页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPageEnd("直播结束页面");
        MobclickAgent.onPause(this);
    }

}
