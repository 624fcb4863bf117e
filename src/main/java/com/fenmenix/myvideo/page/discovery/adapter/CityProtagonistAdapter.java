/*
 * Shows recommended users as square cover tiles with a name line beneath, sized so that about 3.3
 * tiles span the screen width. RecyclerView calls onCreateViewHolder, which inflates the shared
 * protagonist item layout into a CityProtagonistViewHolder. It then calls onBindViewHolder, which
 * fills that holder from the inherited list mList at the given position. A tap on a tile goes
 * through the holder's onClick to the listener passed in the constructor, along with the current
 * adapter position and the matching item. The layout's separate name view and live beans view are
 * hidden on every bind, and the entity name goes into the city text view.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 连主列表显示的适配器
 */
public class CityProtagonistAdapter extends BaseListAdapter<RecommendUserEntity.ResultEntity, RecyclerView.ViewHolder> {

    /**
     * Values for the displayType constructor argument.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_WITH_CITY = 1;

    private ItemClickListener<RecommendUserEntity.ResultEntity> listener;
    private int displayType;

    /**
     * The listener may be null, in which case taps are ignored in onClick.
     */
    public CityProtagonistAdapter(ItemClickListener<RecommendUserEntity.ResultEntity> listener,int  displayType) {
        this.listener = listener;
        this.displayType = displayType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityProtagonistViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityProtagonist((CityProtagonistViewHolder)holder, position);
    }

    public CityProtagonistViewHolder createCityProtagonistViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.view_protagonist_item, null);
        return new CityProtagonistViewHolder(view);
    }

    public void bindCityProtagonist(CityProtagonistViewHolder holder, int position) {
        // The entity may be null. The url then stays empty, but the load call still runs.
        // Placeholder and error image are both the default square photo.
        RecommendUserEntity.ResultEntity entity = mList.get(position);
        String url = "";
        if(entity != null){
            url = ImageUrls.buildImageUrl(entity.pic, ImageUrls.ImageSize.NORMAL);
        }

        GlideWrapper.forContext(holder.coverImage.getContext()).loadDrawable(url).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(holder.coverImage);

        // The icon shows only when isLive is exactly "1". Both branches are needed because holders
        // are recycled and would otherwise keep the previous tile's visibility.
        if(entity != null && entity.isLive.equals("1")){
            holder.liveIcon.setVisibility(View.VISIBLE);
        }else{
            holder.liveIcon.setVisibility(View.GONE);
        }
        // Styling is reapplied on every bind: 8dp left padding, end ellipsis and 13sp text in the
        // shared grey colour. A null entity or name becomes the text from CommonUtils.nonNullText.
        holder.cityName.setEllipsize(TextUtils.TruncateAt.END);
        holder.cityName.setPadding(CommonUtils.dp2pxInt(holder.context,8),0,0,0);
        holder.cityName.setText(CommonUtils.nonNullText(entity != null ? entity.name : null));
        holder.cityName.setTextColor(holder.cityName.getContext().getResources().getColor(R.color.color_434343));
        holder.cityName.setTextSize(13);
        holder.tv_protagonist_name.setVisibility(View.GONE);
        holder.liveBeans.setVisibility(View.GONE);
        int padding = CommonUtils.dp2pxInt(holder.context, 1);
        // Grid spacing of 1dp on the top, plus 1dp on the left for every column but the first. For
        // example, positions 0, 3 and 6 get left 0, while position 4 (4 % 3 = 1) gets 1dp. This
        // replaces the padding set in the holder constructor.
        holder.itemView.setPadding(position % 3 == 0 ? 0 : padding, padding, 0, 0);
    }

    class CityProtagonistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private ImageView coverImage;
        private View liveBeans;
        private TextView cityName;
        private TextView tv_protagonist_name;
        private ImageView liveIcon;

        public CityProtagonistViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            coverImage = (ImageView) itemView.findViewById(R.id.iv_protagonist_bg);

            // The cover side is the screen width divided by 3.3, truncated to int. For example,
            // 1080px gives 327px.
            coverImage.getLayoutParams().width = (int)(CommonUtils.getScreenWidth(coverImage.getContext())/3.3);
            coverImage.getLayoutParams().height = (int)(CommonUtils.getScreenWidth(coverImage.getContext())/3.3);

            liveBeans = itemView.findViewById(R.id.view_live_beans);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            tv_protagonist_name = (TextView)itemView.findViewById(R.id.tv_protagonist_name);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_position);
            int padding = CommonUtils.dp2pxInt(context, 1);
            // The view was inflated with a null parent, so it is given explicit params here: the
            // same width as the cover, and a height that wraps its content.
            itemView.setLayoutParams(new ViewGroup.LayoutParams((int)(CommonUtils.getScreenWidth(coverImage.getContext())/3.3), ViewGroup.LayoutParams.WRAP_CONTENT));
            // At construction the holder has no adapter position yet (RecyclerView.NO_POSITION,
            // -1). Since -1 % 3 is -1, the left padding is applied until bindCityProtagonist sets
            // it from the real position.
            itemView.setPadding(getAdapterPosition() % 3 == 0 ? 0 : padding, padding, 0, 0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects any moves since the bind.
            if(listener != null){
                listener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }
}
