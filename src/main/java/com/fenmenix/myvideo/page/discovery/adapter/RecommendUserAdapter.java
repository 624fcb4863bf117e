/*
 * Shows recommended users from the base adapter's mList in a three-column grid. Each cell has a
 * rounded picture, a live badge, a medal view and a name cut to five characters. One rounded
 * placeholder is built lazily from the application context and shared by all rows as both the
 * placeholder and the error image. A null entry still binds a cell with an empty picture address,
 * a hidden badge and a cleared name. A click on the cell reports the current position and item to
 * the ItemClickListener given to the constructor.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.RecommendUserEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendUserAdapter extends BaseListAdapter<RecommendUserEntity.ResultEntity, RecyclerView.ViewHolder> {

    private ItemClickListener<RecommendUserEntity.ResultEntity> clickListener;
    /**
     * Rounded to 2dp, while loaded pictures are rounded to 3dp by the transformation below.
     */
    private Drawable placeholder;

    public RecommendUserAdapter(ItemClickListener<RecommendUserEntity.ResultEntity> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_firstpage_recommed, null);
        return new RecommendUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendUserViewHolder) {
            RecommendUserViewHolder viewHolder = (RecommendUserViewHolder) holder;
            RecommendUserEntity.ResultEntity entity = mList.get(position);
            // Stays empty for a null entry, so only the placeholder or error drawable can appear
            // in that cell.
            String url = "";
            if (entity != null) {
                url = ImageUrls.buildImageUrl(entity.pic, ImageUrls.ImageSize.NORMAL);
            }
            if (placeholder == null) {
                // The bitmap is decoded with the application context's resources, not the
                // holder's, and this happens only on the first bind.
                placeholder = ImageUtils.toDrawable(
                        ImageUtils.roundCorners(
                                BitmapFactory.decodeResource(Appli.getContext().getResources(), R.mipmap.photo_default_square),
                                CommonUtils.dp2px(Appli.getContext(), 2)));
            }
            GlideWrapper.forContext(viewHolder.protagonistBg.getContext())
                    .loadDrawable(url)
                    .setPlaceholder(placeholder)
                    .setError(placeholder)
                    .setTransformation(new RoundedCornersTransformation(Appli.getContext(), CommonUtils.dp2px(Appli.getContext(), 3), 0))
                    .into(viewHolder.protagonistBg);
            // The badge is shown only for a non-null entry whose isLive is "1". A null isLive
            // throws here.
            if (entity != null && entity.isLive.equals("1")) {
                viewHolder.liveFlagView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liveFlagView.setVisibility(View.GONE);
            }
            // The medal is set only for a non-null entry, so a null row keeps the medal from the
            // holder's previous row.
            if (entity != null) {
                viewHolder.rl_level.setMedal(entity.mname, entity.prefix, entity.lv);
            }
            // END ellipsizing only takes effect if the view's line settings cut the text; the
            // manual cut below adds "..." on its own.
            viewHolder.tv_name.setEllipsize(TextUtils.TruncateAt.END);
            if (entity != null && !TextUtils.isEmpty(entity.name)) {
                // Same five-char limit as in the newest-user list: "abcdefgh" is shown as
                // "abcde...".
                if (entity.name.length() > 5) {
                    viewHolder.tv_name.setText(entity.name.substring(0, 5) + "...");
                } else {
                    viewHolder.tv_name.setText(entity.name);
                }
            } else {
                viewHolder.tv_name.setText("");
            }

            // This view shares its id with liveFlagView, so the sign is set on the same ImageView
            // after the live badge. Empty game and music strings are passed for every row.
            CommonUtils.setWorkTypeSign(((RecommendUserViewHolder) holder).iv_live_position, "", "", false);
            ((RecommendUserViewHolder) holder).applyPadding(position);
        }
    }

    class RecommendUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private ImageView protagonistBg;
        private ImageView liveFlagView;
        private ImageView iv_live_position;
        private TextView tv_name;
        private LevelView rl_level;
        private View itemView;

        public RecommendUserViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = itemView.getContext();
            protagonistBg = (ImageView) itemView.findViewById(R.id.iv_protagonist_bg);
            liveFlagView = (ImageView) itemView.findViewById(R.id.iv_live_position);
            iv_live_position = (ImageView) itemView.findViewById(R.id.iv_live_position);
            rl_level = (LevelView) itemView.findViewById(R.id.rl_level);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            int padding = CommonUtils.dp2px(context, 2);
            // The cast requires the picture's parent to be a RelativeLayout. Only the picture is
            // resized, to a third of the screen width on each side (360 px on a 1080 px screen),
            // while the row root keeps its inflated size.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) protagonistBg.getLayoutParams();
            int w = CommonUtils.getScreenWidth(protagonistBg.getContext()) / 3;
            int h = CommonUtils.getScreenWidth(protagonistBg.getContext()) / 3;
            lp.width = w;
            lp.height = h;
            protagonistBg.setLayoutParams(lp);
            itemView.setOnClickListener(this);
        }

        public void applyPadding(int position) {
            int padding = CommonUtils.dp2px(context, 2);
            // position % 3 == 0 marks the first column, so positions 0, 3 and 6 get left padding.
            // Every cell gets top and right padding, and bottom padding is zero.
            itemView.setPadding((position % 3 == 0 ? padding : 0), padding, padding, padding - padding);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it accounts for list changes made after
            // binding.
            if (clickListener != null) {
                clickListener.onItemClick(v, this.getAdapterPosition(), getItem(this.getAdapterPosition()));
            }
        }
    }
}
