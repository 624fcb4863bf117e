/*
 * Lists berry records from ModelAdapter's list of ViewerEntity. Each entity's type field selects
 * the view type. Type 1 rows get a BerryListHolder showing avatar, shortened nickname, VIP icon,
 * time text and one of two berry labels; other types go to the parent's no-data view. Avatar taps
 * pass through BerryClickListener to notifyUserClick, which sends the viewer id to the
 * BerryCallback.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.live.holders.BerryListHolder;
import com.fenmenix.myvideo.page.live.message.ViewerEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.ModelAdapter;
import com.fenmenix.myvideo.widget.base.ReloadListener;

public class BerryListAdapter extends ModelAdapter<ViewerEntity, BerryListAdapter.BerryCallback, RecyclerView.ViewHolder> {
    public BerryListAdapter(BerryCallback listener) {
        super(listener);
    }

    @Override
    public int getItemViewType(int position) {
        ViewerEntity entity = list.get(position);
        // The entity's own type is returned, so the data decides which layout onCreateViewHolder
        // builds for that row.
        return entity.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // type 1 is a berry record, anything else shows the no-data view
        return viewType == 1 ? new BerryListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_berry_list, null)) : createNoDataHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewerEntity entity = list.get(position);
        // Binding branches on the holder class rather than on entity.type; the two agree because
        // the view type was taken from that same entity.
        if (holder instanceof BerryListHolder) {
            BerryListHolder h = (BerryListHolder) holder;
            ImageLoader.loadCircleImage(h.context, entity.avatarUrl, h.iconSize, h.abl_photo_iv, R.mipmap.photo_default, R.mipmap.photo_default);
            // A nickname longer than 8 characters is cut to its first 7 plus an ellipsis, so a
            // 10-character name shows 7 characters and the ellipsis. Names of 8 or fewer
            // characters, empty or null, pass through unchanged.
            String nickStr = (!TextUtils.isEmpty(entity.nickName) && entity.nickName.length() > 8) ? entity.nickName.substring(0, 7) + "\u2026" : entity.nickName;
            h.abl_nickname_tv.setText(nickStr);
            CommonUtils.setVipIcon(entity.isVip, h.abl_vip_iv);
            h.abl_time_tv.setText(entity.bgUrl);
            // The label is set in both branches, so a recycled holder never keeps the previous
            // row's text.
            if (entity.selected) {
                h.abl_plan_berr.setText(R.string.mine_berry_me_str);
            } else {
                h.abl_plan_berr.setText(R.string.mine_berry_ta_str);
            }
            h.abl_photo_iv.setOnClickListener(BerryClickListener.create(this, entity));
        } else {
            bindNoDataHolder(entity, holder);
        }
    }

    /**
     * Only the viewer's id reaches the callback.
     */
    void notifyUserClick(ViewerEntity entity, View view) {
        listener.onUserClick(entity.id);
    }

    /**
     * Adds the user-tap hook to those inherited from ReloadListener.
     */
    public interface BerryCallback extends ReloadListener {
        void onUserClick(String userId);
    }
}
