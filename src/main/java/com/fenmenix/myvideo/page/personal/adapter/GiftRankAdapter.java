/*
 * Shows contribution ranking rows with a two-digit rank, name, score, VIP and gender icons and a
 * circular avatar. The list comes from BaseListAdapter and is appended to by addItems or addData.
 * Taps on a row are passed with the row's entry to the optional ItemClickListener.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

/**
 * Gift (contribution) ranking rows after the top three: position 0 is rank 4.
 */
public class GiftRankAdapter extends BaseListAdapter<ContributionEntity.Result, GiftRankAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to load avatars.
     */
    private Context context;
    /**
     * May be null; onClick checks it before use.
     */
    private ItemClickListener<ContributionEntity.Result> listener;

    public GiftRankAdapter(Context context, ItemClickListener<ContributionEntity.Result> listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(List<ContributionEntity.Result> items) {
        addAllLast(items);
    }

    /**
     * Behaves exactly like addItems; both append to the end of the list.
     */
    public void addData(List<ContributionEntity.Result> items) {
        addAllLast(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's XML layout params are not applied
        // and the RecyclerView gives it default params when it is added.
        return new ViewHolder(View.inflate(context, R.layout.gift_ranklist_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder h, int position) {
        ContributionEntity.Result e = getItem(position);
        // The rank is position + 4, zero-padded below 10. Position 0 shows "04", position 5 shows
        // "09", and position 6 shows "10".
        h.tv_num.setText(position + 4 > 9 ? (position + 4) + "" : "0" + (position + 4));
        h.tv_name.setText(e.name);
        h.tv_jindou.setText(e.score);
        CommonUtils.setVipIcon(e.vipStat, h.img_vip);
        CommonUtils.setGenderIcon(e.sex, h.img_sex);
        // The avatar URL is built for the SMALL image size and loaded as a 48 dp circle, with
        // photo_default as both placeholder and error image.
        ImageLoader.loadCircleImage(context, ImageUrls.buildImageUrl(e.pic, ImageUrls.ImageSize.SMALL),
                CommonUtils.dp2pxSigned(context, 48.0F), h.img_icon, R.mipmap.photo_default, R.mipmap.photo_default);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_num;
        ImageView img_icon;
        TextView tv_name;
        ImageView img_vip;
        ImageView img_sex;
        TextView tv_jindou;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_jindou = (TextView) itemView.findViewById(R.id.tv_bottom_jindou);
            tv_num = (TextView) itemView.findViewById(R.id.tv_left);
            img_icon = (ImageView) itemView.findViewById(R.id.img_my_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_my_name);
            img_sex = (ImageView) itemView.findViewById(R.id.img_bottom_sex);
            img_vip = (ImageView) itemView.findViewById(R.id.img_vip);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The item passed is looked up at the same adapter position the listener receives.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }
}
