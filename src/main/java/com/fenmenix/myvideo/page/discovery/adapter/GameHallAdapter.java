/*
 * Lists game live rooms below a fixed banner row. getItemCount adds one slot for the banner, and
 * getItemViewType marks position 0 as HEAD and every other position as BODY. onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder branches on the holder's class and reads
 * mList one slot back from the adapter position. The ItemClickListener given to the constructor is
 * passed into every holder built.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.page.discovery.mode.GameHallEntity;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

/**
 * 游戏厅
 */
public class GameHallAdapter extends BaseListAdapter<GameHallEntity.GameList, RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to each holder created in onCreateViewHolder.
     */
    ItemClickListener callback;

    public GameHallAdapter(ItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * View types are these constants' ordinals (HEAD is 0, BODY is 1). Reordering the constants
     * changes the ints that getItemViewType returns and onCreateViewHolder compares.
     */
    public static enum ViewType {
        HEAD, BODY, ERROR
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.HEAD.ordinal()) {
            return new GamesHeadHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.games_hall_pic_item, parent, false), callback);
        } else if (viewType == ViewType.BODY.ordinal()) {
            return new GamesHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_star_live, parent, false), callback);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GamesHeadHolder) {
            // The banner does not depend on list data: it is a fixed path joined to the base URL
            // and cropped into the header image.
            ImageLoader.init(((GamesHeadHolder) holder).context)
                    .displayWithCrop(ImageUrls.prefixBaseUrl("/image/game/top_pic.png"), ((GamesHeadHolder) holder).iv_game_headimg, false);
        } else if (holder instanceof GamesHolder) {
            GamesHolder gamesHolder = (GamesHolder) holder;
            // The banner takes position 0, so position 1 binds mList.get(0) and position n binds
            // mList.get(n - 1).
            GameHallEntity.GameList gameList = mList.get(position - 1);
            // 头像
            String picUrl = ImageUrls.buildImageUrl(gameList.user.pic, ImageUrls.ImageSize.SMALL);
            ImageLoader.loadIntoView(gamesHolder.context, picUrl,
                    CommonUtils.dp2pxSigned(gamesHolder.context, 36.0F), CommonUtils.dp2pxSigned(gamesHolder.context, 36.0F), gamesHolder.ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
            // 游戏下标
            if (!TextUtils.isEmpty(gameList.gamePic)) {
                // Visibility is set in both branches because a recycled holder may still carry the
                // state of the previous room.
                gamesHolder.iv_game_logo.setVisibility(View.VISIBLE);
                ImageLoader.loadIntoView(gamesHolder.context, ImageUrls.buildImageUrl(gameList.gamePic, ImageUrls.ImageSize.SMALL),
                        CommonUtils.dp2pxSigned(gamesHolder.context, 88.0F), CommonUtils.dp2pxSigned(gamesHolder.context, 88.0F), gamesHolder.iv_game_logo, R.color.transparent, R.color.transparent);
            } else {
                gamesHolder.iv_game_logo.setVisibility(View.GONE);
            }
            // 等级标志（设置后隐藏）
            gamesHolder.rl_level.setLevelInfo(gameList.user.mname, gameList.user.prefix, gameList.user.lv);
            // The level view is filled from the user's data but stays gone, so rebinding never
            // shows it.
            gamesHolder.rl_level.setVisibility(View.GONE);
            // 名字
            gamesHolder.ais_name.setText(gameList.user.name);
            // 距离
            gamesHolder.ais_distance.setText(TextUtils.isEmpty(gameList.area) ? "B星" : gameList.area);
            // 观看人数
            gamesHolder.ais_number.setText(gameList.onlineNumber + " 人");

            // 直播图片
            String roomUrl = ImageUrls.buildAltImageUrl(gameList.roomPic, ImageUrls.ImageSize.BIG);
            // The room cover is requested at screen width by screen width, with the same square
            // placeholder shown while loading and on failure.
            GlideWrapper.forContext(gamesHolder.context).loadDrawable(roomUrl)
                    .setOverrideSize(CommonUtils.getScreenWidth(gamesHolder.context),
                            CommonUtils.getScreenWidth(gamesHolder.context))
                    .setPlaceholderRes(R.mipmap.photo_default_square)
                    .setErrorRes(R.mipmap.photo_default_square)
                    .into(gamesHolder.ais_live_iv);
            // An empty or null title hides the text view. Otherwise the title is rendered through
            // CommentTextHelper with type 5 and then shown.
            if (TextUtils.isEmpty(gameList.title)) {
                gamesHolder.ais_content_tv.setVisibility(View.GONE);
            } else {
                CommentTextHelper.showTopicsOfType(gamesHolder.context, gamesHolder.ais_content_tv, 5, gameList.title);
                gamesHolder.ais_content_tv.setVisibility(View.VISIBLE);
            }
            gamesHolder.iv_live_position.setImageResource(R.mipmap.icon_livelist_game_big);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the banner, so an empty list still yields a single row:
        // the banner.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return ViewType.HEAD.ordinal();
        } else {
            return ViewType.BODY.ordinal();
        }

    }
}
