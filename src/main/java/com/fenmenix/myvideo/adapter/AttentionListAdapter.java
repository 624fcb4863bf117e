/*
 * A RecyclerView adapter for a video feed, with an optional recommended-friend head row at
 * position 0 and one row per VideoInfo in mList after it. Whether the head row exists depends only
 * on the friend field. Item count, view type, item binding and the row click handlers all shift
 * positions by one while friend is non-null. Clicks on head and video rows go to one
 * OnAttentionFunctionListener. Head clicks pass user ids, and video clicks pass indices into mList
 * rather than adapter positions. The isRefVideo flag, set by appendToList and
 * notifyDataSetChanged(boolean), decides whether rebinding a video row resets its player source.
 */
package com.fenmenix.myvideo.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.label.LabelUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Items are VideoInfo entries held in the base class's mList. The holder type is the generic
 * ViewHolder because two holder classes are created, and they are told apart with instanceof in
 * onBindViewHolder.
 */
public class AttentionListAdapter extends BaseRecyclerAdapter<VideoInfo, RecyclerView.ViewHolder> {

    /**
     * The ordinals serve as the int view types, so HEAD is 0 and LIST is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD, ITEM_TYPE_LIST    //头部，列表
    }

    /**
     * The Activity is used for inflating rows, reading resources, Glide loading, dp conversion and
     * the login check.
     */
    private Activity mContext;
    /**
     * A non-null friend means a head row exists at position 0, and every position-to-index mapping
     * in this class depends on it.
     */
    private RecommendFriendEntity.Friend friend;      //要顶的

    /**
     * This may be null, and every click handler checks it before calling.
     */
    private OnAttentionFunctionListener mOnAttentionFunctionListener;    //关注事件的点击监听

    /**
     * Both drawables are built once in the constructor and shared by every video row.
     */
    private Drawable likeLeftDrawable;
    private Drawable unLikeLeftDrawable;

    /**
     * When false, the head row still counts in getItemCount but binds with its layout set to GONE.
     */
    private boolean isVisableHead = true;
    /**
     * Selects the head row height in onBindViewHolder: 108dp when true, 60dp when false.
     */
    private boolean isHasMoreUser = false;
    /**
     * When false, rebinds of a holder that already has the row's video skip setDataSource and the
     * square resize, so bound video views keep their current source.
     */
    private boolean isRefVideo = true;       //是否刷新视频
    private boolean isRefHead = false;

    /**
     * Rebinds only row 0, inserts it when there was no head row yet, or removes it when the friend
     * is null. The head's height depends on isHasMoreUser, so it is refreshed together with the
     * friend.
     */
    public void setFriend(RecommendFriendEntity.Friend userInfo, boolean isHasMoreUser) {
        // The old state is captured before friend is overwritten so the notification matches the
        // change. Null to friend inserts row 0, friend to friend changes it, friend to null
        // removes it, and null to null notifies nothing.
        boolean hadHead = friend != null;
        friend = userInfo;
        this.isHasMoreUser = isHasMoreUser;
        if (hadHead && userInfo != null) {
            notifyItemChanged(0);
        } else if (hadHead) {
            notifyItemRemoved(0);
        } else if (userInfo != null) {
            notifyItemInserted(0);
        }
    }

    /**
     * Sets the flag before the base append so the rebinds that follow give every video row its
     * source again.
     */
    @Override
    public void appendToList(List list) {
        isRefVideo = true;
        super.appendToList(list);
    }

    /**
     * Uses a full refresh, although only the head row reads this flag.
     */
    public void setHeadViewVisable(boolean b) {
        isVisableHead = b;
        notifyDataSetChanged();
    }

    /**
     * With 10 videos and a friend set, this returns 11, and row 0 is the head.
     */
    @Override
    public int getItemCount() {
        if (friend == null) {
            return super.getItemCount();
        }

        return super.getItemCount() + 1;
    }

    /**
     * Only position 0 can be the head, and only while friend is set. Every other position is a
     * video row.
     */
    @Override
    public int getItemViewType(int position) {
        if (friend != null && position == 0) {
            return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
        }

        return ITEM_TYPE.ITEM_TYPE_LIST.ordinal();
    }

    /**
     * The flag is stored before the refresh so the rebinds it triggers read the new value. It
     * keeps that value until the next call or append.
     */
    public void notifyDataSetChanged(boolean isRefVideo) {
        this.isRefVideo = isRefVideo;
        notifyDataSetChanged();
    }

