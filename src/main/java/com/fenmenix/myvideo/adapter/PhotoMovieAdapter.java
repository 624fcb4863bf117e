/*
 * Lists photo-movie templates as cells with an image and a title, and highlights one selected
 * title. If the list passed in is null or empty, four built-in entries from filterTitles and
 * filterPics are used instead, the first being the "更多模板" entry. addTemplate inserts online
 * templates after index 0 and drops the batch it inserted before. The selection is kept by title
 * in selectTitle: onBindViewHolder paints the matching cell and records its index in lastPosition,
 * and setSelectItem redraws the old and new cells. Clicks report the position and entity to
 * OnEditItemClickListener.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.crashhandle.Logger;
import com.fenmenix.myvideo.entity.TemplateFilterEntity;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册电影模板
 */
public class PhotoMovieAdapter extends RecyclerView.Adapter<PhotoMovieAdapter.ViewHolder> {
    /**
     * filterTitles and filterPics are paired by index and must keep the same length, because the
     * constructor reads both with one counter.
     */
    private static final String[] filterTitles = {"更多模板", "时光", "猴运来", "瞬间"};
    private static final int[] filterPics = new int[]{R.mipmap.edit_img_title_more, R.mipmap.pic_template_travel,R.mipmap.houyunlai,R.mipmap.pic_template_moment};
    private Context mContext;
    private List<TemplateFilterEntity> mEffectsList;

    private OnEditItemClickListener onEditItemClickListener;
    private int selectTextColor;
    private int unselectTextColor;
    private int selectTextBgColor;
    private int unselectTextBgColor;
    /**
     * The default selection is the second built-in title, matching lastPosition's initial value of
     * 1.
     */
    private String selectTitle = "时光";
    private int lastPosition = 1;
    private List<TemplateFilterEntity> onLineList;


    public PhotoMovieAdapter(Context mContext, List<TemplateFilterEntity> list, OnEditItemClickListener listener) {
        this.mContext = mContext;
        this.mEffectsList = list;
        this.onEditItemClickListener = listener;
        selectTextColor = mContext.getResources().getColor(R.color.white);
        unselectTextColor = mContext.getResources().getColor(R.color.color_333333);
        selectTextBgColor = mContext.getResources().getColor(R.color.color_91c41f);
        unselectTextBgColor = mContext.getResources().getColor(R.color.activity_bgc);

        // A non-empty caller list is kept by reference, so addTemplate later changes that same
        // list in place.
        if (mEffectsList == null || mEffectsList.isEmpty()) {
            mEffectsList = new ArrayList<>();
            for (int i = 0; i < filterTitles.length; i++) {
                TemplateFilterEntity entity = new TemplateFilterEntity();
                entity.setTitle(filterTitles[i]);
                entity.setEffectsImageResId(filterPics[i]);
                mEffectsList.add(entity);
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.view_video_effects_title, null);
        return new ViewHolder(view, onEditItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        TemplateFilterEntity videoEffectsEntity = mEffectsList.get(i);
        System.out.println(videoEffectsEntity);
        try {
            // A resource id of 0 marks an online template, loaded from NetConfig.PIC_IP plus its
            // pic path; otherwise the bundled image is shown. Any exception is swallowed, and if
            // it comes from the image call the title is not set for that cell.
            if (videoEffectsEntity.getEffectsImageResId() == 0) {
                GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP + videoEffectsEntity.getPic(), holder.imageView, false);
                holder.textView.setText(videoEffectsEntity.getTitle());
            } else {
                GlideConfig.getInstance(mContext).display(videoEffectsEntity.getEffectsImageResId(), holder.imageView, false);
                holder.textView.setText(videoEffectsEntity.getTitle());
            }
        } catch (Exception e) {

        }

        // Matching by title keeps the highlight on the same template after addTemplate shifts
        // indices; a selected cell at index 0 gets a white background with dark text instead of
        // the green style.
        if (selectTitle.equals(videoEffectsEntity.getTitle())) {
            holder.textView.setSelected(true);
            if (i == 0) {
                holder.textView.setBackgroundColor(selectTextColor);
                holder.textView.setTextColor(unselectTextColor);
            } else {
                holder.textView.setTextColor(selectTextColor);
                holder.textView.setBackgroundColor(selectTextBgColor);
            }
            // lastPosition changes only when the selected cell is bound, so it is the index where
            // the selected title was last drawn.
            lastPosition = i;
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(unselectTextColor);
            holder.textView.setBackgroundColor(unselectTextBgColor);
            holder.selectImage.setVisibility(View.GONE);
        }
    }

    /**
     * 添加模板
     */
    public void addTemplate(List<TemplateFilterEntity> list) {
        try {
            // From the second call on, the previous online batch is removed first: by removeAll
            // when all of it is still present, then by a case-insensitive title match for any
            // leftovers.
            if (onLineList != null) {
                if (mEffectsList.containsAll(onLineList)) {
                    mEffectsList.removeAll(onLineList);
                }
                for (int i = 0; i < mEffectsList.size(); i++) {
                    for (int n = 0; n < onLineList.size(); n++) {
                        if (mEffectsList.get(i).getTitle().equalsIgnoreCase(onLineList.get(n).getTitle())) {
                            mEffectsList.remove(i);
                        }
                    }
                }
            }
            // Each call replaces the online batch.
            onLineList = list;
            // Inserts after the first entry; for example, the built-in list plus online A and B
            // becomes [更多模板, A, B, 时光, 猴运来, 瞬间]. A null list makes addAll throw, which is caught
            // and printed after onLineList is already set to null.
            mEffectsList.addAll(1, onLineList);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        if (mEffectsList != null && !mEffectsList.isEmpty()) {
            Logger.d("zzy", "getItemCount:" + mEffectsList.size());
            return mEffectsList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the selected title, not a position.
     */
    public String getLastChangePosition() {
        return selectTitle;
    }

    /**
     * Finds the first entity with the new title and falls back to 0 when none matches, then
     * redraws the previously highlighted cell and the new one. Example: choosing 瞬间 in the
     * built-in list gives newPosition 3, so cells 1 and 3 are redrawn and rebinding cell 3 sets
     * lastPosition to 3.
     */
    public void setSelectItem(TemplateFilterEntity item) {
        selectTitle = item.getTitle();
        int newPosition = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(selectTitle, getItem(i).getTitle())) {
                newPosition = i;
                break;
            }
        }
        notifyItemChanged(lastPosition);
        notifyItemChanged(newPosition);
    }

    /**
     * Returns null only when the list is empty; an index outside the list throws.
     */
    public TemplateFilterEntity getItem(int position) {
        if (mEffectsList != null && !mEffectsList.isEmpty()) {
            return mEffectsList.get(position);
        } else {
            return null;
        }
    }

    public interface OnEditItemClickListener {
        void onItemClick(View view, int position, Object itemdata);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnEditItemClickListener onEditItemClickListener;
        ImageView imageView;
        TextView textView;
        View selectImage;

        public ViewHolder(View itemView, OnEditItemClickListener onEditItemClickListener) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            textView = (TextView) itemView.findViewById(R.id.textview);
            selectImage = itemView.findViewById(R.id.fl_select_bg);

            this.onEditItemClickListener = onEditItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onEditItemClickListener != null) {
                // The click only reports the item and redraws the tapped cell; the highlight moves
                // only if the listener calls setSelectItem.
                onEditItemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                notifyItemChanged(getAdapterPosition());
            }
        }
    }
}
