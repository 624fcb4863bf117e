/*
 * Shows a list of diamond packages as rows, each with the diamond count, the price in yuan and,
 * for some packages, a bonus line. A tap on a row passes that row's entry to the
 * OnPaySelectedListener given to the constructor. The list is supplied later through setData, and
 * every bind and count reads that same list.
 */
package com.fenmenix.myvideo.live.payment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.DiamondListEntity;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {


    private Context mContext;
    private List<DiamondListEntity.ResultEntity> dataList;
    private OnPaySelectedListener listener;

    public PaymentAdapter(Context context, OnPaySelectedListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy. getItemCount and every bind read it, so a
     * list must be set before the RecyclerView asks for a count.
     */
    public void setData(List<DiamondListEntity.ResultEntity> list) {
        dataList = list;
        notifyItemChanged(0);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(mContext, R.layout.adapter_live_payment_item, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tvJindou.setText(dataList.get(position).diamondCount);
        // The price is wrapped in a currency sign and a unit, so a price of 6 is shown as "¥6元".
        holder.tvMonry.setText("¥" + dataList.get(position).price + "元");

        // The bonus line appears only when isGive is exactly "1". Otherwise it is hidden and its
        // text is cleared, so a recycled holder does not keep the previous row's bonus.
        if (dataList.get(position).isGive.equals("1")) {
            holder.tvGiveJindou.setVisibility(View.VISIBLE);
            holder.tvGiveJindou.setText(mContext.getString(R.string.live_payment_send_gold_bean, dataList.get(position).giveCount));
        } else {
            holder.tvGiveJindou.setVisibility(View.GONE);
            holder.tvGiveJindou.setText("");
        }

        // The position is captured when the row is bound, and the click reports the entry found at
        // that index in the current list.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(position, view);
            }
        });
    }

    private void onItemClick(int position, View view) {
        listener.onPaySelected(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Keeps the whole item view as the click target, and ButterKnife fills the three text views
     * from the layout ids.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_jindou)
        TextView tvJindou;
        @BindView(R.id.tv_monry)
        TextView tvMonry;
        @BindView(R.id.tv_give_jindou)
        TextView tvGiveJindou;

        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the package the user tapped, so the caller can start a payment for it.
     */
    public interface OnPaySelectedListener {
        public void onPaySelected(DiamondListEntity.ResultEntity item);
    }
}
