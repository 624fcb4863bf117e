/*
 * Feeds a video detail list: position 0 is a header with the like count, the comment count and a
 * strip of users who liked the video, and each later position shows one comment from the base
 * adapter's list, shifted by one. The header is filled from the VideoInfo passed to setVideoInfo,
 * which rebinds only position 0; until one is set the header stays unfilled. Comment rows route
 * taps on avatar, name, time and text through an optional VideoDetailListener, and every callback
 * is skipped while none is set.
 */
package com.fenmenix.myvideo.page.other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

/**
 * 视频详情信息的适配器
 */

public class VideoDetailAdapter extends BaseListAdapter<VideoCommentEntity,RecyclerView.ViewHolder> {
    private Context context;
    private VideoInfo videoInfo;
    private VideoDetailListener listener;
    public VideoDetailAdapter(Context context) {
        this.context=context;
    }
    /**
     * Passing null keeps the header's previous values, because onBindViewHolder skips filling it
     * when videoInfo is null.
     */
    public void setVideoInfo(VideoInfo videoInfo){
        this.videoInfo=videoInfo;
        notifyItemChanged(0);
    }


    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty comment list still gives one item.
        return super.getItemCount() + 1;
    }

    /**
     * The first item is the center block, the rest are comments.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return ItemType.ITEM_TYPE_CENTER.ordinal();//中间的数据
        }else{
            return ItemType.ITEM_TYPE_LIST.ordinal();//listHolder
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.ITEM_TYPE_CENTER.ordinal()) {
            // Inflated with no parent, so the layout's root layout params are not applied.
            return new CenterHolder(View.inflate(context, R.layout.adapter_video_detail_center,null));
        } else {
            return new ListHolder(View.inflate(context, R.layout.bottom_video_detail,null));
        }

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CenterHolder){
            if(videoInfo!=null){
                CenterHolder centerHolder=(CenterHolder)holder;
                centerHolder.centerLayout.setTag("center");
                // A praise count that CommonUtils.isNumeric rejects becomes 0 for the user strip
                // instead of reaching Integer.parseInt.
                int likeCount = CommonUtils.isNumeric(videoInfo.getPraiseCount()) ? (Integer.parseInt(videoInfo.getPraiseCount())) : 0;
                centerHolder.video_detail_userlist_huv.setCountSize(likeCount);
                centerHolder.video_detail_userlist_huv.setVideoId(videoInfo.getId());
                centerHolder.video_detail_userlist_huv.loadPraiseUsers(context, videoInfo.getId());
                centerHolder.video_detail_comment_num_tv.setText("评论 "+videoInfo.getEvaluationCount());
                // Null, empty and "0" all show "0"; any other string, numeric or not, is shown as
                // given.
                if (!TextUtils.isEmpty(videoInfo.getPraiseCount()) && !TextUtils.equals(videoInfo.getPraiseCount(), "0")) {
                    centerHolder.video_detail_like_num_tv.setText(videoInfo.getPraiseCount());
                }else{
                    centerHolder.video_detail_like_num_tv.setText("0");
                }

            }
        }else if(holder instanceof ListHolder){
            ListHolder listHolder=(ListHolder)holder;
            listHolder.commentLayout.setVisibility(View.VISIBLE);
            // Comment index is the adapter position minus the header slot: position 3 shows list
            // item 2.
            VideoCommentEntity commentEntity = getList().get(position - 1);
            if(commentEntity!=null){
                if(commentEntity.getUser()!=null){
                    // photo
                    ImageLoader.loadImage(context, ImageUrls.buildImageUrl(commentEntity.getUser().getPic(), ImageUrls.ImageSize.SMALL),
                            CommonUtils.dp2pxSigned(context, 48.0F), listHolder.photoIv);
                    // user name
                    listHolder.userNameTv.setText(commentEntity.getUser().getName());
                    // vip
                    CommonUtils.setVipIcon(commentEntity.getUser().getVipStat(), listHolder.vipIv);
                }else{
                    // With no user, the avatar, name and VIP icon are still reset so a recycled
                    // row does not keep the previous commenter.
                    ImageLoader.loadImage(context, "", CommonUtils.dp2pxSigned(context, 48.0F), listHolder.photoIv);
                    listHolder.userNameTv.setText("");
                    listHolder.vipIv.setVisibility(View.GONE);
                }
                listHolder.timeTv.setText(commentEntity.getCreateDate());
                // An empty or null date shows an empty string; any other value must parse as a
                // long, or Long.parseLong throws NumberFormatException.
                String time = !TextUtils.isEmpty(commentEntity.getCreateDate()) ? CommonUtils
                        .formatRelativeTime(Long.parseLong(commentEntity.getCreateDate())) : "";
                listHolder.timeTv.setText(time);
                // A reply is prefixed with the parent's name between @ marks and passes the
                // parent's id to the mention helper; a top-level comment passes an empty id.
                if(commentEntity.getParent()==null){
                    CommentTextHelper.showMentions(context, listHolder.contentTv,
                            commentEntity.getContent(), "");
                }else{
                    String text ="回复了@"+commentEntity.getParent().getName()+"@"+"的评论："+commentEntity.getContent();
                    CommentTextHelper.showMentions(context, listHolder.contentTv,
                            text, commentEntity.getParent().getId());
                }
                // Listeners are replaced on every bind, so a recycled row reports the comment it
                // now shows.
                listHolder.photoIv.setOnClickListener((view)->{
                    onUserClick(commentEntity,view);
                });
                listHolder.userNameTv.setOnClickListener(v -> {
                    onCommentClick(commentEntity,v);
                });
                listHolder.userNameTv.setOnLongClickListener(v -> {
                     return onCommentLongClick(position,v);
                });

                listHolder.timeTv.setOnClickListener(v -> {
                    onTimeClick(v);
                });

                listHolder.contentTv.setOnClickListener(v -> {
                    onContentClick(v);
                });
            }

        }
    }
    final void onUserClick(VideoCommentEntity commentEntity, View view) {
        // Nothing is sent when the comment has no user, so the listener only gets ids of present
        // users.
        if (listener != null&&commentEntity.getUser()!=null) {
            listener.onUserClick(commentEntity.getUser().getId());
        }
    }
    final void onCommentClick(VideoCommentEntity commentEntity, View view) {
        if (listener != null) {
            listener.onCommentClick(commentEntity);
        }
    }
    /**
     * Subtracts the header slot so the listener receives a comment-list index; returning true
     * consumes the long press even with no listener, so no click fires after it.
     */
    private boolean onCommentLongClick(int position, View v) {
        if (listener != null) {
            listener.onCommentLongClick(position-1);
        }
        return true;
    }
    /**
     * Time taps and content taps both end in onInfoClick, so the listener cannot tell which was
     * tapped.
     */
    private void onTimeClick(View v) {
        if (listener != null) {
            listener.onInfoClick();
        }
    }
    final void onContentClick(View view) {
        if (listener != null) {
            listener.onInfoClick();
        }
    }

    public void setOnVideoDetailListener(VideoDetailListener listener) {
        this.listener = listener;
    }
    class CenterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_detail_userlist_huv)
        HorizontalUserView video_detail_userlist_huv;
        @BindView(R.id.video_detail_comment_num_tv)
        TextView video_detail_comment_num_tv;
        @BindView(R.id.video_detail_like_num_tv)
        TextView video_detail_like_num_tv;
        @BindView(R.id.centerLayout)
        LinearLayout centerLayout;

        public CenterHolder(View v) {
            super(v);
            // ButterKnife fills the @BindView fields from v here, so they are null until the
            // constructor has run.
            ButterKnife.bind(this, v);
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commentLayout)
        RelativeLayout commentLayout;
        @BindView(R.id.photoIv)
        ImageView photoIv;
        @BindView(R.id.vipIv)
        ImageView vipIv;
        @BindView(R.id.userNameTv)
        TextView userNameTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        public ListHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
    /**
     * Only the ordinals are used, as view type ints in getItemViewType and onCreateViewHolder.
     */
    public enum ItemType{ITEM_TYPE_CENTER,ITEM_TYPE_LIST};

    public interface VideoDetailListener{
        void onUserClick(String id);
        void onCommentClick(VideoCommentEntity commentEntity);
        /**
         * position is a comment-list index, already shifted past the header.
         */
        void onCommentLongClick(int position);
        void onInfoClick();
        void onCenterBound(LinearLayout centerLayout, ImageView video_detail_like_iv, TextView video_detail_like_num_tv, HorizontalUserView video_detail_userlist_huv);
    }
}
