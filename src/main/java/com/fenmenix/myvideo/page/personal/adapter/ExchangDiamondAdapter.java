/*
 * Builds a list of diamond packages bought with gold beans; each diamond-item row shows a
 * package's diamond count and price, with margins alternating by position. The adapter extends the
 * raw BaseListAdapter, so every read of mList casts to ExchangDiamondEntity.ExchangDiamond. A
 * selection is kept both in selectedDiamond and in each item's isChecked flag.
 * DiamondValueViewHolder clicks set it, and ExchangeButtonViewHolder reads it and hands it to the
 * ItemClickListener registered through setOnItemClick, which diamond-item clicks call as well.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.ExchangDiamondEntity;
import com.fenmenix.myvideo.util.TextFormatUtil;
import com.fenmenix.myvideo.util.config.UserConfig;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class ExchangDiamondAdapter extends BaseListAdapter {
    private Context mContext;
    public static final int TYPE_EXCHANGE_BUTTON = 0;
    public static final int TYPE_GOLD_BEAN = 1;
    public static final int TYPE_DIAMOND_ITEM = 2;

    /**
     * Goes through getDiamondAt, so a position outside mList yields null.
     */
    @Override
    public Object getItem(int position) {
        return getDiamondAt(position);
    }

    public ExchangDiamondAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated as a diamond item. With a null parent, the root layout params in
        // the XML are not applied.
        return new DiamondItemViewHolder(View.inflate(mContext, R.layout.diamond_exchange_newitem_value, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DiamondValueViewHolder) {
            DiamondValueViewHolder viewHolder = (DiamondValueViewHolder) holder;
            // This row type reads mList at position - 1, so adapter position 1 shows item 0.
            ExchangDiamondEntity.ExchangDiamond diamond = (ExchangDiamondEntity.ExchangDiamond) mList.get(position - 1);
            // The selected state follows the item's isChecked flag, which setCheckedPosition
            // leaves true on at most one item.
            if (diamond.isChecked) {
                viewHolder.rl_container.setSelected(true);
            } else {
                viewHolder.rl_container.setSelected(false);
            }
            viewHolder.numText.setText(diamond.diamondCount + "");
            viewHolder.valueText.setText(((int) diamond.price) + "金豆");
        } else if (holder instanceof ExchangeButtonViewHolder) {
            ExchangeButtonViewHolder viewHolder = (ExchangeButtonViewHolder) holder;
            // The button is enabled only while a package is selected.
            if (selectedDiamond != null) {
                viewHolder.exchangeButton.setEnabled(true);
            } else {
                viewHolder.exchangeButton.setEnabled(false);
            }
        } else if (holder instanceof GoldBeanViewHolder) {
            GoldBeanViewHolder viewHolder = (GoldBeanViewHolder) holder;
            // Shows the gold count read from UserConfig at bind time; the number on screen changes
            // only when this row is bound again.
            TextFormatUtil.setFormattedText(viewHolder.goldText, mContext, R.string.str_mydiamond_goldnum, new String[]{UserConfig.getGoldCount(mContext) + ""});
        } else if (holder instanceof DiamondItemViewHolder) {
            DiamondItemViewHolder viewHolder = (DiamondItemViewHolder) holder;
            ExchangDiamondEntity.ExchangDiamond diamond = (ExchangDiamondEntity.ExchangDiamond) mList.get(position);
            viewHolder.diamondCountText.setText(diamond.diamondCount + "");
            viewHolder.goldBeanText.setText(((int) diamond.price) + "金豆");
            viewHolder.presentedTipsText.setVisibility(View.GONE);
            // Margins and padding depend only on position, so they are set again on every bind.
            viewHolder.applyItemLayout(position);
        }
    }

    /**
     * Set by a value-row click and cleared by clearSelection. The exchange button reads it to
     * choose between a toast and the listener call.
     */
    private ExchangDiamondEntity.ExchangDiamond selectedDiamond;

    @Override
    public int getItemCount() {
        // A null or empty mList gives zero rows.
        if (mList == null || mList.size() <= 0) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Returns null for a negative position and for mList.size() or higher. Otherwise the
     * position indexes mList directly.
     */
    public ExchangDiamondEntity.ExchangDiamond getDiamondAt(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return (ExchangDiamondEntity.ExchangDiamond) mList.get(position);
    }

    class DiamondValueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView numText;
        private TextView valueText;
        private RelativeLayout exchangeContainer, rl_container;

        public DiamondValueViewHolder(View itemView) {
            super(itemView);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_choose_diamond_value);
            iconView = (ImageView) itemView.findViewById(R.id.iv_unit_one);
            numText = (TextView) itemView.findViewById(R.id.tv_num_one);
            valueText = (TextView) itemView.findViewById(R.id.tv_value_one);
            exchangeContainer = (RelativeLayout) itemView.findViewById(R.id.rl_exchangcontainer);
            rl_container.setOnClickListener(this);
            // The exchange container gets full width and a fixed height of dimens_dp_48.
            int height = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_48);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            exchangeContainer.setLayoutParams(params);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_choose_diamond_value:
                    // Adapter positions run one ahead of mList here, so a tap on position 3 checks
                    // and selects mList index 2.
                    setCheckedPosition(getAdapterPosition() - 1);
                    selectedDiamond = (ExchangDiamondEntity.ExchangDiamond) mList.get(getAdapterPosition() - 1);
                    // A full rebind refreshes every row's selected state and the exchange button's
                    // enabled state.
                    notifyDataSetChanged();
                    break;
            }
        }


        /**
         * Sets isChecked on the item at position and clears it on all others. A position outside
         * mList clears every item.
         */
        public void setCheckedPosition(int position) {
            for (int i = 0; i < mList.size(); i++) {
                if (i == position) {
                    ((ExchangDiamondEntity.ExchangDiamond) mList.get(i)).isChecked = true;
                } else {
                    ((ExchangDiamondEntity.ExchangDiamond) mList.get(i)).isChecked = false;
                }
            }
        }
    }

    class ExchangeButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView exchangeButton;

        public ExchangeButtonViewHolder(View itemView) {
            super(itemView);
            exchangeButton = (TextView) itemView.findViewById(R.id.tv_exchange);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            exchangeButton.setOnClickListener(this);
            // Sets the initial enabled state from selectedDiamond; onBindViewHolder updates it on
            // later binds.
            if (selectedDiamond != null) {
                exchangeButton.setEnabled(true);
            } else {
                exchangeButton.setEnabled(false);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_exchange:

                    if (selectedDiamond == null) {

                        Toast.makeText(mContext, R.string.str_mydiamond_exchange_tipssecond, Toast.LENGTH_SHORT).show();
                    } else {
                        // The position argument is mList.size(), one past the last index, not the
                        // index of the selected package.
                        listener.onItemClick(exchangeButton, mList.size(), selectedDiamond);
                    }
                    break;
            }
        }
    }

    class GoldBeanViewHolder extends RecyclerView.ViewHolder {
        private TextView goldText;
        private RelativeLayout rl_container;

        public GoldBeanViewHolder(View itemView) {
            super(itemView);
            goldText = (TextView) itemView.findViewById(R.id.tv_diamond_third_goldnum);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_diamond_third_container);
            // Replaces the container's layout params with full width and wrap-content height.
            rl_container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    class DiamondItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView diamondCountText;
        public TextView goldBeanText;
        public TextView presentedTipsText;
        public RelativeLayout itemContainer;
        public RelativeLayout rl_container;

        public DiamondItemViewHolder(View itemView) {
            super(itemView);
            diamondCountText = (TextView) itemView.findViewById(R.id.tv_exchange_diamondnumn);
            goldBeanText = (TextView) itemView.findViewById(R.id.tv_exchange_goldbeannum);
            presentedTipsText = (TextView) itemView.findViewById(R.id.tv_exchange_presentedtips);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.rl_exchangcontainer_item);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_exchangcontainer);
            bindClickListeners();
        }

        private void bindClickListeners() {
            rl_container.setOnClickListener(this);
        }

        public void applyItemLayout(int position) {
            // Even positions get a dimens_dp_5 left margin and a dimens_dp_10 right margin; odd
            // positions get the reverse. So position 0 gets left dimens_dp_5, and position 1 gets
            // left dimens_dp_10.
            if (position % 2 == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams();
                params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_5);
                params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_10);
                itemContainer.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams();
                params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_10);
                params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_5);
                itemContainer.setLayoutParams(params);
            }
            // Positions 1 and 2 get 10 px of top padding and all others get 5 px, with 5 px at the
            // bottom in both cases. setPadding takes raw pixels, and the single | evaluates both
            // comparisons with the same result.
            if (position == 1 | position == 2) {
                itemContainer.setPadding(0, 10, 0, 5);
            } else {
                itemContainer.setPadding(0, 5, 0, 5);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_exchangcontainer:
                    // Skips clicks while the row has no adapter position, such as during removal.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // Passes the clicked view, the adapter position and the item at that position.
                    // listener must be set through setOnItemClick first.
                    listener.onItemClick(rl_container, getAdapterPosition(), getList().get(getAdapterPosition()));
                    break;
            }
        }

    }


    private ItemClickListener listener;

    public void setOnItemClick(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        // Only the field is reset: items keep their isChecked flags, and bound rows keep their
        // state until the next bind.
        selectedDiamond = null;
    }
}
