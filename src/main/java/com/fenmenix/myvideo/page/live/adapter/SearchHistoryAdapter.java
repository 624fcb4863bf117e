/*
 * Shows search-history keywords, one plain string per row, in a RecyclerView. Each row has a
 * keyword label and a clear button. Both views send their clicks to the same ItemClickListener
 * with the clicked view, the position and the keyword. The listener must therefore check the view
 * to tell "use this keyword" apart from "clear this entry".
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class SearchHistoryAdapter extends BaseListAdapter<String, RecyclerView.ViewHolder> {

    private Context context;
    private ItemClickListener itemClickListener;

    public SearchHistoryAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public HistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the parent argument is ignored.
        View view = View.inflate(context, R.layout.item_fragment_histories, null);
        return new HistoryViewHolder(view);
    }

    public void bindHistoryItem(HistoryViewHolder holder, int position) {
        String item = mList.get(position);
        // The string from the list is set directly, with no formatting applied.
        holder.keywordView.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistoryItem((HistoryViewHolder) holder, position);
    }

    /**
     * A holder whose onClick reads the outer adapter's listener, so one listener serves every row.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView clearButton;

        TextView keywordView;

        public HistoryViewHolder(View view) {
            super(view);
            clearButton = (ImageView) view.findViewById(R.id.iv_clear);
            keywordView = (TextView) view.findViewById(R.id.tv_history_keyword);
            // Both views share one handler. The v argument it receives is the only thing that
            // tells a keyword tap from a clear tap.
            keywordView.setOnClickListener(this);
            clearButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position and item are looked up when the click happens, not when the row is
                // bound.
                itemClickListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

}
