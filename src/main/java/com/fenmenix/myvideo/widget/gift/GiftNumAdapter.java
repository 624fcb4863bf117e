/*
 * Binds a list of two-choice rows for picking a gift count. Each GiftNumItem fills one row, whose
 * left and right halves each show a number and a label, and tapping a half reports that half's
 * number to the OnGiftNumListener. onBindViewHolder sizes and pads each row by its position and
 * stores each half's number as the view's tag. The click handlers, set up once per holder, read
 * that tag back, so a recycled holder reports the numbers of the item it was last bound to. The
 * rows themselves come from BaseRecyclerAdapter through getList().
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.UiUtils;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

public class GiftNumAdapter extends BaseRecyclerAdapter<GiftNumAdapter.GiftNumItem, RecyclerView.ViewHolder> {

    public enum ViewType{ITEM_TYPE_LIST}
    public interface OnGiftNumListener {
        void onGiftNumSelected(int giftNum);
    }

    public class GiftNumItem {
        public String leftLabel;
        public String rightLabel;
        public int leftNum;
        public int rightNum;
    }
    private Context context;
    private int padding;
    private OnGiftNumListener giftNumListener;
    private int itemWidth;

    public GiftNumAdapter(Context context, int width) {
        this.context = context;
        // Base vertical padding from UiUtils.dpToPx for 8 dp; the first and last rows use twice
        // this on their outer edge.
        padding = UiUtils.dpToPx(context, 8.0F);
        // Split evenly between the two halves of every row.
        itemWidth = width;
    }

    @Override
    public int getItemViewType(int i) {
        // Every position reports the same type, ordinal 0, so all rows share one holder kind.
        return ViewType.ITEM_TYPE_LIST.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GiftNumViewHolder(View.inflate(context, R.layout.item_gift_num, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof GiftNumViewHolder) {
            GiftNumViewHolder holder = (GiftNumViewHolder) viewHolder;
            GiftNumItem item = getList().get(i);
            // Reset on every bind because a holder recycled from the last row arrives with this
            // image GONE.
            holder.bottomImage.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.leftLayout.getLayoutParams();
            // Both halves get this same params object, each itemWidth / 2 wide; for example, an
            // itemWidth of 720 gives 360 per half.
            layoutParams.width = itemWidth / 2;
            holder.leftLayout.setLayoutParams(layoutParams);
            holder.rightLayout.setLayoutParams(layoutParams);
            // Position 0 is tested first, so in a one-item list that row gets the first-row
            // padding and keeps its bottom image.
            if (i == 0) {
                holder.leftLayout.setPadding(0, padding * 2, 0, padding);
                holder.rightLayout.setPadding(0, padding * 2, 0, padding);
            } else if (i == getList().size() - 1) {
                holder.leftLayout.setPadding(0, padding, 0, padding * 2);
                holder.rightLayout.setPadding(0, padding, 0, padding * 2);
                holder.bottomImage.setVisibility(View.GONE);
            } else {
                holder.leftLayout.setPadding(0, padding, 0, padding);
                holder.rightLayout.setPadding(0, padding, 0, padding);
            }
            // The number is kept as a boxed Integer tag, and the click handler parses its string
            // form back to an int.
            holder.leftLayout.setTag(item.leftNum);
            holder.leftNumText.setText(item.leftNum+"");
            holder.leftLabelText.setText(item.leftLabel);
            holder.rightLayout.setTag(item.rightNum);
            holder.rightLabelText.setText(item.rightLabel);
            // A right number of 0 or below shows the right half as a centred font_green label with
            // no number. Both branches set colour and gravity so a recycled holder does not keep
            // the other style.
            if (item.rightNum > 0) {
                holder.rightNumText.setVisibility(View.VISIBLE);
                holder.rightNumText.setText(item.rightNum+"");
                holder.rightLabelText.setTextColor(context.getResources().getColor(R.color.font_default));
                holder.rightLabelText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                holder.rightNumText.setVisibility(View.GONE);
                holder.rightLabelText.setTextColor(context.getResources().getColor(R.color.font_green));
                holder.rightLabelText.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Replaces any earlier listener. Clicks read the field at tap time, so it can be set after
     * rows exist, and null stops reports.
     */
    public void setOnGiftNumFunctionListener(OnGiftNumListener listener) {
        this.giftNumListener = listener;
    }

    class GiftNumViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout leftLayout;
        private LinearLayout rightLayout;
        private TextView leftNumText;
        private TextView leftLabelText;
        private TextView rightNumText;
        private TextView rightLabelText;
        private ImageView bottomImage;

        public GiftNumViewHolder(View itemView) {
            super(itemView);
            leftLayout = (LinearLayout) UiUtils.findView(itemView, R.id.giftLeftLayout);
            leftNumText = (TextView) UiUtils.findView(itemView, R.id.giftNumLeft);
            leftLabelText = (TextView) UiUtils.findView(itemView, R.id.gfitNumStrLeft);
            rightLayout = (LinearLayout) UiUtils.findView(itemView, R.id.giftRightLayout);
            rightNumText = (TextView) UiUtils.findView(itemView, R.id.giftNumRight);
            rightLabelText = (TextView) UiUtils.findView(itemView, R.id.gfitNumStrRight);
            bottomImage = (ImageView) UiUtils.findView(itemView, R.id.bottomIv);
            // Reports the number last bound into the left half, taken from its tag.
            leftLayout.setOnClickListener(v -> {
                if (giftNumListener != null) {
                    giftNumListener.onGiftNumSelected(Integer.parseInt(leftLayout.getTag().toString()));
                }
            });
            rightLayout.setOnClickListener(v -> {
                if (giftNumListener != null) {
                    giftNumListener.onGiftNumSelected(Integer.parseInt(rightLayout.getTag().toString()));
                }
            });
        }
    }
}
