/*
 * Shows newest users as square cover tiles with a name line, using the same item layout and sizing
 * as the city tiles (screen width / 3.3). The cover comes from the user's room picture, built
 * through buildAltImageUrl. RecyclerView creates a NewestUserViewHolder, whose constructor fixes
 * the size and a 1dp padding. bindNewestUser then sets the image, live icon, name and grid spacing
 * from mList by position. Taps report the adapter position and the item to the listener.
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
import com.fenmenix.myvideo.entity.NewestUserEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 主播的适配器
 */
public class NewestUserAdapter2 extends BaseListAdapter<NewestUserEntity.NewestUser,RecyclerView.ViewHolder> {

    /**
     * Values for the displayType constructor argument.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_WITH_CITY = 1;

    private ItemClickListener<NewestUserEntity.NewestUser> listener;
    private int displayType;

    public NewestUserAdapter2(ItemClickListener<NewestUserEntity.NewestUser> listener, int displayType){
        this.listener = listener;
        this.displayType = displayType;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewestUserViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNewestUser((NewestUserViewHolder) holder, position);
    }


    public NewestUserViewHolder createNewestUserViewHolder(ViewGroup parent, int viewType){
        View view = View.inflate(parent.getContext(), R.layout.view_protagonist_item, null);
        return new NewestUserViewHolder(view);
    }

    public void bindNewestUser(NewestUserViewHolder holder, int position){
        NewestUserEntity.NewestUser entity = mList.get(position);
        // The url stays empty for a null entity. The load still runs, so the placeholder and error
        // image (both the default square photo) apply.
        String url = "";
        if(entity != null){
            url = ImageUrls.buildAltImageUrl(entity.roomPic,ImageUrls.ImageSize.NORMAL);
        }

        GlideWrapper.forContext(holder.coverImage.getContext()).loadDrawable(url).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(holder.coverImage);

        // Shown only for isLive exactly "1". The else branch is needed to clear a recycled icon.
        if(entity != null && entity.isLive.equals("1")){
            holder.liveIcon.setVisibility(View.VISIBLE);
        }else{
            holder.liveIcon.setVisibility(View.GONE);
        }
        holder.cityName.setEllipsize(TextUtils.TruncateAt.END);
        holder.cityName.setPadding(CommonUtils.dp2pxInt(holder.context,8),0,0,0);
        // A null entity gives an empty name; otherwise the name goes through
        // CommonUtils.nonNullText.
        holder.cityName.setText(entity == null ? "" : CommonUtils.nonNullText(entity.name));
        holder.cityName.setTextColor(holder.cityName.getContext().getResources().getColor(R.color.color_434343));
        holder.cityName.setTextSize(13);

        holder.tv_protagonist_name.setVisibility(View.GONE);
        holder.liveBeans.setVisibility(View.GONE);
        // The spacing is read back from the item's top padding, which the constructor set to 1dp,
        // and bind writes the same value to the top again, so it stays stable across rebinds. For
        // example, if 1dp is 3px, position 5 (5 % 3 = 2) gets left 3px and top 3px, and position 6
        // gets left 0.
        int padding = holder.itemView.getPaddingTop();
        holder.itemView.setPadding(position % 3 == 0 ? 0 : padding, padding, 0, 0);
    }
    class NewestUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private ImageView coverImage;
        private View liveBeans;
        private TextView cityName;
        private TextView tv_protagonist_name;
        private ImageView liveIcon;

        public NewestUserViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            coverImage = (ImageView) itemView.findViewById(R.id.iv_protagonist_bg);
            // The side is screen width / 3.3, truncated. For example, 1440px gives 436px.
            coverImage.getLayoutParams().width = (int)(CommonUtils.getScreenWidth(coverImage.getContext())/3.3);
            coverImage.getLayoutParams().height = (int)(CommonUtils.getScreenWidth(coverImage.getContext())/3.3);
            liveBeans = itemView.findViewById(R.id.view_live_beans);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            tv_protagonist_name = (TextView)itemView.findViewById(R.id.tv_protagonist_name);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_position);
            int padding = CommonUtils.dp2pxInt(context, 1);
            // The item is given the cover's width with wrap-content height, because it was
            // inflated without a parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams((int)(CommonUtils.getScreenWidth(coverImage.getContext())/3.3), ViewGroup.LayoutParams.WRAP_CONTENT));
            // No adapter position exists yet (-1), so the left padding applies. This also sets the
            // top padding that bindNewestUser reads back.
            itemView.setPadding(getAdapterPosition() % 3 == 0 ? 0 : padding, padding, 0, 0);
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
