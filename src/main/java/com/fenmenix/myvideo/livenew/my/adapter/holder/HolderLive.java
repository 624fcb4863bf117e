/*
 * Holds one live or replay row. The constructor binds the annotated view fields. setup then
 * records the type, computes the avatar and cover sizes, sizes the cover frame, hides the bottom
 * container and attaches click handlers. bindData reads those sizes, so setup must run first.
 * bindData fills the row one way for item type "5" (place, title, viewer count) and another for
 * "2" (relative time, description). Clicks on the avatar, the more button or the cover go to the
 * listener with the position last passed to setPosition.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

/**
 * <p>description:直播 星球 回放视图的容器
 *
 * <p>
 */
public class HolderLive extends RecyclerView.ViewHolder implements View.OnClickListener {

    // ==控件区==
    private View rootView;
    public Context context;

    @BindView(R.id.ais_pl)
    public FrameLayout ais_pl; // 头像和名称外面的布局
    @BindView(R.id.ais_photo)
    public ImageView ais_photo; // 头像
    @BindView(R.id.ais_name)
    public TextView ais_name; // 人名
    @BindView(R.id.ais_distance)
    public TextView ais_distance; // 距离或者标记
    @BindView(R.id.ais_time)
    public TextView ais_time; // 时间
    @BindView(R.id.ais_number)
    public TextView ais_number; // 在线人数或者多久之前
    @BindView(R.id.ais_live_fl)
    public FrameLayout ais_live_fl; //框框
    @BindView(R.id.ais_live_iv)
    public ImageView ais_live_iv; //封面
    @BindView(R.id.ais_content_tv)
    public TextView ais_content_tv; //内容
    @BindView(R.id.iv_live_position)
    public ImageView iv_live_position; //左下角直播车重播标识

    @BindView(R.id.rl_level)
    public LevelView rl_level;

    /**
     * Not bound by annotation; setup looks it up only when type is not 5, so it stays null for
     * type-5 rows.
     */
    public ImageView iv_more; //省略号

    @BindView(R.id.ll_container)
    public LinearLayout ll_container;

    @BindView(R.id.ll_bottomcontainer)
    public LinearLayout ll_bottomcontainer;

    /**
     * Given in the constructor and called from onClick for all three click targets.
     */
    private OnMyPageActionListener listener;

    // ======================位置区=======================
    /**
     * 类型
     */
    public int type;

    /**
     * 头像的大小
     */
    public int avatarSize;

    /**
     * 高宽
     */
    int imageSize;

    /**
     * 屏幕宽度
     */
    public int screenWidth;

    // ==================TAG==================
    private int position;

    public HolderLive(View itemView, OnMyPageActionListener listener) {
        super(itemView);
        this.rootView = itemView;
        context = itemView.getContext();
        this.listener = listener;
        // Binding happens here because setup and bindData read these fields directly.
        ButterKnife.bind(this, rootView);
    }

