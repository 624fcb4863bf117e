/*
 * Feeds PersonalProfile items into a RecyclerView for the personal space page. onCreateViewHolder
 * maps each numeric view type to a head, replay, picture or trailer holder, and any other type
 * falls back to a no-data holder. onBindViewHolder then fills that holder from the profile at its
 * position, picking the branch by the holder's class. The list, the view type and the shared
 * listener all come from the ModelAdapter base. Binding changes the stored profile: an empty
 * content is replaced by default text before any holder reads it.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;
import com.fenmenix.myvideo.page.personal.holders.NewPicHolder;
import com.fenmenix.myvideo.page.personal.holders.PersonalHeadHolder;
import com.fenmenix.myvideo.page.personal.holders.ReLiveHolder;
import com.fenmenix.myvideo.page.personal.holders.TraileHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.ModelAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;

/**
 * 我的空间-bodyListAdapter
 */
public class PersonalSpaceAdapter extends ModelAdapter<PersonalProfile, PersonalActionListener, RecyclerView.ViewHolder> {

    /**
     * The action listener goes to the base class, whose listener field is then passed to every
     * holder built in onCreateViewHolder.
     */
    public PersonalSpaceAdapter(PersonalActionListener actionListener) {
        super(actionListener);
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types not matched here, such as 2 or 4, get the no-data holder. A new type must be added
        // both here and to the instanceof chain in onBindViewHolder.
        if (viewType == 1) {//空间主页头部Holder
            View personalHeadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_head,
                    null);
            // Inflating with a null parent drops the layout root's params, so the head sets full
            // width and content height itself. The other types are left without explicit params.
            ViewGroup.LayoutParams itemLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            personalHeadView.setLayoutParams(itemLp);
            viewHolder = new PersonalHeadHolder(personalHeadView, listener);
        } else if (viewType == 6) {// 再次直播回放
            View reLiveView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_relive,
                    null);
            viewHolder = new ReLiveHolder(reLiveView, listener);
        } else if (viewType == 3) { // 空间图片
            View newPicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pic,
                    null);
            viewHolder = new NewPicHolder(newPicView, listener);
        } else if (viewType == 5) { // 空间预告
            View traileView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_traile,
                    null);
            viewHolder = new TraileHolder(traileView, listener);
        } else { // 无界面
            viewHolder = createNoDataHolder(parent);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The profile is the object held in list, so the content default written below stays in
        // the list for later binds.
        PersonalProfile personalProfile = list.get(position);

        // Because the default is written first, the later content checks in each branch find text
        // and show rl_title.
        if (TextUtils.isEmpty(personalProfile.content)){
            personalProfile.content = "今天的直播很有意思哦～";
        }

        if (holder instanceof PersonalHeadHolder) {//空间主页头部
            PersonalHeadHolder  personalHeadHolder = (PersonalHeadHolder) holder;
            // The head reads fans from list.get(0) and not from the bound profile, so it expects
            // the header at position 0. Each of the three avatar slots is guarded by size: a list
            // of two fills only the first and second icons, and a null fansList leaves all three
            // untouched.
            if (list.get(0).fansList != null) {
                if (list.get(0).fansList.size () > 0) {
                    ImageLoader.init(personalHeadHolder.context).displayBitmapCropped(
                            list.get(0).fansList.get(0).headUrl,
                            personalHeadHolder.iv_first_icon,
                            R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }
                if (list.get(0).fansList.size () > 1) {
                    ImageLoader.init(personalHeadHolder.context).displayBitmapCropped(
                            list.get(0).fansList.get(1).headUrl,
                            personalHeadHolder.iv_second_icon,
                            R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }
                if (list.get(0).fansList.size () > 2) {
                    ImageLoader.init(personalHeadHolder.context).displayBitmapCropped(
                            list.get(0).fansList.get(2).headUrl,
                            personalHeadHolder.iv_thirdly_icon,
                            R.mipmap.btn_fans_ranking_portrait_status_no, true, 24);
                }
            }

        } else if (holder instanceof ReLiveHolder) { // 再次直播回放

            ReLiveHolder reLiveHolder = (ReLiveHolder) holder;

            // The timeline line spans the image height plus 90 dp when the date is shown, and plus
            // 67 dp when the date is gone.
            if (!TextUtils.isEmpty(personalProfile.date)){
                reLiveHolder.tv_date.setText(personalProfile.date);
                reLiveHolder.tv_date.setVisibility(View.VISIBLE);
                // The cast requires view_line to sit in a RelativeLayout; a different parent
                // layout would throw ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reLiveHolder.view_line.getLayoutParams();
                params.height = CommonUtils.dp2pxInt(reLiveHolder.view_line.getContext(),90) + reLiveHolder.height;
                reLiveHolder.view_line.setLayoutParams(params);
            }else {
                reLiveHolder.tv_date.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reLiveHolder.view_line.getLayoutParams();
                params.height = CommonUtils.dp2pxInt(reLiveHolder.view_line.getContext(),67) + reLiveHolder.height;
                reLiveHolder.view_line.setLayoutParams(params);
            }

            reLiveHolder.tv_time.setText(CommonUtils.formatClockDuration(personalProfile.duration));

            // Content here goes through CommentTextHelper, while the picture and trailer rows set
            // it as plain text.
            CommentTextHelper.showTopicsOfType(reLiveHolder.context, reLiveHolder.tv_description, 5, personalProfile.content);

            if (TextUtils.isEmpty(personalProfile.content)){
                reLiveHolder.rl_title.setVisibility(View.GONE);
            }else {
                reLiveHolder.rl_title.setVisibility(View.VISIBLE);
            }

            // hotLevelText is the source that gets loaded. The request is sized to the holder's
            // width and height, and the same banner image shows while loading and on failure.
            GlideWrapper.forContext(reLiveHolder.context)
                    .loadDrawable(personalProfile.hotLevelText)
                    .setOverrideSize(reLiveHolder.width, reLiveHolder.height)
                    .setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner)
                    .into(reLiveHolder.iv_pic);

        } else if (holder instanceof NewPicHolder) { // 空间图片


            NewPicHolder newPicHolder = (NewPicHolder) holder;


            if (!TextUtils.isEmpty(personalProfile.date)){
                newPicHolder.tv_date.setText(personalProfile.date);
                newPicHolder.tv_date.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newPicHolder.view_line.getLayoutParams();
                // The picture row's line is sized from the screen width plus 150 dp or 109 dp, not
                // from the holder's height.
                params.height = CommonUtils.getScreenWidth(newPicHolder.context) + CommonUtils.dp2pxInt(newPicHolder.context,150);
                newPicHolder.view_line.setLayoutParams(params);
            }else {
                newPicHolder.tv_date.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newPicHolder.view_line.getLayoutParams();
                params.height = CommonUtils.getScreenWidth(newPicHolder.context) + CommonUtils.dp2pxInt(newPicHolder.context,109);
                newPicHolder.view_line.setLayoutParams(params);
            }

            GlideWrapper.forContext(newPicHolder.context)
                    .loadDrawable(personalProfile.hotLevelText)
                    .setOverrideSize(newPicHolder.width, newPicHolder.height)
                    .setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner)
                    .into(newPicHolder.iv_pic);

            newPicHolder.tv_description.setText(personalProfile.content);

            // isPraised picks the filled or the empty love icon.
            newPicHolder.iv_praise.setBackgroundResource(personalProfile.isPraised? R.mipmap.my_btn_love_on : R.mipmap.my_btn_love_off);

            // The praise count comes from videoCover. The evaluation count below comes from ticket
            // and shows "0" when ticket is empty.
            newPicHolder.tv_praise_num.setText(personalProfile.videoCover);
            newPicHolder.tv_evaluation_num.setText(TextUtils.isEmpty(personalProfile.ticket) ? "0" : personalProfile.ticket);

            if (TextUtils.isEmpty(personalProfile.content)){
                newPicHolder.rl_title.setVisibility(View.GONE);
            }else {
                newPicHolder.rl_title.setVisibility(View.VISIBLE);
            }

        }  else if (holder instanceof TraileHolder) { // 预告


            TraileHolder trailerHolder = (TraileHolder) holder;

            if (!TextUtils.isEmpty(personalProfile.date)){
                trailerHolder.tv_date.setText(personalProfile.date);
                trailerHolder.tv_date.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trailerHolder.view_line.getLayoutParams();
                // The trailer row uses larger offsets, 138 dp with a date and 108 dp without,
                // added to the holder height.
                params.height = CommonUtils.dp2pxInt(trailerHolder.view_line.getContext(),138) + trailerHolder.height;
                trailerHolder.view_line.setLayoutParams(params);
            }else {
                trailerHolder.tv_date.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) trailerHolder.view_line.getLayoutParams();
                params.height = CommonUtils.dp2pxInt(trailerHolder.view_line.getContext(),108) + trailerHolder.height;
                trailerHolder.view_line.setLayoutParams(params);
            }

            // Density is read from the application context. setTextSize(float) takes sp, so a
            // density of 3.0 gives 28 sp, while 2.0 or lower gives 25 sp.
            if (CommonUtils.getDensity(Appli.getContext()) > 2.0f) {
                trailerHolder.tv_trailer_time.setTextSize(28.0f);
            } else {
                trailerHolder.tv_trailer_time.setTextSize(25.0f);
            }

            trailerHolder.tv_trailer_time.setText(CommonUtils.formatSmartDate(personalProfile.publishTime) + " 开播");

            GlideWrapper.forContext(trailerHolder.context)
                    .loadDrawable(personalProfile.hotLevelText)
                    .setOverrideSize(trailerHolder.width, trailerHolder.height)
                    .setPlaceholderRes(R.mipmap.hold_bg_banner)
                    .setErrorRes(R.mipmap.hold_bg_banner)
                    .into(trailerHolder.iv_pic);

            trailerHolder.tv_description.setText(personalProfile.content);

            trailerHolder.iv_praise.setBackgroundResource(personalProfile.isPraised? R.mipmap.my_btn_love_on : R.mipmap.my_btn_love_off);

            trailerHolder.tv_praise_num.setText(personalProfile.videoCover);
            if (TextUtils.isEmpty(personalProfile.content)){
                trailerHolder.rl_title.setVisibility(View.GONE);
            }else {
                trailerHolder.rl_title.setVisibility(View.VISIBLE);
            }

            trailerHolder.tv_evaluation_num.setText(TextUtils.isEmpty(personalProfile.ticket) ? "0" : personalProfile.ticket);
        } else {
            // Any other holder, including the no-data holder from onCreateViewHolder, is bound by
            // the base class.
            bindNoDataHolder(personalProfile, holder);
        }

    }
}
