/*
 * Row holder for a replayed live item. It binds its views with ButterKnife and stretches the
 * picture to a height equal to the screen width. Picture clicks go to the PersonalActionListener's
 * onLiveClick with the row's adapter position.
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
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;

public class ReLiveHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.iv_pic)
    public ImageView iv_pic;
    @BindView(R.id.tv_description)
    public TextView tv_description;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    public Context context;
    public int width;
    public int height;

    public ReLiveHolder(View itemView, PersonalActionListener mListener) {
        super(itemView);
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        width = CommonUtils.getScreenWidth(context);
        height = CommonUtils.getScreenWidth(context);
        // The cast requires iv_pic's layout params to be RelativeLayout params. Editing the
        // existing params changes only the height and keeps the width and layout rules.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
        lp.height = CommonUtils.getScreenWidth(context);
        iv_pic.setLayoutParams(lp);
        iv_pic.setOnClickListener(ReLiveFirstClickListener.create(this, mListener));

    }

    /**
     * Reached through ReLiveFirstClickListener; the position is read at click time, not at bind
     * time.
     */
    final void onPicClick(PersonalActionListener listener, View view) {
        listener.onLiveClick(getAdapterPosition());
    }
}
