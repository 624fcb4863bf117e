/*
 * Shows gold-bean recharge options as selectable cards and reports taps to an
 * OnRechargeItemClickListener. setItems copies the caller's list into the adapter's own list and
 * refreshes the view. Each bind stores the item and position, colours the card by its selected
 * state and sets its margins from its position. A tap on the card passes the stored item and
 * position to the listener. setOnItemClickListener must be called before any card is tapped,
 * because onClick calls the listener directly.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.RechargeItemEntity;
import com.fenmenix.myvideo.livenew.my.listener.OnRechargeItemClickListener;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeGoldAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * The adapter owns this list and never replaces it, so getItems always returns the same
     * instance.
     */
    private List<RechargeItemEntity> items;
    private OnRechargeItemClickListener listener;

    public ExchangeGoldAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    /**
     * Returns the live internal list, not a copy, so edits made through it are not shown until the
     * adapter is notified.
     */
    public List<RechargeItemEntity> getItems() {
        return items;
    }

    public void setItems(List<RechargeItemEntity> items) {
        // A null argument leaves the current items in place and triggers no refresh.
        if (items != null) {
            // Clears the list and then adds all items, so the adapter keeps the entries but not
            // the caller's list object.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderExchangeGold(View.inflate(activity, R.layout.item_rechargebeans, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderExchangeGold) {
            RechargeItemEntity data = items.get(position);
            ((HolderExchangeGold)holder).bind(data,position);
            ((HolderExchangeGold)holder).setClickListener();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Wraps an amount in the currency sign and a fixed ".00元" suffix, so "6" becomes "￥6.00元".
     */
    protected String formatPrice(String amount) {
        return "￥" + amount + ".00元";
    }

    class HolderExchangeGold extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_beansnum)
        TextView tv_beansnum;
        @BindView(R.id.tv_description)
        TextView tv_descripe;
        @BindView(R.id.tv_costmoney)
        TextView tv_costmoney;
        @BindView(R.id.rl_container)
        RelativeLayout rl_container;

        @BindView(R.id.iv_jinbi)
        ImageView iv_jinbi;

        @BindView(R.id.rl_outcontainer)
        RelativeLayout rl_outcontainer;
        /**
         * The item and position are saved on every bind, so onClick reports the row the holder
         * currently shows after recycling.
         */
        private RechargeItemEntity item;
        private int position;
        public HolderExchangeGold(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(RechargeItemEntity item,int position) {
            this.item = item;
            this.position = position;
            // Shows the bean count with a fixed suffix, such as "100个金豆" for 100.
            tv_beansnum.setText(item.getRechargeCount()+"个金豆");
            // An empty present text clears the field, so a recycled holder does not keep the
            // previous row's text.
            if (TextUtils.isEmpty(item.getPresentText())){
                tv_descripe.setText("");
            }else {
                tv_descripe.setText(item.getPresentText());
            }
            tv_costmoney.setText(String.valueOf(item.getCoastCount()));
            // Both branches set the background, all three text colours and the coin icon, so no
            // styling carries over when a holder is reused.
            if (item.isSelected()) {
                rl_container.setBackgroundResource(R.drawable.icon_goldbg_selected);
                tv_beansnum.setTextColor(Color.parseColor("#ffffff"));
                tv_descripe.setTextColor(Color.parseColor("#ffffff"));
                tv_costmoney.setTextColor(Color.parseColor("#ffffff"));
                iv_jinbi.setImageResource(R.drawable.my_icon_jinbi_on);
            } else {
                rl_container.setBackgroundResource(R.drawable.card_bg_evlution);
                tv_beansnum.setTextColor(Color.parseColor("#40353d"));
                tv_descripe.setTextColor(Color.parseColor("#40353d"));
                tv_costmoney.setTextColor(Color.parseColor("#9a9a9a"));
                iv_jinbi.setImageResource(R.drawable.my_icon_jinbi_off);
            }
            applyTopMargin(position);
        }
        public void applyTopMargin(int position) {
            // Builds new full-width, wrap-height params on every bind, with the same horizontal
            // margin on both sides.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = CommonUtils.getHorizontalMargin(activity);
            params.rightMargin = CommonUtils.getHorizontalMargin(activity);
            // Only the first card sits flush at the top. Every later card gets the shared top
            // spacing, so the gaps fall between cards.
            if (position == 0) {
                params.topMargin = 0;
            } else {
                params.topMargin =  CommonUtils.getTopMargin(rl_outcontainer.getContext(), true);
            }
            rl_outcontainer.setLayoutParams(params);
        }
        /**
         * Registers this holder as the card's click handler on each bind. Setting it again only
         * replaces the same handler.
         */
        public void setClickListener() {
            rl_container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only taps on rl_container reach the listener; other views are ignored.
            switch (v.getId()){
                case R.id.rl_container:
                    listener.onItemClick(item,position);
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; cards bound already see the new one, because onClick reads
     * the field at tap time.
     */
    public void setOnItemClickListener(OnRechargeItemClickListener listener) {
        this.listener = listener;
    }
}
