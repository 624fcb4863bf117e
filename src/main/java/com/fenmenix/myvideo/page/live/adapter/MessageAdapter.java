/*
 * Shows notification messages from the NotifyMessage list held in ModelAdapter. View types 0 to 2
 * share the praise layout in a MessageOtherHolder, type 4 gets a MessageSysHolder, and other
 * values fall back to the parent's no-data view. Binding fills each holder from its NotifyMessage
 * and attaches one small listener object per tappable view. Those listeners call back into the
 * package-private on...Click methods, which turn each tap into a MessageCallback call.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.live.holders.MessageOtherHolder;
import com.fenmenix.myvideo.page.live.holders.MessageSysHolder;
import com.fenmenix.myvideo.page.live.message.NotifyMessage;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.ModelAdapter;
import com.fenmenix.myvideo.widget.base.ReloadListener;

public class MessageAdapter extends ModelAdapter<NotifyMessage, MessageAdapter.MessageCallback, RecyclerView.ViewHolder> {
    public MessageAdapter(MessageCallback listener) {
        super(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 0 praise, 1 comment, 2 follow, 3 has no holder, 4 system help
        return viewType == 0 ? new MessageOtherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_praise, null)) :
                viewType == 1 ? new MessageOtherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_praise, null)) :
                        viewType == 2 ? new MessageOtherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_praise, null)) :
                                viewType == 3 ? null :
                                        viewType == 4 ? new MessageSysHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_sys, null)) :
                                                createNoDataHolder(parent);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotifyMessage entity = list.get(position);
        if (holder instanceof MessageOtherHolder) {
            MessageOtherHolder h = (MessageOtherHolder) holder;
            ImageLoader.loadCircleImage(h.context, entity.avatarUrl, h.iconSize, h.am_photo_iv, R.mipmap.photo_default, R.mipmap.photo_default);
            // A title longer than 6 characters becomes its first 5 plus an ellipsis, so a
            // 7-character title shows 5 characters and the ellipsis; shorter, empty or null titles
            // pass through unchanged.
            String nickStr = (!TextUtils.isEmpty(entity.title) && entity.title.length() > 6) ? entity.title.substring(0, 5) + "\u2026" : entity.title;
            h.am_title_tv.setText(nickStr);
            h.am_time_tv.setText(entity.time);
            // Hidden first and shown again only for follow rows, so a holder recycled from a
            // follow row does not keep the level view.
            h.level_view.setVisibility(View.GONE);
            if (entity.type == 0) {
                h.am_status_tv.setText(R.string.adapter_msg_praise_str);
                // Praise and comment rows load the right-hand image from sourceName and differ
                // only in status text and in which listener receives the tap.
                ImageLoader.init(h.context).displayBitmapCropped(entity.sourceName, h.am_right_iv, R.mipmap.photo_default, true, 4);
                h.am_right_iv.setOnClickListener(PraiseClickListener.create(this, entity));
            } else if (entity.type == 1) {
                h.am_status_tv.setText(R.string.adapter_msg_comment_str);
                ImageLoader.init(h.context).displayBitmapCropped(entity.sourceName, h.am_right_iv, R.mipmap.photo_default, true, 4);
                h.am_right_iv.setOnClickListener(CommentClickListener.create(this, entity));
            } else if (entity.type == 2) {

                h.level_view.setVisibility(View.VISIBLE);
                h.level_view.setLevelInfo(entity.mname, entity.prefix, entity.lv);

                h.am_status_tv.setText("关注了你");
                // The follow state comes from actionUrl when it is numeric and otherwise stays 0.
                // For example, "1" picks the followed drawable, "2" the mutual one, and "0" or
                // "abc" the not-followed one; another number such as 3 sets no image, so the
                // holder keeps its previous one.
                int type = 0;
                if (CommonUtils.isNumeric(entity.actionUrl)) {
                    type = Integer.parseInt(entity.actionUrl);
                }
                if (type == 0) {
                    h.am_right_iv.setImageResource(R.drawable.my_fans_btn_followed_no);
                } else if (type == 1) {
                    h.am_right_iv.setImageResource(R.drawable.my_fans_btn_followed);
                } else if (type == 2) {
                    h.am_right_iv.setImageResource(R.drawable.my_fans_btn_eachother);
                }
                // The bound position is passed along so the callback receives the row index
                // together with the entity.
                h.am_right_iv.setOnClickListener(FollowClickListener.create(this, entity, position));
            }
            // The unread flag only toggles am_video_iv; both branches set it so recycled holders
            // reset.
            if (entity.unread) {
                h.am_video_iv.setVisibility(View.VISIBLE);
            } else {
                h.am_video_iv.setVisibility(View.GONE);
            }
            CommonUtils.setVipIcon(entity.isVip, h.am_vip_iv);
            // Every praise, comment and follow row gets an avatar listener that reports the
            // sender's userId.
            h.am_photo_iv.setOnClickListener(AvatarClickListener.create(this, entity));

        } else if (holder instanceof MessageSysHolder) {
            MessageSysHolder h = (MessageSysHolder) holder;
            // System rows always show the launcher icon and a fixed help title, and their time is
            // passed through formatTimestamp instead of being shown as stored.
            ImageLoader.loadCircleImage(h.context, R.mipmap.ic_launcher, h.iconSize, h.am_photo_iv, R.mipmap.photo_default, R.mipmap.photo_default);
            h.am_title_tv.setText(R.string.adapter_msg_live_help_str);
            h.am_time_tv.setText(CommonUtils.formatTimestamp(entity.time));
            h.am_status_tv.setText(entity.contentText);
            h.amp_fg_rl.setOnClickListener(SysHelpClickListener.create(this, entity));
        } else {
            bindNoDataHolder(entity, holder);
        }

    }

    final void onPraiseClick(NotifyMessage entity, View v) {
        listener.onPraise(entity);
    }

    /**
     * Comment taps report through onPraise, the same callback that praise taps use.
     */
    final void onCommentClick(NotifyMessage entity, View v) {
        listener.onPraise(entity);
    }

    /**
     * The position given here is the one the FollowClickListener captured at bind time.
     */
    final void onFollowClick(NotifyMessage entity, int position, View v) {
        listener.onFollow(entity, position);
    }

    void onAvatarClick(NotifyMessage entity, View v) {
        listener.onAvatarTap(entity.userId);
    }

    /**
     * System help taps report through onReply with the whole message.
     */
    void onSysHelpClick(NotifyMessage entity, View v) {
        listener.onReply(entity);
    }

    /**
     * Adds praise, follow, reply and avatar hooks to those inherited from ReloadListener.
     */
    public interface MessageCallback extends ReloadListener {
        void onPraise(NotifyMessage entity);

        void onFollow(NotifyMessage entity, int position);

        void onReply(NotifyMessage entity);

        void onAvatarTap(String userId);
    }
}
