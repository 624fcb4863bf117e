/*
 * Shows one video's detail screen as a single RecyclerView with three kinds of rows: a header
 * sized to the screen width at position 0, a center panel for the video's author, praise,
 * description and action buttons at position 1, and then one row per related entry from the
 * adapter's list. getItemCount records whether the list is empty, and onBindViewHolder reads that
 * flag to choose between a placeholder view and real list rows. The center panel is filled from
 * the VideoInfo given to setCenterInfo, and its buttons hand their clicks to an
 * OnShowDetailListener. Until setCenterInfo is called, the center row is left unbound.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.VideoDetailActivity;
import com.fenmenix.myvideo.entity.MyShowDetailListEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.label.LabelUtil;

public class ShowVideoDetailAdapter extends BaseRecyclerAdapter<MyShowDetailListEntity.ResultEntity, RecyclerView.ViewHolder> {

    /**
     * The ordinals of these constants are the view-type ids, so onCreateViewHolder and
     * getItemViewType must keep comparing against the same constants.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_CENTER,
        ITEM_TYPE_LIST
    }

    /**
     * Picks the header's aspect ratio in onBindViewHolder: BIG makes a square, SMALL makes a 16:9
     * box.
     */
    public enum HEAD_SIZE {
        SIZE_BIG,
        SIZE_SMALL
    }

    private HEAD_SIZE mHeadSize = HEAD_SIZE.SIZE_BIG;

    private Context context;

    /**
     * Source for every field in the center row. It is null until setCenterInfo runs, and the
     * center row stays unbound while it is null.
     */
    private VideoInfo videoInfo;
    private OnShowDetailListener mOnShowDetailListener;
    private boolean isAllAttention = false;
    /**
     * Written only by getItemCount and read by the list-row binding, so it matches whatever count
     * RecyclerView last asked for.
     */
    private boolean isNoListData = true;

    public ShowVideoDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only position 1, the center row, is refreshed, because only that row reads videoInfo.
     */
    public void setCenterInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        notifyItemChanged(1);
    }

    /**
     * Drives the iv_allattention button in the center row, which is shown while this is false and
     * hidden once it is true.
     */
    public void setIsAllAttention(boolean isAllAttention) {
        this.isAllAttention = isAllAttention;
        notifyItemChanged(1);
    }
    @Override
    public int getItemCount() {
        // head and center rows, plus one placeholder row when the list is empty
        int count = mList.size();
        // A count of 3 with an empty list gives head, center and one list-type row, which the
        // binder shows as the no-data view. With 4 entries the count is 6, and positions 2 to 5
        // map to list indices 0 to 3.
        if (count == 0) {
            isNoListData = true;
            count += 3;
        } else {
            isNoListData = false;
            count += 2;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are chosen only by position, so any position from 2 upward is a list row, including
        // the empty-list placeholder.
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
        } else if (position == 1) {
            return ITEM_TYPE.ITEM_TYPE_CENTER.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_LIST.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            // Each row is inflated with a null parent, so its root size comes from the
            // LayoutParams that onBindViewHolder sets, not from the layout XML.
            return new HeadHolder(View.inflate(context, R.layout.adapter_video_detail_head, null));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CENTER.ordinal()) {
            return new CenterHolder(View.inflate(context, R.layout.adapter_video_detail_center_old, null));
        } else {
            return new ListHolder(View.inflate(context, R.layout.item_showvideo_detail, null));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.headLayout.setTag("head");
            ViewGroup.LayoutParams lp = headHolder.headLayout.getLayoutParams();
            // The header width is set to the full screen width on every bind. For example, with a
            // width of 1080 the BIG size gives a height of 1080, and SMALL gives 1080 * 9 / 16 =
            // 607.5, cast down to 607.
            lp.width = Utils.getScreenWidth(context);
            if (mHeadSize == HEAD_SIZE.SIZE_BIG) {
                lp.height = lp.width;
            } else {
                lp.height = (int) ((lp.width * 9.0f) / 16.0f);
            }
            headHolder.headLayout.setLayoutParams(lp);
        } else if (holder instanceof CenterHolder) {
            // Returning here leaves a recycled center view showing whatever it was last bound
            // with.
            if (videoInfo == null) {
                return;
            }
            final CenterHolder centerHolder = (CenterHolder) holder;
            centerHolder.centerLayout.setTag("center");

            int size = 0;
            // A praise count that is not numeric counts as 0. The like-user strip then loads
            // praise users for this video id.
            if (Utils.isNumber(videoInfo.getPraiseCount())) {
                size = Integer.parseInt(videoInfo.getPraiseCount());
            }
            centerHolder.likeListView.setCountSize(size);
            centerHolder.likeListView.setVideoId(videoInfo.getId());
            centerHolder.likeListView.loadPraiseUsers(context, videoInfo.getId());

            long time = 0;
            // An empty create date becomes time 0 before it is formatted. A non-empty date must
            // parse as a long.
            if (!TextUtils.isEmpty(videoInfo.getCreateDate())) {
                time = Long.parseLong(videoInfo.getCreateDate());
            }
            centerHolder.timeTv.setText(Utils.getChineseTime(time));

            if (videoInfo.getUser() != null) {
                centerHolder.userNameTv.setText(videoInfo.getUser().getName());
                GlideConfig.getInstance(context).display(NetConfig.PIC_IP + videoInfo.getUser().getPic(), centerHolder.photoIv,
                        R.mipmap.photo_default_36, true, 4);
                Utils.setVip(videoInfo.getUser().getVipStat(), centerHolder.vipIv);
            } else {
                centerHolder.photoIv.setBackgroundResource(R.mipmap.ic_launcher);

            }
            // An attentionAuthor value of 1 means the author is followed. Any other value shows
            // the unfollowed icon.
            if (videoInfo.getAttentionAuthor() == 1) {
                centerHolder.attentionBtn.setImageResource(R.mipmap.attention);
            } else {
                centerHolder.attentionBtn.setImageResource(R.mipmap.unattention);
            }
            // Hides the follow button when the logged-in user is the video's author, and shows it
            // otherwise. When nobody is logged in, the button's visibility is not changed here.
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
            // Both the like background and the heart icon follow isPraise, so a rebind after a
            // praise change refreshes the two together.
            if (videoInfo.isPraise()){
                centerHolder.likeBgIv.setImageResource(R.mipmap.iv_like_bg);
                centerHolder.likeIv.setImageResource(R.mipmap.iv_red_heart);
            }else{
                centerHolder.likeBgIv.setImageResource(R.mipmap.iv_unlike_bg);
                centerHolder.likeIv.setImageResource(R.mipmap.iv_white_heart);
            }

            if (SettingPreference.isLogin(context)) {
                UserInfoData md = SettingPreference.getUserInfoData(context);
                if (md != null) {
                    if (videoInfo != null) {
                        if (videoInfo.getUser() != null) {
                            if (TextUtils.equals(md.getId(), videoInfo.getUser().getId())) {
                                centerHolder.attentionBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // LabelUtil formats the description text into contentTv.
            LabelUtil.createLabel(context, centerHolder.contentTv, videoInfo.getDescription());
            if(isAllAttention==false){
                centerHolder.iv_allattention.setVisibility(View.VISIBLE);
            }else{
                centerHolder.iv_allattention.setVisibility(View.GONE);
            }

            // Click listeners are set again on each bind and replace the earlier ones. They read
            // the videoInfo field when clicked, so they act on the latest value given to
            // setCenterInfo. Follow, like, share and more each send users who are not logged in to
            // the login screen instead of the listener.
            centerHolder.attentionBtn.setOnClickListener(v -> {
                if (videoInfo == null) {
                    return;
                }
                if (SettingPreference.isLogin(context)) {
                    if (mOnShowDetailListener != null && videoInfo.getUser() != null) {
                        // The button itself is passed along so the listener can change its icon
                        // after the follow request.
                        mOnShowDetailListener.toAttention(videoInfo.getUser().getId(), videoInfo.getAttentionAuthor(), centerHolder.attentionBtn);
                    }
                } else {
                    LoginUtils.openLoginActivity(context);
                }
            });

            centerHolder.likeBtn.setOnClickListener(v -> {
                // The heart animation runs before the null and login checks, so it plays even when
                // the click goes no further.
                Utils.heartAnim(centerHolder.likeIv);

                if (videoInfo == null) {
                    return;
                }
                if (SettingPreference.isLogin(context)) {
                    if (mOnShowDetailListener != null) {
                        // The like views and the user strip are handed to the listener so it can
                        // update them without rebinding the row.
                        mOnShowDetailListener.toPraiseVideo(centerHolder.likeBgIv, centerHolder.likeIv, centerHolder.likeListView);
                    }
                } else {
                    LoginUtils.openLoginActivity(context);
                }

            });

            centerHolder.shareBtn.setOnClickListener(v -> {
                if (videoInfo == null) {
                    return;
                }
                if (SettingPreference.isLogin(context)) {
                    if (mOnShowDetailListener != null) {
                        mOnShowDetailListener.toShare();
                    }
                } else {
                    LoginUtils.openLoginActivity(context);
                }
            });

            centerHolder.moreBtn.setOnClickListener(v -> {
                if (videoInfo == null) {
                    return;
                }
                if (SettingPreference.isLogin(context)) {
                    if (mOnShowDetailListener != null) {
                        mOnShowDetailListener.moreBtnListener(true);
                    }
                } else {
                    LoginUtils.openLoginActivity(context);
                }
            });

            // Profile and all-follow clicks skip the login check and go straight to the listener
            // when one is set.
            centerHolder.photoIv.setOnClickListener(v -> {
                if (mOnShowDetailListener != null && videoInfo.getUser()!=null) {
                    mOnShowDetailListener.detailPhotoClick(videoInfo.getUser().getId());
                }
            });
            centerHolder.iv_allattention.setOnClickListener(v -> {
                if (mOnShowDetailListener != null) {
                    mOnShowDetailListener.allAttention();
                }
            });

        } else if (holder instanceof ListHolder) {
            ListHolder listHolder = (ListHolder) holder;
            // The no-data view is made a square as wide as the screen, whether or not it ends up
            // visible.
            ViewGroup.LayoutParams noDataLP = listHolder.noDataView.getLayoutParams();
            noDataLP.width = Utils.getScreenWidth(context);
            noDataLP.height = noDataLP.width;
            listHolder.noDataView.setLayoutParams(noDataLP);
            // When the list is empty, the single placeholder row at position 2 shows only the
            // no-data view and hides the item layout.
            if (isNoListData ==true) {
                listHolder.noDataView.setVisibility(View.VISIBLE);
                listHolder.rl_show_detail_root.setVisibility(View.GONE);
            } else {
                if (getList().size() == 1 && position == 2) {
                    listHolder.noDataView.setVisibility(View.VISIBLE);
                } else {
                    listHolder.noDataView.setVisibility(View.GONE);
                }
                listHolder.noDataView.setVisibility(View.GONE);
                listHolder.rl_show_detail_root.setVisibility(View.VISIBLE);

                // Subtracting 2 skips the head and center rows, so position 2 reads list index 0.
                MyShowDetailListEntity.ResultEntity bean = getList().get(position - 2);
                if (bean != null) {
                    GlideConfig.getInstance(context).display(NetConfig.PIC_IP + bean.videoPic, listHolder.sdv_show_detail_videoimg, false);
                    // An entry without a user loads an empty image path into the avatar, and its
                    // name text is cleared.
                    GlideConfig.getInstance(context).display(bean.user == null ? "" : NetConfig.PIC_IP + bean.user.getPic(), listHolder.sdv_show_detail_headimg);
                    listHolder.tv_show_video_title.setText(TextUtils.isEmpty(bean.description) ? "" : bean.description);
                    listHolder.tv_show_video_name.setText(bean.user == null || TextUtils.isEmpty(bean.user.getName()) ? "" : bean.user.getName());
                    listHolder.tv_show_video_playcount.setText(TextUtils.isEmpty(bean.showPlayCount + "") ? "0" : bean.showPlayCount + "");
                    listHolder.tv_show_video_favs.setText(TextUtils.isEmpty(bean.praiseCount + "") ? "0" : bean.praiseCount + "");
                    listHolder.tv_show_video_date.setText(TextUtils.isEmpty(bean.createDate + "") ? "未知" : Utils.getChineseTime(Long.valueOf(bean.createDate)));

                    // Tapping an entry opens VideoDetailActivity with that entry's id as the
                    // "videoId" extra. Because context is the one given to the constructor,
                    // startActivity is called on it.
                    listHolder.rl_show_detail_root.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.setClass(context, VideoDetailActivity.class);
                        intent.putExtra("videoId",bean.id);
                        context.startActivity(intent);
                    });
                }
            }
        }
    }

    public void setOnShowDetailListener(OnShowDetailListener onShowDetailListener) {
        this.mOnShowDetailListener = onShowDetailListener;
    }

    /**
     * Callbacks for the center row's controls. Most receive the views they affect so the host can
     * update them in place.
     */
    public interface OnShowDetailListener {
        void toAttention(String userId, int isAttention, ImageView attentionBtn);

        void toPraiseVideo(ImageView likeBg, ImageView likeIv, HorizontalUserView likeListView);

        void toShare();

        /**
         * The more button always passes true.
         */
        void moreBtnListener(boolean isSearch);

        void detailPhotoClick(String userId);

        void allAttention();
    }

    /**
     * Holds the header root whose LayoutParams onBindViewHolder resizes on every bind.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        private RelativeLayout headLayout;

        public HeadHolder(View itemView) {
            super(itemView);
            headLayout = (RelativeLayout) itemView.findViewById(R.id.headLayout);
        }
    }

    /**
     * Looks up every view in the center row once. In the constructor it shows the bottom divider
     * and hides ll_head_bottom and switchLayout, and onBindViewHolder never changes those three
     * views.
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
        private HorizontalUserView likeListView;
        private TextView userNameTv;
        private TextView contentTv;
        private TextView timeTv;
        private ImageView iv_allattention;
        private LinearLayout ll_head_bottom_line;
        private LinearLayout ll_head_bottom;
        private RelativeLayout switchLayout;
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
            likeListView = (HorizontalUserView) Utils.findViewById(itemView, R.id.likeListView);
            userNameTv = (TextView) Utils.findViewById(itemView, R.id.userNameTv);
            contentTv = (TextView) Utils.findViewById(itemView, R.id.contentTv);
            timeTv = (TextView) Utils.findViewById(itemView, R.id.timeTv);
            iv_allattention = (ImageView) Utils.findViewById(itemView, R.id.iv_allattention);
            ll_head_bottom_line = (LinearLayout) Utils.findViewById(itemView, R.id.ll_head_bottom_line);
            ll_head_bottom = (LinearLayout) Utils.findViewById(itemView, R.id.ll_head_bottom);
            switchLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.switchLayout);
            ll_head_bottom_line.setVisibility(View.VISIBLE);
            ll_head_bottom.setVisibility(View.GONE);
            switchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A list row holds both the no-data placeholder and the item layout, and onBindViewHolder
     * shows one or the other depending on isNoListData.
     */
    class ListHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_show_detail_root;
        private ImageView sdv_show_detail_videoimg,sdv_show_detail_headimg;
        private TextView tv_show_video_title,tv_show_video_date,tv_show_video_name,tv_show_video_playcount,tv_show_video_favs;
        private View noDataView;

        public ListHolder(View itemView) {
            super(itemView);
            noDataView = Utils.findViewById(itemView, R.id.noDataView);

            rl_show_detail_root=(RelativeLayout)itemView.findViewById(R.id.rl_show_detail_root);
            sdv_show_detail_videoimg=(ImageView) itemView.findViewById(R.id.sdv_show_detail_videoimg);
            sdv_show_detail_headimg=(ImageView) itemView.findViewById(R.id.sdv_show_detail_headimg);
            tv_show_video_title=(TextView)itemView.findViewById(R.id.tv_show_video_title);
            tv_show_video_date=(TextView)itemView.findViewById(R.id.tv_show_video_date);
            tv_show_video_name=(TextView)itemView.findViewById(R.id.tv_show_video_name);
            tv_show_video_playcount=(TextView)itemView.findViewById(R.id.tv_show_video_playcount);
            tv_show_video_favs=(TextView)itemView.findViewById(R.id.tv_show_video_favs);

        }
    }
}
