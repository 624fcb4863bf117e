/*
 * Shows a row of tag tiles, each with a circular image, a name and a selection marker, in items of
 * a fixed width. The adapter extends the raw BaseListAdapter, so bind casts each mList element to
 * StarTagEntity. createTagViewHolder records the parent's context in mContext, and bindTagView
 * then uses that context for image loading, resources and the saved city preference. A tap on a
 * whole tile reports its position and entity to the listener given at construction.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.StarTagListEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class StarTagAdapter extends BaseListAdapter {

    private ItemClickListener<StarTagListEntity.StarTagEntity> listener;
    /**
     * Applied as the width of every item root, with the height wrapping its content.
     */
    private final int itemWidth;

    /**
     * listener may be null because onClick checks it before use.
     */
    public StarTagAdapter(ItemClickListener<StarTagListEntity.StarTagEntity> listener, int itemWidth) {

        this.listener = listener;
        this.itemWidth = itemWidth;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindTagView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createTagViewHolder(parent, viewType);
    }

    /**
     * Overwritten on each holder creation. RecyclerView creates a holder before binding it, so
     * bindTagView always finds this set.
     */
    private Context mContext;

    /**
     * type is ignored, and every position gets the same layout.
     */
    public ViewHolder createTagViewHolder(ViewGroup parent, int type) {

        mContext = parent.getContext();

        View view = View.inflate(mContext, R.layout.view_star_tag_item, null);
        return new ViewHolder(view);
    }

    public void bindTagView(final ViewHolder holder, int position) {


        // The cast is unchecked because the adapter is raw. A null element skips the block below,
        // so a recycled holder keeps its earlier image and text.
        StarTagListEntity.StarTagEntity entity = (StarTagListEntity.StarTagEntity) mList.get(position);
        if (entity != null) {

            // tagPic is appended as is to ApiConfig.ossDataUrl.
            String originalUrl = ApiConfig.ossDataUrl + entity.tagPic;
            // Loaded as a Bitmap so the custom target below can wrap it in a rounded drawable.
            GlideWrapper.forContext(mContext)
                    .loadBitmap(originalUrl)
                    .setPlaceholderRes(R.mipmap.photo_default_square)
                    .setErrorRes(R.mipmap.photo_default_square)
                    .into(new BitmapImageViewTarget(holder.tagPic) {
                        @Override
                        protected void setResource(Bitmap resource) {

                            // setCircular(true) rounds the bitmap to a circle whose diameter is
                            // its shorter side before it is shown in tagPic.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.tagPic.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // For tagType 0, a city saved in SettingPreference replaces the tag's own name.
            // Without one, the tag name is shown. Both go through parseArea.
            if (entity.tagType == 0) {//城市标签优先显示已选择的城市
                StarTagListEntity.CityProxyEntity cityEntity = SettingPreference.getSelectedCity(mContext);
                if (cityEntity != null) {
                    holder.tagName.setText(CommonUtils.parseArea(cityEntity.cityName));
                } else {
                    holder.tagName.setText(CommonUtils.parseArea(entity.tagName));
                }
            } else {
                holder.tagName.setText(CommonUtils.parseArea(entity.tagName));
            }

            // A checked city tag shows iv_selectcity, any other checked tag shows tagFlag, and an
            // unchecked tag hides both. INVISIBLE rather than GONE keeps their space, so tiles do
            // not shift when the selection changes.
            if (entity.isCheck) {
                if (entity.tagType == 0) {
                    holder.tagFlag.setVisibility(View.INVISIBLE);
                    holder.iv_selectcity.setVisibility(View.VISIBLE);
                } else {
                    holder.tagFlag.setVisibility(View.VISIBLE);
                    holder.iv_selectcity.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tagFlag.setVisibility(View.INVISIBLE);
                holder.iv_selectcity.setVisibility(View.INVISIBLE);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_tag_pic)
        ImageView tagPic;
        @BindView(R.id.tv_tag_name)
        TextView tagName;
        @BindView(R.id.view_flag)
        View tagFlag;
        @BindView(R.id.ll_startag_arrowcontainer)
        LinearLayout ll_arrowcontainer;
        @BindView(R.id.iv_startag_arrow)
        ImageView iv_arrow;
        @BindView(R.id.iv_selectproxycity)
        ImageView iv_selectcity;

        Context context;

        public ViewHolder(View view) {


            super(view);

            ButterKnife.bind(this, view);

            context = view.getContext();
            // Gives the root a fixed width so every tile matches the width passed to the
            // constructor.
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The whole tile is the tap target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at tap time and may be NO_POSITION (-1) while an update is
                // pending. The item is cast because getItem is raw here.
                listener.onItemClick(v, getAdapterPosition(), (StarTagListEntity.StarTagEntity) getItem(getAdapterPosition()));
            }
        }
    }
}
