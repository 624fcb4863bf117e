/*
 * Binds draft video entities into cells grouped in threes, with a sticky year-month header
 * supplied through StickyRecyclerHeadersAdapter whenever a group's month differs from the group
 * before it. Each cell shows a local picture file. In edit mode it also shows a checkbox whose
 * state is kept on the entity's isChecked flag and reported to the Checkable2 listener.
 * toggleAllChecked and setEditMode change adapter-wide state and then rebind everything, so
 * bindItem reads editMode and isChecked afresh each time. Image clicks go to the item click
 * listener with the adapter position and entity.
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
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtils2;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.base.SimpleRecyclerAdapter;
import com.fenmenix.myvideo.widget.base.SparseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.File;

public class DraftAdapter extends BaseListAdapter<VideoDraftEntity, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private SimpleRecyclerAdapter.OnItemClickListener<VideoDraftEntity> itemClickListener;
    /**
     * Read in bindItem to decide checkbox visibility for non-empty items; it changes only through
     * setEditMode, which rebinds.
     */
    private boolean editMode;
    /**
     * The last value applied to every item by toggleAllChecked; single checkbox changes do not
     * update it, so it can differ from the items' own flags.
     */
    private boolean allChecked;

    private Checkable2 checkListener;

    public DraftAdapter(SimpleRecyclerAdapter.OnItemClickListener<VideoDraftEntity> itemClickListener, Checkable2 checkListener) {
        this.itemClickListener = itemClickListener;
        this.checkListener = checkListener;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    /**
     * Flips allChecked and copies it into every entity, empty placeholders included, then rebinds.
     * A bound checkbox whose state changes on that rebind reports through onItemChecked.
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
        // The cast holds because onCreateViewHolder builds a DraftItemHolder whatever the view
        // type.
        bindItem((DraftAdapter.DraftItemHolder) holder, position);
    }

    /**
     * Position 0 always opens a header. After that, only positions that are multiples of 3 can
     * open one, and only when their createTime's year-month text differs from the item three
     * places back; every other position returns -1. The id is the absolute hash of the year-month
     * text, so items in one month share an id. Example: if items 0 and 3 fall in the same month,
     * getHeaderId(3) is -1; if item 6 falls in another month, getHeaderId(6) is the hash of item
     * 6's text.
     */
    @Override
    public long getHeaderId(int position) {
        if (position > 0) {
            if (position % 3 == 0
                    && !TextUtils.equals(DateUtils2.formatYearMonth(getItem(position).getCreateTime() + ""),
                    DateUtils2.formatYearMonth(getItem(position - 3).getCreateTime() + ""))) //每三个
            {
                return Math.abs(DateUtils2.formatYearMonth(getItem(position).getCreateTime() + "").hashCode());
            }
            return -1;
        } else {
            return Math.abs(DateUtils2.formatYearMonth(getItem(position).getCreateTime() + "").hashCode());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeaderHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHeader((DraftAdapter.DraftHeaderHolder) viewholder, position);
    }


    class DraftHeaderHolder extends RecyclerView.ViewHolder {

        public DraftHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class DraftItemHolder extends SparseViewHolder implements View.OnClickListener {

        ImageView imageView;

        public DraftItemHolder(View itemView) {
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
     * viewType is ignored, so every cell uses the same layout.
     */
    public DraftAdapter.DraftItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new DraftAdapter.DraftItemHolder(View.inflate(parent.getContext(), R.layout.view_home_page_item, null));
    }

    /**
     * 动态设置宽高
     *
     * @param videoItemHolder
     * @param position
     */
    public void bindItem(DraftAdapter.DraftItemHolder videoItemHolder, int position) {
        final VideoDraftEntity item = getItem(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItemHolder.imageView.getLayoutParams();
        // The image height is a third of the screen width, e.g. 1080 px wide gives 360 px. The
        // checkbox reuses the same params object, so it covers the same height.
        params.height = CommonUtils.getScreenWidth(videoItemHolder.imageView.getContext()) / 3;
        videoItemHolder.imageView.setLayoutParams(params);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) videoItemHolder.findView(R.id.cb_home_page_selected);
        checkBox.setLayoutParams(params);
        // The listener is replaced before setChecked below, so restoring a recycled checkbox's
        // state writes to this item rather than the item previously bound to the holder.
        checkBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            onItemChecked(item, compoundButton, checked);
        });

        // Columns 1 and 2 get 48dp of top padding only when their row opens a header. Example: if
        // getHeaderId(6) is not -1, cells 7 and 8 are padded.
        if (position % 3 == 0 || getHeaderId(position - position % 3) == -1) {
            ((RelativeLayout) videoItemHolder.findView(R.id.view_layout)).setPadding(0, 0, 0, 0);
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) videoItemHolder.findView(R.id.view_layout);
            relativeLayout.setPadding(0, CommonUtils.dp2pxInt(relativeLayout.getContext(), 48), 0, 0);
        }
        // The picture source falls back in order: source picture path, then thumbnail path, then
        // video capture path. A missing picture entity goes straight to the capture path.
        String filePath;
        if (item.getVideoPictureEntity() != null) {
            if (item.getVideoPictureEntity().getSrcPicturePath() != null) {
                filePath = item.getVideoPictureEntity().getSrcPicturePath();
            } else {
                if (item.getVideoPictureEntity().getThumbPicturePath() != null) {
                    filePath = item.getVideoPictureEntity().getThumbPicturePath();
                } else {
                    filePath = item.getVideoCapture();
                }
            }
        } else {
            filePath = item.getVideoCapture();
        }
        if (!item.isEmpty) {
            // Loads the local file, showing hold_bg_banner if loading fails.
            GlideWrapper.forContext(videoItemHolder.imageView.getContext()).loadDrawable(new File(filePath))
                    .setErrorRes(R.mipmap.hold_bg_banner).into(videoItemHolder.imageView);
            videoItemHolder.findTextView(R.id.video_play_length).setText(DateUtils2.formatYearMonth(getItem(position).getCreateTime() + ""));
            videoItemHolder.findTextView(R.id.video_play_length).setVisibility(View.GONE);
            // The checkbox appears only in edit mode, and only for non-empty items.
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            checkBox.setChecked(item.isChecked);
        } else {
            // Empty placeholders get a transparent image and no checkbox, so the user cannot tick
            // them, though toggleAllChecked still sets their flag.
            Glide.with(videoItemHolder.imageView.getContext()).load(R.color.transparent).into(videoItemHolder.imageView);
            checkBox.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the flag on the entity, where bindItem and toggleAllChecked read it, then reports
     * only the new state to checkListener, not which item changed.
     */
    final void onItemChecked(VideoDraftEntity item, CompoundButton compoundButton, boolean checked) {
        item.isChecked = checked;
        checkListener.setChecked(checked);
    }

    public DraftAdapter.DraftHeaderHolder createHeaderHolder(ViewGroup parent) {
        View headerview = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new DraftAdapter.DraftHeaderHolder(headerview);
    }

    /**
     * The header text is the year-month of the createTime of the item at position.
     */
    public void bindHeader(DraftAdapter.DraftHeaderHolder headerHolder, int position) {
        TextView view = (TextView) headerHolder.itemView;
        view.setText(String.valueOf(DateUtils2.formatYearMonth(getItem(position).getCreateTime() + "")));
    }

}
