/*
 * Shows the second header of the anchor ranking screen: the top entry of the current list with
 * name, date, formatted points and a round avatar, a title icon chosen from the list title, and a
 * banner background. bindRankShow and bindBanner store their arguments before touching any view,
 * so calls made before the views exist are replayed by restoreState. Tapping the top entry opens
 * that user's page using the entry's id.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseFragment;

public class TitleTwoFragment extends BaseFragment {

    @BindView(R.id.img_title_two_icon)
    ImageView imgTitleTwoIcon;
    @BindView(R.id.iv_pic)
    ImageView imgPic;
    @BindView(R.id.tv_title_two_time)
    TextView tvTitleTwoTime;
    @BindView(R.id.tv_title_two_name)
    TextView tvTitleTwoName;
    @BindView(R.id.tv_ranking_content)
    TextView tvRankingContent;
    @BindView(R.id.rl_title_anchor)
    RelativeLayout rlTitleAnchor;
    @BindView(R.id.rl_title_content)
    RelativeLayout rlTitleContent;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;

    // banner 未绑定前的缓存
    private RankBannerData.RankBannerListBean pendingBanner;

    // rankShow 未绑定前的缓存
    private String pendingTitle;
    /**
     * Top entry last bound; null hides the entry and content rows and makes a tap do nothing.
     */
    private RankingData.RankShow rankShow;

    @Override
    public int getLayoutId() {
        return R.layout.ranking_title_two_layout;
    }

    @Override
    public void init(View parentView) {

    }

    @Override
    public void restoreState() {
        super.restoreState();

        // pendingTitle is set on every bind, so this reapplies the last title and entry once the
        // views are bound again.
        if (pendingTitle !=null){
            bindRankShow(pendingTitle,rankShow);
        }

        if (pendingBanner != null) {
            bindBanner(pendingBanner);
        }
    }

    /**
     * Views are touched only once rlTitleAnchor is bound. Points go through String.valueOf before
     * formatting, and the avatar loads at 66dp with the default photo as both placeholder and
     * error image.
     */
    protected void bindRankShow(String title, RankingData.RankShow rankShow) {

        this.pendingTitle = title;
        this.rankShow = rankShow;

        if (rlTitleAnchor == null) {
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            ctx = Appli.getContext();
        }

        if (rankShow !=null) {

            rlTitleAnchor.setVisibility(View.VISIBLE);
            rlTitleContent.setVisibility(View.VISIBLE);

            tvTitleTwoName.setText(rankShow.name);
            tvTitleTwoTime.setText(rankShow.showDate);
            tvRankingContent.setText(CommonUtils.formatCount(String.valueOf(rankShow.points)));
            ImageLoader.loadCircleImage(ctx, ImageUrls.buildImageUrl(rankShow.pic,
                    ImageUrls.ImageSize.SMALL), CommonUtils.dp2pxInt(ctx, 66), imgPic, R.mipmap.photo_default, R.mipmap.photo_default);
        }else {
            rlTitleAnchor.setVisibility(View.GONE);
            rlTitleContent.setVisibility(View.GONE);
        }

        // Titles other than these five leave the icon as it was; title must not be null, since a
        // switch on a null String throws NullPointerException.
        switch (title){
            case "日榜":
                imgTitleTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.rank_title_two_icon_day));
                break;
            case "周榜":
                imgTitleTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.rank_title_two_icon_week));
                break;
            case "金牌榜":
                imgTitleTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.rank_title_two_icon_other));
                break;
            case "季榜":
                imgTitleTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.rank_title_two_icon_other));
                break;
            case "总榜":
                imgTitleTwoIcon.setImageDrawable(getResources().getDrawable(R.drawable.rank_title_two_icon_other));
                break;
        }

    }

    /**
     * Unlike TitleOneFragment, the banner is stored even when the views are bound, and a null
     * banner leaves the background unchanged. Only the background picture is used, at screen width
     * by 160dp.
     */
    protected void bindBanner(RankBannerData.RankBannerListBean banner) {

        pendingBanner = banner;

        if (rlLayout == null || banner == null) {
            return;
        }

        Context ctx = getContext();
        if (ctx == null) {
            ctx = Appli.getContext();
        }

        ImageLoader.loadIntoViewDefault(ctx, ImageUrls.buildAltImageUrl(banner.getBgPic(),
                ImageUrls.ImageSize.NORMAL), CommonUtils.getScreenWidth(ctx), CommonUtils
                .dp2pxSigned(ctx, 160.0F), rlLayout, R.color.anchor_rank_banner_default);


    }



    @OnClick({R.id.rl_title_anchor})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_anchor:
                // Without a bound entry the tap does nothing; otherwise userId carries rankShow.id
                // to OtherFriendCircleActivity.
                if (rankShow != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",rankShow.id);
                    launchActivity(OtherFriendCircleActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }
}
