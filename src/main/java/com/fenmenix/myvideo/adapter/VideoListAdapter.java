/*
 * Binds a list of VideoInfo records into RecyclerView rows. Each row shows the author's avatar,
 * name and VIP mark, a time label, a tagged description, a square video player, like, comment and
 * play counts, and a like icon. The constructor loads and sizes the two like icons once, so each
 * bind only swaps them. Taps on the like button, video, avatar, comment, share, more and detail
 * views all go to one OnRecycleItemClickListener with the tapped view, the adapter position and
 * the item, so the caller must tell the taps apart by view.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.label.LabelUtil;

public class VideoListAdapter extends BaseRecyclerAdapter<VideoInfo, VideoListAdapter.ViewHolder> {

    private Context context;
    private OnRecycleItemClickListener<VideoInfo> itemClickListener;

    /**
     * Shared by every row. Their bounds are set once in the constructor to their minimum size.
     */
    private Drawable likeLeftDrawable;
    private Drawable unLikeLeftDrawable;
    /**
     * While false, every bind hands the player a fresh data source for the row's video. When true,
     * the player keeps whatever source it already holds.
     */
    private boolean isMediaRef = false;

    public VideoListAdapter(Context context, OnRecycleItemClickListener<VideoInfo> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        likeLeftDrawable = context.getResources().getDrawable(R.mipmap.icon_activity_like);
        unLikeLeftDrawable = context.getResources().getDrawable(R.mipmap.icon_activity_unlike);
        likeLeftDrawable.setBounds(0, 0, likeLeftDrawable.getMinimumWidth(), likeLeftDrawable.getMinimumHeight());
        unLikeLeftDrawable.setBounds(0, 0, unLikeLeftDrawable.getMinimumWidth(), unLikeLeftDrawable.getMinimumHeight());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's XML layout attributes are not resolved
        // against the list.
        return new ViewHolder(View.inflate(context, R.layout.item_index_fragment, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoInfo videoInfo = mList.get(position);
        // The modify date wins over the create date; see getTime for the fallback and its failure
        // cases.
        holder.dateTv.setText(getTime(videoInfo.getModifyDate(), videoInfo.getCreateDate()));

        holder.contentTv.setVisibility(View.VISIBLE);
        /** 生成标签   **/
        LabelUtil.createLabel(context, holder.contentTv, videoInfo.getDescription());
        ViewGroup.LayoutParams layoutParams = holder.nickNameTv.getLayoutParams();
        // The name is capped at a third of the screen width, e.g. 360 px on a 1080 px wide screen.
        layoutParams.width = Utils.getScreenWidth(context) / 3;
        holder.nickNameTv.setLayoutParams(layoutParams);


        if (videoInfo.getUser() != null) {
            GlideConfig.getInstance(context).display(NetConfig.IP_PIC + videoInfo.getUser().getPic(), holder.sdv_head_headimg, R.mipmap.photo_default_48, true, 4);

            holder.nickNameTv.setText(videoInfo.getUser().getName());
            Utils.setVip(videoInfo.getUser().getVipStat(), holder.view_headview_isvip);
        } else {
            GlideConfig.getInstance(context).display(R.mipmap.head_defult_img, holder.sdv_head_headimg, R.mipmap.photo_default_48, true, 4);
            holder.sdv_head_headimg.setImageURI(Uri.parse("res://2130903148"));
            holder.nickNameTv.setText("");
        }

        String mStartVideoPicUrl;
        // Without a stored cover, the cover URL is derived from the play key, e.g. play key abc
        // gives VIDEO_URL + "abc.jpg"; otherwise it is WEL_PIC + the stored path.
        if (TextUtils.isEmpty(videoInfo.getVideoPic())) {
            mStartVideoPicUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey() + ".jpg";
        } else {
            mStartVideoPicUrl = NetConfig.WEL_PIC + videoInfo.getVideoPic();
        }
        if (!isMediaRef) {
            holder.videoView.setDataSource(NetConfig.VIDEO_URL + videoInfo.getPlayKey(), mStartVideoPicUrl, videoInfo.getId());
        }

        // Height is set equal to the width already in the layout params, which makes the player
        // square when the width is a pixel size. A width given as a layout constant such as
        // MATCH_PARENT is copied as that constant.
        ViewGroup.LayoutParams lp = holder.videoView.getLayoutParams();
        lp.height = lp.width;
        holder.videoView.setLayoutParams(lp);

        // Counts above 9999999 collapse to "1000w+": 10000000 shows "1000w+", while 9999999 is
        // shown as-is. The praise count is shown as the original string, and the comment count as
        // the parsed number plus a trailing space. Both counts must be decimal strings, or
        // parseLong throws NumberFormatException.
        if (Long.parseLong(videoInfo.getPraiseCount()) > 9999999) {
            holder.attentTv.setText("1000w+");
        } else {
            holder.attentTv.setText(videoInfo.getPraiseCount());
        }
        long evaCount = Long.parseLong(videoInfo.getEvaluationCount());
        if (evaCount > 9999999) {
            holder.commentTv.setText("1000w+");
        } else {
            holder.commentTv.setText(evaCount + " ");
        }
        // An empty or null play count shows as "0".
        holder.tv_index_playcount.setText(TextUtils.isEmpty(videoInfo.getShowPlayCount()) ? "0" : videoInfo.getShowPlayCount());

        // The logo is shown only for the exact value "1"; empty, "0" or any other value hides it.
        if (TextUtils.isEmpty(videoInfo.getIsLogo())) {
            holder.videoView.setLogoVisable(View.GONE);
        } else if (videoInfo.getIsLogo().equals("0")) {
            //代表不显示图标
            holder.videoView.setLogoVisable(View.GONE);
        } else if (videoInfo.getIsLogo().equals("1")) {
            //显示logo
            holder.videoView.setLogoVisable(View.VISIBLE);
        } else {
            holder.videoView.setLogoVisable(View.GONE);
        }
        // The liked icon appears only when the user is logged in and the item is praised.
        // Logged-out users always see the unliked icon.
        if (SettingPreference.isLogin(context)) {
            if (videoInfo.isPraise()) {
                holder.attentIv.setImageDrawable(likeLeftDrawable);
            } else {
                holder.attentIv.setImageDrawable(unLikeLeftDrawable);
            }
        } else {
            holder.attentIv.setImageDrawable(unLikeLeftDrawable);
        }

    }

    /**
     * Looks up the row's views once and routes every tap to the adapter's shared listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView sdv_head_headimg;
        public TextView nickNameTv;
        public TextView dateTv;
        private LinearLayout attentBtn;
        private ImageView attentIv;
        public TextView attentTv;
        public TextView commentTv;
        public TextView contentTv;
        public TextView tv_index_playcount;
        public TextView shareTv;
        public View view_headview_isvip;
        public View videoDetailBtn;
        public CacheMediaView videoView;
        public ImageView moreBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            sdv_head_headimg = (ImageView) itemView.findViewById(R.id.sdv_head_headimg);
            nickNameTv = (TextView) itemView.findViewById(R.id.nickNameTv);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            tv_index_playcount = (TextView) itemView.findViewById(R.id.tv_index_playcount);
            attentBtn = (LinearLayout) itemView.findViewById(R.id.attentBtn);
            attentIv = (ImageView) itemView.findViewById(R.id.attentIv);
            attentTv = (TextView) itemView.findViewById(R.id.attentTv);
            commentTv = (TextView) itemView.findViewById(R.id.commentTv);
            contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            shareTv = (TextView) itemView.findViewById(R.id.shareTv);
            view_headview_isvip = itemView.findViewById(R.id.view_headview_isvip);
            videoDetailBtn = itemView.findViewById(R.id.videoDetailBtn);
            videoView = (CacheMediaView) itemView.findViewById(R.id.videoView);
            moreBtn = (ImageView) itemView.findViewById(R.id.moreBtn);
            // The heart animation plays on every tap, even when no listener is set, and runs
            // before the listener is told.
            attentBtn.setOnClickListener(v -> {
                Utils.heartAnim(attentIv);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });

            // The video itself is clickable only when the list holds a single item
            videoView.setOnClickListener(v -> {
                if (itemClickListener != null && getItemCount() == 1) {
                    itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });

            // These five views share onClick, so the listener receives the same position and item
            // for each and must branch on the view.
            sdv_head_headimg.setOnClickListener(this);
            commentTv.setOnClickListener(this);
            shareTv.setOnClickListener(this);
            moreBtn.setOnClickListener(this);
            videoDetailBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }

    }

    /**
     * Returns the formatted first argument if it is non-empty, otherwise the second: ("", "1500")
     * formats 1500. If both are empty or null, parseLong throws NumberFormatException.
     */
    private String getTime(String millin1, String millin2) {
        String time = "";
        if (!TextUtils.isEmpty(millin1)) {
            time = millin1;
        }
        if (TextUtils.isEmpty(time)) {
            time = millin2;
        }
        long mtime = Long.parseLong(time);
        return Utils.getChineseTime(mtime);
    }

}
