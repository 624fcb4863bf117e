/*
 * Lists a user's fans under an optional search header. When showHeader is true, position 0 is the
 * header and fan rows move down by one. An empty list shows no rows at all, not even the header.
 * Each fan row shows a shortened name, gender icon, round avatar, level, follow-state icon and
 * live marker. The three follow-state drawables are loaded once and shared by all rows.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderSearchBg;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.page.personal.holders.FansHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

public class FansAdapter extends BaseListAdapter<FansEntity.Fans, RecyclerView.ViewHolder> {
    private UserInfoData currentUser;
    private Context context;
    private ItemClickListener listener;
    private Drawable followedDrawable;
    private Drawable notFollowedDrawable;
    private Drawable mutualDrawable;
    /**
     * Set to the adapter's own mList whenever a fan row binds, so it refers to the same list.
     */
    public List<FansEntity.Fans> fansList;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * True by default; it decides both the header row and the offset of every fan row.
     */
    private boolean showHeader = true;

    public FansAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Loaded once here and reused by every row, so binding never reloads these resources.
        followedDrawable = context.getResources().getDrawable(R.drawable.my_fans_btn_followed);
        notFollowedDrawable = context.getResources().getDrawable(R.drawable.my_fans_btn_followed_no);
        mutualDrawable = context.getResources().getDrawable(R.drawable.my_fans_btn_eachother);
        followedDrawable.setBounds(0, 0, followedDrawable.getMinimumWidth(), followedDrawable.getMinimumHeight());
        notFollowedDrawable.setBounds(0, 0, notFollowedDrawable.getMinimumWidth(), notFollowedDrawable.getMinimumHeight());
        mutualDrawable.setBounds(0, 0, mutualDrawable.getMinimumWidth(), mutualDrawable.getMinimumHeight());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FansHolder) {
            FansHolder holder1 = (FansHolder) holder;

            // With the header, position 1 reads mList index 0. Without it, position 1 reads index
            // 1.
            FansEntity.Fans fans = mList.get(showHeader ? position - 1 : position);

            if (fans != null) {
                fansList = mList;
                if (!TextUtils.isEmpty(fans.name))
                {if (fans.name.length() >5) {
                    holder1.af_title_tv.setText(fans.name.substring(0,5)+"...");

                } else {
                    holder1.af_title_tv.setText(fans.name);
                }}else {
                    holder1.af_title_tv.setText("");
                }
                CommonUtils.setGenderIcon(fans.sex, holder1.iv_sex);
                String url = ImageUrls.buildImageUrl(fans.pic, ImageUrls.ImageSize.SMALL);
                ImageLoader.loadCircleImage(
                        holder1.context,
                        url,
                        holder1.iconSize,
                        holder1.af_photo_iv,
                        R.mipmap.photo_default,
                        R.mipmap.photo_default
                );
                holder1.rl_level.setLevel(fans.mname, fans.prefix,fans.lv);
                // 1 is followed, 2 is mutual and 0 is not followed. Any other value leaves the
                // icon the reused view already had.
                if (fans.getAttention() == 1) {
                    holder1.af_right_iv.setImageDrawable(followedDrawable);
                } else if (fans.getAttention() == 2) {
                    holder1.af_right_iv.setImageDrawable(mutualDrawable);
                } else if (fans.getAttention() == 0) {
                    holder1.af_right_iv.setImageDrawable(notFollowedDrawable);
                }

                if("1".equals(fans.isLive)){
                    holder1.iv_islive.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the marker's space in the layout.
                    holder1.iv_islive.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof HolderSearchBg) {
            HolderSearchBg holder1 = (HolderSearchBg) holder;
            // The header's listeners and style are applied again on each bind.
            holder1.setClickListeners();
            holder1.applyStyle();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? new HolderSearchBg(View.inflate(parent.getContext(), R.layout.item_attention_search, null), listener) : new FansHolder(View.inflate(parent.getContext(), R.layout.adapter_fansnew, null), listener);
    }

    @Override
    public int getItemCount() {
        // 10 fans give 11 rows with the header and 10 without. No fans give 0 either way.
        return mList.size() > 0 ? showHeader ? mList.size() + 1 : mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) && showHeader ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list before the new row mapping
     * shows.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }
}
