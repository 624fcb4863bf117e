/*
 * Shows a list of ShowVideoEntity.Show items beneath one fixed header row. Position 0 is always
 * the header, so the item count is the list size plus one. Every list row at adapter position p
 * reads list index p - 1, both when binding and when a click is reported. Each list row shows the
 * title, description, a compacted play count, a full-width cover image and, when present, a
 * horizontal strip of the show's users.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.ShowVideoEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.HorizontalShowView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ShowVideoAdapter extends BaseRecyclerAdapter<ShowVideoEntity.Show, RecyclerView.ViewHolder> {

    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD, ITEM_TYPE_LIST,
    }

    private Context context;

    private OnRecycleItemClickListener<ShowVideoEntity.Show> listener;

    public ShowVideoAdapter(Context context, OnRecycleItemClickListener<ShowVideoEntity.Show> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0, so an empty list still yields a count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() : ITEM_TYPE.ITEM_TYPE_LIST.ordinal();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is inflated from its own layout and never bound; only ViewHolder rows receive
        // data in onBindViewHolder.
        return viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() ? new HeadViewHolder(View.inflate(context, R.layout.view_showvideo_header, null)) : new ViewHolder(View.inflate(context, R.layout.item_show_video, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            // Shifts by one because the header occupies adapter position 0.
            ShowVideoEntity.Show show = mList.get(position - 1);

            ((ViewHolder) holder).titleTv.setText(show.title);
            ((ViewHolder) holder).contentTv.setText(show.description);

            String count = show.playCount;
            // A non-empty playCount must be integer text. Negative values show as 0 and values
            // under 10000 show unchanged. From 10000 they show in units of 万 with one decimal,
            // e.g. 123456 gives 12.3万. From 10000000 the second branch overwrites that with whole
            // 千万 units, e.g. 25000000 gives 2千万+.
            if (!TextUtils.isEmpty(show.playCount)) {
                if (Integer.parseInt(show.playCount) < 0) {
                    count = "0";
                } else {
                    if (Integer.parseInt(show.playCount) / 10000 >= 1) {
                        // Locale.CHINESE symbols fix the decimal separator regardless of the
                        // device locale.
                        DecimalFormat df2 = new DecimalFormat("####.0", new DecimalFormatSymbols(Locale.CHINESE));
                        count = df2.format(Integer.parseInt(show.playCount) / 10000f) + "万";
                    }
                    if (Integer.parseInt(show.playCount) / 10000000 >= 1) {
                        count = Integer.parseInt(show.playCount) / 10000000 + "千万+";
                    }
                }
            }
            ((ViewHolder) holder).frivateTv.setText(count);

            String showPic = NetConfig.PIC_IP + show.pic;
            GlideConfig.getInstance(context).display(showPic, ((ViewHolder) holder).showBgIv, false);

            ViewGroup.LayoutParams lp = ((ViewHolder) holder).showBgIv.getLayoutParams();
            // Width is the screen width and height is width times 0.578125, e.g. a 1080 px width
            // gives 624 after the int cast.
            lp.width = Utils.getScreenWidth(context);
            lp.height = (int) (lp.width * 1.0f * 0.578125f);
            ((ViewHolder) holder).showBgIv.setLayoutParams(lp);

            if (show.userList != null) {
                ((ViewHolder) holder).horizontalShowView.setDataSource(show.userList);
            }
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView showBgIv;
        public TextView titleTv;
        public TextView contentTv;
        public TextView frivateTv;
        public HorizontalShowView horizontalShowView;

        public ViewHolder(View itemView) {
            super(itemView);

            showBgIv = (ImageView) itemView.findViewById(R.id.sdv_head_headimg);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            frivateTv = (TextView) itemView.findViewById(R.id.frivateTv);
            horizontalShowView = (HorizontalShowView) itemView.findViewById(R.id.horizontalShowView);


            // Only the cover image is clickable, not the whole row.
            showBgIv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Subtracts one to turn the adapter position back into a list index, matching the
            // binding above.
            listener.onItemClick(v, getAdapterPosition() - 1, getItem(getAdapterPosition() - 1));
        }

    }
}
