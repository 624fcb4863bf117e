/*
 * Shows up to three portraits from a guardian ranking in a list row and, once click handling is
 * turned on, opens the ranking screen for the bound PersonPageUserInfo user. bindData stores the
 * ranking and user that onClick reads, hides a spacer view when ranking data exists and applies
 * margins. adjustMargins is a separate way to set the container margins directly from CommonUtils
 * values. The activity given to the public constructor is needed for margins, adjustMargins and
 * the launch.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

public class HolderRankSelf extends RecyclerView.ViewHolder implements View.OnClickListener {

    View view;

    @BindView(R.id.fans_Contribution_first_iv)
    ImageView iv_first;
    @BindView(R.id.fans_Contribution_second_iv)
    ImageView iv_second;
    @BindView(R.id.fans_Contribution_thirdly_iv)
    ImageView iv_third;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.view_blank)
    View view_blank;

    private PersonPageUserInfo userInfo;

    private Activity activity;

    /**
     * Runs view binding through the private constructor first, then stores the activity later used
     * by margins and onClick.
     */
    public HolderRankSelf(View itemView, Activity activity) {
        this(itemView);
        this.activity = activity;
    }

    private GuardianRankData rankData;

    private HolderRankSelf(View itemView) {
        super(itemView);
        view = itemView;
        ButterKnife.bind(this,itemView);
    }

    /**
     * Both fields are overwritten on every call, including with null, so a null rankData stops
     * navigation in onClick. view_blank is hidden only when rankData is non-null and is never made
     * visible again here.
     */
    public void bindData(GuardianRankData rankData, Context context, PersonPageUserInfo userInfo){
    	this.userInfo = userInfo;
        this.rankData = rankData;
        if (rankData != null) {

            view_blank.setVisibility(View.GONE);

            // Slots beyond the list length are left untouched: with two entries iv_third keeps
            // whatever image it already held, and no placeholder is set for missing entries.
            if (rankData.getRankList() != null) {
                if (rankData.getRankList().size() > 0) {
                    String url = rankData.getRankList().get(0).getPic();
                    String newUrl = ImageUrls.buildImageUrl(url, ImageUrls.ImageSize.SMALL);
                    ImageLoader.init(context).displayBitmapCropped(newUrl, iv_first, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }
                if (rankData.getRankList().size() > 1) {
                    String url = rankData.getRankList().get(1).getPic();
                    String newUrl = ImageUrls.buildImageUrl(url, ImageUrls.ImageSize.SMALL);
                    ImageLoader.init(context).displayBitmapCropped(newUrl, iv_second, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }
                if (rankData.getRankList().size() > 2) {
                    String url = rankData.getRankList().get(2).getPic();
                    String newUrl = ImageUrls.buildImageUrl(url, ImageUrls.ImageSize.SMALL);
                    ImageLoader.init(context).displayBitmapCropped(newUrl, iv_third, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }

            }
        }

        // Runs whatever rankData is, passing true where HolderRank passes false.
        CommonUtils.applyLayoutMargins(rl_container, activity, true);


    }

    public void setClickListeners() {
        rl_container.setOnClickListener(this);
    }

    /**
     * The cast requires rl_container to sit in a RelativeLayout, otherwise it throws
     * ClassCastException. Left and right margins get the same horizontal value and the top margin
     * comes from getTopMargin with true; setLayoutParams is called again so the changed margins
     * are applied.
     */
    public void adjustMargins(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_container.getLayoutParams();
        layoutParams.leftMargin = CommonUtils.getHorizontalMargin(activity);
        layoutParams.rightMargin = CommonUtils.getHorizontalMargin(activity);
        layoutParams.topMargin = CommonUtils.getTopMargin(activity, true);
        rl_container.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container:
                // Reported on every tap of the container, before the rankData check, so it is
                // counted even when no screen opens.
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "guard_button");
                if (rankData != null) {
                    // Extras carry the user's id, a BIG-size picture URL built from userInfo.pic
                    // and a true flag, the same keys HolderRank sends.
                    Intent intent = new Intent();
                    intent.setClass(iv_third.getContext(), GuardianRankActivity.class);
                    intent.putExtra("anchorId", userInfo.id);
                    intent.putExtra("anchor_pic", ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.BIG));
                    intent.putExtra("isJumpHomePage", true);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
