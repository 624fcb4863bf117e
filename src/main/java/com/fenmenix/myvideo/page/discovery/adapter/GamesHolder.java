/*
 * Holds one row of the game live list. ButterKnife binds the photo, live image, text, level and
 * icon views, and the constructor sends clicks on the live image and on the avatar to the
 * ItemClickListener.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;

/**
 * 游戏直播列表项
 */
public class GamesHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ais_photo)
    ImageView ais_photo;
    @BindView(R.id.ais_live_iv)
    ImageView ais_live_iv;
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
    public Context context;
    @BindView(R.id.ais_game)
    ImageView ais_game;
    @BindView(R.id.iv_game_logo)
    ImageView iv_game_logo;
    @BindView(R.id.rl_level)
    LevelView rl_level;


    public GamesHolder(View itemView, final ItemClickListener listener) {
        super(itemView);
        context = itemView.getContext();
        // bind fills every @BindView field. The listeners below dereference ais_live_iv and
        // ais_photo, so they must be set after this call.
        ButterKnife.bind(this, itemView);

        //点击直播图
        ais_live_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it follows later inserts and
                // removals. It can be RecyclerView.NO_POSITION (-1) if the holder is no longer
                // bound to an adapter position.
                listener.onItemClick(getAdapterPosition(), ais_live_iv);
            }
        });

        //点击头像
        ais_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same listener as the live image, and the view passed as the second
                // argument tells the two click targets apart.
                listener.onItemClick(getAdapterPosition(), ais_photo);
            }
        });
    }
}
