/*
 * Binds each MainLiveDataEntity into one live card: avatar, medal levels, anchor name, distance
 * label, elapsed live time, viewer count, a square cover, a caption and, behind a feature switch,
 * a game icon. Every position uses the same layout. The ViewHolder sizes the cover frame to a
 * screen-width square and passes avatar and cover taps to the listener from setListener, along
 * with the adapter position and the item there. Each bind also records a MobclickAgent event.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.MainLiveDataEntity;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUrls.ImageSize;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 星图
 *
 */
public class StarLiveAdapter extends BaseListAdapter<MainLiveDataEntity, RecyclerView.ViewHolder> {

    /**
     * Stays null until setListener is called, and taps on the avatar or cover do nothing until
     * then.
     */
    private ItemClickListener<MainLiveDataEntity> listener;

    public void setListener(ItemClickListener<MainLiveDataEntity> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the layout parameters declared on the XML root are not
        // applied.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.adapter_star_live, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
        MainLiveDataEntity entity = getItem(position);
        StarLiveAdapter.ViewHolder holder = (StarLiveAdapter.ViewHolder) hd;

        // Avatar
        String url = ImageUrls.buildImageUrl(entity.photoPic, ImageSize.SMALL);
        // The avatar is requested at 36 dp on each side, converted to pixels for the current
        // density, and the default photo is shown while loading and on failure.
        ImageLoader.loadIntoView(
                holder.context, url,
                CommonUtils.dp2pxSigned(holder.context, 36.0F),
                CommonUtils.dp2pxSigned(holder.context, 36.0F),
                holder.ais_photo, R.mipmap.photo_default,
                R.mipmap.photo_default
        );
        //勋章等级
        LevelView rl_level = ((ViewHolder) hd).rl_level;
        java.util.List<com.fenmenix.myvideo.entity.Medal> medalJson = entity.medal;
        CommonUtils.bindMedalLevels(rl_level, medalJson);

        // 主播名字
        holder.ais_name.setText(entity.nickName);
        // 距离
        holder.ais_distance.setText(
                CommonUtils.getDistanceLabel(
                        entity.latitude,
                        entity.longitude,
                        entity.city
                )
        );

        // time arrives as a string. An empty or non-numeric value falls back to 0, and a numeric
        // one such as "1500" parses to 1500. The result is subtracted from
        // System.currentTimeMillis() below, so with the fallback formatRelativeTime receives the
        // current clock reading itself.
        long liveTime;
        if (TextUtils.isEmpty(entity.time)) {
            liveTime = 0;
        } else {
            if (CommonUtils.isNumeric(entity.time)) {
                liveTime = Long.parseLong(entity.time);
            } else {
                liveTime = 0;
            }
        }

        // 已开播时间
        holder.ais_time.setText(
                CommonUtils.formatRelativeTime(
                        System.currentTimeMillis() - liveTime
                )
        );
        // Appends the unit after a space, so "120" shows as "120 人". Java string concatenation
        // renders a null watchStr as "null 人".
        String onlineSum = String.valueOf(entity.watchStr + " 人");
        // 在线人数
        holder.ais_number.setText(onlineSum);

        // Live image
        url = ImageUrls.buildAltImageUrl(entity.pic, ImageSize.BIG);
        // The cover is decoded at screen width by screen width, the same square the ViewHolder
        // gives ais_live_fl, with the square default image as placeholder and error image.
        GlideWrapper.forContext(holder.context).loadDrawable(url)
                .setOverrideSize(CommonUtils.getScreenWidth(holder.context), CommonUtils.getScreenWidth(holder.context))
                .setPlaceholderRes(R.mipmap.photo_default_square)
                .setErrorRes(R.mipmap.photo_default_square)
                .into(holder.ais_live_iv);

        // 显示内容
        CommentTextHelper.showTopicsOfType(
                holder.context,
                holder.ais_content_tv, 5,
                TextUtils.isEmpty(entity.bottomStr) ? holder.context.getString(R.string.live_push_create_default_str) : entity.bottomStr);
        // The caption above falls back to the default string resource when bottomStr is empty. The
        // game icon is only touched while the switch is on. When it is off, the visibility stays
        // as the layout or an earlier bind of this recycled holder left it.
        if (FeatureSwitches.isNewGameEnabled()) {
            //显示游戏图标
            if (!TextUtils.isEmpty(entity.gameName) && !TextUtils.isEmpty(entity.gameId)) {
                // The icon shows only when both gameName and gameId are non-empty.
                holder.ais_game.setVisibility(View.VISIBLE);
            } else {
                holder.ais_game.setVisibility(View.GONE);
            }
        }
        // Logged on every bind, so an item scrolled out and back in is counted again.
        MobclickAgent.onEvent(holder.context, "MainLiveFragmentLabel");
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ais_photo)
        ImageView ais_photo;
        @BindView(R.id.ais_live_iv)
        ImageView ais_live_iv;

        @BindView(R.id.iv_live_position)
        ImageView iv_live_position;
        @BindView(R.id.rl_level)
        LevelView rl_level;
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

        public Context context;

        ViewHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);
            // Forces the cover frame into a square whose side is the screen width in pixels,
            // matching the override size used when the cover loads.
            ais_live_fl.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context), CommonUtils.getScreenWidth(context)));//正方形适配
            ais_photo.setOnClickListener(this);
            ais_live_iv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at tap time because a holder's position changes as items move. RecyclerView
            // returns NO_POSITION (-1) while the item is being removed or an update is pending,
            // and that value is passed on unchanged.
            final int position = getAdapterPosition();
            if (listener != null) {
                listener.onItemClick(v, position, getItem(position));
            }
        }
    }
}
