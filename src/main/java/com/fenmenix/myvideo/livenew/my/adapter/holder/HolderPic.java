/*
 * Binds one feed post into a RecyclerView row: author avatar, name, relative publish time, like,
 * comment and share counts, an optional review marker, a nested comment list and a nested picture
 * grid. The owner calls initView once to measure sizes, hide the bottom bar and register taps,
 * then calls bindData for each post. bindData relies on photoSize having been set by initView.
 * Taps go to an OnMyPageActionListener with the holder's adapter position, and the picture grid's
 * adapter receives the same listener.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.adapter.MorePicsAdapter;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.page.personal.adapter.AttentionForComentAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HolderPic extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.ais_pl)
    public FrameLayout ais_pl;
    @BindView(R.id.ais_photo)
    public ImageView ais_photo;
    @BindView(R.id.ais_name)
    public TextView ais_name;
    @BindView(R.id.ais_time)
    public TextView ais_time;
    @BindView(R.id.ais_more)
    public ImageView ais_more;
    @BindView(R.id.rl_level)
    public LevelView rl_level;
    @BindView(R.id.recyclerview_pics)
    RecyclerView rv_morepic;
    @BindView(R.id.recyclerview_comment)
    RecyclerView rv_morecomment;
    @BindView(R.id.tv_comment_title)
    TextView tv_commnet_title;
    @BindView(R.id.ais_checkstate)
    TextView tv_checkstate;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.tv_likenum)
    TextView tv_likenum;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.tv_commentnum)
    TextView tv_commentnum;
    @BindView(R.id.iv_shared)
    ImageView iv_shared;
    @BindView(R.id.tv_sharednum)
    TextView tv_sharednum;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.ll_bottomcontainer)
    public LinearLayout ll_bottomcontainer;
    @BindView(R.id.view_null)
    public View view_null;
    public int screenWidth;
    /**
     * Avatar size in pixels, 44dp, set by initView; it stays 0 until then.
     */
    public int photoSize;
    public Context mContext;
    private OnMyPageActionListener listener;

    int itemWidth;
    private FirstPageAttentionListEntity.SigleItemAttentionInfo attentionInfo;
    /**
     * Built once per holder and reused on each bind, so the grid can switch between two and three
     * columns without allocating new decorations.
     */
    private SpaceDecoration twoColumnDecoration;
    private SpaceDecoration threeColumnDecoration;
    /**
     * When false, the review marker is hidden for every post regardless of its check value.
     */
    private boolean showCheckState;

    public HolderPic(View view, OnMyPageActionListener listener, boolean showCheckState) {
        super(view);
        mContext = view.getContext();
        this.listener = listener;
        this.showCheckState = showCheckState;
        ButterKnife.bind(this, view);
        // SpaceDecoration reads mContext in its constructor, so both instances must be created
        // after mContext is assigned above.
        twoColumnDecoration = new SpaceDecoration(2);
        threeColumnDecoration = new SpaceDecoration(3);
    }

    public void refreshLayout() {
        hideBottomContainer();
    }

    /**
     * A count of 0 or less shows the label text instead of a number. The exception is a liked
     * post, which always shows its like count in the highlight colour, even 0.
     */
    public void bindData(FirstPageAttentionListEntity.SigleItemAttentionInfo attentionInfo) {
        this.attentionInfo = attentionInfo;
        ImageLoader.loadCircleImage(mContext, ImageUrls.buildImageUrl(attentionInfo.user.pic, ImageUrls.ImageSize.SMALL), photoSize, ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
        rl_level.setVisibility(View.GONE);
        ais_name.setText(attentionInfo.user.name);
        tv_time.setText(CommonUtils.formatRelativeTime(attentionInfo.publishTime));
        if (attentionInfo.isPraise()) {
            iv_like.setImageResource(R.drawable.my_btn_like_on);
            tv_likenum.setTextColor(Color.parseColor("#ff1568"));
            tv_likenum.setText(String.valueOf(attentionInfo.praiseCount));
        } else {
            iv_like.setImageResource(R.drawable.my_btn_like);
            tv_likenum.setTextColor(Color.parseColor("#cc40353d"));
            if (attentionInfo.praiseCount > 0) {
                tv_likenum.setText(String.valueOf(attentionInfo.praiseCount));
            } else {
                tv_likenum.setText("点赞");
            }
        }
        if (attentionInfo.evaluationCount > 0) {
            tv_commentnum.setText(String.valueOf(attentionInfo.evaluationCount));
        } else {
            tv_commentnum.setText("评论");
        }
        if (attentionInfo.shareCount > 0) {
            tv_sharednum.setText(String.valueOf(attentionInfo.shareCount));
        } else {
            tv_sharednum.setText("分享");
        }

        setComments(attentionInfo.evaluation);

        // Both branches build the grid the same way. The marker is visible only when
        // showCheckState is true and check is 0.
        if (showCheckState) {
            if (attentionInfo.check == 0) {
                tv_checkstate.setVisibility(View.VISIBLE);
            } else {
                tv_checkstate.setVisibility(View.GONE);
            }
            setPicGrid(attentionInfo, attentionInfo.coverPic, getAdapterPosition());
        } else {
            tv_checkstate.setVisibility(View.GONE);
            setPicGrid(attentionInfo, attentionInfo.coverPic, getAdapterPosition());
        }
    }

    public void initView() {
        screenWidth = CommonUtils.getScreenWidth(mContext);
        photoSize = CommonUtils.dp2pxSigned(mContext, 44.0F);
        mContext.getResources().getDimensionPixelSize(R.dimen.dimens_marginleft16);
        itemWidth = screenWidth;
        refreshLayout();
        setClickListeners();
    }

    public void setClickListeners() {
        ais_photo.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        iv_shared.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        tv_commentnum.setOnClickListener(this);
        tv_sharednum.setOnClickListener(this);
        tv_likenum.setOnClickListener(this);
        iv_more.setOnClickListener(this);
    }

    /**
     * A new adapter is created on every bind, so a recycled row never shows the previous post's
     * comments. Its callbacks are empty, so taps inside the comment list do nothing here. A null
     * or empty list hides the list, its title and view_null together.
     */
    public void setComments(List<FirstPageAttentionListEntity.EvaluationEntity> list) {
        if (list != null && list.size() > 0) {
            rv_morecomment.setVisibility(View.VISIBLE);
            tv_commnet_title.setVisibility(View.VISIBLE);
            view_null.setVisibility(View.VISIBLE);
            AttentionForComentAdapter mAdapter = new AttentionForComentAdapter(mContext);
            mAdapter.setListener(new AttentionForComentAdapter.AttentionCommentListener() {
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
            rv_morecomment.setAdapter(mAdapter);
            rv_morecomment.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter.addAllLast(list);
        } else {
            rv_morecomment.setVisibility(View.GONE);
            tv_commnet_title.setVisibility(View.GONE);
            view_null.setVisibility(View.GONE);
        }
    }

    /**
     * One picture gives 1 column, 2 or 4 give 2 columns (2×1, 2×2), and any other count, including
     * 0, 3 or 5 and more, gives 3 columns. For example, 4 pictures lay out as two rows of two.
     */
    public void setPicGrid(FirstPageAttentionListEntity.SigleItemAttentionInfo attentionInfo, String coverPic, int position) {
        MorePicsAdapter picsAdapter = new MorePicsAdapter(mContext, listener, getAdapterPosition());
        int picCount = picsAdapter.addPics(coverPic, position);
        int columnNum;
        if (picCount == 1) {
            columnNum = 1;
        } else if (picCount != 2 && picCount != 4) {
            columnNum = 3;
        } else {
            columnNum = 2;
        }
        // Remove decorations added by a previous bind
        try {
            // addItemDecoration appends to RecyclerView's private list, so a recycled holder would
            // otherwise stack one more decoration per bind and the gaps would add up. If the field
            // cannot be found or read, the exception is only printed and the old decorations
            // remain.
            Field field = rv_morepic.getClass().getDeclaredField("mItemDecorations");
            field.setAccessible(true);
            ArrayList list = (ArrayList) field.get(rv_morepic);
            list.clear();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A single-column grid gets no decoration, so a lone picture has no added gap.
        if (columnNum == 2) {
            rv_morepic.addItemDecoration(twoColumnDecoration, 0);
        } else if (columnNum == 3) {
            rv_morepic.addItemDecoration(threeColumnDecoration, 0);
        }
        rv_morepic.setLayoutManager(new GridLayoutManager(mContext, columnNum));
        rv_morepic.setAdapter(picsAdapter);
    }

    /**
     * listener is used without a null check here, so the holder must be built with a non-null
     * listener. Each icon and its number text route to the same callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ais_photo:
                listener.onAvatarClick(getAdapterPosition());
                break;
            case R.id.iv_more:
                listener.onMoreClick(getAdapterPosition());
                break;
            case R.id.iv_comment:
            case R.id.tv_commentnum:
                listener.onCommentClick(getAdapterPosition());
                break;
            case R.id.iv_like:
            case R.id.tv_likenum:
                listener.onLikeClick(getAdapterPosition());
                break;
            case R.id.iv_shared:
            case R.id.tv_sharednum:
                listener.onShareClick(getAdapterPosition());
                break;
        }
    }

    /**
     * Weight 2 widens the name once the bar is gone. The cast assumes ais_name's parent is a
     * LinearLayout; any other parent throws ClassCastException.
     */
    public void hideBottomContainer() {
        ll_bottomcontainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ais_name.getLayoutParams();
        params.weight = 2;
        ais_name.setLayoutParams(params);
    }

    /**
     * Adds a spacing gap on each cell's left and bottom, except the first cell of each row, whose
     * left is 0, so horizontal gaps appear only between columns. With 3 columns, positions 0, 3
     * and 6 get left 0, while 1, 2, 4 and 5 get spacing. Every row, including the last, gets the
     * bottom gap.
     */
    public class SpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;//图片边缘间隔间距
        private int column;

        public SpaceDecoration(int column) {
            this.spacing = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_pic_space);
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // These log the incoming rect values before they are overwritten below.
            CommonUtils.logError("SpaceItemDecoration", "left" + outRect.left);
            CommonUtils.logError("SpaceItemDecoration", "bottom" + outRect.bottom);
            outRect.left = spacing;
            outRect.bottom = spacing;
            if (parent.getChildLayoutPosition(view) % column == 0) {
                outRect.left = 0;
            }
        }
    }
}
