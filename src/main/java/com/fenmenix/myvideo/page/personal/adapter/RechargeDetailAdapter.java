/*
 * Shows recharge history rows, each with the entry's subject, amount paid, order number, time and
 * credited amount, all formatted from string fields of RechargeDetailEntity.ResultEntity.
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
import com.fenmenix.myvideo.entity.RechargeDetailEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 类说明: 充值详情 adapter
 */
public class RechargeDetailAdapter extends BaseListAdapter<RechargeDetailEntity.ResultEntity, RecyclerView.ViewHolder> {

    /**
     * Holds the entry bound most recently; onBindViewHolder overwrites it for each row.
     */
    private RechargeDetailEntity.ResultEntity currentEntry;
    private Context context;
    private ItemClickListener helper;

    public RechargeDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item's layout params
        // without attaching it, since RecyclerView adds the view itself.
        return new RechargeViewHolder(LayoutInflater.from(context).inflate(R.layout.recharge_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentEntry = mList.get(position);
        RechargeViewHolder viewHolder = (RechargeViewHolder) holder;
        // The amount string is parsed as a float and divided by 100, e.g. "1234" displays as
        // 12.34元. A non-numeric value throws NumberFormatException.
        String amount = String.valueOf(Float.parseFloat(currentEntry.amount)/100);
        viewHolder.subjectView.setText(currentEntry.subject);
        viewHolder.payValueView.setText("支付: "+amount+"元");
        viewHolder.orderNoView.setText( "订单号: "+currentEntry.orderNo);
        // createTime is treated as seconds and multiplied by 1000 to get the milliseconds
        // formatDate takes, e.g. 60 becomes 60000.
        long timestamp = Long.parseLong(currentEntry.createTime) * 1000;
        String data = CommonUtils.formatDate(timestamp, "yyyy-MM-dd HH:mm");
        viewHolder.timeView.setText("时间: "+data);
        // The credited value is received plus extra, each parsed as a long, e.g. "100" and "20"
        // show as "+ 120".
        viewHolder.rechargeValueView.setText("+ "+(Long.parseLong(currentEntry.received) + Long.parseLong(currentEntry.extra)));
    }

    public class RechargeViewHolder extends RecyclerView.ViewHolder {//充值详情itemholder

        public TextView subjectView;
        public TextView payValueView;
        public TextView orderNoView;
        public TextView timeView;
        public TextView rechargeValueView;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            subjectView = (TextView) itemView.findViewById(R.id.recharge_item);
            payValueView = (TextView) itemView.findViewById(R.id.tv_pay_value);
            orderNoView = (TextView) itemView.findViewById(R.id.recharge_num);
            timeView = (TextView) itemView.findViewById(R.id.recharge_time);
            rechargeValueView = (TextView) itemView.findViewById(R.id.tv_recharge_value);
        }
    }
}
