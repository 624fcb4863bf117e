/*
 * Shows exchangeable privilege levels, one row per ExchangeExpInfo, with its level and exchange
 * cost filled into string resources. Tapping a row's exchange button first stores that item as
 * selectedInfo and then calls the ItemClickListener. getSelectedInfo therefore returns the tapped
 * item both inside the callback and afterwards.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class DiamondPrivilegeAdapter extends BaseListAdapter<ExchangDiamondEntity.ExchangeExpInfo, RecyclerView.ViewHolder> {

    private Context mContext;

    public DiamondPrivilegeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Null until the first exchange click. After that it keeps the last tapped item, even when the
     * list changes.
     */
    ExchangDiamondEntity.ExchangeExpInfo selectedInfo;

    public ExchangDiamondEntity.ExchangeExpInfo getSelectedInfo() {
        return selectedInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the row layout's root are not applied.
        return new PrivilegeViewHolder(View.inflate(mContext, R.layout.adapter_diamondprivilege, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PrivilegeViewHolder) {
            PrivilegeViewHolder viewHolder = (PrivilegeViewHolder) holder;
            //设置等级
            ExchangDiamondEntity.ExchangeExpInfo expInfo = mList.get(position);
            // Both numbers are turned into strings and passed as the format arguments of their
            // string resources.
            TextFormatUtil.setFormattedText(viewHolder.levelText, mContext, R.string.str_mydiamond_level, new String[]{expInfo.currentLevel + ""});
            //设置兑换数量
            TextFormatUtil.setFormattedText(viewHolder.tv_cost, mContext, R.string.str_mydiamond_dialogtoexp, new String[]{expInfo.exchangeNum + ""});
        }
    }


    private ItemClickListener listener;

    public void setOnItemClick(ItemClickListener listener) {
        this.listener = listener;
    }

    class PrivilegeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView itemPic;
        private TextView levelText, tv_cost;
        private TextView exchangedText;
        private TextView exchangeButton;
        private TextView expireTimeText;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            itemPic = (ImageView) itemView.findViewById(R.id.iv_diamondprivilege_itempic);
            levelText = (TextView) itemView.findViewById(R.id.tv_diamondprivilege_level);
            tv_cost = (TextView) itemView.findViewById(R.id.tv_diamondprivilege_costnum);
            exchangedText = (TextView) itemView.findViewById(R.id.tv_diamondprivilege_exchanged);
            exchangeButton = (TextView) itemView.findViewById(R.id.tv_diamondprivilege_exchang);
            expireTimeText = (TextView) itemView.findViewById(R.id.tv_diamondprivilege_enttime);
            bindClickListeners();
        }

        private void bindClickListeners() {
            exchangeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_diamondprivilege_exchang:
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // before a pending layout runs. Skipping then avoids indexing mList with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // Stored before the callback so the listener can read it back through
                    // getSelectedInfo.
                    selectedInfo = mList.get(getAdapterPosition());
                    // listener must be set through setOnItemClick before a click, or this throws
                    // NullPointerException.
                    listener.onItemClick(exchangeButton, getAdapterPosition(), selectedInfo);
                    break;
            }
        }
    }
}
