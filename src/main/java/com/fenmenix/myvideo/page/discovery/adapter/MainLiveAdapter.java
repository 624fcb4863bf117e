/*
 * Drives a discovery list that switches between live rooms and an activity gift ranking. Position
 * 0 holds the caller's headerView. Later positions show a placeholder when isEmpty is set.
 * Otherwise they show live items from the base list when type is 1, either as full-width cards or
 * as a small-image grid depending on showType, or rank rows from rankList for any other type. Each
 * of these items is read one slot back from the adapter position. A sticky header built from
 * head_live_activity_type carries two list tabs and one rank entry from rankEntity. All setters
 * except setEmpty change state without notifying, so callers must refresh the view themselves.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.LiveActivityRankEntity;
import com.fenmenix.myvideo.entity.LiveActivityRankListEntity;
import com.fenmenix.myvideo.entity.MainLiveDataEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainLiveAdapter extends BaseListAdapter<MainLiveDataEntity, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_HORIZONTAL = 1;
    private static final int TYPE_SMALL = 2;
    private static final int TYPE_RANK = 3;
    private static final int TYPE_EMPTY = 4;
    /**
     * A value of 1 selects full-width cards, and any other value selects the small grid.
     * setSpanCount copies spanCount into it.
     */
    private int showType = 1;
    /**
     * A value of 1 shows live items from the base list, and any other value shows rankList. It is
     * read by getItemViewType, getItemCount and getHeaderId, and when a RankHeadHolder is built.
     */
    int type = 1;
    /**
     * A value of 1 means a single column. Only when this is not 1 and type is 1 does getHeaderId
     * limit the sticky header to position 1.
     */
    int spanCount = 1;

    /**
     * Supplied by the caller and wrapped by the HEAD holder, so position 0 always shows this one
     * view instance.
     */
    LinearLayout headerView;
    List<LiveActivityRankListEntity.RankBean> rankList;
    private ItemClickListener itemClickListener;
    private ListTypeListener listTypeListener;
    /**
     * The entry shown in the sticky header's top item. While it is null, bindRankHeader leaves the
     * header untouched.
     */
    private LiveActivityRankEntity rankEntity;
    /**
     * When true, every position after 0 is a placeholder row, whatever data is held.
     */
    boolean isEmpty;

    @Override
    public int getItemViewType(int position) {
        // isEmpty is tested before type, so it overrides both lists. Example with isEmpty false,
        // type 1 and showType 3: position 0 is TYPE_HEAD, and positions 1 and up are TYPE_SMALL.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            if (isEmpty) {
                return TYPE_EMPTY;
            }

            if (type == 1) {
                return showType == 1 ? TYPE_HORIZONTAL : TYPE_SMALL;
            } else {
                return TYPE_RANK;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with a null parent, so holders that need a fixed size set their own
        // layout params. Any type not matched earlier, which is TYPE_SMALL, falls through to
        // SmallLiveHolder.
        return viewType == TYPE_HEAD ?
                new HeaderHolder(headerView) : viewType == TYPE_EMPTY ?
                new EmptyHolder(View.inflate(parent.getContext(), R.layout.emptyview, null)) : viewType == TYPE_RANK ?
                new RankItemHolder(View.inflate(parent.getContext(), R.layout.item_live_rank_item, null)) : viewType == TYPE_HORIZONTAL ?
                new HorizontalLiveHolder(View.inflate(parent.getContext(), R.layout.view_horizontal_layout, null))
                : new SmallLiveHolder(View.inflate(parent.getContext(), R.layout.item_live_small_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HorizontalLiveHolder) {
            // Position 1 is the first live item because the header occupies position 0.
            MainLiveDataEntity entity = getItem(position - 1);
            final HorizontalLiveHolder viewHolder = (HorizontalLiveHolder) holder;
            if (entity.isLive) {
                viewHolder.angleImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.angleImage.setVisibility(View.GONE);
            }
            // The avatar URL is the data base URL joined directly to photoPic, while the cover
            // goes through ImageUrls.
            ImageLoader.loadCircleImage(viewHolder.getContext(), ApiConfig.dataUrl + entity.photoPic,
                    CommonUtils.dp2pxSigned(viewHolder.getContext(), 36.0F), viewHolder.photoImage, R.mipmap.photo_default, R.mipmap.photo_default);
            CommonUtils.setVipIcon(entity.isVip, viewHolder.vipImage);
            viewHolder.nameText.setText(TextUtils.isEmpty(entity.nickName) ? "非知名小拍" : entity.nickName);

            // entity.time must be a decimal millisecond count; Long.parseLong throws
            // NumberFormatException on null or on other text.
            viewHolder.timeText.setText(CommonUtils.formatTime(Long.parseLong(entity.time), TimeUnit.MILLISECONDS));
            // A missing watch count shows as 0, followed by a suffix that differs for live rooms
            // and for ended ones.
            viewHolder.watchText.setText((TextUtils.isEmpty(entity.watchStr) ? "0" : entity.watchStr) + (entity.isLive ? "人在看" : "人看过"));

            // The cover is forced into a square at screen width on every bind. The cast requires
            // backImage's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.backImage.getLayoutParams();
            layoutParams.height = CommonUtils.getScreenWidth(viewHolder.getContext());
            layoutParams.width = CommonUtils.getScreenWidth(viewHolder.getContext());
            viewHolder.backImage.setLayoutParams(layoutParams);

            String picUrl = ImageUrls.buildAltImageUrl(entity.pic, ImageUrls.ImageSize.BIG);
            GlideWrapper.forContext(viewHolder.getContext()).loadDrawable(picUrl)
                    .setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner)
                    .into(viewHolder.backImage);
            viewHolder.contentText.setText(TextUtils.isEmpty(entity.bottomStr) ? "" : entity.bottomStr);
        } else if (holder instanceof SmallLiveHolder) {
            //多列小图
            MainLiveDataEntity entity = getItem(position - 1);
            final SmallLiveHolder viewHolder = (SmallLiveHolder) holder;
            //小图
            String picUrl = ImageUrls.buildAltImageUrl(entity.pic, ImageUrls.ImageSize.SMALL);
            GlideWrapper.forContext(viewHolder.getContext()).loadDrawable(picUrl)
                    .setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner)
                    .into(viewHolder.bgImage);
            //直播状态
            viewHolder.statusImage.setVisibility(entity.isLive ? View.VISIBLE : View.GONE);

            //布局
            if (position == 2 || position == 3) {
                // When images are a third of the screen wide, positions 1 to 3 make up the first
                // grid row. In that mode getHeaderId gives a header only to position 1, so
                // positions 2 and 3 get 48dp of top padding. Every other position has its padding
                // cleared, because holders are recycled.
                viewHolder.rootLayout.setPadding(0, CommonUtils.dp2pxInt(viewHolder.getContext(), 48), 0, 0);
            } else {
                viewHolder.rootLayout.setPadding(0, 0, 0, 0);
            }
        } else if (holder instanceof RankItemHolder) {
            //直播活动排行榜
            int index = position - 1;
            // Uses the same one-slot shift as index: position 1 reads rankList.get(0).
            LiveActivityRankListEntity.RankBean entity = rankList.get(position - 1);
            RankItemHolder holder1 = (RankItemHolder) holder;
            // The top three (index 0 to 2) show a medal background and hide the number with
            // INVISIBLE, which keeps its space. All other rows show the number and drop the medal.
            if (index != 0 && index != 1 && index != 2) {
                holder1.indexText.setVisibility(View.VISIBLE);
                holder1.indexBackground.setVisibility(View.GONE);
            } else {
                holder1.indexText.setVisibility(View.INVISIBLE);
                holder1.indexBackground.setVisibility(View.VISIBLE);
            }

            // Trace: index 0 to 2 give "00", which is hidden anyway; index 4 gives "05"; index 11
            // gives "12".
            holder1.indexText.setText((index == 0 || index == 1 || index == 2) ? "00"
                    : String.valueOf(index + 1).length() == 1 ? "0" + String.valueOf(index + 1) : String.valueOf(index + 1));
            holder1.indexBackground.setBackgroundResource(
                    index == 0 ? R.mipmap.ranking_activity_first : index == 1 ? R.mipmap.ranking_activity_second : index == 2 ? R.mipmap.ranking_activity_third : R.color.transparent);
            holder1.nameText.setText(entity.getName());
            String picUrl = ImageUrls.buildImageUrl(entity.getPic(), ImageUrls.ImageSize.SMALL);
            ImageLoader.loadCircleImage(holder1.getContext(), picUrl, 60, holder1.headImage, R.mipmap.hold_bg_banner, R.mipmap.hold_bg_banner);
            holder1.giftText.setText(entity.getGiftNumber());
            CommonUtils.setVipIcon(entity.getVipStat(), holder1.vipImage);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // A return of -1 tells the sticky-header decoration that an item has no header. Items
        // sharing id 1 share one header, drawn above the first of them. In a single column, or in
        // rank mode, every position except 0 returns 1, so the header sits above position 1 and
        // sticks while scrolling. In grid live mode only position 1 returns 1, so positions 2 and
        // 3 in the same row get no header offset.
        if (spanCount == 1) {
            if (position == 0) {
                return -1;
            }
        } else {
            if (type != 1) {
                if (position == 0) {
                    return -1;
                }
            } else {
                if (position != 1) {
                    return -1;
                }
            }
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createRankHeader(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The decoration obtains header holders only from onCreateHeaderViewHolder, which always
        // builds a RankHeadHolder, so this cast holds.
        bindRankHeader((RankHeadHolder) holder, position);
    }

    public MainLiveAdapter(LinearLayout headerView) {
        this.headerView = headerView;
        // Starts with an empty rank list so that getItemCount and the bind code can read it before
        // setRankList is called.
        this.rankList = new ArrayList<>();
    }

    public RankHeadHolder createRankHeader(ViewGroup parent) {
        return new RankHeadHolder(View.inflate(parent.getContext(), R.layout.head_live_activity_type, null));
    }

    public void bindRankHeader(RankHeadHolder holder, int position) {

        if (rankEntity != null) {
            //底部
            if (!TextUtils.equals("3", rankEntity.index)
                    && !TextUtils.equals("1", rankEntity.index)
                    && !TextUtils.equals("2", rankEntity.index)) {
                // The strings "1" to "3" show a medal, and any other value, including null or
                // empty, shows the text. These are compared as strings before any parsing.
                holder.indexText.setVisibility(View.VISIBLE);
                holder.indexBackground.setVisibility(View.GONE);
            } else {
                holder.indexText.setVisibility(View.INVISIBLE);
                holder.indexBackground.setVisibility(View.VISIBLE);
            }

            // 不在榜上时 index 可能为空或 "null"
            int index;
            try {
                // Integer.valueOf throws NumberFormatException for null, empty, "null" or other
                // non-numeric text. All of those become 0, which selects the transparent
                // background below.
                index = Integer.valueOf(rankEntity.index);
            } catch (NumberFormatException e) {
                index = 0;
            }

            // Trace: null, "", "null" or "0" give the fixed off-list label; "7" gives "07"; "12"
            // stays "12".
            holder.indexText.setText(TextUtils.isEmpty(rankEntity.index) || TextUtils.equals("null", rankEntity.index)
                    || TextUtils.equals("0", rankEntity.index) ? "榜外" : rankEntity.index.length() == 1
                    ? "0" + rankEntity.index : rankEntity.index);

            // The label is matched against the text just set, so both occurrences of the label
            // must stay identical. Only numbers get the 8dp left inset; the label sits flush.
            if (TextUtils.equals("榜外", holder.indexText.getText().toString())) {
                holder.indexText.setPadding(0, 0, 0, 0);
            } else {
                holder.indexText.setPadding(CommonUtils.dp2pxInt(holder.getContext(), 8), 0, 0, 0);
            }

            holder.indexBackground.setBackgroundResource(
                    index == 1 ? R.mipmap.ranking_activity_first : index == 2 ? R.mipmap.ranking_activity_second : index == 3 ? R.mipmap.ranking_activity_third : R.color.transparent);
            // A gift count that is missing, "null" or "0" always shows as "0".
            holder.giftText.setText(TextUtils.isEmpty(rankEntity.giftNum) || TextUtils.equals("null", rankEntity.giftNum) || TextUtils.equals("0", rankEntity.giftNum) ? "0" : rankEntity.giftNum);
            holder.nameText.setText(rankEntity.infoData.getName());
            ImageLoader.loadCircleImage(holder.getContext(), ApiConfig.dataUrl + rankEntity.infoData.pic, 60, holder.headImage, R.mipmap.hold_bg_banner, R.mipmap.hold_bg_banner);
            // vipStat is parsed without a guard, so it must hold a decimal integer; any other text
            // throws NumberFormatException.
            CommonUtils.setVipIcon(Integer.valueOf(rankEntity.infoData.vipStat), holder.vipImage);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the rows of the list chosen by type, plus the header, plus one placeholder when
        // isEmpty is set. Example: with the flag set and no rank data, 0 + 2 = 2 rows, the header
        // and the placeholder. With 5 live items and no flag, there are 6 rows.
        return (type == 1 ? getList().size() : rankList.size()) + (isEmpty ? 2 : 1);
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        // Like setType and setSpanCount, this only stores the value and does not notify the
        // adapter.
        this.showType = showType;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // The column count and the card style are coupled. setSpanCount(1) selects full-width
        // cards, while setSpanCount(3) sets showType to 3 and so selects the small grid.
        this.showType = spanCount;
    }

    public void setRankList(List<LiveActivityRankListEntity.RankBean> rankList) {
        // Stores the caller's list as given, without notifying. While type is not 1 it must not be
        // null, because getItemCount reads its size directly.
        this.rankList = rankList;
    }

    public List<LiveActivityRankListEntity.RankBean> getRankList() {
        // A null list yields a new empty list on each call, and that list is not stored back.
        return rankList == null ? new ArrayList<LiveActivityRankListEntity.RankBean>() : rankList;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setListTypeListener(ListTypeListener listTypeListener) {
        this.listTypeListener = listTypeListener;
    }

    /** Tab clicks in the rank header: 1 for the live list, 2 for the rank list. */
    public interface ListTypeListener {
        void onSwitchListType(int type, TextView hotTab, TextView newTab, View showTypeView);
    }

    public void setRankEntity(LiveActivityRankEntity rankEntity) {
        this.rankEntity = rankEntity;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
        // The only setter that refreshes the list itself, since the flag changes the view type of
        // every position after 0.
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A rank row fixed at full width and 90dp high. A tap anywhere on the row reports the RankBean
     * it shows.
     */
    public class RankItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rootView;
        TextView indexText;
        View indexBackground;
        TextView nameText;
        TextView giftText;
        ImageView headImage;
        ImageView vipImage;
        Context context;

        public Context getContext() {
            return context;
        }

        public RankItemHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            rootView = (RelativeLayout) itemView;
            indexText = (TextView) itemView.findViewById(R.id.tv_live_index);
            indexBackground = itemView.findViewById(R.id.view_live_index);
            nameText = (TextView) itemView.findViewById(R.id.tv_live_name);
            giftText = (TextView) itemView.findViewById(R.id.tv_live_rank_gift_num);
            headImage = (ImageView) itemView.findViewById(R.id.iv_live_rank_head);
            vipImage = (ImageView) itemView.findViewById(R.id.iv_live_rank_vip_level);
            rootView.setOnClickListener(this);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.dp2pxInt(context, 90)
            ));
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The header shift applies here too: adapter position p maps to rankList.get(p -
                // 1).
                itemClickListener.onItemClick(v, getAdapterPosition(), rankList.get(getAdapterPosition() - 1));
            }
        }
    }

    public class RankHeadHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        View indexBackground;
        TextView nameText;
        TextView giftText;
        ImageView headImage;
        ImageView vipImage;
        Context context;
        TextView newTab;
        TextView hotTab;
        View showTypeView;
        RelativeLayout topItemLayout;

        public Context getContext() {
            return context;
        }

        void switchListType(int listType) {
            if (listTypeListener != null) {
                // The tab views are passed along so the listener can restyle them.
                listTypeListener.onSwitchListType(listType, hotTab, newTab, showTypeView);
            }
        }

        public RankHeadHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            hotTab = (TextView) itemView.findViewById(R.id.tv_main_type_hot);
            newTab = (TextView) itemView.findViewById(R.id.tv_main_type_new);
            showTypeView = itemView.findViewById(R.id.view_main_show_type);
            topItemLayout = (RelativeLayout) itemView.findViewById(R.id.view_top_item);
            indexText = (TextView) itemView.findViewById(R.id.tv_live_index);
            indexBackground = itemView.findViewById(R.id.view_live_index);
            headImage = (ImageView) itemView.findViewById(R.id.iv_live_rank_head);
            vipImage = (ImageView) itemView.findViewById(R.id.iv_live_rank_vip_level);
            giftText = (TextView) itemView.findViewById(R.id.tv_live_rank_gift_num);
            nameText = (TextView) itemView.findViewById(R.id.tv_live_name);
            // The hot tab sends 1 and the new tab sends 2.
            hotTab.setOnClickListener(v -> switchListType(1));
            newTab.setOnClickListener(v -> switchListType(2));
            // Tab colours and the top item's visibility depend on type at the moment this holder
            // is built; bindRankHeader does not change them. In live mode the top item is hidden
            // and also given zero height. In rank mode it is shown at 90dp.
            if (type == 1) {
                hotTab.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                newTab.setTextColor(itemView.getResources().getColor(R.color.color_9B9B9B));
                showTypeView.setVisibility(View.VISIBLE);
                topItemLayout.setVisibility(View.GONE);
                topItemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dp2pxInt(itemView.getContext(), 0)
                ));
            } else {
                hotTab.setTextColor(itemView.getResources().getColor(R.color.color_9B9B9B));
                newTab.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                showTypeView.setVisibility(View.INVISIBLE);
                topItemLayout.setVisibility(View.VISIBLE);
                topItemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dp2pxInt(itemView.getContext(), 90)
                ));
            }

        }

    }

    class EmptyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public EmptyHolder(View itemView) {
            super(itemView);
            // The root of the emptyview layout must be a TextView for this cast. The placeholder
            // is as tall as half the screen width.
            TextView view = (TextView) itemView;
            view.setText("暂无数据");
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenWidth(view.getContext()) / 2));
        }

        @Override
        public void onClick(View v) {

        }
    }


    class SmallLiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView bgImage;
        ImageView statusImage;
        RelativeLayout rootLayout;
        Context context;

        public Context getContext() {
            return context;
        }

        public SmallLiveHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            rootLayout = (RelativeLayout) itemView;
            bgImage = (ImageView) itemView.findViewById(R.id.iv_live_bg);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_live_status);
            // The cover is a square a third of the screen wide, and only the cover responds to
            // taps.
            bgImage.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(context) / 3, CommonUtils.getScreenWidth(context) / 3));
            bgImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Maps the adapter position back to the base list item, one slot lower because of
                // the header.
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition() - 1));
            }
        }
    }

    class HorizontalLiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView photoImage;
        ImageView vipImage;
        ImageView backImage;
        ImageView angleImage;
        TextView nameText;
        TextView timeText;
        TextView watchText;
        TextView contentText;
        Context context;

        public Context getContext() {
            return context;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition() - 1));
            }
        }

        public HorizontalLiveHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            photoImage = (ImageView) CommonUtils.findView(itemView, R.id.vhl_photo_iv);
            vipImage = (ImageView) CommonUtils.findView(itemView, R.id.vhl_vip_iv);
            nameText = (TextView) CommonUtils.findView(itemView, R.id.vhl_name_tv);
            timeText = (TextView) CommonUtils.findView(itemView, R.id.vhl_time_tv);
            watchText = (TextView) CommonUtils.findView(itemView, R.id.vhl_watch_tv);
            backImage = (ImageView) CommonUtils.findView(itemView, R.id.vhl_back_iv);
            angleImage = (ImageView) CommonUtils.findView(itemView, R.id.vhl_angle_iv);
            contentText = (TextView) CommonUtils.findView(itemView, R.id.vhl_content_tv);
            // The cover and the avatar share one click handler, which reports the whole live
            // entity.
            backImage.setOnClickListener(this);
            photoImage.setOnClickListener(this);
        }
    }

}
