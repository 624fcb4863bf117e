/*
 * Shows the summary screen at the end of a live broadcast. init reads the values that start packs
 * into the Intent, blurs the room picture into a backdrop, works out the broadcast length to
 * decide whether the replay-save checkbox appears, and formats the bean, viewer and like counts.
 * data then fetches the closing room info, whose list fills up to three recommended-viewer cards.
 * Each card's follow button tag ("0" or "1") decides whether a tap calls requestAttention, which
 * keeps the button disabled until the request ends. In onDestroy a checked save box sends the
 * playback-save request, and its result handlers release the stored subscription.
 */
package com.fenmenix.myvideo.live.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.CloseRoomEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ScreenUtil;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.SmoothCheckBox;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Activity shell whose layout, binding and lifecycle helpers come from BaseActivity; it also acts
 * as the click listener for its own buttons.
 */
public class PushEndActivity extends BaseActivity {

    @BindView(R.id.video_live_end_save_cb)
    SmoothCheckBox video_live_end_save_cb;
    @BindView(R.id.video_live_end_save_str)
    TextView video_live_end_save_str;
    @BindView(R.id.video_live_end_beanum_tv)
    TextView video_live_end_beanum_tv;
    @BindView(R.id.video_live_end_watcher_tv)
    TextView video_live_end_watcher_tv;
    @BindView(R.id.video_live_end_time_tv)
    TextView video_live_end_time_tv;
    @BindView(R.id.video_live_end_like_tv)
    TextView video_live_end_like_tv;

