/*
 * Shows a diamond purchase screen as one RecyclerView: a platform-choice header row, one row per
 * price entry from mList, and a footer pay button. getItemCount adds the header and footer around
 * the list, getItemViewType picks the row kind by position, and value rows map adapter position p
 * to list index p - 1. Tapping a value row marks that entry checked through changeSlected, stores
 * it in seclectResultEntity, reports it to the item listener and redraws. The footer button later
 * hands that stored entry to the pay listener. The header buttons only report a platform code, and
 * singelChannel hides the header selector and relabels the footer.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.OnRecycleItemClickListener;
import com.fenmenix.myvideo.entity.DiamondListEntity;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

/**
 * 金币购买列表适配器
 */

public class DiamondPaymentAdapter extends BaseRecyclerAdapter<DiamondListEntity.ResultEntity, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The entry from the last tapped value row. It is null until a value row is tapped, and in
     * that case the footer button shows a toast instead of calling the pay listener.
     */
    private DiamondListEntity.ResultEntity seclectResultEntity;
    private OnRecycleItemClickListener onItemClick;
    OnPlatFormClickLinster onPlatFormClickLinster;
    /**
     * Null lets the user choose a platform in the header. Any non-null value hides the header
     * selector. "wx" and "alipay" each set their own footer label, and any other non-null value
     * leaves the footer text as it was.
     */
    public String singelChannel;

    /**
     * The ordinals serve as the view type ints: FIRST is 0, OTHER is 1 and LAST is 2.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_FIRST,
        ITEM_TYPE_OTHER,
        ITEM_TYPE_LAST
    }

    public DiamondPaymentAdapter(Context context, OnRecycleItemClickListener itemClick) {
        this.context = context;
        this.onItemClick = itemClick;
         }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the header or footer. With 3 entries there
        // are 5 rows: header at 0, values at 1 to 3, and the footer at 4.
        return mList.size() == 0 ? 0 : (mList.size() + 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder;
        if (type == ITEM_TYPE.ITEM_TYPE_FIRST.ordinal()) {
            View view =View.inflate(context, R.layout.diamond_payment_item, null);
            holder = new MyFirstHolder(view);
        } else if (type == ITEM_TYPE.ITEM_TYPE_LAST.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.diamond_payment_lastitem, viewGroup, false);
            holder = new MyLastHolder(view);
        } else {
            View view = View.inflate(context, R.layout.diamond_payment_item_value, null);
            holder = new MyHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // With 5 rows, position 0 is FIRST, position 4 (getItemCount() - 1) is LAST, and positions
        // 1 to 3 are OTHER.
        return position == 0 ? ITEM_TYPE.ITEM_TYPE_FIRST.ordinal() : position == getItemCount() - 1
                ? ITEM_TYPE.ITEM_TYPE_LAST.ordinal() : ITEM_TYPE.ITEM_TYPE_OTHER.ordinal();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyHolder) {//金币价格列表
            // Value rows start after the header, so the position is shifted to a list index; for
            // example, adapter position 3 reads mList index 2.
            if (position > 0) {
                position = position - 1;
            }
            DiamondListEntity.ResultEntity resultEntity = mList.get(position);
            if (resultEntity != null) {
                // The selection look is rebuilt from isChecked on every bind, so a recycled row
                // never keeps another entry's highlight.
                if (resultEntity.isChecked) {
                    ((MyHolder) holder).rl_choose_diamond_value.setSelected(true);
                } else {
                    ((MyHolder) holder).rl_choose_diamond_value.setSelected(false);
                }
                ((MyHolder) holder).tv_num_one.setText(resultEntity.diamondCount);
                ((MyHolder) holder).tv_value_one.setText(resultEntity.price + "元");
                // Only "1" (show the bonus amount) and "0" (clear the text) are handled here.
                if (resultEntity.isGive.equals("1")){
                    ((MyHolder) holder).tv_givecount.setText("送"+resultEntity.giveCount+"金币");
                }else if (resultEntity.isGive.equals("0")){
                    ((MyHolder) holder).tv_givecount.setText("");
                }

            }
        } else if (holder instanceof MyFirstHolder) {//顶部支付方式列表
            MyFirstHolder first = (MyFirstHolder) holder;
            // With a fixed channel the user has nothing to choose, so the selector row is hidden.
            if (singelChannel != null) {
                first.rl_title_recharge_selector.setVisibility(View.GONE);
            } else {
                first.rl_title_recharge_selector.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof MyLastHolder) {//payment_btn
            MyLastHolder last = (MyLastHolder) holder;
            if (singelChannel != null) {
                // The label names the fixed channel; with no channel set, the generic label is
                // used.
                if(singelChannel.equals("wx")){
                   last.payment_btn.setText("微信支付");
                }else if (singelChannel.equals("alipay")){
                    last.payment_btn.setText("支付宝支付");

                }
            } else {
                last.payment_btn.setText("立即支付");
            }
        }

    }

    /**
     * checkposition is a list index, not an adapter position. Every other entry is unchecked, so
     * at most one stays checked, and an out-of-range index unchecks them all. It does not refresh
     * the views, so the caller must notify the adapter.
     */
    public void changeSlected(int checkposition) {
        for (int i = 0; i < mList.size(); i++) {
            if(i ==checkposition){
                mList.get(i).isChecked = true;
            }else {
                mList.get(i).isChecked = false;
            }
        }
    }


    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout rl_choose_diamond_value;
        public ImageView iv_unit_one;
        public TextView tv_num_one;
        public TextView tv_value_one;
        public TextView tv_givecount;

        public MyHolder(View v) {
            super(v);
            rl_choose_diamond_value = (RelativeLayout) v.findViewById(R.id.rl_choose_diamond_value);
            iv_unit_one = (ImageView) v.findViewById(R.id.iv_unit_one);
            tv_num_one = (TextView) v.findViewById(R.id.tv_num_one);
            tv_value_one = (TextView) v.findViewById(R.id.tv_value_one);
            tv_givecount = (TextView) v.findViewById(R.id.tv_givecount);
            rl_choose_diamond_value.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (rl_choose_diamond_value != null) {
                 //设置被选中为选中状态
                changeSlected(getAdapterPosition() - 1);
                // The same minus-one shift turns the adapter position into a list index; tapping
                // row 2 selects entry 1. The listener still receives the unshifted adapter
                // position.
                seclectResultEntity = DiamondPaymentAdapter.this.getItem(getAdapterPosition() - 1);
                onItemClick.onItemClick(v, getAdapterPosition(),seclectResultEntity);
                //刷新列表
                notifyDataSetChanged();
            }

        }
    }

    //底部立即支付按钮
    public class MyLastHolder extends RecyclerView.ViewHolder{
        public TextView payment_btn;
        public MyLastHolder(View itemView) {
            super(itemView);
            payment_btn = (TextView) itemView.findViewById(R.id.payment_btn);
            payment_btn.setOnClickListener(new View.OnClickListener() {  //立即支付
                @Override
                public void onClick(View v) {

                    // A pay listener is optional; without one, a tap with a selection does
                    // nothing.
                    if (seclectResultEntity == null) {
                        Toast.makeText(context, "亲,请选择面值", Toast.LENGTH_SHORT).show();
                    }else {

                        if (onPayClickLinster !=null){
                            onPayClickLinster.onPayClick(seclectResultEntity);
                        }
                    }

                }
            });

        }
    }

    //顶部选择支付平台
    public class MyFirstHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_title_recharge_selector;
        public RadioButton alipay_btn;
        public RadioButton weichat_btn;

        public MyFirstHolder(View itemView) {
            super(itemView);
            rl_title_recharge_selector = (RelativeLayout) itemView.findViewById(R.id.rl_title_recharge_selector);
            alipay_btn = (RadioButton) itemView.findViewById(R.id.alipay_btn);
            weichat_btn = (RadioButton) itemView.findViewById(R.id.weichat_btn);

            // This button reports code 0 and the other reports code 1. Neither one changes
            // singelChannel or the footer, so any follow-up is left to the listener.
            alipay_btn.setOnClickListener(new View.OnClickListener() {      //支付宝支付
                @Override
                public void onClick(View v) {

                    if (onPlatFormClickLinster !=null) {
                        onPlatFormClickLinster.onPlatFormClick(0);
                    }
                }
            });

            weichat_btn.setOnClickListener(new View.OnClickListener() {   //微信支付
                @Override
                public void onClick(View v) {
                    if (onPlatFormClickLinster !=null) {
                        onPlatFormClickLinster.onPlatFormClick(1);
                    }

                }
            });


        }}

    //支付回调
    public interface OnPayClickLinster{
        void onPayClick(DiamondListEntity.ResultEntity resultEntity);
    }
   /**
    * The field is public, so it can be set directly as well as through the setter below.
    */
   public OnPayClickLinster onPayClickLinster;
    public void setOnPayClickLinster(OnPayClickLinster onPayClickLinster) {
        this.onPayClickLinster = onPayClickLinster;
    }

    //支付方式回调
    public interface OnPlatFormClickLinster{
        void onPlatFormClick(int position);
    }

    /**
     * Without this listener, the header's platform buttons have no effect.
     */
    public void setOnPlatFormClickLinster(OnPlatFormClickLinster onPlatFormClickLinster) {
        this.onPlatFormClickLinster = onPlatFormClickLinster;
    }





}
