/*
 * Binds the user's uploaded videos into cells grouped in threes, with sticky year-month headers
 * from StickyRecyclerHeadersAdapter where a group's createDate month differs from the group three
 * items back. Each cell loads its cover from ApiConfig.DATA_URL plus the video's picture path and
 * shows a formatted duration. In edit mode a checkbox writes to the entity's isChecked flag and
 * reports to Checkable2. setEditMode and toggleAllChecked change shared state and rebind
 * everything, so bindItem re-reads it on every bind.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.Checkable2;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.base.SimpleRecyclerAdapter;
import com.fenmenix.myvideo.widget.base.SparseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class VideoAdapter extends BaseListAdapter<VideoInfo, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private SimpleRecyclerAdapter.OnItemClickListener<VideoInfo> itemClickListener;
    private boolean editMode;
    /**
     * Applied to every item by toggleAllChecked; single checkbox changes leave it untouched.
     */
    private boolean allChecked;

    private Checkable2 checkListener;

    public VideoAdapter(SimpleRecyclerAdapter.OnItemClickListener<VideoInfo> itemClickListener, Checkable2 checkListener) {
        this.itemClickListener = itemClickListener;
        this.checkListener = checkListener;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    /**
     * Writes the flipped value into every VideoInfo, empty placeholders included, and rebinds;
     * checkbox changes made during that rebind go through onItemChecked.
     */
    public void toggleAllChecked() {
        allChecked = !allChecked;
        for (int i = 0; i < getList().size(); i++) {
            getItem(i).isChecked = allChecked;
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a VideoItemHolder for any view type.
        bindItem((VideoItemHolder) holder, position);
    }

    /**
     * Position 0 always has a header. Later positions get one only at multiples of 3 whose
     * createDate year-month text differs from item position - 3; the rest return -1. Example: if
     * items 3 and 6 share a month, getHeaderId(6) is -1, and the cells after position 6 get no
     * padding in bindItem.
     */
    @Override
    public long getHeaderId(int position) {
        if (position > 0) {
            if (position % 3 == 0
                    && !TextUtils.equals(DateUtils2.formatYearMonth(getItem(position).getCreateDate()),
                    DateUtils2.formatYearMonth(getItem(position - 3).getCreateDate()))) //每三个
            {
                return Math.abs(DateUtils2.formatYearMonth(getItem(position).getCreateDate()).hashCode());
            }
            return -1;
        } else {
            return Math.abs(DateUtils2.formatYearMonth(getItem(position).getCreateDate()).hashCode());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeaderHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHeader((VideoHeaderHolder) viewholder, position);
    }


    class VideoHeaderHolder extends RecyclerView.ViewHolder {

        public VideoHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class VideoItemHolder extends SparseViewHolder implements View.OnClickListener {

        ImageView imageView;

        public VideoItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_video_view);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, getAdapterPosition(), getItem(getAdapterPosition()));
        }
    }

    /**
     * The same layout serves every cell, so viewType is unused.
     */
    public VideoItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new VideoItemHolder(View.inflate(parent.getContext(), R.layout.view_home_page_item, null));
    }

    /**
     * 动态设置宽高
     *
     * @param videoItemHolder
     * @param position
     */
    public void bindItem(VideoItemHolder videoItemHolder, int position) {
        final VideoInfo item = getItem(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItemHolder.imageView.getLayoutParams();
        // The height is a third of the screen width, e.g. 720 px gives 240 px. The checkbox shares
        // these params and so matches it.
        params.height = CommonUtils.getScreenWidth(videoItemHolder.imageView.getContext()) / 3;
        videoItemHolder.imageView.setLayoutParams(params);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) videoItemHolder.findView(R.id.cb_home_page_selected);
        checkBox.setLayoutParams(params);
        // The listener is swapped before setChecked runs, so restoring the checked state of a
        // recycled holder updates this item, not the one bound before.
        checkBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            onItemChecked(item, compoundButton, checked);
        });

        // Cells in columns 1 and 2 of a row that opens a header get 48dp of top padding. The first
        // column and rows without a header get none. Example: if getHeaderId(3) is not -1, cells 4 and 5
        // are padded.
        if (position % 3 == 0 || getHeaderId(position - position % 3) == -1) {
            ((RelativeLayout) videoItemHolder.findView(R.id.view_layout)).setPadding(0, 0, 0, 0);
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) videoItemHolder.findView(R.id.view_layout);
            relativeLayout.setPadding(0, CommonUtils.dp2pxInt(relativeLayout.getContext(), 48), 0, 0);
        }
        if (!item.isEmpty) {
            // The cover URL is the server base plus the item's picture path.
            Glide.with(videoItemHolder.imageView.getContext()).load(ApiConfig.DATA_URL + item.getVideoPic()).into(videoItemHolder.imageView);
            videoItemHolder.findTextView(R.id.video_play_length).setText(formatDuration(CommonUtils.nonNullText(item.getDuration())));
            // The checkbox is shown only in edit mode, and only for non-empty items.
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            checkBox.setChecked(item.isChecked);
        } else {
            // Empty placeholders clear the duration text, since a recycled holder may still show
            // an earlier item's value; they never show a checkbox.
            videoItemHolder.findTextView(R.id.video_play_length).setText("");
            Glide.with(videoItemHolder.imageView.getContext()).load(R.color.transparent).into(videoItemHolder.imageView);
            checkBox.setVisibility(View.GONE);
        }

    }

    /**
     * Saves the state on the entity for later binds, then reports only the boolean to
     * checkListener.
     */
    final void onItemChecked(VideoInfo item, CompoundButton compoundButton, boolean checked) {
        item.isChecked = checked;
        checkListener.setChecked(checked);
    }

    public VideoHeaderHolder createHeaderHolder(ViewGroup parent) {
        View headerview = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new VideoHeaderHolder(headerview);
    }

    public void bindHeader(VideoHeaderHolder headerHolder, int position) {
        TextView view = (TextView) headerHolder.itemView;
        // The header label is the year-month of the createDate of the item at position.
        view.setText(String.valueOf(DateUtils2.formatYearMonth(getItem(position).getCreateDate())));
    }

    /**
     * Turns a seconds string into minutes and seconds with the ＇ and ＂ marks. Any fractional part
     * is dropped, and seconds are not zero-padded. Examples: "125.6" gives 125, i.e. 2 minutes 5
     * seconds, "2＇5＂"; "45" gives "45＂".
     */
    private String formatDuration(String duration) {

        String s = "";

        // An empty string or exactly "0" yields an empty label.
        if (!TextUtils.isEmpty(duration) && !TextUtils.equals(duration, "0")) {
            if (duration.contains(".")) {
                // Only the text before the last dot is parsed; if it is not an integer,
                // Integer.parseInt throws NumberFormatException.
                int minutes = Integer.parseInt(duration.substring(0, duration.lastIndexOf("."))) / 60;
                int seconds = Integer.parseInt(duration.substring(0, duration.lastIndexOf("."))) % 60;
                if (minutes > 0) {
                    s = String.valueOf(minutes) + "＇" + String.valueOf(seconds) + "＂";
                } else {
                    s = String.valueOf(seconds) + "＂";
                }
            } else {
                // Without a dot the whole string is parsed as whole seconds.
                int minutes = Integer.parseInt(duration) / 60;
                int seconds = Integer.parseInt(duration) % 60;
                if (minutes > 0) {
                    s = String.valueOf(minutes) + "＇" + String.valueOf(seconds) + "＂";
                } else {
                    s = String.valueOf(seconds) + "＂";
                }
            }
        }

        return s;
    }

}
