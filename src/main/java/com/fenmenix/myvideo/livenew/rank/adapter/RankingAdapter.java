/*
 * Renders a ranking list. The first row uses a larger top layout and later rows use a standard
 * layout, both filled from RankListBean items that the SameIdItemAdapter base passes to bindItem.
 * The unit string given at construction is shown beside each score and also picks the level badge:
 * user level for 金豆, anchor level for 金币 or 魅力值, none otherwise. Row and follow-button taps pass
 * through small on*Click helpers to the OnRankItemListener. updateRankItem lets a caller swap one
 * item and redraw only that row.
 */
package com.fenmenix.myvideo.livenew.rank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.NewRankingEntity;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;
import com.fenmenix.myvideo.widget.base.SameIdItemAdapter;

public class RankingAdapter extends SameIdItemAdapter<RecyclerView.ViewHolder, NewRankingEntity.RankListBean> {

    private Context mContext;

    private OnRankItemListener listener;
    /**
     * Label shown next to every score; bindItem also compares it against fixed strings to choose
     * which level badge to draw.
     */
    private String unit;

    private static final int TYPE_TOP = 1;
    private static final int TYPE_NORMAL = 2;

    /**
     * heightDp, heightDp1 and loadMoreListener go straight to the base constructor. itemlistener
     * must be non-null, because every click helper calls it without a check.
     */
    public RankingAdapter(int heightDp, int heightDp1, BaseLoadMoreAdapter.LoadMoreListener loadMoreListener, Context context, OnRankItemListener itemlistener, String unit) {
        super(heightDp, heightDp1, loadMoreListener);
        this.mContext = context;
        this.listener = itemlistener;
        this.unit = unit;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.rank_empty_layout;
    }

