/*
 * Shows ranking entries as fixed-width cards, each with a circular avatar, a name and a rank
 * frame. The RecyclerView overrides delegate to createHolder and bindItem, and the entries come
 * from BaseListAdapter through getItem. The first three positions get their own medal icons and
 * frame colours. Clicks pass the tapped position and its entry to the listener.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 发现页排行榜的Adapter
 */
public class RankListAdapter extends BaseListAdapter {
    private int showType = 0;
    private ItemClickListener<RankingData.RankList> clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RankHolder) holder, position);
    }

    public RankListAdapter(ItemClickListener<RankingData.RankList> clickListener) {
        this.clickListener = clickListener;
    }

    public RankHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.view_ranklistfordiscover_item, null);
        return new RankHolder(view);
    }

    public void bindItem(RankHolder holder, int position) {
        if (holder instanceof RankHolder) {
            // The getItem result is cast to RankList, so the adapter's list must hold only
            // RankList entries.
            RankingData.RankList data = (RankingData.RankList) getItem(position);
            holder.tv_nickname.setText(data.name);
            int headWidth = CommonUtils.dp2pxInt(holder.iv_headimg.getContext(), 80);
            int dist = CommonUtils.dp2pxInt(holder.context, 1);
            // Left padding is 0 at positions 0, 3, 6 and so on, and 1dp elsewhere; the top and
            // bottom padding set in the holder constructor are kept.
            holder.itemView.setPadding(position % 3 == 0 ? 0 : dist, holder.itemView.getPaddingTop(), 0, holder.itemView.getPaddingBottom());
            // Every branch sets both the icon visibility and the frame background, so recycled
            // holders do not keep a previous rank's look.
            if (position < 3) {
                holder.rankIcon.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        holder.rankIcon.setBackgroundResource(R.drawable.icon_discover_ranklist_first);
                        holder.rankBg.setBackgroundResource(R.drawable.shape_stroke_ffb500_first);
                        break;
                    case 1:
                        holder.rankIcon.setBackgroundResource(R.drawable.icon_discover_ranklist_second);
                        holder.rankBg.setBackgroundResource(R.drawable.shape_stroke_4c628a_second);
                        break;
                    case 2:
                        holder.rankIcon.setBackgroundResource(R.drawable.icon_discover_ranklist_third);
                        holder.rankBg.setBackgroundResource(R.drawable.shape_stroke_925c1a_third);
                        break;
                }
            } else {
                // INVISIBLE rather than GONE keeps the space the icon takes in the layout for
                // ranks four and beyond.
                holder.rankIcon.setVisibility(View.INVISIBLE);
                holder.rankBg.setBackgroundResource(R.drawable.shape_stroke_c2c2c2_four);
            }
            // Loads the avatar from the SMALL-size URL built from data.pic, passing headWidth,
            // which is 80dp converted to pixels.
            ImageLoader.loadCircleImage(holder.iv_headimg.getContext(), ImageUrls.buildImageUrl(data.pic, ImageUrls.ImageSize.SMALL), headWidth, holder.iv_headimg, R.mipmap.photo_default, R.mipmap.photo_default);
        }
    }

    class RankHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private ImageView iv_headimg;
        private ImageView rankIcon;
        private TextView tv_nickname;
        private ImageView rankBg;

        public RankHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            iv_headimg = (ImageView) itemView.findViewById(R.id.iv_headimg);
            rankIcon = (ImageView) itemView.findViewById(R.id.iv_ranking);
            rankBg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);

            int dist = CommonUtils.dp2pxInt(context, 1);
            int vPadding = CommonUtils.dp2pxInt(context, 10);
            // Card width is the screen width divided by 3.3 and truncated, so 1080 px gives 327 px
            // and slightly more than three cards fit across.
            int mWidth = (int) (CommonUtils.getScreenWidth(context) / 3.3);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Sets 10dp of top and bottom padding; the left padding set here is replaced by
            // bindItem on each bind.
            itemView.setPadding(getAdapterPosition() % 3 == 0 ? 0 : dist , vPadding, 0, vPadding);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Uses the adapter position directly, since this list has no header offset.
                clickListener.onItemClick(v, getAdapterPosition(), (RankingData.RankList) getItem(getAdapterPosition()));
            }
        }

    }

}
