/*
 * Holds the views of one row in a ranked mood list: rank, avatar, nobility and VIP badges, name,
 * sex and mood value. It binds them from the item view with ButterKnife and precomputes an avatar
 * size in pixels for whoever fills the row.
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
import com.fenmenix.myvideo.util.AppUtils;

public class MoodListHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.aml_photo_rank_tv)
    public TextView aml_photo_rank_tv;//排序
    @BindView(R.id.aml_photo_iv)
    public ImageView aml_photo_iv;//头像
    @BindView(R.id.aml_photo_font_iv)
    public ImageView aml_photo_font_iv;//贵族
    @BindView(R.id.aml_vip_iv)
    public ImageView aml_vip_iv;//VIP 铭牌

    @BindView(R.id.aml_name_tv)
    public TextView aml_name_tv;//昵称
    @BindView(R.id.aml_sex_iv)
    public ImageView aml_sex_iv;//性别
    @BindView(R.id.aml_mood_value_tv)
    public TextView aml_mood_value_tv;//气氛值
    public Context context;
    public int avatarSize;

    public MoodListHolder(View itemView) {
        super(itemView);
        // The bound view fields stay null until this bind call has run.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        // Avatar size is 58 dp converted to pixels with the item view's context, so it follows the
        // screen density.
        avatarSize = AppUtils.dpToPx(this.context, 58.0F);
    }
}
