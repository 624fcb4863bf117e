/*
 * Lays out an exchange list as a count row, one row per denomination entry, a row with the
 * transaction button, and a trailing text row. With n entries there are n+3 rows, and entry i sits
 * at adapter position i+1. Tapping an entry marks it as the only checked one, stores it in
 * selectedEntity and rebinds. The transaction button then reads selectedEntity and hands it to the
 * TransactionClickListener, or shows a toast when nothing is selected. setCount supplies the count
 * row's text and getCount parses it back.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.TransactionDetailsListEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

/**
 * 兑换提现的Adapter
 */
public class TransactionDetailsAdapter extends BaseListAdapter<TransactionDetailsListEntity.ResultEntity, RecyclerView.ViewHolder> {

    private Context context;
    private ItemClickListener itemListener;

    private TransactionDetailsListEntity detailsList;
    /**
     * Set by entry clicks and cleared by clearSelection; the transaction button will not proceed
     * while it is null.
     */
    public TransactionDetailsListEntity.ResultEntity selectedEntity;
    /**
     * Raw text for the count row; when it is not numeric, getCount returns 0.
     */
    private String count;
    public TransactionClickListener transactionListener;


    /**
     * These are the row kinds; their ordinals are the view type values shared by getItemViewType
     * and onCreateViewHolder.
     */
    public enum ItemType {
        ITEM_TYPE_FIRST,
        ITEM_TYPE_SECOND,
        ITEM_TYPE_LAST,
        ITEM_TYPE_TEXT,
    }

