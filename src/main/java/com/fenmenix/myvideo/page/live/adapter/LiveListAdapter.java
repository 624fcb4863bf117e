/*
 * Turns the base adapter's list of live-room entries into RecyclerView rows. onCreateViewHolder
 * inflates a row through createLiveViewHolder, and onBindViewHolder passes it to bindLiveItem.
 * bindLiveItem fills in the cover image, the HTML-rendered title, the online count and the points,
 * and shows a heading block only on the first row. Clicks on a row's search-background layout
 * reach the shared ItemClickListener with the clicked view, the adapter position and the item at
 * that position.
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
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.StringFormatUtil;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 直播搜索列表
 */

public class LiveListAdapter extends BaseListAdapter<LiveAndRecordEntity.LiveListEntity, RecyclerView.ViewHolder> {

    private Context context;
    private ItemClickListener itemClickListener;
    private StringFormatUtil stringFormatter;
    String  keyword= "";

    public LiveListAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        stringFormatter = new StringFormatUtil(context);
    }

    public LiveViewHolder createLiveViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the parent argument passed in plays no part
        // and no parent layout params are applied to the root.
        View view = View.inflate(context, R.layout.item_showvideo_detail, null);
        return new LiveViewHolder(view, itemClickListener);
    }

    public void bindLiveItem(LiveViewHolder holder, int position) {
        LiveAndRecordEntity.LiveListEntity item = mList.get(position);
        // A null entry leaves every view in the holder as it was last bound.
        if (item != null) {
            // The room picture is turned into a NORMAL-size URL and then loaded cropped into the
            // cover image.
            String imgUrl = ImageUrls.buildAltImageUrl(item.getRoomPic(), ImageUrls.ImageSize.NORMAL);
            ImageLoader.init(context).displayWithCrop(imgUrl, holder.coverImage, false);
            // The title goes through Html.fromHtml, so any markup in it is rendered rather than
            // shown as literal tags.
            holder.titleView.setText(Html.fromHtml(item.getTitle()));
            // Both branches are needed because holders are recycled. Position 0 shows the heading
            // and position 1 hides it, even if that holder last showed position 0.
            holder.topTitleLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The count is concatenated with a unit suffix. For example, an online number of 120
            // displays as "120 人".
            holder.peopleNumView.setText(item.getOnlineNumber() + " 人");
            // The points field is read directly, not through a getter, and displayed with its own
            // suffix.
            holder.jindouView.setText(item.points + " 金豆");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLiveViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever produces LiveViewHolder instances.
        bindLiveItem((LiveViewHolder) holder, position);
    }
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    /**
     * Holds the row's views and forwards clicks to the typed listener handed in by the adapter.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView coverImage;
        private TextView titleView;
        private TextView peopleNumView;
        private TextView jindouView;
        private LinearLayout topTitleLayout;
        private LinearLayout searchBackground;
        private ItemClickListener<LiveAndRecordEntity.LiveListEntity> itemClickListener;

        public LiveViewHolder(View view, ItemClickListener<LiveAndRecordEntity.LiveListEntity> listener) {
            super(view);

            this.itemClickListener = listener;
            coverImage = (ImageView) view.findViewById(R.id.sdv_show_detail_liveimg);
            titleView = (TextView) view.findViewById(R.id.tv_show_live_title);
            peopleNumView = (TextView) view.findViewById(R.id.tv_show_live_people_num);
            jindouView = (TextView) view.findViewById(R.id.tv_show_live_jindou);
            topTitleLayout = (LinearLayout) view.findViewById(R.id.ly_top_title);
            searchBackground = (LinearLayout) view.findViewById(R.id.fl_search_bg);
            // Only the search-background layout is given the click handler, not the root view.
            searchBackground.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it reflects any moves since the row
            // was bound.
            if (itemClickListener != null)
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
        }
    }
}
