/*
 * Shows a list of ActiveItem rows in a RecyclerView and sends every tap and status action to one
 * ActiveItemListener. getItemViewType maps each item to one of four view types. onCreateViewHolder
 * turns the status type into an ErrorDataView holder and the other three into inflated layouts
 * that share one ItemHolder, and onBindViewHolder picks the bind by holder class. The list
 * inherited as mList is also edited by insertItem, updateItem, removeItem and removeStatusItem,
 * and each of these follows its change with the narrowest matching notify call. ItemHolder
 * null-checks every view it looks up, so one holder class serves all three layouts.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.page.personal.listener.ActiveItemListener;
import com.fenmenix.myvideo.page.personal.model.ActiveItem;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.ErrorDataView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

/**
 * Star page feed. Live rooms (type 2) and replays (type 6) use the live layouts, every other post
 * the picture layout, and the status item (empty or error) an ErrorDataView. Clicks go to the
 * ActiveItemListener with the row's adapter position.
 */
public class FeedAdapter extends BaseListAdapter<ActiveItem, RecyclerView.ViewHolder> {

    /**
     * View type codes are kept apart from ActiveItem.type, and getItemViewType translates between
     * the two.
     */
    private static final int TYPE_STATUS = 0;
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_RELIVE = 2;
    private static final int TYPE_POST = 3;

    /**
     * Both holders call this without a null check, so the constructor needs a non-null listener.
     */
    private final ActiveItemListener listener;

