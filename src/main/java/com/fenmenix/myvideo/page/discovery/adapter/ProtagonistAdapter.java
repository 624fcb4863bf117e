/*
 * Shows recommended users in a grid of square covers, each one third of the screen width. The
 * spacing is put on the cover image rather than on the item. RecyclerView creates a
 * ProtagonistViewHolder, which sizes the cover, and bindProtagonist then fills it from mList by
 * position. displayType decides the name line: MODE_PLAIN hides it, and any other value shows the
 * user's name with an end ellipsis. Taps report the adapter position and the item to the listener.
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
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 连主列表的适配器
 */
public class ProtagonistAdapter extends BaseListAdapter<RecommendUserEntity.ResultEntity, RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_TAG = 1000;
    private static final int VIEW_TYPE_USER = 1002;
    /**
     * Values for displayType. Only MODE_PLAIN is compared, so any other value shows the name line.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_WITH_CITY = 1;

    private ItemClickListener<RecommendUserEntity.ResultEntity> listener;
    private int displayType;

    public ProtagonistAdapter(ItemClickListener<RecommendUserEntity.ResultEntity> listener,int  displayType) {
        this.listener = listener;
        this.displayType = displayType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProtagonistViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProtagonist((ProtagonistViewHolder)holder, position);
    }

    public ProtagonistViewHolder createProtagonistViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.view_protagonist_item, null);
        return new ProtagonistViewHolder(view);
    }

    public void bindProtagonist(ProtagonistViewHolder holder, int position) {
        RecommendUserEntity.ResultEntity entity = mList.get(position);
        String url = "";
        if(entity != null){
            url = ImageUrls.buildImageUrl(entity.pic, ImageUrls.ImageSize.NORMAL);
        }

        GlideWrapper.forContext(holder.coverImage.getContext()).loadDrawable(url).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(holder.coverImage);
        int coverPadding = CommonUtils.dp2pxInt(holder.context, 2);
        // The padding insets the image inside its fixed square, leaving 2dp gaps. Positions 0, 3
        // and 6 get left 0, and position 2 gets left 2dp. The top is always 2dp.
        holder.coverImage.setPadding(position % 3 == 0 ? 0 : coverPadding, coverPadding, 0, 0);

        // "1".equals also treats a null isLive as not live.
        if(entity != null && "1".equals(entity.isLive)){
            holder.liveIcon.setVisibility(View.VISIBLE);
        }else{
            holder.liveIcon.setVisibility(View.GONE);
        }
        // displayType is set only in the constructor, so within one adapter a holder is either
        // always hidden here or never hidden. The else branch therefore relies on the layout's
        // default visibility.
        if(displayType == MODE_PLAIN){
            holder.cityName.setVisibility(View.GONE);
        }else {
            holder.cityName.setEllipsize(TextUtils.TruncateAt.END);
            holder.cityName.setPadding(CommonUtils.dp2pxInt(holder.context,8),0,0,0);
            holder.cityName.setText(CommonUtils.nonNullText(entity != null ? entity.name : null));
        }
        holder.tv_protagonist_name.setVisibility(View.GONE);
        holder.liveBeans.setVisibility(View.GONE);
    }

    class ProtagonistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private ImageView coverImage;
        private View liveBeans;
        private TextView cityName;
        private TextView tv_protagonist_name;
        private ImageView liveIcon;

        public ProtagonistViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            coverImage = (ImageView) itemView.findViewById(R.id.iv_protagonist_bg);
            liveBeans = itemView.findViewById(R.id.view_live_beans);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            tv_protagonist_name = (TextView)itemView.findViewById(R.id.tv_protagonist_name);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_position);
            int padding = CommonUtils.dp2pxInt(context, 2);
            // The cast needs the cover's parent in view_protagonist_item to be a RelativeLayout;
            // any other parent throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            // The side is integer screen width / 3. For example, 1080px gives 360px, so three
            // tiles fill the row exactly.
            params.height = params.width = CommonUtils.getScreenWidth(coverImage.getContext())/3;
            coverImage.setLayoutParams(params);
            // No adapter position exists yet (-1), so the left padding applies until
            // bindProtagonist sets it by position.
            coverImage.setPadding(getAdapterPosition() % 3 == 0 ? 0 : padding, padding, 0, 0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }
}
