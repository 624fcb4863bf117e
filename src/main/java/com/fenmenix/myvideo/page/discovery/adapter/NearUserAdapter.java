/*
 * Shows nearby users' works in a two-column grid of square cells. Each cell has a rounded cover, a
 * nickname, a distance or area line and a work type sign. The caller passes the list through
 * setWorks and chooses the text mode through setShowDistance; neither method notifies the adapter,
 * so a refresh is left to the caller. One rounded placeholder is built lazily on the first bind
 * and shared by all rows. A tap does not start a screen directly; it posts an Intent describing
 * the live room on ObservableBus under "getinfo_fromnet_observable".
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.page.discovery.mode.NearUserWork;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.ImageUtils;
import com.fenmenix.myvideo.util.event.ObservableBus;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NearUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, and null counts as zero rows in getItemCount.
     */
    private ArrayList<NearUserWork> works;
    /**
     * When true, a row shows "距我" followed by the distance; when false, it shows the work's area.
     */
    private boolean showDistance = true;

    /**
     * Built once from photo_default_square with 2dp corners, then used for every row as both the
     * placeholder and the error image.
     */
    private Drawable placeholder;


    public void setWorks(ArrayList<NearUserWork> works) {
        this.works = works;
    }

    public void setShowDistance(boolean show) {
        showDistance = show;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NearUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_work_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NearUserWork work = works.get(position);
        NearUserViewHolder viewHolder = (NearUserViewHolder) holder;
        String url = ImageUrls.buildImageUrl(work.getRoomPic(), ImageUrls.ImageSize.NORMAL);
        // The lazy check means the bitmap is decoded and rounded only on the first bind, using
        // that holder's context.
        if (placeholder == null) {
            placeholder = ImageUtils.toDrawable(
                    ImageUtils.roundCorners(
                            BitmapFactory.decodeResource(viewHolder.mContext.getResources(), R.mipmap.photo_default_square),
                            CommonUtils.dp2px(viewHolder.mContext, 2)));
        }

        // The cover size is half of the screen width after three 2dp gaps. On a 1080 px screen
        // where 2dp is 6 px, that gives (1080 - 18) / 2 = 531, and the loader is asked for a 531
        // by 531 image.
        int padding = CommonUtils.dp2px(viewHolder.mContext, 2);
        int size = (CommonUtils.getScreenWidth(viewHolder.mContext) - padding * 3) / 2;
        GlideWrapper.forContext(viewHolder.mContext)
                .loadDrawable(url)
                .setOverrideSize(size, size)
                .setPlaceholder(placeholder)
                .setError(placeholder)
                .setTransformation(new RoundedCornersTransformation(viewHolder.mContext, CommonUtils.dp2px(viewHolder.mContext, 2), 0))
                .into(viewHolder.coverView);
        UserInfoData user = work.getUser();
        // With a null user, or a null name, the nickname view keeps whatever text the recycled
        // holder showed before.
        if (user != null) {
            if (user.name != null) {
                viewHolder.nicknameView.setText(user.name);
            }
            if (user.medal != null) {
                CommonUtils.bindMedalLevels(viewHolder.levelBadge, user.medal);
            }
            CommonUtils.setGenderIcon(user.sex, viewHolder.sex_sign_view);
            // The medal levels and gender icon are bound above, but both views are then hidden, so
            // neither appears in this grid.
            viewHolder.levelBadge.setVisibility(View.GONE);
            viewHolder.sex_sign_view.setVisibility(View.GONE);
        }

        if (showDistance) {
            viewHolder.distanceView.setText("距我" + work.getDistance());
        } else {
            viewHolder.distanceView.setText(work.getArea());
        }
        // Even positions (the left column) get left padding, and every cell gets right and bottom
        // padding. So position 0 is padded on the left and right, position 1 only on the right,
        // and each gap between or beside the columns is one padding wide.
        viewHolder.itemView.setPadding((position % 2 == 0 ? padding : 0), 0, padding, padding);
        // A new listener carrying this row's work is set on each bind, replacing the one from the
        // holder's previous row.
        viewHolder.itemView.setOnClickListener(new NearUserClickListener(viewHolder.mContext, work));
        CommonUtils.setWorkTypeSign(viewHolder.workTypeView, work.getGame(), work.getMusic(), false);
    }

    @Override
    public int getItemCount() {
        return works != null ? works.size() : 0;
    }


    class NearUserViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        ImageView coverView;
        ImageView workTypeView;
        TextView nicknameView;
        LevelView levelBadge;
        ImageView sex_sign_view;
        TextView distanceView;
        ImageView levelBgView;
        TextView levelNameView;

        public NearUserViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            coverView = (ImageView) itemView.findViewById(R.id.work_cover_view);
            workTypeView = (ImageView) itemView.findViewById(R.id.work_type_sign);
            nicknameView = (TextView) itemView.findViewById(R.id.user_nickname_view);
            levelBadge = (LevelView) itemView.findViewById(R.id.level_sign_view);
            sex_sign_view = (ImageView) itemView.findViewById(R.id.sex_sign_view);
            distanceView = (TextView) itemView.findViewById(R.id.distance_text_view);
            levelBgView = (ImageView) itemView.findViewById(R.id.iv_level_bg);
            levelNameView = (TextView) itemView.findViewById(R.id.tv_level_name);

            // Every cell is forced to a square half the screen width wide. Params are created if
            // the root has none and changed in place otherwise.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int w = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            int h = CommonUtils.getScreenWidth(itemView.getContext()) / 2;
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(w, h);
            } else {
                lp.width = w;
                lp.height = h;
            }
            itemView.setLayoutParams(lp);
        }

    }

    class NearUserClickListener implements View.OnClickListener {
        Context mContext;
        NearUserWork work;

        NearUserClickListener(Context context, NearUserWork work) {
            this.mContext = context;
            this.work = work;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Prefixing "" turns the room id into a String extra.
            intent.putExtra("roomId", "" + work.getRoomId());
            intent.putExtra("isBackHome", true);
            intent.putExtra("type", "live");
            // FLAG_ACTIVITY_NEW_TASK lets whatever receives this intent start an activity from a
            // context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ObservableBus.getInstance().post("getinfo_fromnet_observable", intent);
        }
    }
}
