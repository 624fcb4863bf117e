/*
 * Feeds a RecyclerView with a feed of followed users, and maps each item's string type code to one
 * of four view types served by two holder classes. getItemViewType turns the codes "2", "3", "4"
 * and "5" into ItemType ordinals. onCreateViewHolder then inflates the matching layout and calls
 * the holder's init with the numeric code; init sizes the media area to the screen width and wires
 * the clicks. onBindViewHolder fills the views from mList. Both holders send clicks to the one
 * PersonalActionListener given to the constructor and pass getAdapterPosition, so the listener
 * looks up the item itself.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.text.CommentTextHelper;

import java.util.List;

/**
 * Items come from mList, which this class uses but does not declare, so it is inherited. Edits go
 * through updateItem and removeItem, which keep the RecyclerView notified.
 */
public class FirstPageForAttentionAdapter extends BaseListAdapter<FirstPageAttentionListEntity.SigleItemAttentionInfo, RecyclerView.ViewHolder> {

    /**
     * Used for the density check, the formatted string resources and the inner comment adapter.
     * The holders use their own view context for image loads.
     */
    private Context mContext;

    /**
     * Shared by every LiveHolder and PicHolder of this adapter. Each callback receives an adapter
     * position, not an item.
     */
    private PersonalActionListener listener;

