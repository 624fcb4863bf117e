/*
 * RecyclerView row holder for a message item. Its ButterKnife-bound fields cover avatar, badge,
 * title, time, status, level, a right-hand image and a video image. It also stores the row context
 * and an icon size of 40 dp passed through dp2pxSigned, so the adapter can fill and size the row.
 */
package com.fenmenix.myvideo.page.live.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.util.CommonUtils;

public class MessageOtherHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.am_photo_iv)
    public ImageView am_photo_iv; //头像
    @BindView(R.id.am_vip_iv)
    public ImageView am_vip_iv; //v图标
    /**
     * Middle container of the row, kept for the adapter to adjust as a whole rather than through
     * single views.
     */
    @BindView(R.id.am_center_ll)
    public LinearLayout am_center_ll;
    @BindView(R.id.am_title_tv)
    public TextView am_title_tv; //标题
    @BindView(R.id.am_time_tv)
    public TextView am_time_tv; //时间
    @BindView(R.id.am_status_tv)
    public TextView am_status_tv; //状态
    @BindView(R.id.level_view)
    public LevelView level_view; //等级
    @BindView(R.id.am_right_iv)
    public ImageView am_right_iv;
    @BindView(R.id.am_video_iv)
    public ImageView am_video_iv; //视频
    public Context context;
    public int iconSize;

    public MessageOtherHolder(View convertView) {
        super(convertView);
        context = convertView.getContext();
        // The context is taken before binding; neither step depends on the other.
        ButterKnife.bind(this, convertView);
        // Worked out once per holder from this view's context rather than on every bind.
        iconSize = CommonUtils.dp2pxSigned(context, 40.0F);
    }
}
