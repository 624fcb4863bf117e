/*
 * Holder for a system message row. It extends BaseViewHolder rather than RecyclerView.ViewHolder
 * and binds its background layout, avatar, badge, title, status and time views with ButterKnife.
 * It also stores the context and a 40 dp icon size passed through dp2pxSigned for the adapter to
 * use.
 */
package com.fenmenix.myvideo.page.live.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseViewHolder;

public class MessageSysHolder extends BaseViewHolder {

    @BindView(R.id.amp_fg_rl)
    public RelativeLayout amp_fg_rl;
    @BindView(R.id.am_photo_iv)
    public ImageView am_photo_iv; //头像
    @BindView(R.id.am_vip_iv)
    public ImageView am_vip_iv; //vip标签
    @BindView(R.id.am_title_tv)
    public TextView am_title_tv; //标题
    @BindView(R.id.am_status_tv)
    public TextView am_status_tv; //状态
    @BindView(R.id.am_time_tv)
    public TextView am_time_tv; //时间
    public Context context;
    public int iconSize;

    public MessageSysHolder(View convertView) {
        super(convertView);
        context = convertView.getContext();
        ButterKnife.bind(this, convertView);
        // Same 40 dp value as MessageOtherHolder, so avatars in both row types get the same size.
        iconSize = CommonUtils.dp2pxSigned(context, 40.0F);
    }
}
