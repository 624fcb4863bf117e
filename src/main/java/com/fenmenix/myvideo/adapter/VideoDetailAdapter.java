/*
 * Feeds a RecyclerView on the video detail screen with a fixed head row, one center row describing
 * the video, and then one row per comment from the inherited list, or a single empty-state row
 * when that list is empty. getItemCount sets isNoListData as it counts, and onBindViewHolder reads
 * that flag, so binding relies on RecyclerView asking for the count before it binds rows. The
 * center row draws on the VideoInfo and head size passed to setCenterInfo, and on the login state
 * and user data read from SettingPreference. Taps are not acted on here but forwarded to the one
 * OnVideoDetailListener. For the follow, like, share and more buttons, a logged-out user gets the
 * login screen instead.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.label.LabelUtil;

/**
 * 描述:视频详情底部列表adapter
 */
public class VideoDetailAdapter extends BaseRecyclerAdapter<VideoCommentEntity, RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, reading and writing SettingPreference, loading images through
     * GlideConfig and opening the login screen.
     */
    private Context context;
    /**
     * The ordinals of these constants are the view type ids, and both getItemViewType and
     * onCreateViewHolder compare against ordinal(), so the two methods stay consistent with each
     * other.
     */
    public enum ITEM_TYPE {ITEM_TYPE_HEAD, ITEM_TYPE_CENTER, ITEM_TYPE_LIST}

    /**
     * Chooses the head row's height: SIZE_BIG makes it square and SIZE_SMALL makes it 16:9, both
     * based on the screen width.
     */
    public enum HEAD_SIZE {SIZE_BIG, SIZE_SMALL}

    /**
     * Stays SIZE_BIG until setCenterInfo passes another size.
     */
    private HEAD_SIZE mHeadSize = HEAD_SIZE.SIZE_BIG;

    /**
     * Null until setCenterInfo is called; while it is null, the center row is left exactly as it
     * was inflated, with no text and no listeners.
     */
    private VideoInfo videoInfo;
    /**
     * Written in getItemCount and read in onBindViewHolder; it starts true, so an adapter with no
     * comments shows the empty-state row.
     */
    private boolean isNoListData = true;//是否有数据的标记

    /**
     * Single receiver of every tap callback; each handler checks it for null, so taps do nothing
     * until setOnVideoDetailListener is called.
     */
    private OnVideoDetailListener mOnVideoDetailListener;

    public VideoDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the video and the head size, then refreshes only position 1; the head row at position
     * 0 picks up a new head size only when it is bound again.
     */
    public void setCenterInfo(VideoInfo videoInfo, HEAD_SIZE head_size) {
        this.videoInfo = videoInfo;
        this.mHeadSize = head_size;
        notifyItemChanged(1);
    }


    /**
     * Example: 5 comments give 7 rows, namely head, center and positions 2 to 6, while 0 comments
     * give 3 rows, the third being the empty-state ListHolder.
     */
    @Override
    public int getItemCount() {
        int listSize = mList.size();
        // 有数据时为0个否则为1个 再加上头部和中部
        if (listSize == 0) {
            isNoListData = true;
            return listSize + 3;
        } else {
            isNoListData = false;
            return listSize + 2;
        }
    }

    /**
     * Position 0 is the head and 1 the center; every later position is a list row, whether it
     * holds a comment or the empty state.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() : (position == 1) ? ITEM_TYPE.ITEM_TYPE_CENTER.ordinal() : ITEM_TYPE.ITEM_TYPE_LIST.ordinal();
    }

    /**
     * Maps each view type id back to its holder; any id other than head or center yields a
     * ListHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) ? new HeadHolder(View.inflate(context, R.layout.adapter_video_detail_head, null)) : ((viewType == ITEM_TYPE.ITEM_TYPE_CENTER.ordinal()) ? new CenterHolder(View.inflate(context, R.layout.adapter_video_detail_center_old, null)) : new ListHolder(View.inflate(context, R.layout.bottom_video_detail, null)));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.headLayout.setTag("head");
            // Width is the screen width; height equals it for SIZE_BIG, or is width*9/16 truncated
            // to int for SIZE_SMALL, so a width of 1080 gives a height of 607.
            ViewGroup.LayoutParams headLP = headHolder.headLayout.getLayoutParams();
            headLP.width = Utils.getScreenWidth(context);
            if (mHeadSize == HEAD_SIZE.SIZE_BIG) {
                headLP.height = headLP.width;
            } else {
                headLP.height = (int) (headLP.width * 9f / 16f);
            }
            headHolder.headLayout.setLayoutParams(headLP);
        } else if (holder instanceof CenterHolder) {
            if (videoInfo != null) {
                final CenterHolder centerHolder = (CenterHolder) holder;
                centerHolder.centerLayout.setTag("center");
                // The praise count stays 0 when Utils.isNumber rejects getPraiseCount, so a
                // non-numeric value shows zero rather than throwing.
                int size = 0;
                if (Utils.isNumber(videoInfo.getPraiseCount())) {
                    size = Integer.parseInt(videoInfo.getPraiseCount());
                }
                centerHolder.likeListView.setCountSize(size);
                centerHolder.likeListView.setVideoId(videoInfo.getId());
                centerHolder.likeListView.loadPraiseUsers(context, videoInfo.getId());
                // An empty create date yields time 0; a non-empty one must be a decimal long, or
                // Long.parseLong throws NumberFormatException during binding.
                long longTime = 0;
                if (!TextUtils.isEmpty(videoInfo.getCreateDate())) {
                    longTime = Long.parseLong(videoInfo.getCreateDate());
                }
                centerHolder.timeTv.setText(Utils.getChineseTime(longTime));
                // Without a user, the avatar gets the launcher icon as its background, and the
                // name and VIP badge keep whatever the view held before.
                if (videoInfo.getUser() != null) {
                    centerHolder.userNameTv.setText(videoInfo.getUser().getName());
                    GlideConfig.getInstance(context).display(NetConfig.PIC_IP + videoInfo.getUser().getPic(),
                            centerHolder.photoIv, R.mipmap.photo_default_36, true, 4);
                    Utils.setVip(videoInfo.getUser().getVipStat(), centerHolder.vipIv);
                } else {
                    centerHolder.photoIv.setBackgroundResource(R.mipmap.ic_launcher);
                }
                // Codes 0, 1 and 2 pick the unfollowed, followed and mutual images; any other
                // value leaves the image already shown.
                if (videoInfo.getAttentionAuthor() == 0) {
                    centerHolder.attentionBtn.setImageResource(R.mipmap.unattention);
                } else if (videoInfo.getAttentionAuthor() == 1) {
                    centerHolder.attentionBtn.setImageResource(R.mipmap.attention);
                } else if (videoInfo.getAttentionAuthor() == 2) {
                    centerHolder.attentionBtn.setImageResource(R.mipmap.follow_mutual);
                }
                // Hides the follow button when the logged-in user is the video's author and shows
                // it otherwise; when logged out, its visibility is left unchanged.
                if (SettingPreference.isLogin(context)) {
                    if (SettingPreference.getUserInfoData(context) != null) {
                        if (videoInfo.getUser() != null) {
                            if (TextUtils.equals(SettingPreference.getUserInfoData(context).getId(), videoInfo.getUser().getId())) {
                                centerHolder.attentionBtn.setVisibility(View.GONE);
                            } else {
                                centerHolder.attentionBtn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            centerHolder.attentionBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        centerHolder.attentionBtn.setVisibility(View.VISIBLE);
                    }
                }
                // Both like images are swapped together, so the heart and its background always
                // match isPraise.
                if (videoInfo.isPraise()) {
                    centerHolder.likeBgIv.setImageResource(R.mipmap.iv_like_bg);
                    centerHolder.likeIv.setImageResource(R.mipmap.iv_red_heart);
                } else {
                    centerHolder.likeBgIv.setImageResource(R.mipmap.iv_unlike_bg);
                    centerHolder.likeIv.setImageResource(R.mipmap.iv_white_heart);
                }
                // The evaluation count is shown with spaces inside parentheses, so 12 becomes "(
                // 12 )".
                centerHolder.newCommentNumTv.setText("( " + videoInfo.getEvaluationCount() + " )");
                if (SettingPreference.isLogin(context)) {
                    UserInfoData userInfoData = SettingPreference.getUserInfoData(context);
                    if (userInfoData != null) {
                        if (videoInfo != null) {
                            if (videoInfo.getUser() != null) {
                                if (TextUtils.equals(userInfoData.getId(), videoInfo.getUser().getId())) {
                                    centerHolder.attentionBtn.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                LabelUtil.createLabel(context, centerHolder.contentTv, videoInfo.getDescription());
                // Puts the switch button at the left edge when SettingPreference.isDanShow is
                // false and at the right edge when it is true. Setting the opposite rule to 0
                // clears it, because addRule sets one rule at a time and a reused holder could
                // otherwise keep both alignments.
                RelativeLayout.LayoutParams switchLP = (RelativeLayout.LayoutParams) centerHolder.switchBtn.getLayoutParams();
                if (!SettingPreference.isDanShow(context)) {
                    switchLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    switchLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                } else {
                    switchLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    switchLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                centerHolder.switchBtn.setLayoutParams(switchLP);

                // Listeners are set again on every bind, replacing those of a recycled holder;
                // they read the videoInfo field at tap time rather than the value seen while
                // binding.
                centerHolder.attentionBtn.setOnClickListener(v -> {
                    if (videoInfo != null) {
                        if (SettingPreference.isLogin(context)) {
                            if (mOnVideoDetailListener != null && videoInfo.getUser() != null) {
                                mOnVideoDetailListener.toAttention(videoInfo.getUser().getId(), videoInfo.getAttentionAuthor(), centerHolder.attentionBtn);
                            }
                        } else {
                            LoginUtils.openLoginActivity(context);
                        }
                    }
                });

                centerHolder.likeBtn.setOnClickListener(v -> {

                    // The heart animates before the login check, so it also plays when a
                    // logged-out tap opens the login screen instead.
                    Utils.heartAnim(centerHolder.likeIv);
                    if (videoInfo != null) {
                        if (SettingPreference.isLogin(context)) {
                            if (mOnVideoDetailListener != null) {
                                mOnVideoDetailListener.toPraiseVideo(centerHolder.likeBgIv, centerHolder.likeIv, centerHolder.likeListView);
                            }
                        } else {
                            LoginUtils.openLoginActivity(context);
                        }
                    }
                });

                centerHolder.shareBtn.setOnClickListener(v -> {
                    if (videoInfo != null) {
                        if (SettingPreference.isLogin(context)) {
                            if (mOnVideoDetailListener != null) {
                                mOnVideoDetailListener.toShare();
                            }
                        } else {
                            LoginUtils.openLoginActivity(context);
                        }
                    }
                });

                centerHolder.moreBtn.setOnClickListener(v -> {
                    if (videoInfo != null) {
                        if (SettingPreference.isLogin(context)) {
                            if (mOnVideoDetailListener != null) {
                                // moreBtnListener always receives true from this button.
                                mOnVideoDetailListener.moreBtnListener(true);
                            }
                        } else {
                            LoginUtils.openLoginActivity(context);
                        }
                    }
                });

                // Reads the stored flag, moves the button to the side matching the opposite value,
                // saves that value, then notifies the listener; for example, a stored true moves
                // the button left and saves false.
                centerHolder.switchBtn.setOnClickListener(v -> {

                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) centerHolder.switchBtn.getLayoutParams();
                    boolean isShow = SettingPreference.isDanShow(context);
                    if (isShow) {
                        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    } else {
                        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    }
                    SettingPreference.setDanShow(context, !isShow);
                    centerHolder.switchBtn.setLayoutParams(rp);
                    if (mOnVideoDetailListener != null) {
                        mOnVideoDetailListener.switchDan();
                    }

                });

                // Unlike the buttons above, opening the author's profile needs no login and is
                // skipped only when the video has no user.
                centerHolder.photoIv.setOnClickListener(v -> {
                            if (mOnVideoDetailListener != null && videoInfo.getUser() != null) {
                                mOnVideoDetailListener.detailPhotoClick(videoInfo.getUser().getId());
                            }
                        }
                );
            }

        } else if (holder instanceof ListHolder) {
            final ListHolder listHolder = (ListHolder) holder;
            // The empty-state view is sized to a square as wide as the screen on every list row,
            // whether it ends up visible or not.
            ViewGroup.LayoutParams noDataLP = listHolder.noDataView.getLayoutParams();
            noDataLP.width = Utils.getScreenWidth(context);
            noDataLP.height = noDataLP.width;
            listHolder.noDataView.setLayoutParams(noDataLP);
            // With no comments, the single list row shows only the empty-state view.
            if (isNoListData) {
                listHolder.noDataView.setVisibility(View.VISIBLE);
                listHolder.commentLayout.setVisibility(View.GONE);
            } else {
                // With exactly one comment, its row at position 2 also shows the empty-state view
                // next to the comment; every other comment row hides it.
                if (getList().size() == 1 && position == 2) {
                    listHolder.noDataView.setVisibility(View.VISIBLE);
                } else {
                    listHolder.noDataView.setVisibility(View.GONE);
                }
                listHolder.commentLayout.setVisibility(View.VISIBLE);
                // Comment positions start after the head and center rows, so position 2 maps to
                // list index 0 and position 6 to index 4.
                final VideoCommentEntity entity = getList().get(position - 2);
                if (entity != null) {
                    // A comment without a user resets the avatar, name and VIP badge, since a
                    // recycled holder still carries the previous comment's values.
                    if (entity.getUser() != null) {
                        GlideConfig.getInstance(context).display(
                                NetConfig.PIC_IP + entity.getUser().getPic(),
                                listHolder.photoIv, R.mipmap.photo_default_36, true, 4, true);
                        listHolder.userNameTv.setText(entity.getUser().getName());
                        Utils.setVip(entity.getUser().getVipStat(), listHolder.vipIv);
                    } else {
                        listHolder.photoIv.setImageResource(R.mipmap.photo_default_36);
                        listHolder.userNameTv.setText("");
                        listHolder.vipIv.setVisibility(View.GONE);
                    }
                    listHolder.timeTv.setText(entity.getCreateDate());

                    // The final time text is the formatted create date, or empty when there is
                    // none; a non-empty date that is not a decimal long throws
                    // NumberFormatException.
                    String stringTime = "";
                    if (!TextUtils.isEmpty(entity.getCreateDate())) {
                        long longTime = Long.parseLong(entity.getCreateDate());
                        stringTime = Utils.getChineseTime(longTime);
                    }
                    listHolder.timeTv.setText(stringTime);

                    // Top-level comments pass an empty id to LabelUtil.createFace; replies put the
                    // parent's name between @ signs in front of the content and pass the parent's
                    // id.
                    if (entity.getParent() == null) {
                        LabelUtil.createFace(context, listHolder.contentTv, entity.getContent(), "");
                    } else {
                        String showName = "回复了@" + entity.getParent().getName() + "@的评论：" + entity.getContent();
                        LabelUtil.createFace(context, listHolder.contentTv, showName, entity.getParent().getId());
                    }
                    listHolder.photoIv.setOnClickListener(v -> {
                        if (mOnVideoDetailListener != null) {
                            if (entity.getUser() != null)
                                mOnVideoDetailListener.detailPhotoClick(entity.getUser().getId());

                        }
                    });

                    // Tapping the name starts a reply to this comment, while a long press on the
                    // same name asks for it to be deleted.
                    listHolder.userNameTv.setOnClickListener(v -> {
                        if (mOnVideoDetailListener != null)
                            mOnVideoDetailListener.replyListener(entity);
                    });

                    // Returning true consumes the long press, so the click listener above
                    // (replyListener) does not also fire when the press is released.
                    listHolder.userNameTv.setOnLongClickListener(v -> {
                        // Passes the list index computed from the position captured when this row
                        // was bound, so position 3 gives 1.
                        if (mOnVideoDetailListener != null)
                            mOnVideoDetailListener.deleteCommentListener(position - 2);
                        return true;
                    });

                    // Taps on the time and the content only ask the listener to close the soft
                    // keyboard.
                    listHolder.timeTv.setOnClickListener(v -> {
                        if (mOnVideoDetailListener != null)
                            mOnVideoDetailListener.closeSoftInput();
                    });

                    listHolder.contentTv.setOnClickListener(v -> {
                        if (mOnVideoDetailListener != null)
                            mOnVideoDetailListener.closeSoftInput();
                    });
                }
            }
        }
    }

    /**
     * Receives every tap this adapter forwards; the view arguments let the receiver update the
     * tapped widgets directly.
     */
    public interface OnVideoDetailListener {

        /**
         * attentionAuthor is the current follow code, 0, 1 or 2, as the center row draws it.
         */
        void toAttention(String userId, int attentionAuthor, ImageView attentionBtn);

        void toPraiseVideo(ImageView likeBgIv, ImageView likeIv, HorizontalUserView likeListView);

        void toShare();

        void moreBtnListener(boolean isPopUp);

        void switchDan();

        void detailPhotoClick(String userId);

        void replyListener(VideoCommentEntity entity);

        void closeSoftInput();

        /**
         * currentPosition is an index into the comment list, not an adapter position.
         */
        void deleteCommentListener(int currentPosition);
    }

    /**
     * Can be called before or after binding, because the tap handlers read the field at tap time.
     */
    public void setOnVideoDetailListener(OnVideoDetailListener onVideoDetailListener) {
        mOnVideoDetailListener = onVideoDetailListener;
    }

    /**
     * Wraps the head row; binding only resizes headLayout and tags it "head".
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private RelativeLayout headLayout;

        public HeadHolder(View itemView) {
            super(itemView);
            headLayout = (RelativeLayout) itemView.findViewById(R.id.headLayout);
        }
    }

    /**
     * Looks up every view of the center row once, so each bind only sets content and listeners.
     */
    class CenterHolder extends RecyclerView.ViewHolder {
        private RelativeLayout centerLayout;
        private ImageView photoIv;
        private ImageView vipIv;
        private ImageView attentionBtn;
        private RelativeLayout likeBtn;
        private ImageView likeBgIv;
        private ImageView likeIv;
        private ImageView shareBtn;
        private ImageView moreBtn;
        private ImageView switchBtn;
        private HorizontalUserView likeListView;
        private TextView newCommentNumTv;
        private TextView userNameTv;
        private TextView contentTv;
        private TextView timeTv;

        public CenterHolder(View itemView) {
            super(itemView);
            centerLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.centerLayout);
            photoIv = (ImageView) Utils.findViewById(itemView, R.id.photoIv);
            vipIv = (ImageView) Utils.findViewById(itemView, R.id.vipIv);
            attentionBtn = (ImageView) Utils.findViewById(itemView, R.id.attentionBtn);
            likeBtn = (RelativeLayout) Utils.findViewById(itemView, R.id.likeBtn);
            likeBgIv = (ImageView) Utils.findViewById(itemView, R.id.likeBgIv);
            likeIv = (ImageView) Utils.findViewById(itemView, R.id.likeIv);
            shareBtn = (ImageView) Utils.findViewById(itemView, R.id.shareBtn);
            moreBtn = (ImageView) Utils.findViewById(itemView, R.id.moreBtn);
            switchBtn = (ImageView) Utils.findViewById(itemView, R.id.switchBtn);
            likeListView = (HorizontalUserView) Utils.findViewById(itemView, R.id.likeListView);
            newCommentNumTv = (TextView) Utils.findViewById(itemView, R.id.newCommentNumTv);
            userNameTv = (TextView) Utils.findViewById(itemView, R.id.userNameTv);
            contentTv = (TextView) Utils.findViewById(itemView, R.id.contentTv);
            timeTv = (TextView) Utils.findViewById(itemView, R.id.timeTv);
        }
    }

    /**
     * One holder type serves both a comment and the empty state; the visibility of noDataView and
     * commentLayout decides which one shows.
     */
    class ListHolder extends RecyclerView.ViewHolder {

        private View noDataView;
        private RelativeLayout commentLayout;
        private ImageView photoIv;
        private ImageView vipIv;

        private TextView userNameTv;
        private TextView timeTv;
        private TextView contentTv;

        public ListHolder(View itemView) {
            super(itemView);
            noDataView = Utils.findViewById(itemView, R.id.noDataView);
            commentLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.commentLayout);
            photoIv = (ImageView) Utils.findViewById(itemView, R.id.photoIv);
            vipIv = (ImageView) Utils.findViewById(itemView, R.id.vipIv);
            userNameTv = (TextView) Utils.findViewById(itemView, R.id.userNameTv);
            timeTv = (TextView) Utils.findViewById(itemView, R.id.timeTv);
            contentTv = (TextView) Utils.findViewById(itemView, R.id.contentTv);
        }
    }

}
