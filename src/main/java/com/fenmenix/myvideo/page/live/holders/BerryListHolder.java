/*
 * RecyclerView row holder that binds its avatar, badge, nickname, time and abl_plan_berr views
 * with ButterKnife. It also works out an icon size once from the row's context, so the adapter can
 * fill the row without repeated lookups.
 */
package com.fenmenix.myvideo.page.live.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class BerryListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.abl_photo_iv)
    public ImageView abl_photo_iv; //头像
    @BindView(R.id.abl_vip_iv)
    public ImageView abl_vip_iv; //v图标
    @BindView(R.id.abl_nickname_tv)
    public TextView abl_nickname_tv; //昵称
    @BindView(R.id.abl_time_tv)
    public TextView abl_time_tv; //时间
    @BindView(R.id.abl_plan_berr)
    public TextView abl_plan_berr;
    public Context context;
    /**
     * Pixel size given by dp2pxSigned for 36 dp, worked out once per holder from this view's
     * context.
     */
    public int iconSize;

    public BerryListHolder(View convertView) {
        super(convertView);
        // Binding must run before any annotated field is read; until then they are null.
        ButterKnife.bind(this, convertView);
        context = convertView.getContext();
        iconSize = CommonUtils.dp2pxSigned(context, 36.0F);
    }
}
