/*
 * Shows recharge records in a RecyclerView, one row per entry in the inherited mList.
 * onCreateViewHolder inflates recharge_detail_item into a MyRechargeHolder, and onBindViewHolder
 * fills its text views with the channel's order number, the time, the coins credited and the yuan
 * paid.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.RechargeDetailEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class RechargeDetailAdapter extends BaseRecyclerAdapter<RechargeDetailEntity.ResultEntity, RecyclerView.ViewHolder> {
	private Context context;
	private OnRecycleItemClickListener onItemClick;
	/**
	 * Overwritten with the current row's entry on every bind, so it only means something during a
	 * single onBindViewHolder call.
	 */
	private RechargeDetailEntity.ResultEntity resultEntity;
	public RechargeDetailAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RechargeDetailAdapter.MyRechargeHolder(LayoutInflater.from(context).inflate(R.layout.recharge_detail_item,parent,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		resultEntity = mList.get(position);
		// The cast holds because onCreateViewHolder only creates MyRechargeHolder. Only the "wx"
		// and "alipay" channels set the order-number text; for a null or other channel it is left
		// unchanged.
		RechargeDetailAdapter.MyRechargeHolder myRechargeHolder = (RechargeDetailAdapter.MyRechargeHolder) holder;

		//增加充值的类型,    微信订单号  && 支付宝订单号
		if (resultEntity.channel != null && resultEntity.channel.equals("wx"))
			myRechargeHolder.recharge_num.setText("微信订单号: "+ resultEntity.transactionNo);
		else if (resultEntity.channel != null && resultEntity.channel.equals("alipay"))
			myRechargeHolder.recharge_num.setText("支付宝订单号: "+ resultEntity.transactionNo);

		//充值订单的时间
		long time = Long.parseLong(resultEntity.createTime)*1000;
		// createTime is read as seconds and multiplied by 1000 to get the milliseconds passed to
		// Utils.getDateTime. A non-numeric value makes Long.parseLong throw.
		myRechargeHolder.recharge_time.setText("时间: "+Utils.getDateTime(time, "yyyy-MM-dd HH:mm"));

		//增加充值的数量(充值到账的数量,中间包含额外赠送金币数量)
		myRechargeHolder.tv_recharge_value.setText("+ "+(Long.parseLong(resultEntity.received)+
				Long.parseLong(resultEntity.extra)) );

		//增加支付的金额  分/100 换算成人民币金额 (单位是元)
		String value = "" +Float.parseFloat(resultEntity.amount)/100;
		// amount is in fen, so dividing by 100 gives yuan: "600" becomes 6.0 and shows as "支付:
		// 6.0元". The credited figure above is received plus extra, so "100" and "20" show as "+
		// 120".
		myRechargeHolder.tv_pay_value.setText("支付: "+value+"元");

	}




	/**
	 * 封装ViewHolder
	 */
	public class MyRechargeHolder extends RecyclerView.ViewHolder{
		public TextView recharge_item;//充值项数量
		public TextView tv_pay_value; //支付的数量
		public TextView recharge_num; //订单号
		public TextView recharge_time;//时间
		public TextView tv_recharge_value; //充值的数量

		public MyRechargeHolder(View itemView) {
			super(itemView);

			recharge_item = (TextView) itemView.findViewById(R.id.recharge_item);
			tv_pay_value = (TextView) itemView.findViewById(R.id.tv_pay_value);
			recharge_num = (TextView) itemView.findViewById(R.id.recharge_num);
			recharge_time = (TextView) itemView.findViewById(R.id.recharge_time);
			tv_recharge_value = (TextView) itemView.findViewById(R.id.tv_recharge_value);

		}
	}
}
