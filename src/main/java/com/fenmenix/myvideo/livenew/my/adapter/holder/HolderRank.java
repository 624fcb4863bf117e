/*
 * Fills a list row with portraits of the first three entries of a guardian ranking and, once click
 * handling is turned on, opens the full ranking screen for an OtherUserInfo user. The adapter
 * builds the holder with the public constructor and calls bindData on each bind. It calls
 * setClickListeners to attach the tap handler. bindData saves the rank data and user that onClick
 * later reads. The activity passed at construction is needed both for the layout margins and for
 * starting the ranking screen.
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
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankData;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

public class HolderRank extends RecyclerView.ViewHolder implements View.OnClickListener {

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

    private Activity activity;

    /**
     * Delegates to the private constructor for view binding first, then keeps the activity used
     * for margins and for starting GuardianRankActivity.
     */
    public HolderRank(View itemView, Activity activity) {
        this(itemView);
        this.activity = activity;
    }

    private GuardianRankData rankData;

    private OtherUserInfo userInfo;

    /**
     * Binds the annotated view fields from itemView; being private, it is reachable only through
     * the public constructor, which then sets activity.
     */
    private HolderRank(View itemView) {
        super(itemView);
        view = itemView;
        ButterKnife.bind(this,itemView);
    }

    /**
     * userInfo is replaced on every call, but rankData only when non-null, so a null rankData
     * keeps the earlier ranking for onClick and leaves the portraits untouched. A non-null list of
     * size 0 shows the placeholder in all three slots.
     */
    public void bindData(GuardianRankData rankData, Context context, OtherUserInfo userInfo){
        this.userInfo = userInfo;
        if (rankData != null) {
            this.rankData = rankData;

            if (rankData.getRankList() != null) {

                // Entry 0 goes to iv_first, 1 to iv_second and 2 to iv_third; a list of two fills
                // the first two slots and shows the placeholder in the third.
                if (rankData.getRankList().size() > 0) {
                    String url = rankData.getRankList().get(0).getPic();
                    String newUrl = ImageUrls.buildImageUrl(url, ImageUrls.ImageSize.SMALL);
                    ImageLoader.init(context).displayBitmapCropped(newUrl, iv_first, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                } else {
                    iv_first.setImageResource(R.mipmap.btn_fans_ranking_portrait_status_no);
                }
                if (rankData.getRankList().size() > 1) {
                    String url = rankData.getRankList().get(1).getPic();
                    String newUrl = ImageUrls.buildImageUrl(url, ImageUrls.ImageSize.SMALL);
                    ImageLoader.init(context).displayBitmapCropped(newUrl, iv_second, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                } else {
                    iv_second.setImageResource(R.mipmap.btn_fans_ranking_portrait_status_no);
                }
                if (rankData.getRankList().size() > 2) {
                    String url = rankData.getRankList().get(2).getPic();
                    String newUrl = ImageUrls.buildImageUrl(url, ImageUrls.ImageSize.SMALL);
                    ImageLoader.init(context).displayBitmapCropped(newUrl, iv_third, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                } else {
                    iv_third.setImageResource(R.mipmap.btn_fans_ranking_portrait_status_no);
                }

            }
        }

        // Runs even when rankData or its list is null, so the row's margins are set on every bind.
        CommonUtils.applyLayoutMargins(rl_container, activity, false);
    }

    /**
     * Until this is called the row ignores taps; calling it again just replaces the listener with
     * this same holder.
     */
    public void setClickListeners() {
        rl_container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container:
                // Navigation needs both a stored ranking and a user; when either is missing,
                // neither the analytics event nor the launch happens.
                if (rankData != null && userInfo != null) {
                    AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "others_guard_button");
                    Intent intent = new Intent();
                    // The bound image view's context only resolves the target class; the launch
                    // itself goes through the stored activity.
                    intent.setClass(iv_third.getContext(), GuardianRankActivity.class);
                    intent.putExtra("anchorId", userInfo.id);
                    // The BIG-size URL built from userInfo.pic, the user's id and a true flag are
                    // the extras GuardianRankActivity receives.
                    intent.putExtra("anchor_pic", ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.BIG));
                    intent.putExtra("isJumpHomePage", true);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