    public FeedAdapter(ActiveItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        ActiveItem item = mList.get(position);
        // A status item is mapped before its type field is read, so whatever type a status item
        // carries never affects its row.
        if (item.isStatus()) {
            return TYPE_STATUS;
        }
        // For example, type 2 gives TYPE_LIVE, type 6 gives TYPE_RELIVE, and any other value, such
        // as 0 or 3, gives TYPE_POST.
        return item.type == 2 ? TYPE_LIVE : item.type == 6 ? TYPE_RELIVE : TYPE_POST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATUS) {
            // The status view is built in code rather than inflated, so it gets RecyclerView
            // layout params here: full list width, height from its own content.
            ErrorDataView statusView = new ErrorDataView(parent.getContext());
            statusView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new StatusHolder(statusView);
        }
        // This mirrors getItemViewType, so only TYPE_POST reaches the picture layout.
        int layout = viewType == TYPE_LIVE ? R.layout.adapter_star_live
                : viewType == TYPE_RELIVE ? R.layout.adapter_attention_relive : R.layout.adapter_firstpage_attention_pic;
        // Passing the parent with attachToRoot false applies the parent's layout params from the
        // XML and leaves adding the view to the RecyclerView.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActiveItem item = mList.get(position);
        // Dispatch relies on onCreateViewHolder having paired the status type with StatusHolder
        // and every other type with ItemHolder.
        if (holder instanceof StatusHolder) {
            ((StatusHolder) holder).bind(item);
        } else {
            ((ItemHolder) holder).bind(item);
        }
    }

    public void addItems(List<ActiveItem> items) {
        addAllLast(items);
    }

    public void clearAll() {
        clear();
    }

    /**
     * The position must lie in 0..size, or List.add throws IndexOutOfBoundsException.
     */
    public void insertItem(ActiveItem item, int position) {
        mList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Replaces the item at position and refreshes only that row; on an empty list the item is
     * appended.
     */
    public void updateItem(ActiveItem item, int position) {
        // The size check only covers an empty list, where the position is ignored. On a non-empty
        // list the position must be in 0..size-1 for set to succeed. For example, with three
        // items, position 1 replaces the second row.
        if (mList.size() > 0) {
            mList.set(position, item);
            notifyItemChanged(position);
        } else {
            mList.add(item);
            // The append path refreshes the whole list instead of one row.
            notifyDataSetChanged();
        }
    }

    /** Positions at or past the end are ignored. */
    public void removeItem(int position) {
        // For example, with three items, position 2 removes the last row and position 3 changes
        // nothing.
        if (mList.size() > position) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /** The empty or error row, or null when the list has none. */
    public ActiveItem getStatusItem() {
        // The scan stops at the first status item, so any later status item in the list is not
        // returned.
        for (ActiveItem item : mList) {
            if (item.isStatus()) {
                return item;
            }
        }
        return null;
    }

    public void removeStatusItem() {
        ActiveItem item = getStatusItem();
        if (item != null) {
            // The index is read before removal, so notifyItemRemoved reports the row that was
            // actually taken out.
            int position = mList.indexOf(item);
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    class StatusHolder extends RecyclerView.ViewHolder {
        private final ErrorDataView statusView;

        StatusHolder(ErrorDataView statusView) {
            super(statusView);
            this.statusView = statusView;
        }

        /**
         * Both the content and the callback are set on every bind, because a reused holder may
         * switch between an error item (retry) and an empty item (empty click).
         */
        void bind(ActiveItem item) {
            if (item.isError) {
                statusView.setData(item.emptyStyle);
                statusView.setOnErrorDataListener(listener::onRetry);
            } else {
                statusView.setData(item.emptyMarginTop, item.emptyImageRes, item.emptyText);
                statusView.setOnErrorDataListener(listener::onEmptyClick);
            }
        }
    }

    /**
     * Any view field stays null when its id is absent from the inflated layout, and every use in
     * bind and onClick is guarded or routed by id for that reason.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;
        private final int imageSize;
        private final int avatarSize;
        private final ImageView photo;
        private final TextView name;
        private final TextView time;
        private final TextView distance;
        private final TextView number;
        private final TextView content;
        private final ImageView liveImage;
        private final ImageView picImage;
        private final ImageView praiseIcon;
        private final TextView praiseCount;
        private final TextView commentCount;

        ItemHolder(View view) {
            super(view);
            context = view.getContext();
            // The screen width serves as both sides of the cover request. For example, a 1080 px
            // wide screen loads covers at 1080 by 1080.
            imageSize = CommonUtils.getScreenWidth(context);
            // 36 dp converted to pixels gives the circular avatar size.
            avatarSize = CommonUtils.dp2pxSigned(context, 36);
            photo = (ImageView) view.findViewById(R.id.ais_photo);
            name = (TextView) view.findViewById(R.id.ais_name);
            time = (TextView) view.findViewById(R.id.ais_time);
            distance = (TextView) view.findViewById(R.id.ais_distance);
            number = (TextView) view.findViewById(R.id.ais_number);
            content = (TextView) view.findViewById(R.id.ais_content_tv);
            liveImage = (ImageView) view.findViewById(R.id.ais_live_iv);
            picImage = (ImageView) view.findViewById(R.id.ais_pic_iv);
            praiseIcon = (ImageView) view.findViewById(R.id.ais_attent_iv);
            praiseCount = (TextView) view.findViewById(R.id.tv_attentionnum);
            commentCount = (TextView) view.findViewById(R.id.tv_commenttotal);
            // These ids span the three layouts. Ids that a layout lacks are skipped by the null
            // check below, and onClick sorts the rest by id.
            int[] clickable = {R.id.ais_photo, R.id.ais_live_fl, R.id.fl_firstpage_middlecontainer, R.id.ais_more,
                    R.id.iv_attention_relive_more, R.id.ais_attent_iv, R.id.ais_comment_iv, R.id.tv_commenttotal,
                    R.id.ais_share_iv};
            for (int id : clickable) {
                View v = view.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(this);
                }
            }
        }

        void bind(ActiveItem item) {
            if (photo != null) {
                // A null avatar URL is passed as an empty string, and photo_default is used as
                // both the placeholder and the error image.
                ImageLoader.loadCircleImage(context, item.avatarUrl == null ? "" : item.avatarUrl, avatarSize, photo,
                        R.mipmap.photo_default, R.mipmap.photo_default);
            }
            setText(name, item.nickName);
            setText(time, item.time);
            setText(distance, item.city);
            // A non-null count gets the literal suffix appended, so "25" shows as "25 人". A null
            // count leaves the field blank.
            setText(number, item.watchCount == null ? null : item.watchCount + " 人");
            if (content != null) {
                // The field is hidden for a null or empty text but still receives setText, so a
                // reused holder never keeps an old post's text.
                content.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
                content.setText(item.content);
            }
            // Live (2) and relive (6) items draw into liveImage when the layout has it; all other
            // cases use picImage. For example, type 6 with liveImage present uses liveImage, and
            // type 3 uses picImage even when liveImage exists.
            ImageView cover = liveImage != null && (item.type == 2 || item.type == 6) ? liveImage : picImage;
            if (cover != null) {
                GlideWrapper.forContext(context).loadDrawable(item.coverUrl)
                        .setOverrideSize(imageSize, imageSize)
                        .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(cover);
            }
            if (praiseIcon != null) {
                // The icon is reset on every bind, because a recycled holder may still show the
                // previous item's praise state.
                praiseIcon.setImageResource(item.isPraised ? R.drawable.icon_attention_love_on : R.drawable.icon_attention_love_off);
            }
            setText(praiseCount, item.praiseCount);
            setText(commentCount, item.commentCount);
        }

        /**
         * Null views are skipped and null text is shown as an empty string, so each field is
         * always overwritten.
         */
        private void setText(TextView view, String text) {
            if (view != null) {
                view.setText(text == null ? "" : text);
            }
        }

        @Override
        public void onClick(View v) {
            // Every callback receives the adapter position at tap time, which reflects inserts and
            // removals made since the row was bound.
            int position = getAdapterPosition();
            int id = v.getId();
            if (id == R.id.ais_photo) {
                listener.onAvatarClick(position);
            } else if (id == R.id.ais_live_fl) {
                listener.onItemClick(position);
            } else if (id == R.id.fl_firstpage_middlecontainer) {
                listener.onVideoClick(position);
            } else if (id == R.id.ais_more || id == R.id.iv_attention_relive_more) {
                listener.onMoreClick(position);
            } else if (id == R.id.ais_attent_iv) {
                // The icon and count views are passed along so the listener can change them in
                // place without rebinding the row.
                listener.onPraiseClick(position, praiseIcon, praiseCount);
            } else if (id == R.id.ais_comment_iv || id == R.id.tv_commenttotal) {
                // The comment icon and the comment count both lead to the same callback.
                listener.onSelectionChanged(position);
            } else if (id == R.id.ais_share_iv) {
                listener.onShareClick(position);
            }
        }
    }
}
