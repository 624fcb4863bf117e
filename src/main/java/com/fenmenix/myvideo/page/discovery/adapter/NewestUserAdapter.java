/*
 * Shows the newest users from the base adapter's mList in two columns. Each cell has a room
 * picture, a live badge, a nickname cut to five characters, an audience count and a work type
 * sign. A null entry is drawn as a blank cell that keeps the same padding, so the grid stays
 * aligned. The whole cell is clickable and reports the click to the ItemClickListener given to the
 * constructor.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.NewestUserEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class NewestUserAdapter extends BaseListAdapter<NewestUserEntity.NewestUser, RecyclerView.ViewHolder> {

    private ItemClickListener<NewestUserEntity.NewestUser> clickListener;

    public NewestUserAdapter(ItemClickListener<NewestUserEntity.NewestUser> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the view holder sets the size itself.
        View view = View.inflate(parent.getContext(), R.layout.adapter_firstpage_newest, null);
        return new NewestUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewestUserViewHolder) {
            NewestUserViewHolder viewHolder = (NewestUserViewHolder) holder;
            NewestUserEntity.NewestUser entity = mList.get(position);
            // A null entry gets an empty address, but the load still runs with
            // photo_default_square as both the placeholder and the error resource, which replaces
            // any picture left by a recycled holder.
            String url = entity != null ? ImageUrls.buildImageUrl(entity.roomPic, ImageUrls.ImageSize.NORMAL) : "";
            GlideWrapper.forContext(viewHolder.protagonistBg.getContext()).loadDrawable(url).setPlaceholderRes(R.mipmap.photo_default_square).setErrorRes(R.mipmap.photo_default_square).into(viewHolder.protagonistBg);
            // The blank path clears the badge and both texts and still applies padding, so nothing
            // from the holder's previous row remains visible.
            if (entity == null) {
                viewHolder.liveFlagView.setVisibility(View.GONE);
                viewHolder.nicknameView.setText("");
                viewHolder.audienceView.setText("");
                viewHolder.applyPadding(position);
                return;
            }
            // Only "1" shows the live badge. A null isLive throws here.
            if (entity.isLive.equals("1")) {
                viewHolder.liveFlagView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liveFlagView.setVisibility(View.GONE);
            }
            if (entity.name != null) {
                // Names longer than five chars are cut and marked, so "abcdefgh" becomes
                // "abcde...". Length counts UTF-16 units, so a character made of two units can be
                // split at the cut.
                if (entity.name.length() > 5) {
                    viewHolder.nicknameView.setText(entity.name.substring(0, 5) + "...");
                } else {
                    viewHolder.nicknameView.setText(entity.name);
                }
            } else {
                viewHolder.nicknameView.setText("");
            }
            // The online count is shown followed by "人".
            viewHolder.audienceView.setText(entity.onlineNumber + "人");
            // liveFlagView and iv_live_position are looked up by the same id, so this call and the
            // live badge visibility above both act on one ImageView. This call runs last.
            CommonUtils.setWorkTypeSign(viewHolder.iv_live_position, entity.game, entity.music, false);
            viewHolder.applyPadding(position);
        }
    }

    class NewestUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        private ImageView protagonistBg;
        private ImageView liveFlagView;
        private ImageView iv_live_position;
        private TextView cityNameView;
        private TextView tv_protagonist_name;
        private TextView nicknameView;
        private TextView audienceView;
        private View liveBeansView;
        private View itemView;

        public NewestUserViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.context = itemView.getContext();
            protagonistBg = (ImageView) itemView.findViewById(R.id.iv_protagonist_bg);
            iv_live_position = (ImageView) itemView.findViewById(R.id.iv_live_position);
            liveBeansView = itemView.findViewById(R.id.view_live_beans);
            cityNameView = (TextView) itemView.findViewById(R.id.tv_city_name);
            tv_protagonist_name = (TextView) itemView.findViewById(R.id.tv_protagonist_name);
            liveFlagView = (ImageView) itemView.findViewById(R.id.iv_live_position);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_bottomview_nickname);
            audienceView = (TextView) itemView.findViewById(R.id.tv_bottomview_audiencenum);
            int padding = CommonUtils.dp2px(context, 2);
            // The cast requires the picture's parent to be a RelativeLayout. Its params are set to
            // half the screen width on each side, and the same params object is then given to the
            // row root, so both use that size.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) protagonistBg.getLayoutParams();
            int w = CommonUtils.getScreenWidth(protagonistBg.getContext()) / 2;
            int h = CommonUtils.getScreenWidth(protagonistBg.getContext()) / 2;
            lp.width = w;
            lp.height = h;
            itemView.setLayoutParams(lp);
            // At construction the holder is not yet bound, so this logs RecyclerView.NO_POSITION.
            CommonUtils.logDebug("getAdapterPosition", "position = " + this.getAdapterPosition());
            itemView.setOnClickListener(this);
        }

        public void applyPadding(int position) {
            int padding = CommonUtils.dp2px(context, 2);
            // Left padding goes only on even positions, which are the left column. Top and right
            // padding are always one unit, and bottom padding is zero.
            itemView.setPadding((position % 2 == 0 ? padding : 0), padding, padding, padding - padding);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read at click time, so it accounts for changes made to the list
                // after binding.
                clickListener.onItemClick(v, this.getAdapterPosition(), getItem(this.getAdapterPosition()));
            }
        }
    }
}
