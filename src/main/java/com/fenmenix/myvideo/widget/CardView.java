/*
 * A ranking list card that shows one RankingEntity: a cached video player with its cover, the
 * uploader's avatar, name and VIP mark, a two-digit rank, a scaled daily hot value and a like
 * checkbox. The owner builds it with a click listener for the empty-state back view. It then calls
 * setData to bind or clear the card, and drives playback through the four player methods. The like
 * checkbox sends a praise request and reconciles its checked state with the reply, ignoring most
 * replies that arrive after the card was rebound. releaseView drops every view and data reference.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.activity.VideoDetailActivity;
import com.fenmenix.myvideo.entity.RankingEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CardView extends LinearLayout {
    private CacheMediaView cmv_ranking_top_video;
    private View tv_cardView_back;
    private TextView tv_ranking_name;
    private ImageView iv_ranking_headimg;
    private TextView tv_ranking_raking_index;
    private TextView tv_ranking_hot;
    private CheckBox cb_ranking_hot_isfav;
    private LinearLayout rl_bottom_content;
    private OnClickListener onClickListener;
    private View view_card_vip;
    /**
     * Zero-based position in the ranking; the card displays it plus one.
     */
    private int index;
    /**
     * Entity currently bound; null means the card shows its back view. The like handler compares
     * against it to detect rebinding.
     */
    private RankingEntity rankingEntity;
    private View ll_ranking_todetail;

    public RankingEntity getRankingEntity() {
        return rankingEntity;
    }

    public int getIndex() {
        return index;
    }

    public CardView(Context context, OnClickListener onClickListener) {
        super(context);
        // Stored before init runs, because init attaches this listener to the back view; swapping
        // these two lines would attach null.
        this.onClickListener = onClickListener;
        init(context);
    }

    /**
     * Clears every view and data reference; setData and the playback methods dereference these
     * fields, so neither may be called afterwards.
     */
    public void releaseView() {
        cmv_ranking_top_video = null;
        iv_ranking_headimg = null;
        tv_ranking_raking_index = null;
        tv_ranking_name = null;
        tv_ranking_hot = null;
        cb_ranking_hot_isfav = null;
        tv_cardView_back = null;
        rl_bottom_content = null;
        onClickListener = null;
        ll_ranking_todetail = null;
        rankingEntity = null;
        view_card_vip = null;
    }

    private void init(Context context) {
        // Inflated with this card as the attached root, so the layout's views become its children
        // and the findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.view_ranking_item, this);
        cmv_ranking_top_video = (CacheMediaView) findViewById(R.id.cmv_ranking_top_video);
        tv_cardView_back = findViewById(R.id.tv_cardView_back);
        view_card_vip = findViewById(R.id.view_card_vip);
        ll_ranking_todetail = findViewById(R.id.ll_ranking_todetail);
        iv_ranking_headimg = (ImageView) findViewById(R.id.iv_ranking_headimg);
        tv_ranking_raking_index = (TextView) findViewById(R.id.tv_ranking_raking_index);
        tv_ranking_name = (TextView) findViewById(R.id.tv_ranking_name);
        tv_ranking_hot = (TextView) findViewById(R.id.tv_ranking_hot);
        cb_ranking_hot_isfav = (CheckBox) findViewById(R.id.cb_ranking_hot_isfav);
        rl_bottom_content = (LinearLayout) findViewById(R.id.rl_bottom_content);
        tv_cardView_back.setOnClickListener(onClickListener);
        // The checkbox has already toggled when this runs, so isChecked below is the state the
        // user asked for.
        cb_ranking_hot_isfav.setOnClickListener(view -> {
            // Pop effect: the box grows to 1.4 times its size over 300 ms, and onAnimationEnd
            // snaps it back to normal scale.
            cb_ranking_hot_isfav.animate()
                    .alphaBy(0.7f)
                    .alpha(1)
                    .scaleXBy(1f)
                    .scaleX(1.4f)
                    .scaleYBy(1f)
                    .scaleY(1.4f)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Guard because releaseView may clear the field before the animation
                            // ends.
                            if (cb_ranking_hot_isfav != null) {
                                cb_ranking_hot_isfav.setScaleX(1.0f);
                                cb_ranking_hot_isfav.setScaleY(1.0f);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
            // Only a logged-in user with a bound entity reaches the server; otherwise the login
            // flow starts and the toggle is undone.
            if (rankingEntity != null && SettingPreference.isLogin(getContext())) {
                // Captured at click time, so a reply that arrives after setData rebinds the card
                // can be told apart from one for the current entity.
                RankingEntity entity = rankingEntity;
                boolean checked = cb_ranking_hot_isfav.isChecked();
                // The flag sent is the inverse of the new checked state: ticking the box gives
                // checked true and sends false.
                ApiClient.requestPraise(getContext(), entity.id, !checked).subscribe(baseEntity -> {
                    // Code 200 stores the new state on the captured entity as the string true or
                    // false, which setData reads back; this runs even after a rebind.
                    if (TextUtils.equals(baseEntity.getCode(), "200")) {
                        entity.praise = "" + checked;
                    } else if (entity != rankingEntity) {
                        return;
                    } else if (TextUtils.equals(baseEntity.getCode(), "201")) {
                        Toast.makeText(getContext(), "视频已经赞过", Toast.LENGTH_SHORT).show();
                        cb_ranking_hot_isfav.setChecked(true);
                    } else if (TextUtils.equals(baseEntity.getCode(), "337")) {
                        Toast.makeText(getContext(), "您还未赞过本视频", Toast.LENGTH_SHORT).show();
                        cb_ranking_hot_isfav.setChecked(false);
                    } else {
                        Toast.makeText(getContext(), baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        cb_ranking_hot_isfav.setChecked(!cb_ranking_hot_isfav.isChecked());
                    }
                }, error -> {
                    // A failure on a card still showing the same entity shows the error and
                    // reverts the toggle; a rebound card ignores it.
                    if (entity != rankingEntity) {
                        return;
                    }
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    cb_ranking_hot_isfav.setChecked(!cb_ranking_hot_isfav.isChecked());
                });
            } else {
                SettingPreference.checkLoginAndLogin(getContext());
                cb_ranking_hot_isfav.setChecked(!cb_ranking_hot_isfav.isChecked());
            }

        });
    }

    /**
     * A null entity shows the back view and hides the player and bottom bar; otherwise every view
     * is filled from the entity.
     */
    public void setData(int index, RankingEntity rankingEntity) {
        this.rankingEntity = rankingEntity;
        this.index = index;
        if (rankingEntity != null) {
            String mStartVideoPicUrl;
            // With a play key the cover is playKey plus .jpg on the video host, else videoPic on
            // the picture host; the video source always uses playKey.
            if (!TextUtils.isEmpty(rankingEntity.playKey)) {
                mStartVideoPicUrl = NetConfig.VIDEO_URL + rankingEntity.playKey + ".jpg";
            } else {
                mStartVideoPicUrl = NetConfig.PIC_IP + rankingEntity.videoPic;
            }
            cmv_ranking_top_video.setDataSource(
                    NetConfig.VIDEO_URL + rankingEntity.playKey,
                    mStartVideoPicUrl,
                    "" + rankingEntity.id);
            cmv_ranking_top_video.setLogoVisable(View.GONE);
            cmv_ranking_top_video.setIsVisableSeekBar(false);
            // This listener and the avatar listener capture the rankingEntity parameter, so each
            // rebind replaces them with ones for the new entity.
            ll_ranking_todetail.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                intent.putExtra("videoId", rankingEntity.id);
                getContext().startActivity(intent);
            });
            // Needs rankingEntity.user to be non-null, as do the VIP, name and avatar-click lines
            // below.
            GlideConfig.getInstance(getContext()).display(NetConfig.PIC_IP + rankingEntity.user.getPic(), iv_ranking_headimg, R.mipmap.photo_default_48, true, 4);
            tv_cardView_back.setVisibility(GONE);
            // Pads to two digits: index 0 shows 01, index 8 shows 09, index 9 shows 10.
            tv_ranking_raking_index.setText(index < 9 ? ("0" + (index + 1)) : ("" + (index + 1)));
            Utils.setVip(rankingEntity.user.getVipStat(), view_card_vip);
            tv_ranking_name.setText(rankingEntity.user.getName());
            // An empty value is shown as is; a non-empty one must parse as a float. Negatives show
            // 0, 25000 gives 2.5万, 12345678 gives 1.2千万+, and exactly 10000 stays 10000 because
            // that test is strictly greater.
            String count = rankingEntity.dayHotValue;
            if (!TextUtils.isEmpty(rankingEntity.dayHotValue)) {
                if (Float.parseFloat(rankingEntity.dayHotValue) < 0) {
                    count = "0";
                } else {
                    if (Float.parseFloat(rankingEntity.dayHotValue) / 10000f > 1) {
                        DecimalFormat df2 = new DecimalFormat("####.0", new DecimalFormatSymbols(Locale.CHINESE));
                        count = df2.format(Float.parseFloat(rankingEntity.dayHotValue) / 10000f) + "万";
                    }
                    if (Float.parseFloat(rankingEntity.dayHotValue) / 10000000f >= 1) {
                        count = new DecimalFormat("####.0", new DecimalFormatSymbols(Locale.CHINESE)).format(Float.parseFloat(rankingEntity.dayHotValue) / 10000000f) + "千万+";
                    }
                }
            }
            tv_ranking_hot.setText(count);
            // Checked only for the exact string true, matching what the like handler writes.
            cb_ranking_hot_isfav.setChecked(TextUtils.equals("true", rankingEntity.praise));
            cmv_ranking_top_video.setVisibility(VISIBLE);
            rl_bottom_content.setVisibility(VISIBLE);
            iv_ranking_headimg.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), PersonalHomePageActivity.class);
                intent.putExtra("userId", rankingEntity.user.id);
                getContext().startActivity(intent);
            });
        } else {
            tv_cardView_back.setVisibility(VISIBLE);
            cmv_ranking_top_video.setVisibility(GONE);
            rl_bottom_content.setVisibility(GONE);
        }
    }

    /**
     * The playback methods forward to the player view and do not check whether an entity is bound.
     */
    public void setPlayStatus() {
        cmv_ranking_top_video.pause2();
    }

    public void setPlayerStart() {
        cmv_ranking_top_video.start();
    }

    public void setPlayOrPause() {
        cmv_ranking_top_video.start0pause();
    }

    /**
     * Releases the player only; views and the entity stay referenced until releaseView.
     */
    public void release() {
        cmv_ranking_top_video.release();
    }
}
