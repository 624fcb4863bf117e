/*
 * Lays out personal posts in a grid of three cells per row, using a sticky header library.
 * getHeaderId decides which row starts get a header, and onBindHeaderViewHolder prints that
 * position's day. onBindViewHolder sizes each cell to a third of the screen width, pads cells that
 * sit beside a header, and shows the checkbox when editMode is on. Selection lives in each item's
 * isChecked field: setAllSelected changes it in bulk, each checkbox changes it one by one, and
 * EditStatusListener is told after either.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.PersonalActiveInfo;
import com.fenmenix.myvideo.listener.EditStatusListener;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DateUtil;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;
import com.fenmenix.myvideo.widget.base.SparseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * The posts of my space, three to a row, with a day header where a row starts a new day (the
 * forward time for forwarded posts, the creation time otherwise). Placeholder entries (isEmpty)
 * pad a day's last row. In edit mode every real post shows a checkbox.
 */
public class SpaceAdapter extends BaseListAdapter<PersonalActiveInfo, RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final BaseRecyclerAdapter.ItemClickListener<PersonalActiveInfo> itemClickListener;
    private final EditStatusListener editStatusListener;
    /** Pictures show no play length. */
    private final boolean isPicture;
    /**
     * Read on every bind to show or hide checkboxes, and passed to the edit listener with each
     * selection change.
     */
    private boolean editMode;
    /**
     * Only setAllSelected writes this, so ticking single checkboxes does not change it.
     */
    private boolean allSelected;

    public SpaceAdapter(BaseRecyclerAdapter.ItemClickListener<PersonalActiveInfo> itemClickListener,
                        EditStatusListener editStatusListener) {
        this(itemClickListener, editStatusListener, false);
    }

    public SpaceAdapter(BaseRecyclerAdapter.ItemClickListener<PersonalActiveInfo> itemClickListener,
                        EditStatusListener editStatusListener, boolean isPicture) {
        this.itemClickListener = itemClickListener;
        this.editStatusListener = editStatusListener;
        this.isPicture = isPicture;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        for (PersonalActiveInfo info : mList) {
            // Placeholders stay unchecked even when everything is selected.
            info.isChecked = allSelected && !info.isEmpty;
        }
        notifyDataSetChanged();
        editStatusListener.onEditStatusChanged(editMode);
    }

    public void clearAll() {
        clear();
    }

    private static String dayOf(PersonalActiveInfo info) {
        // A post counts as forwarded only when isForward equals "1"; any other value, including
        // null, uses createDate.
        return DateUtil.formatDate(TextUtils.equals(info.isForward, "1") ? info.forwardTime : info.createDate);
    }

    @Override
    public long getHeaderId(int position) {
        // Only row starts (multiples of 3) can open a header. Position 0 always does, and a later
        // row start does only when its day differs from the first cell of the row above. For
        // example, with positions 0 to 5 on day A and 6 on day B, headers appear at 0 and 6, and
        // every other position returns -1.
        if (position > 0 && (position % 3 != 0
                || TextUtils.equals(dayOf(getItem(position)), dayOf(getItem(position - 3))))) {
            return -1;
        }
        // The id is derived from the day text, so row starts sharing a day share an id, and -1
        // marks positions without a header.
        return Math.abs(dayOf(getItem(position)).hashCode());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false)) {
        };
    }

    /**
     * The header layout's root is cast straight to TextView, so view_header must have a TextView
     * as its root.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(dayOf(getItem(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated without a parent, so its XML layout params are dropped, and the
        // size is set in onBindViewHolder instead.
        return new ItemHolder(View.inflate(parent.getContext(), R.layout.view_home_page_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final PersonalActiveInfo item = getItem(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.imageView.getLayoutParams();
        // The image height is a third of the screen width, so a 1080 px screen gives 360 px cells.
        params.height = CommonUtils.getScreenWidth(itemHolder.imageView.getContext()) / 3;
        itemHolder.imageView.setLayoutParams(params);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) itemHolder.findView(R.id.cb_home_page_selected);
        // The checkbox gets the same params object, so it covers the image at the same size.
        checkBox.setLayoutParams(params);
        // The old listener is removed before setChecked, so restoring a reused checkbox does not
        // write into the previous item or fire the edit callback.
        checkBox.setOnCheckedChangeListener(null);
        // Cells in columns 2 and 3 of a row that opens a header get the header's height as top
        // padding, as the first cell is pushed down by the header itself.
        RelativeLayout layout = (RelativeLayout) itemHolder.findView(R.id.view_layout);
        // position - position % 3 is the row's first cell. For example, position 7 looks at 6: if
        // 6 has no header (-1), no padding is added, and otherwise the cell gets 48 dp of top
        // padding.
        if (position % 3 == 0 || getHeaderId(position - position % 3) == -1) {
            layout.setPadding(0, 0, 0, 0);
        } else {
            layout.setPadding(0, CommonUtils.dp2pxInt(layout.getContext(), 48), 0, 0);
        }
        TextView length = itemHolder.findTextView(R.id.video_play_length);
        if (!item.isEmpty) {
            // The image URL is ApiConfig.DATA_URL followed by the item's videoPic path.
            Glide.with(itemHolder.imageView.getContext()).load(ApiConfig.DATA_URL + item.videoPic).into(itemHolder.imageView);
            length.setText(isPicture ? "" : CommonUtils.nonNullText(item.duration));
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            checkBox.setChecked(item.isChecked);
            // A tick writes straight into the bound item and tells the edit listener.
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                item.isChecked = checked;
                editStatusListener.onEditStatusChanged(editMode);
            });
        } else {
            length.setText("");
            // Placeholders load a transparent color, which replaces any image a reused cell still
            // shows.
            Glide.with(itemHolder.imageView.getContext()).load(R.color.transparent).into(itemHolder.imageView);
            checkBox.setVisibility(View.GONE);
        }
    }

    class ItemHolder extends SparseViewHolder implements View.OnClickListener {
        final ImageView imageView;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_video_view);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Positions below 0 and placeholder cells are ignored, so only real posts reach the
            // click listener.
            if (itemClickListener != null && position >= 0 && !getItem(position).isEmpty) {
                itemClickListener.onItemClick(view, position, getItem(position));
            }
        }
    }
}
