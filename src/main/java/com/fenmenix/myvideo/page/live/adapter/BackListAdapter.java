/*
 * Shows replay entries in a RecyclerView, reading each row's BackListEntity by position from the
 * mList held by BaseListAdapter. onCreateViewHolder inflates item_showvideo_detail into a
 * ReplayHolder, and onBindViewHolder fills it with cover, HTML title, today's play count,
 * formatted duration and a replay label. A tap on a row's click layout goes to the
 * ItemClickListener given to the constructor, with the entry looked up again at tap time.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.StringFormatUtil;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.concurrent.TimeUnit;

public class BackListAdapter extends BaseListAdapter {
    private Context context;
    private ItemClickListener listener;
    private StringFormatUtil formatter;
    String keyword = "";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory here, used for every view
        // type.
        bindItem((ReplayHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BackListAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        formatter = new StringFormatUtil(context);
    }

    public ReplayHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the layout params declared
        // on the item's root.
        View view = View.inflate(context, R.layout.item_showvideo_detail, null);
        return new ReplayHolder(view, listener);
    }

    public void bindItem(ReplayHolder holder, int position) {
        // A null entry skips all binding, leaving the holder showing whatever it last displayed.
        LiveAndRecordEntity.BackListEntity entity = (LiveAndRecordEntity.BackListEntity) mList.get(position);
        if (entity != null) {
            // Hidden on every bind, together with signIv below, so no recycled holder carries
            // these views over as visible.
            holder.jindouIcon.setVisibility(View.GONE);

            // The cover URL is derived from the video picture at NORMAL size and then cropped into
            // the cover view.
            String imgUrl = ImageUrls.buildAltImageUrl(entity.getVideoPic(), ImageUrls.ImageSize.NORMAL);
            ImageLoader.init(context).displayWithCrop(imgUrl, holder.coverIv, false);
            // The description is parsed as HTML, so its markup renders as styled text rather than
            // raw tags.
            holder.titleTv.setText(Html.fromHtml(entity.getDescription()));
            // Only position 0 shows the top title block, so it appears once above the list; every
            // other row hides it, which also resets recycled holders.
            holder.topTitleLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.peopleNumTv.setText(entity.getPlayCountToday() + " 人");
            // The duration is read as milliseconds, turned into display text and shown in
            // jindouTv.
            String s = CommonUtils.formatTime(Long.valueOf(entity.getDuration()), TimeUnit.MILLISECONDS);
            holder.jindouTv.setText(s);
            holder.signIv.setVisibility(View.GONE);
            holder.replayTv.setText("回放");

        }
    }

    /**
     * Looks up the item's child views once, when the holder is created, and listens only on
     * clickLayout, so taps elsewhere in the row do nothing.
     */
    public class ReplayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView coverIv;
        private TextView titleTv;
        private TextView peopleNumTv;
        private TextView replayTv;
        private TextView jindouTv;
        private View jindouIcon;
        private ItemClickListener<LiveAndRecordEntity.BackListEntity> listener;
        private LinearLayout topTitleLayout;
        private LinearLayout clickLayout;
        private ImageView signIv;

        public ReplayHolder(View itemView, ItemClickListener<LiveAndRecordEntity.BackListEntity> listener) {
            super(itemView);
            this.listener = listener;
            coverIv = (ImageView) itemView.findViewById(R.id.sdv_show_detail_liveimg);
            titleTv = (TextView) itemView.findViewById(R.id.tv_show_live_title);
            peopleNumTv = (TextView) itemView.findViewById(R.id.tv_show_live_people_num);
            replayTv = (TextView) itemView.findViewById(R.id.tv_top_title);
            jindouTv = (TextView) itemView.findViewById(R.id.tv_show_live_jindou);
            topTitleLayout = (LinearLayout) itemView.findViewById(R.id.ly_top_title);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.fl_search_bg);
            jindouIcon = itemView.findViewById(R.id.v_icon_jindou);
            signIv = (ImageView) itemView.findViewById(R.id.live_sign_view);
            clickLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time so it matches the current data, and the item is
            // fetched again through getItem rather than captured at bind.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition(), (LiveAndRecordEntity.BackListEntity) getItem(getAdapterPosition()));
            }
        }

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
