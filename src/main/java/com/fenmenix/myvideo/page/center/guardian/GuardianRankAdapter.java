/*
 * Binds guardian rank entries to list rows, showing each entry's place, name, formatted points,
 * avatar, level badge and sex icon. The list is supplied through setList, which replaces it and
 * redraws every row; until then the adapter reports zero rows. Each bound row forwards taps to the
 * listener given at construction, passing the tapped view, the row position and the entry at that
 * position. Place numbers come from row positions, so the list must already be in rank order.
 */
package com.fenmenix.myvideo.page.center.guardian;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.List;

/**
 * 金豆排行榜
 */

public class GuardianRankAdapter extends RecyclerView.Adapter<GuardianRankAdapter.MyViewHolder> {
    private Context mContext;
    private List<GuardianRankData.RankListBean> mList;
    private ItemClickListener itemClickListener;
    private boolean selfMode = false;

    public GuardianRankAdapter(Context context, ItemClickListener clickListener) {
        this.mContext = context;
        this.itemClickListener = clickListener;
    }

    public void setList(List<GuardianRankData.RankListBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public void setSelfMode(boolean selfMode) {
        this.selfMode = selfMode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout's root layout parameters are not applied and the attach
        // flag has no effect, so the inflated row itself is returned.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.gift_ranklist_item, null, true);
        return new MyViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The place shown is derived from the position, not from the entry: position 0 shows "1",
        // position 9 shows "10".
        holder.mTvLeft.setText(String.valueOf(position + 1));
        // Positions 0 to 2 get a coloured round background behind the avatar and a darker number.
        // Every other position clears the background explicitly, because holders are recycled.
        // Without the clear, a holder first used for place 1 and reused for place 8 would keep its
        // ring.
        if (position + 1 == 1 || position + 1 == 2 || position + 1 == 3) {
            if (position + 1 == 1) {
                holder.mUserPhotoView.setBackgroundResource(R.drawable.shape_round_ffe37f);
            } else if (position + 1 == 2) {
                holder.mUserPhotoView.setBackgroundResource(R.drawable.shape_round_c6d7e3);
            } else if (position + 1 == 3) {
                holder.mUserPhotoView.setBackgroundResource(R.drawable.shape_round_fed4a5);
            } else {
                holder.mUserPhotoView.setBackground(null);
            }
            holder.mTvLeft.setTextColor(Color.parseColor("#40353d"));

        } else {
            holder.mUserPhotoView.setBackground(null);
            holder.mTvLeft.setTextColor(Color.parseColor("#9a9a9a"));
        }
        // The entry is read once here for the level badge, while the lines below fetch the same
        // entry again by position.
        GuardianRankData.RankListBean rankListBean = mList.get(position);
        holder.mTvMyName.setText(mList.get(position).getName());
        // Points go through CommonUtils.formatTenThousands before display instead of being shown
        // as the raw value.
        holder.mTvBottomJindou.setText(CommonUtils.formatTenThousands(mList.get(position).getPoints()));
        // The avatar URL is built at NORMAL size and loaded at a 50dp square. The default photo is
        // used both while loading and on failure.
        ImageLoader.loadIntoView(mContext, ImageUrls.buildImageUrl(mList.get(position).getPic(),
                ImageUrls.ImageSize.NORMAL), CommonUtils.dp2pxSigned(mContext, 50.0F), CommonUtils.dp2pxSigned(mContext, 50.0F),
                holder.mUserPhotoView, R.mipmap.photo_default, R.mipmap.photo_default);

        holder.mRlLevel.setLevel(rankListBean.getMname(), rankListBean.getPrefix(), rankListBean.getLv());
        // Only the exact string "1" selects the male icon. Any other value, including null, shows
        // the female icon, and the constant-first equals avoids a null dereference.
        if ("1".equals(mList.get(position).getSex())) {
            ImageLoader.init(mContext).displayBitmap(R.drawable.prof_icon_man,
                    holder.mImgBottomSex, R.color.cccccc, false, 4, false);
        } else {
            ImageLoader.init(mContext).displayBitmap(R.drawable.prof_icon_woman,
                    holder.mImgBottomSex, R.color.cccccc, false, 4, false);
        }
        // A new click listener is set on every bind, so a recycled row always reports the position
        // it was last bound to.
        holder.rootView.setOnClickListener(v -> handleItemClick(position, v));
    }

    private void handleItemClick(int position, View v) {
        // The entry handed to the listener is looked up in the current list at click time.
        itemClickListener.onItemClick(v, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, so the RecyclerView sees an empty adapter before the first
        // setList.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Holds one row's views, filled by ButterKnife from the row layout IDs. The whole row view is
     * kept as rootView so the adapter can attach the row click.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left)
        TextView mTvLeft;
        @BindView(R.id.user_photo_view)
        ImageView mUserPhotoView;
        @BindView(R.id.tv_my_name)
        TextView mTvMyName;
        @BindView(R.id.img_bottom_sex)
        ImageView mImgBottomSex;
        @BindView(R.id.rl_level)
        LevelView mRlLevel;
        @BindView(R.id.tv_bottom_jindou)
        TextView mTvBottomJindou;
        @BindView(R.id.tv_bottom_right)
        TextView mTvBottomRight;
        View rootView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }
}
