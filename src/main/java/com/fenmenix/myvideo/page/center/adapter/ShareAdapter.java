/*
 * Shows five share targets as icon checkboxes, keeps at most one of them checked and reports the
 * user's pick to ShareSelectListener. The item count and icons come from shareIcons rather than
 * from the adapter's list. A checkbox click goes through ShareClickListener to toggleSelection,
 * which reports the choice, records selectedPosition and rebinds every item so the other boxes are
 * unchecked.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class ShareAdapter extends BaseListAdapter<Integer, RecyclerView.ViewHolder> {

    private Context context;
    private ShareSelectListener selectListener;
    private int[] limitedShareIcons = {R.drawable.bg_live_prepare_sina, R.drawable.bg_live_prepare_qq, R.drawable.bg_live_prepare_qzone};
    private int[] shareIcons = {R.drawable.bg_live_prepare_wechat, R.drawable.bg_live_prepare_moment, R.drawable.bg_live_prepare_sina, R.drawable.bg_live_prepare_qq, R.drawable.bg_live_prepare_qzone};
    private int selectedPosition = -1; //选择的位置

    public ShareAdapter(Context context, ShareSelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        // Matches the length of shareIcons, which binding indexes by position.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_live_prepare_share, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShareViewHolder) {
            ShareViewHolder viewHolder = (ShareViewHolder) holder;
            ((ShareViewHolder) holder).checkBox.setBackgroundResource(shareIcons[position]);

            // The selected box is not set checked here; it keeps the state its own click gave it,
            // and only the other boxes are forced off.
            if (position != selectedPosition) { //非选中位置取消勾选
                viewHolder.checkBox.setChecked(false);
            }
        }
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private LinearLayout layout;

        public ShareViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.rbtn_share);
            layout = (LinearLayout) view.findViewById(R.id.ly_item);
            checkBox.setOnClickListener(ShareClickListener.forHolder(this));
            // Each item is (screen width minus dp2pxInt of 44) / 6 wide; on a 1080-pixel screen
            // where that conversion gives 132, the width is 948 / 6 = 158 pixels.
            layout.setLayoutParams(new LinearLayout.LayoutParams(((CommonUtils.getScreenWidth(context)) - CommonUtils.dp2pxInt(Appli.getContext(), 44)) / 6, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        final void onItemClick(View view) {
            toggleSelection();
        }

        /**
         * A CheckBox toggles itself before its click listener runs, so an unchecked box means the
         * user just cleared it and -1 is reported. selectedPosition is updated in both cases.
         */
        private void toggleSelection() {
            if (!checkBox.isChecked()) {
                selectListener.onSelect(-1);
            } else {
                selectListener.onSelect(getAdapterPosition());
            }
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface ShareSelectListener {
        void onSelect(int position);
    }

}