    /**
     * Each drawable's bounds are set to its own minimum width and height once, so rows can reuse
     * the same instances without setting bounds again.
     */
    public AttentionListAdapter(Activity context) {
        this.mContext = context;

        likeLeftDrawable = context.getResources().getDrawable(R.mipmap.icon_activity_like);
        unLikeLeftDrawable = context.getResources().getDrawable(R.mipmap.icon_activity_unlike);
        likeLeftDrawable.setBounds(0, 0, likeLeftDrawable.getMinimumWidth(), likeLeftDrawable.getMinimumHeight());
        unLikeLeftDrawable.setBounds(0, 0, unLikeLeftDrawable.getMinimumWidth(), unLikeLeftDrawable.getMinimumHeight());
    }

    /**
     * Both layouts are inflated with a null parent, so the root's own layout_ attributes are not
     * applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            return new HeadHolder(View.inflate(mContext, R.layout.adapter_attention_head_item, null));
        } else {
            return new DownHolder(View.inflate(mContext, R.layout.item_index_fragment, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadHolder) {

            // Head binding reads the friend field, not the position, because only one head row can
            // exist.
            final HeadHolder mHeadHolder = (HeadHolder) holder;

            if (isVisableHead) {
                mHeadHolder.attentionHeadLayout.setVisibility(View.VISIBLE);
                GlideConfig.getInstance(mContext).display(
                        NetConfig.PIC_IP + friend.pic, mHeadHolder.headPhotoIv,
                        R.mipmap.photo_default_36, true, 4);
                mHeadHolder.headUserNameTv.setText(friend.name);

                String headNumStr = Utils.createSignatureStr(friend.signature,
                        friend.addr, friend.age, friend.sex);
                mHeadHolder.headNumberTv.setText(headNumStr);

                // A vipStat that Utils.isNumber rejects is treated as 0 before it is passed to
                // Utils.setVip.
                int isVipNum = 0;
                if (Utils.isNumber(friend.vipStat)) {
                    isVipNum = Integer.parseInt(friend.vipStat);
                }

                Utils.setVip(isVipNum, mHeadHolder.headVipIv);

                // These lambdas read friend when clicked, so a later setFriend is reflected
                // without rebinding.
                mHeadHolder.headAttentionBtn.setOnClickListener(view -> {
                    if (mOnAttentionFunctionListener != null) {
                        mOnAttentionFunctionListener.attentionClickListenr(friend.id);
                    }
                });

                //头像点击
                mHeadHolder.headPhotoIv.setOnClickListener(view -> {
                    if (mOnAttentionFunctionListener != null) {
                        mOnAttentionFunctionListener.photoClickListener(friend.id);
                    }
                });

                //更多点击
                mHeadHolder.headMoreBtn.setOnClickListener(view -> {
                    if (mOnAttentionFunctionListener != null) {
                        mOnAttentionFunctionListener.moreAttenionClickListener();
                    }
                });

                // The height is in dp and is converted to pixels before it is applied. For
                // example, 108 stays when more users exist, and it drops to 60 otherwise.
                int height = 108;
                if (!isHasMoreUser) {
                    height = 60;
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHeadHolder.oHeadLayout.getLayoutParams();
                lp.height = Utils.convertDipOrPx(mContext, height);
                mHeadHolder.oHeadLayout.setLayoutParams(lp);

            } else {
                mHeadHolder.attentionHeadLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof DownHolder) {

            final DownHolder mDownHolder = (DownHolder) holder;

            // The head row shifts the mapping, so with a friend set, adapter position 3 reads
            // mList index 2.
            final VideoInfo videoInfo = mList.get(friend != null ? position - 1 : position);

            // The forward banner shows only when isForward is 1 and both the forwarding user and
            // the original user are present. Every other case hides it.
            if (videoInfo.isForward == 1) {     //是转发
                mDownHolder.forwardLayout.setVisibility(View.VISIBLE);

                if (videoInfo.getForwardUser() != null) {

                    GlideConfig.getInstance(mContext).display(
                            NetConfig.PIC_IP + videoInfo.getForwardUser().getPic(), mDownHolder.forwardPhotoIv,
                            R.mipmap.photo_default_36, true, 4);

                    if (videoInfo.getUser() != null) {
                        String forwardName = videoInfo.getForwardUser().getName();
                        // Names longer than 16 characters keep their first 16 and gain an
                        // ellipsis, so a 20-character name becomes 16 characters plus "…".
                        if (forwardName.length() > 16) {
                            forwardName = forwardName.substring(0, 16) + "…";
                        }

                        String toForwardName = videoInfo.getUser().getName();
                        if (toForwardName.length() > 16) {
                            toForwardName = toForwardName.substring(0, 16) + "…";
                        }

                        mDownHolder.forwardStrTv.setText(forwardName + "转发了" + toForwardName + "的视频");
                    } else {
                        mDownHolder.forwardLayout.setVisibility(View.GONE);
                    }
                } else {
                    mDownHolder.forwardLayout.setVisibility(View.GONE);
                }

            } else {
                mDownHolder.forwardLayout.setVisibility(View.GONE);
            }

            // The cover image URL comes from videoPic when present. Otherwise it is derived from
            // the play key: a leading slash is dropped and ".jpg" appended, so "/a/b" becomes
            // VIDEO_URL + "a/b.jpg".
            String mStartVideoPicUrl;
            if (TextUtils.isEmpty(videoInfo.getVideoPic())) {
                if (TextUtils.equals(videoInfo.getPlayKey().substring(0, 1), "/")) {
                    mStartVideoPicUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey().substring(1, videoInfo.getPlayKey().length()) + ".jpg";
                } else {
                    mStartVideoPicUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey() + ".jpg";
                }
            } else {
                mStartVideoPicUrl = NetConfig.WEL_PIC + videoInfo.getVideoPic();
            }

            // Done when isRefVideo is true or the holder had another video. The height is set equal
            // to the width, which makes the player square.
            if (isRefVideo || !TextUtils.equals(mDownHolder.videoUrl, NetConfig.VIDEO_URL + videoInfo.getPlayKey())) {
                // Storing the URL lets later binds of this holder compare against it and skip
                // resetting the same video.
                mDownHolder.videoUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey();
                mDownHolder.videoView.setDataSource(mDownHolder.videoUrl, mStartVideoPicUrl, videoInfo.getId());
                ViewGroup.LayoutParams lp = mDownHolder.videoView.getLayoutParams();
                lp.height = lp.width;
                mDownHolder.videoView.setLayoutParams(lp);
            }

            // The logo is visible only when isLogo is exactly "1". Empty, "0" and any other value
            // hide it.
            if (TextUtils.isEmpty(videoInfo.getIsLogo())) {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            } else if (videoInfo.getIsLogo().equals("0")) {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            } else if (videoInfo.getIsLogo().equals("1")) {
                mDownHolder.videoView.setLogoVisable(View.VISIBLE);
            } else {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            }

            // createDate is a numeric string parsed as a long and formatted by
            // Utils.getChineseTime. When it is empty, dateTv is not touched.
            if (!TextUtils.isEmpty(videoInfo.getCreateDate())) {
                long time = Long.parseLong(videoInfo.getCreateDate());
                mDownHolder.dateTv.setText(Utils.getChineseTime(time));
            }

            String userPicUrl = "";
            String userName = "";
            // Without a user, the avatar URL and name stay empty strings and the VIP badge is
            // hidden.
            if (videoInfo.getUser() != null) {
                String userId = videoInfo.getUser().getId();
                userPicUrl = NetConfig.PIC_IP + videoInfo.getUser().getPic();
                userName = videoInfo.getUser().getName();
                Utils.setVip(videoInfo.getUser().getVipStat(), mDownHolder.view_headview_isvip);
            } else {
                mDownHolder.view_headview_isvip.setVisibility(View.GONE);
            }

            GlideConfig.getInstance(mContext).display(userPicUrl, mDownHolder.sdv_head_headimg,
                    R.mipmap.photo_default_36, true, 4);

            // The listener checks getUser() when clicked and reports that user's id, so rows
            // without a user send nothing.
            mDownHolder.sdv_head_headimg.setOnClickListener(view -> {
                //头像点击
                if (mOnAttentionFunctionListener != null) {
                    if (videoInfo.getUser() != null) {
                        mOnAttentionFunctionListener.photoClickListener(videoInfo.getUser().getId());
                    }
                }
            });

            mDownHolder.nickNameTv.setText(userName);

            String month = Utils.getChineseTime(TextUtils.isEmpty(videoInfo.getCreateDate()) ? 0 : Long.parseLong(videoInfo.getCreateDate()));

            // Play counts are shortened to units of ten thousand. A negative count gives "0". A
            // count of 10000 or more is divided by 10000 and shown with at most one decimal, so
            // 123456 gives "12.3万". A count of 90000000 or more gives "9000万+". Smaller counts
            // show unchanged.
            String count = videoInfo.getShowPlayCount();

            if(!TextUtils.isEmpty(videoInfo.getShowPlayCount())) {

                if (Integer.parseInt(videoInfo.getShowPlayCount()) < 0) {
                    count = "0";
                } else {

                    if (Integer.parseInt(videoInfo.getShowPlayCount()) / 10000 >= 1) {
                        DecimalFormat nf = new DecimalFormat(".#");
                        double theNum = Double.parseDouble(videoInfo.getShowPlayCount()) / 10000.0;
                        count = nf.format(theNum) + "万";
                    }

                    if (Integer.parseInt(videoInfo.getShowPlayCount()) / 90000000 >= 1) {
                        count = "9000万+";
                    }
                }
            }

            mDownHolder.tv_index_playcount.setText(count);

            if (TextUtils.isEmpty(videoInfo.getIsLogo())) {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            } else if (videoInfo.getIsLogo().equals("0")) {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            } else if (videoInfo.getIsLogo().equals("1")) {
                mDownHolder.videoView.setLogoVisable(View.VISIBLE);
            } else {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            }

            // The liked icon appears only when the user is logged in and isPraise is true.
            // Logged-out users always see the unliked icon.
            if (SettingPreference.isLogin(mContext)) {

                if (videoInfo.isPraise()) {
                    mDownHolder.attentIv.setImageDrawable(likeLeftDrawable);
                } else {
                    mDownHolder.attentIv.setImageDrawable(unLikeLeftDrawable);
                }

            } else {
                mDownHolder.attentIv.setImageDrawable(unLikeLeftDrawable);
            }

            // Praise counts above 9999999 show "1000万+", and smaller counts show the raw string.
            if (Long.parseLong(videoInfo.getPraiseCount()) > 9999999l) {
                mDownHolder.attentTv.setText("1000万+");
            } else {
                mDownHolder.attentTv.setText("" + videoInfo.getPraiseCount());
            }

            // Comment counts use the same 9999999 cap as praise counts, and the number is shown
            // with a trailing space.
            long commentCount = Long.parseLong(videoInfo.getEvaluationCount());
            if (commentCount > 9999999l) {
                mDownHolder.commentTv.setText("1000万+");
            } else {
                mDownHolder.commentTv.setText(commentCount + " ");
            }

            mDownHolder.contentTv.setVisibility(View.VISIBLE);
            // The description is rendered into contentTv by LabelUtil, and the view is made
            // visible first on every bind.
            LabelUtil.createLabel(mContext, mDownHolder.contentTv, videoInfo.getDescription());
        }
    }

    /**
     * Holds the head row's views. Its click listeners are set in onBindViewHolder, not here.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        private RelativeLayout attentionHeadLayout;

        private ImageView headPhotoIv;
        private ImageView headVipIv;

        private TextView headUserNameTv;
        private TextView headNumberTv;
        private ImageView headAttentionBtn;
        private TextView headMoreBtn;

        private RelativeLayout oHeadLayout;

        public HeadHolder(View itemView) {
            super(itemView);

            attentionHeadLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.attentionHeadLayout);

            headPhotoIv = (ImageView) Utils.findViewById(itemView, R.id.headPhotoIv);
            headVipIv = (ImageView) Utils.findViewById(itemView, R.id.headVipIv);

            headUserNameTv = (TextView) Utils.findViewById(itemView, R.id.headUserNameTv);
            headNumberTv = (TextView) Utils.findViewById(itemView, R.id.headNumberTv);
            headAttentionBtn = (ImageView) Utils.findViewById(itemView, R.id.headAttentionBtn);
            headMoreBtn = (TextView) Utils.findViewById(itemView, R.id.headMoreBtn);
            oHeadLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.oHeadLayout);
        }
    }

    /**
     * The click listeners are set once, when the holder is created. They read getAdapterPosition()
     * and friend at click time, so the mList index they report stays current after inserts or head
     * changes. For example, with a head shown, adapter position 4 reports index 3.
     */
    class DownHolder extends RecyclerView.ViewHolder {

