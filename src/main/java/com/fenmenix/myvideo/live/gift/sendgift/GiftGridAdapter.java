/*
 * Renders one page of the gift grid in a RecyclerView and tracks which gift on that page is
 * selected. onBindViewHolder styles each cell from a LiveGiftEntity.Result: the selection
 * background, the new, loop and guard badges, the icon loaded through GlideWrapper, and a price
 * label whose unit depends on isFree. Taps on a cell go through HolderClickListener to
 * GiftViewHolder.onItemClick. That method toggles selectedPosition and selectedGift, tells the
 * GiftItemClickListener, and calls notifyItemChanged so the old and new cells rebind.
 * clearSelection resets the same state from outside, and the page index given to the constructor
 * is reported with each callback.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.StringFormatUtil;

import java.util.List;

/**
 * 礼物的适配器
 */
public class GiftGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int mItemHeight;
    private List<LiveGiftEntity.Result> gifts;
    private int itemWidth;
    /**
     * Adapter position of the highlighted cell, or GridView.INVALID_POSITION (-1, the same value
     * as the RecyclerView.NO_POSITION used in onItemClick) when nothing is selected; at most one
     * cell per adapter holds it.
     */
    private int selectedPosition = GridView.INVALID_POSITION;
    /**
     * Gift stored when the cell at selectedPosition was tapped, null when nothing is selected; it
     * is the object later reported to onGiftUnselected.
     */
    private LiveGiftEntity.Result selectedGift;
    /**
     * Index of this grid inside the pager, passed unchanged as pageIndex to every listener
     * callback.
     */
    private int page;
    private GiftItemClickListener itemClickListener;

    public GiftGridAdapter(@NonNull Context context, @Nullable List<LiveGiftEntity.Result> gifts, int page) {
        this.mContext = context;
        // A quarter of the screen width in pixels, e.g. a 1080 px wide screen gives 270.
        this.itemWidth = CommonUtils.getScreenWidth(mContext) / 4;
        // Half of the pixel value CommonUtils.dp2pxSigned returns for 166 dp.
        this.mItemHeight = CommonUtils.dp2pxSigned(mContext, 166.0F) / 2;
        this.gifts = gifts;
        this.page = page;
    }

    /**
     * Only swaps the reference: RecyclerView is not notified and the selection is kept, so the
     * caller must call notifyDataSetChanged and clearSelection if positions no longer match.
     */
    public void setGifts(@Nullable List<LiveGiftEntity.Result> gifts) {
        this.gifts = gifts;
    }

    public int getPage() {
        return page;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, layout params on the item XML root are not applied to the inflated
        // view.
        return new GiftViewHolder(View.inflate(mContext, R.layout.item_live_gift, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so binding only runs once gifts is set.
        LiveGiftEntity.Result gift = gifts.get(position);
        GiftViewHolder h = (GiftViewHolder) holder;
        // Dividers are hidden before the null check, so even a null slot shows none.
        hideDividers(h, position);

        // A null entry returns here, so the rest of a recycled view keeps whatever it showed for
        // its last gift.
        if (gift == null) {
            return;
        }
        // The highlight is decided on every bind, which is how the notifyItemChanged calls in
        // onItemClick and clearSelection move it.
        if (selectedPosition == position) {
            h.giftLayout.setBackgroundResource(R.drawable.live_prop_sel_bac);
        } else {
            h.giftLayout.setBackgroundResource(R.color.transparent);
        }
        if (TextUtils.equals(gift.markerState, "new")) {
            h.markStateIcon.setVisibility(View.VISIBLE);
        } else {
            h.markStateIcon.setVisibility(View.GONE);
        }

        // Only loopSupport exactly "0" hides the loop badge; null or any other value shows it, and
        // the isFree "2" branch below may replace its image.
        if (TextUtils.equals(gift.loopSupport, "0")) {
            h.loopIcon.setVisibility(View.GONE);
        } else {
            h.loopIcon.setImageResource(R.drawable.live_icon_lian);
            h.loopIcon.setVisibility(View.VISIBLE);
        }
        if (1 == gift.isGuard) {
            h.guardIcon.setImageResource(R.drawable.live_gift_icon_shouhu);
            h.guardIcon.setVisibility(View.VISIBLE);
        } else {
            h.guardIcon.setVisibility(View.GONE);
        }


        // Loads the small variant of the icon URL; the transparent placeholder and error resources
        // leave the cell blank while loading or on failure.
        String giftIconUrl = ImageUrls.buildAltImageUrl(gift.giftIconUrl, ImageUrls.ImageSize.SMALL);
        GlideWrapper.forContext(mContext)
                .loadDrawable(giftIconUrl)
                .setPlaceholderRes(R.color.transparent)
                .setErrorRes(R.color.transparent)
                .into(h.picView);

        h.title.setText(gift.name);
        // isFree picks the price label. "1" leaves priceView and giftNumView as the last bind left
        // them, "2" prices in 草莓 and swaps the loop badge for the free icon, "3" uses 钻石, and any
        // other value, null included, uses 金豆.
        if ("1".equals(gift.isFree)) {
            // isFree为1时不设置价格
        } else if ("2".equals(gift.isFree)) {
            // Html.fromHtml yields two colored spans, e.g. price 10 shows "10" in the primary
            // color followed by " 草莓" in grey #999999.
            String str = "<font color='" + StringFormatUtil.getPrimaryColorText() + "'>" + gift.price + "</font>" + "<font color='#999999'> " + "草莓" + "</font>";
            h.priceView.setText(Html.fromHtml(str));
            h.priceView.setTextColor(mContext.getResources().getColor(R.color.font_gary));
            h.giftNumView.setVisibility(View.GONE);
            h.loopIcon.setImageResource(R.drawable.live_icon_free);
            h.loopIcon.setVisibility(View.VISIBLE);
        } else {
            String str = "<font color='" + StringFormatUtil.getPrimaryColorText() + "'>" + gift.price + "</font>" + "<font color='#999999'> " + "金豆" + "</font>";
            if ("3".equals(gift.isFree)) {
                str = "<font color='" + StringFormatUtil.getPrimaryColorText() + "'>" + gift.price + "</font>" + "<font color='#999999'> " + "钻石" + "</font>";
            }
            h.priceView.setText(Html.fromHtml(str));
            h.priceView.setTextColor(mContext.getResources().getColor(R.color.font_gary));
            h.giftNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Hides all four divider lines, whatever the position.
     */
    public void hideDividers(GiftViewHolder holder, int position) {
        holder.leftLine.setVisibility(View.GONE);
        holder.rightLine.setVisibility(View.GONE);
        holder.topLine.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
    }


    /**
     * Receives selection changes; positionInPage is the adapter position in this grid and
     * pageIndex is this adapter's page.
     */
    public interface GiftItemClickListener {
        void onGiftSelected(LiveGiftEntity.Result gift, int positionInPage, int pageIndex);

        void onGiftUnselected(LiveGiftEntity.Result gift, int positionInPage, int pageIndex);
    }

    /**
     * 清楚选中的礼物索引
     */
    public void clearSelection() {
        // notifyItemChanged only schedules a rebind, which runs after selectedPosition is reset
        // here, so the old cell loses its highlight; no listener callback is made.
        if (selectedPosition != GridView.INVALID_POSITION) {
            notifyItemChanged(selectedPosition);
            selectedPosition = GridView.INVALID_POSITION;
            selectedGift = null;
        }
    }

    public void setOnGiftItemClickListener(GiftItemClickListener listener) {
        itemClickListener = listener;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView picView;
        private TextView title;
        private TextView priceView;
        private TextView giftNumView;
        private ImageView leftLine, rightLine, topLine, bottomLine;

        private ImageView markStateIcon;
        private ImageView loopIcon;
        private ImageView guardIcon;
        private LinearLayout giftLayout;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftLayout = (LinearLayout) CommonUtils.findView(itemView, R.id.giftLayout);
            picView = (ImageView) CommonUtils.findView(itemView, R.id.pic);
            title = (TextView) CommonUtils.findView(itemView, R.id.title);
            priceView = (TextView) CommonUtils.findView(itemView, R.id.price);
            leftLine = (ImageView) CommonUtils.findView(itemView, R.id.leftLine);
            rightLine = (ImageView) CommonUtils.findView(itemView, R.id.rightLine);
            topLine = (ImageView) CommonUtils.findView(itemView, R.id.topLine);
            bottomLine = (ImageView) CommonUtils.findView(itemView, R.id.bottomLine);
            giftNumView = (TextView) CommonUtils.findView(itemView, R.id.giftNum);

            markStateIcon = (ImageView) CommonUtils.findView(itemView, R.id.markStateIv);
            loopIcon = (ImageView) CommonUtils.findView(itemView, R.id.live_icon_lian_iv);
            guardIcon = (ImageView) CommonUtils.findView(itemView, R.id.live_icon_guardian);
            // Only taps on giftLayout reach onItemClick, not taps on the rest of the item view.
            giftLayout.setOnClickListener(HolderClickListener.forHolder(this));
        }

        final void onItemClick(View view) {
            // Without a listener a tap is ignored entirely and the selection never changes.
            if (itemClickListener != null) {
                int positionInPage = getAdapterPosition();
                // NO_POSITION means the holder is no longer bound to an adapter item, e.g. its
                // item was just removed.
                if (positionInPage == RecyclerView.NO_POSITION) {
                    CommonUtils.logError("GiftGridRecyclerAdapter", "点击了一个不在Adapter里的对象，不处理");
                    return;
                }
                // Tapping the selected cell again toggles it off.
                if (positionInPage == selectedPosition) {
                    //自己已经被选中，用户取消选择
                    if (itemClickListener != null) {
                        int positionInAllGift = page * 8 + positionInPage;
                        // Reports the gift stored at selection time, not a fresh lookup in gifts.
                        itemClickListener.onGiftUnselected(selectedGift, positionInPage, page);
                    }
                    selectedPosition = RecyclerView.NO_POSITION;
                    selectedGift = null;
                } else {
                    //自己没有被选中，选择自己
                    if (selectedPosition != RecyclerView.NO_POSITION) {
                        //将上一个选中的通知更新
                        notifyItemChanged(selectedPosition);
                    }
                    // The previous cell was scheduled for rebind just above and rebinds after
                    // selectedPosition moves here. E.g. tapping cell 5 while cell 2 is selected
                    // rebinds 2 plain and 5 highlighted.
                    selectedPosition = positionInPage;
                    selectedGift = gifts.get(positionInPage);
                    if (itemClickListener != null) {
                        int positionInAllGift = page * 8 + positionInPage;
                        itemClickListener.onGiftSelected(selectedGift, positionInPage, page);
                    }
                }
                // Rebinds the tapped cell in both branches so its background matches the new
                // state.
                notifyItemChanged(positionInPage);
            }

        }

    }
}
