/*
 * Shows favorites as load-more rows, each with an image, a description, a publish time and a
 * delete button. The base adapter calls createItemViewHolder and bindItem, which pass through to
 * createFavoriteHolder and bindFavorite. Each row stores its UserSpace in view tags. One click
 * listener shared by all rows and one shared by all delete buttons read the item back from the
 * tapped view and forward it to the ItemActionListener.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.presenter.callback.ItemActionListener;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FavoriteAdapter extends BaseLoadMoreAdapter {

    private ItemActionListener<UserSpace> listener;

    /**
     * One instance serves every delete button; the item comes from the button's tag.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDeleteClick(v);
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClick(v);
        }
    };

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        // Items handed in by the base adapter must be UserSpace, or the cast fails.
        bindFavorite((BaseViewHolder) holder, (UserSpace) item, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createFavoriteHolder(parent, viewType);
    }

    public FavoriteAdapter(int itemLayoutId, int footerLayoutId, BaseLoadMoreAdapter.LoadMoreListener listener) {
        super(itemLayoutId, footerLayoutId, listener);
    }

    /**
     * Ignores the click if no listener is set or the view carries no UserSpace tag.
     */
    final void onDeleteClick(View view){
        UserSpace space = (UserSpace) view.getTag();
        if (listener != null && space != null) {
            listener.onItemUnfavorite(space);
        }
    }

    final void onItemClick(View view){
        UserSpace space = (UserSpace) view.getTag();
        if (listener != null && space != null) {
            listener.onItemClick(space);
        }
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.none_data_toast;
    }

    public void setListener(ItemActionListener<UserSpace> listener) {
        this.listener = listener;
    }

    public BaseViewHolder<UserSpace> createFavoriteHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        return new FavoriteHolder(view);
    }

    /**
     * Records the row position on the item before showing it. A null holder or a null item skips
     * both steps.
     */
    public void bindFavorite(BaseViewHolder<UserSpace> holder, UserSpace item, int position) {
        if (holder != null && item != null) {
            item.setAdapterPosition(position);
            holder.bindData(item);
        }
    }

    private class FavoriteHolder extends BaseViewHolder {

        TextView publishDateTv;
        Button deleteBtn;
        ImageView avatarIv;
        TextView title;
        Context context;
        SimpleDateFormat dateFormat;

        @Override
        public void bindData(Object data) {
            showFavorite((UserSpace) data);
        }

        public FavoriteHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            itemView.setOnClickListener(itemClickListener);
            // Pattern gives a 24-hour date and time with seconds. Each holder keeps its own
            // formatter.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public void initView() {
            avatarIv = (ImageView) itemView.findViewById(R.id.avatar_iv);
            title = (TextView) itemView.findViewById(R.id.title_tv);
            publishDateTv = (TextView) itemView.findViewById(R.id.publish_data_tv);
            deleteBtn = (Button) itemView.findViewById(R.id.delete_btn);
            deleteBtn.setOnClickListener(deleteClickListener);
        }

        public void showFavorite(UserSpace data) {
            // Tags are set again on every bind because holders are reused and the shared listeners
            // read the item from these tags.
            deleteBtn.setTag(data);
            itemView.setTag(data);
            title.setText(data.getDescription());
            // new Date(long) takes milliseconds since the epoch, so getPublishTime is read as
            // milliseconds.
            String date = dateFormat.format(new Date(data.getPublishTime()));
            publishDateTv.setText(date);

            String pic = "";

            String picUrl = data.getVideoPic();
            // For a comma list, only the first entry is used at NORMAL size, so "a.jpg,b.jpg"
            // loads "a.jpg". A single URL uses SMALL. An empty or null value leaves pic as "",
            // which is still passed to the loader.
            if(!TextUtils.isEmpty(picUrl)) {
                if (picUrl.contains(",")) {
                    String[] picUrls = picUrl.split(",");
                    if (picUrls.length > 0) {
                        pic = ImageUrls.buildAltImageUrl(picUrls[0], ImageUrls.ImageSize.NORMAL);
                    }
                } else {
                    pic = ImageUrls.buildAltImageUrl(picUrl, ImageUrls.ImageSize.SMALL);
                }
            }

            ImageLoader.init(context).displayWithCrop(pic, avatarIv, false);
        }
    }
}
