/*
 * Binds VideoInfo items into square video cards on a user's page, each showing the author's avatar
 * and name, an optional forward banner, a cover and player, the date, play, like and comment
 * counts, and a description. The host first calls setIsMyPage to supply the page owner's
 * UserInfoData. When an item has no user, that owner stands in as the author; when it has one, the
 * owner is shown as the forwarder. onBindViewHolder reads mList at the bound position and turns
 * the counts into short Chinese labels. DownHolder wires its click listeners once when it is
 * created, while the share click is rewired on every bind because it captures the row's author.
 * Every click goes to the OnPersonalFunctionListener and is ignored while that listener is null.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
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
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.label.LabelUtil;

import java.text.DecimalFormat;

public class PersonalListAdapter extends BaseRecyclerAdapter<VideoInfo, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Like and unlike icons are loaded once in the constructor and shared by every row.
     */
    private Drawable likeLeftDrawable;
    private Drawable unLikeLeftDrawable;
    private boolean mIsMyPage;
    private UserInfoData mMyUserInfoData;
    private OnPersonalFunctionListener mOnPersonalFunctionListener;

    public PersonalListAdapter(Context context) {
        mContext = context;
        likeLeftDrawable = context.getResources().getDrawable(R.mipmap.icon_activity_like);
        unLikeLeftDrawable = context.getResources().getDrawable(R.mipmap.icon_activity_unlike);
        // 这一步必须要做,否则不会显示.
        likeLeftDrawable.setBounds(0, 0, likeLeftDrawable.getMinimumWidth(), likeLeftDrawable.getMinimumHeight());
        unLikeLeftDrawable.setBounds(0, 0, unLikeLeftDrawable.getMinimumWidth(), unLikeLeftDrawable.getMinimumHeight());
    }

    /**
     * Call this before rows are bound. mIsMyPage decides isMine for sharing, and myUserInfoData
     * becomes either the author or the forwarder, depending on whether an item carries its own
     * user.
     */
    public void setIsMyPage(boolean isMyPage, UserInfoData myUserInfoData) {
        mIsMyPage = isMyPage;
        mMyUserInfoData = myUserInfoData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout_ attributes in the item XML are not
        // applied. This is the only holder type, which is why onBindViewHolder can cast to
        // DownHolder without a check.
        return new DownHolder(View.inflate(mContext, R.layout.item_index_fragment, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DownHolder mDownHolder = (DownHolder) holder;
        final VideoInfo videoInfo = mList.get(position);
        UserInfoData mUserInfoData;
        UserInfoData mForwardInfo = null;
        // An item without a user is the page owner's own upload, so the owner is its author and
        // there is no forwarder. An item with a user was posted by that user, and the page owner
        // counts as the one who forwarded it.
        if (videoInfo.getUser() == null) {
            mUserInfoData = mMyUserInfoData;
        } else {
            mUserInfoData = videoInfo.getUser();
            mForwardInfo = mMyUserInfoData;
        }
        final UserInfoData mFinalForwardInfo = mForwardInfo;
        final UserInfoData mFinalUserInfoData = mUserInfoData;
        // 设置转发
        if (videoInfo.isForward == 1) {
            mDownHolder.forwardLayout.setVisibility(View.VISIBLE);
            if (mFinalForwardInfo != null) {
                GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + mFinalForwardInfo.getPic(), mDownHolder.forwardPhotoIv, R.mipmap.photo_default_36, true, 4);
                if (mFinalUserInfoData != null) {
                    String name = mFinalForwardInfo.getName();
                    // Each name is cut to its first 16 characters plus "…". A 20-character name
                    // therefore keeps 16 characters and ends in the ellipsis. The result reads
                    // forwarder + "转发了" + author + "的视频".
                    if (name.length() > 16) {
                        name = name.substring(0, 16) + "…";
                    }
                    String originalName = mFinalUserInfoData.getName();
                    if (originalName.length() > 16) {
                        originalName = originalName.substring(0, 16) + "…";
                    }
                    mDownHolder.forwardStrTv.setText(name + "转发了" + originalName + "的视频");
                } else {
                    mDownHolder.forwardLayout.setVisibility(View.GONE);
                }
            } else {
                mDownHolder.forwardLayout.setVisibility(View.GONE);
            }
        } else {
            mDownHolder.forwardLayout.setVisibility(View.GONE);
        }

        // On the user's own page isMine is always true. Elsewhere it is true only when the
        // author's id matches the logged-in user. This click reads the holder's current adapter
        // position.
        mDownHolder.shareTv.setOnClickListener(v -> {
            if (mOnPersonalFunctionListener != null) {
                if (mIsMyPage) {
                    mOnPersonalFunctionListener.shareToClickListener(mDownHolder.getAdapterPosition(), mDownHolder.nickNameTv.getText().toString(), mIsMyPage);
                } else {
                    mOnPersonalFunctionListener.shareToClickListener(mDownHolder.getAdapterPosition(), mDownHolder.nickNameTv.getText().toString(), Utils.isMe(mContext, mFinalUserInfoData.getId()));
                }
            }
        });

        String startVideoPicUrl;
        // With no cover picture, the cover URL is built from the play key: one leading "/" is
        // dropped and ".jpg" is appended, so "/abc" becomes VIDEO_URL + "abc.jpg". The play key
        // must be non-empty here, or substring(0, 1) throws.
        if (TextUtils.isEmpty(videoInfo.getVideoPic())) {
            // 没有封面时用播放地址拼出封面图
            if (TextUtils.equals(videoInfo.getPlayKey().substring(0, 1), "/")) {
                startVideoPicUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey().substring(1, videoInfo.getPlayKey().length()) + ".jpg";
            } else {
                startVideoPicUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey() + ".jpg";
            }
        } else {
            startVideoPicUrl = NetConfig.WEL_PIC + videoInfo.getVideoPic();
        }
        mDownHolder.videoView.setDataSource(NetConfig.VIDEO_URL + videoInfo.getPlayKey(), startVideoPicUrl, videoInfo.getId());
        // Only the string "1" shows the logo. Null, empty, "0" or any other value hides it.
        if (TextUtils.isEmpty(videoInfo.getIsLogo())) {
            mDownHolder.videoView.setLogoVisable(View.GONE);
        } else {
            if (videoInfo.getIsLogo().equals("0")) {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            } else if (videoInfo.getIsLogo().equals("1")) {
                mDownHolder.videoView.setLogoVisable(View.VISIBLE);
            } else {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            }
        }

        ViewGroup.LayoutParams lp = mDownHolder.videoView.getLayoutParams();
        // 高与宽相同
        lp.height = lp.width;
        // 设置View的LayoutParams
        mDownHolder.videoView.setLayoutParams(lp);

        if (!TextUtils.isEmpty(videoInfo.getCreateDate())) {
            // createDate holds a long, parsed as a decimal string; a non-numeric value throws
            // NumberFormatException.
            long longtimes = Long.parseLong(videoInfo.getCreateDate());
            String dateStr = Utils.getChineseTime(longtimes);
            mDownHolder.dateTv.setText(dateStr);
        }
        String photoUrl = "";
        String name = "";
        // With no author, the avatar is loaded from an empty URL, the name stays blank and the VIP
        // badge is hidden.
        if (mFinalUserInfoData != null) {
            mFinalUserInfoData.getId();
            photoUrl = NetConfig.PIC_IP + mFinalUserInfoData.getPic();
            name = mFinalUserInfoData.getName();
            Utils.setVip(mFinalUserInfoData.getVipStat(), mDownHolder.view_headview_isvip);
        } else {
            mDownHolder.view_headview_isvip.setVisibility(View.GONE);
        }

        GlideConfig.getInstance(mContext).display(photoUrl, mDownHolder.sdv_head_headimg, R.mipmap.photo_default_36, true, 4);
        mDownHolder.sdv_head_headimg.setOnClickListener(v -> {
            // The author is checked as well as the listener, because an item with no user falls
            // back to mMyUserInfoData, which may be null.
            if (mOnPersonalFunctionListener != null && mFinalUserInfoData != null) {
                mOnPersonalFunctionListener.photoClickListener(mFinalUserInfoData.getId());
            }
        });
        mDownHolder.nickNameTv.setText(name);

        long test_time = TextUtils.isEmpty(videoInfo.getCreateDate()) ? 0 : Long.parseLong(videoInfo.getCreateDate());
        String time = Utils.getChineseTime(test_time);
        String strPlayCount = videoInfo.getShowPlayCount();
        // Below 10000 the raw count is shown. From 10000 upward it becomes tens of thousands with
        // one decimal, so 123456 becomes 12.3456, shown as "12.3万". At 90000000 or more, the label
        // is replaced with "9000万+", and a negative count shows "0". An empty count is shown as it
        // is; a non-numeric one throws.
        if (!TextUtils.isEmpty(videoInfo.getShowPlayCount())) {
            if (Integer.parseInt(videoInfo.getShowPlayCount()) < 0) {
                strPlayCount = "0";
            } else if (Integer.parseInt(videoInfo.getShowPlayCount()) / 10000 >= 1) {
                strPlayCount = new DecimalFormat(".#").format(Double.parseDouble(videoInfo.getShowPlayCount()) / 10000) + "万";
            }
            if (Integer.parseInt(videoInfo.getShowPlayCount()) / 90000000 >= 1) {
                strPlayCount = "9000万+";
            }
        }
        mDownHolder.tv_index_playcount.setText(strPlayCount);

        if (TextUtils.isEmpty(videoInfo.getIsLogo())) {
            mDownHolder.videoView.setLogoVisable(View.GONE);
        } else {
            if (videoInfo.getIsLogo().equals("0")) {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            } else if (videoInfo.getIsLogo().equals("1")) {
                mDownHolder.videoView.setLogoVisable(View.VISIBLE);
            } else {
                mDownHolder.videoView.setLogoVisable(View.GONE);
            }
        }

        // When logged in, the like state sets the icon's image. When logged out, the unlike icon
        // is set as the left compound drawable of the like-count text, which relies on the bounds
        // set in the constructor.
        if (SettingPreference.isLogin(mContext)) {
            if (videoInfo.isPraise()) {
                mDownHolder.attentIv.setImageDrawable(likeLeftDrawable);
            } else {
                mDownHolder.attentIv.setImageDrawable(unLikeLeftDrawable);
            }
        } else {
            mDownHolder.attentTv.setCompoundDrawables(unLikeLeftDrawable, null, null, null);
        }
        // Any count above 9999999 is capped at the label "1000万+". The counts are strings that
        // must parse as long.
        if (Long.parseLong(videoInfo.getPraiseCount()) > 9999999) {
            mDownHolder.attentTv.setText("1000万+");
        } else {
            mDownHolder.attentTv.setText(videoInfo.getPraiseCount() + "");
        }

        // Uses the same cap as the like count. Below the cap the number is shown followed by a
        // space.
        long evaluationCount = Long.parseLong(videoInfo.getEvaluationCount());
        if (evaluationCount > 9999999) {
            mDownHolder.commentTv.setText("1000万+");
        } else {
            mDownHolder.commentTv.setText(evaluationCount + " ");
        }

        mDownHolder.contentTv.setVisibility(View.VISIBLE);
        LabelUtil.createLabel(mContext, mDownHolder.contentTv, videoInfo.getDescription());
    }

    public void setOnPersonalFunctionListener(OnPersonalFunctionListener onPersonalFunctionListener) {
        mOnPersonalFunctionListener = onPersonalFunctionListener;
    }

    /**
     * Caches the item's child views once per holder. Listeners set here stay fixed across binds,
     * so they read the current position through getAdapterPosition at click time rather than
     * capturing one.
     */
    class DownHolder extends RecyclerView.ViewHolder {
        private ImageView sdv_head_headimg;
        private TextView nickNameTv, dateTv, attentTv, commentTv,
                shareTv,  tv_index_playcount;
        private ImageView attentIv;
        private LinearLayout attentBtn;
        private View view_headview_isvip;
        private CacheMediaView videoView;
        private TextView contentTv, videoDetailBtn;
        private ImageView moreBtn;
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

            attentBtn.setOnClickListener(v -> {
                if (mOnPersonalFunctionListener != null) {

                    // The heart animation starts before the callback, and the callback receives
                    // the count text and icon so it can update them in place.
                    Utils.heartAnim(attentIv);
                    mOnPersonalFunctionListener.likeVideoClickListener(getAdapterPosition(), attentTv, attentIv);
                }
            });

            // The comment count and the detail button both lead to the same comment callback.
            commentTv.setOnClickListener(v -> {
                if (mOnPersonalFunctionListener != null) {
                    mOnPersonalFunctionListener.commentClickListener(getAdapterPosition());
                }
            });
            videoDetailBtn.setOnClickListener(v -> {
                if (mOnPersonalFunctionListener != null) {
                    mOnPersonalFunctionListener.commentClickListener(getAdapterPosition());
                }
            });
            moreBtn.setOnClickListener(v -> {
                if (mOnPersonalFunctionListener != null) {
                    mOnPersonalFunctionListener.moreClickListener(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Row actions for the host to handle. Every int position comes from getAdapterPosition, which
     * RecyclerView reports as NO_POSITION (-1) for a row no longer bound to an item.
     */
    public interface OnPersonalFunctionListener {
        void likeVideoClickListener(int position, TextView likeCountTv, ImageView likeIv);

        void commentClickListener(int position);

        /**
         * On the user's own page, isMine is true, and elsewhere only when the author's id matches
         * the logged-in user. The name passed is the nickname currently shown in the row.
         */
        void shareToClickListener(int position, String name, boolean isMine);

        void photoClickListener(String userId);

        void moreClickListener(int position);
    }
}
