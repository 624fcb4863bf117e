/*
 * Shows tags as tiles, each with a background image, a label name and a join-count line.
 * RecyclerView creates a NewTagViewHolder from the new tag item layout, then bindNewTag fills it
 * from mList by position. No size or padding is set in code, so the layout's own dimensions apply.
 * A tap passes the adapter position and the item to the listener, if one was given.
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
import com.fenmenix.myvideo.entity.NewTagEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 新的标签列表
 */
public class NewTagAdapter extends BaseListAdapter<NewTagEntity,RecyclerView.ViewHolder>{
    /**
     * May be null; taps are then ignored.
     */
    private ItemClickListener<NewTagEntity> listener;


    public NewTagAdapter (ItemClickListener<NewTagEntity> listener){
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewTagViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNewTag((NewTagViewHolder) holder, position);
    }


    public NewTagViewHolder createNewTagViewHolder(ViewGroup parent, int viewType){
        View view = View.inflate(parent.getContext(), R.layout.view_new_tag_item, null);
        return new NewTagViewHolder(view);
    }

    public void bindNewTag(NewTagViewHolder holder, int position){
        NewTagEntity entity = mList.get(position);
        // A null entity leaves the recycled holder showing its previous tag.
        if(entity!=null){
            String bgUrl = ImageUrls.buildImageUrl(entity.bgUrl, ImageUrls.ImageSize.NORMAL);
            // The image loads through the holder's context into the tag cover, with the default
            // square photo as both placeholder and error image.
            GlideWrapper.forContext(holder.context).loadDrawable(bgUrl).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(holder.tagCover);
            holder.tagName.setText(entity.labelName);
            // The count is joined to the suffix "参与" by string concatenation. For example, a count
            // of 12 shows as "12参与".
            holder.tagJoinCount.setText(entity.joinCount+"参与");
        }
    }
    class NewTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private ImageView tagCover;
        private TextView tagName;
        private TextView tagJoinCount;

        public NewTagViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            tagCover = (ImageView)itemView.findViewById(R.id.iv_tag_bg);
            tagName = (TextView)itemView.findViewById(R.id.tv_tag_name);
            tagJoinCount = (TextView)itemView.findViewById(R.id.tv_tag_join);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                // The position is read at tap time, not at bind time.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

}
