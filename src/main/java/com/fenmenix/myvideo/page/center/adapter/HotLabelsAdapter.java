/*
 * Shows a list of label checkboxes and keeps the selected labels in a map keyed and valued by
 * their trimmed text, allowing at most three. Each click updates the map and hands that same map
 * instance to the SelectionListener. Binding sets every checkbox's state from the map, so recycled
 * rows show the right selection.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.HotLabelsEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.HashMap;
import java.util.Map;

public class HotLabelsAdapter extends BaseListAdapter<HotLabelsEntity.HotLabels, RecyclerView.ViewHolder> {

    private SelectionListener listener;
    private Context context;

    private Map<String, String> selectedLabels = new HashMap<>();

    public HotLabelsAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_live_prepare_label, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LabelViewHolder) {
            // The checked state comes from a map lookup of the trimmed text just set, so two
            // labels with the same trimmed name share one selection.
            HotLabelsEntity.HotLabels entity = mList.get(position);
            ((LabelViewHolder) holder).checkBox.setText(entity.labelName);
            ((LabelViewHolder) holder).checkBox.setChecked(selectedLabels.containsKey(((LabelViewHolder) holder).checkBox.getText().toString().trim()));
        }
    }


    public interface SelectionListener {
        void onSelectionChanged(Map<String, String> selectedLabels);
    }


    class LabelViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public LabelViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) CommonUtils.findView(itemView, R.id.cb_label);
            checkBox.setClickable(false);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckBox toggles itself before onClick runs, so isChecked is already the new
                    // state. With three labels selected, a fourth check is undone and a toast is
                    // shown; unchecking removes the label from the map.
                    if (checkBox.isChecked()) {
                        if (selectedLabels.size() < 3) {
                            checkBox.setChecked(true);
                            selectedLabels.put(checkBox.getText().toString().trim(), checkBox.getText().toString().trim());

                        }else{
                            checkBox.setChecked(false);
                            CommonUtils.showToast("最多只能选择三个");
                        }
                    }else{
                        checkBox.setChecked(false);
                        selectedLabels.remove(checkBox.getText().toString().trim());

                    }
                    updateSelection();
                }
            });
        }

        /**
         * Both branches report the whole map, so the listener, which must be non-null, hears of
         * every click, including a rejected fourth pick.
         */
        private void updateSelection() {
            if(checkBox.isChecked()) {
                listener.onSelectionChanged(selectedLabels);
            }else{
                listener.onSelectionChanged(selectedLabels);
            }

        }
    }
}