        /**
         * 根据position返回Type
         * @param position
         * @return
         */
    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so position 0 is FIRST even when it also equals getItemCount()
        // - 2. Example: 4 entries give 7 rows, with FIRST at 0, SECOND at 1 to 4, LAST at 5 and
        // TEXT at 6. An empty list gives 2 rows, FIRST and TEXT, with no button row.
        return position == 0 ? ItemType.ITEM_TYPE_FIRST.ordinal()
                : position == (getItemCount() - 2) ? ItemType.ITEM_TYPE_LAST
                .ordinal()
                : position == (getItemCount() - 1) ? ItemType.ITEM_TYPE_TEXT
                .ordinal() : ItemType.ITEM_TYPE_SECOND.ordinal();
    }


    public TransactionDetailsAdapter(Context context, ItemClickListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // Three extra rows wrap the entries; an empty list drops the button row and keeps only the
        // count and text rows.
        return mList.size() == 0 ? 2 : mList.size() + 3;
    }
    /**
     * 通过viewType来判断加载哪个ViewHolder
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ItemType.ITEM_TYPE_FIRST.ordinal() ? new BeanCountHolder(View.inflate(context, R.layout.transaction_details_first_newitem, null))
                : viewType == ItemType.ITEM_TYPE_SECOND.ordinal() ? new BeanValueHolder(View.inflate(context, R.layout.transaction_details_item, null))
                : viewType == ItemType.ITEM_TYPE_LAST.ordinal() ? new LastItemHolder(LayoutInflater.from(context).inflate(R.layout.transaction_details_last_item, parent, false))
                :viewType==ItemType.ITEM_TYPE_TEXT.ordinal()?new RechargeTextHolder(LayoutInflater.from(context).inflate(R.layout.diamond_payment_pay_text_item, null)):null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The count row shows the text last passed to setCount.
        if(holder instanceof BeanCountHolder) {
            ((BeanCountHolder) holder).beanCountText.setText(count);
        }
        if(holder instanceof BeanValueHolder){
            // Entry rows are shifted by the count row, so adapter position p shows mList entry p -
            // 1; e.g. position 3 shows entry 2.
            position = position > 0 ? position - 1 : position;
            TransactionDetailsListEntity.ResultEntity entity = mList.get(position);
            if (entity != null) {
                // The selected look mirrors the entity's isChecked flag, which selectItem keeps
                // true for at most one entry.
                if (entity.isChecked) {
                    ((BeanValueHolder) holder).chooseLayout.setSelected(true);
                } else {
                    ((BeanValueHolder) holder).chooseLayout.setSelected(false);
                }
                ((BeanValueHolder) holder).valueText.setText(context.getString(R.string.convert_gold_bean_count, entity.pointCount));
                ((BeanValueHolder) holder).oneNumText.setText(entity.diamondCount);
            }
        }else if(holder instanceof RechargeTextHolder){
            // The text row's container is stretched to the full screen width on every bind.
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)((RechargeTextHolder)holder).containerLayout.getLayoutParams();
            params.width= CommonUtils.getScreenWidth(context);
            ((RechargeTextHolder)holder).containerLayout.setLayoutParams(params);
        }
    }

    public class BeanCountHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView beanCountText;

        public BeanCountHolder(View itemView) {
            super(itemView);
            beanCountText = (TextView) itemView.findViewById(R.id.tv_beannum);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public class BeanValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView oneNumText;
        public TextView valueText;
        public RelativeLayout chooseLayout;

        public BeanValueHolder(View itemView) {
            super(itemView);
            oneNumText = (TextView) itemView.findViewById(R.id.tv_num_one);
            valueText = (TextView) itemView.findViewById(R.id.tv_value_one);
            chooseLayout = (RelativeLayout) itemView.findViewById(R.id.rl_choose__beanvalue);
            chooseLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (chooseLayout != null) {
                // Turns the adapter position back into a list index. selectItem runs before
                // notifyDataSetChanged so the rebind draws the new selection.
                selectItem(getAdapterPosition() - 1);
                selectedEntity = getItem(getAdapterPosition() - 1);
                itemListener.onItemClick(view, getAdapterPosition(), selectedEntity);
                notifyDataSetChanged();
            }
        }
    }

    public class LastItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView transactionButton;


        public LastItemHolder(View view) {
            super(view);

            transactionButton = (TextView) view.findViewById(R.id.transaction_btn);
            // With no selection this shows the convert_choice_face_value toast. With a selection,
            // it passes the entity on only if a TransactionClickListener has been set.
            transactionButton.setOnClickListener(v -> {
                if (selectedEntity == null) {
                    Toast.makeText(context, R.string.convert_choice_face_value, Toast.LENGTH_SHORT).show();
                } else {
                    if (transactionListener != null) {
                        transactionListener.onTransaction(selectedEntity);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v, getAdapterPosition(), selectedEntity);
            }
        }
    }
    public class RechargeTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView copyButton;
        public LinearLayout containerLayout;

        public RechargeTextHolder(View view) {
            super(view);
            copyButton = (TextView) view.findViewById(R.id.recharge_copy);
            containerLayout=(LinearLayout)view.findViewById(R.id.atd_ll);
            copyButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
            }
        }
    }

    public void setCount(String count) {
        this.count = count;
        // Only position 0, the count row, is rebound.
        notifyItemChanged(0);
    }

    public long getCount() {
        // Text that CommonUtils.isNumeric rejects yields 0 instead of being parsed.
        if (CommonUtils.isNumeric(count)) {
            return Long.parseLong(count);
        }
        return 0;
    }

    public void clearSelection() {
        // Only the reference is dropped. The entries keep their isChecked flags, so the last
        // tapped entry still looks selected while the button shows the toast again.
        selectedEntity = null;
    }

    public void setOnTransactionClickListener(TransactionClickListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    /**
     * Keeps a single selection: the entry at pos is checked and all others are cleared, and a pos
     * outside the list clears every entry. Example: with 4 entries, selectItem(2) leaves only
     * index 2 checked.
     */
    public void selectItem(int pos) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == pos) {
                mList.get(i).isChecked = true;
            } else {
                mList.get(i).isChecked = false;
            }
        }
    }

    public interface TransactionClickListener {
        void onTransaction(TransactionDetailsListEntity.ResultEntity entity);
    }

}
