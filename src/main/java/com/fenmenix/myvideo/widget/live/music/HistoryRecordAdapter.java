/*
 * Shows a list of plain strings, one per row, and reports the string of a tapped row to an outside
 * listener. Each bind sets the text, forces the row height and makes the holder the row's click
 * handler. On a click, the holder reads the string back from the adapter's list at its current
 * position.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class HistoryRecordAdapter extends BaseListAdapter<String,RecyclerView.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    public OnItemClickListener itemClickListener;
    private Context mContext;

    public HistoryRecordAdapter(Context context) {
        mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it has no layout params of its own until
        // adjustItemHeight supplies them.
        return new HistoryViewHolder(View.inflate(mContext, R.layout.item_music_historyrecord,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HistoryViewHolder){
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            String historyName = mList.get(position);
            historyViewHolder.tv_name.setText(historyName);
            //布局修改
            historyViewHolder.adjustItemHeight();
            //点击事件
            historyViewHolder.setClickListener();
        }
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private TextView tv_name ;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_historymusicname);
        }

        /**
         * 修改布局
         */
        public void adjustItemHeight(){
            // Width fills the list and height comes from a dimension resource, replacing whatever
            // the inflated root declared.
            int itemhight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimens_searchhistoryitem);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,itemhight);
            itemView.setLayoutParams(params);
        }

        /**
         * 设置点击监听
         */
        public void setClickListener(){
            itemView.setOnClickListener(HistoryViewHolder.this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Taps reach the listener only when the row's root view carries this id in the
                // layout.
                case R.id.rl_historycontainer:
                    // NO_POSITION means the row is being removed or is not yet laid out, so there
                    // is no list entry to report.
                    if(itemClickListener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(mList.get(getAdapterPosition()));
                    }
                    break;
            }
        }
    }

    //提供给外部用的点击回调接口
    public interface OnItemClickListener{
        public void onItemClick(String name);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener=listener;
    }

}