    @BindView(R.id.video_live_end_save_btn)
    LinearLayout video_live_end_save_btn;
    /**
     * The 1st, 2nd and 3rd card views match recommendList entries 0, 1 and 2 and the pos values 0,
     * 1 and 2 used by requestAttention.
     */
    @BindView(R.id.recommend_ly_1st)
    RelativeLayout ly_recommend_1st;
    @BindView(R.id.recommend_ly_2nd)
    RelativeLayout ly_recommend_2nd;
    @BindView(R.id.recommend_ly_3rd)
    RelativeLayout ly_recommend_3rd;
    @BindView(R.id.recommend_photo_1st)
    ImageView iv_recommend_photo_1st;
    @BindView(R.id.recommend_photo_2nd)
    ImageView iv_recommend_photo_2nd;
    @BindView(R.id.recommend_photo_3rd)
    ImageView iv_recommend_photo_3rd;
    @BindView(R.id.room_poster_view)
    ImageView room_poster_view;
    @BindView(R.id.recommend_name_1st)
    TextView tv_recommend_name_1st;
    @BindView(R.id.recommend_name_2nd)
    TextView tv_recommend_name_2nd;
    @BindView(R.id.recommend_name_3rd)
    TextView tv_recommend_name_3rd;
    @BindView(R.id.recommend_consumepoints_1st)
    TextView tv_recommend_consumepoints_1st;
    @BindView(R.id.recommend_consumepoints_2nd)
    TextView tv_recommend_consumepoints_2nd;
    @BindView(R.id.recommend_consumepoints_3rd)
    TextView tv_recommend_consumepoints_3rd;
    /**
     * These follow buttons carry their follow state as a String tag: "0" for not followed and "1"
     * for followed.
     */
    @BindView(R.id.recommend_attent_1st)
    TextView tv_recommend_attent_1st;
    @BindView(R.id.recommend_attent_2nd)
    TextView tv_recommend_attent_2nd;
    @BindView(R.id.recommend_attent_3rd)
    TextView tv_recommend_attent_3rd;
    @BindView(R.id.video_live_end_back_btn)
    TextView video_live_end_back_btn;
    /**
     * Container for the recommendation cards; it is made visible only when the closing room list
     * has at least one entry.
     */
    @BindView(R.id.layout_bottm)
    LinearLayout layout_bottm;
    /**
     * Set only by loadCloseRoomInfo; onClick reads entries 0 to 2 according to which follow button
     * was tapped.
     */
    List<CloseRoomEntity.entity> recommendList;
    private long likeNum;
    private String roomId;
    private long watcherNum;
    private String beanNum;
    /**
     * Stays -1 when the Intent carries no "liveTime" extra; init then falls back to liveTimeText.
     */
    private long liveTimeMillis;
    private String liveTimeText;
    private String roomPicUrl;
    private String anchorId;
    /**
     * Kept so the save-playback handlers can unsubscribe from the request that onDestroy started.
     */
    private Subscription saveSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.push_end_act;
    }

    @Override
    public void init() {
        // The extra keys read here must match the ones written by start; a missing String extra
        // gives null.
        roomId = getIntent().getStringExtra("roomId");

        roomPicUrl = getIntent().getStringExtra("roomPic");
        anchorId = getIntent().getStringExtra("anchorId");
        beanNum = getIntent().getStringExtra("beanNum");
        // The -1 default marks "not supplied", so the later checks treat any value of 0 or below
        // as missing and switch to the text form.
        liveTimeMillis = getIntent().getLongExtra("liveTime", -1);
        liveTimeText = getIntent().getStringExtra("liveTimeStr");
        watcherNum = getIntent().getLongExtra("watcherNum", 0);
        likeNum = getIntent().getLongExtra("likeNum", 0);

        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        // Scales the room picture to the full screen size and blurs it with radius 25 to make the
        // backdrop.
        GlideWrapper.forContext(getContext())
                .loadDrawable(roomPicUrl)
                .setTransformation(new BlurTransformation(getContext(), 25))
                .setOverrideSize(screenWidth, screenHeight)
                .into(room_poster_view);

        // 直播时间
        double liveTime = 0d;
        // liveTime is kept in milliseconds. An Intent millisecond value wins; otherwise the text
        // is parsed, e.g. "00:11:11" gives 0 + 11*60000 + 11*1000 = 671000 ms.
        if (liveTimeMillis > 0) {
            liveTime = liveTimeMillis;
        } else if (liveTimeText != null) {
            // 00:11:11
            String[] time = liveTimeText.split(":");
            // Only text with exactly three colon-separated parts is parsed; anything else leaves
            // liveTime at 0, which hides the save checkbox. A part that is not numeric makes
            // parseDouble throw.
            if (time.length == 3) {
                liveTime += Double.parseDouble(time[0]) * 60 * 60 * 1000;
                liveTime += Double.parseDouble(time[1]) * 60 * 1000;
                liveTime += Double.parseDouble(time[2]) * 1000;
            }
        }

        // 超过5分钟才可保存回放
        if (liveTime > 5 * 60 * 1000) {
            // The five-minute limit is 300000 ms and the test is strict, so exactly 300000 ms goes
            // to the else branch. The box starts checked, so leaving without touching it makes
            // onDestroy save the replay.
            video_live_end_save_cb.setVisibility(View.VISIBLE);
            video_live_end_save_str.setText(R.string.live_end_save_video);
            video_live_end_save_cb.setChecked(true);
        } else {
            video_live_end_save_cb.setVisibility(View.GONE);
            video_live_end_save_str.setText(R.string.live_end_not_save_video);
        }

        video_live_end_beanum_tv.setText(beanNum);
        String liveTimeT ="";
        String watchersNum="";
        String likesNum="";
        // The display text follows the same choice as above: formatted milliseconds when given,
        // otherwise the raw text exactly as passed, which is null if start received neither form.
        if (liveTimeMillis > 0) {
            liveTimeT = CommonUtils.formatMinuteDuration(liveTimeMillis);
        } else {
            liveTimeT = liveTimeText;
        }
        if (!TextUtils.isEmpty("" + likeNum)) {
            // Negative counts show "0" and counts below 10000 show as they are. Larger counts are
            // divided by 10000 and shown with one decimal and a "W" suffix, e.g. 12345 becomes
            // "1.2W". Counts of 90000000 or more are replaced by "9000W+".
            if (likeNum < 0) {
                likesNum = "0";
            } else if (likeNum < 10000) {
                likesNum = likeNum + "";
            } else {
                // Always true in this branch, because likeNum is at least 10000 here.
                if (likeNum / 10000 >= 1) {
                    likesNum = new DecimalFormat(".#").format(Double.parseDouble("" + likeNum) / 10000) + "W";
                }
                if (Integer.parseInt(likeNum + "") / 90000000 >= 1) {
                    likesNum = "9000W+";
                }
            }
        }
        // Same thresholds and formatting as the like count above, applied to the viewer count.
        if (!TextUtils.isEmpty("" + watcherNum)) {
            if (watcherNum < 0) {
                watchersNum = "0";
            } else if (watcherNum < 10000) {
                watchersNum = watcherNum + "";
            } else {
                if (watcherNum / 10000 >= 1) {
                    watchersNum = new DecimalFormat(".#").format(Double.parseDouble("" + watcherNum) / 10000) + "W";
                }
                if (Integer.parseInt(watcherNum + "") / 90000000 >= 1) {
                    watchersNum = "9000W+";
                }
            }
        }
        video_live_end_time_tv.setText(liveTimeT);
        video_live_end_like_tv.setText(likesNum);
        video_live_end_watcher_tv.setText(watchersNum);

        // All five buttons share onClick, which dispatches on the view id.
        video_live_end_save_btn.setOnClickListener(this);
        tv_recommend_attent_1st.setOnClickListener(this);
        tv_recommend_attent_2nd.setOnClickListener(this);
        tv_recommend_attent_3rd.setOnClickListener(this);
        video_live_end_back_btn.setOnClickListener(this);

    }


    /**
     * Sends a follow request for the given id. isAttent carries the button's current tag, which
     * onClick passes only when it is "0". pos picks the button to update: 0 is the first, 1 is the
     * second and any other value is the third.
     */
    private void requestAttention(String roomId, String isAttent, final int pos) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("attentionId", roomId);
        map.put("dataFrom", "");
        map.put("isAttention", isAttent);

        // bindLifecycle ties the request to this activity's lifecycle. Results are observed on the
        // main thread because every handler touches views.
        ApiClient2.payAttention(map)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        (pos == 0 ? tv_recommend_attent_1st : pos == 1 ? tv_recommend_attent_2nd : tv_recommend_attent_3rd).setEnabled(true);
                        EventBusHolder.getInstance().post("ref_mine_observable", true);
                        EventBusHolder.getInstance().post("ref_star_observable", true);
                    }
                })
                .subscribe(new Action1<BaseResult<PayAttentionEntity>>() {
                    @Override
                    public void call(BaseResult<PayAttentionEntity> payAttentionMsg) {
                        if (payAttentionMsg.isOk() && payAttentionMsg.getResult() != null) {
                            // Status 1 and 2 both count as followed: the button reads "已关注", its
                            // tag becomes "1" and it gets the dim stroke, so later taps are
                            // ignored. Any other status restores "关注" with tag "0", so the user
                            // can tap again.
                            String b = String.valueOf(payAttentionMsg.getResult().getAttentionStatus());
                            switch (pos) {
                                case 0:
                                    // Positions 0 and 1 show the success toast before updating the
                                    // button; position 2 updates without one.
                                    Toast.makeText(mContext, R.string.live_end_focus_success, Toast.LENGTH_SHORT).show();
                                    tv_recommend_attent_1st.setText(TextUtils.equals(b, "1") ? "已关注" : TextUtils.equals(b, "2") ? "已关注" : "关注");
                                    tv_recommend_attent_1st.setTag(TextUtils.equals(b, "1") ? "1" : TextUtils.equals(b, "2") ? "1" : "0");
                                    tv_recommend_attent_1st.setBackgroundResource(TextUtils.equals(b, "1") ? R.drawable.shape_stroke_33ffffff
                                            : TextUtils.equals(b, "2") ? R.drawable.shape_stroke_33ffffff
                                            : R.drawable.shape_stroke1_r20);

                                    break;
                                case 1:
                                    Toast.makeText(mContext, R.string.live_end_focus_success, Toast.LENGTH_SHORT).show();
                                    tv_recommend_attent_2nd.setText(TextUtils.equals(b, "1") ? "已关注"
                                            : TextUtils.equals(b, "2") ? "已关注" : "关注");
                                    tv_recommend_attent_2nd.setTag(TextUtils.equals(b, "1") ? "1"
                                            : TextUtils.equals(b, "2") ? "1" : "0");
                                    tv_recommend_attent_2nd.setBackgroundResource(TextUtils.equals(b, "1") ? R.drawable.shape_stroke_33ffffff
                                            : TextUtils.equals(b, "2") ? R.drawable.shape_stroke_33ffffff
                                            : R.drawable.shape_stroke1_r20);
                                    break;
                                case 2:
                                    tv_recommend_attent_3rd.setText(TextUtils.equals(b, "1") ? "已关注"
                                            : TextUtils.equals(b, "2") ? "已关注" : "关注");
                                    tv_recommend_attent_3rd.setTag(TextUtils.equals(b, "1") ? "1"
                                            : TextUtils.equals(b, "2") ? "1" : "0");
                                    tv_recommend_attent_3rd.setBackgroundResource(TextUtils.equals(b, "1") ? R.drawable.shape_stroke_33ffffff
                                            : TextUtils.equals(b, "2") ? R.drawable.shape_stroke_33ffffff
                                            : R.drawable.shape_stroke1_r20);
                                    break;
                            }
                        // Records the analytics event for every ok response with a result,
                        // whatever status came back.
                        MobclickAgent.onEvent(mContext, "LiveEndAttention");

                        } else {
                            // Reached when the server reports failure or sends no result; the
                            // server's message is shown and the button keeps its previous text and
                            // tag.
                            showToast(payAttentionMsg.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures show the exception message; doOnTerminate
                        // still re-enables the button.
                        showToast(throwable.getMessage());
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.video_live_end_save_btn:
                // On SDK 16 and above the tap is passed to the checkbox's own click handling.
                // Older versions toggle the box here and record the matching save or unsave
                // analytics event.
                if (Build.VERSION.SDK_INT > 15) {
                    video_live_end_save_cb.callOnClick();
                } else {
                    if (video_live_end_save_cb.isChecked()) {
                        video_live_end_save_cb.setChecked(false);
                        MobclickAgent.onEvent(mContext, "LiveEndUnSaveVideo");
                    } else {
                        video_live_end_save_cb.setChecked(true);
                        MobclickAgent.onEvent(mContext, "LiveEndSaveVideo");
                    }
                }
                break;
            case R.id.video_live_end_back_btn:
                MobclickAgent.onEvent(mContext, "LiveBackMainPage");
                // The back button is disabled before navigating so a second tap cannot open
                // MainPageActivity again; onSavePlaybackError is the only place that re-enables
                // it.
                video_live_end_back_btn.setEnabled(false);
                openActivity(MainPageActivity.class);
                finish();
                break;
            case R.id.recommend_attent_1st:
                // Only a "0" tag sends a request, so this screen can follow a viewer but never
                // unfollow one. The tag is first set from isAttention in loadCloseRoomInfo.
                if (tv_recommend_attent_1st.getTag().equals("0")) {
                    // The button is disabled right after sending so repeated taps cannot send
                    // duplicate requests. It is enabled again when the request ends, and the
                    // response handler updates its label and tag.
                    requestAttention(recommendList.get(0).viewerId, (String) tv_recommend_attent_1st.getTag(), 0);
                    tv_recommend_attent_1st.setEnabled(false);
                }
                break;
            case R.id.recommend_attent_2nd:
                if (tv_recommend_attent_2nd.getTag().equals("0")) {
                    // Uses entry 1 and position 1, so the response updates the second button.
                    requestAttention(recommendList.get(1).viewerId, (String) tv_recommend_attent_2nd.getTag(), 1);
                    tv_recommend_attent_2nd.setEnabled(false);
                }
                break;
            case R.id.recommend_attent_3rd:
                if (tv_recommend_attent_3rd.getTag().equals("0")) {
                    // Uses entry 2 and position 2, so the response updates the third button.
                    requestAttention(recommendList.get(2).viewerId, (String) tv_recommend_attent_3rd.getTag(), 2);
                    tv_recommend_attent_3rd.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Packs the end-of-broadcast values into the Intent extras that init reads: showId becomes
     * "roomId" and peopleId becomes "anchorId". liveTime is accepted as an Object so that callers
     * can pass either form.
     */
    public static void start(Context mContext, String showId, String peopleId, String beanNum,
                             Object liveTime, long watcherNum, long likeNum, String roomPic) {
        Intent intent = new Intent();
        intent.putExtra("roomId", showId);
        intent.putExtra("beanNum", beanNum);
        intent.putExtra("roomPic", roomPic);
        intent.putExtra("anchorId", peopleId);
        // A Long goes to "liveTime" and a String to "liveTimeStr". Anything else, such as null or
        // an Integer, adds neither, so init reports a zero duration and shows a null time text.
        if (liveTime instanceof Long) {
            intent.putExtra("liveTime", (Long) liveTime);
        } else if (liveTime instanceof String) {
            intent.putExtra("liveTimeStr", liveTime.toString());
        }
        intent.putExtra("watcherNum", watcherNum);
        intent.putExtra("likeNum", likeNum);
        intent.setClass(mContext, PushEndActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows the start to come from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void data() {
        // Runs the base class's data step first, then requests the recommendation list for this
        // room.
        super.data();

        //获取当前的room信息
        loadCloseRoomInfo();

    }

    /**
     * The list size decides how many cards are filled. Three or more entries fill all three cards
     * and ignore the rest; two fill two; one fills one; an empty list changes nothing. A failed
     * request hides the cards.
     */
    public void loadCloseRoomInfo() {
        ApiClient2.closeRoom(roomId)
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<CloseRoomEntity>>() {
                    @Override
                    public void call(BaseResult<CloseRoomEntity> closeRoomEntity) {
                        // The result is read directly, without checking isOk or whether the result
                        // is null.
                        recommendList = closeRoomEntity.getResult().list;
                        if (recommendList.size() > 2) {
                            layout_bottm.setVisibility(View.VISIBLE);
                            ly_recommend_1st.setVisibility(View.VISIBLE);
                            ly_recommend_2nd.setVisibility(View.VISIBLE);
                            ly_recommend_3rd.setVisibility(View.VISIBLE);

                            // With three or more entries the avatar URLs are built through
                            // ImageUrls at NORMAL size. The one- and two-entry branches instead
                            // add the path to ApiConfig.dataUrlConst. Every avatar is loaded at
                            // 56dp.
                            ImageLoader.loadImage(getContext(), ImageUrls.buildImageUrl(recommendList.get(0).pic, ImageUrls.ImageSize.NORMAL), CommonUtils.dp2pxSigned(getContext(), 56), iv_recommend_photo_1st);
                            ImageLoader.loadImage(getContext(), ImageUrls.buildImageUrl(recommendList.get(1).pic, ImageUrls.ImageSize.NORMAL), CommonUtils.dp2pxSigned(getContext(), 56), iv_recommend_photo_2nd);
                            ImageLoader.loadImage(getContext(), ImageUrls.buildImageUrl(recommendList.get(2).pic, ImageUrls.ImageSize.NORMAL), CommonUtils.dp2pxSigned(getContext(), 56), iv_recommend_photo_3rd);
                            tv_recommend_name_1st.setText(recommendList.get(0).name);
                            tv_recommend_name_2nd.setText(recommendList.get(1).name);
                            tv_recommend_name_3rd.setText(recommendList.get(2).name);
                            tv_recommend_consumepoints_1st.setText("送出" + recommendList.get(0).consumePoints + "金豆");
                            tv_recommend_consumepoints_2nd.setText("送出" + recommendList.get(1).consumePoints + "金豆");
                            tv_recommend_consumepoints_3rd.setText("送出" + recommendList.get(2).consumePoints + "金豆");
                            // Here only "1" counts as followed, while the follow response also
                            // accepts "2". The raw isAttention value becomes the tag, and onClick
                            // compares that tag with "0".
                            tv_recommend_attent_1st.setText(TextUtils.equals(recommendList.get(0).isAttention, "1") ? "已关注" : "关注");
                            tv_recommend_attent_1st.setTag(recommendList.get(0).isAttention);
                            tv_recommend_attent_1st.setBackgroundResource(TextUtils.equals(recommendList.get(0).isAttention, "1") ? R.drawable.shape_stroke_33ffffff : R.drawable.shape_stroke1_r20);
                            tv_recommend_attent_2nd.setText(TextUtils.equals(recommendList.get(1).isAttention, "1") ? "已关注" : "关注");
                            tv_recommend_attent_2nd.setTag(recommendList.get(1).isAttention);
                            tv_recommend_attent_2nd.setBackgroundResource(TextUtils.equals(recommendList.get(1).isAttention, "1") ? R.drawable.shape_stroke_33ffffff : R.drawable.shape_stroke1_r20);
                            tv_recommend_attent_3rd.setText(TextUtils.equals(recommendList.get(2).isAttention, "1") ? "已关注" : "关注");
                            tv_recommend_attent_3rd.setTag(recommendList.get(2).isAttention);
                            tv_recommend_attent_3rd.setBackgroundResource(TextUtils.equals(recommendList.get(2).isAttention, "1") ? R.drawable.shape_stroke_33ffffff : R.drawable.shape_stroke1_r20);

                        } else if(recommendList.size()>1){
                            layout_bottm.setVisibility(View.VISIBLE);
                            ly_recommend_1st.setVisibility(View.VISIBLE);
                            ly_recommend_2nd.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(getContext(), ApiConfig.dataUrlConst + recommendList.get(0).pic, CommonUtils.dp2pxSigned(getContext(), 56), iv_recommend_photo_1st);
                            ImageLoader.loadImage(getContext(), ApiConfig.dataUrlConst + recommendList.get(1).pic, CommonUtils.dp2pxSigned(getContext(), 56), iv_recommend_photo_2nd);
                            tv_recommend_name_1st.setText(recommendList.get(0).name);
                            tv_recommend_name_2nd.setText(recommendList.get(1).name);
                            tv_recommend_consumepoints_1st.setText("送出" + recommendList.get(0).consumePoints + "金豆");
                            tv_recommend_consumepoints_2nd.setText("送出" + recommendList.get(1).consumePoints + "金豆");
                            tv_recommend_attent_1st.setText(TextUtils.equals(recommendList.get(0).isAttention, "1") ? "已关注" : "关注");
                            tv_recommend_attent_1st.setTag(recommendList.get(0).isAttention);
                            tv_recommend_attent_1st.setBackgroundResource(TextUtils.equals(recommendList.get(0).isAttention, "1") ? R.drawable.shape_stroke_33ffffff : R.drawable.shape_stroke1_r20);
                            tv_recommend_attent_2nd.setText(TextUtils.equals(recommendList.get(1).isAttention, "1") ? "已关注" : "关注");
                            tv_recommend_attent_2nd.setTag(recommendList.get(1).isAttention);
                            tv_recommend_attent_2nd.setBackgroundResource(TextUtils.equals(recommendList.get(1).isAttention, "1") ? R.drawable.shape_stroke_33ffffff : R.drawable.shape_stroke1_r20);
                        } else if(recommendList.size()>0){
                            layout_bottm.setVisibility(View.VISIBLE);
                            ly_recommend_1st.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(getContext(), ApiConfig.dataUrlConst + recommendList.get(0).pic, CommonUtils.dp2pxSigned(getContext(), 56), iv_recommend_photo_1st);
                            tv_recommend_name_1st.setText(recommendList.get(0).name);
                            tv_recommend_consumepoints_1st.setText("送出" + recommendList.get(0).consumePoints + "金豆");
                            tv_recommend_attent_1st.setText(TextUtils.equals(recommendList.get(0).isAttention, "1") ? "已关注" : "关注");
                            tv_recommend_attent_1st.setTag(recommendList.get(0).isAttention);
                            tv_recommend_attent_1st.setBackgroundResource(TextUtils.equals(recommendList.get(0).isAttention, "1") ? R.drawable.shape_stroke_33ffffff : R.drawable.shape_stroke1_r20);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // INVISIBLE rather than GONE hides the cards but keeps their layout space.
                        layout_bottm.setVisibility(View.INVISIBLE);
                        ly_recommend_1st.setVisibility(View.INVISIBLE);
                        ly_recommend_2nd.setVisibility(View.INVISIBLE);
                        ly_recommend_3rd.setVisibility(View.INVISIBLE);

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Posts the live-end event before anything else. If the box is still checked, it sends the
        // save-playback request. That request is not bound to the lifecycle, so it can outlive
        // this activity.
        EventBusHolder.getInstance().post("is_live_end", true);
        if (video_live_end_save_cb.isChecked()) {
            // Subscribes on the computation scheduler and delivers results on the main thread. The
            // handle is stored so the handlers can release it.
            saveSubscription = ApiClient2.savePlayback(roomId)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSavePlaybackSuccess,
                            this::onSavePlaybackError);
        }
        // Clears the back and save listeners before the base teardown; the follow buttons keep
        // theirs.
        video_live_end_back_btn.setOnClickListener(null);
        video_live_end_save_btn.setOnClickListener(null);
        super.onDestroy();
    }

    /**
     * Ignores the result's content and only releases the subscription; the isUnsubscribed check
     * stops a second unsubscribe.
     */
    final void onSavePlaybackSuccess(BaseResult result) {
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
    }

    /**
     * Besides releasing the subscription, it re-enables the back button and logs the room id with
     * the error message.
     */
    final void onSavePlaybackError(Throwable e) {
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
        video_live_end_back_btn.setEnabled(true);
        CommonUtils.logError("error", "savePlayback: " + roomId + " " + e.getMessage());
    }

    @Override
    public void finish() {
        super.finish();
    }

}
