/*
 * Shows a user grid with square covers one third of the screen wide. It can be preceded by a
 * single header row that holds a TagView of hot labels. The header exists only when displayType is
 * not MODE_PLAIN and hotLabels is non-empty. In that case getItemCount adds one row,
 * getItemViewType returns VIEW_TYPE_TAG for position 0, and both onBindViewHolder and the click
 * handler subtract one from the adapter position to index mList. These three places test the same
 * condition, so a change to one must be made in all three, or every row shifts by one. The header
 * view built in onCreateViewHolder is kept in tagView for getTagView and refreshTags.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.HotLabelsEntity;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.TagView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户列表
 *
 */

public class RecommendUserWithTagsAdapter extends BaseListAdapter<RecommendUserEntity.ResultEntity, RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_TAG = 1000;
    private static final int VIEW_TYPE_USER = 1002;
    /**
     * Values for displayType. Only MODE_PLAIN is compared anywhere.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_WITH_CITY = 1;
    /**
     * The most recently created header view, or null until a header holder is created.
     */
    private TagView tagView;
    /**
     * Only grows through addHotLabels. Once it is non-empty, position 0 is taken to be the tag
     * header, except in MODE_PLAIN.
     */
    private List<HotLabelsEntity.HotLabels> hotLabels = new ArrayList<HotLabelsEntity.HotLabels>();
    /**
     * May be null; taps are then ignored.
     */
    private ItemClickListener<RecommendUserEntity.ResultEntity> listener;
    private int displayType;




    public RecommendUserWithTagsAdapter(ItemClickListener<RecommendUserEntity.ResultEntity> listener,int  displayType) {
        this.listener = listener;
        this.displayType = displayType;
    }

    /**
     * Returns the field itself, so a caller's changes alter the header condition without any
     * notify call.
     */
    public List<HotLabelsEntity.HotLabels> getHotLabels() {
        return hotLabels;
    }

    /**
     * A null or empty list is ignored. There is no de-duplication, so labels added twice appear
     * twice. The notify call makes RecyclerView re-query the count and view types, so the header
     * appears once labels exist.
     */
    public void addHotLabels(List<HotLabelsEntity.HotLabels> list) {
        if(list != null && list.size() >0){
            this.hotLabels.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is filled from hotLabels when its holder is created. Binding does nothing to
        // it, so this adapter does not push later label additions into an existing header.
        if(viewType == VIEW_TYPE_TAG){
            tagView = new TagView(parent.getContext());
            tagView.addLabels(hotLabels);
            tagView.init();
            return new TagHeaderViewHolder(tagView);
        }else{
            View view = View.inflate(parent.getContext(), R.layout.view_protagonist_item, null);
            return new UserViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof UserViewHolder){
            // 有标签头时，第一个位置是标签
            if(displayType != MODE_PLAIN && hotLabels != null && hotLabels.size() > 0){
                position--;
            }
            UserViewHolder userHolder = (UserViewHolder)holder;
            RecommendUserEntity.ResultEntity entity = mList.get(position);
            String url = "";
            if(entity != null){
                url = ImageUrls.buildImageUrl(entity.pic, ImageUrls.ImageSize.NORMAL);
            }

            GlideWrapper.forContext(userHolder.coverImage.getContext()).loadDrawable(url).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(userHolder.coverImage);
            int coverPadding = CommonUtils.dp2pxInt(userHolder.context, 2);
            // Positions 0, 3 and 6 of the data get no left inset; other positions get 2dp. The top
            // is always 2dp.
            userHolder.coverImage.setPadding(position % 3 == 0 ? 0 : coverPadding, coverPadding, 0, 0);

            // The icon shows only for isLive exactly "1"; the else branch clears a recycled icon.
            if(entity != null && entity.isLive.equals("1")){
                userHolder.liveIcon.setVisibility(View.VISIBLE);
            }else{
                userHolder.liveIcon.setVisibility(View.GONE);
            }
                // The name is shown in every mode, unlike the mode check in ProtagonistAdapter.
                userHolder.cityName.setEllipsize(TextUtils.TruncateAt.END);
                userHolder.cityName.setPadding(CommonUtils.dp2pxInt(userHolder.context,8),0,0,0);
                userHolder.cityName.setText(CommonUtils.nonNullText(entity != null ? entity.name : null));
            userHolder.tv_protagonist_name.setVisibility(View.GONE);
            userHolder.liveBeans.setVisibility(View.GONE);
        }else if(holder instanceof TagHeaderViewHolder){
            // The header needs no per-bind work; its labels were set at creation.
            TagHeaderViewHolder tagHolder = (TagHeaderViewHolder)holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header type needs a mode other than MODE_PLAIN, a non-empty label list and position 0.
        // Every other row is a user row.
        if(displayType != MODE_PLAIN && hotLabels != null && hotLabels.size() > 0 && position ==0){
            return VIEW_TYPE_TAG;
        }
        return VIEW_TYPE_USER;
    }

    @Override
    public int getItemCount() {
        // MODE_PLAIN ignores labels when counting. For example, 9 users with 5 labels give 10 rows
        // in any other mode and 9 in MODE_PLAIN.
        if(hotLabels != null && hotLabels.size() > 0){
            if(displayType == MODE_PLAIN){
                return super.getItemCount() ;
            }else{
                return super.getItemCount() + 1;
            }
        }else{
            return super.getItemCount();
        }
    }

    /**
     * Resets only the most recently created header, and does nothing before one exists.
     */
    public void refreshTags(){
        if(tagView != null) {
            tagView.reset();
        }
    }
    public TagView getTagView(){
        return tagView;
    }
    /**
     * The header holder has no click handling.
     */
    class TagHeaderViewHolder extends RecyclerView.ViewHolder{

        public TagView tagView;
        public TagHeaderViewHolder(View itemView) {
            super(itemView);
            tagView = (TagView) itemView;
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private ImageView coverImage;
        private View liveBeans;
        private TextView cityName;
        private TextView tv_protagonist_name;
        private ImageView liveIcon;

        public UserViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            coverImage = (ImageView) itemView.findViewById(R.id.iv_protagonist_bg);
            liveBeans = itemView.findViewById(R.id.view_live_beans);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            tv_protagonist_name = (TextView)itemView.findViewById(R.id.tv_protagonist_name);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_position);
            int padding = CommonUtils.dp2pxInt(context, 2);
            // The cover's parent in the item layout must be a RelativeLayout for this cast.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            params.height = params.width = CommonUtils.getScreenWidth(coverImage.getContext())/3;
            coverImage.setLayoutParams(params);
            // No adapter position exists yet (-1), so the left padding applies until the bind sets
            // it by data index.
            coverImage.setPadding(getAdapterPosition() % 3 == 0 ? 0 : padding, padding, 0, 0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                // This maps the tapped adapter position to a data index. In MODE_PLAIN, or with no
                // labels, it is used as is. With a header, one is subtracted, so a tap at position
                // 1 reports index 0 and mList's first user.
                if(displayType == MODE_PLAIN){
                    listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                }else {
                    if(hotLabels !=null && hotLabels.size() > 0){
                        listener.onItemClick(v, getAdapterPosition() -1, getItem(getAdapterPosition() - 1));
                    }else{
                        listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                    }
                }
            }
        }
    }
}
