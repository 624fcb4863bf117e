/*
 * Lays out a recharge screen as one RecyclerView. Row 0 shows the current bean count, row 1 offers
 * WeChat or Alipay, rows 2 to n+1 show the n price entries from mList, and the last row is a
 * copy-text row whose tap goes to the click listener. getItemViewType maps positions to ItemType
 * ordinals, and onCreateViewHolder picks a holder class from them. onBindViewHolder subtracts the
 * two leading rows to index mList. Tapping a price marks it as the only checked entry, keeps it in
 * selectedValue and tells the click listener. PayTypeHolder stores the payment-type views in
 * adapter fields, and updatePayTypeUi restyles those shared views.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.DiamondListEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class DiamondPaymentAdapter extends BaseListAdapter<DiamondListEntity.ResultEntity,RecyclerView.ViewHolder> {
    public Context mContext;
    private ItemClickListener clickListener;
    /**
     * The entry chosen by the latest price tap. It is null until then, and the pay button checks
     * it.
     */
    private DiamondListEntity.ResultEntity selectedValue;
    /**
     * Consulted on each price tap to enable its pay button; a null value skips that step.
     */
    PayButtonHolder payButtonHolder;
    /**
     * Bean count shown in row 0. It is kept as text and parsed by getCount.
     */
    private String count;
    /**
     * When non-null, the payment-type chooser in row 1 is hidden on bind.
     */
    public String payType;
    public boolean wxSelected;
    /**
     * These payment-type views are assigned by the PayTypeHolder constructor so updatePayTypeUi
     * can reach them. They refer to the most recently created PayTypeHolder.
     */
    private TextView rechargeTv;
    private RelativeLayout payTypeLayout;
    private RelativeLayout wxLayout;
    private ImageView wxIcon;
    private TextView wxTv;
    private RelativeLayout alipayLayout;
    private ImageView iv_alipay;
    private TextView alipayTv;

    /**
     * Ordinals serve as view types: FIRST 0, OTHER 1, LAST 2, SECOND 3, PAY_TEXT 4. LAST and OTHER
     * both produce a price row.
     */
    public enum ItemType{
        ITEM_TYPE_FIRST,ITEM_TYPE_OTHER,ITEM_TYPE_LAST,ITEM_TYPE_SECOND,ITEM_TYPE_PAY_TEXT
    }

    public interface TypeSelectListener{
        void onTypeSelected(int typeId);
    }

    public interface ValueSelectListener{
        void onValueSelected(DiamondListEntity.ResultEntity valueItem);
    }

    public ValueSelectListener valueListener;

    TypeSelectListener typeListener;

    public DiamondPaymentAdapter(Context context, ItemClickListener listener){
        this.mContext=context;
        this.clickListener=listener;
    }

    @Override
    public int getItemCount() {
        // Adds three rows besides the entries: header, payment type and copy text. An empty list
        // shows nothing. For example, 0 entries give 0 rows and 3 entries give 6.
        return mList.size()==0?0:mList.size()+3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder = null;
        if(position== ItemType.ITEM_TYPE_FIRST.ordinal()){
            View view1 = View.inflate(mContext, R.layout.diamond_payment_newfirst_item, null);
            holder = new BeanNumHolder(view1);
        }else if(position==ItemType.ITEM_TYPE_SECOND.ordinal()){
            View view = LayoutInflater.from(mContext).inflate(R.layout.diamond_payment_newsecond_item,parent,false);
            holder = new PayTypeHolder(view);
        }else if(position==ItemType.ITEM_TYPE_PAY_TEXT.ordinal()){
            View view = LayoutInflater.from(mContext).inflate(R.layout.diamond_payment_pay_text_item,parent,false);
            holder = new CopyHolder(view);
        }else{
            View view = View.inflate(mContext, R.layout.diamond_payment_item_value, null);
            holder = new DiamondValueHolder(view);
        }
        return holder;

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries the count is 6: position 0 is FIRST, 1 is SECOND, 2 and 3 are OTHER, 4 is
        // LAST and 5 is PAY_TEXT. Positions 0 and 1 are tested first, so they take precedence.
        return position == 0?ItemType.ITEM_TYPE_FIRST.ordinal():(position == 1?ItemType.ITEM_TYPE_SECOND.ordinal():(position == getItemCount() - 2?ItemType.ITEM_TYPE_LAST.ordinal():(position == getItemCount() - 1?ItemType.ITEM_TYPE_PAY_TEXT.ordinal():ItemType.ITEM_TYPE_OTHER.ordinal())));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DiamondValueHolder){
           // Price rows only occur at position 2 or later, so this maps position 2 to index 0. For
           // example, position 4 reads mList index 2.
           int pos=position>0?position-2:position;
            DiamondListEntity.ResultEntity entity=mList.get(pos);
            if(entity!=null){
                if (entity.isChecked) {
                    ((DiamondValueHolder) holder).itemLayout.setSelected(true);
                }else {
                    ((DiamondValueHolder) holder).itemLayout.setSelected(false);
                }
                (((DiamondValueHolder) holder).numTv).setText(entity.diamondCount);
                (((DiamondValueHolder) holder).valueTv).setText("¥"+entity.price);
                // An isGive of "1" shows the bonus count and "0" clears it. Any other value leaves
                // the text as it was last bound.
                if(entity.isGive.equals("1")){
                    (((DiamondValueHolder) holder).giveTv).setText(mContext.getString(R.string.payment_send_gold_bean,entity.giveCount));
                }else if(entity.isGive.equals("0")){
                    (((DiamondValueHolder) holder).giveTv).setText("");
                }

            }
        }else if(holder instanceof PayTypeHolder){
            PayTypeHolder payTypeHolder = (PayTypeHolder) holder;
              // A preset payType hides the chooser; a null payType shows it.
              if(payType!=null){
                  payTypeHolder.payTypeLayout.setVisibility(View.GONE);
              }else {
                  payTypeHolder.payTypeLayout.setVisibility(View.VISIBLE);
              }
        }else if(holder instanceof BeanNumHolder){
            ((BeanNumHolder)holder).beanNumTv.setText(count);
        }else if(holder instanceof CopyHolder){
        }
    }


    /**
     * Checks only the entry at position and unchecks the rest. An out-of-range position leaves
     * every entry unchecked. Callers must rebind to show the change.
     */
    public void selectOnly(int position){
        for(int i=0;i<mList.size();i++){
            mList.get(i).isChecked=i==position;
        }
    }

    public void setCount(String count) {
        this.count = count;
        // Only the header row displays the count, so only position 0 is refreshed.
        notifyItemChanged(0);
    }

    public long getCount(){
        // Text that CommonUtils.isNumeric rejects yields 0 instead of a parse error.
        if(CommonUtils.isNumeric(count)){
            return Long.parseLong(count);
        }else{
            return 0;
        }
    }


    class DiamondValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RelativeLayout itemLayout;
        public ImageView unitIcon;
        public TextView numTv;
        public TextView valueTv;
        public TextView giveTv;

        public DiamondValueHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_choose_diamond_value);
            unitIcon=(ImageView)itemView.findViewById(R.id.iv_unit_one);
            numTv= (TextView) itemView.findViewById(R.id.tv_num_one);
            valueTv= (TextView) itemView.findViewById(R.id.tv_value_one);
            giveTv= (TextView) itemView.findViewById(R.id.tv_givecount);
            // The whole price card is the tap target.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if(itemLayout!=null){
                if(payButtonHolder!=null){
                    // A price has been picked, so the pay button, if one is held, becomes usable.
                    payButtonHolder.payBtn.setEnabled(true);
                }
                // NO_POSITION (-1) is skipped. More than four rows means at least two entries, so
                // with a single entry a tap changes nothing. The adapter position minus 2 is the
                // mList index.
                if(getAdapterPosition()!=-1&&getItemCount()>4){
                    selectOnly(getAdapterPosition()-2);
                    selectedValue=getItem(getAdapterPosition()-2);
                    clickListener.onItemClick(view,getAdapterPosition(),selectedValue);
                    // Rebinds every row so each card's selected state follows isChecked.
                    notifyDataSetChanged();
                }
            }
        }
    }



    public  class PayButtonHolder extends RecyclerView.ViewHolder {
        public TextView payBtn;

        public PayButtonHolder(View itemView) {
            super(itemView);
            payBtn = (TextView) itemView.findViewById(R.id.payment_btn);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) payBtn.getLayoutParams();
            // Button width is four fifths of the screen; for example, a 1080 px screen gives 864.
            // The cast requires the button's parent to be a LinearLayout.
            int screenWidth= CommonUtils.getScreenWidth(mContext)*4/5;
            linearParams.width=screenWidth;
            payBtn.setLayoutParams(linearParams);
            // A holder created after a price was chosen starts out enabled.
            if(selectedValue!=null){
                payBtn.setEnabled(true);
            }
            payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a chosen price, a toast asks for one. Otherwise the value listener
                    // gets the selection first, then the click listener gets this row's position
                    // and item.
                    if(selectedValue==null){
                        Toast.makeText(mContext, R.string.convert_choice_face_value, Toast.LENGTH_SHORT).show();
                    }else {
                        if (valueListener != null) {
                            valueListener.onValueSelected(selectedValue);
                        }
                        if(clickListener!=null){
                            clickListener.onItemClick(view,getAdapterPosition(),getItem(getAdapterPosition()));
                        }
                    }
                }
            });
        }
    }

    public class PayTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public RelativeLayout payTypeLayout;

        public PayTypeHolder(View itemView) {
            super(itemView);
            // These lookups fill adapter fields rather than holder fields, so a newer
            // PayTypeHolder replaces the views that updatePayTypeUi styles.
            rechargeTv= (TextView) itemView.findViewById(R.id.tv_recharge);
            payTypeLayout = (RelativeLayout)itemView.findViewById(R.id.ll_pay_type);
            wxLayout= (RelativeLayout) itemView.findViewById(R.id.rl_wx_btn);
            wxIcon=(ImageView)itemView.findViewById(R.id.iv_wx);
            wxTv= (TextView) itemView.findViewById(R.id.tv_wx);
            alipayLayout=(RelativeLayout)itemView.findViewById(R.id.rl_alipay_btn);
            iv_alipay=(ImageView)itemView.findViewById(R.id.iv_alipay);
            alipayTv=(TextView)itemView.findViewById(R.id.tv_alipay);
            wxTv.setOnClickListener(this);
            wxIcon.setOnClickListener(this);
            wxLayout.setOnClickListener(this);
            alipayTv.setOnClickListener(this);
            iv_alipay.setOnClickListener(this);
            alipayLayout.setOnClickListener(this);


            // WeChat starts highlighted. No type callback fires here, only on a tap.
            updatePayTypeUi(true);
        }

        @Override
        public void onClick(View view) {
            // The icon, label and surrounding layout of each method act alike: WeChat reports type
            // 1 and Alipay reports type 0.
            switch (view.getId()){
                case R.id.tv_wx:
                case R.id.rl_wx_btn:
                case R.id.iv_wx:
                    updatePayTypeUi(true);
                    if(typeListener!=null){
                        typeListener.onTypeSelected(1);
                    }
                    break;
                case R.id.tv_alipay:
                case R.id.iv_alipay:
                case R.id.rl_alipay_btn:
                    updatePayTypeUi(false);
                    if(typeListener!=null){
                        typeListener.onTypeSelected(0);
                    }
                    break;
            }
        }
    }

    /**
     * Swaps the highlighted and plain backgrounds, text colours and icons between the two methods.
     * A PayTypeHolder must exist first, since its constructor sets the views used here. The
     * parameter shadows the wxSelected field, which stays unchanged.
     */
    public void updatePayTypeUi(boolean wxSelected){
        if(wxSelected){//微信支付
            wxLayout.setBackgroundResource(R.drawable.shape_recharge_typettwo);
            wxTv.setTextColor(mContext.getResources().getColor(R.color.tv_wx_color_set));
            wxIcon.setBackgroundResource(R.mipmap.icon_button_balance_weichat_set);
            alipayLayout.setBackgroundResource(R.drawable.shape_recharge_type);
            alipayTv.setTextColor(mContext.getResources().getColor(R.color.tv_wx_color));
            iv_alipay.setBackgroundResource(R.mipmap.icon_button_balance_alipay);
        }else{//支付宝支付
            alipayLayout.setBackgroundResource(R.drawable.shape_recharge_typettwo);
            alipayTv.setTextColor(mContext.getResources().getColor(R.color.tv_wx_color_set));
            iv_alipay.setBackgroundResource(R.mipmap.icon_button_balance_alipay_set);
            wxLayout.setBackgroundResource(R.drawable.shape_recharge_type);
            wxTv.setTextColor(mContext.getResources().getColor(R.color.tv_wx_color));
            wxIcon.setBackgroundResource(R.mipmap.icon_button_balance_weichat);
        }
    }



    public void setValueListener(ValueSelectListener listener) {
        this.valueListener = listener;
    }


    public void setTypeListener(TypeSelectListener typeListener) {
        this.typeListener = typeListener;
    }


    public class BeanNumHolder extends RecyclerView.ViewHolder {
        private final TextView beanNumTv;
        private final TextView balanceToastTv;
        public BeanNumHolder(View itemView) {
            super(itemView);
            beanNumTv = (TextView)itemView.findViewById(R.id.tv_beannum);
            balanceToastTv= (TextView) itemView.findViewById(R.id.rl_balance_toast);
        }
    }

    public class CopyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView copyTv;

        public CopyHolder(View itemView) {
            super(itemView);
            copyTv=(TextView)itemView.findViewById(R.id.recharge_copy);
            copyTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(clickListener!=null){
                // Reports the copy row's adapter position and the item getItem returns for that
                // position.
                clickListener.onItemClick(view,getAdapterPosition(),getItem(getAdapterPosition()));
            }
        }
    }
}
