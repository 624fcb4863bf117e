/*
 * Feeds a RecyclerView with one header row followed by live entries from the backing list, so
 * adapter position p shows list item p - 1. Position 0 is a banner header whose height depends on
 * whether banner data is set and whether any entries exist. Later rows are drawn as full-width
 * cards or, in square mode, as half-width tiles; list indices 0 to 2 get ranking badges and the
 * rest a type sign. The tag load result is kept in isSuccess and applied both to the cached tag
 * holder right away and again on each bind.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.MainLiveDataEntity;
import com.fenmenix.myvideo.entity.NewTagEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.discovery.AllTopicActivity;
import com.fenmenix.myvideo.page.discovery.TopicDetailActivity;
import com.fenmenix.myvideo.page.discovery.adapter.NearAdapter;
import com.fenmenix.myvideo.page.discovery.adapter.NewTagAdapter;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.BannerView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainLiveAdapter extends
        BaseListAdapter<MainLiveDataEntity, RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_NORMAL = 1001;
    private static final int VIEW_TYPE_HEADER = 1000;
    private static final int VIEW_TYPE_TAG = 1003;
    /**
     * Compared with the bound position in onBindViewHolder to choose the tag row branch over the
     * card branch.
     */
    private static final int POSITION_TAG = -1;
    private static final int VIEW_TYPE_SQUARE = 1002;

    private NearAdapter cardAdapter;
    /**
     * Cached so onCreateViewHolder can hand the same header out again while its view has no
     * parent.
     */
    private HeaderViewHolder headerHolder;
    /**
     * Last bound tag holder, kept so setTagLoadState can update its views without a rebind.
     */
    private TagViewHolder tagHolder;
    private ItemClickListener<MainLiveDataEntity> listener;
    private List<BannerData> bannerList;
    /**
     * Read by getItemViewType and onBindViewHolder; the setter does not notify, so existing rows
     * change only when they are rebound.
     */
    private boolean squareMode;
    private NewTagAdapter tagAdapter;
    /**
     * Starts false, so a tag row bound before any load result shows its error view.
     */
    private boolean isSuccess = false;

    public void setSquareMode(boolean squareMode) {
        this.squareMode = squareMode;
    }

    public boolean isSquareMode() {
        return squareMode;
    }

    /**
     * Only position 0 is refreshed because the banner lives in the header; passing null hides the
     * banner on the next bind.
     */
    public void setBannerDataList(List<BannerData> bannerList) {
        this.bannerList = bannerList;
        notifyItemChanged(0);
    }

    public void setListener(ItemClickListener<MainLiveDataEntity> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever the list holds, which is why every other row
        // reads the list at position - 1.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return squareMode ? VIEW_TYPE_SQUARE : VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_HEADER) {
            // The header holder is cached and handed out again while it is detached. A new one is
            // built when the cached one is still attached.
            if (null == headerHolder || headerHolder.itemView.getParent() != null) {
                headerHolder = new HeaderViewHolder(View.inflate(parent.getContext(), R.layout.view_square_header, null));
            }
            holder = headerHolder;
        } else {
            // Views are inflated with no parent, so they carry no layout params; the normal type
            // gets a card, the tag type a tag list, and any other type, including square, a tile.
            holder = viewType == VIEW_TYPE_NORMAL ? new ViewHolder(View.inflate(parent.getContext(), R.layout.adapter_star_live, null))
                    : viewType == VIEW_TYPE_TAG ? new TagViewHolder(View.inflate(parent.getContext(), R.layout.view_tag_list, null)) : new SmallViewHolder(View.inflate(parent.getContext(), R.layout.view_protagonist_item, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            if (bannerList != null) {
                headerHolder.banner.setData(bannerList);
                headerHolder.banner.setVisibility(View.VISIBLE);
                // With entries present the header is 24% of screen width tall, e.g. 1080 px gives
                // 259 px; with only the header (count 1) it wraps so the empty text below can
                // show.
                headerHolder.bannerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getItemCount() == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (CommonUtils.getScreenWidth(headerHolder.context) * 0.24)));
            } else {
                headerHolder.banner.setVisibility(View.GONE);
                // Without banner data the header collapses to 1 px when entries exist, and wraps
                // content when the list is empty.
                headerHolder.bannerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemCount() == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : 1));
            }
            // A count of 1 means the list is empty and only the header is shown.
            headerHolder.emptyText.setVisibility(getItemCount() == 1 ? View.VISIBLE : View.GONE);
        } else {
            if (squareMode) {
                SmallViewHolder smallViewHolder = (SmallViewHolder) holder;
                MainLiveDataEntity dataEntity = getItem(position - 1);
                String url = ImageUrls.buildAltImageUrl(dataEntity.pic, ImageUrls.ImageSize.NORMAL);
                // The tile image is requested at half the screen width on both sides, matching the
                // tile size set in SmallViewHolder.
                GlideWrapper.forContext(smallViewHolder.context).loadDrawable(url).setOverrideSize(CommonUtils.getScreenWidth(smallViewHolder.context) / 2, CommonUtils.getScreenWidth(smallViewHolder.context) / 2).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(smallViewHolder.iv_protagonist_bg);
                if (dataEntity.nickName != null) {
                    // Names longer than 5 characters keep their first 5 and get "..." appended, so
                    // a 7-character name shows 5 plus the dots; a null name shows empty text.
                    if (dataEntity.nickName.length() > 5) {
                        smallViewHolder.tv_nickname.setText(dataEntity.nickName.substring(0, 5) + "...");
                    } else {
                        smallViewHolder.tv_nickname.setText(dataEntity.nickName);
                    }
                } else {
                    smallViewHolder.tv_nickname.setText("");
                }
                smallViewHolder.tv_audiencenum.setText(String.valueOf(dataEntity.watchStr + " 人"));
                // Padding depends on the list index, not the adapter position, so the column
                // pattern starts with the first entry.
                smallViewHolder.applyPadding(position - 1);
                // List indices 0, 1 and 2 get the first, second and third badges; later entries
                // get a type sign from the game id and music fields, passing true where the card
                // branch passes false.
                switch (position - 1) {
                    case 0:
                        smallViewHolder.iv_live_position.setImageResource(R.mipmap.icon_livelist_first_small);
                        break;
                    case 1:
                        smallViewHolder.iv_live_position.setImageResource(R.mipmap.icon_livelist_second_small);
                        break;
                    case 2:
                        smallViewHolder.iv_live_position.setImageResource(R.mipmap.icon_livelist_third_small);
                        break;
                    default:
                        CommonUtils.setWorkTypeSign(smallViewHolder.iv_live_position, dataEntity.gameId, dataEntity.music, true);
                        break;
                }
            } else {
                if (position == POSITION_TAG) {
                    tagHolder = (TagViewHolder) holder;
                    RecyclerView tagRecycler = tagHolder.tagRecycler;
                    TextView errorView = tagHolder.tagErrorView;
                    if (isSuccess) {
                        tagRecycler.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    } else {
                        tagRecycler.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                    final Context context = tagHolder.context;
                    // The layout manager and adapter are set again on each bind of the tag row.
                    tagRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // The same tagAdapter is shared with getTagAdapter, whichever runs first
                    // creates it, so tags fed through that getter appear in this row.
                    if (tagAdapter == null) {
                        tagAdapter = new NewTagAdapter(new ItemClickListener<NewTagEntity>() {
                            @Override
                            public void onItemClick(View view, int position, NewTagEntity data) {
                                Intent intent = new Intent();
                                intent.putExtra("labelTitle", data.labelName);
                                intent.setClass(view.getContext(), TopicDetailActivity.class);
                                view.getContext().startActivity(intent);
                            }
                        });
                    }
                    tagRecycler.setAdapter(tagAdapter);
                    tagRecycler.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());
                } else {
                    final MainLiveDataEntity dataEntity = getItem(position - 1);
                    ViewHolder viewHolder = (ViewHolder) holder;
                    String photo = ImageUrls.buildImageUrl(dataEntity.photoPic, ImageUrls.ImageSize.SMALL);
                    // The avatar is loaded at 36 dp square, with the default photo as placeholder
                    // and error image.
                    ImageLoader.loadIntoView(viewHolder.context, photo,
                            CommonUtils.dp2pxSigned(viewHolder.context, 36f),
                            CommonUtils.dp2pxSigned(viewHolder.context, 36f),
                            viewHolder.ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
                    CommonUtils.bindMedalLevels(viewHolder.rl_level, dataEntity.medal);
                    // Medal levels are bound first and then the level view is hidden regardless of
                    // the data.
                    viewHolder.rl_level.setVisibility(View.GONE);
                    viewHolder.ais_name.setText(dataEntity.nickName);
                    viewHolder.ais_distance.setText(dataEntity.city);
                    viewHolder.ais_number.setText(String.valueOf(dataEntity.watchStr + " 人"));
                    String url = ImageUrls.buildAltImageUrl(dataEntity.pic, ImageUrls.ImageSize.BIG);
                    // The cover is requested at full screen width square, matching the frame sized
                    // in the card holder's constructor.
                    GlideWrapper.forContext(viewHolder.context).loadDrawable(url).setOverrideSize(CommonUtils.getScreenWidth(viewHolder.context), CommonUtils.getScreenWidth(viewHolder.context)).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(viewHolder.ais_live_iv);
                    // A null or empty bottomStr hides the text; otherwise CommentTextHelper
                    // renders it into the view.
                    if (TextUtils.isEmpty(dataEntity.bottomStr)) {
                        viewHolder.ais_content_tv.setVisibility(View.GONE);
                    } else {
                        viewHolder.ais_content_tv.setVisibility(View.VISIBLE);
                        CommentTextHelper.showTopicsOfType(viewHolder.context, viewHolder.ais_content_tv, 5, dataEntity.bottomStr);
                    }
                    // Logged on every card bind, so scrolling back over a card logs the event
                    // again.
                    MobclickAgent.onEvent(viewHolder.context, "MainLiveFragmentLabel");
                    // Same ranking rule as the tile branch, using the big badge images.
                    switch (position - 1) {
                        case 0:
                            viewHolder.iv_live_position.setImageResource(R.mipmap.icon_livelist_first_big);
                            break;
                        case 1:
                            viewHolder.iv_live_position.setImageResource(R.mipmap.icon_livelist_second_big);
                            break;
                        case 2:
                            viewHolder.iv_live_position.setImageResource(R.mipmap.icon_livelist_third_big);
                            break;
                        default:
                            CommonUtils.setWorkTypeSign(viewHolder.iv_live_position, dataEntity.gameId, dataEntity.music, false);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (squareMode) {
            return super.getItemCount() + 1;
        } else {
            return mList.size() > 0 ? super.getItemCount() + 1 : super.getItemCount() + 1;
        }
    }

    /**
     * Stores the flag for later binds and, if a tag row has been bound, updates it now; on failure
     * it also restores the failure text that an error tap replaced.
     */
    public void setTagLoadState(boolean isSuccess) {
        this.isSuccess = isSuccess;
        if (tagHolder != null) {
            RecyclerView tagRecycler = tagHolder.tagRecycler;
            TextView errorView = tagHolder.tagErrorView;
            if (isSuccess) {
                tagRecycler.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            } else {
                errorView.setText(R.string.live_music_loading_failed);
                tagRecycler.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lazily builds the tag adapter with the same click behaviour as onBindViewHolder, so callers
     * can fill it before the tag row is ever bound.
     */
    public NewTagAdapter getTagAdapter() {
        if (tagAdapter == null) {
            tagAdapter = new NewTagAdapter(new ItemClickListener<NewTagEntity>() {
                @Override
                public void onItemClick(View view, int position, NewTagEntity data) {
                    Intent intent = new Intent();
                    intent.putExtra("labelTitle", data.labelName);
                    intent.setClass(view.getContext(), TopicDetailActivity.class);
                    view.getContext().startActivity(intent);
                }
            });
        }
        return tagAdapter;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Context context;
        @BindView(R.id.ais_photo)
        ImageView ais_photo;
        @BindView(R.id.ais_live_iv)
        ImageView ais_live_iv;
        @BindView(R.id.rl_level)
        LevelView rl_level;
        @BindView(R.id.iv_live_position)
        ImageView iv_live_position;
        @BindView(R.id.ais_name)
        TextView ais_name;
        @BindView(R.id.ais_distance)
        TextView ais_distance;
        @BindView(R.id.ais_time)
        TextView ais_time;
        @BindView(R.id.ais_number)
        TextView ais_number;
        @BindView(R.id.ais_content_tv)
        TextView ais_content_tv;
        @BindView(R.id.ais_live_fl)
        FrameLayout ais_live_fl;
        @BindView(R.id.ais_game)
        ImageView ais_game;

        ViewHolder(View v) {
            super(v);
            context = v.getContext();
            ButterKnife.bind(this, v);
            // The cover frame is sized to a square the width of the screen.
            ais_live_fl.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context), CommonUtils.getScreenWidth(context)));
            ais_photo.setOnClickListener(this);
            ais_live_iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Position > 0 skips the header and also RecyclerView.NO_POSITION (-1) for a holder
            // being removed; the listener gets the list index, position - 1.
            if (MainLiveAdapter.this.listener != null && position > 0) {
                MainLiveAdapter.this.listener.onItemClick(v, position - 1, MainLiveAdapter.this.getItem(position - 1));
            }
        }
    }

    class SmallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_protagonist_bg)
        ImageView iv_protagonist_bg;
        @BindView(R.id.iv_live_position)
        ImageView iv_live_position;
        @BindView(R.id.tv_protagonist_name)
        TextView tv_protagonist_name;
        @BindView(R.id.bottom_layout)
        LinearLayout bottom_layout;
        @BindView(R.id.rl_firstpage_bottomercontainer)
        RelativeLayout rl_bottom_layout;
        @BindView(R.id.tv_bottomview_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_bottomview_audiencenum)
        TextView tv_audiencenum;
        Context context;
        private View itemView;

        public SmallViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
            iv_protagonist_bg.setOnClickListener(this);
            // Tiles show the bottom container with nickname and audience count instead of the
            // other bottom layout.
            bottom_layout.setVisibility(View.GONE);
            rl_bottom_layout.setVisibility(View.VISIBLE);
            int margin = CommonUtils.dp2pxInt(context, 2);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            int width = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            int height = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            // An inflated tile with no parent has no params, so new ones are made; either way the
            // tile is half the screen width square, e.g. 540 by 540 on a 1080 px screen.
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.height = params.width = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            }
            itemView.setLayoutParams(params);
        }

        /**
         * Even list indices get a 2 dp left padding as well as top and right, odd ones only top
         * and right, so with two tiles per row every gap is one margin wide.
         */
        public void applyPadding(int position) {
            int margin = CommonUtils.dp2pxInt(context, 2);
            itemView.setPadding(position % 2 == 0 ? margin : 0, margin, margin, 0);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (MainLiveAdapter.this.listener != null && position > 0) {
                MainLiveAdapter.this.listener.onItemClick(v, position - 1, MainLiveAdapter.this.getItem(position - 1));
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout bannerLayout;
        public BannerView banner;
        Context context;
        private FrameLayout emptyContainer;
        private TextView emptyText;

        HeaderViewHolder(View v) {
            super(v);
            this.context = v.getContext();
            bannerLayout = (LinearLayout) v.findViewById(R.id.ll_square_advertising_layout);
            // The banner is built in code and placed inside a FrameLayout container, not inflated
            // from the layout.
            banner = new BannerView(v.getContext(), "MainLiveFragment");
            emptyContainer = new FrameLayout(v.getContext());
            emptyText = new TextView(context);
            emptyText.setText(R.string.live_no_data);
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setTextColor(0xFFD1D1D1);
            emptyText.setTextSize(20f);
            // Uses the same 24% of screen width that onBindViewHolder applies to the header
            // height.
            double bannerHeight = CommonUtils.getScreenWidth(context) * 0.24;
            CommonUtils.dp2px(context, (float) (bannerHeight / 4));
            emptyContainer.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bannerHeight));
            bannerLayout.addView(emptyContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bannerHeight));
            // The empty text is given a height equal to the screen width, below the banner
            // container.
            bannerLayout.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenWidth(context)));
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private RecyclerView tagRecycler;
        private TextView tagErrorView;

        public TagViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            tagRecycler = (RecyclerView) view.findViewById(R.id.rv_tag_list);
            tagErrorView = (TextView) view.findViewById(R.id.tv_tag_error);
            // Tapping the error text switches it to the loading message and posts the
            // "home_page_tag_error_click" key with an empty Object; the failure text returns only
            // when setTagLoadState(false) runs.
            tagErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tagErrorView.setText(R.string.live_music_loading);
                    EventBusHolder.EventBus.getInstance().post("home_page_tag_error_click", new Object());
                }
            });
            view.findViewById(R.id.tv_tag_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "more" control opens AllTopicActivity from the holder's context.
                    context.startActivity(new Intent(context, AllTopicActivity.class));
                }
            });
        }
    }

}
