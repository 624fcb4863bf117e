/*
 * Copies a loaded OtherUserInfo into the profile header: avatar background, id, gender, medal
 * level, counts, signature, gift totals and the follow-button state. It also stores userInfo,
 * liveRoomId, bigPicUrl and nickname on the activity for later clicks. It runs on the activity's
 * handler and posts a second step 100 ms later for the toolbar title and margin. The first fill
 * also applies the expanded title style and sizes the bottom bar.
 */
package com.fenmenix.myvideo.page.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

/**
 * Header fill posted by PersonalPageUserInfoFunc onto the activity's main-looper handler. A null
 * user result leaves the header as it was.
 */
class PersonalPageHeaderFillRunnable implements Runnable {
    final PersonalPageUserInfoFunc userInfoFunc;
    final OtherUserInfo info;
    final BaseResult otherUserInfoBaseResult;

    PersonalPageHeaderFillRunnable(PersonalPageUserInfoFunc userInfoFunc, OtherUserInfo info, BaseResult otherUserInfoBaseResult) {
        this.userInfoFunc = userInfoFunc;
        this.info = info;
        this.otherUserInfoBaseResult = otherUserInfoBaseResult;
    }

    @Override
    public void run() {
        // info is the result's payload, so userInfo becomes that same object.
        if(this.info != null) {
            this.userInfoFunc.activity.userInfo = (OtherUserInfo)this.otherUserInfoBaseResult.getResult();
            this.userInfoFunc.activity.liveRoomId = this.info.liveRoom;
            // The live icon shows only when liveRoom is non-empty, and its click uses the stored
            // liveRoomId.
            this.userInfoFunc.activity.iv_living.setVisibility(TextUtils.isEmpty(this.info.liveRoom)?View.GONE:View.VISIBLE);
            CommonUtils.setGenderIcon(this.info.sex, this.userInfoFunc.activity.fmp_sex_iv);
            this.userInfoFunc.activity.fmp_id_tv.setText("ID:  " + this.info.id);
            CommonUtils.bindMedalLevels(this.userInfoFunc.activity.rl_level, this.info.medal);
            this.userInfoFunc.activity.bigPicUrl = ImageUrls.buildImageUrl(this.info.pic, ImageUrls.ImageSize.BIG);
            ImageLoader.init(this.userInfoFunc.activity.getContext()).displayBitmapCropped(this.userInfoFunc.activity.bigPicUrl, this.userInfoFunc.activity.fmp_info_bg_iv, R.mipmap.personal_home_page_head, false, 0);
            // Names longer than 8 characters keep their first 7 plus "…", so a 10-character name
            // shows as 8. Shorter names stay as they are, and null stays null.
            this.userInfoFunc.activity.nickname = !TextUtils.isEmpty(this.info.name) && this.info.name.length() > 8?this.info.name.substring(0, 7) + "…":this.info.name;
            this.userInfoFunc.activity.fmp_nickname_tv.setText(this.userInfoFunc.activity.nickname);
            // 0 shows the follow label, 1 the followed label, and any other value the mutual
            // label; toAttentClick uses the same mapping.
            if(this.info.attentionAuthor == 0) {
                this.userInfoFunc.activity.app_attent_tv.setText(this.userInfoFunc.activity.getString(R.string.act_rank_attention));
                this.userInfoFunc.activity.app_attent_iv.setImageResource(R.mipmap.my_icon_follow);
            } else if(this.info.attentionAuthor == 1) {
                this.userInfoFunc.activity.app_attent_tv.setText(this.userInfoFunc.activity.getString(R.string.act_rank_had_atten));
                this.userInfoFunc.activity.app_attent_iv.setImageResource(R.mipmap.my_icon_follow_already);
            } else {
                this.userInfoFunc.activity.app_attent_tv.setText(this.userInfoFunc.activity.getString(R.string.act_rank_atten_each_other));
                this.userInfoFunc.activity.app_attent_iv.setImageResource(R.mipmap.my_icon_follow_already);
            }

            // Counts that aren't numeric display as 0.
            this.userInfoFunc.activity.fmp_attent_tv.setText("关注 " + (CommonUtils.isNumeric(this.info.attentionCount)?Integer.parseInt(this.info.attentionCount):0));
            this.userInfoFunc.activity.fmp_fans_tv.setText("粉丝 " + (CommonUtils.isNumeric(this.info.fansCount)?Integer.parseInt(this.info.fansCount):0));
            this.userInfoFunc.activity.fmp_berriesNum_tv.setText("草莓 " + this.info.berryCount);
            this.userInfoFunc.activity.fmp_signature_tv.setText(TextUtils.isEmpty(this.info.signature)? this.userInfoFunc.activity.getString(R.string.nav_lazy_no_future):this.info.signature);
            // give_gift_tv gets allReceive and accept_gift_tv gets allCost, each passed through
            // formatTenThousands.
            this.userInfoFunc.activity.give_gift_tv.setText("收礼 " + CommonUtils.formatTenThousands(this.info.allReceive));
            this.userInfoFunc.activity.accept_gift_tv.setText("送礼 " + CommonUtils.formatTenThousands(this.info.allCost));
            // Delayed 100 ms so fmp_nickname_tv has been laid out with the new text before its
            // left edge is read.
            this.userInfoFunc.activity.handler.postDelayed(this::updateToolbarTitle, 100L);
            // expandedStyleApplied is never reset, so this runs only on the first fill;
            // handleIntent sizes the bar on later intents.
            if(!this.userInfoFunc.activity.expandedStyleApplied) {
                this.userInfoFunc.activity.expandedStyleApplied = true;
                this.userInfoFunc.activity.collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsingToolbarExplandAppearance);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.userInfoFunc.activity.app_bottom_ll.getLayoutParams();
                if(!CommonUtils.isCurrentUser(this.userInfoFunc.activity.getContext(), this.userInfoFunc.activity.userId)) {
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.height = 0;
                }

                this.userInfoFunc.activity.app_bottom_ll.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Puts the nickname on the toolbar and aligns the expanded collapsing title with the nickname
     * view's current left edge.
     */
    final void updateToolbarTitle() {
        this.userInfoFunc.activity.toolbar.setTitle(this.userInfoFunc.activity.nickname);
        this.userInfoFunc.activity.titleMarginStart = this.userInfoFunc.activity.fmp_nickname_tv.getLeft();
        this.userInfoFunc.activity.collapsingToolbarLayout.setExpandedTitleMarginStart(this.userInfoFunc.activity.titleMarginStart);
    }
}
