/*
 * Row holder for a trailer item. It binds its views by id, sets the picture's height to the screen
 * width, and wires four click targets to holder methods. Each method reports the row's adapter
 * position to the shared PersonalActionListener. Both the evaluation count and its icon lead to
 * onEvaluationClick, share goes to onShareClick, and praise goes to onPraise along with the praise
 * icon and count views.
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
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;

public class TraileHolder extends RecyclerView.ViewHolder {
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
    @BindView(R.id.iv_evaluation)
    public ImageView iv_evaluation;
    @BindView(R.id.tv_evaluation_num)
    public TextView tv_evaluation_num;
    @BindView(R.id.ly_share)
    public LinearLayout ly_share;
    @BindView(R.id.tv_trailer_time)
    public TextView tv_trailer_time;
    @BindView(R.id.ly_praise)
    public LinearLayout ly_praise;
    @BindView(R.id.rl_pic)
    public RelativeLayout rl_pic;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;

    public Context context;
    public int height;

    public int width;
    public TraileHolder(View itemView,  PersonalActionListener mListener) {
        super(itemView);
        this.context = itemView.getContext();
        // Bind before touching iv_pic or any other bound field, since they are null until this
        // call.
        ButterKnife.bind(this, itemView);
        height = CommonUtils.getScreenWidth(context);
        width = CommonUtils.getScreenWidth(context);
        // Only the height is replaced. On a 720 px wide screen the picture becomes 720 px tall and
        // keeps its layout width and rules. The cast needs RelativeLayout params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
        lp.height = CommonUtils.getScreenWidth(context);
        iv_pic.setLayoutParams(lp);

        // The count text and the icon get separate listeners, but both end in the same
        // onEvaluationClick call.
        tv_evaluation_num.setOnClickListener(TraileFirstClickListener.create(this, mListener));
        iv_evaluation.setOnClickListener(TraileSecondClickListener.create(this, mListener));
        ly_share.setOnClickListener(TraileThirdClickListener.create(this, mListener));
        ly_praise.setOnClickListener(TraileFourthClickListener.create(this ,mListener));

    }

    final void onEvaluationNumClick(PersonalActionListener listener, View view) {
        listener.onEvaluationClick(getAdapterPosition());
    }

    final void onEvaluationIconClick(PersonalActionListener listener, View view) {
        listener.onEvaluationClick(getAdapterPosition());
    }

    final void onShareClick(PersonalActionListener listener, View view) {
        listener.onShareClick(getAdapterPosition());
    }

    /**
     * The icon and count views go to the listener so it can update this row's praise state in
     * place.
     */
    final void onPraiseClick(PersonalActionListener listener, View view) {
        listener.onPraise(getAdapterPosition() ,iv_praise , tv_praise_num);
    }
}
