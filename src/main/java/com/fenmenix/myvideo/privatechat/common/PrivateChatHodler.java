/*
 * Holds the views of one private chat row, bound by ButterKnife from the row layout, and turns
 * clicks into position-based callbacks. The constructor attaches one listener to the whole row and
 * one to the avatar area. Each forwards to onRowClick or onHeadClick, which reports the current
 * adapter position and the bound view to the shared ItemClickListener.
 */
package com.fenmenix.myvideo.privatechat.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;

public class PrivateChatHodler extends RecyclerView.ViewHolder {

    @BindView(R.id.alpc_rl)
    RelativeLayout alpc_rl;
    @BindView(R.id.alpc_head_img)
    ImageView alpc_head_img;
    @BindView(R.id.alpc_read_state_iv)
    ImageView alpc_read_state_iv;
    @BindView(R.id.alpc_edit_cb)
    CheckBox alpc_edit_cb;
    @BindView(R.id.alpc_nickname_tv)
    TextView alpc_nickname_tv;
    @BindView(R.id.alpc_new_message_tv)
    TextView alpc_new_message_tv;
    @BindView(R.id.alpc_message_time_tv)
    TextView alpc_message_time_tv;
    @BindView(R.id.head_click_view)
    View headClickView;
    @BindView(R.id.rl_level)
    LevelView rl_level;

    public PrivateChatHodler(View itemView, ItemClickListener listener) {
        super(itemView);
        // Binding must run before the listeners are set, because alpc_rl and headClickView are
        // null until then.
        ButterKnife.bind(this, itemView);

        alpc_rl.setOnClickListener(HolderRowClickListener.createRowListener(this, listener));
        headClickView.setOnClickListener(HolderHeadClickListener.createHeadListener(this, listener));
    }

    final void onRowClick(ItemClickListener listener, View view) {
        // getAdapterPosition() is negative (NO_POSITION) while the row has no bound position, such
        // as during removal, so such clicks are dropped instead of reaching the listener with -1.
        if (getAdapterPosition() >= 0) {
            // The bound view is passed rather than the click argument, so the receiver can branch
            // on its id.
            listener.onItemClick(getAdapterPosition(), alpc_rl);
        }
    }

    final void onHeadClick(ItemClickListener listener, View view) {
        if (getAdapterPosition() >= 0) {
            listener.onItemClick(getAdapterPosition(), headClickView);
        }
    }
}
