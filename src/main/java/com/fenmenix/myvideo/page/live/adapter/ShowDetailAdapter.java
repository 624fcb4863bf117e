/*
 * Binds a list of live-show entries to rows that show a cover image, title, online count and bean
 * count. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to the typed
 * createItemViewHolder and bindItemViewHolder. Each holder registers itself as its row's click
 * listener. On a click, the holder looks up the item at its current adapter position and reports
 * it to the ItemClickListener given to the constructor.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class ShowDetailAdapter extends BaseListAdapter {

    private Context context;
    private ItemClickListener itemClickListener;

    public ShowDetailAdapter(Context context, ItemClickListener onItemViewClickListener) {
        super();
        this.context = context;
        this.itemClickListener = onItemViewClickListener;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row layout's own layout_* attributes are not resolved against the
        // parent, and RecyclerView supplies default params when it attaches the row.
        View itemView = View.inflate(context, R.layout.item_showvideo_detail, null);
        return new ItemViewHolder(itemView, itemClickListener);
    }

    public void bindItemViewHolder(ItemViewHolder holder, final int position) {
        // Every list entry is cast to LiveListEntity, so a different type throws
        // ClassCastException; a null entry skips binding and leaves the recycled views as they
        // were.
        LiveAndRecordEntity.LiveListEntity liveListEntity = (LiveAndRecordEntity.LiveListEntity) mList.get(position);
        if (liveListEntity != null) {
            // The room picture is turned into its small-size variant before loading, so rows load
            // a reduced image rather than the stored URL as is.
            String image = ImageUrls.buildAltImageUrl(liveListEntity.getRoomPic(), ImageUrls.ImageSize.SMALL);
            ImageLoader.init(context).displayWithCrop(image, holder.liveImage, false);


            holder.titleText.setText(Html.fromHtml(liveListEntity.getTitle()));// 标题
            // Both branches are set because holders are recycled: position 0 shows the header, and
            // position 3 reusing that holder hides it again.
            holder.topTitleLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);// 顶部标题可见性
            holder.peopleNumText.setText(liveListEntity.getOnlineNumber() + " 人");
            holder.beanText.setText(liveListEntity.points + " 金豆");
        }
    }

    /**
     * Holds the row's views and forwards clicks together with the clicked entity.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView liveImage;
        private TextView titleText;// 演出标题
        private TextView peopleNumText;// 在线人数
        private TextView beanText;// 金豆
        private LinearLayout topTitleLayout;
        private ItemClickListener<LiveAndRecordEntity.LiveListEntity> itemClickListener;

        public ItemViewHolder(View itemView, ItemClickListener<LiveAndRecordEntity.LiveListEntity> itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            liveImage = (ImageView) itemView.findViewById(R.id.sdv_show_detail_liveimg);
            titleText = (TextView) itemView.findViewById(R.id.tv_show_live_title);
            peopleNumText = (TextView) itemView.findViewById(R.id.tv_show_live_people_num);
            beanText = (TextView) itemView.findViewById(R.id.tv_show_live_jindou);
            topTitleLayout = (LinearLayout) itemView.findViewById(R.id.ly_top_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // NO_POSITION is returned while the holder is being removed or not yet laid out;
                // the upper bound keeps getItem from reading past a list that has shrunk since
                // binding.
                if (getAdapterPosition() != RecyclerView.NO_POSITION && getAdapterPosition() < getItemCount())
                    itemClickListener.onItemClick(v ,getAdapterPosition(), (LiveAndRecordEntity.LiveListEntity) getItem(getAdapterPosition()));
            }
        }
    }

    /**
     * Every holder comes from createItemViewHolder, which is what makes the cast in
     * onBindViewHolder hold.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }


}
