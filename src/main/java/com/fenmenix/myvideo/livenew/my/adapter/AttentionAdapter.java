/*
 * Shows a list of followed users in a RecyclerView, with an optional search row on top. When
 * hasHeader is true, position 0 is a HolderSearchBg, and each later position p shows entry p-1 of
 * the inherited mList. When it is false, positions match entries one to one. Each user row is a
 * FansHolder showing a name, avatar, medal, gender, follow-state icon and live marker. Both holder
 * kinds get the same ItemClickListener from the constructor.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.AttentionListEntity;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderSearchBg;
import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;
import com.fenmenix.myvideo.page.personal.holders.FansHolder;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

public class AttentionAdapter extends BaseListAdapter<AttentionListEntity.AttentionEntity, RecyclerView.ViewHolder> {

    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_ITEM = 2;

    private Context context;
    /**
     * Set to mList each time a user row is bound, so it stays null until the first row binds.
     */
    public List<AttentionListEntity.AttentionEntity> displayList;
    private ItemClickListener fansListener;
    private Drawable followedDrawable;
    private Drawable unfollowedDrawable;
    private Drawable eachOtherDrawable;
    private int type;
    /**
     * Starts true, so a search row is shown unless setHasHeader(false) is called.
     */
    private boolean hasHeader = true;

    public AttentionAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        fansListener = listener;
        // The three follow-state drawables are loaded and sized once here. Every bind then reuses
        // them instead of reading resources for each row.
        followedDrawable = context.getResources().getDrawable(R.drawable.my_fans_btn_followed);
        unfollowedDrawable = context.getResources().getDrawable(R.drawable.my_fans_btn_followed_no);
        eachOtherDrawable = context.getResources().getDrawable(R.drawable.my_fans_btn_eachother);
        followedDrawable.setBounds(0, 0, followedDrawable.getMinimumWidth(), followedDrawable.getMinimumHeight());
        unfollowedDrawable.setBounds(0, 0, unfollowedDrawable.getMinimumWidth(), unfollowedDrawable.getMinimumHeight());
        eachOtherDrawable.setBounds(0, 0, eachOtherDrawable.getMinimumWidth(), eachOtherDrawable.getMinimumHeight());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCH) {
            return new HolderSearchBg(View.inflate(parent.getContext(), R.layout.item_attention_search, null), fansListener);
        }
        FansHolder holder = new FansHolder(View.inflate(parent.getContext(), R.layout.adapter_fansnew, null),
                fansListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FansHolder) {
            FansHolder fansHolder = (FansHolder) holder;
            // Removes the header offset. With the header on, position 3 reads mList.get(2).
            AttentionListEntity.AttentionEntity attention =
                    mList.get(hasHeader ? position - 1 : position);

            if (attention != null) {
                // Points displayList at the same list object as mList, not a copy.
                displayList = mList;
                if (!TextUtils.isEmpty(attention.name)) {
                    // Names longer than five characters are cut. "abcdefgh" shows as "abcde...",
                    // while "abcde" is shown unchanged.
                    if (attention.name.length() > 5) {
                        fansHolder.af_title_tv.setText(attention.name.substring(0, 5) + "...");
                    } else {
                        fansHolder.af_title_tv.setText(attention.name);
                    }
                } else {
                    fansHolder.af_title_tv.setText("");
                }

                // The avatar path from the entity is appended to ApiConfig.dataUrl. The default
                // photo resource is used as both placeholder and error image.
                String avater = ApiConfig.dataUrl + attention.pic;
                ImageLoader.loadCircleImage(fansHolder.context, avater, fansHolder.iconSize, fansHolder.af_photo_iv, R.mipmap.photo_default, R.mipmap.photo_default);
                fansHolder.rl_level.setMedal(attention.mname, attention.prefix, attention.lv);
                CommonUtils.setGenderIcon(attention.sex, fansHolder.iv_sex);

                // An attention value of 1 picks followedDrawable and 2 picks eachOtherDrawable.
                // Any other value, 0 included, falls to unfollowedDrawable.
                if (attention.getAttention() == 1) {
                    fansHolder.af_right_iv.setImageDrawable(followedDrawable);
                } else if (attention.getAttention() == 2) {
                    fansHolder.af_right_iv.setImageDrawable(eachOtherDrawable);
                } else {
                    fansHolder.af_right_iv.setImageDrawable(unfollowedDrawable);
                }
                // Only the exact string "1" counts as live. INVISIBLE hides the marker but keeps
                // its space in the row layout.
                if ("1".equals(attention.isLive)) {
                    fansHolder.iv_islive.setVisibility(View.VISIBLE);
                } else {
                    fansHolder.iv_islive.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof HolderSearchBg) {
            HolderSearchBg holder3 = (HolderSearchBg) holder;
            // The search row has no entity data; binding only wires its listeners and applies its
            // style.
            holder3.setClickListeners();
            holder3.applyStyle();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0 even when hasHeader is true, so the search row is hidden too.
        // With three entries and the header on, the count is 4.
        return mList.size() > 0 ? (hasHeader ? mList.size() + 1 : mList.size()) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return TYPE_SEARCH;
        }
        return TYPE_ITEM;
    }

    /**
     * 设置列表显示类型并刷新
     */
    public void setListType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setHasHeader(boolean hasHeader) {
        // Does not call notifyDataSetChanged, so the new offset only takes effect on the next
        // refresh. Set it before the list is shown.
        this.hasHeader = hasHeader;
    }
}
