/*
 * Drives a RecyclerView for an activity page: an optional header row built from a
 * VideoActionDescEntity.ActionDesc, followed by one row per VideoInfo. Every row inflates the same
 * layout, and onBindViewHolder toggles its head and bottom sections, so setActionDesc both adds
 * the header and shifts every list index by one. Video rows show the user, counts, like state and
 * a CacheMediaView player. Depending on its type, the header shows a description plus nothing, a
 * banner picture or an auto-playing video. Taps on row views reach the OnRecycleItemClickListener
 * with the adapter position and the shifted list item, while header video taps go to
 * OnActivityFunctionListener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.WebActivity;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.VideoActionDescEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.CacheMediaView;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class ActivityDetailAdapter  extends BaseRecyclerAdapter <VideoInfo,RecyclerView.ViewHolder>{
    private Context context;
    private OnRecycleItemClickListener<VideoInfo> listener;
    private Drawable likeLeftDrawable;
    private Drawable unLikeLeftDrawable;
    /**
     * Null means there is no header row; when set, position 0 is the header and list items start
     * at position 1.
     */
    private VideoActionDescEntity.ActionDesc actionDesc = null;
    /**
     * Entries of the videotype string array, shown in the header's spinner through _Adapter.
     */
    private String[] mItems;
    private ArrayAdapter<String> _Adapter;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    private OnActivityFunctionListener mOnActivityFunctionListener;
    /**
     * Read only when a ViewHolder is built, so it must be set before holders are created to reach
     * bt_activity_join.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    public ActivityDetailAdapter(Context context, OnRecycleItemClickListener<VideoInfo> listener,AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.context = context;
        this.listener = listener;
        this.itemSelectedListener = itemSelectedListener;
        // Both like icons are loaded once here and reused by every bound row; their bounds take
        // each drawable's minimum size.
        likeLeftDrawable = context.getResources().getDrawable(R.mipmap.icon_activity_like);
        unLikeLeftDrawable = context.getResources().getDrawable(R.mipmap.icon_activity_unlike);
        likeLeftDrawable.setBounds(0, 0, likeLeftDrawable.getMinimumWidth(), likeLeftDrawable.getMinimumHeight());
        unLikeLeftDrawable.setBounds(0, 0, unLikeLeftDrawable.getMinimumWidth(), unLikeLeftDrawable.getMinimumHeight());
        mItems = context.getResources().getStringArray(R.array.videotype);
        _Adapter = new ArrayAdapter<String>(context,R.layout.toolbar_spinner_item_actionbar, mItems);
    }

    /**
     * A full refresh is needed because adding or clearing the header changes the item count and
     * shifts every row.
     */
    public void setActionDesc(VideoActionDescEntity.ActionDesc actionDesc){
        this.actionDesc = actionDesc;
        notifyDataSetChanged();
    }

    public boolean hasHead(){
        return actionDesc != null;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, e.g. 5 videos with actionDesc set gives 6 items.
        return actionDesc == null ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type; header and video rows differ only by which
        // sections of the shared layout are visible.
        return ITEM_TYPE.ITEM_TYPE_LIST.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root view takes no layout params from the
        // RecyclerView.
        return new ViewHolder(View.inflate(context,R.layout.adapter_activity_detail,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            // Positions above 0 are video rows. Position 0 takes the header branch only when
            // actionDesc is set.
            if (position > 0 || actionDesc == null) {
                ((ViewHolder)holder).headViewLayout.setVisibility(View.GONE);
                ((ViewHolder)holder).bottomViewLayout.setVisibility(View.VISIBLE);

                ((ViewHolder)holder).mHeadVideoView.setTag("gone");
                ((ViewHolder)holder).videoView.setTag("visable");

                // Maps the adapter position to the list index, e.g. with a header, position 3
                // reads mList index 2.
                VideoInfo videoInfo = mList.get(actionDesc != null ? position - 1 : position);
                ((ViewHolder) holder).dateTv.setText(getTime(videoInfo.getModifyDate(),videoInfo.getCreateDate()));


                ((ViewHolder)holder).contentTv.setText(Utils.setText(videoInfo.getDescription()));
                // The nickname width is fixed at a third of the screen, e.g. 360 px on a 1080 px
                // wide screen.
                ViewGroup.LayoutParams lp = ((ViewHolder)holder).nickNameTv.getLayoutParams();
                lp.width = Utils.getScreenWidth(context)/3;
                ((ViewHolder)holder).nickNameTv.setLayoutParams(lp);

                // Without a user, the avatar falls back to a local image and the name is cleared,
                // so a recycled row keeps no earlier user's data.
                if(videoInfo.getUser()!=null){
                    GlideConfig.getInstance(context).display(NetConfig.PIC_IP+videoInfo.getUser().getPic(),((ViewHolder) holder).sdv_head_headimg,R.mipmap.photo_default_48, true, 4);
                    ((ViewHolder) holder).nickNameTv.setText(videoInfo.getUser().getName());
                    Utils.setVip(videoInfo.getUser().getVipStat(),((ViewHolder) holder).view_headview_isvip);
                }else{
                    GlideConfig.getInstance(context).display(Integer.valueOf(R.mipmap.head_defult_img),((ViewHolder) holder).sdv_head_headimg,R.mipmap.photo_default_48, true, 4);
                    ((ViewHolder) holder).nickNameTv.setText("");
                }

                // Cover URL: the explicit video picture under WEL_PIC when present, otherwise a
                // .jpg named after the play key under VIDEO_URL.
                String mStartVideoPicUrl;
                if(TextUtils.isEmpty(videoInfo.getVideoPic())){
                    mStartVideoPicUrl = NetConfig.VIDEO_URL + videoInfo.getPlayKey() +".jpg";

                }else{
                    mStartVideoPicUrl = NetConfig.WEL_PIC + videoInfo.getVideoPic();
                }
                ((ViewHolder)holder).videoView.setDataSource(NetConfig.VIDEO_URL + videoInfo.getPlayKey(), mStartVideoPicUrl, videoInfo.getId());

                // Only an isLogo value of "1" shows the logo; empty, "0" or any other value hides
                // it.
                if(TextUtils.isEmpty(videoInfo.getIsLogo())){
                    ((ViewHolder)holder).videoView.setLogoVisable(View.GONE);
                }else {
                    if(videoInfo.getIsLogo().equals("0")){
                        ((ViewHolder)holder).videoView.setLogoVisable(View.GONE);
                    }else if(videoInfo.getIsLogo().equals("1")){
                        ((ViewHolder)holder).videoView.setLogoVisable(View.VISIBLE);
                    }else{
                        ((ViewHolder)holder).videoView.setLogoVisable(View.GONE);
                    }
                }

                // Copies the layout width into the height so the player is square when the width
                // holds a pixel size.
                ViewGroup.LayoutParams videoViewLP = ((ViewHolder)holder).videoView.getLayoutParams();
                videoViewLP.height = videoViewLP.width;
                ((ViewHolder)holder).videoView.setLayoutParams(videoViewLP);

                // Counts above 9,999,999 collapse to "1000w+", e.g. 12000000 shows that label. The
                // count must parse as a long, or parseLong throws NumberFormatException.
                if (Long.parseLong(videoInfo.getPraiseCount()) > 9999999) {
                    ((ViewHolder) holder).attentTv.setText("1000w+");
                }else{
                    ((ViewHolder) holder).attentTv.setText(videoInfo.getPraiseCount());
                }
                // Parsed once and reused; below the cap the number is shown followed by a space.
                long evaluationCount = Long.parseLong(videoInfo.getEvaluationCount());
                if (evaluationCount > 9999999) {
                    ((ViewHolder) holder).commentTv.setText("1000w+");
                }else {
                    ((ViewHolder) holder).commentTv.setText(evaluationCount + " ");
                }
                ((ViewHolder)holder).tv_index_playcount.setText(TextUtils.isEmpty(videoInfo.getShowPlayCount()) ? "0" :videoInfo.getShowPlayCount());

                if(TextUtils.isEmpty(videoInfo.getIsLogo())){
                    ((ViewHolder)holder).videoView.setLogoVisable(View.GONE);
                }else {
                    if(videoInfo.getIsLogo().equals("0")){
                        ((ViewHolder)holder).videoView.setLogoVisable(View.GONE);
                    }else if(videoInfo.getIsLogo().equals("1")){
                        ((ViewHolder)holder).videoView.setLogoVisable(View.VISIBLE);
                    }else{
                        ((ViewHolder)holder).videoView.setLogoVisable(View.GONE);
                    }
                }

                // The filled heart reflects isPraise only for a logged-in user; logged out, it is
                // always the empty heart.
                if (SettingPreference.isLogin(context)) {
                    if (videoInfo.isPraise()) {
                        ((ViewHolder)holder).attentIv.setImageDrawable(likeLeftDrawable);
                    } else {
                        ((ViewHolder)holder).attentIv.setImageDrawable(unLikeLeftDrawable);
                    }

                } else {
                    ((ViewHolder)holder).attentIv.setImageDrawable(unLikeLeftDrawable);
                }

            } else {

                ((ViewHolder)holder).headViewLayout.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).bottomViewLayout.setVisibility(View.GONE);

                ((ViewHolder)holder).mHeadVideoView.setTag("visable");
                ((ViewHolder)holder).videoView.setTag("gone");
                // Header branch: the row's tags and section visibility are swapped from the video
                // branch so the head player is the one on display.
                if(actionDesc!=null){

                    ((ViewHolder)holder).mHeadDescTv.setText(actionDesc.getDescription());

                    /*
                    * 有中奖名单地址时才显示中奖名单按钮
                    * */
                    if(TextUtils.isEmpty(actionDesc.getPrizeResultUrl())){
                        ((ViewHolder)holder).temp1.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).temp2.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).bt_activity_winners.setVisibility(View.GONE);
                    }else{
                        ((ViewHolder)holder).temp1.setVisibility(View.GONE);
                        ((ViewHolder)holder).temp2.setVisibility(View.GONE);
                        ((ViewHolder)holder).bt_activity_winners.setVisibility(View.VISIBLE);
                    }

                    // Type "0" hides the header player, "1" shows a banner picture and "2" plays a
                    // video; any other value leaves the player's visibility as the holder last had
                    // it.
                    if(actionDesc.getType().equals("0")){
                        //纯文字
                        ((ViewHolder)holder).mHeadVideoView.setVisibility(View.GONE);
                    }else if(actionDesc.getType().equals("1")){

                        //图片
                        int height = Utils.getScreenWidth(context)*3/8;
                        ((ViewHolder)holder).mHeadVideoView.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewHolder)holder).mHeadVideoView.getLayoutParams();
                        layoutParams.height = height;
                        ((ViewHolder)holder).mHeadVideoView.setLayoutParams(layoutParams);
                        ((ViewHolder)holder).mHeadVideoView.setDataSource(null, NetConfig.IP_PIC+actionDesc.getBannerPic(), null);

                        ((ViewHolder)holder).mHeadVideoView.setIsVisableSeekBar(false);
                    }else if(actionDesc.getType().equals("2")){
                        //视频
                        ((ViewHolder)holder).mHeadVideoView.setVisibility(View.VISIBLE);
                        ((ViewHolder)holder).mHeadVideoView.resetViewSize();
                        // Same cover fallback as video rows, but an explicit cover is loaded from
                        // IP_PIC.
                        String mHeadVideoPicUrl;
                        if (TextUtils.isEmpty(actionDesc.getVideoCoverPic())) {
                            mHeadVideoPicUrl = NetConfig.VIDEO_URL + actionDesc.getPlaykey() +".jpg";
                        }else{
                            mHeadVideoPicUrl = NetConfig.IP_PIC+actionDesc.getVideoCoverPic();
                        }
                        ((ViewHolder)holder).mHeadVideoView.setDataSource(NetConfig.VIDEO_URL + actionDesc.getPlaykey(), mHeadVideoPicUrl, null);
                        ((ViewHolder)holder).mHeadVideoView.setAutoPlay();
                        ((ViewHolder)holder).mHeadVideoView.setIsVisableSeekBar(true);
                        ((ViewHolder)holder).mHeadVideoView.setOnClickListener(v -> {
                                    // The listener is read when the tap happens, so one set after
                                    // binding still receives it.
                                    if(mOnActivityFunctionListener!=null){
                                        mOnActivityFunctionListener.headVideoClick(((ViewHolder)holder).mHeadVideoView);
                                    }
                                }
                        );
                    }
                }
            }

        }
    }

    /**
     * One holder carries both the header views and the video-row views; binding decides which half
     * is visible.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View headViewLayout;
        private View bottomViewLayout;
        private ImageView sdv_head_headimg;
        private TextView nickNameTv;
        private TextView dateTv;
        private TextView contentTv;
        private TextView tv_index_playcount;
        private LinearLayout attentBtn;
        private ImageView attentIv;
        private TextView attentTv;
        private TextView commentTv;
        private TextView shareTv;
        private View view_headview_isvip;
        private CacheMediaView videoView;
        private View moreBtn;
        private RelativeLayout headLayout;
        /**
         * Header player, starts at a square height in the constructor that the banner branch later
         * shrinks.
         */
        CacheMediaView mHeadVideoView;
        ExpandableTextView mHeadDescTv;
        Spinner sp_head_video_type;
        ImageView iv_activity_topimg;
        private Button bt_activity_join;
        private Button bt_activity_winners;
        private View temp1;
        private View temp2;
        public ViewHolder(View itemView) {
            super(itemView);

            headViewLayout = itemView.findViewById(R.id.headViewLayout);
            bottomViewLayout = itemView.findViewById(R.id.bottomViewLayout);

            sdv_head_headimg = (ImageView) itemView.findViewById(R.id.sdv_head_headimg);
            nickNameTv = (TextView) itemView.findViewById(R.id.nickNameTv);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            tv_index_playcount = (TextView) itemView.findViewById(R.id.tv_index_playcount);
            attentBtn = (LinearLayout) itemView.findViewById(R.id.attentBtn);
            attentIv = (ImageView) itemView.findViewById(R.id.attentIv);
            attentTv = (TextView) itemView.findViewById(R.id.attentTv);
            commentTv = (TextView) itemView.findViewById(R.id.commentTv);
            shareTv = (TextView) itemView.findViewById(R.id.shareTv);

            view_headview_isvip = itemView.findViewById(R.id.view_headview_isvip);
            videoView = (CacheMediaView) itemView.findViewById(R.id.videoView);
            videoView.setOnClickListener(this);
            moreBtn = itemView.findViewById(R.id.moreBtn);

            headLayout = (RelativeLayout) itemView.findViewById(R.id.headLayout);
            sdv_head_headimg.setOnClickListener(this);
            headLayout.setOnClickListener(this);
            moreBtn.setOnClickListener(this);
            shareTv.setOnClickListener(this);

            mHeadVideoView = (CacheMediaView) itemView.findViewById(R.id.headVideoView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeadVideoView.getLayoutParams();
            // Starting height equals the screen width; binding resizes it for picture and video
            // headers.
            layoutParams.height = Utils.getScreenWidth(context);
            mHeadVideoView.setLayoutParams(layoutParams);

            //活动描述
            mHeadDescTv = (ExpandableTextView)itemView.findViewById(R.id.expand_text_view);
            sp_head_video_type = (Spinner)itemView.findViewById(R.id.sp_head_video_type);
            bt_activity_join=(Button)itemView.findViewById(R.id.bt_activity_join);
            bt_activity_winners=(Button)itemView.findViewById(R.id.bt_activity_winners);
            temp1=itemView.findViewById(R.id.view_tempview1);
            temp2=itemView.findViewById(R.id.view_tempview2);

            // The spinner shares the adapter-wide _Adapter and item listener, so every holder's
            // spinner reports to the same itemSelectedListener.
            sp_head_video_type.setAdapter(_Adapter);
            sp_head_video_type.setOnItemSelectedListener(itemSelectedListener);
            if(onClickListener!=null){
                bt_activity_join.setOnClickListener(onClickListener);
            }
                // Opens WebActivity on the prize result page under SERVER_ADD. actionDesc is read
                // at tap time, and FLAG_ACTIVITY_NEW_TASK lets the start work when context is not
                // an Activity.
                bt_activity_winners.setOnClickListener(v -> {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", NetConfig.SERVER_ADD+actionDesc.getPrizeResultUrl());
                    intent.putExtra("pageName", "中奖名单");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });


            // Plays the heart animation first, then reports the like tap like the other row
            // clicks.
            attentBtn.setOnClickListener(v -> {
                Utils.heartAnim(attentIv);
                if (listener != null) {
                    // The item index drops by one when a header exists, matching the mapping used
                    // in onBindViewHolder.
                    listener.onItemClick(v, getAdapterPosition(),getItem(hasHead() ? getAdapterPosition() - 1:  getAdapterPosition()));
                }
            });
            commentTv.setOnClickListener(this);
        }

        /**
         * Shared by videoView, the avatar, headLayout, moreBtn, shareTv and commentTv; the
         * listener can tell the source from the View passed in.
         */
        @Override
        public void onClick(View v) {
           if(listener!=null){
               listener.onItemClick(v, getAdapterPosition(),getItem(hasHead() ? getAdapterPosition() - 1:  getAdapterPosition()));
           }
        }
    }
    public void setOnActivityFunctionListener(OnActivityFunctionListener onActivityFunctionListener) {
        mOnActivityFunctionListener = onActivityFunctionListener;
    }
    /**
     * Lets the host react when the header video player is tapped.
     */
    public interface OnActivityFunctionListener {
        void headVideoClick(CacheMediaView headVideoView);
    }

    /**
     * Its single value backs getItemViewType for every row.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_LIST
    }

    /**
     *时间
     */
    private String getTime(String modifyDate,String createDate) {
        // Prefers modifyDate and uses createDate only when modifyDate is empty. The chosen string
        // must be epoch-style digits for parseLong; if both are empty, parseLong throws
        // NumberFormatException.
        String time = "";
        if(!TextUtils.isEmpty(modifyDate)){
            time = modifyDate;
        }

        if(TextUtils.isEmpty(time)){
            time = createDate;
        }

        return Utils.getChineseTime(Long.parseLong(time));
    }
}
