/*
 * Shows the picked pictures in a grid, with one trailing add slot while fewer than nine are
 * picked; the pictures live in the base adapter's mList. Binding loads each picture cropped and
 * shows its delete icon, or draws the add button with no delete icon. Image taps report the
 * position with its item, or null for the add slot. Delete-icon taps report the item. Both go to
 * the listener given at construction, and drags reorder mList through onItemMove.
 */
package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.livenew.pictures.view.ItemMoveCallback;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * @Description: 图片文件列表
 */
public class ImageGridAdapter extends BaseListAdapter implements ItemMoveCallback {
    private Context mContext;
    private ItemClickListener<PictureItem> listener;

    public ImageGridAdapter(Context context, ItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((GridItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public GridItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_pictures, parent, false);
        return new GridItemHolder(rootView);
    }

    public void bindItemHolder(GridItemHolder holder, int position) {
        // Positions below mList.size() are pictures; the only other position is the add slot,
        // which exists only while the list has fewer than nine items.
        if (position < mList.size()) {

            // Clears the add-button background that a recycled holder may still carry from an
            // earlier add-slot bind.
            holder.imageView.setBackgroundResource(0);
            ImageLoader.init(mContext).displayBitmapCropped(((PictureItem) mList.get(position)).path,
                    holder.imageView, R.mipmap.photo_default, false, 0);
            holder.deleteView.setVisibility(View.VISIBLE);

            holder.imageView.setTag(R.id.default_key, "img");
        } else {
            // trailing "add picture" slot
            holder.imageView.setBackgroundResource(R.drawable.images_btn_add);
            // Replaces any picture that a recycled holder still shows, so the add slot displays
            // only its background.
            holder.imageView.setImageResource(R.color.transparent);
            holder.deleteView.setVisibility(View.GONE);

            holder.imageView.setTag(R.id.default_key, "del");
        }
    }

    // one extra slot for the add button until 9 pictures are chosen
    @Override
    public int getItemCount() {
        // Four pictures give five rows, with the add slot at position 4; nine give nine rows and
        // no add slot.
        if (mList.size() < 9) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves onto the add slot are ignored, which keeps the add slot at the end.
        if (toPosition < mList.size()) {
            // Removing and then inserting shifts the items between the two positions, so moving 0
            // to 2 turns [A, B, C] into [B, C, A]. The list changes before notifyItemMoved so the
            // animation matches the data.
            PictureItem item = (PictureItem) mList.get(fromPosition);
            mList.remove(fromPosition);
            mList.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    class GridItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView deleteView;

        public GridItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del_image);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // With nine pictures every row is a picture; otherwise the last row is the add
                    // slot and gets null, so with three pictures a tap at position 3 passes null.
                    listener.onItemClick(imageView, getAdapterPosition(),
                            mList.size() == 9 ? (PictureItem) mList.get(getAdapterPosition()) :
                                    getItemCount() - 1 == getAdapterPosition() ? null
                                            : (PictureItem) mList.get(getAdapterPosition()));
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onItemClick(deleteView, getAdapterPosition(), (PictureItem) mList.get(getAdapterPosition()));
                }
            });
        }
    }
}
