/*
 * Shows the screen after a live stream ends: a blurred room poster, the anchor's avatar, name and
 * audience count, a follow button and up to three recommended rooms. onCreate reads every value
 * from intent extras. bindData then fills the views and fires two requests tied to the activity
 * lifecycle: one for the viewer's follow status toward the anchor, one for recommended rooms. Both
 * results come back on the main thread and update the views. All clicks go through one onClick
 * switch that toggles following, finishes, or posts an open-room intent to the app event bus. The
 * activity finishes itself shortly after it stops.
 */
package com.fenmenix.myvideo.live.pull;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveUserEntity;
import com.fenmenix.myvideo.entity.PayAttentionEntity;
import com.fenmenix.myvideo.live.pull.data.RecLiveRoomTop;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ScreenUtil;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PullEndActivity extends BaseActivity {

    /**
     * All extras are read as strings in onCreate; a missing one leaves its field null.
     */
    public static final String EXTRA_ANCHOR_ID = "anchorId";
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_ANCHOR_NAME = "anchorName";
    public static final String EXTRA_ANCHOR_HEAD_URL = "anchorHeadUrl";
    public static final String EXTRA_ROOM_PIC_URL = "roomPicUrl";

    /**
     * The audience count arrives as a string and is put into the label as passed.
     */
    public static final String EXTRA_AUDIENCE_NUM="audience_num";

    private String anchorId;
    private String roomId;
    private String anchorName;
    private String anchorHeadUrl;
    private String roomPicUrl;
    /**
     * Follow status string from the server, starting at "0"; toggleAttention sends the current
     * value as isAttention.
     */
    private String attentionState = "0";

    private String audienceNum;

    private ImageView room_poster_view;
    private ImageView anchorHeadImg;
    private TextView anchorNameView;
    private TextView audienceNumView;
    private TextView attentionButton;
    private TextView backButton;

    private LinearLayout recommendDivider;

    private RelativeLayout recommendPlace1;
    private ImageView recommendPic1;
    private TextView recommendName1;

    private RelativeLayout recommendPlace2;
    private ImageView recommendPic2;
    private TextView recommendName2;

    private RelativeLayout recommendPlace3;
    private ImageView recommendPic3;
    private TextView recommendName3;

    /**
     * Rooms from the last non-empty recommendation response, kept so a tap on slot n can open
     * entry n; null until such a response arrives.
     */
    private List<RecLiveRoomTop.RecLiveRoomEntity> recommendRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pull_end_act);

        Intent intent = getIntent();
        anchorId = intent.getStringExtra(EXTRA_ANCHOR_ID);
        anchorHeadUrl = intent.getStringExtra(EXTRA_ANCHOR_HEAD_URL);
        anchorName = intent.getStringExtra(EXTRA_ANCHOR_NAME);
        roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        roomPicUrl = intent.getStringExtra(EXTRA_ROOM_PIC_URL);
        audienceNum=intent.getStringExtra(EXTRA_AUDIENCE_NUM);

        // Views must be looked up before bindData touches them.
        initView();

        bindData();


    }
    /**
     * The layout is set directly in onCreate with setContentView, so this returns 0.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {

    }

    /**
     * Looks up every view once; all later methods use these fields.
     */
    private void initView() {

        room_poster_view = (ImageView) findViewById(R.id.room_poster_view);

        anchorHeadImg = (ImageView) findViewById(R.id.anchor_head_img);
        anchorNameView = (TextView) findViewById(R.id.anchor_name);
        audienceNumView = (TextView) findViewById(R.id.andience_num);
        attentionButton = (TextView) findViewById(R.id.attention_anchor_bt);
        backButton = (TextView) findViewById(R.id.back_mainpage_bt);

        recommendDivider=(LinearLayout) findViewById(R.id.recommend_divider_layout);

        recommendPlace1 = (RelativeLayout) findViewById(R.id.recommend_place_1);
        recommendPic1 = (ImageView) findViewById(R.id.recomm_room_pic_1);
        recommendName1 = (TextView) findViewById(R.id.recomm_name_1);

        recommendPlace2 = (RelativeLayout) findViewById(R.id.recommend_place_2);
        recommendPic2 = (ImageView) findViewById(R.id.recomm_room_pic_2);
        recommendName2 = (TextView) findViewById(R.id.recomm_name_2);

        recommendPlace3 = (RelativeLayout) findViewById(R.id.recommend_place_3);
        recommendPic3 = (ImageView) findViewById(R.id.recomm_room_pic_3);
        recommendName3 = (TextView) findViewById(R.id.recomm_name_3);

    }

    /**
     * Images load only when their URL extra is present; the name and audience texts are set either
     * way.
     */
    private void bindData() {
        if (roomPicUrl != null) {
            int height = ScreenUtil.getScreenHeight(getContext());//长
            int width = ScreenUtil.getScreenWidth(getContext());//宽
            // Blurs the poster with radius 25 and requests it sized from the screen's height and
            // width.
            GlideWrapper.forContext(getContext()).loadDrawable(roomPicUrl)
                    .setTransformation(new BlurTransformation(getContext(), 25))
                    .setOverrideSize(height,width)
                    .into(room_poster_view);
        }
        if (anchorHeadUrl != null) {
            // The avatar uses the NORMAL size variant at 90dp square, with photo_default for both
            // fallback images.
            String imageUrl = ImageUrls.buildImageUrl(anchorHeadUrl, ImageUrls.ImageSize.NORMAL);
            ImageLoader.loadIntoView(getContext(), imageUrl, CommonUtils.dp2pxSigned(getContext(), 90), CommonUtils.dp2pxSigned(getContext(), 90),
                    anchorHeadImg, R.mipmap.photo_default, R.mipmap.photo_default);
        }
        anchorNameView.setText(anchorName);
        audienceNumView.setText("观看人数: " + audienceNum);

        // The activity is the click listener for the button and all three slots; see onClick.
        attentionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        recommendPlace1.setOnClickListener(this);
        recommendPlace2.setOnClickListener(this);
        recommendPlace3.setOnClickListener(this);

        // The two requests run independently, so either may finish first.
        loadAttentionState();

        loadRecommendRooms();
    }

    /**
     * Fetches the viewer's relation to the anchor for this room; errors are discarded, which
     * leaves attentionState and the button as they were.
     */
    private void loadAttentionState() {
        ApiClient2.getRoomUser(roomId, anchorId).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyAttentionState, PullEndActivity::ignoreError);
    }

    /**
     * Sets the button text, background and enabled state from the status. Followed ("1") and
     * mutual ("2") look the same and disable the button. Any other value is still stored but
     * leaves the button unchanged.
     */
    private void applyAttentionState(BaseResult<LiveUserEntity.ResultEntity> info) {
        attentionState = info.result.isAttention;

        if (TextUtils.equals(attentionState, "0")) {//0:未关注
            attentionButton.setText("关注主播");
            attentionButton.setBackgroundResource(R.drawable.shape_stroke1_r20);
            attentionButton.setEnabled(true);
        } else if (TextUtils.equals(attentionState, "1")) {//1:已关注
            attentionButton.setText("已关注主播");
            attentionButton.setBackgroundResource(R.drawable.shape_stroke_33ffffff);
            attentionButton.setEnabled(false);
        } else if (TextUtils.equals(attentionState, "2")) {//2:相互关注。又叫好友
            attentionButton.setText("已关注主播");
            attentionButton.setBackgroundResource(R.drawable.shape_stroke_33ffffff);
            attentionButton.setEnabled(false);
        }
    }

    /**
     * Requests rooms to recommend for the closed roomId; the work is subscribed on the computation
     * scheduler and results return on the main thread.
     */
    private void loadRecommendRooms() {
        Map<String, String> map = new HashMap<String, String>();
        System.out.println("roomId: "+roomId);
        map.put("roomId", roomId);

        ApiClient2.closeRecommend(map).compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showRecommendRooms, this::onRecommendError);
    }
    /**
     * Error handler that drops the failure.
     */
    static void ignoreError(Throwable t){

    }
    /**
     * Fills up to three slots from the list. With two rooms, slots 1 and 2 show and slot 3 is
     * hidden. Entries past the third are stored but not shown. INVISIBLE keeps each hidden slot's
     * space in the layout.
     */
    final void showRecommendRooms(BaseResult<RecLiveRoomTop> result) {
        List<RecLiveRoomTop.RecLiveRoomEntity> list = result.result.list;
        if (list != null && list.size() > 0) {
            recommendRooms=list;

            int count = list.size();
            if (count >= 1) {
                RecLiveRoomTop.RecLiveRoomEntity entity = list.get(0);
                // Slot images use the alternative small URL form, cropped, with photo_default as
                // fallback.
                String imageUrl = ImageUrls.buildAltImageUrl(entity.roomPic, ImageUrls.ImageSize.SMALL);
                (ImageLoader.init(getContext())).displayBitmapCropped(imageUrl, recommendPic1, R.mipmap.photo_default, false, 0);

                recommendName1.setText(entity.anchorName);

                recommendPlace1.setVisibility(View.VISIBLE);
            } else {
                recommendPlace1.setVisibility(View.INVISIBLE);
            }
            if (count >= 2) {
                RecLiveRoomTop.RecLiveRoomEntity entity = list.get(1);
                String imageUrl = ImageUrls.buildAltImageUrl(entity.roomPic, ImageUrls.ImageSize.SMALL);
                (ImageLoader.init(getContext())).displayBitmapCropped(imageUrl, recommendPic2, R.mipmap.photo_default, false, 0);

                recommendName2.setText(entity.anchorName);

                recommendPlace2.setVisibility(View.VISIBLE);
            } else {
                recommendPlace2.setVisibility(View.INVISIBLE);
            }
            if (count >= 3) {
                RecLiveRoomTop.RecLiveRoomEntity entity = list.get(2);
                String imageUrl = ImageUrls.buildAltImageUrl(entity.roomPic, ImageUrls.ImageSize.SMALL);
                (ImageLoader.init(getContext())).displayBitmapCropped(imageUrl, recommendPic3, R.mipmap.photo_default, false, 0);

                recommendName3.setText(entity.anchorName);

                recommendPlace3.setVisibility(View.VISIBLE);
            } else {
                recommendPlace3.setVisibility(View.INVISIBLE);
            }

            recommendDivider.setVisibility(View.VISIBLE);
        } else {
            recommendPlace1.setVisibility(View.INVISIBLE);
            recommendPlace2.setVisibility(View.INVISIBLE);
            recommendPlace3.setVisibility(View.INVISIBLE);
            recommendDivider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A failed request hides the recommendation area, the same as an empty list does.
     */
    final void onRecommendError(Throwable t) {
        System.out.println("getRecommendLiveRoomList-error: "+t.getMessage());
        recommendPlace1.setVisibility(View.INVISIBLE);
        recommendPlace2.setVisibility(View.INVISIBLE);
        recommendPlace3.setVisibility(View.INVISIBLE);
        recommendDivider.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Each slot checks the stored list size before indexing, so a tap before data arrives, or
        // on a slot past the list's end, does nothing.
        switch (v.getId()) {
            case R.id.attention_anchor_bt:
                toggleAttention();
                break;

            case R.id.back_mainpage_bt:
                goBackToMainPage();
                break;

            case R.id.recommend_place_1:
                if(recommendRooms!=null && recommendRooms.size()>0) {
                    openRecommendRoom(recommendRooms.get(0));
                }
                break;

            case R.id.recommend_place_2:
                if(recommendRooms!=null && recommendRooms.size()>1) {
                    openRecommendRoom(recommendRooms.get(1));
                }
                break;

            case R.id.recommend_place_3:
                if(recommendRooms!=null && recommendRooms.size()>2) {
                    openRecommendRoom(recommendRooms.get(2));
                }
                break;


            default:
                break;
        }
    }

    /**
     * Sends the anchor id, an empty dataFrom and the current status. The status the server
     * returns, not the local one, decides the button: 0 re-enables following, while 1 and 2 show
     * the anchor as followed and disable the button. Only status 1 also logs an analytics event.
     */
    private void toggleAttention() {
        Map<String, String> map = new HashMap<>();
        map.put("attentionId", anchorId);
        map.put("dataFrom", "");
        map.put("isAttention", attentionState);

        ApiClient2.payAttention(map).compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        EventBusHolder.getInstance().post("ref_mine_observable", true);

                        EventBusHolder.getInstance().post("ref_star_observable",true);
                    }
                }).subscribe(new rx.functions.Action1<BaseResult<PayAttentionEntity>>() {
            @Override
            public void call(BaseResult<PayAttentionEntity> result) {
                if (result.isOk() && result.getResult() != null) {
                    switch (result.getResult().getAttentionStatus()) {
                        case 0: //取消关注的情况
                            attentionButton.setText("关注主播");
                            attentionButton.setEnabled(true);
                            attentionButton.setBackgroundResource(R.drawable.shape_stroke1_r20);

                            break;
                        case 1: //关注的情况
                            Toast.makeText(mContext, R.string.live_end_focus_success, Toast.LENGTH_SHORT).show();
                            attentionButton.setText("已关注主播");
                            attentionButton.setBackgroundResource(R.drawable.shape_stroke_33ffffff);
                            attentionButton.setEnabled(false);

                            MobclickAgent.onEvent(mContext, "LiveEndAttention");


                            break;
                        case 2: //相互关注的情况
                            //这种情况也算是关注但是改变关注的状态
                            Toast.makeText(mContext, R.string.live_end_focus_success, Toast.LENGTH_SHORT).show();
                            attentionButton.setText("已关注主播");
                            attentionButton.setBackgroundResource(R.drawable.shape_stroke_33ffffff);
                            attentionButton.setEnabled(false);

                            break;
                        default:
                            break;
                    }
                } else {
                    // A result that isn't OK, or has no body, shows the server's message.
                    showToast(result.getMsg());
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request shows the throwable's message.
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Starts no activity itself: it builds an intent with the room id, isBackHome true and type
     * live, and posts it on the event bus for a subscriber to handle.
     */
    private void openRecommendRoom(RecLiveRoomTop.RecLiveRoomEntity entity) {

        MobclickAgent.onEvent(mContext, "MainCover");

        Intent toRoom = new Intent();
        toRoom.putExtra("roomId", entity.roomId);
        toRoom.putExtra("isBackHome", true);
        toRoom.putExtra("type", "live");
        toRoom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EventBusHolder.getInstance().post("getinfo_fromnet_observable", toRoom);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing 200 ms after the activity stops means this screen is not shown again when the
        // user comes back; posting on a view delays the finish without blocking onStop.
        room_poster_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },200);
    }

    /**
     * Finishes this activity, which reveals whatever is beneath it in the task.
     */
    private void goBackToMainPage() {
        finish();
    }

}