        private View view_headview_isvip;
        private ImageView sdv_head_headimg;
        private TextView nickNameTv;
        private TextView dateTv;
        private TextView tv_index_playcount;
        private LinearLayout attentBtn;
        private ImageView attentIv;
        private TextView attentTv;
        private TextView commentTv;
        private TextView shareTv;
        private CacheMediaView videoView;
        private String videoUrl;    // the url videoView was last given
        private TextView contentTv;
        private TextView videoDetailBtn;
        private ImageView moreBtn;

        //转发布局
        private RelativeLayout forwardLayout;
        private ImageView forwardPhotoIv;
        private TextView forwardStrTv;

        public DownHolder(View itemView) {
            super(itemView);

            sdv_head_headimg = (ImageView) itemView.findViewById(R.id.sdv_head_headimg);
            nickNameTv = (TextView) itemView.findViewById(R.id.nickNameTv);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            tv_index_playcount = (TextView) itemView.findViewById(R.id.tv_index_playcount);
            attentBtn = (LinearLayout) itemView.findViewById(R.id.attentBtn);
            attentIv = (ImageView) itemView.findViewById(R.id.attentIv);
            attentTv = (TextView) itemView.findViewById(R.id.attentTv);
            commentTv = (TextView) itemView.findViewById(R.id.commentTv);
            shareTv = (TextView) itemView.findViewById(R.id.shareTv);
            view_headview_isvip = itemView.findViewById(R.id.view_headview_isvip);
            videoView = (CacheMediaView) itemView.findViewById(R.id.videoView);
            contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            videoDetailBtn = (TextView) itemView.findViewById(R.id.videoDetailBtn);
            moreBtn = (ImageView) Utils.findViewById(itemView, R.id.moreBtn);

            forwardLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.forwardLayout);
            forwardPhotoIv = (ImageView) Utils.findViewById(itemView, R.id.forwardPhotoIv);
            forwardStrTv = (TextView) Utils.findViewById(itemView, R.id.forwardStrTv);

