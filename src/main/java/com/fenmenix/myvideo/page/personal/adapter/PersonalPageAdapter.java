/*
 * Builds and fills the rows of a personal profile list from PersonalProfile models.
 * onCreateViewHolder picks a layout and holder by view type: 1 is the profile header, 2 a live
 * entry and 6 a recorded entry (both LiveHolder), 3 and 5 a picture entry, and anything else the
 * base class's no-data row. onBindViewHolder then branches on the holder's class rather than on
 * the model, so each holder kind fills only its own views. Every holder is given the
 * PersonalActionListener kept by ModelAdapter.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;
import com.fenmenix.myvideo.page.personal.holders.LiveHolder;
import com.fenmenix.myvideo.page.personal.holders.PersonalHeadHolder;
import com.fenmenix.myvideo.page.personal.holders.PicHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.ModelAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

/**
 * 个人信息页面adapter
 */
public class PersonalPageAdapter extends
        ModelAdapter<PersonalProfile, PersonalActionListener, RecyclerView.ViewHolder> {

    public PersonalPageAdapter(PersonalActionListener listener) {
        super(listener);
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View viewHead = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_app_head, null);
            // Inflating with a null parent drops the root's layout params, so the header is given
            // full width and content height here.
            viewHead.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new PersonalHeadHolder(viewHead, listener);
        } else if (viewType == 2) {// 直播
            View viewHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_live, null);
            holder = new LiveHolder(viewHead, listener);
        } else if (viewType == 6) {// 录播
            View viewHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_relive, null);
            // Recorded entries reuse LiveHolder with their own layout; the bind code tells the two
            // apart by model.type.
            holder = new LiveHolder(viewHead, listener);
        } else if (viewType == 3 || viewType == 5) {
            View viewHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_pic, null);
            holder = new PicHolder(viewHead, listener);
        } else {
            // Any view type not listed above, such as 4 or 0, falls back to the no-data holder.
            holder = createNoDataHolder(parent);
        }
        return holder;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is read before the branch, so position must be a valid index into list even
        // for header and no-data rows.
        PersonalProfile model = list.get(position);
        Glide.with(holder.itemView.getContext());
        if (holder instanceof PersonalHeadHolder) {
            PersonalHeadHolder personalHeadHolder = (PersonalHeadHolder) holder;
            // The header ignores its own model and reads the fan list of the first list entry,
            // loading up to three avatars. With two fans only the first and second icons load, and
            // the third icon is left untouched.
            if (list.get(0).fansList != null) {
                if (list.get(0).fansList.size() > 0) {
                    ImageLoader.init(personalHeadHolder.context).displayBitmapCropped(list.get(0).fansList.get(0).headUrl, personalHeadHolder.iv_first_icon, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }
                if (list.get(0).fansList.size() > 1) {
                    ImageLoader.init(personalHeadHolder.context).displayBitmapCropped(list.get(0).fansList.get(1).headUrl, personalHeadHolder.iv_second_icon, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }
                if (list.get(0).fansList.size() > 2) {
                    ImageLoader.init(personalHeadHolder.context).displayBitmapCropped(list.get(0).fansList.get(2).headUrl, personalHeadHolder.iv_thirdly_icon, R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }
            }
        } else if (holder instanceof LiveHolder) {
                // Avatar, medal levels, name and a distance label built from the coordinates plus
                // the joined area and city are filled the same way for live and recorded entries.
                ImageLoader.loadCircleImage(((LiveHolder) holder).context, model.headUrl, ((LiveHolder) holder).iconSize, ((LiveHolder) holder).ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
                // 设置等级图片
                CommonUtils.bindMedalLevels(((LiveHolder) holder).rl_level, model.medal);
            ((LiveHolder) holder).ais_name.setText(model.nickName);
            ((LiveHolder) holder).ais_distance.setText((CommonUtils.getDistanceLabel(model.latitude, model.longitude, CommonUtils.appendSuffix(model.area, model.city))));
            // type=2表示个人信息界面直播的列表、type=6表示个人信息界面录播的列表
            if (model.type == 2) {
                // A non-empty numeric time string is parsed and anything else leaves 0; the label
                // is then formatted from now minus that time.
                long time_long = 0;
                if (!TextUtils.isEmpty(model.time)) {
                    if (CommonUtils.isNumeric(model.time)) {
                        time_long = Long.parseLong(model.time);
                    }
                }
                ((LiveHolder) holder).ais_time.setText((CommonUtils.formatRelativeTime(System.currentTimeMillis() - time_long)));
            } else if (model.type == 6) {
                // Recorded entries parse time the same way but format the parsed value itself, so
                // "90000" is passed on as 90000.
                long time_long = 0;
                if (!TextUtils.isEmpty(model.time)) {
                    if (CommonUtils.isNumeric(model.time)) {
                        time_long = Long.parseLong(model.time);
                    }
                }
                ((LiveHolder) holder).ais_time.setText((CommonUtils.formatRelativeTime(time_long)));
            }
            ((LiveHolder) holder).ais_number.setText(model.watcher + " 人");
            // The cover comes from hotLevelText at a screen-width square override, with the banner
            // image shown while loading and on error.
            GlideWrapper.forContext(((LiveHolder) holder).context).loadDrawable(model.hotLevelText).setOverrideSize(((LiveHolder) holder).screenWidth, ((LiveHolder) holder).screenWidth)
                    .setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner)
                    .into(((LiveHolder) holder).ais_live_iv);
            // Live and recorded rows render topics with type 5, while picture rows use the plain
            // variant.
            CommentTextHelper.showTopicsOfType(((LiveHolder) holder).context, ((LiveHolder) holder).ais_content_tv, 5, model.content);
        }else if (holder instanceof PicHolder) {
                // Only type 5 picture entries show the live position marker; every other type sets
                // it to GONE, which also resets a recycled row.
                if (model.type == 5) {
                    ((PicHolder) holder).iv_live_position.setVisibility(View.VISIBLE);
                } else {
                    ((PicHolder) holder).iv_live_position.setVisibility(View.GONE);
                }
                ImageLoader.loadCircleImage(((PicHolder) holder).context, model.headUrl, ((PicHolder) holder).iconSize, ((PicHolder) holder).ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
                GlideWrapper.forContext(((PicHolder) holder).context).loadDrawable(model.hotLevelText).setOverrideSize(((PicHolder) holder).screenWidth, ((PicHolder) holder).screenWidth)
                        .setPlaceholderRes(R.mipmap.hold_bg_banner)
                        .setErrorRes(R.mipmap.hold_bg_banner)
                        .into(((PicHolder) holder).ais_pic_iv);
                // 设置等级
                CommonUtils.bindMedalLevels(((PicHolder) holder).rl_level, model.medal);
                ((PicHolder) holder).ais_name.setText(model.nickName);
                // Picture entries treat time like recorded ones: a numeric string is formatted
                // directly, and anything else formats 0.
                long time_long = 0;
                if (!TextUtils.isEmpty(model.time)) {
                    if (CommonUtils.isNumeric(model.time)) {
                        time_long = Long.parseLong(model.time);
                    }
                }
                ((PicHolder) holder).ais_time.setText((CommonUtils.formatRelativeTime(time_long)));
                CommentTextHelper.showPlainTopics(((PicHolder) holder).context, ((PicHolder) holder).ais_content_tv, model.content);
                ((PicHolder) holder).ais_msg_tv.setText(model.ticket);
                ((PicHolder) holder).ais_attent_tv.setText(model.videoCover);
                // isVip picks the filled or the empty like icon; both branches set an image, so a
                // recycled row never keeps the old one.
                if (model.isVip) {
                    ((PicHolder) holder).ais_attent_iv.setImageResource(R.mipmap.act_btn_like_after);
                } else {
                    ((PicHolder) holder).ais_attent_iv.setImageResource(R.mipmap.act_btn_like_nor);
                }
        } else {
            // Rows matching none of the three holder classes go to the base class along with their
            // model.
            bindNoDataHolder(model, holder);
        }
    }
}
