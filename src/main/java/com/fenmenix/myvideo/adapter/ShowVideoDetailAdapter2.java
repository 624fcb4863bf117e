/*
 * Drives a video detail screen. Adapter position 0 is a header that plays the video and shows its
 * author, like and follow controls, caption and liked-by users; later positions are related-video
 * rows. Both the header and the rows read getItem(position) with no offset, so the header draws
 * from the entity at index 0 and rows show indices 1 onward. The host refreshes the header alone
 * through setIsAllAttention or setInfoDatas, and setInfoDatas also sets isComplete, which playback
 * waits for. Clicks are routed two ways: the item listener gets the position and entity, while the
 * plain View.OnClickListener handles follow, like and more.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.MyShowDetailListEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.HorizontalUserView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.label.LabelUtil;

import java.util.ArrayList;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class ShowVideoDetailAdapter2 extends BaseRecyclerAdapter<MyShowDetailListEntity.ResultEntity, RecyclerView.ViewHolder> {

    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD, ITEM_TYPE_LIST
    }

    private Context context;
    private OnRecycleItemClickListener<MyShowDetailListEntity.ResultEntity> listener;
    private View.OnClickListener clickListener;

    /**
     * Drives the header's follow-all icon; true shows the followed icon and disables it.
     */
    private boolean isAllAttention = false;
    /**
     * Stays false until setInfoDatas runs, and while false the header binds without starting the
     * video.
     */
    boolean isComplete = false;

    public void setIsAllAttention(boolean attention) {
        isAllAttention = attention;
        // Rebinds only the header row, where the follow-all icon is drawn.
        notifyItemChanged(0);
    }

    private ArrayList<UserInfoData> infoDatas;

    public void setInfoDatas(ArrayList<UserInfoData> infoDatas) {
        // Liked-by users for the header; null or empty hides the strip.
        this.infoDatas = infoDatas;
        // Marks the detail data as ready so the next header bind may start playback.
        isComplete = true;
        notifyItemChanged(0);
    }

    public ShowVideoDetailAdapter2(Context context, OnRecycleItemClickListener<MyShowDetailListEntity.ResultEntity> listener,
                                   View.OnClickListener clickListener) {
        this.context = context;
        this.listener = listener;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() : ITEM_TYPE.ITEM_TYPE_LIST.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() ?
                new HeadViewHolder(View.inflate(context, R.layout.head_video_detail, null)) :
                new ViewHolder(View.inflate(context, R.layout.item_showvideo_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The entity must be non-null at every bound position, because both branches read its
        // fields directly.
        MyShowDetailListEntity.ResultEntity entity = getItem(position);
        if (holder instanceof ViewHolder) {
            String url = NetConfig.PIC_IP + entity.videoPic;
            GlideConfig.getInstance(context).display(url,
                    ((ViewHolder) holder).sdv_show_detail_videoimg, false);
            // A missing user falls back to an empty avatar URL here and an empty name below.
            GlideConfig.getInstance(context).display(entity.user == null ? "" : NetConfig.PIC_IP + entity.user.getPic(),
                    ((ViewHolder) holder).sdv_show_detail_headimg);
            ((ViewHolder) holder).tv_show_video_title.setText(TextUtils.isEmpty(entity.description) ? "" : entity.description);
            ((ViewHolder) holder).tv_show_video_name.setText(entity.user == null || TextUtils.isEmpty(entity.user.getName()) ? "" : entity.user.getName());
            ((ViewHolder) holder).tv_show_video_playcount.setText(TextUtils.isEmpty(entity.showPlayCount + "")
                    ? "0" : entity.showPlayCount + "");
            ((ViewHolder) holder).tv_show_video_favs.setText(TextUtils.isEmpty(entity.praiseCount + "")
                    ? "0" : entity.praiseCount + "");

            ((ViewHolder) holder).tv_show_video_date.setText(TextUtils.isEmpty(entity.createDate + "")
                    ? "未知" : Utils.getChineseTime(Long.valueOf(entity.createDate)));
        } else {

            HeadViewHolder mHeadViewHolder = (HeadViewHolder) holder;

            // 头像
            UserInfoData userInfo = entity.user;
            // Defaults used when the entity has no user: an empty avatar URL and a generic user
            // name.
            String userPhotoUrl = "";
            String userName = "我拍用户";
            if (userInfo != null) {
                userPhotoUrl = NetConfig.PIC_IP + entity.user.getPic();
                userName = entity.user.getName();
                // The VIP badge is set only when a user is present.
                Utils.setVip(userInfo.getVipStat(), mHeadViewHolder.vipIv);
            }
            GlideConfig.getInstance(context).display(userPhotoUrl,
                    mHeadViewHolder.photoIv);
            mHeadViewHolder.userNameTv.setText(userName);
            mHeadViewHolder.timeTv.setText(entity.publishTime);

            String mStartVideoPicUrl ;
            // With a playKey, the poster is the VIDEO_URL image playKey + .jpg; otherwise it falls
            // back to videoPic under PIC_IP.
            if (!TextUtils.isEmpty(entity.playKey)) {
                 mStartVideoPicUrl = NetConfig.VIDEO_URL + entity.playKey +".jpg";

            }else {
                mStartVideoPicUrl = NetConfig.PIC_IP + entity.videoPic;
            }
            // Starts playback only after setInfoDatas has run, and only if the player is not
            // already playing. This keeps header rebinds from setIsAllAttention and setInfoDatas
            // from restarting a running video.
            if (!mHeadViewHolder.cacheMediaView.isPlaying() && isComplete) {
                mHeadViewHolder.cacheMediaView.setAutoPlay();
                mHeadViewHolder.cacheMediaView.setDataSource(NetConfig.VIDEO_URL + entity.playKey,
                        mStartVideoPicUrl, entity.id+"");

                // Only an isLogo of 1 shows the logo; empty, 0 and any other value hide it.
                if (TextUtils.isEmpty(entity.isLogo)) {
                    mHeadViewHolder.cacheMediaView.setLogoVisable(View.GONE);
                } else if (entity.isLogo.equals("0")) {
                    mHeadViewHolder.cacheMediaView.setLogoVisable(View.GONE);
                } else if (entity.isLogo.equals("1")) {
                    mHeadViewHolder.cacheMediaView.setLogoVisable(View.VISIBLE);
                } else {
                    mHeadViewHolder.cacheMediaView.setLogoVisable(View.GONE);
                }

                // 修正宽高
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHeadViewHolder.cacheMediaView.getLayoutParams();
                // Copies the width parameter into the height so the player's height takes the same
                // layout value as its width; the cast above requires a RelativeLayout parent.
                lp.height = lp.width;
                mHeadViewHolder.cacheMediaView.setLayoutParams(lp);
            }

            // An attentionAuthor of 1 marks the author as followed; any other value, including
            // null, shows the unfollowed icon.
            if (TextUtils.equals("1", entity.attentionAuthor)) {
                mHeadViewHolder.attentionBtn.setImageResource(R.mipmap.attention);
            } else {
                mHeadViewHolder.attentionBtn.setImageResource(R.mipmap.unattention);
            }

            // praise is compared as the text true, so null or any other string shows the unliked
            // icon.
            if (TextUtils.equals("true", entity.praise)) { //是否赞过
                mHeadViewHolder.likeBtn.setImageResource(R.mipmap.btn_like);
            } else {
                mHeadViewHolder.likeBtn.setImageResource(R.mipmap.btn_unlike);
            }

            // 关注按钮是否显示
            boolean isSameUid = false;
            // The follow button is hidden only when a logged-in user's id equals the author's id.
            // With no author, no login or no stored user info it stays visible.
            if (entity.user != null) {
                String nowUid = entity.user.getId();
                if (SettingPreference.isLogin(context)) {
                    UserInfoData userInfoData = SettingPreference.getUserInfoData(context);
                    if (userInfoData != null && TextUtils.equals(nowUid, userInfoData.getId())) {
                        isSameUid = true;
                    }
                }
            }
            if (isSameUid) {
                mHeadViewHolder.attentionBtn.setVisibility(View.GONE);
            } else {
                mHeadViewHolder.attentionBtn.setVisibility(View.VISIBLE);
            }

            // 刷新点赞用户头像
            if (infoDatas != null && infoDatas.size() > 0) {
                mHeadViewHolder.likeListView.setVisibility(View.VISIBLE);
                mHeadViewHolder.likeListView.setVideoId(entity.id);
                int size = 0;
                if (Utils.isNumber(entity.praiseCount)) {
                    size = Integer.parseInt(entity.praiseCount);
                }
                mHeadViewHolder.likeListView.setCountSize(size);
                mHeadViewHolder.likeListView.showUsers(context, infoDatas);
            } else {
                mHeadViewHolder.likeListView.setVisibility(View.GONE);
            }

            LabelUtil.createLabel(context,mHeadViewHolder.contentTv,entity.description);

            // 更新全部关注按钮
            if (isAllAttention) {
                mHeadViewHolder.iv_allattention.setImageResource(R.mipmap.attention);
                mHeadViewHolder.iv_allattention.setEnabled(false);
            } else {
                mHeadViewHolder.iv_allattention.setImageResource(R.mipmap.btn_concern);
                mHeadViewHolder.iv_allattention.setEnabled(true);
            }

        }


    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Releases the header's player whenever its view is detached from the window; row holders
        // need no cleanup.
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof HeadViewHolder)  {
            ((HeadViewHolder) holder).cacheMediaView.release();
        }
    }

    /**
     * Header holder that looks up its views once. It hides the danmaku surface, switch controls,
     * back button and bottom bar, leaving the bottom line visible.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CacheMediaView cacheMediaView;
        private DanmakuSurfaceView danmakuSurfaceView;
        private ImageView backBtn;
        private ImageView photoIv;
        private ImageView vipIv;
        private TextView userNameTv;
        private TextView timeTv;
        private ImageView attentionBtn;
        private ImageView likeBtn;
        private ImageView shareBtn;
        private ImageView switchBtn;
        private ImageView iv_allattention;
        private RelativeLayout switchLayout;
        private ImageView moreBtn;
        private TextView contentTv;
        private HorizontalUserView likeListView;
        private LinearLayout ll_head_bottom;
        private LinearLayout ll_head_bottom_line;

        public HeadViewHolder(View itemView) {
            super(itemView);

            cacheMediaView = (CacheMediaView) Utils.findViewById(itemView, R.id.cacheMediaView);
            danmakuSurfaceView = (DanmakuSurfaceView) Utils.findViewById(itemView, R.id.danmakuSurfaceView);
            backBtn = (ImageView) Utils.findViewById(itemView, R.id.backBtn);
            photoIv = (ImageView) Utils.findViewById(itemView, R.id.photoIv);
            vipIv = (ImageView) Utils.findViewById(itemView, R.id.vipIv);
            userNameTv = (TextView) Utils.findViewById(itemView, R.id.userNameTv);
            timeTv = (TextView) Utils.findViewById(itemView, R.id.timeTv);
            attentionBtn = (ImageView) Utils.findViewById(itemView, R.id.attentionBtn);
            likeBtn = (ImageView) Utils.findViewById(itemView, R.id.likeBtn);
            shareBtn = (ImageView) Utils.findViewById(itemView, R.id.shareBtn);
            switchBtn = (ImageView) Utils.findViewById(itemView, R.id.switchBtn);
            iv_allattention = (ImageView) Utils.findViewById(itemView, R.id.iv_allattention);
            switchLayout = (RelativeLayout) Utils.findViewById(itemView, R.id.switchLayout);
            moreBtn = (ImageView) Utils.findViewById(itemView, R.id.moreBtn);
            contentTv = (TextView) Utils.findViewById(itemView, R.id.contentTv);
            likeListView = (HorizontalUserView) Utils.findViewById(itemView, R.id.likeListView);

            ll_head_bottom = (LinearLayout) Utils.findViewById(itemView, R.id.ll_head_bottom);
            ll_head_bottom_line = (LinearLayout) Utils.findViewById(itemView, R.id.ll_head_bottom_line);
            danmakuSurfaceView.setVisibility(View.GONE);

            cacheMediaView.setOnClickListener(this);
            switchBtn.setVisibility(View.GONE);
            // Follow, like and more go to the outer clickListener, while the video, share, avatar
            // and follow-all taps go to onClick below.
            attentionBtn.setOnClickListener(clickListener);
            shareBtn.setOnClickListener(this);
            photoIv.setOnClickListener(this);
            iv_allattention.setOnClickListener(this);
            likeBtn.setOnClickListener(clickListener);
            switchLayout.setVisibility(View.GONE);
            moreBtn.setOnClickListener(clickListener);
            backBtn.setVisibility(View.GONE);
            ll_head_bottom.setVisibility(View.GONE);
            ll_head_bottom_line.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Sends the tapped view with the header's adapter position and that position's
                // entity.
                listener.onItemClick(view, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

    /**
     * Related-video row whose root layout is the click target.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private RelativeLayout rl_show_detail_root;

        private ImageView sdv_show_detail_videoimg;
        private ImageView sdv_show_detail_headimg;
        private TextView tv_show_video_title;
        private TextView tv_show_video_date;
        private TextView tv_show_video_name;
        private TextView tv_show_video_playcount;
        private TextView tv_show_video_favs;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_show_detail_root = (RelativeLayout) itemView.findViewById(R.id.rl_show_detail_root);
            sdv_show_detail_videoimg = (ImageView) itemView.findViewById(R.id.sdv_show_detail_videoimg);
            sdv_show_detail_headimg = (ImageView) itemView.findViewById(R.id.sdv_show_detail_headimg);
            tv_show_video_title = (TextView) itemView.findViewById(R.id.tv_show_video_title);
            tv_show_video_date = (TextView) itemView.findViewById(R.id.tv_show_video_date);
            tv_show_video_name = (TextView) itemView.findViewById(R.id.tv_show_video_name);
            tv_show_video_playcount = (TextView) itemView.findViewById(R.id.tv_show_video_playcount);
            tv_show_video_favs = (TextView) itemView.findViewById(R.id.tv_show_video_favs);

            rl_show_detail_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Uses the adapter position directly as the list index, since header and rows
                // share one index space.
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }

        }
    }

}