    /**
     * 替换指定位置的条目并刷新
     */
    public synchronized void updateRankItem(NewRankingEntity.RankListBean item, int position) {
        if (item != null) {

            updateItemAt(item, position);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getRawItemViewType(int position) {
        // Only raw position 0 gets the top layout; every other position is a normal row.
        return position == 0 ? TYPE_TOP : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on each call, and only the one matching viewType is wrapped in
        // a holder.
        View topView = LayoutInflater.from(mContext).inflate(R.layout.item_new_top_ranking, parent, false);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_ranking, parent, false);
        return viewType == TYPE_TOP ? new MyTopViewHolder(topView) : new MyViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final NewRankingEntity.RankListBean item, final int position) {
        // Branches on position rather than view type. This agrees with getRawItemViewType, so
        // position 0 always arrives as a MyTopViewHolder and both casts hold. A null item leaves
        // the holder showing whatever it was last bound to.
        if (position == 0) {
            MyTopViewHolder viewHolder = (MyTopViewHolder) holder;
            if (item != null) {
                viewHolder.mRlOne.setVisibility(View.VISIBLE);
                ImageLoader.loadCircleImage(mContext,
                        ImageUrls.buildImageUrl(item.getPic(), ImageUrls.ImageSize.NORMAL), CommonUtils.dp2pxSigned(mContext, 50.0F), viewHolder.mIvOnePhoto,
                        R.mipmap.photo_default, R.mipmap.photo_default);
                viewHolder.mTvOneName.setText(item.getName());
                viewHolder.mTvOneContent.setText(CommonUtils.formatThousands(String.valueOf(item.getPoints())));
                viewHolder.mTvOnePoint.setText(unit);
                // Badge choice by unit: user level from mname, prefix and lv for 金豆, anchor level
                // for 金币 or 魅力值. Any other unit leaves mRlOneLevel untouched.
                if (TextUtils.equals("金豆",unit)){
                    viewHolder.mRlOneLevel.setUserLevel(item.getMname(),item.getPrefix(),item.getLv());
                }
                else if (TextUtils.equals("金币",unit)||TextUtils.equals("魅力值",unit)){
                    viewHolder.mRlOneLevel.setAnchorLevel(item.getAnchorLevelId());
                }
                // The top row reports position 0 through onTopClick.
                viewHolder.mRlOne.setOnClickListener(v -> onTopClick(item, v));
                int bgRes;
                // isAttention 0 maps to the add icon, 1 to the followed icon and 2 to the mutual
                // icon. Any other value falls back to the add icon.
                switch (item.getIsAttention()) {
                    case 0:
                        bgRes = R.drawable.pub_rship_add;
                        break;
                    case 1:
                        bgRes = R.drawable.pub_rship_been;
                        break;
                    case 2:
                        bgRes = R.drawable.pub_rship_each;
                        break;
                    default:
                        bgRes = R.drawable.pub_rship_add;
                }
                viewHolder.mBtRankingAtt.setBackgroundResource(bgRes);
                viewHolder.mBtRankingAtt.setOnClickListener(v -> onTopAttentionClick(item, position, v));

            }
        } else {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            if (item != null) {
                // The rank label is 1-based; for example, position 4 shows No.5. Positions 1 and 2
                // hide the label and show the second- and third-place photo frames instead.
                viewHolder.mTvRankingNum.setText("No." + String.valueOf(position + 1));

                if (position == 1) {
                    viewHolder.mTvRankingNum.setVisibility(View.GONE);
                    viewHolder.mViewPhotoBg.setBackgroundResource(R.mipmap.list_pic_no_2);
                }
                else if(position==2){
                    viewHolder.mTvRankingNum.setVisibility(View.GONE);
                    viewHolder.mViewPhotoBg.setBackgroundResource(R.mipmap.list_pic_no_3);
                }else{
                    viewHolder.mTvRankingNum.setVisibility(View.VISIBLE);
                    // From fourth place on, the label is shown again and the frame is cleared,
                    // because a recycled holder may still carry a medal frame.
                    viewHolder.mViewPhotoBg.setBackgroundResource(R.color.transparent);
                }
                ImageLoader.loadCircleImage(mContext,
                        ImageUrls.buildImageUrl(item.getPic(), ImageUrls.ImageSize.NORMAL), CommonUtils.dp2pxSigned(mContext, 50.0F), viewHolder.mIvOnePhoto,
                        R.mipmap.photo_default, R.mipmap.photo_default);
                viewHolder.mTvOneName.setText(item.getName());

                if (TextUtils.equals("金豆",unit)){
                    viewHolder.mRlOneLevel.setUserLevel(item.getMname(),item.getPrefix(),item.getLv());
                }
                else if (TextUtils.equals("金币",unit)||TextUtils.equals("魅力值",unit)){
                    viewHolder.mRlOneLevel.setAnchorLevel(item.getAnchorLevelId());
                }
                viewHolder.mTvOneContent.setText(CommonUtils.formatThousands(String.valueOf(item.getPoints())));

                viewHolder.mTvPoint.setText(unit);

                CommonUtils.setGenderIcon(item.getSex(),viewHolder.sex_sign_view);

                // The live indicator shows only when isLive is exactly "1". Empty, null or any
                // other value hides it.
                if (TextUtils.isEmpty(item.getIsLive())) {
                    viewHolder.mIvItemLive.setVisibility(View.GONE);
                } else {
                    if(TextUtils.equals(item.getIsLive(), "1")){
                        viewHolder.mIvItemLive.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.mIvItemLive.setVisibility(View.GONE);
                    }
                }

                // For the signed-in user's own entry, the follow button is INVISIBLE, which keeps
                // its space in the layout. Other rows set it back to VISIBLE, since holders are
                // reused.
                if (CommonUtils.isCurrentUser(mContext,item.getId())){
                    viewHolder.mBtRankingAtt.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.mBtRankingAtt.setVisibility(View.VISIBLE);
                }

                if (item.getIsAttention() == 0) {
                    viewHolder.mBtRankingAtt.setBackgroundResource(R.drawable.pub_rship_add);
                }
                int bgRes = R.drawable.pub_rship_add;
                // Same mapping as the top row. bgRes starts at the add icon, so unknown values
                // keep it.
                switch (item.getIsAttention()) {
                    case 0:
                        bgRes = R.drawable.pub_rship_add;
                        break;
                    case 1:
                        bgRes = R.drawable.pub_rship_been;
                        break;
                    case 2:
                        bgRes = R.drawable.pub_rship_each;
                        break;
                    default:
                        break;
                }
                viewHolder.mBtRankingAtt.setBackgroundResource(bgRes);
                // The lambdas capture the item and position at bind time, so a tap reports this
                // row as it was last bound.
                viewHolder.mBtRankingAtt.setOnClickListener(v -> onAttentionClick(item, position, v));
                viewHolder.mView.setOnClickListener(v -> onItemClick(item, position, v));
                // Hides the divider under the final data row, at index getDataCount() - 1.
                if (position == getDataCount() - 1) {
                    viewHolder.mViewBottomLine.setVisibility(View.GONE);
                } else {
                    viewHolder.mViewBottomLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reports the top entry as position 0; the View argument is not passed on.
     */
    void onTopClick(NewRankingEntity.RankListBean bean, View v) {
        listener.onItemClick(bean, 0);
    }

    /**
     * Top-row and normal-row follow taps both reach onAttentionChanged with the bound position,
     * which a caller can hand back to updateRankItem after changing the bean.
     */
    final void onTopAttentionClick(NewRankingEntity.RankListBean bean, int position, View v) {
        listener.onAttentionChanged(bean, position);
    }

    final void onAttentionClick(NewRankingEntity.RankListBean bean, int position, View v) {
        listener.onAttentionChanged(bean, position);
    }

    void onItemClick(NewRankingEntity.RankListBean bean, int position, View v) {
        listener.onItemClick(bean, position);
    }

    /**
     * Callback for row taps and follow-button taps; position is the one bindItem received for that
     * row.
     */
    public interface OnRankItemListener {

        void onItemClick(NewRankingEntity.RankListBean bean, int position);

        void onAttentionChanged(NewRankingEntity.RankListBean bean, int position);
    }

    /**
     * Views for every rank after the first, bound by ButterKnife. mView keeps the root view so the
     * whole row can receive clicks.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ranking_num)
        TextView mTvRankingNum;
        @BindView(R.id.iv_one_photo)
        ImageView mIvOnePhoto;
        @BindView(R.id.tv_one_name)
        TextView mTvOneName;
        @BindView(R.id.rl_one_level)
        LevelView mRlOneLevel;
        @BindView(R.id.tv_one_content)
        TextView mTvOneContent;
        @BindView(R.id.tv_point)
        TextView mTvPoint;
        @BindView(R.id.bt_ranking_att)
        Button mBtRankingAtt;
        @BindView(R.id.view_bottom_line)
        View mViewBottomLine;
        @BindView(R.id.iv_item_live)
        ImageView mIvItemLive;
        @BindView(R.id.sex_sign_view)
        ImageView sex_sign_view;
        @BindView(R.id.view_photo_bg)
        View mViewPhotoBg;

        View mView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }
    }

    /**
     * Views for the first-place row. mRlOne is the area whose tap reports the top entry.
     */
    static class MyTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_one_photo)
        ImageView mIvOnePhoto;
        @BindView(R.id.tv_one_name)
        TextView mTvOneName;
        @BindView(R.id.rl_one_level)
        LevelView mRlOneLevel;
        @BindView(R.id.tv_one_content)
        TextView mTvOneContent;
        @BindView(R.id.tv_one_point)
        TextView mTvOnePoint;
        @BindView(R.id.rl_one)
        RelativeLayout mRlOne;
        @BindView(R.id.bt_ranking_att)
        Button mBtRankingAtt;

        public MyTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
