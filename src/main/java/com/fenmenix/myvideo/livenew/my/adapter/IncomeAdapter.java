/*
 * Lists income and expense detail entries, or a single "no data" row when the list is empty.
 * isGoldMode is fixed at construction and chooses, for every data row, between the gold-coin
 * layout (HolderGold) and the gold-bean layout (HolderIncome). flag decides the direction shown: 1
 * prints "+toQty", and any other value prints "-fromQty". getItemViewType and getItemCount follow
 * the same empty-list rule as the other list adapters.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.my.bean.DitailListEntity.DitailEntity;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class IncomeAdapter extends BaseListAdapter<DitailEntity,ViewHolder> {
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_EMPTY = 2;

    private Activity activity;
    private int flag;
    /**
     * Fixed for the adapter's lifetime, so one list never mixes coin rows and bean rows.
     */
    private boolean isGoldMode;


    public IncomeAdapter(Activity activity, int flag, boolean isGoldMode) {
        this.activity = activity;
        this.flag = flag;
        this.isGoldMode = isGoldMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type decides first between data and the no-data layout; isGoldMode matters only
        // for data rows.
        return viewType == TYPE_DETAIL
                ?(isGoldMode?new HolderGold(View.inflate(activity,R.layout.item_goldditail,null))
                : new HolderIncome(View.inflate(activity, R.layout.item_goldandbeansditail, null)))
                : new ErrorHolder(View.inflate(activity,R.layout.layout_no_data,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Dispatches by holder class. The ErrorHolder branch sets the no-data error type and never
        // reads mList.
        if(holder instanceof HolderIncome){
            ((HolderIncome)holder).bindData(mList.get(position));
        }else if(holder instanceof ErrorHolder){
            ((ErrorHolder)holder).errorView.setErrorType(32);
        }else if(holder instanceof HolderGold){
             ((HolderGold)holder).bindData(mList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets TYPE_DETAIL while the list has entries, and TYPE_EMPTY when it is empty.
        return mList.size()>0?TYPE_DETAIL:TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder shows; 4 entries give 4 rows.
        return mList.size()>0?mList.size():1;
    }

    public class HolderIncome extends ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_costmoney)
        TextView tv_paymoney;
        @BindView(R.id.tv_addmoney)
        TextView tv_addNum;
        @BindView(R.id.tv_orderno)
        TextView tv_orderno;
        public HolderIncome(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        public void bindData(DitailEntity item){
            tv_title.setText(item.title);
            tv_time.setText(item.datetime);
            tv_paymoney.setText(item.desc);
            // With flag 1 and toQty 50 this shows "+50金豆"; with any other flag and fromQty 30 it
            // shows "-30金豆".
            if(flag == 1){
               tv_addNum.setText("+"+item.toQty+"金豆");
            }else{
                tv_addNum.setText("-"+item.fromQty+"金豆");
            }
            tv_orderno.setText("订单号:"+item.orderNo);
        }

    }

    public class HolderGold extends ViewHolder{
        @BindView(R.id.tv_sendgif)
        TextView tv_sendgif;
        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.tv_goldvalue)
        TextView tv_goldvalue;

        public HolderGold(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(DitailEntity item){
            tv_time.setText(item.datetime);
            // For flag 1 the label is the entry's own desc. Other flags show the fixed label
            // "金币兑换金豆" (coins exchanged for beans), whatever desc holds.
            if(flag == 1){
                tv_goldvalue.setText("+"+item.toQty+"金币");
                tv_sendgif.setText(item.desc);
            }else{
                tv_goldvalue.setText("-"+item.fromQty+"金币");
                tv_sendgif.setText("金币兑换金豆");
            }
        }
    }
}
