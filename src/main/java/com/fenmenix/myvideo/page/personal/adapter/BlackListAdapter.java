/*
 * Shows a list of blacklisted users in a RecyclerView, each row with a name and a rounded avatar
 * loaded by Glide. onCreateViewHolder always builds a UserHolder through createItemHolder, and
 * onBindViewHolder passes it to bind, which reads the entry from the inherited mList. Each avatar
 * request is tied to its row by tagging the image view with the URL, so a late result for a
 * recycled row is dropped. Taps on a row's subscribe button go through ClickHandler to the
 * holder's dispatchClick and then to the listener given to the constructor.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BlackListUser;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

public class BlackListAdapter extends BaseListAdapter<BlackListUser.BlackListEntity, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the entry most recently bound; each call to bind overwrites it.
     */
    private BlackListUser.BlackListEntity currentItem = null;
    /**
     * Set to mList on each bind that finds a non-null entry, so it refers to the same list the
     * adapter reads.
     */
    public List<BlackListUser.BlackListEntity> entries;
    ItemClickListener<BlackListUser.BlackListEntity> clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createItemHolder returns a UserHolder for every view type.
        BlackListAdapter.UserHolder userHolder = (BlackListAdapter.UserHolder) holder;
        bind(userHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createItemHolder(parent, position);
    }

    public BlackListAdapter(Context context, ItemClickListener<BlackListUser.BlackListEntity> clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void bind(UserHolder holder, int position) {
        // A null entry returns before any view is touched, so the row keeps whatever an earlier
        // bind put there.
        currentItem = mList.get(position);

        if (currentItem == null) {
            return;
        }
        entries = mList;
        holder.nameTv.setText(currentItem.getName());
        // The avatar URL is the configured data address followed by the entry's picture path.
        String url = ApiConfig.dataUrl + currentItem.getPic();
        Uri.parse(url);
        // Square target size in pixels for 48dp. Both the Glide target and the rounding below use
        // this value.
        final int avatar_width = CommonUtils.dp2pxSigned(context, 48.0F);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.photo_default);
        // Tagging with the URL records which request this row is waiting for. A later bind on a
        // recycled holder replaces the tag.
        holder.photoIv.setTag(R.id.photoIv, url);
        Glide.with(context).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>(avatar_width, avatar_width) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // If the tag now holds another URL, the holder was rebound, so this stale bitmap
                // is discarded.
                if (!url.equals(holder.photoIv.getTag(R.id.photoIv))) return;
                Bitmap output = ImageUtils.scaleRoundedBitmap(bitmap, avatar_width, avatar_width, CommonUtils.dp2pxInt(context, 48));
                holder.photoIv.setImageBitmap(output);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (!url.equals(holder.photoIv.getTag(R.id.photoIv))) return;
                // On failure the default photo resource is decoded and rounded the same way, so a
                // failed row matches the placeholder.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.photo_default);
                Bitmap output = ImageUtils.scaleRoundedBitmap(bitmap, avatar_width, avatar_width, CommonUtils.dp2pxInt(context, 48));
                holder.photoIv.setImageBitmap(output);
            }
        });
    }

    public BlackListAdapter.UserHolder createItemHolder(ViewGroup parent, int position) {
        // With a null parent, the root's layout attributes are not resolved against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.back_list_item, null);
        return new BlackListAdapter.UserHolder(view, clickListener);
    }

    class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameTv;
        public TextView subscribeBtn;
        public ImageView photoIv;
        private ItemClickListener callback;
        public View vipView;

        public UserHolder(View itemView, ItemClickListener callback) {
            super(itemView);
            this.callback = callback;
            nameTv = (TextView) itemView.findViewById(R.id.name);
            subscribeBtn = (TextView) itemView.findViewById(R.id.subscribeBtn);
            photoIv = (ImageView) itemView.findViewById(R.id.photoIv);
            vipView = itemView.findViewById(R.id.view_search_user_vip);
            // Subscribe-button taps go through ClickHandler to dispatchClick below.
            subscribeBtn.setOnClickListener(ClickHandler.create(this));
        }

        @Override
        public void onClick(View view) {
            if (callback != null) {
                // Reports getPosition and the item at that position, then asks the adapter to
                // rebind every row.
                callback.onItemClick(view, getPosition(), getItem(getPosition()));
                notifyDataSetChanged();
            }
        }

        /**
         * Called by ClickHandler. Forwards to the adapter's listener with the current adapter
         * position and its item, and does nothing when no listener was given.
         */
        final void dispatchClick(View view) {
            if (clickListener != null)
                clickListener.onItemClick(view, getAdapterPosition(), getItem(getAdapterPosition()));
        }
    }
}
