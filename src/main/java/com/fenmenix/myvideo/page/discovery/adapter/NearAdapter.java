/*
 * Shows nearby users as square tiles whose pixel width is fixed by the caller. Each tile holds a
 * cover image, an area name and a distance text. RecyclerView creates a NearViewHolder from the
 * near item layout, sizing the cover, the bottom bar and the item itself to itemWidth, then
 * bindNearItem fills it from mList by position. Content is written only for a non-null entity. A
 * null entry keeps whatever image and text the recycled holder last showed, though its padding is
 * still updated. Taps go to the listener with the adapter position and the item.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.NearEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 附近连主列表的适配器
 */
public class NearAdapter extends BaseListAdapter<NearEntity, RecyclerView.ViewHolder> {

    private ItemClickListener<NearEntity> listener;
    /**
     * Width in pixels, used for the cover's width and height, the bottom bar width and the item
     * width. Because it is final, every holder gets the same size.
     */
    private final int itemWidth;

    public NearAdapter(ItemClickListener<NearEntity> listener, int itemWidth) {
        this.listener = listener;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNearViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNearItem((NearViewHolder)holder, position);
    }

    public NearViewHolder createNearViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.view_protagonist_near_item, null);
        return new NearViewHolder(view);
    }

    public void bindNearItem(NearViewHolder holder, int position) {
        NearEntity entity = mList.get(position);
        int padding = CommonUtils.dp2pxInt(holder.context, 1);
        // Set before the null check, so every row gets grid spacing. Positions 0, 3 and 6 get left
        // 0; other positions get 1dp. The top is always 1dp.
        holder.itemView.setPadding(position % 3 == 0 ? 0 : padding, padding, 0, 0);
        if (entity != null) {
            // The cover comes from roomPic through buildAltImageUrl at NORMAL size.
            String bgUrl = ImageUrls.buildAltImageUrl(entity.roomPic, ImageUrls.ImageSize.NORMAL);
            GlideWrapper.forContext(holder.coverImage.getContext()).loadDrawable(bgUrl).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(holder.coverImage);
            // Every non-null entry shows the live icon; nothing here ever hides it.
            holder.liveIcon.setVisibility(View.VISIBLE);
            holder.cityName.setText(CommonUtils.parseArea(entity.area));
            // The area text comes from CommonUtils.parseArea. The distance text comes from
            // CommonUtils.getDistanceText, given the entity's latitude and longitude.
            holder.distance.setText(CommonUtils.getDistanceText(entity.latitude, entity.longitude));
        }
    }

    class NearViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        private ImageView coverImage;
        private LinearLayout bottom_layout;
        private TextView cityName;
        private TextView distance;
        private ImageView liveIcon;

        public NearViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            coverImage = (ImageView) itemView.findViewById(R.id.iv_protagonist_bg);
            coverImage.getLayoutParams().width = itemWidth;
            coverImage.getLayoutParams().height = itemWidth;

            bottom_layout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);
            // The bottom bar is matched to the cover width so that its text lines up under the
            // image.
            bottom_layout.getLayoutParams().width = itemWidth;
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_position);
            int padding = CommonUtils.dp2pxInt(context, 1);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // No adapter position exists yet (-1), so the left padding applies until bindNearItem
            // resets it.
            itemView.setPadding(getAdapterPosition() % 3 == 0 ? 0 : padding, padding, 0, 0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

}
