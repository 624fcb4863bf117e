/*
 * A RecyclerView row holder for a replay item. It shows the author's round avatar, name and
 * relative publish time, a square cover image, like, comment and share counts, and an optional
 * list of comments. The constructor binds the views. initView must run before bindData, because it
 * computes screenWidth, avatarSize and itemWidth, which bindData uses as image sizes. initView
 * also sizes the cover frame and attaches click listeners. onClick sends each tap, with the row's
 * adapter position, to the OnMyPageActionListener given at construction.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.page.personal.adapter.AttentionForComentAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.List;

public class HolderRelive extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.ais_pl)     public FrameLayout ais_pl;
    @BindView(R.id.ais_photo)     public ImageView ais_photo;
    @BindView(R.id.ais_name)     public TextView ais_name;
    @BindView(R.id.ais_time)     public TextView ais_time;
    @BindView(R.id.ais_more)     public ImageView ais_more;
    @BindView(R.id.rl_level)     public LevelView rl_level;
    @BindView(R.id.recyclerview_comment)     RecyclerView rv_morecomment;
    @BindView(R.id.tv_comment_title)     TextView tv_commnet_title;
    @BindView(R.id.ais_checkstate)     TextView tv_checkstate;
    @BindView(R.id.ll_container)     LinearLayout ll_container;
    @BindView(R.id.iv_like)     ImageView iv_like;
    @BindView(R.id.tv_likenum)     TextView tv_likenum;
    @BindView(R.id.iv_comment)     ImageView iv_comment;
    @BindView(R.id.tv_commentnum)     TextView tv_commentnum;
    @BindView(R.id.iv_shared)     ImageView iv_shared;
    @BindView(R.id.tv_sharednum)     TextView tv_sharednum;
    @BindView(R.id.iv_more)     ImageView iv_more;
    @BindView(R.id.ais_live_fl)     public FrameLayout ais_live_fl;

    @BindView(R.id.ais_live_iv)     public ImageView ais_live_iv;
    @BindView(R.id.iv_live_position)     public ImageView iv_live_position;
    @BindView(R.id.tv_time)     public TextView tv_time;
    @BindView(R.id.ll_bottomcontainer)     public LinearLayout ll_bottomcontainer;
    @BindView(R.id.view_null)     public View view_null;
    @BindView(R.id.iv_paly)     public ImageView iv_paly;

    public Context mContext;

    public int screenWidth;
    /**
     * Set equal to screenWidth in initView and used as both the width and height of the cover
     * frame and its image, so the cover is square; it stays 0 until initView runs.
     */
    int itemWidth;
    /**
     * 44dp converted to pixels in initView, and passed as the target size of the round avatar.
     */
    public int avatarSize;
    private OnMyPageActionListener actionListener;
    private boolean showActions;


    /**
     * The listener is dereferenced in onClick without a check, so it must be non-null once
     * setClickListeners has run.
     */
    public HolderRelive(View itemView, OnMyPageActionListener listener, boolean showActions) {
        super(itemView);
        mContext = itemView.getContext();
        this.actionListener = listener;
        this.showActions = showActions;
        // Fills every @BindView field from itemView; the view fields are null before this call.
        ButterKnife.bind(this, itemView);

    }

    /**
     * Makes the cover frame an itemWidth by itemWidth square with dimens_marginleft16 padding on
     * the left and right, so a 1080px screen gives a 1080x1080 frame. itemWidth must already be
     * set.
     */
    public void applyItemLayout() {
        int marginDps = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_marginleft16);
        ais_live_fl.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        ais_live_fl.setPadding(marginDps, 0, marginDps, 0);
        adjustBottomLayout();
    }

    public void bindData(final FirstPageAttentionListEntity.SigleItemAttentionInfo info) {
        itemInfo = info;
        // The avatar URL is built from the user's pic at SMALL size and loaded as a circle of
        // avatarSize, with photo_default as both placeholder and error image.
        ImageLoader.loadCircleImage(mContext, ImageUrls.buildImageUrl(info.user.pic, ImageUrls.ImageSize.SMALL),
                avatarSize, ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
        // The level badge is hidden on every bound row.
        rl_level.setVisibility(View.GONE);
        ais_name.setText(info.user.name);
        tv_time.setText(CommonUtils.formatRelativeTime(info.publishTime));
        // The cover uses coverPic when it is non-empty. Both branches request a BIG image scaled
        // to the itemWidth square, with hold_bg_banner as placeholder and error image.
        if (!TextUtils.isEmpty(info.coverPic)) {
            GlideWrapper.forContext(mContext).loadDrawable(ImageUrls.buildAltImageUrl(info.coverPic, ImageUrls.ImageSize.BIG))
                    .setOverrideSize(itemWidth, itemWidth).setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner).into(ais_live_iv);
        } else {
            // no cover picture: fall back to the user's avatar
            GlideWrapper.forContext(mContext).loadDrawable(ImageUrls.buildAltImageUrl(info.user.pic, ImageUrls.ImageSize.BIG))
                    .setOverrideSize(itemWidth, itemWidth).setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner).into(ais_live_iv);
        }
        iv_live_position.setImageResource(R.drawable.my_icon_playback);

        // A liked item shows the count in pink even when it is 0. An unliked item shows it in grey
        // and replaces a count of 0 or less with the label 点赞. For example, praiseCount 0 shows
        // "0" if liked and 点赞 if not.
        if (info.isPraise()) {
            //已经点赞过
            iv_like.setImageResource(R.drawable.my_btn_like_on);
            tv_likenum.setTextColor(Color.parseColor("#ff1568"));
            tv_likenum.setText(String.valueOf(info.praiseCount));
        } else {
            iv_like.setImageResource(R.drawable.my_btn_like);
            tv_likenum.setTextColor(Color.parseColor("#cc40353d"));
            if (info.praiseCount > 0) {
                tv_likenum.setText(String.valueOf(info.praiseCount));
            } else {
                tv_likenum.setText("点赞");
            }
        }
        // Comments and shares follow the unliked rule: the number only when it is above 0,
        // otherwise the text label.
        if (info.evaluationCount > 0) {
            tv_commentnum.setText(String.valueOf(info.evaluationCount));
        } else {
            tv_commentnum.setText("评论");
        }

        if (info.shareCount > 0) {
            tv_sharednum.setText(String.valueOf(info.shareCount));
        } else {
            tv_sharednum.setText("分享");
        }
        setComments(info.evaluation);
    }


    /**
     * Entry point for sizing. It computes the pixel sizes first, because applyItemLayout reads
     * itemWidth, and then attaches the click listeners.
     */
    public void initView() {
        screenWidth = CommonUtils.getScreenWidth(mContext);
        avatarSize = CommonUtils.dp2pxSigned(mContext, 44f);
        mContext.getResources().getDimensionPixelSize(R.dimen.dimens_marginleft16);
        itemWidth = screenWidth;
        applyItemLayout();
        setClickListeners();
    }

    /**
     * Each view registered here needs a matching case in onClick; otherwise its tap falls through
     * to default and does nothing.
     */
    public void setClickListeners() {
        ais_photo.setOnClickListener(this);
        ais_more.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_shared.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        tv_commentnum.setOnClickListener(this);
        tv_sharednum.setOnClickListener(this);
        tv_likenum.setOnClickListener(this);

        ais_live_fl.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_paly.setOnClickListener(this);
    }


    /**
     * Adds spacing to the left and bottom of each child, but none on the left of the first column.
     * With column 3, positions 0, 3 and 6 get left 0 and the others get the dimens_pic_space
     * value.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int column;

        public SpaceItemDecoration(int column) {
            spacing = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_pic_space);
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // These log the incoming outRect values, before the offsets below overwrite them.
            CommonUtils.logError("SpaceItemDecoration", "left" + outRect.left);
            CommonUtils.logError("SpaceItemDecoration", "bottom" + outRect.bottom);
            outRect.left = spacing;
            outRect.bottom = spacing;
            // The modulo needs column to be non-zero, or it throws ArithmeticException.
            if (parent.getChildLayoutPosition(view) % column == 0) {
                outRect.left = 0;
            }
        }
    }

    /**
     * 设置评论
     */
    public void setComments(List<FirstPageAttentionListEntity.EvaluationEntity> evaluation) {
        // A null or empty list hides the comment title, the list and view_null together; any other
        // list shows all three.
        if (evaluation != null && evaluation.size() > 0) {
            rv_morecomment.setVisibility(View.VISIBLE);
            tv_commnet_title.setVisibility(View.VISIBLE);
            view_null.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are created on every bind, so comments from a
            // previously bound item are not carried into this one.
            AttentionForComentAdapter adapter = new AttentionForComentAdapter(mContext);
            adapter.setListener(new AttentionForComentAdapter.AttentionCommentListener() {
                @Override
                public void onHeadClick() {

                }

                @Override
                public void onNameClick() {
                }

                @Override
                public void onCommentClick() {
                }
            });
            rv_morecomment.setAdapter(adapter);
            rv_morecomment.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.addAllLast(evaluation);
        } else {
            rv_morecomment.setVisibility(View.GONE);
            tv_commnet_title.setVisibility(View.GONE);
            view_null.setVisibility(View.GONE);
        }

    }

    public void onBindExtra(FirstPageAttentionListEntity.SigleItemAttentionInfo info, String extra, int position) {
    }

    /**
     * The last item passed to bindData.
     */
    private FirstPageAttentionListEntity.SigleItemAttentionInfo itemInfo;//当前日志信息

    @Override
    public void onClick(View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
        // removed or rebound; that value is passed to the listener unchanged.
        switch (view.getId()) {
            case R.id.ais_photo://头像
                actionListener.onAvatarClick(getAdapterPosition());
                break;
            case R.id.iv_paly://播放
            case R.id.ais_live_fl://播放
                // Both the play icon and the cover frame report a content click with 0 as the
                // second argument.
                actionListener.onContentClick(getAdapterPosition(), 0);
                break;
            case R.id.iv_more://更多
            case R.id.ais_more://更多
                actionListener.onMoreClick(getAdapterPosition());
                break;
            case R.id.iv_comment: //评论
            case R.id.tv_commentnum://评论数量
                actionListener.onCommentClick(getAdapterPosition());
                break;
            case R.id.iv_like://点赞
            case R.id.tv_likenum://点赞数量
                actionListener.onLikeClick(getAdapterPosition());
                break;
            case R.id.iv_shared://转发
            case R.id.tv_sharednum://转发数量
                actionListener.onShareClick(getAdapterPosition());
                break;
            default:
                break;
        }

    }

    /**
     * Hides the bottom bar and gives the name a layout weight of 2. The cast requires ais_name to
     * sit in a LinearLayout, or it throws ClassCastException.
     */
    public void adjustBottomLayout() {
        ll_bottomcontainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ais_name.getLayoutParams();
        layoutParams.weight = 2.0f;
        ais_name.setLayoutParams(layoutParams);
    }
}
