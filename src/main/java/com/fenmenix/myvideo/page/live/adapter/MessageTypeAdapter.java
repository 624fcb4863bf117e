/*
 * Lists message categories as rows of icon, title and unread dot. Titles come from the parent's
 * mList, icons from iconResIds and dot states from notifyStates, and all three are indexed by row
 * position, so their orders must match. The private message row appears in both icons and dot
 * states only when FeatureSwitches.isPrivateMessageEnabled() returns true, which moves every later
 * row down by one. setNotifyVisible changes one dot and rebinds that row, and a tap on a row goes
 * through its holder to the ItemClickListener.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTypeAdapter extends BaseListAdapter {
    private Context context;
    private ItemClickListener listener;
    private int selectedIndex = -1;
    private int pendingIndex = -1;
    private List<Integer> iconResIds;
    /**
     * Maps a row position to whether its unread dot shows; filled from NewMessagePrefs in the
     * constructor and changed by setNotifyVisible.
     */
    Map<Integer, Boolean> notifyStates;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MessageTypeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MessageTypeAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Icons and states each check the same switch, so both describe the same five or six rows.
        initIcons();
        notifyStates = new HashMap<Integer, Boolean>();
        // Position 0 is the focus row in both layouts.
        notifyStates.put(0, NewMessagePrefs.hasFocusMsg(context));
        // With private messages on, the private row takes position 1 and berry, comment, praise
        // and system shift to 2 through 5; with them off, those four take 1 through 4.
        if (FeatureSwitches.isPrivateMessageEnabled()) {
            notifyStates.put(1, NewMessagePrefs.hasPrivateMsg(context));
            notifyStates.put(2, NewMessagePrefs.hasBerryMsg(context));
            notifyStates.put(3, NewMessagePrefs.hasCommentMsg(context));
            notifyStates.put(4, NewMessagePrefs.hasPraiseMsg(context));
            notifyStates.put(5, NewMessagePrefs.hasSysMsg(context));
        } else {
            notifyStates.put(1, NewMessagePrefs.hasBerryMsg(context));
            notifyStates.put(2, NewMessagePrefs.hasCommentMsg(context));
            notifyStates.put(3, NewMessagePrefs.hasPraiseMsg(context));
            notifyStates.put(4, NewMessagePrefs.hasSysMsg(context));
        }
    }

    /**
     * The order here must match the keys in notifyStates and the titles in mList: six icons with
     * private messages on, five with them off.
     */
    private void initIcons() {
        iconResIds = new ArrayList<>();
        iconResIds.add(R.mipmap.msg_focus_default);
        if (FeatureSwitches.isPrivateMessageEnabled()) {
            iconResIds.add(R.mipmap.msg_private_default);
        }
        iconResIds.add(R.mipmap.msg_berry_default);
        iconResIds.add(R.mipmap.msg_comment_default);
        iconResIds.add(R.mipmap.msg_great_default);
        iconResIds.add(R.mipmap.msg_msg_default);
    }

    public MessageTypeHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
        return new MessageTypeHolder(view, listener);
    }

    public void bindItem(MessageTypeHolder holder, int position) {
        // The icon is picked by position, so mList must not be longer than iconResIds.
        ImageLoader.init(context).displayBitmapCropped(iconResIds.get(position), holder.iconIv, R.color.cccccc, true, 4);
        holder.titleTv.setText((String) mList.get(position));
        // The Boolean from get is unboxed directly, so every bound position must have a key in
        // notifyStates.
        if (notifyStates.get(position)) {
            holder.notifyIv.setVisibility(View.VISIBLE);
        } else {
            holder.notifyIv.setVisibility(View.GONE);
        }
        // The bottom divider is hidden on the last two rows. With five titles, positions 3 and 4
        // lose it and positions 0 to 2 keep it.
        if (position == mList.size() - 2 || position == mList.size() - 1) {
            holder.bottomLineView.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
        // The cast requires view_line's parent in message_list_item to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.view_line.getLayoutParams();
        // The spacer is 10 dp tall on the last row only and 0 elsewhere; setting it in both cases
        // resets recycled holders. With five titles, only position 4 gets the gap.
        if (position == mList.size() - 1) {
            params.height = CommonUtils.dp2pxSigned(context, 10.0F);
        } else {
            params.height = 0;
        }
        holder.view_line.setLayoutParams(params);
    }

    /**
     * The index is a row position, the same key notifyStates uses; notifyItemChanged makes
     * RecyclerView rebind just that row so the dot updates.
     */
    public void setNotifyVisible(int index, boolean visible) {
        notifyStates.put(index, visible);
        this.notifyItemChanged(index);
    }

    public class MessageTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleTv;
        private ImageView iconIv;
        private ImageView notifyIv;
        private ItemClickListener listener;
        private LinearLayout itemLayout;
        private View view_line;
        private View bottomLineView;

        public MessageTypeHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            titleTv = (TextView) itemView.findViewById(R.id.tv_right);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_left);
            notifyIv = (ImageView) itemView.findViewById(R.id.notifyIv);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ly_item);
            view_line = itemView.findViewById(R.id.view_line);
            bottomLineView = itemView.findViewById(R.id.bottom_line);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at tap time, so it reflects the current data, and the title
                // is fetched through getItem for the listener.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }
}
