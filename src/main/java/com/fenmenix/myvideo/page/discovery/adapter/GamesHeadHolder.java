/*
 * Holds the head row of the game list. ButterKnife binds its one image, and a click on that image
 * is reported to the ItemClickListener along with the image view.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;

/**
 * 游戏直播列表的头部
 *
 */
public class GamesHeadHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_game_headimg)
    ImageView iv_game_headimg;
    public Context context;


    public GamesHeadHolder(View itemView, final ItemClickListener itemClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();


        iv_game_headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {          //点击头部

                // Always reports 0 instead of getAdapterPosition, so listeners see the head as
                // item 0.
                itemClickListener.onItemClick(0, iv_game_headimg);

            }
        });

    }
}
