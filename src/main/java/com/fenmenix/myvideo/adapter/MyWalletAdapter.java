/*
 * Shows a wallet list in which row 0 uses one layout, showing the entity's diamond value, and
 * every later row uses a second layout, showing its point value. getItemViewType picks the layout
 * from the position alone, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * fills it from the inherited mList at the same position. Taps on each holder's buttons are sent
 * to the one listener given to the constructor, with the clicked view and the adapter position.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.MyWalletAccountInfoEntity;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class MyWalletAdapter extends BaseRecyclerAdapter<MyWalletAccountInfoEntity.ResultEntity, RecyclerView.ViewHolder> {
    private Context context;
    private OnRecycleItemClickListener onItemClick;
    /**
     * Public and shared by every row, so whichever entity was last stored here is passed with each
     * click, not the entity of the clicked row.
     */
    public MyWalletAccountInfoEntity.ResultEntity selectResultEntity;

    public MyWalletAdapter(Context context, OnRecycleItemClickListener onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }


    /**
     * Only the ordinal of each constant is used, as the view type number: FIRST is 0 and SECOND is
     * 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_FIRST,
        ITEM_TYPE_SECOND
    }


    @Override
    public int getItemViewType(int position) {

        // The type depends on the position, not the data: position 0 gives type 0, and positions
        // 1, 2 and so on give type 1.
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_FIRST.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_SECOND.ordinal();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_FIRST.ordinal()) {
            return new MyWalletFirstHolder(View.inflate(context, R.layout.activity_wallet_first_item, null));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_SECOND.ordinal()) {
            return new MyWalletSecondHolder(View.inflate(context, R.layout.activity_wallet_second_item, null));
        }
        // Only reached for a view type that getItemViewType does not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == 0) {
            MyWalletAccountInfoEntity.ResultEntity resultEntity = mList.get(position);
            // The instanceof check keeps the cast from failing if the holder at this position is
            // not the first-row type.
            if (holder instanceof MyWalletFirstHolder) {
                MyWalletFirstHolder myWalletFirstHolder = (MyWalletFirstHolder) holder;
                myWalletFirstHolder.num_diamond.setText(resultEntity.diamond);
            }
        } else if (position > 0) {
            MyWalletAccountInfoEntity.ResultEntity resultEntity = mList.get(position);
            if (holder instanceof MyWalletSecondHolder) {
                MyWalletSecondHolder myWalletSecondHolder = (MyWalletSecondHolder) holder;
                myWalletSecondHolder.num_profit.setText(resultEntity.point);
            }
        }

    }


    public class MyWalletFirstHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView num_diamond;
        public TextView recharge_btn;
        public TextView wallet_detail_btn;

        public MyWalletFirstHolder(View itemView) {
            super(itemView);
            num_diamond = (TextView) itemView.findViewById(R.id.num_diamond);
            recharge_btn = (TextView) itemView.findViewById(R.id.recharge_btn);
            recharge_btn.setOnClickListener(this);
            wallet_detail_btn = (TextView) itemView.findViewById(R.id.wallet_detail_btn);
            wallet_detail_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The view lets the listener tell the recharge button from the detail button, since
            // both buttons share this handler.
            onItemClick.onItemClick(v,
                    getAdapterPosition(), selectResultEntity);
        }
    }


    public class MyWalletSecondHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView income_note;
        public TextView num_profit;
        public TextView wallet_detail_profit;


        public MyWalletSecondHolder(View itemView) {
            super(itemView);

            income_note = (TextView) itemView.findViewById(R.id.income_note);
            num_profit = (TextView) itemView.findViewById(R.id.num_profit);
            wallet_detail_profit = (TextView) itemView.findViewById(R.id.wallet_detail_profit);

            income_note.setOnClickListener(this);
            wallet_detail_profit.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {


            // Unlike the first-row holder, this checks for a null listener, so a tap does nothing
            // if none was given.
            if (onItemClick != null) {
                onItemClick.onItemClick(v,
                        getAdapterPosition(), selectResultEntity);
            }

        }
    }
}
