/*
 * Drives a RecyclerView of live rooms with an optional banner row on top. When banner data is
 * present, adapter position 0 is the banner and every room sits one position lower, so bindItem
 * subtracts getBannerOffset() to get the list index used for padding, rank icons and clicks. The
 * smallLayout flag chooses between half-screen square cells and full-width cards with the anchor's
 * head and title. Tapping a cover starts PullActivity, passing the whole room list and the tapped
 * index when there are several rooms, or one room's extras otherwise. One banner holder is cached
 * across creations and is released with destroy().
 */
package com.fenmenix.myvideo.livenew.homelive;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.RoomHotTestEntity;
import com.fenmenix.myvideo.live.pull.PullActivity;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.livenew.widget.scalebanner.NewBannerView;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveListAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, RoomHotTestEntity.LiveListBean> {

    /**
     * View types returned by getRawItemViewType; createItemViewHolder treats any type other than
     * banner or normal as the small cell.
     */
    private static final int VIEW_TYPE_BANNER = 101;

    private static final int VIEW_TYPE_NORMAL = 103;
    private static final int VIEW_TYPE_SMALL = 104;

    /**
     * When true, list indexes 0 to 2 get rank badges instead of the live or music sign.
     */
    private boolean showRank;
    //是否是小布局
    private boolean smallLayout = true;
    /**
     * Banner row data; null or empty means no banner row and a header count of 0.
     */
    private List<BannerData> banners;
    /**
     * A single banner holder is cached and handed back for banner view requests while it is not
     * attached. destroy() releases its banner.
     */
    private BannerViewHolder bannerHolder;
    /**
     * Read only in the BannerViewHolder constructor, so setPageType must be called before the
     * first banner holder is created to take effect.
     */
    private int pageType;


    public HomeLiveListAdapter(boolean showRank) {
        this.showRank = showRank;
    }


    /**
     * A null or empty list is ignored, so this method never removes a banner row. Whether the row
     * already existed is checked before the swap, because a first banner inserts position 0
     * (header count goes from 0 to 1) while a later one only rebinds it.
     */
    public void setBannerDataList(List<BannerData> banners) {
        if (banners != null && banners.size() > 0) {
            boolean bannerShown = hasBanner();
            this.banners = banners;
            if (bannerShown) {
                notifyItemChanged(0);
            } else {
                notifyItemInserted(0);
            }
        }
    }

    @Override
    public int getHeaderCount() {
        return getBannerOffset();
    }

    public boolean hasBanner() {
        return banners != null && banners.size() > 0;
    }

    /**
     * One adapter slot is taken by the banner when it is present; subtracting this from an adapter
     * position gives the index into the room list.
     */
    private int getBannerOffset() {
        return hasBanner() ? 1 : 0;
    }

    @Override
    public int getSpanSizeForType(int itemType) {

        // In small layout the banner asks for two spans so it fills a full row above the two
        // half-screen cells per row.
        if (itemType == VIEW_TYPE_BANNER && smallLayout)
            return 2;
        return super.getSpanSizeForType(itemType);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.view_empty_view;
    }

    /**
     * Puts the empty-state picture and text into the given layout, which is expected to contain
     * view_empty_img and tv_empty_text.
     */
    @Override
    protected void onFooterCreated(View mFootLayout) {
        ImageView emptyImg = (ImageView) mFootLayout.findViewById(R.id.view_empty_img);
        TextView emptyText = (TextView) mFootLayout.findViewById(R.id.tv_empty_text);

        emptyImg.setImageResource(R.drawable.gift_rank_empty);
        // 设置显示文本
        emptyText.setText("当前没有用户直播");
    }

    /**
     * Banner requests reuse the cached holder while it is detached. Any type other than banner or
     * normal gets the small cell.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_BANNER) {
            // A new banner holder is made when none is cached or when the cached view still has a
            // parent, since one view cannot sit in two parents at once; the newest holder then
            // replaces the cache.
            if (bannerHolder == null || bannerHolder.itemView.getParent() != null) {
                // Inflated with no root, so item views start without layout params; the holders'
                // constructors size them.
                View view = View.inflate(parent.getContext(), R.layout.home_live_banner_header_layout, null);
                viewHolder = new BannerViewHolder(view);
                bannerHolder = (BannerViewHolder) viewHolder;
            } else {
                viewHolder = bannerHolder;
            }
        } else if (viewType == VIEW_TYPE_NORMAL) {
            View view = View.inflate(parent.getContext(), R.layout.home_live_normal_item_layout, null);
            viewHolder = new NormalViewHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.view_live_small_item, null);
            viewHolder = new SmallViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, RoomHotTestEntity.LiveListBean data, int position) {
        // Position is the adapter position, so with a banner present index 0 is the banner and
        // rooms start at 1.
        if (position == 0 && hasBanner()) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            //设置轮播
            if (banners != null) {
                bannerViewHolder.itemView.setVisibility(View.VISIBLE);
                bannerViewHolder.banner.setBannerDataListNew(banners);
            } else {
                bannerViewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (data != null) {
            // Both layouts assume getUser() is non-null.
            final String nickname = data.getUser().getName();
            final String onlineNumber = data.getOnlineNumber();
            if (smallLayout) {
                SmallViewHolder smallViewHolder = (SmallViewHolder) holder;
                String cover = ImageUrls.buildAltImageUrl(data.getRoomPic(), ImageUrls.ImageSize.NORMAL);
                GlideWrapper.forContext(smallViewHolder.context)
                        .loadDrawable(cover)
                        .setOverrideSize(CommonUtils.getScreenWidth(smallViewHolder.context)/2, CommonUtils.getScreenWidth(smallViewHolder.context)/2)
                        .setPlaceholderRes(R.mipmap.photo_default_square)
                        .setErrorRes(R.mipmap.photo_default_square)
                        .into( smallViewHolder.iv_protagonist_bg);

                if (!TextUtils.isEmpty(nickname)) {
                    // Names over five characters keep the first five plus an ellipsis, e.g.
                    // "abcdefg" shows as "abcde...".
                    if (nickname.length() > 5) {
                        smallViewHolder.tv_nickname.setText(nickname.substring(0, 5) + "...");
                    } else {
                        smallViewHolder.tv_nickname.setText(nickname);
                    }
                } else {
                    smallViewHolder.tv_nickname.setText("");
                }
                smallViewHolder.tv_audiencenum.setText(onlineNumber);
                // Parity comes from the list index, which excludes the banner row.
                smallViewHolder.setPaddingForPosition(position - getBannerOffset());
                //设置直播排名和标识
                setRankIcon(position - getBannerOffset(), smallViewHolder.iv_live_position, data, showRank);
                // Stores the list index, not the adapter position, so the click handler can hand
                // PullActivity the matching slot of items.
                smallViewHolder.bind(data, position - getBannerOffset());
            } else {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                String headPic = ImageUrls.buildImageUrl(data.getUser().getPic(), ImageUrls.ImageSize.SMALL);
                // The head image is requested at 36 dp square in both dimensions.
                ImageLoader.loadIntoView(normalViewHolder.mContext, headPic, CommonUtils.
                                dp2pxSigned(normalViewHolder.mContext, 36.0F), CommonUtils.
                                dp2pxSigned(normalViewHolder.mContext, 36.0F), normalViewHolder.anchorHeadIv, R.mipmap.photo_default,
                        R.mipmap.photo_default);

                normalViewHolder.anchorNameTv.setText(data.getUser().getName());
                normalViewHolder.audienceNumberTv.setText(data.getOnlineNumber());

                String cover = ImageUrls.buildAltImageUrl(data.getRoomPic(), ImageUrls.ImageSize.BIG);
                GlideWrapper.forContext(normalViewHolder.mContext)
                        .loadDrawable(cover)
                        .setOverrideSize(CommonUtils.getScreenWidth(normalViewHolder.mContext), CommonUtils.getScreenWidth(normalViewHolder.mContext))
                        .setPlaceholderRes(R.mipmap.photo_default_square)
                        .setErrorRes(R.mipmap.photo_default_square)
                        .into(normalViewHolder.livePoster);
                //设置直播排名和标识
                setRankIcon(position - getBannerOffset(), normalViewHolder.liveSign, data, showRank);
                // An empty or null title hides the description line, so a recycled card never
                // shows an older room's title.
                if(TextUtils.isEmpty(data.getTitle())){
                    normalViewHolder.describeContentTv.setVisibility(View.GONE);
                }else{
                    normalViewHolder.describeContentTv.setVisibility(View.VISIBLE);
                    CommentTextHelper.showTopicsOfType(normalViewHolder.mContext,normalViewHolder.describeContentTv,5,data.getTitle());
                }
                normalViewHolder.bind(data, position - getBannerOffset());
            }
        }
    }

    // 前三名显示排名图标，其余显示直播或音乐标识
    private void setRankIcon(int position, ImageView liveSignView, RoomHotTestEntity.LiveListBean data, boolean showRank) {
        // Position here is the list index; e.g. with a banner, adapter position 3 is index 2 and
        // gets the third-place icon.
        if(showRank){
            if (position == 0) {
                liveSignView.setImageResource(R.drawable.home_live_rank_1);
                return;
            } else if (position == 1) {
                liveSignView.setImageResource(R.drawable.home_live_rank_2);
                return;
            } else if (position == 2) {
                liveSignView.setImageResource(R.drawable.home_live_rank_3);
                return;
            }
        }

        // A music value that is empty, null or "0" counts as no music and gets the plain live
        // sign.
        if (!TextUtils.isEmpty(data.getMusic()) && !data.getMusic().equals("0")) {
            liveSignView.setImageResource(R.drawable.home_live_music_sign);
        } else {
            liveSignView.setImageResource(R.drawable.home_live_sign);
        }

    }

    @Override
    public int getRawItemViewType(int position) {
        // Normal cards are used only when smallLayout is false; a banner always wins position 0.
        return position == 0 && hasBanner() ? VIEW_TYPE_BANNER : (smallLayout ? VIEW_TYPE_SMALL : VIEW_TYPE_NORMAL);
    }


    public boolean isSmallLayout() {
        return smallLayout;
    }

    /**
     * Does not notify the adapter; bindItem casts holders according to the current flag, so rows
     * must be recreated after toggling before they are bound again.
     */
    public void setSmallLayout(boolean smallLayout) {
        this.smallLayout = smallLayout;
    }

    /**
     * Square cell half the screen wide; the cover image opens the room, and the rest of the cell
     * does not react to taps.
     */
    class SmallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_protagonist_bg)
        ImageView iv_protagonist_bg;
        @BindView(R.id.iv_live_position)
        ImageView iv_live_position;
        @BindView(R.id.tv_protagonist_name)
        TextView tv_protagonist_name;
        @BindView(R.id.bottom_layout)
        LinearLayout bottom_layout;//简介底部
        @BindView(R.id.rl_firstpage_bottomercontainer)
        RelativeLayout rl_bottom_layout;
        @BindView(R.id.tv_bottomview_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_bottomview_audiencenum)
        TextView tv_audiencenum;
        RoomHotTestEntity.LiveListBean currentBean;
        Context context;
        private View itemView;
        int position;

        /**
         * Two dp in pixels, used as the gap around cells.
         */
        int padding;

        public SmallViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            iv_protagonist_bg.setOnClickListener(this);
            // Hides one bottom strip and shows the other, so only the nickname and audience count
            // row appears over the cover.
            bottom_layout.setVisibility(View.GONE);
            rl_bottom_layout.setVisibility(View.VISIBLE);
            padding = CommonUtils.dp2pxInt(context, 2);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            int width = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            int height = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            // Views inflated without a root have no layout params, so fresh ones are built;
            // otherwise the existing ones are resized.
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width =  CommonUtils.getScreenWidth(itemView.getContext()) / 2;
                params.height = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            }
            itemView.setLayoutParams(params);
        }

        /**
         * Even list indexes (left column) get left and top padding, odd ones only top, so adjacent
         * cells share a single 2 dp gap.
         */
        public void setPaddingForPosition(int position) {
            if (position % 2 == 0) {
                itemView.setPadding(padding, padding, 0, 0);
            } else {
                itemView.setPadding(0, padding, 0, 0);
            }
        }

        public void bind(RoomHotTestEntity.LiveListBean data, int position) {
            currentBean = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With more than one room the whole list is passed so the player can move between
            // rooms starting at the tapped index; with one, only that room is opened.
            if (items.size() > 1) {
                openLiveRoomList(context, items, position);
            } else {
                openLiveRoom(context, currentBean);
            }
            AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_anchor_cover");

        }
    }


    /**
     * Full-width card: anchor head and name, audience count, a square poster as wide as the
     * screen, a sign icon and an optional title.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context mContext;
        ImageView anchorHeadIv;
        TextView anchorNameTv;
        TextView audienceNumberTv;
        FrameLayout contentLayout;
        ImageView livePoster;
        ImageView liveSign;
        TextView describeContentTv;
        RoomHotTestEntity.LiveListBean currentBean;
        int position;

        public NormalViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            anchorHeadIv = (ImageView) itemView.findViewById(R.id.anchor_head_iv);
            anchorNameTv = (TextView) itemView.findViewById(R.id.anchor_name_tv);
            audienceNumberTv = (TextView) itemView.findViewById(R.id.audience_number);

            contentLayout = (FrameLayout) itemView.findViewById(R.id.live_room_content_layout);
            livePoster = (ImageView) itemView.findViewById(R.id.live_room_poster);
            liveSign = (ImageView) itemView.findViewById(R.id.live_room_sign);
            describeContentTv = (TextView) itemView.findViewById(R.id.describe_content_tv);

            anchorHeadIv.setOnClickListener(this);
            livePoster.setOnClickListener(this);

            // The cast requires the content layout's parent to be a LinearLayout, or it throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(mContext), CommonUtils.getScreenWidth(mContext));
            } else {
                layoutParams.width = CommonUtils.getScreenWidth(mContext);
                layoutParams.height = CommonUtils.getScreenWidth(mContext);
            }
            contentLayout.setLayoutParams(layoutParams);
        }

        public void bind(RoomHotTestEntity.LiveListBean data, int position) {
            currentBean = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks before bind() find currentBean null and are ignored.
            if (currentBean != null) {
                Intent intent = new Intent();

                switch (v.getId()) {
                    // The head opens the anchor's profile, passing the user id as a string.
                    case R.id.anchor_head_iv:
                        MobclickAgent.onEvent(mContext, "MainHeadPhoto");
                        intent.setClass(mContext, OtherFriendCircleActivity.class);
                        intent.putExtra("userId", currentBean.getUser().getId() + "");
                        mContext.startActivity(intent);
                        break;
                    case R.id.live_room_poster:
                        if (items.size() > 1) {
                            openLiveRoomList(mContext, items, position);
                        } else {
                            openLiveRoom(mContext, currentBean);
                        }
                        AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "live_anchor_cover");
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * The banner view's tag is chosen by pageType when the holder is built; values other than 2,
     * 14 and 15 leave it untagged, and later setPageType calls do not retag a cached holder.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        Context context;
        NewBannerView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            banner = (NewBannerView) itemView.findViewById(R.id.home_live_bannerview);
            if (pageType == 2) {
                banner.setTag("HomeLiveFragment");
            }else if(pageType == 14){
                banner.setTag("HomeLiveFragment_Beauty");
            }else if(pageType == 15){
                banner.setTag("HomeLiveFragment_Talent");
            }
        }

    }

    /**
     * Starts the player for one room with its details as extras; FLAG_ACTIVITY_NEW_TASK lets the
     * start work from a non-Activity context.
     */
    private void openLiveRoom(Context context, RoomHotTestEntity.LiveListBean liveEntity) {
        Intent intent = new Intent(context, PullActivity.class);
        intent.putExtra("roomId", liveEntity.getRoomId());
        intent.putExtra("creatorId", liveEntity.getUser().getId());
        intent.putExtra("userName", liveEntity.getUser().getName());
        intent.putExtra("headPic", liveEntity.getUser().getPic());
        intent.putExtra("roomPic", ImageUrls.buildAltImageUrl(liveEntity.getRoomPic(), ImageUrls.ImageSize.BIG));
        intent.putExtra("rtmpPlayUrl", liveEntity.getRtmpUrl());

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("anchorSex", liveEntity.getUser().getSex());
        intent.putExtra("isInfoComplete", 1);
        intent.putExtra("imRoomId", liveEntity.getImRoomId());
        intent.putExtra("liveType", liveEntity.getLiveType());
        //活动id
        intent.putExtra("activityId", liveEntity.getActivityId());
        context.startActivity(intent);
    }

    /**
     * paramType 1 marks the list form: the room list plus the index to open first.
     */
    private void openLiveRoomList(Context context, List<RoomHotTestEntity.LiveListBean> liveList, int position) {
        Intent intent = new Intent(context, PullActivity.class);
        intent.putExtra("paramType", 1);
        intent.putExtra("roomList", toPullParamsList(liveList));
        intent.putExtra("roomPosition", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Returns null for a null or empty list; otherwise entry i mirrors room i, so the tapped index
     * keeps pointing at the same room.
     */
    private ArrayList<PullParams> toPullParamsList(List<RoomHotTestEntity.LiveListBean> listBeen) {
        ArrayList<PullParams> paramsList = null;
        if (listBeen != null && listBeen.size() != 0) {
            paramsList = new ArrayList<>();
            RoomHotTestEntity.LiveListBean bean = null;
            PullParams params = null;
            for (int i = 0, size = listBeen.size(); i < size; i++) {
                bean = listBeen.get(i);
                params = new PullParams();
                params.setRoomId(bean.getRoomId());
                params.setCreatorId(bean.getUser().getId());
                params.setUserName(bean.getUser().getName());
                params.setHeadPic(bean.getUser().getPic());
                params.setRoomPic(ImageUrls.buildAltImageUrl(bean.getRoomPic(), ImageUrls.ImageSize.BIG));
                params.setmPlayUrl(bean.getRtmpUrl());
                params.setAnchorSex(bean.getUser().getSex());
                params.setOnlineNumber(bean.getOnlineNumber());
                params.setIsInfoComplete(1);
                params.setImRoomId(bean.getImRoomId());
                params.setLiveType(bean.getLiveType());
                params.setActivityId(bean.getActivityId());
                // Inserting at i appends, since the list already holds exactly i entries.
                paramsList.add(i, params);
            }
        }
        return paramsList;
    }

    /**
     * Calls destroy on the cached holder's banner view, if a banner holder was ever created;
     * intended for when the host screen is torn down.
     */
    public void destroy() {
        if (bannerHolder != null && bannerHolder.banner != null) {
            bannerHolder.banner.destroy();
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