    public void bindData(FirstPageAttentionListEntity.SigleItemAttentionInfo temp){
        // avatarSize is 0 until setup has run.
        ImageLoader.loadCircleImage(context, ImageUrls.buildImageUrl(temp.user.pic, ImageUrls.ImageSize.SMALL), avatarSize, ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
        rl_level.setVisibility(View.GONE);
        ais_name.setText(temp.user.name);
        // Only "5" and "2" touch the remaining views. Any other type sets just the avatar, the
        // name and the hidden level view, leaving the rest as the recycled row had them.
        if(temp.type.equals("5")){
            ais_distance.setVisibility(View.VISIBLE);
            ais_time.setVisibility(View.GONE);
            if(TextUtils.isEmpty(temp.city)){
                // A fallback label is shown when the item has no city.
                ais_distance.setText("live星球");
            }else{
                ais_distance.setText(temp.city);
            }
            // Without a coverPic the user's avatar is loaded at BIG size instead. Either image is
            // drawn into an imageSize square with the banner image as placeholder and error image.
            if(!TextUtils.isEmpty(temp.coverPic)){
                GlideWrapper.forContext(context).loadDrawable(ImageUrls.buildAltImageUrl(temp.coverPic, ImageUrls.ImageSize.BIG)).setOverrideSize(imageSize, imageSize).setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(ais_live_iv);
            }else{
                GlideWrapper.forContext(context).loadDrawable(ImageUrls.buildAltImageUrl(temp.user.pic, ImageUrls.ImageSize.BIG)).setOverrideSize(imageSize, imageSize).setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(ais_live_iv);
            }
            if(TextUtils.isEmpty(temp.title)){
                ais_content_tv.setVisibility(View.GONE);
            }else{
                CommentTextHelper.showTopicsOfType(context, ais_content_tv, 5, temp.title);
                ais_content_tv.setVisibility(View.VISIBLE);
            }
            // The viewer count is followed by a fixed suffix, so onlineNumber 12 shows "12" plus
            // that suffix.
            ais_number.setText(temp.onlineNumber +"在看");
            iv_live_position.setImageResource(R.drawable.my_icon_live);
        }else if(temp.type.equals("2")){
            ais_distance.setVisibility(View.GONE);
            ais_time.setVisibility(View.VISIBLE);
            ais_time.setText(CommonUtils.formatRelativeTime(temp.publishTime));
            if(!TextUtils.isEmpty(temp.coverPic)){
                GlideWrapper.forContext(context).loadDrawable(ImageUrls.buildAltImageUrl(temp.coverPic, ImageUrls.ImageSize.BIG)).setOverrideSize(imageSize, imageSize).setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(ais_live_iv);
            }else{
                GlideWrapper.forContext(context).loadDrawable(ImageUrls.buildAltImageUrl(temp.user.pic, ImageUrls.ImageSize.BIG)).setOverrideSize(imageSize, imageSize).setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(ais_live_iv);
            }
            if(TextUtils.isEmpty(temp.description)){
                ais_content_tv.setVisibility(View.GONE);
            }else{
                ais_content_tv.setVisibility(View.VISIBLE);
                CommentTextHelper.showTopicsOfType(context, ais_content_tv, 5, temp.description);
            }
            // Replays show the same relative publish time in both ais_time and ais_number.
            ais_number.setText(CommonUtils.formatRelativeTime(temp.publishTime));
            iv_live_position.setImageResource(R.drawable.my_pic_playback);
        }
    }

    /**
     * 直播/回放的视图
     */
    public void adjustPhotoLayout(){
        // Both branches make the cover frame an imageSize square. Other types also get left and
        // right padding of dimens_marginleft16; for example, on a 1080-pixel-wide screen the frame
        // is 1080×1080.
        if(type==5){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize,imageSize);
            ais_live_fl.setLayoutParams(params);
        }else{
            int padding = context.getResources().getDimensionPixelSize(R.dimen.dimens_marginleft16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize,imageSize);
            ais_live_fl.setLayoutParams(params);
            ais_live_fl.setPadding(padding,0,padding,0);
        }
    }

    /**
     * 初始化
     */
    public void setup(int type){
        this.type = type;
        screenWidth = CommonUtils.getScreenWidth(context);
        avatarSize = CommonUtils.dp2pxSigned(context,44.0F);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dimens_marginleft16);
        // The cover size equals the full screen width, and avatarSize is 44dp converted to pixels.
        imageSize =  screenWidth;
        if(type != 5){
            iv_more = (ImageView) rootView.findViewById(R.id.iv_attention_relive_more);
        }
        // The sizes above must be set first, because adjustPhotoLayout builds its layout params
        // from imageSize.
        adjustPhotoLayout();
        adjustNameWeight();
        bindListeners();
    }
    public void bindListeners(){
        ais_photo.setOnClickListener(this);
        // iv_more exists only for types other than 5, hence the null check.
        if(iv_more != null){
            iv_more.setOnClickListener(this);
        }
        ais_live_fl.setOnClickListener(this);
    }

    // ==点击处理区=====================================
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. position comes from setPosition, so it is only correct if
        // setPosition is called on every bind, as AttentionAdapter2 does.
        switch (v.getId()) {
            case R.id.ais_photo:
                listener.onAvatarClick(position);
                break;
            case R.id.iv_attention_relive_more:
                listener.onMoreClick(position);
                break;
            case R.id.ais_live_fl:
                // Cover clicks always pass 0 as the second argument.
                listener.onContentClick(position,0);
                break;
        }
    }

    /**
     * live星球和回放的UI调整
     */
    public void adjustNameWeight(){
        ll_bottomcontainer.setVisibility(View.GONE);
        // The cast needs ais_name's parent to be a LinearLayout, or it throws ClassCastException.
        // A weight of 2 gives the name a larger share of that row's spare width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ais_name.getLayoutParams();
        params.weight = 2;
        ais_name.setLayoutParams(params);
    }

}
