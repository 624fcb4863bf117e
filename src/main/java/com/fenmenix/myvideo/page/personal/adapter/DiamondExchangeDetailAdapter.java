/*
 * Lists diamond exchange records, one row per entry in mList. Each row shows the item name, a
 * masked order number, the formatted time and a signed coin amount.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.DiamondExchangeDitailEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class DiamondExchangeDetailAdapter extends BaseListAdapter<DiamondExchangeDitailEntity.AcountDitail, RecyclerView.ViewHolder> {
    private ItemClickListener listener;
    /**
     * Overwritten on every bind, so it holds only the item bound most recently, not the item of
     * any particular row on screen.
     */
    private DiamondExchangeDitailEntity.AcountDitail currentItem;
    private Context context;

    public DiamondExchangeDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.exchangdiamond_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentItem = mList.get(position);
        // The cast holds because onCreateViewHolder creates only DetailViewHolder instances.
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        viewHolder.itemNameText.setText(currentItem.item_name);
        if (currentItem.order_no != null) {
            // Keeps the last 13 characters behind "***". A 20-character order number shows as
            // "***" plus its final 13. A shorter order_no shows "***" plus the whole number.
            String subOrderNum = "***" + currentItem.order_no.substring(Math.max(0, currentItem.order_no.length() - 13));
            viewHolder.orderNumText.setText("订单号: " + subOrderNum);
        } else {
            // A null order_no still shows the label, with nothing after it.
            viewHolder.orderNumText.setText("订单号: ");
        }
        // time is passed to CommonUtils.formatDate with a year-to-seconds pattern.
        viewHolder.timeText.setText("时间: " + CommonUtils.formatDate(currentItem.time, "yyyy-MM-dd HH:mm:ss"));
        // Negative amounts print their absolute value after "-", and everything else gets "+". So
        // -50 shows "-50", 30 shows "+30" and 0 shows "+0".
        if (currentItem.amount_coin < 0) {
            viewHolder.amountText.setText("-" + Math.abs(currentItem.amount_coin));
        } else {
            viewHolder.amountText.setText("+" + currentItem.amount_coin);
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView itemNameText;
        public TextView payValueText;
        public TextView orderNumText;
        public TextView timeText;
        public TextView amountText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            itemNameText = (TextView) itemView.findViewById(R.id.recharge_item);
            payValueText = (TextView) itemView.findViewById(R.id.tv_pay_value);
            orderNumText = (TextView) itemView.findViewById(R.id.recharge_num);
            timeText = (TextView) itemView.findViewById(R.id.recharge_time);
            amountText = (TextView) itemView.findViewById(R.id.tv_recharge_value);
        }

    }


}
