/*
 * Holds one picture row, with a picture whose height matches the screen width, plus caption,
 * praise, comment and share controls. Each control's tap becomes a PersonalActionListener call
 * that carries the adapter position, and praise also passes its icon and count views. The
 * constructor must bind the views before it resizes the picture or attaches listeners.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.util.CommonUtils;

public class NewPicHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.iv_pic)
    public ImageView iv_pic;

    @BindView(R.id.tv_description)
    public TextView tv_description;
    @BindView(R.id.iv_praise)
    public ImageView iv_praise;
    @BindView(R.id.tv_praise_num)
    public TextView tv_praise_num;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.iv_evaluation)
    public ImageView iv_evaluation;
    @BindView(R.id.tv_evaluation_num)
    public TextView tv_evaluation_num;
    @BindView(R.id.ly_share)
    public LinearLayout ly_share;
    @BindView(R.id.ly_praise)
    public LinearLayout ly_praise;//点赞
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;


    public Context context;
    public int width, height;

    public NewPicHolder(View view, PersonalActionListener onPromoteActionListener) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
        // picture height follows the screen width
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
        layoutParams.height = CommonUtils.getScreenWidth(context);
        iv_pic.setLayoutParams(layoutParams);
        // Both fields hold the screen width, for example 720 and 720 on a 720 px screen, and are
        // exposed as the picture's square target size.
        width = height = CommonUtils.getScreenWidth(context);
        tv_evaluation_num.setOnClickListener(v -> onEvaluationCountClick(onPromoteActionListener, v));
        // The count text and the icon both end in onEvaluationClick, so a tap on either one
        // triggers the same callback.
        iv_evaluation.setOnClickListener(v -> onEvaluationClick(onPromoteActionListener, v));
        ly_share.setOnClickListener(v -> onShareClick(onPromoteActionListener, v));
        ly_praise.setOnClickListener(v -> onPraiseClick(onPromoteActionListener, v));

    }

    //评论
    final void onEvaluationCountClick(PersonalActionListener onPromoteActionListener, View view) {
        onPromoteActionListener.onEvaluationClick(getAdapterPosition());
    }

    //评论
    final void onEvaluationClick(PersonalActionListener onPromoteActionListener, View view) {
        onPromoteActionListener.onEvaluationClick(getAdapterPosition());
    }

    //分享
    final void onShareClick(PersonalActionListener onPromoteActionListener, View view) {
        onPromoteActionListener.onShareClick(getAdapterPosition());
    }

    //点赞
    final void onPraiseClick(PersonalActionListener onPromoteActionListener, View view) {
        // The row's own praise icon and count views are sent along with the position, so the
        // listener can change them directly.
        onPromoteActionListener.onPraise(getAdapterPosition(), iv_praise, tv_praise_num);
    }
}