            attentBtn.setOnClickListener(view -> {
                // The heart animation plays on every tap, even when no listener is set.
                Utils.heartAnim(attentIv);

                if (mOnAttentionFunctionListener != null) {
                    // The count and icon views are passed along so the listener can update them in
                    // place.
                    mOnAttentionFunctionListener.likeVideoClickListener(friend == null ? getAdapterPosition() : getAdapterPosition() - 1, attentTv, attentIv);
                }
            });

            commentTv.setOnClickListener(view -> {
                if (mOnAttentionFunctionListener != null) {
                    mOnAttentionFunctionListener.commentClickListener(friend == null ? getAdapterPosition() : getAdapterPosition() - 1);
                }
            });

            // The detail button sends the same commentClickListener callback as the comment text.
            videoDetailBtn.setOnClickListener(view -> {
                if (mOnAttentionFunctionListener != null) {
                    mOnAttentionFunctionListener.commentClickListener(friend == null ? getAdapterPosition() : getAdapterPosition() - 1);
                }
            });

            shareTv.setOnClickListener(view -> {
                if (mOnAttentionFunctionListener != null) {
                    mOnAttentionFunctionListener.shareToClickListener(friend == null ? getAdapterPosition() : getAdapterPosition() - 1);
                }
            });

            moreBtn.setOnClickListener(view -> {
                if (mOnAttentionFunctionListener != null) {
                    mOnAttentionFunctionListener.moreClickListener(friend == null ? getAdapterPosition() : getAdapterPosition() - 1);
                }
            });
        }
    }

    /**
     * Passing null turns off all callbacks, because every handler checks the listener first.
     */
    public void setOnAttentionFunctionListener(OnAttentionFunctionListener onAttentionFunctionListener) {
        this.mOnAttentionFunctionListener = onAttentionFunctionListener;
    }

    /**
     * Head and avatar callbacks receive user ids, and video-row callbacks receive indices into
     * mList with the head row already subtracted.
     */
    public interface OnAttentionFunctionListener {

        /**
         * 关注按钮的点击监听
         *
         * @param id 当前用户id
         */
        void attentionClickListenr(String id);

        /**
         * 头像点击事件
         *
         * @param id 当前用户id
         */
        void photoClickListener(String id);

        /**
         * 更多用户按钮的点击事件
         */
        void moreAttenionClickListener();

        /**
         * 视频点击评论事件
         *
         * @param position 当前视频在列表中的位置
         */
        void commentClickListener(int position);

        /**
         * 分享到按钮的点击事件
         *
         * @param position 当前视频在列表中的位置
         */
        void shareToClickListener(int position);

        /**
         * 更多按钮的点击事件
         *
         * @param position 当前视频在列表中的位置
         */
        void moreClickListener(int position);

        /**
         * 点击喜欢按钮的事件
         *
         * @param position 当前视频在列表中的位置
         */
        void likeVideoClickListener(int position, TextView attentTv, ImageView attentIv);
    }
}
