/*
 * Shows a list of RankBean entries in a RecyclerView. setRankList swaps in the data, getItemCount
 * reads its size, and onBindViewHolder fills each row with a rank label or medal, a name, a round
 * avatar, a gift count and a VIP icon. Rows come only from rankList.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveActivityRankEntity;
import com.fenmenix.myvideo.entity.LiveActivityRankListEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

public class LiveActiveRankAdapter extends BaseListAdapter<LiveActivityRankEntity, RecyclerView.ViewHolder> {

    /**
     * Null until a list is set. getItemCount then returns 0, so no row is bound and rankList.get
     * is never reached.
     */
    private List<LiveActivityRankListEntity.RankBean> rankList;
    private Context mContext;

    public LiveActiveRankAdapter(Context context) {
        this.mContext = context;
    }


    public void setRankList(List<LiveActivityRankListEntity.RankBean> rankList) {
        this.rankList = rankList;
        // A null list is stored without a notify, so the adapter is only told to redraw when a
        // non-null list arrives.
        if (rankList != null)
            notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root leaves the row without parent layout params, which is why
        // ItemViewHolder sets width and height itself.
        return new ItemViewHolder(View.inflate(parent.getContext(), R.layout.active_rank_item_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LiveActivityRankListEntity.RankBean _d = rankList.get(position);
        ItemViewHolder h = (ItemViewHolder) holder;
        String index = "";
        // The top three ranks get an empty label over a medal background instead of a number.
        if (position == 0 || position == 1 || position == 2) {

            h.indexView.setText(index);
            h.indexView.setBackgroundResource(position == 0 ? R.mipmap.ranking_activity_first :
                    position == 1 ? R.mipmap.ranking_activity_second : position == 2 ? R.mipmap.ranking_activity_third : R.color.transparent);
        } else {
            // From the fourth rank on, numbers are one-based and padded to two digits: position 3
            // gives "04", position 9 gives "10", and position 120 gives "121".
            index = (position + 1) + "";
            if (position + 1 < 10) {
                index = "0" + index;
            }
            h.indexView.setText(index);
            // Resets the background because a recycled holder may still carry a medal from a
            // top-three row.
            h.indexView.setBackgroundResource(R.color.transparent);
        }

        h.nameView.setText(_d.getName());
        // The picture reference becomes a small-size URL before loading, and the same banner
        // drawable is passed for both placeholder arguments.
        String url = ImageUrls.buildImageUrl(_d.getPic(), ImageUrls.ImageSize.SMALL);
        ImageLoader.loadCircleImage(h.itemView.getContext(), url,50, h.headView, R.mipmap.hold_bg_banner, R.mipmap.hold_bg_banner);
        h.giftNumView.setText(String.valueOf(_d.getGiftNumber()));

        CommonUtils.setVipIcon(_d.getVipStat(), h.vipLevelView);

    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    /**
     * An inner, non-static class so that its constructor can read the adapter's mContext for the
     * dp conversion.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;

        TextView indexView;

        ImageView headView;

        ImageView vipLevelView;

        TextView nameView;

        TextView giftNumView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Each view is found by id once per holder and kept in a field, so repeated binds
            // reuse it.
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.item_root_layout);
            indexView = (TextView) itemView.findViewById(R.id.live_rank_index_view);

            headView = (ImageView) itemView.findViewById(R.id.live_rank_head_view);

            vipLevelView = (ImageView) itemView.findViewById(R.id.live_rank_vip_level);

            nameView = (TextView) itemView.findViewById(R.id.live_name_view);

            giftNumView = (TextView) itemView.findViewById(R.id.live_rank_gift_num);

            // Fixes every row at full width and 80dp converted to pixels, which replaces the
            // params lost by inflating without a parent.
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2pxInt(mContext, 80)));
        }
    }
}
