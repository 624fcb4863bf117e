/*
 * Binds video comments into a list whose first row is a header slot with its comment layout
 * hidden, so each data index is the row minus one. Each comment row shows the author's avatar,
 * name and VIP mark, a formatted creation time and the text. Replies carry the parent author's
 * name as a prefix. Clicks go to an OnVideoDetailListener set by the host, and createHolder gives
 * the base adapter a fresh Holder whose fields are tagged with their view ids.
 */
package com.fenmenix.myvideo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.annotation.Hold;
import com.fenmenix.myvideo.util.annotation.It;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseAdapter;
import com.fenmenix.myvideo.widget.label.LabelUtil;

import java.util.List;

public class VideoDetailAdapter2 extends BaseAdapter<VideoCommentEntity, VideoDetailAdapter2.Holder> {


    private Activity mActivity;
    private OnVideoDetailListener mOnVideoDetailListener;

    public VideoDetailAdapter2(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_video_detail;
    }

    @Override
    public int getCount() {
        // Adds one row for position 0, which bindHolder leaves with its comment layout hidden.
        return super.getCount() + 1;
    }

    @Override
    public void bindHolder(List<VideoCommentEntity> data, Holder holder, int position) {

        if (position == 0) {
            holder.commentLayout.setVisibility(View.GONE);
        } else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            // Rows 1..n map to comments 0..n-1 in data.
            final int nowPos = position - 1;
            // Guards only against an empty list; nowPos must still fall within data.
            if (data.size() > 0) {
                final VideoCommentEntity entity = data.get(nowPos);

                if (entity != null) {
                    if (entity.getUser() != null) {
                        GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + entity.getUser().getPic(), holder.photoIv,
                                R.mipmap.photo_default_36, true, 4, true);
                        holder.userNameTv.setText(entity.getUser().getName());
                        Utils.setVip(entity.getUser().getVipStat(), holder.vipIv);
                    } else {
                        holder.photoIv.setImageResource(R.mipmap.photo_default_36);
                        holder.userNameTv.setText("");
                        holder.vipIv.setVisibility(View.GONE);
                    }
                    holder.timeTv.setText(entity.getCreateDate());
                    String date = "";
                    if (!TextUtils.isEmpty(entity.getCreateDate())) {
                        // createDate must be a decimal number string, or parseLong throws
                        // NumberFormatException; an empty or null date leaves the time text blank.
                        long time = Long.parseLong(entity.getCreateDate());
                        date = Utils.getChineseTime(time);
                    }
                    holder.timeTv.setText(date);

                    if (entity.getParent() == null) {
                        LabelUtil.createFace(mActivity, holder.contentTv,
                                entity.getContent(), "");
                    } else {
                        // A reply puts the parent author's name between @ marks and passes the
                        // parent's id to createFace; a top-level comment passes an empty id.
                        String content = "回复了@" + entity.getParent().getName() + "@的评论：" + entity.getContent();
                        LabelUtil.createFace(mActivity, holder.contentTv,
                                content, entity.getParent().getId());
                    }

                    // 头像点击事件
                    holder.photoIv.setOnClickListener(v -> {
                        // Every bind replaces the listeners with ones that capture this row's
                        // entity and nowPos, so a reused view never acts on an older comment. An
                        // avatar tap does nothing when the comment has no user.
                        if (mOnVideoDetailListener != null && entity.getUser() != null) {
                            mOnVideoDetailListener.detailPhotoClick(entity.getUser().getId());
                        }
                    });
                    // 回复
                    holder.userNameTv.setOnClickListener(v -> {
                        if (mOnVideoDetailListener != null) {
                            mOnVideoDetailListener.replyListener(entity);
                        }
                    });
                    // 删除回复
                    holder.userNameTv.setOnLongClickListener(v -> {
                        if (mOnVideoDetailListener != null) {
                            // Sends the index into the comment data, not the adapter row.
                            mOnVideoDetailListener.deleteCommentListener(nowPos);
                        }
                        // Returning true consumes the long press, so releasing it does not
                        // also fire the click listener that opens a reply.
                        return true;
                    });

                    // Tapping the time or the text only asks the host to hide the keyboard.
                    holder.timeTv.setOnClickListener(v -> {
                        if (mOnVideoDetailListener != null) {
                            mOnVideoDetailListener.closeSoftInput();
                        }
                    });

                    holder.contentTv.setOnClickListener(v -> {
                        if (mOnVideoDetailListener != null) {
                            mOnVideoDetailListener.closeSoftInput();
                        }
                    });
                }
            }
        }
    }

    public void setOnVideoDetailListener(OnVideoDetailListener onVideoDetailListener) {
        this.mOnVideoDetailListener = onVideoDetailListener;
    }

    @Override
    public Holder createHolder() {
        return new Holder();
    }

    @Hold
    public class Holder {

        @It(R.id.photoIv)
        public ImageView photoIv;
        @It(R.id.userNameTv)
        public TextView userNameTv;
        @It(R.id.vipIv)
        public ImageView vipIv;
        @It(R.id.timeTv)
        public TextView timeTv;
        @It(R.id.contentTv)
        public TextView contentTv;
        @It(R.id.commentLayout)
        public RelativeLayout commentLayout;
    }

    public interface OnVideoDetailListener {
        /**
         * Receives the comment whose author name was tapped.
         */
        void replyListener(VideoCommentEntity entiy);

        void detailPhotoClick(String userId);

        /**
         * position is the index into the comment data, with the header row excluded.
         */
        void deleteCommentListener(int position);

        void closeSoftInput();
    }


}
