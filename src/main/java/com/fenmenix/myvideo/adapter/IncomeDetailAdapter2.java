/*
 * Shows one of two point histories in a single RecyclerView: gift income rows from the base
 * class's mList, or settlement rows from the public lements list. The public isGift flag picks the
 * list. getItemCount and onBindViewHolder both read that flag, so a caller must set it and fill
 * the matching list before refreshing. Every row uses the same MyOtherHolder layout. Gift rows
 * show "+points", the sender, the time, the gift name and the count. Settlement rows show
 * "-points", put the formatted time in the title field and blank the other fields.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.IncomeGiftsDetailEntity;
import com.fenmenix.myvideo.entity.IncomeSettlementDetailEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚积分明细Adapter
 */
public class IncomeDetailAdapter2 extends BaseRecyclerAdapter<IncomeGiftsDetailEntity.ResultEntity,
        RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the entity of the most recently bound gift row; it is overwritten on every gift bind.
     */
    private IncomeGiftsDetailEntity.ResultEntity incomeGiftsDetailEntity;
    /**
     * Holds the entity of the most recently bound settlement row; it is overwritten on every
     * settlement bind.
     */
    private IncomeSettlementDetailEntity.ResultEntity incomSettlementDetailEntity;
    /**
     * Set directly by callers; true makes mList back both the count and the binding, false makes
     * lements back them.
     */
    public boolean isGift = true;
    private OnRecycleItemClickListener itemClickListener;
    /**
     * Settlement records, read only while isGift is false; callers fill this list directly.
     */
    public List<IncomeSettlementDetailEntity.ResultEntity> lements = new ArrayList<>();

    public IncomeDetailAdapter2(Context context, OnRecycleItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both ternary branches return the list size, so the count is simply the size of whichever
     * list isGift selects.
     */
    @Override
    public int getItemCount() {
        if (isGift == true) {
            return mList.size() == 0 ? 0 : mList.size();
        } else {
            return lements.size() == 0 ? 0 : lements.size();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyOtherHolder(View.inflate(context, R.layout.income_detail_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyOtherHolder myOtherHolder = (MyOtherHolder) holder;
        if (isGift == true) {
            incomeGiftsDetailEntity = mList.get(position);
            if (incomeGiftsDetailEntity != null) {
                myOtherHolder.tv_income_num.setText("+" + incomeGiftsDetailEntity.points + "");
                // createDate must parse as a long; a null or non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                Long time = Long.parseLong(incomeGiftsDetailEntity.createDate);
                myOtherHolder.tv_income_time.setText(Utils.getDateTime(time, "yyyy-MM-dd HH:mm"));
                myOtherHolder.tv_income_title.setText(incomeGiftsDetailEntity.senderName);
                myOtherHolder.tv_gift_name.setText(" 送 " + incomeGiftsDetailEntity.giftName);
                myOtherHolder.tv_gift_number.setText("X" + incomeGiftsDetailEntity.number);
                myOtherHolder.income.setText("送礼");
            }
        } else {
            incomSettlementDetailEntity = lements.get(position);
            if (incomSettlementDetailEntity != null) {
                // Settlement points get a "-" prefix, so a points value of 30 shows as "-30",
                // against "+30" on a gift row.
                myOtherHolder.tv_income_num.setText("-" + incomSettlementDetailEntity.points + "");
                Long times = Long.parseLong(incomSettlementDetailEntity.createDate);
                myOtherHolder.tv_income_title.setText(Utils.getDateTime(times, "yyyy-MM-dd HH:mm"));
                // The time field and both gift fields are blanked because a holder recycled from a
                // gift row would otherwise keep showing the gift text.
                myOtherHolder.tv_income_time.setText("");
                myOtherHolder.income.setText("结算");
                myOtherHolder.tv_gift_name.setText("");
                myOtherHolder.tv_gift_number.setText("");
            }
        }
    }

    /**
     * 明细条目Holder
     */
    class MyOtherHolder extends RecyclerView.ViewHolder {
        public TextView income;//送礼或者结算
        public TextView tv_income_title;//标题
        public TextView tv_income_time;//时间
        public TextView tv_income_num;//积分数量
        public TextView tv_gift_number;
        public TextView tv_gift_name;

        public MyOtherHolder(View itemView) {
            super(itemView);
            income = (TextView) itemView.findViewById(R.id.income);
            tv_income_title = (TextView) itemView.findViewById(R.id.tv_income_title);//标题
            tv_income_time = (TextView) itemView.findViewById(R.id.tv_income_time);//时间
            tv_income_num = (TextView) itemView.findViewById(R.id.tv_income_num);//积分数量
            tv_gift_number = (TextView) itemView.findViewById(R.id.tv_gift_number);//礼物数量
            tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);//礼物名称
        }
    }
}
