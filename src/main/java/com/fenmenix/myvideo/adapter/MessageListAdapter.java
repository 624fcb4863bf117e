/*
 * Shows a fixed list of five message categories (likes, comments, follows, forwards and system
 * messages), each with an icon, a title from the base adapter's list and an unread badge. The
 * constructor sets up the icons and reads the badge flags from SettingPreference, and icons,
 * titles and flags are all indexed by row position. setNofifyIv later flips one badge and rebinds
 * just that row, while taps go to the OnRecycleItemClickListener with the row's position and
 * title.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseRecyclerAdapter<String, MessageListAdapter.ViewHolder> {

    private Context context;
    /**
     * Icon resources in row order, so index i holds the icon for row i.
     */
    private List<Integer> mListImg;
    private OnRecycleItemClickListener listener;
    /**
     * Unread badge flag per row position, with keys 0 to 4 in the same order as the icons.
     */
    Map<Integer , Boolean> notifyMap;

    private int notifyOP = -1 , notifyC = -1;

    public MessageListAdapter(Context context, OnRecycleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        getData();
        notifyMap = new HashMap<>();
        notifyMap.put(0 , SettingPreference.hasPraiseMsg(context));
        notifyMap.put(1 , SettingPreference.hasCommentMsg(context));
        notifyMap.put(2 , SettingPreference.hasFocusMsg(context));
        notifyMap.put(3 , SettingPreference.hasForwardMsg(context));
        notifyMap.put(4 , SettingPreference.hasSysMsg(context));
    }

    private void getData() {
        mListImg = new ArrayList<>();
        mListImg.add(R.mipmap.msg_icon_great_default);
        mListImg.add(R.mipmap.msg_icon_comment_default);
        mListImg.add(R.mipmap.msg_icon_focus_default);
        mListImg.add(R.mipmap.msg_icon_transmit_default);
        mListImg.add(R.mipmap.msg_icon_msg_default);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.message_list_item, null);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the icons, the titles and the badge map together, so the titles given
        // to the adapter must follow the same five-category order.
        GlideConfig.getInstance(context).display(mListImg.get(position), holder.iv_left, R.color.cccccc, true, 4);
        holder.tv_right.setText(mList.get(position));
        if (notifyMap.get(position)) {
            holder.notifyIv.setVisibility(View.VISIBLE);
        } else {
            holder.notifyIv.setVisibility(View.GONE);
        }
        // Only the last row gets new layout params: full width and height with an 8dp top margin,
        // converted to pixels by Utils.dip2px, which sets it apart from the rows above.
        if (position == mList.size() - 1) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, Utils.dip2px(context, 8), 0, 0);
            holder.ly_item.setLayoutParams(lp);
        }

    }

    /**
     * 修改消息列表通知状态
     * @param key
     * @param value
     */
    public void setNofifyIv(int key , boolean value) {
        // key is the row position, so setNofifyIv(1, false) clears the comment badge and
        // notifyItemChanged(1) rebinds only that row.
        notifyMap.put(key , value);
        notifyItemChanged(key);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_left;
        private TextView tv_right;
        private LinearLayout ly_item;
        private ImageView notifyIv;
        private OnRecycleItemClickListener listener;

        public ViewHolder(View itemView, OnRecycleItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            tv_right = (TextView) itemView.findViewById(R.id.tv_right);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            notifyIv = (ImageView) itemView.findViewById(R.id.notifyIv);
            ly_item = (LinearLayout) itemView.findViewById(R.id.ly_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Position and title are both read at click time through getAdapterPosition.
                listener.onItemClick(view, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }


}
