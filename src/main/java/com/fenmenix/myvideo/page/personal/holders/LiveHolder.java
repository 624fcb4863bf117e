/*
 * Holds one row's views, with a square frame sized to the screen width, and routes taps on the
 * frame's image and on the photo to a PersonalActionListener by adapter position. The constructor
 * caches the Context, the screen width and a size computed from 36 in public fields for binding
 * code to read.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.util.CommonUtils;

public class LiveHolder extends RecyclerView.ViewHolder {

    public Context context;
    public int screenWidth;
    public int iconSize;

    @BindView(R.id.ais_pl)
    public FrameLayout ais_pl;
    @BindView(R.id.ais_photo)
    public ImageView ais_photo;
    @BindView(R.id.ais_name)
    public TextView ais_name;
    @BindView(R.id.ais_distance)
    public TextView ais_distance;
    @BindView(R.id.ais_time)
    public TextView ais_time;
    @BindView(R.id.ais_number)
    public TextView ais_number;
    @BindView(R.id.ais_live_fl)
    public FrameLayout ais_live_fl;
    @BindView(R.id.ais_live_iv)
    public ImageView ais_live_iv;
    @BindView(R.id.ais_content_tv)
    public TextView ais_content_tv;
    @BindView(R.id.rl_level)
    public LevelView rl_level;

    public LiveHolder(View view, PersonalActionListener listener) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
        screenWidth = CommonUtils.getScreenWidth(context);
        // Width and height are both screenWidth, so on a 1080 px screen the frame becomes 1080 x
        // 1080; LinearLayout.LayoutParams assumes the frame's parent is a LinearLayout.
        ais_live_fl.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
        iconSize = CommonUtils.dp2pxSigned(context, 36);
        ais_live_iv.setOnClickListener(v -> onLiveClick(listener, v));
        ais_photo.setOnClickListener(v -> onPhotoClick(listener, v));
    }

    final void onLiveClick(PersonalActionListener listener, View view) {
        // Only the position is forwarded, and the listener looks the item up itself; the position
        // is -1 (NO_POSITION) if the row has been detached from its item.
        listener.onLiveClick(getAdapterPosition());
    }

    final void onPhotoClick(PersonalActionListener listener, View view) {
        listener.onPhotoClick(getAdapterPosition());
    }
}
