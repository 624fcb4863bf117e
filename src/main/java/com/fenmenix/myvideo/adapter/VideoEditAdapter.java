/*
 * Supplies RecyclerView rows for one of two pickers, chosen by isFilter: filter presets or title
 * templates. When the caller passes no entries, the constructor fills the list from the parallel
 * static arrays. addTemplate later inserts server-provided templates at index 2, replacing the
 * batch it inserted before. onBindViewHolder shows either a bundled image or a server image, and
 * highlights the row at lastChangePosition. setSelectItem moves that highlight and refreshes both
 * the old and the new row, and clicks on a row reach the OnEditItemClickListener with its position
 * and entry.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.TemplateFilterEntity;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.ViewHolder> {

    private static  final String tag = "VideoEditAdapter";

    /**
     * paths, titles and pics are parallel: index i of each describes the same built-in title
     * template. All three hold four entries, so the constructor's loop over paths.length stays in
     * range for the others.
     */
    private static final String[] paths = {"", "springestival", "single_dog", "winter"};
    private static final String[] titles = {"无", "金猴闹新春",  "单身狗的日常", "冬末了"};
    private static final int[] outEffectsIds = {0, 33, 29, 9, 3, 6, 17, 15};
    private static final int[] localEffectsIds = {0, 12, 11, 3, 10, 25, 7, 8};
    /**
     * effectsIds refers to the same array as outEffectsIds; the constructor reads only its first
     * four entries, one per built-in template.
     */
    private static final int[] effectsIds =  outEffectsIds ;

    private static final int[] pics = {R.mipmap.yuangao, R.mipmap.springestival, R.mipmap.single_dog, R.mipmap.winter};

    /**
     * filterPics, filterTitles and filterIds are parallel and hold 18 entries each. The default
     * filter list is built from the first two in the same order, so a position in that list
     * indexes the same filter in filterIds.
     */
    private static final int[] filterPics = {R.mipmap.video_filter_1,  R.mipmap.video_filter_2,  R.mipmap.video_filter_3,  R.mipmap.video_filter_4,  R.mipmap.video_filter_5,  R.mipmap.video_filter_6,  R.mipmap.video_filter_7,  R.mipmap.video_filter_8,  R.mipmap.video_filter_9,  R.mipmap.video_filter_10,  R.mipmap.video_filter_11,  R.mipmap.video_filter_12,  R.mipmap.video_filter_13,  R.mipmap.video_filter_14, R.mipmap.video_filter_15,  R.mipmap.video_filter_16,  R.mipmap.video_filter_17,  R.mipmap.video_filter_18 };
    private static final String[] filterTitles = {"无", "自然", "鲜艳", "流年",  "淡雅", "岁月", "优格", "似水流年",  "夜幕", "lomo",  "随想", "黑白", "日系", "复古",  "冲印", "窗扉",  "红粉佳人", "炎热"};
    public static final int[] filterIds = {0, 4, 5, 6, 7, 8, 9, 2, 10, 3, 11, 12, 13, 14, 15, 16, 17, 1};

    private Context mContext;

    /**
     * Backing list for the rows; it may be the caller's own list object, which addTemplate then
     * edits in place.
     */
    private List<TemplateFilterEntity> mEffectsList;

    /**
     * The batch last passed to addTemplate, kept so the next call can remove those entries before
     * inserting new ones.
     */
    private List<TemplateFilterEntity> onLineList;

    /**
     * Highlighted row; the constructor sets 0 for filters and 1 for title templates, where in the
     * default title list position 0 is the 更多片头 entry and 1 is the first built-in template.
     */
    private int lastChangePosition = 0;
    private String lastChangeText = "无";
    private int selectTextColor, unselectTextColor, selectTextBgColor, unselectTextBgColor;

    private OnEditItemClickListener onEditItemClickListener;

    private boolean isFilter;

    public VideoEditAdapter(Context context, List<TemplateFilterEntity> list, boolean isFilter, OnEditItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mEffectsList = list;
        this.onEditItemClickListener = onItemClickListener;
        this.isFilter = isFilter;
        if (isFilter){
            lastChangePosition = 0;
        }else {
            lastChangePosition = 1;
        }
        selectTextColor = context.getResources().getColor(R.color.white);
        unselectTextColor = context.getResources().getColor(R.color.color_333333);
        selectTextBgColor = context.getResources().getColor(R.color.color_91c41f);
        unselectTextBgColor = context.getResources().getColor(R.color.activity_bgc);

        // Defaults are built only when the caller supplies no entries; a non-empty list is shown
        // as given.
        if (mEffectsList == null || mEffectsList.isEmpty()) {
            mEffectsList = new ArrayList<>();
            if (isFilter) {
                for (int i = 0; i < filterTitles.length; i++) {
                    TemplateFilterEntity videoEffectsEntity = new TemplateFilterEntity();
                    videoEffectsEntity.setTitle(filterTitles[i]);
                    videoEffectsEntity.setEffectsImageResId(filterPics[i]);
                    mEffectsList.add(videoEffectsEntity);
                }
            }else {
                // The 更多片头 entry goes first, so the built-in templates occupy positions 1 to 4 and
                // addTemplate's index 2 falls right after the 无 entry.
                TemplateFilterEntity videoEffectsMore = new TemplateFilterEntity();
                videoEffectsMore.setTitle("更多片头");
                videoEffectsMore.setEffectsImageResId(R.mipmap.edit_img_title_more);
                mEffectsList.add(videoEffectsMore);

                for (int i = 0; i < paths.length; i++) {
                    TemplateFilterEntity videoEffectsEntity = new TemplateFilterEntity();
                    videoEffectsEntity.setLocalPath(paths[i]);
                    videoEffectsEntity.setTitle(titles[i]);
                    videoEffectsEntity.setActId(effectsIds[i]);
                    videoEffectsEntity.setEffectsImageResId(pics[i]);
                    mEffectsList.add(videoEffectsEntity);
                }
            }

        }
    }

    public int getLastChangePosition() {
        return lastChangePosition;
    }

    /**
     * Replaces the online templates: it removes the previous batch, inserts list at index 2 and
     * refreshes every row. Any exception is printed and the refresh skipped, for example an
     * out-of-range index when the list holds fewer than two entries; onLineList has already been
     * replaced by list at that point.
     */
    public void addTemplate(List<TemplateFilterEntity> list) {
        try {
            //移除原先的在线模板
            if (onLineList != null) {
                // Bulk removal happens only when every previous entry is still present, and
                // removeAll matches entries through the entities' equals.
                if (mEffectsList.containsAll(onLineList)) {
                    mEffectsList.removeAll(onLineList);
                }
                // 再去除一遍
                for (int i = 0; i<mEffectsList.size(); i++) {
                    for (int n = 0; n<onLineList.size(); n++) {
                        if (mEffectsList.get(i).getTitle().equalsIgnoreCase(onLineList.get(n).getTitle())) {
                            mEffectsList.remove(i);
                            // Step back because remove shifts the next entry into index i; without
                            // this that entry would be skipped.
                            i--;
                            break;
                        }
                    }
                }
            }
            //添加新的在线模板
            onLineList = list;
            mEffectsList.addAll(2, onLineList);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 both for a null and for an empty list.
        return (null != mEffectsList && !mEffectsList.isEmpty()) ? mEffectsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(VideoEditAdapter.ViewHolder holder, int position) {

        TemplateFilterEntity videoEffectsEntity = mEffectsList.get(position);
        try {
            // A zero resource id marks an entry with no bundled image, such as a server template,
            // so the picture is fetched from NetConfig.PIC_IP plus the entry's pic path. Any
            // exception while loading is swallowed so that binding still reaches the highlight
            // code.
            if (videoEffectsEntity.getEffectsImageResId() == 0) {
                GlideConfig.getInstance(mContext).display(NetConfig.PIC_IP +videoEffectsEntity.getPic(), holder.imageView, false);
                holder.textView.setText(videoEffectsEntity.getTitle());
            } else {
                GlideConfig.getInstance(mContext).display(videoEffectsEntity.getEffectsImageResId(), holder.imageView, false);
                holder.textView.setText(videoEffectsEntity.getTitle());
            }

        } catch (Exception e) {

        }

        //**************下方颜色变换**************//
        //滤镜
        if (isFilter){
            // Each branch sets every highlight property, because a recycled holder keeps the look
            // of the row it showed before.
            if (lastChangePosition == position){
                holder.textView.setSelected(true);
                holder.textView.setTextColor(selectTextColor);
                holder.textView.setBackgroundColor(selectTextBgColor);
                holder.selectImage.setVisibility(View.VISIBLE);
            }else{
                holder.textView.setSelected(false);
                holder.textView.setTextColor(unselectTextColor);
                holder.textView.setBackgroundColor(unselectTextBgColor);
                holder.selectImage.setVisibility(View.GONE);
            }
        }else {//片头
            // In title mode position 0 never appears selected, even when lastChangePosition is 0.
            if (lastChangePosition == position && position != 0){
                holder.textView.setSelected(true);
                holder.textView.setTextColor(selectTextColor);
                holder.textView.setBackgroundColor(selectTextBgColor);
                holder.selectImage.setVisibility(View.VISIBLE);
            }else{
                holder.textView.setSelected(false);
                holder.textView.setTextColor(unselectTextColor);
                holder.textView.setBackgroundColor(unselectTextBgColor);
                holder.selectImage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Returns null only when the list is null or empty; otherwise the position must be in range or
     * get throws.
     */
    public TemplateFilterEntity getItem(int position) {
        if (null != mEffectsList && !mEffectsList.isEmpty()) {
            return mEffectsList.get(position);
        }else{
            return null;
        }

    }

    @Override
    public VideoEditAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.view_video_effects_title, null);
        return new VideoEditAdapter.ViewHolder(view, onEditItemClickListener);
    }

    /**
     * Holds the image, title and selection overlay of one row, and forwards clicks on the whole
     * row to the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnEditItemClickListener onEditItemClickListener;

        ImageView imageView;

        TextView textView;

        View selectImage;

        public ViewHolder(View view, OnEditItemClickListener onEditItemClickListener) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageview);
            this.textView = (TextView) view.findViewById(R.id.textview);
            this.selectImage = view.findViewById(R.id.fl_select_bg);
            this.onEditItemClickListener = onEditItemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onEditItemClickListener != null) {
                // getAdapterPosition reflects pending changes such as those from addTemplate, not
                // the position at bind time.
                onEditItemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

    /**
     * Both the new and the previous position are rebound so the old row loses its highlight;
     * selecting 3 while 1 is highlighted rebinds rows 3 and 1. The position is stored as given,
     * without a range check.
     */
    public void setSelectItem(int position) {
        int tempLastChangePosition = lastChangePosition;
        this.lastChangePosition = position;
        notifyItemChanged(lastChangePosition);
        notifyItemChanged(tempLastChangePosition);
    }

    /**
     * Receives the clicked view, its adapter position and the entry there, or null when the list
     * is empty.
     */
    public static interface OnEditItemClickListener {
        void onItemClick(View view, int position, Object effects);
    }
}
