/*
 * Shows four fixed ranking cards. Each card gets its title artwork from rankIcons by position. Its
 * name and circular photo come from the entry at that index in the inherited mList, or a
 * placeholder name and default photo when the list is shorter or holds null there.
 * onCreateViewHolder and onBindViewHolder only delegate to createHotViewHolder and bindHotItem.
 * Each holder sizes itself to half the screen width and passes taps on the card or the photo to
 * the ItemClickListener, with the adapter position and the matching item.
 */
package com.fenmenix.myvideo.livenew.rank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.rank.bean.MixtureRankEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class HotActivityAdapter extends BaseListAdapter<MixtureRankEntity.MixtureRank, RecyclerView.ViewHolder> {
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Title backgrounds indexed directly by position in bindHotItem, so the array needs at least
     * as many entries as getItemCount returns (four).
     */
    private int[] rankIcons = {R.mipmap.list_pic_jinrizhixing,
            R.mipmap.list_pic_zhouxingdaren,
            R.mipmap.list_pic_jinpaizhubo,
            R.mipmap.list_pic_meilizhubo};

    public HotActivityAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHotItem((HotActivityViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHotViewHolder(viewGroup, i);
    }

    /**
     * The count stays four however many entries mList holds; bindHotItem fills the missing
     * positions with placeholders.
     */
    @Override
    public int getItemCount() {
        return 4;
    }

    public HotActivityViewHolder createHotViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_rank_hot_activity_item, parent, false);

        return new HotActivityViewHolder(view);
    }

    /**
     * The title artwork is set first for every position. Name and photo come from mList only when
     * the index exists and is non-null. For example, with two entries, positions 2 and 3 show the
     * placeholder text and default photo.
     */
    public void bindHotItem(HotActivityViewHolder holder, int position) {
        holder.title.setBackgroundResource(rankIcons[position]);

        // 固定显示4项，数据不足的位置显示占位
        if(mList.size()>position){
            if(mList.get(position)!=null){
                // An entry whose name is empty or null still shows the placeholder text instead of
                // a blank label.
                holder.name.setText(TextUtils.isEmpty(mList.get(position).name)?"虚位以待":mList.get(position).name);

                // An empty pic loads the default drawable resource. Otherwise the SMALL URL from
                // buildAltImageUrl is loaded as a 50dp circle, with photo_default as both
                // placeholder and error image.
                ImageLoader.loadCircleImage(context,
                        TextUtils.isEmpty(mList.get(position).pic)? Integer.valueOf(R.mipmap.photo_default): ImageUrls.buildAltImageUrl(mList.get(position).pic, ImageUrls.ImageSize.SMALL), CommonUtils.dp2pxInt(context, 50), holder.photo,
                        R.mipmap.photo_default, R.mipmap.photo_default);

            }else{
                holder.name.setText("虚位以待");

                ImageLoader.loadCircleImage(context, Integer.valueOf(R.mipmap.photo_default), CommonUtils.dp2pxInt(context, 50), holder.photo,
                        R.mipmap.photo_default, R.mipmap.photo_default);

            }
        }else{
            holder.name.setText("虚位以待");

            ImageLoader.loadCircleImage(context, Integer.valueOf(R.mipmap.photo_default), CommonUtils.dp2pxInt(context, 50), holder.photo,
                    R.mipmap.photo_default, R.mipmap.photo_default);
        }

    }

    class HotActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView title;
        private TextView name;
        private ImageView photo;
        private RelativeLayout itemLayout;

        public HotActivityViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.iv_photo);
            title = (ImageView) view.findViewById(R.id.iv_title);
            name = (TextView) view.findViewById(R.id.tv_name);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            // Each card is half the screen width and 71dp tall, whatever its layout file declares.
            view.setLayoutParams(new AbsListView.LayoutParams((CommonUtils.getScreenWidth(context))
                    / 2, CommonUtils.dp2pxInt(context, 71)));

            itemLayout.setOnClickListener(this);
            photo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_item:
                    // Taps anywhere on the card report the whole-card view, the current adapter
                    // position and the item getItem returns for that position.
                    itemClickListener.onItemClick(itemLayout, getAdapterPosition(), getItem(getAdapterPosition()));
                    break;
                case R.id.iv_photo:
                    // Taps on the photo report the photo view instead of the card, with the same
                    // position and item.
                    itemClickListener.onItemClick(photo, getAdapterPosition(), getItem(getAdapterPosition()));
                    break;
            }
        }
    }
}