    public FirstPageForAttentionAdapter(Context context, PersonalActionListener listener){
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == ItemType.ITEM_TYPE_LIVE.ordinal()){
            // Inflating with a null root drops the layout attributes on the XML root. The holder's
            // init then sets the media area size in code. Code 5 marks a live row, which has no
            // "more" button.
            viewHolder = new LiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_live,null));
            ((LiveHolder)viewHolder).init(5);
        }else if(viewType == ItemType.ITEM_TYPE_RELIVE.ordinal()){
            // Code 2 makes init look up iv_attention_relive_more. Only this replay layout is
            // expected to contain that view.
            viewHolder = new LiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attention_relive,null));
            ((LiveHolder)viewHolder).init(2);
        }else if(viewType == ItemType.ITEM_TYPE_PIC.ordinal()){
            // Picture and trailer rows share one layout. Init code 3 hides the trailer-time text
            // and code 4 shows it.
            viewHolder = new PicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_firstpage_attention_pic,null));
            ((PicHolder)viewHolder).init(3);
        }else if(viewType == ItemType.ITEM_TYPE_TRAILER.ordinal()){
            viewHolder = new PicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_firstpage_attention_pic,null));
            ((PicHolder)viewHolder).init(4);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FirstPageAttentionListEntity.SigleItemAttentionInfo sigleItemAttentionInfo = mList.get(position);
        if(holder instanceof LiveHolder){
            LiveHolder liveHolder = (LiveHolder)holder;
            // The avatar is requested at SMALL size and drawn as a circle at avatarSize, which
            // init sets to 36dp in pixels. The default photo is used as both placeholder and error
            // image.
            ImageLoader.loadCircleImage(liveHolder.context, ImageUrls.buildImageUrl(sigleItemAttentionInfo.user.pic, ImageUrls.ImageSize.SMALL),
                    liveHolder.avatarSize, liveHolder.ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
            CommonUtils.bindMedalLevels(liveHolder.rl_level,sigleItemAttentionInfo.user.medal);
            // Medal levels are bound and then the level view is hidden, so it stays gone on every
            // live and replay row.
            liveHolder.rl_level.setVisibility(View.GONE);
            liveHolder.ais_name.setText(sigleItemAttentionInfo.user.name);
            // When area is empty, a fixed label is shown in the distance slot instead of a place
            // name.
            if(TextUtils.isEmpty(sigleItemAttentionInfo.area)){
                liveHolder.ais_distance.setText("B" +
                        "" +
                        "星");
            }else {
                liveHolder.ais_distance.setText(sigleItemAttentionInfo.area);
            }
            // Live items ("5") show time elapsed since publishTime, the online count and a
            // game/music icon. Replay items ("2") show the same relative time and today's play
            // count.
            if (sigleItemAttentionInfo.type.equals("5")){
                liveHolder.ais_time.setText(CommonUtils.formatRelativeTime(sigleItemAttentionInfo.publishTime));
                // When coverPic is empty, the user's avatar URL is loaded at BIG size as the
                // cover. Either request is forced to an imageSize square, which is the screen
                // width, and uses the banner placeholder both while loading and on error.
                if (!TextUtils.isEmpty(sigleItemAttentionInfo.coverPic)) {
                    GlideWrapper.forContext(liveHolder.context).loadDrawable(ImageUrls.buildAltImageUrl(sigleItemAttentionInfo.coverPic, ImageUrls.ImageSize.BIG))
                            .setOverrideSize(liveHolder.imageSize, liveHolder.imageSize)
                            .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(liveHolder.ais_live_iv);
                } else {
                    GlideWrapper.forContext(liveHolder.context).loadDrawable(ImageUrls.buildAltImageUrl(sigleItemAttentionInfo.user.pic, ImageUrls.ImageSize.BIG))
                            .setOverrideSize(liveHolder.imageSize, liveHolder.imageSize)
                            .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(liveHolder.ais_live_iv);
                }
                // Holders are reused across rows, so both branches set visibility explicitly.
                // Otherwise a row without a title could keep the text and visibility of an earlier
                // row.
                if (TextUtils.isEmpty(sigleItemAttentionInfo.title)) {
                    liveHolder.ais_content_tv.setVisibility(View.GONE);
                } else {
                    CommentTextHelper.showTopicsOfType(liveHolder.context, liveHolder.ais_content_tv, 5, sigleItemAttentionInfo.title);
                    liveHolder.ais_content_tv.setVisibility(View.VISIBLE);
                }
                // The count is shown as the raw number followed by " 人", so 1200 becomes "1200 人".
                liveHolder.ais_number.setText(sigleItemAttentionInfo.onlineNumber + " 人");
                // The icon is chosen from the game and music flags. The call is made only for live
                // rows; the replay branch below never sets this icon.
                CommonUtils.setWorkTypeSign(liveHolder.iv_live_position, sigleItemAttentionInfo.game,sigleItemAttentionInfo.music,false);
            }else if (sigleItemAttentionInfo.type.equals("2")){
                liveHolder.ais_time.setText(CommonUtils.formatRelativeTime(sigleItemAttentionInfo.publishTime));
                if (!TextUtils.isEmpty(sigleItemAttentionInfo.coverPic)) {
                    GlideWrapper.forContext(liveHolder.context).loadDrawable(ImageUrls.buildAltImageUrl(sigleItemAttentionInfo.coverPic, ImageUrls.ImageSize.BIG))
                            .setOverrideSize(liveHolder.imageSize, liveHolder.imageSize)
                            .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(liveHolder.ais_live_iv);
                } else {
                    GlideWrapper.forContext(liveHolder.context).loadDrawable(ImageUrls.buildAltImageUrl(sigleItemAttentionInfo.user.pic, ImageUrls.ImageSize.BIG))
                            .setOverrideSize(liveHolder.imageSize, liveHolder.imageSize)
                            .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(liveHolder.ais_live_iv);
                }
                if (TextUtils.isEmpty(sigleItemAttentionInfo.description)) {
                    liveHolder.ais_content_tv.setVisibility(View.GONE);
                } else {
                    liveHolder.ais_content_tv.setVisibility(View.VISIBLE);
                    CommentTextHelper.showTopicsOfType(liveHolder.context, liveHolder.ais_content_tv, 5, sigleItemAttentionInfo.description);
                }
                liveHolder.ais_number.setText(sigleItemAttentionInfo.playCountToday + " 人");
            }
        }else if(holder instanceof PicHolder){
            PicHolder picHolder = (PicHolder)holder;
            // Trailer rows use the same cover fallback as the other branch. They also show the
            // scheduled show time in the trailer-time text that init made visible for code 4.
            if (sigleItemAttentionInfo.type.equals("4")){
                if (!TextUtils.isEmpty(sigleItemAttentionInfo.coverPic)) {
                    GlideWrapper.forContext(picHolder.context).loadDrawable(ImageUrls.buildAltImageUrl(sigleItemAttentionInfo.coverPic, ImageUrls.ImageSize.BIG))
                            .setOverrideSize(picHolder.imageSize, picHolder.imageSize)
                            .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(picHolder.ais_pic_iv);
                } else {
                    GlideWrapper.forContext(picHolder.context).loadDrawable(ImageUrls.buildAltImageUrl(sigleItemAttentionInfo.user.pic, ImageUrls.ImageSize.BIG))
                            .setOverrideSize(picHolder.imageSize, picHolder.imageSize)
                            .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(picHolder.ais_pic_iv);
                }
                // setTextSize(float) takes sp units. At a density of 3.0 the text is 28sp; at 2.0
                // or below it is 25sp.
                if(CommonUtils.getDensity(mContext) > 2f){
                        picHolder.tv_trailertime.setTextSize(28);
                }else {
                        picHolder.tv_trailertime.setTextSize(25);
                }
                // liveShowTime is formatted by formatSmartDate and inserted as the single argument
                // of the trailer-time string resource.
                TextFormatUtil.setFormattedText(picHolder.tv_trailertime, mContext, R.string.str_firstpage_attention_trailertime,
                        new String[]{CommonUtils.formatSmartDate(sigleItemAttentionInfo.liveShowTime)});
            }else{
                if (!TextUtils.isEmpty(sigleItemAttentionInfo.coverPic)) {
                    GlideWrapper.forContext(picHolder.context).loadDrawable(ImageUrls.buildAltImageUrl(sigleItemAttentionInfo.coverPic, ImageUrls.ImageSize.BIG))
                            .setOverrideSize(picHolder.imageSize, picHolder.imageSize)
                            .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(picHolder.ais_pic_iv);
                } else {
                    GlideWrapper.forContext(picHolder.context).loadDrawable(ImageUrls.buildAltImageUrl(sigleItemAttentionInfo.user.pic, ImageUrls.ImageSize.BIG))
                            .setOverrideSize(picHolder.imageSize, picHolder.imageSize)
                            .setPlaceholderRes(R.mipmap.hold_bg_banner).setErrorRes(R.mipmap.hold_bg_banner).into(picHolder.ais_pic_iv);
                }
            }
            // From here the binding applies to both picture and trailer rows: avatar, hidden medal
            // levels, name, relative time and description.
            ImageLoader.loadCircleImage(picHolder.context, ImageUrls.buildImageUrl(sigleItemAttentionInfo.user.pic, ImageUrls.ImageSize.SMALL),
                    picHolder.avatarSize, picHolder.ais_photo, R.mipmap.photo_default, R.mipmap.photo_default);
            CommonUtils.bindMedalLevels(picHolder.rl_level, sigleItemAttentionInfo.user.medal);
            picHolder.rl_level.setVisibility(View.GONE);
            picHolder.ais_name.setText(sigleItemAttentionInfo.user.name);
            picHolder.ais_time.setText(CommonUtils.formatRelativeTime(sigleItemAttentionInfo.publishTime));
            if (TextUtils.isEmpty(sigleItemAttentionInfo.description)) {
                picHolder.ais_content_tv.setVisibility(View.GONE);
            } else {
                picHolder.ais_content_tv.setVisibility(View.VISIBLE);
                // Picture rows use showPlainTopics, while live and replay rows use
                // showTopicsOfType with 5.
                CommentTextHelper.showPlainTopics(picHolder.context, picHolder.ais_content_tv, sigleItemAttentionInfo.description);
            }
            // The comment total appears only above 3. With 3 comments it is hidden; with 4 it
            // shows the resource text formatted with "4".
            if(sigleItemAttentionInfo.evaluationCount > 3){
                picHolder.tv_commenttotal.setVisibility(View.VISIBLE);
                TextFormatUtil.setFormattedText(picHolder.tv_commenttotal,mContext,R.string.str_firstpage_attention_commennum,
                        new String[]{String.valueOf(sigleItemAttentionInfo.evaluationCount)});
            }else {
                picHolder.tv_commenttotal.setVisibility(View.GONE);
            }
            // At zero praises the whole praise container is hidden, not just its count text.
            if(sigleItemAttentionInfo.praiseCount > 0){
                picHolder.ll_praisecontainer.setVisibility(View.VISIBLE);
                TextFormatUtil.setFormattedText(picHolder.tv_attentionnum,mContext,R.string.str_firstpage_attention_praisenum,
                        new String[]{String.valueOf(sigleItemAttentionInfo.praiseCount)});
            }else {
                picHolder.ll_praisecontainer.setVisibility(View.GONE);
            }
            // The heart icon follows isPraise on each bind, so a reused holder never keeps the
            // state of another item.
            if(sigleItemAttentionInfo.isPraise()){
                picHolder.ais_attent_iv.setImageResource(R.drawable.icon_attention_love_on);
            }else {
                picHolder.ais_attent_iv.setImageResource(R.drawable.icon_attention_love_off);
            }
            // Rebuilds the inline comment list from this item's evaluation entries, or hides it
            // when there are none.
            picHolder.bindComments(sigleItemAttentionInfo.evaluation);
        }
    }

    /**
     * View types are the ordinals: LIVE 0, RELIVE 1, PIC 2, TRAILER 3. Creation and lookup both
     * use ordinal(), so reordering the constants changes the numbers but keeps the two sides
     * consistent.
     */
    public enum ItemType{
        ITEM_TYPE_LIVE,ITEM_TYPE_RELIVE,ITEM_TYPE_PIC,ITEM_TYPE_TRAILER
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal lets a null type fall through to -1 without an exception.
        // For example, "4" maps to 3 and "7" maps to -1.
        String type = mList.get(position).type;
        return "2".equals(type)?ItemType.ITEM_TYPE_RELIVE.ordinal():"3".equals(type)?ItemType.ITEM_TYPE_PIC.ordinal()
                :"4".equals(type)?ItemType.ITEM_TYPE_TRAILER.ordinal():"5".equals(type)? ItemType.ITEM_TYPE_LIVE.ordinal():-1;
    }

    /**
     * On a non-empty list, the item at position is replaced and only that row is refreshed. On an
     * empty list, position is ignored, the item is appended and the whole list is refreshed.
     */
    public void updateItem(FirstPageAttentionListEntity.SigleItemAttentionInfo attentionInfo, int position){
        if(mList.size() > 0){
            mList.set(position, attentionInfo);
            notifyItemChanged(position);
        }else {
            mList.add(attentionInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * Serves both live rows (type 5) and replay rows (type 2). Their layouts must both contain
     * every view bound below.
     */
    public class LiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * The code passed to init, either 5 or 2. It decides whether the "more" button is looked
         * up.
         */
        public int type;
        /**
         * The screen width in pixels. It is used as both the width and height of the square media
         * area and of the cover image requests.
         */
        public int imageSize;
        public int avatarSize;
        public Context context;

        @BindView(R.id.ais_pl)
        public FrameLayout ais_pl;

        @BindView(R.id.ais_photo)
        public ImageView ais_photo;

        @BindView(R.id.ais_name)
        public TextView ais_name;

        @BindView(R.id.ais_distance)
        public TextView ais_distance;

        @BindView(R.id.ais_time)
        public TextView ais_time;

        @BindView(R.id.ais_number)
        public TextView ais_number;

        @BindView(R.id.ais_live_fl)
        public FrameLayout ais_live_fl;

        @BindView(R.id.ais_live_iv)
        public ImageView ais_live_iv;

        /**
         * Kept so that init can find the optional "more" button after ButterKnife has bound the
         * annotated fields.
         */
        private View itemView;

        @BindView(R.id.ais_content_tv)
        public TextView ais_content_tv;

        /**
         * Not annotated because only the replay layout has it. It stays null on live rows, and
         * setListeners checks for that.
         */
        public ImageView iv_more;

        @BindView(R.id.iv_live_position)
        public ImageView iv_live_position;

        @BindView(R.id.rl_level)
        public LevelView rl_level;

        public LiveHolder(View itemView){
            super(itemView);
            this.itemView = itemView;
            // The context is taken from the inflated view and is later used for image loading and
            // text helpers.
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets ais_live_fl to an imageSize square in both branches. LinearLayout.LayoutParams
         * assume that its parent in the layout is a LinearLayout.
         */
        public void applyLiveSize(){
            if(type == 5){
                ais_live_fl.setLayoutParams(new LinearLayout.LayoutParams(imageSize,imageSize));
            }else {
                ais_live_fl.setLayoutParams(new LinearLayout.LayoutParams(imageSize,imageSize));
            }
        }

        /**
         * Must run once after construction and before the first bind, because onBindViewHolder
         * reads imageSize and avatarSize. onCreateViewHolder does this for every holder it builds.
         */
        public void init(int type){
            this.type = type;
            this.imageSize = CommonUtils.getScreenWidth(context);
            this.avatarSize = CommonUtils.dp2pxSigned(context,36);
            if(type != 5){
                iv_more = (ImageView)itemView.findViewById(R.id.iv_attention_relive_more);
            }
            applyLiveSize();
            setListeners();
        }

        public void setListeners(){
            ais_photo.setOnClickListener(this);
            if(iv_more != null){
                iv_more.setOnClickListener(this);
            }
            ais_live_fl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound. That value is passed to the listener unchanged.
            switch (v.getId()){
                case R.id.ais_photo:
                    listener.onPhotoClick(getAdapterPosition());
                    break;
                // The "more" button on replay rows reports through onAttentionClick.
                case R.id.iv_attention_relive_more:
                    listener.onAttentionClick(getAdapterPosition());
                    break;
                case R.id.ais_live_fl:
                    listener.onLiveClick(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Removes only when position is below the current size. It notifies a single removal, so the
     * rows below shift with animation instead of a full rebind.
     */
    public void removeItem(int position){
        if(mList.size() > position){
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Serves picture rows (type 3) and trailer rows (type 4), which share one layout. Init only
     * toggles the trailer-time text.
     */
    public class PicHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public int type;
        public int imageSize;
        public int avatarSize;

        public PersonalActionListener actionListener;

        public Context context;

        @BindView(R.id.ais_pl)
        public FrameLayout ais_pl;

        @BindView(R.id.ais_photo)
        public ImageView ais_photo;

        @BindView(R.id.ais_name)
        public TextView ais_name;

        @BindView(R.id.ais_time)
        public TextView ais_time;

        @BindView(R.id.ais_content_tv)
        public TextView ais_content_tv;

        @BindView(R.id.ais_more)
        public ImageView ais_more;

        @BindView(R.id.ais_pic_iv)
        public ImageView ais_pic_iv;

        @BindView(R.id.ais_attent_iv)
        public ImageView ais_attent_iv;

        @BindView(R.id.iv_live_position)
        public ImageView iv_live_position;

        @BindView(R.id.rl_level)
        public LevelView rl_level;

        @BindView(R.id.fl_firstpage_middlecontainer)
        public FrameLayout fl_middle_container;

        @BindView(R.id.tv_firstpage_attention_trailertime)
        public TextView tv_trailertime;

        @BindView(R.id.recyclerview_comment)
        public RecyclerView rv_comment;

        @BindView(R.id.ais_comment_iv)
        public ImageView ais_comment_iv;

        @BindView(R.id.ais_share_iv)
        public ImageView ais_share_iv;

        @BindView(R.id.tv_attentionnum)
        public TextView tv_attentionnum;

        @BindView(R.id.tv_commenttotal)
        public TextView tv_commenttotal;

        @BindView(R.id.ll_praisecontainer)
        public LinearLayout ll_praisecontainer;

        @BindView(R.id.ll_rvcontainer)
        public LinearLayout ll_rvcontainer;

        /**
         * The context is taken from the inflated view. ButterKnife needs every annotated ID to be
         * present in the shared picture layout.
         */
        public PicHolder(View view){
            super(view);
            this.context = view.getContext();
            ButterKnife.bind(this, view);
        }

        /**
         * Makes the middle container a screen-width square. Its parent is assumed to be a
         * LinearLayout.
         */
        public void applyMiddleContainerSize(){
            fl_middle_container.setLayoutParams(new LinearLayout.LayoutParams(imageSize,imageSize));
        }

        /**
         * Must run before the first bind, since imageSize and avatarSize are read there. Code 3
         * hides the trailer time and any other code shows it.
         */
        public void init(int type){
            this.type = type;
            this.imageSize = CommonUtils.getScreenWidth(context);
            this.avatarSize = CommonUtils.dp2pxSigned(context,36);
            if(type == 3){
                tv_trailertime.setVisibility(View.GONE);
            }else {
                tv_trailertime.setVisibility(View.VISIBLE);
            }
            applyMiddleContainerSize();
            setListeners();
        }

        /**
         * Wires each clickable view to onClick once per holder. Several of them (the middle
         * container, comment icon and comment total) all lead to onEvaluationClick.
         */
        public void setListeners(){
            ais_photo.setOnClickListener(this);
            ais_more.setOnClickListener(this);
            fl_middle_container.setOnClickListener(this);
            ais_attent_iv.setOnClickListener(this);
            ais_comment_iv.setOnClickListener(this);
            ais_share_iv.setOnClickListener(this);
            tv_commenttotal.setOnClickListener(this);
            // This reports once per gesture, when the finger is lifted. Returning
            // false leaves the list free to handle the event itself.
            rv_comment.setClickable(true);
            rv_comment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onEvaluationClick(getAdapterPosition());
                    }
                    return false;
                }
            });
        }

        /**
         * Builds a new adapter and layout manager on every bind, so rows never share comment
         * state. A null or empty list hides the comment RecyclerView.
         */
        public void bindComments(List<FirstPageAttentionListEntity.EvaluationEntity> evaluationEntities){
            if(evaluationEntities != null && evaluationEntities.size() > 0){
                rv_comment.setVisibility(View.VISIBLE);
                // Uses the outer adapter's mContext rather than this holder's view context.
                AttentionForComentAdapter adapter = new AttentionForComentAdapter(mContext);
                adapter.setListener(new AttentionForComentAdapter.AttentionCommentListener() {
                    // Head and name clicks do nothing. Only a comment click is forwarded, with
                    // this holder's current position.
                    @Override
                    public void onHeadClick() {

                    }

                    @Override
                    public void onNameClick() {

                    }

                    @Override
                    public void onCommentClick() {
                        listener.onEvaluationClick(getAdapterPosition());
                    }
                });
                rv_comment.setAdapter(adapter);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                rv_comment.setLayoutManager(manager);
                // Entries are added after the adapter and layout manager are attached.
                adapter.addAllLast(evaluationEntities);
            }else {
                rv_comment.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ais_photo:
                    listener.onPhotoClick(getAdapterPosition());
                    break;
                case R.id.ais_more:
                    listener.onAttentionClick(getAdapterPosition());
                    break;
                case R.id.fl_firstpage_middlecontainer:
                    listener.onEvaluationClick(getAdapterPosition());
                    break;
                case R.id.tv_commenttotal:
                    listener.onEvaluationClick(getAdapterPosition());
                    break;
                case R.id.ais_attent_iv:
                    // The heart icon and count text are passed along so the listener can update
                    // them directly for this row.
                    listener.onPraise(getAdapterPosition(), ais_attent_iv, tv_attentionnum);
                    break;
                case R.id.ais_comment_iv:
                    listener.onEvaluationClick(getAdapterPosition());
                    break;
                case R.id.ais_share_iv:
                    listener.onShareClick(getAdapterPosition());
                    break;
            }
        }
    }

}
