/*
 * Shows purchasable bean packages as cards, one per RechargeItemEntity. Each card shows the bean
 * count, optional description and formatted price. The card is styled as selected or not from the
 * entity's own flag. setItems replaces the contents and refreshes. A tap on a card passes the
 * entity and position saved at bind time to the OnRechargeItemClickListener set through
 * setRechargeListener.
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

public class RechargeBeanAdapter extends RecyclerView.Adapter{

    private List<RechargeItemEntity> items;
    private Activity activity;
    private OnRechargeItemClickListener rechargeListener;

    public RechargeBeanAdapter(Activity context){
        this.activity = context;
        items = new ArrayList<>();
    }

    public List<RechargeItemEntity> getItems(){
        // Returns the adapter's own list, so changes made through it skip notifyDataSetChanged.
        return items;
    }

    public void setItems(List<RechargeItemEntity> items){
        // A null list is ignored and the current items stay. Otherwise the entries are copied into
        // the adapter's own list.
        if(items!= null){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_rechargebeans,null);
        return new HolderRechargeBeans(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HolderRechargeBeans){
            RechargeItemEntity entity = items.get(position);
            ((HolderRechargeBeans) holder).bindData(entity,position);
            ((HolderRechargeBeans) holder).setListeners();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HolderRechargeBeans extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_beansnum)
        TextView tv_beansnum;   //金豆数量
        @BindView(R.id.tv_description)
        TextView tv_descripe;   //金豆描述
        @BindView(R.id.tv_costmoney)
        TextView tv_costmoney;  //金豆消耗的RMB
        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.iv_jinbi)
        ImageView iv_jinbi;
        @BindView(R.id.rl_outcontainer)
        RelativeLayout rl_outcontainer;

        private View view;

        private RechargeItemEntity entity;

        private int position;

        public HolderRechargeBeans(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this,itemView);
            // The coin icon is hidden once at creation; bindData never shows it again.
            iv_jinbi.setVisibility(View.GONE);
        }

        public void bindData(RechargeItemEntity entity,int position){
            this.entity = entity;
            this.position = position;
            // The bean count from the entity, followed by a fixed unit suffix.
            tv_beansnum.setText(entity.getRechargeCount() + "个金豆");
            // An empty or null presentText clears the description, so a recycled card does not
            // keep an earlier text.
            if(TextUtils.isEmpty(entity.getPresentText())){
                tv_descripe.setText("");
            }else{
                tv_descripe.setText(entity.getPresentText());
            }
            tv_costmoney.setText("￥"+ CommonUtils.formatDecimal(entity.getCoastCount()));
            // Both branches set the background and all three text colours, so a recycled card
            // never keeps the previous row's selection style.
            if(entity.isSelected()){
                rl_container.setBackgroundResource(R.drawable.icon_beanbg_selected);
                tv_beansnum.setTextColor(Color.parseColor("#ffffff"));
                tv_descripe.setTextColor(Color.parseColor("#ffffff"));
                tv_costmoney.setTextColor(Color.parseColor("#ffffff"));
            }else{
                rl_container.setBackgroundResource(R.drawable.card_bg_evlution);
                tv_beansnum.setTextColor(Color.parseColor("#40353d"));
                tv_descripe.setTextColor(Color.parseColor("#40353d"));
                tv_costmoney.setTextColor(Color.parseColor("#9a9a9a"));
            }
            updateMargins(position);
        }

        public void updateMargins(int position){
            RecyclerView.LayoutParams rLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rLayoutParams.leftMargin = CommonUtils.getHorizontalMargin(activity);
            rLayoutParams.rightMargin = CommonUtils.getHorizontalMargin(activity);
            // The first card has no top margin, and each later card gets the shared top margin.
            // Side margins are the same for all cards.
            if(position == 0){
                rLayoutParams.topMargin = 0;
            }else {
                rLayoutParams.topMargin = CommonUtils.getTopMargin(rl_outcontainer.getContext(), true);
            }
            rl_outcontainer.setLayoutParams(rLayoutParams);
        }

        public void setListeners(){
            rl_container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_container:
                    // Uses the entity and position saved in bindData. rechargeListener must be set
                    // before any tap.
                    rechargeListener.onItemClick(entity,position);
                    break;
            }
        }
    }

    protected String formatPrice(String counts) {
        // Adds the currency sign and a fixed ".00", so "30" becomes "￥30.00". Use it only for
        // whole-number amounts.
        return "￥" + counts + ".00";
    }

    public void setRechargeListener(OnRechargeItemClickListener listener){
        this.rechargeListener = listener;
    }
}
