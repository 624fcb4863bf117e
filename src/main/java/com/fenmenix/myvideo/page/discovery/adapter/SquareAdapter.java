/*
 * Builds the city square list. Position 0 is always a single header holding a banner and an
 * empty-city message. Every later position is a live room in a two-column grid, read from liveList
 * at index position - 1. The header holder is inflated once and cached, and that same holder is
 * returned whenever a header is needed. setBanners refreshes the adapter itself, but setLiveList
 * does not. A tap on a room posts an Intent describing the room on ObservableBus under
 * "getinfo_fromnet_observable".
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.discovery.mode.CityLiveEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.event.ObservableBus;
import com.fenmenix.myvideo.widget.BannerView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two constants are the only view types: the header for position 0 and normal room cells
     * for everything else.
     */
    private static final int HEADER_TYPE = 1000;
    private static final int VIEW_TYPE_NORMAL = 1001;
    /**
     * Created on the first header request and kept for the adapter's lifetime.
     */
    private SquareHeaderViewHolder headerHolder;
    private List<BannerData> bannerList;
    private List<CityLiveEntity.LiveListBean> liveList;
    private boolean showDistance = true;
    private Drawable placeholder;
    /**
     * True only when the last setBanners call gave a non-empty list. It decides whether the empty
     * message in the header is visible.
     */
    boolean hasBanners = false;


    /**
     * Does not notify, so the list only shows after the next refresh, such as the one setBanners
     * triggers.
     */
    public void setLiveList(List<CityLiveEntity.LiveListBean> liveList) {
        this.liveList = liveList;
    }
    public SquareAdapter() {

    }

    public void setBanners(List<BannerData> banners) {
        this.bannerList = banners;
        // Both null and an empty list give false.
        this.hasBanners = this.bannerList != null && this.bannerList.size() > 0;
        notifyDataSetChanged();
    }
    public void setShowDistance(boolean show) {
        showDistance = show;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whenever it is counted. getItemCount adds it as soon as either
        // list is non-null.
        return position == 0 ? HEADER_TYPE : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEADER_TYPE) {
            // Later header requests reuse this holder instead of inflating a second header view.
            if (headerHolder == null) {
                headerHolder = new SquareHeaderViewHolder(View.inflate(parent.getContext(), R.layout.view_square_header, null));
            }

            holder = headerHolder;
        } else {
            holder = new LiveItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_work_item_layout, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            SquareHeaderViewHolder headerHolder = (SquareHeaderViewHolder) holder;
            if (bannerList != null) {
                // When rooms follow the header, the banner area is fixed at 0.24 of the screen
                // width (259 px on a 1080 px screen). When the header is the only item, the
                // container wraps its content.
                headerHolder.bannerView.setData(bannerList);
                headerHolder.bannerView.setVisibility(View.VISIBLE);
                headerHolder.adContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getItemCount() != 1 ? (int) (CommonUtils.getScreenWidth(((SquareHeaderViewHolder)holder).context) * 0.24) : ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                headerHolder.bannerView.setVisibility(View.GONE);
                // With no banner list, the container shrinks to 1 px when rooms follow, or wraps
                // its content when the header stands alone, so the empty message can take the
                // space.
                headerHolder.adContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getItemCount() != 1 ? 1 : ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            //空白页
            headerHolder.emptyView.setVisibility(hasBanners ? View.VISIBLE : View.GONE);
        } else {
            // i is the liveList index: position 1 reads liveList.get(0).
            int i = position - 1;
            CityLiveEntity.LiveListBean work = liveList.get(i);
            LiveItemViewHolder viewHolder = (LiveItemViewHolder) holder;
            String url = ImageUrls.buildImageUrl(work.getRoomPic(), ImageUrls.ImageSize.NORMAL);

            if (placeholder == null) {
                placeholder = ImageUtils.toDrawable(
                        ImageUtils.roundCorners(
                                BitmapFactory.decodeResource(viewHolder.mContext.getResources(), R.mipmap.photo_default_square),
                                CommonUtils.dp2px(viewHolder.mContext, 2)));
            }

            int padding = CommonUtils.dp2px(viewHolder.mContext, 2);
            // Same sizing as a grid cell. On a 1080 px screen with 2dp = 6 px, (1080 - 18) / 2 =
            // 531 px square.
            int size = (CommonUtils.getScreenWidth(viewHolder.mContext) - padding * 3) / 2;
            GlideWrapper.forContext(viewHolder.mContext)
                    .loadDrawable(url)
                    .setOverrideSize(size, size)
                    .setPlaceholder(placeholder)
                    .setError(placeholder)
                    .setTransformation(new RoundedCornersTransformation(
                            viewHolder.mContext, CommonUtils.dp2px(viewHolder.mContext, 2), 0))
                    .into(viewHolder.coverView);
            // If the user or the name is null, the nickname view is cleared.
            CityLiveEntity.LiveListBean.UserBean user = work.getUser();
            viewHolder.nicknameView.setText(user != null && user.getName() != null ? user.getName() : "");
            if (user != null) {
                if (user.getName() != null) {
                    viewHolder.nicknameView.setText(user.getName());
                }
                // The badges are hidden only when a user is present. With a null user they keep
                // the visibility left by the holder's previous row.
                viewHolder.levelBadge.setVisibility(View.GONE);
                viewHolder.sex_sign_view.setVisibility(View.GONE);
            }

            // If both city and area are empty, the fallback "B星" is shown. If they are equal, only
            // the city is shown. Otherwise the text is area, a space, then city: "X" and "Y" give
            // "X Y", and an empty area with city "Y" gives " Y".
            if (!TextUtils.isEmpty(work.getCity()) || !TextUtils.isEmpty(work.getArea())) {
                if (TextUtils.equals(work.getCity(), work.getArea())) {
                    viewHolder.distanceView.setText(work.getCity());
                } else {
                    viewHolder.distanceView.setText(work.getArea() + " " + work.getCity());
                }
            } else {
                viewHolder.distanceView.setText("B星");
            }

            // Column parity uses i rather than position, so with the header at 0, the first room
            // (i = 0) takes the left column with left padding.
            viewHolder.itemView.setPadding((i % 2 == 0 ? padding : 0), 0, padding, padding);
            // The room id is turned into a String at bind time and stored in a listener created
            // for this row.
            viewHolder.itemView.setOnClickListener(new RoomClickListener(viewHolder.mContext, String.valueOf(work.getRoomId())));
            // An empty game string is passed, so only the room's music value varies between rows.
            CommonUtils.setWorkTypeSign(viewHolder.workTypeView, "", work.getMusic(), false);
        }
    }

    /**
     * The header is counted when bannerList or liveList is non-null, and every live room adds one row.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (bannerList != null || liveList != null) {
            ++count;
        }
        // Every room adds one row after the header: five rooms give six items, and both lists null
        // gives zero.
        if (liveList != null) {
            count += liveList.size();
        }

        return count;
    }

    class LiveItemViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        ImageView coverView;
        ImageView workTypeView;
        TextView nicknameView;
        LevelView levelBadge;
        ImageView sex_sign_view;
        TextView distanceView;
        ImageView levelBgView;
        TextView levelNameView;

        public LiveItemViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            coverView = (ImageView) itemView.findViewById(R.id.work_cover_view);
            workTypeView = (ImageView) itemView.findViewById(R.id.work_type_sign);
            nicknameView = (TextView) itemView.findViewById(R.id.user_nickname_view);
            levelBadge = (LevelView) itemView.findViewById(R.id.level_sign_view);
            sex_sign_view = (ImageView) itemView.findViewById(R.id.sex_sign_view);
            distanceView = (TextView) itemView.findViewById(R.id.distance_text_view);
            levelBgView = (ImageView) itemView.findViewById(R.id.iv_level_bg);
            levelNameView = (TextView) itemView.findViewById(R.id.tv_level_name);

            // Each cell is forced to a square half the screen width wide. Params are created if
            // the root has none and changed in place otherwise.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int w = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            int h = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(w, h);
            } else {
                lp.width = w;
                lp.height = h;
            }
            itemView.setLayoutParams(lp);
        }

    }

    public class SquareHeaderViewHolder extends RecyclerView.ViewHolder {
        Context context;
        LinearLayout adContainer;
        BannerView bannerView;
        FrameLayout adFrame;
        TextView emptyView;

        SquareHeaderViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            adContainer = (LinearLayout) itemView.findViewById(R.id.ll_square_advertising_layout);
            // The banner, its frame and the empty message are built in code and added to the
            // inflated container, in that order, below any children it already has.
            bannerView = new BannerView(itemView.getContext(), "commonCity");
            adFrame = new FrameLayout(itemView.getContext());
            emptyView = new TextView(context);
            emptyView.setText("当前城市没有用户直播");
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextColor(0xffd1d1d1);
            emptyView.setTextSize(20f);

            // Banner height is 0.24 of the screen width: 1080 px gives 259.2, cut to 259 by the
            // int casts below.
            double bannerHeight = CommonUtils.getScreenWidth(context) * 0.24;
            CommonUtils.px2dp(context, (float) (bannerHeight / 4));
            adFrame.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bannerHeight));
            adContainer.addView(adFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bannerHeight));
            // The empty message is given a height equal to the screen width, so it fills a square
            // area under the banner.
            adContainer.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenWidth(context)));
        }
    }

    class RoomClickListener implements View.OnClickListener {
        Context mContext;
        String roomId;

        RoomClickListener(Context context, String roomId) {
            this.mContext = context;
            this.roomId = roomId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The room id was turned into a String at bind time, so the receiver gets the same
            // kind of extra as from the nearby-user list.
            intent.putExtra("roomId", roomId);
            intent.putExtra("isBackHome", true);
            intent.putExtra("type", "live");
            // FLAG_ACTIVITY_NEW_TASK lets the receiver start an activity from a context that is
            // not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ObservableBus.getInstance().post("getinfo_fromnet_observable", intent);
        }
    }


}
