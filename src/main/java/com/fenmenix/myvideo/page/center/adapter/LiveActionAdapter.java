/*
 * Lists live activity entries as rows with a checkbox and a name, and keeps at most one of them
 * checked. The checked state lives on the entities themselves (isCheck and textColor), so binding
 * only reflects those flags. A tap on the row or its box reaches the holder's updateSelection
 * through ActionClickListener or ActionCheckListener. updateSelection rewrites the flags,
 * refreshes the affected rows and reports the chosen entity, or null for none, to
 * ActionSelectListener.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FindMyLiveActivityEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.SmoothCheckBox;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class LiveActionAdapter extends BaseListAdapter<FindMyLiveActivityEntity.NewResultEntity, RecyclerView.ViewHolder> {

    private Context context;
    private ActionSelectListener selectListener;
    private String selectedId = "-1";
    /**
     * List index of the checked row, or -1 for none; updateSelection uses it to clear the previous
     * row, so it must stay a valid index into getList().
     */
    private int selectedPosition = -1;//上次选中的位置

    public LiveActionAdapter(Context context, ActionSelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_live_prepare_action, null));
    }

    /**
     * Only records the id and position and refreshes no row; the row at that position is cleared
     * on the next tap only if its entity's isCheck is true.
     */
    public void setSelection(String id, int selectedPosition) {
        selectedId = id;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActionViewHolder) {
            ActionViewHolder viewHolder = (ActionViewHolder) holder;
            FindMyLiveActivityEntity.NewResultEntity entity = getItem(position);
            // -1 marks an unset colour: it is replaced by the white resource colour and stored on
            // the entity, so later binds reuse it.
            if (entity.textColor == -1) {
                entity.textColor = context.getResources().getColor(R.color.white);
            }
            viewHolder.nameView.setText(entity.name);
            viewHolder.nameView.setTextColor(entity.textColor);
            // A checked row animates its box, overrides the name colour with the highlight colour
            // and reports its entity again, so the listener hears from every bind of a checked
            // row, including rebinds while scrolling.
            if (entity.isCheck) {
                viewHolder.checkBox.setCheckedAnimated(entity.isCheck, true);
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_ff1568));
                if (selectListener != null) {
                    selectListener.onSelect(entity);
                }
            } else {
                viewHolder.checkBox.setChecked(entity.isCheck);
            }
        }
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {

        private SmoothCheckBox checkBox;
        private TextView nameView;
        private LinearLayout layout;

        public ActionViewHolder(View view) {
            super(view);
            checkBox = (SmoothCheckBox) CommonUtils.findView(view, R.id.alpa_cb);
            nameView = (TextView) CommonUtils.findView(view, R.id.alpa_tv);
            layout = (LinearLayout) CommonUtils.findView(view, R.id.alpa_choice_layout);
            layout.setOnClickListener(ActionClickListener.forHolder(this));
            checkBox.setOnClickListener(ActionCheckListener.forHolder(this));
        }

        final void onLayoutClick(View view) {
            updateSelection();
        }

        final void onCheckClick(View view) {
            updateSelection();
        }

        /**
         * Reads the box's current state to decide: if it is checked, the tap clears this row and
         * reports null; otherwise it selects this row and reports its entity. Example: row 2 is
         * checked and row 5 is tapped, so row 2 is cleared and refreshed, row 5 is checked and
         * refreshed, and selectedPosition becomes 5. Tapping row 5 again clears it and leaves
         * selectedPosition at 5.
         */
        private void updateSelection() {
            int newSelectedPosition;
            final int newSelectedItemColor;
            final boolean checked;
            if (checkBox.isChecked()) {
                newSelectedItemColor = context.getResources().getColor(R.color.white);
                newSelectedPosition = getAdapterPosition();
                selectListener.onSelect(null);
                checked = false;
            } else {
                checked = true;
                newSelectedItemColor = context.getResources().getColor(R.color.color_ff1568);
                newSelectedPosition = getAdapterPosition();
                selectListener.onSelect(getItem(getAdapterPosition()));
            }
            // The previous row is cleared first, so when it is the tapped row the later write
            // decides its final state.
            if (selectedPosition > -1 && getList().get(selectedPosition).isCheck == true) {
                getList().get(selectedPosition).isCheck = false;
                getList().get(selectedPosition).textColor = context.getResources().getColor(R.color.white);
                notifyItemChanged(selectedPosition);
            }
            getList().get(newSelectedPosition).isCheck = checked;
            getList().get(newSelectedPosition).textColor = newSelectedItemColor;
            notifyItemChanged(newSelectedPosition);
            selectedPosition = getAdapterPosition();
            selectedId = String.valueOf(getItem(getAdapterPosition()).id);
        }
    }

    public interface ActionSelectListener {
        void onSelect(FindMyLiveActivityEntity.NewResultEntity entity);
    }

}
