/*
 * Holds the header row's three ranking images and their container, and reports a tap on the
 * container to onContributionClick with the adapter position. The constructor caches the screen
 * width and two sizes computed from 79 and 170 for binding code to use.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.util.CommonUtils;

public class PersonalHeadHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.fans_Contribution_first_iv)
    public ImageView iv_first_icon;
    @BindView(R.id.fans_Contribution_second_iv)
    public ImageView iv_second_icon;
    @BindView(R.id.fans_Contribution_thirdly_iv)
    public ImageView iv_thirdly_icon;
    @BindView(R.id.fans_Contribution_rl)
    public RelativeLayout rl_fansContribution;

    public Context context;
    public int screenWidth;
    public int firstIconSize, secondIconSize;

    public PersonalHeadHolder(View view, PersonalActionListener listener) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);

        screenWidth = CommonUtils.getScreenWidth(context);
        firstIconSize = CommonUtils.dp2pxSigned(context, 79);
        secondIconSize = CommonUtils.dp2pxSigned(context, 170);

        // Only the container has a listener, so a tap on one of the three images reaches it only
        // if that image does not consume the click itself.
        rl_fansContribution.setOnClickListener(v -> onContributionClick(listener, v));
    }

    final void onContributionClick(PersonalActionListener listener, View view) {
        listener.onContributionClick(getAdapterPosition());
    }
}
