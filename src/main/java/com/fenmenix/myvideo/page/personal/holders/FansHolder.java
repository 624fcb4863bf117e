/*
 * Holds one list row's views and turns taps on its photo and right-hand image into position-based
 * callbacks on an ItemClickListener. The constructor binds the views, caches the Context and a
 * size computed from 40, then attaches the tap handlers. A tap on the right-hand image also logs
 * an analytics event before it is forwarded.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class FansHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.af_item)
    public RelativeLayout af_item;
    @BindView(R.id.af_photo_iv)
    public ImageView af_photo_iv;
    @BindView(R.id.af_title_tv)
    public TextView af_title_tv;
    @BindView(R.id.af_time_tv)
    public TextView af_time_tv;
    @BindView(R.id.af_right_iv)
    public ImageView af_right_iv;
    @BindView(R.id.rl_level)
    public LevelView rl_level;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.iv_islive)
    public ImageView iv_islive;

    public int iconSize;

    public Context context;

    public FansHolder(View view, ItemClickListener itemClickListener) {
        super(view);
        // ButterKnife.bind must run before the listeners are attached, because it fills
        // af_right_iv and af_photo_iv; attaching earlier would hit null fields.
        ButterKnife.bind(this, view);
        context = view.getContext();
        iconSize = CommonUtils.dp2pxSigned(context, 40);
        af_right_iv.setOnClickListener(v -> onSubscribeClick(itemClickListener, v));
        af_photo_iv.setOnClickListener(v -> onPhotoClick(itemClickListener, v));
    }

    final void onSubscribeClick(ItemClickListener listener, View view) {
        //埋点统计
        MobclickAgent.onEvent(context, "MyAttentionActivity_subscribeBtn");//我的关注-关注点击
        // The tapped view is passed so the listener can tell the two targets apart at one
        // position; getAdapterPosition gives -1 (NO_POSITION) once the row is detached from its
        // item.
        listener.onItemClick(getAdapterPosition(), af_right_iv);
    }

    final void onPhotoClick(ItemClickListener listener, View view) {
        listener.onItemClick(getAdapterPosition(), af_photo_iv);
    }
}
