/*
 * Shows gift contribution ranks from fourth place onward. Each row shows a two-digit rank, the
 * name, a formatted score, a VIP badge, an avatar and a sex icon, and row taps are passed to the
 * listener with the adapter position and the item.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 礼物前3之后的
 */
public class GiftRankListAdapter extends BaseRecyclerAdapter<ContributionEntity.Result, GiftRankListAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener listener;

    public GiftRankListAdapter(Context context, OnRecycleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.gift_ranklist_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder h, int position) {
        ContributionEntity.Result e = mList.get(position);
        // List index 0 is rank 4, so the rank is position + 4, zero-padded below 10. For example,
        // position 2 shows "06" and position 6 shows "10".
        h.tv_num.setText(position + 4 > 9 ? (position + 4) + "" : "0" + (position + 4));
        h.tv_name.setText(e.name);
        h.tv_jindou.setText(Utils.formatBeansStr(e.score));
        Utils.setVip(e.vipStat, h.img_vip);
        // The avatar URL is NetConfig.PIC_IP plus the entry's pic path, with a grey color used as
        // the placeholder.
        GlideConfig.getInstance(context).display(
                NetConfig.PIC_IP + e.pic, h.img_icon, R.color.cccccc, false, 4, false);
        // Only "1" gets the man icon; any other value, including an empty one, gets the woman
        // icon.
        if (e.sex.equals("1")) {
            GlideConfig.getInstance(context).display(
                    R.mipmap.prof_icon_man, h.img_sex, R.color.cccccc, false, 4, false);
        } else {
            GlideConfig.getInstance(context).display(
                    R.mipmap.prof_icon_woman, h.img_sex, R.color.cccccc, false, 4, false);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_num;
        public ImageView img_icon;
        public TextView tv_name;
        public ImageView img_vip;
        public ImageView img_sex;
        public TextView tv_jindou;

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
                // The position is the unshifted adapter position, which equals the list index here
                // because this adapter has no header row.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }
}
