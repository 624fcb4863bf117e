/*
 * Shows another user's public profile in a RecyclerView card: name, id, gender, address,
 * signature, user and anchor levels, follow and fan counts, berries, gift totals and the top three
 * guardian-ranking avatars. The constructor looks up the views and registers the ranking layout as
 * the only clickable view. bindUserInfo and bindRankData store their inputs in fields. The ranking
 * tap opens the guardian ranking screen for this user only after both have been stored.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

public class OtherUserInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tv_nickname;
    private TextView liveIdText;
    private TextView sexText;
    private TextView constellationText;
    private TextView addressText;
    private TextView tv_signature;
    private TextView tv_attention;
    private TextView fansText;
    private TextView tv_berries;
    private TextView receiveGiftText;
    private TextView sendGiftText;
    private RelativeLayout rankLayout;
    private LevelView userLevelView;
    private LevelView anchorLevelView;
    /**
     * Set only by a non-null bindUserInfo call; the ranking tap reads its id and pic.
     */
    private OtherUserInfo otherUserInfo;
    private ImageView firstRankImage;
    private ImageView secondRankImage;
    private ImageView thirdRankImage;
    /**
     * Null until bindRankData runs; the ranking tap is ignored while it is null.
     */
    private GuardianRankData rankData;

    private Activity activity;
    /**
     * bindViews must run before setListeners, because setListeners dereferences the rankLayout
     * field that bindViews fills.
     */
    public OtherUserInfoHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        bindViews(itemView);
        setListeners();
    }

    private void bindViews(View itemView){
        rankLayout = (RelativeLayout) itemView.findViewById(R.id.rl_rank);
        tv_nickname = (TextView) itemView.findViewById(R.id.tv_otherinfor_nickname);
        liveIdText = (TextView) itemView.findViewById(R.id.tv_otherinfor_liveid);
        sexText = (TextView) itemView.findViewById(R.id.tv_otherinfor_sex);
        constellationText = (TextView) itemView.findViewById(R.id.tv_otherinfor_constellation);
        addressText = (TextView) itemView.findViewById(R.id.tv_otherinfor_address);
        tv_signature = (TextView) itemView.findViewById(R.id.tv_otherinfor_signature);
        tv_attention = (TextView) itemView.findViewById(R.id.tv_otherinfor_attention);
        fansText = (TextView) itemView.findViewById(R.id.tv_otherinfor_fans);
        tv_berries = (TextView) itemView.findViewById(R.id.tv_otherinfor_berries);
        receiveGiftText = (TextView) itemView.findViewById(R.id.tv_otherinfor_receivesgift);
        sendGiftText = (TextView) itemView.findViewById(R.id.tv_otherinfor_sendgift);
        userLevelView = (LevelView) itemView.findViewById(R.id.lv_otherinfor_userlevel);
        anchorLevelView = (LevelView) itemView.findViewById(R.id.lv_otherinfor_anchorlevel);
        firstRankImage = (ImageView) itemView.findViewById(R.id.fans_Contribution_first_iv);
        secondRankImage = (ImageView) itemView.findViewById(R.id.fans_Contribution_second_iv);
        thirdRankImage = (ImageView) itemView.findViewById(R.id.fans_Contribution_thirdly_iv);

    }

    public void setListeners(){
        rankLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // rl_rank is the only id handled, which matches the single listener registered in
        // setListeners.
        switch (v.getId()){
            case R.id.rl_rank :
                // Both the ranking and the user info must already be bound, or the tap is ignored.
                // The extras use the same keys the own-profile holder sends, but here they carry
                // this user's id and a small-size avatar URL, under a different analytics event
                // name.
                if (rankData != null && otherUserInfo != null){
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "personage_guard_list");
                    Intent intent = new Intent();
                    intent.setClass(activity, GuardianRankActivity.class);
                    intent.putExtra("anchorId", otherUserInfo.id);
                    intent.putExtra("isJumpHomePage", true);
                    intent.putExtra("anchor_pic", ImageUrls.buildImageUrl(otherUserInfo.pic, ImageUrls.ImageSize.SMALL));
                    activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * A null argument is ignored entirely, leaving both the previous field value and the texts on
     * screen unchanged.
     */
    public void bindUserInfo(OtherUserInfo otherUserInfo){
        if (otherUserInfo != null){
            this.otherUserInfo = otherUserInfo;
            tv_nickname.setText(otherUserInfo.name);
            liveIdText.setText(otherUserInfo.id);
            // The gender value is converted to display text by CommonUtils.genderText rather than
            // shown raw.
            sexText.setText(CommonUtils.genderText(otherUserInfo.sex));
            addressText.setText(otherUserInfo.addr);
            // TextUtils.isEmpty treats both null and "" as empty, so either one shows the fixed
            // placeholder signature instead of a blank line.
            String signature  = TextUtils.isEmpty(otherUserInfo.signature) ? "这个人很懒，什么都没写" : otherUserInfo.signature;
            tv_signature.setText(signature);
            userLevelView.setUserLevel(otherUserInfo.mname, otherUserInfo.prefix, otherUserInfo.lv);
            anchorLevelView.setAnchorLevel(otherUserInfo.anchorLevelId);
            tv_attention.setText(otherUserInfo.attentionCount);
            fansText.setText(otherUserInfo.fansCount);
            // Numeric counts go through String.valueOf so that setText receives text.
            tv_berries.setText(String.valueOf(otherUserInfo.berryCount));
            receiveGiftText.setText(String.valueOf(otherUserInfo.allReceive));
            sendGiftText.setText(String.valueOf(otherUserInfo.allCost));
        }
    }

    /**
     * Stores the ranking for the ranking tap. Unlike the own-profile holder, slots beyond the list
     * size are not reset to the placeholder; with a one-entry list, the second and third images
     * keep whatever they showed before.
     */
    public void bindRankData(GuardianRankData rankData){
        this.rankData = rankData;
        // A null list leaves all three images untouched, but the ranking is still stored, so the
        // tap works.
        if(rankData.getRankList() != null){
            if(rankData.getRankList().size() > 0){
                // Each entry's picture becomes a small-size URL; the placeholder resource is the
                // same one used for all three slots.
                String pic = ImageUrls.buildImageUrl(rankData.getRankList().get(0).getPic(), ImageUrls.ImageSize.SMALL);
                ImageLoader.init(activity).displayBitmapCropped(
                        pic, firstRankImage, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
            }
            if(rankData.getRankList().size() > 1){
                String pic = ImageUrls.buildImageUrl(rankData.getRankList().get(1).getPic(), ImageUrls.ImageSize.SMALL);
                ImageLoader.init(activity).displayBitmapCropped(
                        pic, secondRankImage, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
            }
            if(rankData.getRankList().size() > 2){
                String pic = ImageUrls.buildImageUrl(rankData.getRankList().get(2).getPic(), ImageUrls.ImageSize.SMALL);
                ImageLoader.init(activity).displayBitmapCropped(
                        pic, thirdRankImage, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
            }
        }
    }
}
