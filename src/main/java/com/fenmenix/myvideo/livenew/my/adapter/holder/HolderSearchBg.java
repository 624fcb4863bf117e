/*
 * A RecyclerView row holder that shows a search bar and reports taps on it. The constructor binds
 * the views and stores the ItemClickListener. applyStyle sets the icon, the grey text colour and
 * the background, then calls adjustLayoutParams to set the margins and padding. setClickListeners
 * is a separate call, and taps reach the listener only after it has run.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;

public class HolderSearchBg extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.rl_outcontainer)
    RelativeLayout rl_outcontainer;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    private ItemClickListener listener;

    public HolderSearchBg(View itemView, ItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void applyStyle() {
        iv_search.setImageResource(R.drawable.icon_search_btn);//搜索
        tv_search.setTextColor(tv_search.getResources().getColor(R.color.color_9a9a9a));
        rl_container.setBackgroundResource(R.drawable.icon_att_searchbg);
        adjustLayoutParams();
    }

    /**
     * The inner container gets the same left and right margin from getHorizontalMargin, and the
     * cast requires its parent to be a RelativeLayout. The outer container is reset to fill the
     * width and wrap its height.
     */
    public void adjustLayoutParams() {//设置一层大一点的容器;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_container.getLayoutParams();
        layoutParams.leftMargin = CommonUtils.getHorizontalMargin(rl_container.getContext());
        layoutParams.rightMargin = CommonUtils.getHorizontalMargin(rl_container.getContext());
        rl_container.setLayoutParams(layoutParams);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        rl_outcontainer.setLayoutParams(params);
        // The same padding is applied to the top and bottom. It becomes negative if the dimension
        // is smaller than 10 pixels.
        int padding = rl_outcontainer.getContext().getResources().getDimensionPixelSize(R.dimen.dimens_dp_7) - 10;
        rl_outcontainer.setPadding(0, padding, 0, padding);
    }

    public void setClickListeners() {
        rl_container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the inner container is handled; it passes the adapter position and that view to the
        // listener.
        switch (v.getId()) {
            case R.id.rl_container:
                listener.onItemClick(getAdapterPosition(), rl_container);
                break;
        }
    }

}
