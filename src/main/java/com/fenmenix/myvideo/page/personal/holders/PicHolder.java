/*
 * Row holder for a picture post. It binds the row's views by id with ButterKnife, makes the
 * picture a square as wide as the screen, and attaches six click listeners. Each listener calls
 * back into one of this holder's methods. Those methods turn the click into a
 * PersonalActionListener call keyed by the row's current adapter position, so the shared listener
 * acts on the item rather than the holder. The praise call also receives the attention icon and
 * count views.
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
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;

public class PicHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ais_pl)
    public FrameLayout ais_pl;
    @BindView(R.id.ais_photo)
    public ImageView ais_photo;
    @BindView(R.id.ais_name)
    public TextView ais_name;
    @BindView(R.id.ais_time)
    public TextView ais_time;
    @BindView(R.id.ais_content_tv)
    public TextView ais_content_tv;
    @BindView(R.id.ais_more)
    public ImageView ais_more;
    @BindView(R.id.ais_pic_iv)
    public ImageView ais_pic_iv;
    @BindView(R.id.ais_share_ll)
    public LinearLayout ais_share_ll;
    @BindView(R.id.ais_msg_ll)
    public LinearLayout ais_msg_ll;
    @BindView(R.id.ais_msg_tv)
    public TextView ais_msg_tv;
    @BindView(R.id.ais_attent_ll)
    public LinearLayout ais_attent_ll;
    @BindView(R.id.ais_attent_iv)
    public ImageView ais_attent_iv;
    @BindView(R.id.ais_attent_tv)
    public TextView ais_attent_tv;
    @BindView(R.id.iv_live_position)
    public ImageView iv_live_position;
    @BindView(R.id.rl_level)
    public LevelView rl_level;

    public int screenWidth;
    public Context context;
    public int iconSize;

    public PicHolder(View itemView, PersonalActionListener listener) {
        super(itemView);
        context = itemView.getContext();
        // Binding has to come before any use of the @BindView fields, which stay null until then.
        ButterKnife.bind(this, itemView);
        screenWidth = CommonUtils.getScreenWidth(context);
        // Square picture: on a 1080 px wide screen the image is laid out 1080 by 1080.
        ais_pic_iv.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
        // Computed once per holder from 36 dp.
        iconSize = CommonUtils.dp2pxSigned(context, 36.0F);
        // Each listener keeps this holder and the shared listener, so the target method gets that
        // listener on every click.
        ais_more.setOnClickListener(PicFirstClickListener.create(this, listener));
        ais_pic_iv.setOnClickListener(PicSecondClickListener.create(this, listener));
        ais_msg_ll.setOnClickListener(PicThirdClickListener.create(this, listener));
        ais_share_ll.setOnClickListener(PicFourthClickListener.create(this, listener));
        ais_attent_ll.setOnClickListener(PicFifthClickListener.create(this, listener));
        ais_photo.setOnClickListener(PicSixthClickListener.create(this, listener));

    }

    /**
     * The position is read from getAdapterPosition when the click happens, so a row that moved
     * after binding still reports its current index.
     */
    final void onMoreClick(PersonalActionListener listener, View view) {
        listener.onAttentionClick(getAdapterPosition());
    }

    final void onPicClick(PersonalActionListener listener, View view) {
        listener.onEvaluationClick(getAdapterPosition());
    }

    final void onMessageClick(PersonalActionListener listener, View view) {
        listener.onEvaluationClick(getAdapterPosition());
    }

    final void onShareClick(PersonalActionListener listener, View view) {
        listener.onShareClick(getAdapterPosition());
    }

    /**
     * The icon and count views are passed along so the listener can update this row's praise
     * display directly.
     */
    final void onAttentClick(PersonalActionListener listener, View view) {
        listener.onPraise(getAdapterPosition(), ais_attent_iv, ais_attent_tv);
    }

    final void onPhotoClick(PersonalActionListener listener, View view) {
        listener.onPhotoClick(getAdapterPosition());
    }
}
