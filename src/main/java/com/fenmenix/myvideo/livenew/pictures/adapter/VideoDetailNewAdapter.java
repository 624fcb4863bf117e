/*
 * Lists a video's detail page: row 0 is a header showing the praise count, the praising users, the
 * comment total and an empty-comments placeholder. Each later row shows one comment from mList,
 * offset by one. Header data arrives through setVideoDetail, which refreshes row 0 only, and while
 * it is null the header row is not bound. Comment rows attach small listener objects at bind time
 * that call back into this adapter's handlers, which forward to the one VideoDetailListener if it
 * has been set.
 */
package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.VideoCommentNewEntity;
import com.fenmenix.myvideo.livenew.pictures.bean.DetailEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

public class VideoDetailNewAdapter extends BaseListAdapter<VideoCommentNewEntity.EvaluationListBean, RecyclerView.ViewHolder> {

    /**
     * Row kinds; their ordinals are the view type integers returned by getItemViewType.
     */
    public enum ItemViewType {
        ITEM_TYPE_CENTER,
        ITEM_TYPE_LIST,
    }

    private Context context;

    public VideoDetailNewAdapter(Context context) {
        this.context = context;
    }

    private DetailEntity.VideoDetail videoDetail;

    public void setVideoDetail(DetailEntity.VideoDetail video) {
        this.videoDetail = video;
        notifyItemChanged(0);
    }

