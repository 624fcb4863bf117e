/*
 * Lists vote items in a RecyclerView and turns taps into checked state held on the items
 * themselves in mList. When voteType is 1, a tap unchecks the previous pick and checks the tapped
 * row; any other type toggles rows independently. Every change is reported to the
 * ItemClickListener so the owning dialog can track the selected ids. Once voted is set, rows are
 * disabled and show vote totals in place of check boxes.
 */
package com.fenmenix.myvideo.live.vote.pull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.live.vote.mode.VoteListEntity;
import com.fenmenix.myvideo.widget.SmoothCheckBox;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

public class VoteAdapter extends BaseListAdapter<VoteListEntity.VoteItem, RecyclerView.ViewHolder> {
    private Context context;
    private ItemClickListener<VoteListEntity.VoteItem> listener;
    /**
     * Row of the current single-choice pick, or -1 for none; replaceAll resets it, replaceAll2
     * keeps it.
     */
    private int selectedPosition = -1;
    private boolean voted;
    private int voteType = 1;//1:单选, 其他:多选

    public VoteAdapter(Context context, ItemClickListener<VoteListEntity.VoteItem> listener) {
        this.context = context;
        this.listener = listener;
    }


    public VoteItemHolder createItemHolder(ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(context).inflate(R.layout.view_vote_list_item, null);
        return new VoteItemHolder(root, listener);
    }


    public void bindItem(VoteItemHolder holder, int position) {
        VoteListEntity.VoteItem item = mList.get(position);
        holder.nameText.setText(item.name);
        holder.numText.setText(item.totalNum + "票");
        // A voted list is a results view: rows ignore taps and show counts, otherwise they show
        // check boxes and hide counts.
        if (voted) {
            holder.itemLayout.setEnabled(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.numText.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setEnabled(true);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.numText.setVisibility(View.GONE);
        }
        // Styling follows item.isCheck; a checked row animates its box, an unchecked one resets
        // without animation.
        if (item.isCheck) {
            holder.checkBox.setCheckedAnimated(true, true);
            holder.itemLayout.setBackgroundResource(R.drawable.shape_round_fff7f8_vote);
            holder.numText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.checkBox.setCheckedAnimated(false, false);
            holder.itemLayout.setBackgroundResource(R.drawable.shape_round_fafafa);
            holder.numText.setTextColor(context.getResources().getColor(R.color.color_555555));
        }
    }


    public class VoteItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout itemLayout;
        private SmoothCheckBox checkBox;
        private TextView nameText;
        private TextView numText;
        private ItemClickListener<VoteListEntity.VoteItem> listener;

        public VoteItemHolder(View itemView, ItemClickListener<VoteListEntity.VoteItem> listener) {
            super(itemView);
            this.listener = listener;
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_vore_item);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.cb_vote);
            nameText = (TextView) itemView.findViewById(R.id.tv_vote_name);
            numText = (TextView) itemView.findViewById(R.id.tv_vote_num);
            itemLayout.setOnClickListener(this);
            // The box is disabled so taps reach only itemLayout, and its state changes only
            // through bindItem.
            checkBox.setEnabled(false);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder is no longer bound to a list row, so the tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {
                case R.id.rl_vore_item:
                    if (voteType == 1) {
                        selectSingle();
                    } else {//多选
                        toggleItem();
                    }

                    break;
            }
        }


        public void selectSingle() {
            // The new state is the inverse of what the box currently shows.
            boolean isCheck = !checkBox.isChecked();
            // Tapping row 4 while row 2 is picked clears row 2 and reports it unchecked, then
            // checks row 4 and reports it; tapping row 4 again clears it, because isCheck was read
            // as false before the reset.
            if (selectedPosition > -1) {
                mList.get(selectedPosition).isCheck = false;
                notifyItemChanged(selectedPosition);
                listener.onItemClick(itemLayout, selectedPosition, mList.get(selectedPosition));
            }
            selectedPosition = getAdapterPosition();
            mList.get(getAdapterPosition()).isCheck = isCheck;
            notifyItemChanged(getAdapterPosition());
            listener.onItemClick(itemLayout, getAdapterPosition(), mList.get(getAdapterPosition()));
        }


        public void toggleItem() {
            // Multi-choice flips only this row and reports its new state.
            boolean isCheck = !checkBox.isChecked();
            mList.get(getAdapterPosition()).isCheck = isCheck;
            notifyItemChanged(getAdapterPosition());
            listener.onItemClick(itemLayout, getAdapterPosition(), mList.get(getAdapterPosition()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so the cast holds.
        bindItem((VoteItemHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    /**
     * A null list is ignored; otherwise the list is swapped and the single-choice pick cleared.
     */
    public void replaceAll(List<VoteListEntity.VoteItem> voteItems) {
        if (voteItems != null) {
            mList.clear();
            mList.addAll(0,voteItems);
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void replaceAll2(List<VoteListEntity.VoteItem> voteItems){

        if (voteItems != null) {
            if (mList != null) {
                // keep the checked state of the current items
                for (int i = 0; i < mList.size() && i < voteItems.size(); i++) {
                    if (mList.get(i).isCheck) {
                        voteItems.get(i).isCheck = true;
                    }
                }
            }
            mList.clear();
            mList.addAll(0,voteItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not redraw; VoteDialog.setVoted calls notifyDataSetChanged after this.
     */
    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    /**
     * Only affects how later taps are handled, not what is drawn.
     */
    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }
}
