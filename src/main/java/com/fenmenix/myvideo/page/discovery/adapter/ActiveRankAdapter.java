/*
 * Shows a ranked list of activity participants inside a load-more list. BaseLoadMoreAdapter
 * reaches this class only through createItemViewHolder and bindItem, which cast their arguments
 * and hand off to createRankViewHolder and bindRankItem. The first three positions show a medal
 * image in place of a number. Later rows show a zero-padded, 1-based rank. Every row also shows a
 * name, a round avatar, a gift count and a VIP icon.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveActivityRankListEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

public class ActiveRankAdapter extends BaseLoadMoreAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object object, int position) {
        // The casts require every holder to come from createRankViewHolder and every bound object
        // to be a RankBean; anything else throws ClassCastException.
        bindRankItem((ActiveRankHolder) holder, (LiveActivityRankListEntity.RankBean) object, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createRankViewHolder(parent, type);
    }

    public ActiveRankAdapter(int spanCount, int drawerSpan, LoadMoreListener loadMoreListener) {
        super(spanCount, drawerSpan, loadMoreListener);
    }

    public ActiveRankAdapter() {
        super();
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.emptyview;
    }


    public ActiveRankHolder createRankViewHolder(ViewGroup parent, int type) {
        // View.inflate with a null parent drops the layout root's size attributes, which is why
        // the holder constructor sets the row's layout params itself.
        return new ActiveRankHolder(View.inflate(parent.getContext(), R.layout.active_rank_item_layout, null));
    }

    public void bindRankItem(ActiveRankHolder holder, LiveActivityRankListEntity.RankBean entity, int position) {

        // Both the text and the background are set in each branch because holders are recycled: a
        // row that showed a medal may later show a number, and the reverse.
        if (position == 0 || position == 1 || position == 2) {
            holder.indexText.setText("");
            holder.indexText.setBackgroundResource(position == 0 ? R.mipmap.ranking_activity_first : position == 1
                    ? R.mipmap.ranking_activity_second : position == 2 ? R.mipmap.ranking_activity_third : R.color.transparent);
        } else {
            String indexStr = position + 1 + "";
            // Ranks below 10 get a leading zero: position 3 gives "04", and position 9 gives "10".
            indexStr = position + 1 < 10 ? "0" + indexStr : indexStr;
            holder.indexText.setText(indexStr);
            holder.indexText.setBackgroundResource(R.color.transparent);
        }
        holder.nameText.setText(entity.getName());
        String picUrl = ImageUrls.buildImageUrl(entity.getPic(), ImageUrls.ImageSize.SMALL);
        // The avatar uses the SMALL image size, with the same banner placeholder shown while
        // loading and on failure.
        ImageLoader.loadCircleImage(holder.itemView.getContext(), picUrl, 50, holder.headImage, R.mipmap.hold_bg_banner, R.mipmap.hold_bg_banner);
        holder.giftText.setText(String.valueOf(entity.getGiftNumber()));
        CommonUtils.setVipIcon(entity.getVipStat(), holder.vipImage);
    }

    public class ActiveRankHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView indexText;
        ImageView headImage;
        ImageView vipImage;
        TextView nameText;
        TextView giftText;

        public ActiveRankHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.item_root_layout);
            indexText = (TextView) itemView.findViewById(R.id.live_rank_index_view);
            headImage = (ImageView) itemView.findViewById(R.id.live_rank_head_view);
            vipImage = (ImageView) itemView.findViewById(R.id.live_rank_vip_level);
            nameText = (TextView) itemView.findViewById(R.id.live_name_view);
            giftText = (TextView) itemView.findViewById(R.id.live_rank_gift_num);
            // Fixes each row at full width and 80dp high, replacing the params lost by inflating
            // without a parent.
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.dp2pxInt(itemView.getContext(), 80)
            ));
        }
    }
}