    // position 0 is the video detail header, comments follow
    @Override
    public int getItemCount() {
        // Three comments give four rows; an empty list still gives one header row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ItemViewType.ITEM_TYPE_CENTER.ordinal() : ItemViewType.ITEM_TYPE_LIST.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type alone picks the holder: the header layout for ITEM_TYPE_CENTER, the
        // comment layout for anything else.
        return viewType == ItemViewType.ITEM_TYPE_CENTER.ordinal() ?
                new CenterHolder(View.inflate(context, R.layout.adapter_video_detail_center, null))
                : new ListHolder(View.inflate(context, R.layout.bottom_video_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Until setVideoDetail supplies data, the header keeps whatever its inflated or
        // earlier-bound views show.
        if (holder instanceof CenterHolder && videoDetail != null) {
            CenterHolder viewHolder = (CenterHolder) holder;
            viewHolder.centerLayout.setTag("center");

            int praiseCount = 0;
            // praiseCount goes through its string form, so any value that isNumeric rejects counts
            // as 0. For 12 the praise row shows, and the user view gets count 12 and the video id;
            // for 0 the row is hidden.
            if (CommonUtils.isNumeric(videoDetail.praiseCount + "")) {
                praiseCount = Integer.parseInt(videoDetail.praiseCount + "");
            }
            if (praiseCount == 0) {
                viewHolder.rl_praise.setVisibility(View.GONE);
            } else {
                viewHolder.rl_praise.setVisibility(View.VISIBLE);
                viewHolder.video_detail_userlist_huv.setCountSize(praiseCount);
                viewHolder.video_detail_userlist_huv.setVideoId(videoDetail.id);
                viewHolder.video_detail_userlist_huv.loadPraiseUsers(context, videoDetail.id);
                viewHolder.video_detail_like_num_tv.setText("" + videoDetail.praiseCount);
            }

            viewHolder.video_detail_comment_num_tv.setText("全部评论(" + videoDetail.evaluationCount + ")");

            // An evaluation count of 0 shows the no-comments placeholder; any other value hides
            // it.
            if (videoDetail.evaluationCount == 0) {
                viewHolder.rl_noData.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rl_noData.setVisibility(View.GONE);
            }
        } else if (holder instanceof ListHolder) {
            ListHolder commentHolder = (ListHolder) holder;
            commentHolder.commentLayout.setVisibility(View.VISIBLE);
            // Row 1 maps to comment index 0.
            VideoCommentNewEntity.EvaluationListBean comment = getList().get(position - 1);
            if (comment != null) {
                // When a comment has no user, the default avatar and no name are shown.
                if (comment.getUser() != null) {
                    String photoIv = ImageUrls.buildImageUrl(comment.getUser().getPic(), ImageUrls.ImageSize.SMALL);
                    int photoSize = CommonUtils.dp2pxSigned(context, 48.0F);
                    ImageLoader.loadImage(context, photoIv, photoSize, commentHolder.photoIv);
                    commentHolder.userNameTv.setText(comment.getUser().getName());
                } else {
                    commentHolder.photoIv.setImageResource(R.mipmap.photo_default);
                    commentHolder.userNameTv.setText("");
                }
                commentHolder.timeTv.setText(CommonUtils.formatRelativeTime(comment.getCreateDate()));
                // A pid of 0 shows the content as is; any other pid prefixes the parent's name and
                // passes the parent's id to the mention helper.
                if (comment.getPid() == 0) {
                    CommentTextHelper.showMentions(context, commentHolder.contentTv, comment.getContent(), "");
                } else {
                    String content = "回复了@" + comment.getParent().getName() + "@的评论：" + comment.getContent();
                    CommentTextHelper.showMentions(context, commentHolder.contentTv, content, comment.getParent().getId() + "");
                }

                // Listeners are set on every bind because recycled holders would otherwise keep
                // ones that capture an earlier comment. Avatar taps report the user, name taps
                // start a reply, and a name long-press passes the adapter position. Time or
                // content taps count as an empty-area click.
                commentHolder.photoIv.setOnClickListener(UserClickListener.createUserClick(this, comment));
                commentHolder.userNameTv.setOnClickListener(ReplyClickListener.createReplyClick(this, comment));
                commentHolder.userNameTv.setOnLongClickListener(CommentLongClickListener.createLongClick(this, position));
                commentHolder.timeTv.setOnClickListener(this::onCommentHeaderClick);
                commentHolder.contentTv.setOnClickListener(this::onCommentHeaderClick);
            }
        }
    }

    final void onUserClick(VideoCommentNewEntity.EvaluationListBean comment, View v) {
        // Nothing is reported for a comment without a user; the id becomes a string by being
        // appended to an empty string.
        if (listener != null && comment.getUser() != null)
            listener.onUserAvatarClick(comment.getUser().getId() + "");
    }

    final void onReplyClick(VideoCommentNewEntity.EvaluationListBean comment, View v) {
        if (listener != null) listener.onCommentReply(comment);
    }

    // pos is the adapter position; the comment index skips the header row
    boolean onCommentLongClick(int pos, View v) {
        // Row 3 reports comment index 2.
        if (listener != null) listener.onCommentLongPress(pos - 1);
        return true;
    }

    private void onPraiseAreaClick(View v) {
        if (listener != null) listener.onEmptyAreaClick();
    }

    /**
     * Shared by the time and content views of every comment row.
     */
    final void onCommentHeaderClick(View v) {
        if (listener != null) listener.onEmptyAreaClick();
    }

    class CenterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_detail_userlist_huv)
        HorizontalUserView video_detail_userlist_huv;

        @BindView(R.id.video_detail_comment_num_tv)
        TextView video_detail_comment_num_tv;

        @BindView(R.id.video_detail_like_num_tv)
        TextView video_detail_like_num_tv;

        @BindView(R.id.video_detail_like_btn)
        LinearLayout video_detail_like_btn;

        @BindView(R.id.centerLayout)
        LinearLayout centerLayout;

        @BindView(R.id.rl_praise)
        RelativeLayout rl_praise;

        @BindView(R.id.rl_noData)
        RelativeLayout rl_noData;

        public CenterHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from itemView, so they are usable only after
            // this call.
            ButterKnife.bind(this, itemView);
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.commentLayout)
        RelativeLayout commentLayout;
        @BindView(R.id.photoIv)
        ImageView photoIv;
        @BindView(R.id.userNameTv)
        TextView userNameTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.contentTv)
        TextView contentTv;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface VideoDetailListener {
        void onUserAvatarClick(String username);
        void onCenterPanelClick(LinearLayout centerPanel, ImageView imageView, TextView textView, HorizontalUserView horizontalUserView);
        void onCommentReply(VideoCommentNewEntity.EvaluationListBean comment);
        void onCommentLongPress(int index);
        void onEmptyAreaClick();
    }

    /**
     * A single listener; every handler checks it for null, so events that arrive before
     * setOnVideoDetailListener are dropped.
     */
    private VideoDetailListener listener;

    public void setOnVideoDetailListener(VideoDetailListener listener) {
        this.listener = listener;
    }
}
