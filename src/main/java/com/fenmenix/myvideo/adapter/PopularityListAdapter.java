/*
 * Renders a popularity ranking in which each PopularityEntity becomes a row. A row shows a
 * two-digit rank, avatar, name, a popularity count for the period chosen by type, a VIP badge and
 * a signature line. setType stores the period and hands the entries to the base class's
 * appendToList, and binding then reads mList. A null entry still gets a rank and a placeholder
 * avatar, but its text is blank. Row taps pass the position and the entity from getItem to the
 * OnRecycleItemClickListener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.PopularityEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 人气排行榜列表
 */
public class PopularityListAdapter extends BaseRecyclerAdapter<PopularityEntity, PopularityListAdapter.ViewHolder> {
    private Context context;
    /**
     * Chooses which count is shown: 0 is 24 hours, 1 week, 2 month and 3 year; it starts at 0, and
     * any other value leaves the popularity text of a recycled row unchanged.
     */
    private int type;
    private OnRecycleItemClickListener<PopularityEntity> listener;

    public PopularityListAdapter(Context context, OnRecycleItemClickListener<PopularityEntity> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_popularityranking_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PopularityEntity entity = mList.get(position);
        // For a null entity the URL stays empty and GlideConfig is given the photo_default_48
        // placeholder.
        String url = "";
        if (entity != null) {
            url = NetConfig.PIC_IP + entity.pic;
        }
        GlideConfig.getInstance(context).display(url, holder.image, R.mipmap.photo_default_48, true, 4);
        holder.tv_pr_name.setText(entity != null ? entity.name : "");
        // Ranks 1 to 3 get the red badge and white text; later rows reset both, which recycled
        // views need.
        if (position < 3) {
            holder.tv_pr_index.setBackgroundResource(R.mipmap.red_ranking_bac);
            holder.tv_pr_index.setTextColor(Color.WHITE);
        } else {
            holder.tv_pr_index.setBackgroundColor(Color.TRANSPARENT);
            holder.tv_pr_index.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        // Zero-pads ranks below 10: position 0 shows "01", position 8 shows "09" and position 9
        // shows "10".
        holder.tv_pr_index.setText(position < 9 ? "0" + (position + 1) : "" + (position + 1));
        if (entity == null) {
            holder.tv_pr_popularity.setText("");
            holder.tv_pr_desc.setText("");
            // The divider is hidden under the last row; returning early skips the popularity, VIP
            // and signature setup, so the VIP view keeps whatever state the recycled row had.
            holder.view_grey_line.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
            return;
        }
        // The switch has no default case.
        switch (type) {
            case 0:
                holder.tv_pr_popularity.setText("人气:" + entity.twentyFourHourPopularity);
                break;
            case 1:
                holder.tv_pr_popularity.setText("人气:" + entity.weekPopularity);
                break;
            case 2:
                holder.tv_pr_popularity.setText("人气:" + entity.monthPopularity);
                break;
            case 3:
                holder.tv_pr_popularity.setText("人气:" + entity.yearPopularity);
                break;
        }
        // An empty vipStat counts as "0"; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        Utils.setVip(Integer.valueOf(TextUtils.isEmpty(entity.vipStat) ? "0" : entity.vipStat), holder.view_ranking_vipstatus);
        String headNumStr = Utils.createSignatureStr(entity.signature, entity.addr, entity.age, entity.sex);
        holder.tv_pr_desc.setText(headNumStr);
        if (position == mList.size() - 1) {
            holder.view_grey_line.setVisibility(View.GONE);
        } else {
            holder.view_grey_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type is set before the list is handed on, so rows bound afterwards show that period's count,
     * including older entries when they rebind.
     */
    public void setType(int type, List<PopularityEntity> list) {
        this.type = type;
        appendToList(list);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_pr_index;
        private TextView tv_pr_name;
        private TextView tv_pr_desc;
        private TextView tv_pr_popularity;
        private ImageView image;
        private View view_grey_line;
        private View view_ranking_vipstatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_pr_index = (TextView) itemView.findViewById(R.id.tv_pr_index);
            tv_pr_name = (TextView) itemView.findViewById(R.id.tv_pr_name);
            tv_pr_desc = (TextView) itemView.findViewById(R.id.tv_pr_desc);
            tv_pr_popularity = (TextView) itemView.findViewById(R.id.tv_pr_popularity);
            image = (ImageView) itemView.findViewById(R.id.sdv_pr_headimg);
            view_grey_line = itemView.findViewById(R.id.view_grey_line);
            view_ranking_vipstatus = itemView.findViewById(R.id.view_ranking_vipstatus);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Uses the base class's getItem for the clicked position and does nothing when no
                // listener was supplied.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

}
