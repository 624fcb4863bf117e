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
    final PersonalPageUserInfoFunc this$1;
    final OtherUserInfo val$info;
    final BaseResult val$otherUserInfoBaseResult;

    PersonalPageHeaderFillRunnable(PersonalPageUserInfoFunc outer, OtherUserInfo info, BaseResult otherUserInfoBaseResult) {
        this.this$1 = outer;
        this.val$info = info;
        this.val$otherUserInfoBaseResult = otherUserInfoBaseResult;
    }

    @Override
    public void run() {
        if(this.val$info != null) {
            this.this$1.activity.userInfo = (OtherUserInfo)this.val$otherUserInfoBaseResult.getResult();
            this.this$1.activity.liveRoomId = this.val$info.liveRoom;
            this.this$1.activity.iv_living.setVisibility(TextUtils.isEmpty(this.val$info.liveRoom)?View.GONE:View.VISIBLE);
            CommonUtils.setGenderIcon(this.val$info.sex, this.this$1.activity.fmp_sex_iv);
            this.this$1.activity.fmp_id_tv.setText("ID:  " + this.val$info.id);
            CommonUtils.bindMedalLevels(this.this$1.activity.rl_level, this.val$info.medal);
            this.this$1.activity.bigPicUrl = ImageUrls.buildImageUrl(this.val$info.pic, ImageUrls.ImageSize.BIG);
            ImageLoader.init(this.this$1.activity.getContext()).displayBitmapCropped(this.this$1.activity.bigPicUrl, this.this$1.activity.fmp_info_bg_iv, R.mipmap.personal_home_page_head, false, 0);
            // Names longer than 8 characters become the first 7 plus "…": "ABCDEFGHIJ" shows as
            // "ABCDEFG…". Exactly 8 characters stay whole.
            this.this$1.activity.nickname = !TextUtils.isEmpty(this.val$info.name) && this.val$info.name.length() > 8?this.val$info.name.substring(0, 7) + "…":this.val$info.name;
            this.this$1.activity.fmp_nickname_tv.setText(this.this$1.activity.nickname);
            // 0 means not following, 1 following, and any other value is shown as mutual.
            if(this.val$info.attentionAuthor == 0) {
                this.this$1.activity.app_attent_tv.setText(this.this$1.activity.getString(R.string.act_rank_attention));
                this.this$1.activity.app_attent_iv.setImageResource(R.mipmap.my_icon_follow);
            } else if(this.val$info.attentionAuthor == 1) {
                this.this$1.activity.app_attent_tv.setText(this.this$1.activity.getString(R.string.act_rank_had_atten));
                this.this$1.activity.app_attent_iv.setImageResource(R.mipmap.my_icon_follow_already);
            } else {
                this.this$1.activity.app_attent_tv.setText(this.this$1.activity.getString(R.string.act_rank_atten_each_other));
                this.this$1.activity.app_attent_iv.setImageResource(R.mipmap.my_icon_follow_already);
            }

            // Non-numeric counts are shown as 0.
            this.this$1.activity.fmp_attent_tv.setText("关注 " + (CommonUtils.isNumeric(this.val$info.attentionCount)?Integer.parseInt(this.val$info.attentionCount):0));
            this.this$1.activity.fmp_fans_tv.setText("粉丝 " + (CommonUtils.isNumeric(this.val$info.fansCount)?Integer.parseInt(this.val$info.fansCount):0));
            this.this$1.activity.fmp_berriesNum_tv.setText("草莓 " + this.val$info.berryCount);
            this.this$1.activity.fmp_signature_tv.setText(TextUtils.isEmpty(this.val$info.signature)? this.this$1.activity.getString(R.string.nav_lazy_no_future):this.val$info.signature);
            this.this$1.activity.give_gift_tv.setText("收礼 " + CommonUtils.formatTenThousands(this.val$info.allReceive));
            this.this$1.activity.accept_gift_tv.setText("送礼 " + CommonUtils.formatTenThousands(this.val$info.allCost));
            // Delayed 100 ms so the layout pass after setText has run before the nickname's left
            // edge is read.
            this.this$1.activity.handler.postDelayed(this::updateToolbarTitle, 100L);
            // Applied only on the first result per activity. Later refreshes skip this block.
            if(!this.this$1.activity.expandedStyleApplied) {
                this.this$1.activity.expandedStyleApplied = true;
                this.this$1.activity.collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsingToolbarExplandAppearance);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.this$1.activity.app_bottom_ll.getLayoutParams();
                if(!CommonUtils.isCurrentUser(this.this$1.activity.getContext(), this.this$1.activity.userId)) {
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.height = 0;
                }

                this.this$1.activity.app_bottom_ll.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Places the expanded title where the nickname view starts.
     */
    final void updateToolbarTitle() {
        this.this$1.activity.toolbar.setTitle(this.this$1.activity.nickname);
        this.this$1.activity.titleMarginStart = this.this$1.activity.fmp_nickname_tv.getLeft();
        this.this$1.activity.collapsingToolbarLayout.setExpandedTitleMarginStart(this.this$1.activity.titleMarginStart);
    }
}
