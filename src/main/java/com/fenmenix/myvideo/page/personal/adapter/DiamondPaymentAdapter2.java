/*
 * Builds a recharge screen as one RecyclerView: a payment-method chooser on top, one selectable
 * row per diamond package, then a pay button and a text row at the bottom. getItemCount and
 * getItemViewType map adapter positions onto these rows, and a package row at position p reads
 * mList index p - 1. Tapping a package marks it checked in mList, keeps it in selectedEntity and
 * enables the pay button. The pay button then hands selectedEntity to checkListener and
 * itemListener. The chooser row writes its views into adapter fields, so selectPayType needs that
 * row to exist, and payType decides whether the chooser shows and what the button says.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class DiamondPaymentAdapter2 extends BaseListAdapter<DiamondListEntity.ResultEntity, RecyclerView.ViewHolder> {

    public Context mContext;

    private ItemClickListener itemListener;
    /**
     * Package from the last tapped value row; it stays null until the first tap, and while it is
     * null the pay button only shows a toast.
     */
    private DiamondListEntity.ResultEntity selectedEntity;
    public boolean selected;
    /**
     * Raw text stored by setCount; getCount turns it back into a number.
     */
    private String count;
    /**
     * Views of the pay-type chooser, filled in by the PayTypeHolder constructor and restyled by
     * selectPayType.
     */
    private RelativeLayout payTypeLayout;
    private TextView rechargeTv;
    private RelativeLayout wxButton;
    private ImageView wxIcon;
    private TextView wxText;
    private RelativeLayout alipayButton;
    private ImageView iv_alipay;
    private TextView alipayText;
    /**
     * Null means no method is fixed: the chooser row is shown and the button gets the generic pay
     * label. "wx" or "alipay" hides the chooser and picks the matching button label.
     */
    public String payType;
    public CheckListener checkListener;
    PayTypeListener payTypeListener;

    /**
     * Called by the pay button with the chosen package and the check box of the pay-button row.
     */
    public interface CheckListener {
        void onItemChecked(DiamondListEntity.ResultEntity item, CheckBox checkBox);
    }

    /**
     * Leaves only the package at index pos checked and clears the rest. pos is a list index, not
     * an adapter position, and a value outside 0..size-1 such as -1 clears every item.
     */
    public void selectItem(int pos) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isChecked = i == pos;
        }
    }

    public DiamondPaymentAdapter2(Context context, ItemClickListener itemListener) {
        this.mContext = context;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows wrap the packages, so 4 packages give 7 rows. With no packages nothing
        // is shown, not even the fixed rows.
        return mList.size() == 0 ? 0 : mList.size() + 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Compares against enum ordinals because getItemViewType returns ordinals as view types.
        if (viewType == ItemType.ITEM_TYPE_LAST.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.diamond_payment_lastitemfordiamond, parent, false);
            holder =  new PayButtonHolder(view);
        }else if (viewType == ItemType.ITEM_TYPE_SECOND.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.diamond_payment_secondfordiamond_item, parent, false);
            holder =  new PayTypeHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_PAY_TEXT.ordinal()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.diamond_payment_pay_text_item, parent, false);
            holder =  new CopyHolder(view);
        }else {
            view = View.inflate(mContext, R.layout.diamond_payment_item_value, null);
            holder = new DiamondValueHolder(view);
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {

        // With 4 packages (7 rows), 0 is the chooser, 1 to 4 are packages, 5 is the pay button and
        // 6 is the text row. Position 0 is tested first, so it stays the chooser.
        return position == 0 ? ItemType.ITEM_TYPE_SECOND.ordinal() : position == getItemCount() - 2 ? ItemType.ITEM_TYPE_LAST.ordinal() : position == getItemCount() - 1 ? ItemType.ITEM_TYPE_PAY_TEXT.ordinal() : ItemType.ITEM_TYPE_OTHER.ordinal();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        if (holder instanceof DiamondValueHolder) {
            // Steps past the chooser row: position 1 reads mList index 0.
            i = i > 0 ? i - 1 : i;
            DiamondListEntity.ResultEntity entity = mList.get(i);
            if (entity != null) {
                if (entity.isChecked) {
                    ((DiamondValueHolder) holder).valueLayout.setSelected(true);
                } else {
                    ((DiamondValueHolder) holder).valueLayout.setSelected(false);
                }
                ((DiamondValueHolder) holder).countTv.setText(entity.diamondCount);
                ((DiamondValueHolder) holder).priceTv.setText("¥" +entity.price);
                // isGive "1" shows the bonus text formatted with giveCount, and "0" blanks it. Any
                // other value leaves whatever text the reused view already had.
                if(entity.isGive.equals("1")){
                    ((DiamondValueHolder) holder).giveCountTv.
                            setText(mContext.getString(R.string.payment_send_gold_bean,entity.giveCount));
                }else if(entity.isGive.equals("0")){
                    ((DiamondValueHolder) holder).giveCountTv.
                            setText("");
                }

            }
        } else if(holder instanceof PayTypeHolder){
            PayTypeHolder payTypeHolder =(PayTypeHolder) holder;
            // Once a method is fixed the chooser is hidden.
            if(payType!=null){
                payTypeHolder.payTypeLayout.setVisibility(View.GONE);
            }else {
                payTypeHolder.payTypeLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (holder instanceof PayButtonHolder) {
            // Kept in a field so a later tap on a package row can enable this button.
            payButtonHolder = (PayButtonHolder) holder;
            if(payType!=null){
                // A payType other than "wx" or "alipay" keeps the button's current text.
                if(payType.equals("wx")){
                    payButtonHolder.payButton.setText(R.string.payment_weixin_pay);
                }else if(payType.equals("alipay")){
                    payButtonHolder.payButton.setText(R.string.payment_zhifubao_pay);
                }
            }else {
                payButtonHolder.payButton.setText(R.string.payment_at_once);
            }

        }
        else if (holder instanceof BeanNumHolder) {
            ((BeanNumHolder) holder).beanCountTv.setText(count);
        }else if(holder instanceof CopyHolder){

        }
    }

    /**
     * Stores the text and redraws only position 0.
     */
    public void setCount(String count) {
        this.count = count;
        notifyItemChanged(0);
    }

    public long getCount() {
        // Text that CommonUtils.isNumeric rejects gives 0. For example, "120" gives 120.
        return CommonUtils.isNumeric(count) ? Long.parseLong(count) : 0;
    }

    public class BeanNumHolder  extends RecyclerView.ViewHolder {
        private final TextView beanCountTv;

        public BeanNumHolder(View itemView) {
            super(itemView);
            beanCountTv = (TextView) itemView.findViewById(R.id.tv_beannum);
        }
    }

    /**
     * One package row. A tap on its layout selects that package for payment.
     */
    class DiamondValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout valueLayout;
        public ImageView unitIcon;
        public TextView countTv;
        public TextView priceTv;
        public TextView giveCountTv;

        public DiamondValueHolder(View v) {
            super(v);
             valueLayout = (RelativeLayout) v.findViewById(R.id.rl_choose_diamond_value);
            unitIcon = (ImageView) v.findViewById(R.id.iv_unit_one);
            countTv = (TextView) v.findViewById(R.id.tv_num_one);
            priceTv = (TextView) v.findViewById(R.id.tv_value_one);
            giveCountTv = (TextView) v.findViewById(R.id.tv_givecount);
            valueLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (valueLayout != null ) {
                // payButtonHolder stays null until the pay-button row has been bound once.
                if (payButtonHolder != null) {
                    payButtonHolder.payButton.setEnabled(true);
                }
                // getAdapterPosition() is -1 (RecyclerView.NO_POSITION) while the row is not
                // settled in the adapter. More than 3 rows means at least one package exists. A
                // tap at position 3 selects mList index 2.
                if (getAdapterPosition() != -1 && getItemCount() > 3) {
                    selectItem(getAdapterPosition() - 1);

                    selectedEntity = getItem(getAdapterPosition() - 1);
                    itemListener.onItemClick(v, getAdapterPosition(), selectedEntity);
                    // A full refresh so that every package row redraws its selected state, the old
                    // choice included.
                    notifyDataSetChanged();

                }
            }
        }
    }

    /**
     * Holder of the pay-button row, set on bind and read by package-row clicks.
     */
    PayButtonHolder payButtonHolder;

    public class PayButtonHolder extends RecyclerView.ViewHolder {


        public CheckBox checkBox;
        public TextView payButton;


        public PayButtonHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.cb_isselectedexchange);
            payButton = (TextView) view.findViewById(R.id.payment_btn);
            // The cast requires the button's parent to be a LinearLayout. The width is four fifths
            // of the screen, so a 1080 px screen gives 864 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payButton.getLayoutParams();
            //先获取PayButton布局参数
            params.width = CommonUtils.getScreenWidth(mContext)  * 4 / 5;
            payButton.setLayoutParams(params);
            // If a package was already chosen when this row is created, the button starts enabled.
            if (selectedEntity != null) {
                payButton.setEnabled(true);
            }

            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no package chosen, only a toast appears and neither listener runs.
                    if (selectedEntity == null) {
                        Toast.makeText(mContext, R.string.convert_choice_face_value, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // checkListener runs before itemListener, and each one is skipped when it is
                    // null.
                    if (checkListener != null)
                        checkListener.onItemChecked(selectedEntity, checkBox);
                    if (itemListener != null)
                        itemListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });

        }
    }
    /**
     * Row holding the pay-method chooser. Its constructor overwrites the adapter's chooser fields,
     * so they point at the most recently created chooser row.
     */
    public class PayTypeHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout payTypeLayout;
        public PayTypeHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.WHITE);
            rechargeTv = (TextView) itemView.findViewById(R.id.tv_recharge);
            payTypeLayout = (RelativeLayout)itemView.findViewById(R.id.ll_pay_type);
            wxButton= (RelativeLayout) itemView.findViewById(R.id.rl_wx_btn);
            wxIcon = (ImageView) itemView.findViewById(R.id.iv_wx);
            wxText = (TextView) itemView.findViewById(R.id.tv_wx);
            alipayButton = (RelativeLayout) itemView.findViewById(R.id.rl_alipay_btn);
            iv_alipay = (ImageView) itemView.findViewById(R.id.iv_alipay);
            alipayText = (TextView) itemView.findViewById(R.id.tv_alipay);
            wxText.setOnClickListener(this);
            wxIcon.setOnClickListener(this);
            wxButton.setOnClickListener(this);
            alipayText.setOnClickListener(this);
            iv_alipay.setOnClickListener(this);
            alipayButton.setOnClickListener(this);
            // A new chooser starts with the wx option highlighted.
            selectPayType(true);
        }

        @Override
        public void onClick(View v) {
            // The text, icon and frame of each option all lead here. The wx option reports 1 to
            // payTypeListener and the alipay option reports 0.
            switch (v.getId()){
                case R.id.tv_wx:
                case R.id.rl_wx_btn:
                case R.id.iv_wx:
                    selectPayType(true);
                    if(payTypeListener!=null){
                        payTypeListener.onPayTypeSelected(1);
                    }
                    break;
                case R.id.tv_alipay:
                case R.id.iv_alipay:
                case R.id.rl_alipay_btn:
                    selectPayType(false);
                    if(payTypeListener!=null){
                        payTypeListener.onPayTypeSelected(0);
                    }
                    break;
            }
        }
    }

    /**
     * Swaps the highlight drawables and text colours between the two options. true highlights wx
     * and dims alipay, and false does the reverse. It reads the fields set by PayTypeHolder, so
     * those must be filled first.
     */
    public void selectPayType(boolean isWxPay){
        if(isWxPay){
            wxButton.setBackgroundResource(R.drawable.shape_recharge_typettwo);
            wxText.setTextColor(mContext.getResources().getColor(R.color.tv_wx_color_set));
            wxIcon.setBackgroundResource(R.mipmap.icon_button_balance_weichat_set);

            alipayButton.setBackgroundResource(R.drawable.shape_recharge_type);
            alipayText.setTextColor(mContext.getResources().getColor(R.color.tv_wx_color));
            iv_alipay.setBackgroundResource(R.mipmap.icon_button_balance_alipay);
        }else {
            alipayButton.setBackgroundResource(R.drawable.shape_recharge_typettwo);
            alipayText.setTextColor(mContext.getResources().getColor(R.color.tv_wx_color_set));
            iv_alipay.setBackgroundResource(R.mipmap.icon_button_balance_alipay_set);

            wxButton.setBackgroundResource(R.drawable.shape_recharge_type);
            wxText.setTextColor(mContext.getResources().getColor(R.color.tv_wx_color));
            wxIcon.setBackgroundResource(R.mipmap.icon_button_balance_weichat);
        }
    }
    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }
    public void setPayTypeListener(PayTypeListener payTypeListener){
        this.payTypeListener = payTypeListener;
    }
    /**
     * Bottom text row. A tap on its text forwards the view and the row position to itemListener.
     */
    public class CopyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView copyTv;

        public CopyHolder(View v) {
            super(v);
            v.setBackgroundColor(Color.WHITE);
            copyTv = (TextView) v.findViewById(R.id.recharge_copy);
            copyTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemListener !=null){
                itemListener.onItemClick(v,getAdapterPosition(),getItem(getAdapterPosition()));
            }

        }
    }
    /**
     * Receives 1 for the wx option and 0 for the alipay option.
     */
    public interface PayTypeListener {
        void onPayTypeSelected(int type);
    }

    /**
     * View types come from ordinal(), so reordering these constants changes the ids. Both
     * onCreateViewHolder and getItemViewType use ordinals, so they stay in step.
     */
    public enum ItemType {
        ITEM_TYPE_FIRST, ITEM_TYPE_OTHER, ITEM_TYPE_LAST, ITEM_TYPE_SECOND,ITEM_TYPE_PAY_TEXT;
    }
}
