/*
 * Shows live-stream gifts as fixed-size cells in a grid where each click leaves a single gift
 * selected. Selection lives in isSelectList, a list of flags parallel to the adapter's items.
 * appendToList grows it, onBindViewHolder reads it to pick each cell's background, and the
 * ViewHolder click handler and clearSelected change it before asking for a rebind. Clicks reach
 * the host through OnGiftGridItemClickListener, while setFreeCount and updateFreeCount rewrite a
 * gift's remaining free count and redraw its row.
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    礼物图片适配器
 */

public class GiftGridRecyclerAdapter extends BaseRecyclerAdapter<LiveGiftEntity.Result, RecyclerView.ViewHolder> {

    private Context context;
    private OnGiftGridItemClickListener mOnGiftGridItemClickListener;
    /**
     * One flag per adapter item, indexed by adapter position; it must stay as long as the item
     * list because binding and clicks both read it by position.
     */
    private List<Boolean> isSelectList;

    private int width; //每个item的宽
    private int height;//每个item的高

    public GiftGridRecyclerAdapter(Context context) {
        this.context = context;
        isSelectList = new ArrayList<>();
        // A quarter of the screen width, so four cells share a row; on a 1080 px wide screen each
        // cell is 270 px wide.
        width = Utils.getScreenWidth(context) / 4;
        // Half of the pixel size Utils.convertDipOrPx gives for 148, so two rows of cells fill
        // that height.
        height = Utils.convertDipOrPx(context, 148.0F) / 2;
    }

    /**
     * select is an index into the list passed in, not into the whole adapter; a negative or
     * too-large value leaves every new gift unselected. Flags are added first so isSelectList has
     * an entry for every item super.appendToList adds.
     */
    public void appendToList(List<LiveGiftEntity.Result> list, int select) {
        for (int i = 0; i < list.size(); i++) {
            if (i == select) {
                isSelectList.add(true);

            } else {
                isSelectList.add(false);
            }

        }
        super.appendToList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(View.inflate(context, R.layout.item_live_gift, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveGiftEntity.Result result = getItem(position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        //设置礼物宽度和高度
        ViewGroup.LayoutParams lp = viewHolder.giftLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        viewHolder.giftLayout.setLayoutParams(lp);
        visableLine(viewHolder, position);
        if (result != null) {
            // The transparent branch is needed so a recycled cell drops the highlight of the gift
            // it showed before.
            if (isSelectList.get(position)) {
                viewHolder.giftLayout.setBackgroundResource(R.drawable.live_prop_sel_bac);
            } else {
                viewHolder.giftLayout.setBackgroundResource(R.color.transparent);
            }
            // The icon address is NetConfig.PIC_IP followed by the gift's giftIconUrl; the
            // transparent placeholder and error images keep a recycled cell from showing the
            // previous gift's icon while loading or after a failure.
            Glide.with(context)
                    .load(NetConfig.PIC_IP + result.giftIconUrl)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(viewHolder.pic);

            viewHolder.title.setText(result.name);
            //1代表免费礼物
            if (TextUtils.equals(result.isFree, "1")) {
                viewHolder.price.setText("免费");
                viewHolder.price.setTextColor(context.getResources().getColor(R.color.color_e93c50));
                viewHolder.giftNum.setVisibility(View.VISIBLE);
                // remainFreeCount is an int, so it goes through String.valueOf: setText(int) would
                // look it up as a resource id.
                viewHolder.giftNum.setText(String.valueOf(result.remainFreeCount));
            } else {
                // Paid gifts show their price with the gold-coin label in grey and hide the
                // free-count badge.
                viewHolder.price.setText(result.price + " 金币");
                viewHolder.price.setTextColor(context.getResources().getColor(R.color.font_gary));
                viewHolder.giftNum.setVisibility(View.GONE);
            }

            // The marker image shows only when markerState is exactly new; any other value, or
            // null, hides it.
            if (TextUtils.equals(result.markerState, "new"))
                viewHolder.markStateIv.setVisibility(View.VISIBLE);
            else
                viewHolder.markStateIv.setVisibility(View.GONE);
        }

    }

    /**
     * count arrives as text; when Utils.isNumber rejects it the gift keeps its current
     * remainFreeCount, but the row is still redrawn through updateFreeCount.
     */
    public void setFreeCount(int pos, String count) {
        updateFreeCount(pos, Utils.isNumber(count) ? Integer.parseInt(count) : getList().get(pos).remainFreeCount);
    }

    /**
     * Writes straight into the item object held in the adapter list, then rebinds that row so the
     * badge shows the new count.
     */
    public void updateFreeCount(int pos, int count) {
        getList().get(pos).remainFreeCount = count;
        notifyItemChanged(pos);
    }

    /**
     * Sets every flag to false but refreshes only the last index that was set; with the single
     * selection that clicks keep, that is the one highlighted cell.
     */
    public void clearSelected() {
        int pos = -1;
        for (int i = 0; i < isSelectList.size(); i++) {
            if (isSelectList.get(i)) {
                isSelectList.set(i, false);
                pos = i;
            }
        }
        if (pos > -1)
            notifyItemChanged(pos);
    }

    /**
     * Chooses border lines from the position, assuming four columns. Cells hide their left line
     * except in the first column, the last cell of each of the first two rows hides its right
     * line, and second-row cells hide their top line since the row above draws a bottom line. For
     * example position 5 ends with left and top hidden and right and bottom shown; positions from
     * 8 on keep all four lines.
     */
    public void visableLine(ViewHolder holder, int position) {
        //重置显示边框
        holder.leftLine.setVisibility(View.VISIBLE);
        holder.rightLine.setVisibility(View.VISIBLE);
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        //第一行的显示
        if (position < 3) {
            holder.leftLine.setVisibility(View.GONE);
        }
        if (position == 3) {
            holder.leftLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        }
        //第二行的显示
        if (position > 3 && position < 7) {
            holder.leftLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
        }
        if (position == 7) {
            holder.leftLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        }
        //两边竖线的显示
        if (position == 0 || position == 4) {
            holder.leftLine.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout giftLayout;
        private ImageView pic;    //礼物图片
        private TextView title;    //礼物标题
        private TextView price;   //礼物价格
        private ImageView leftLine; //左边的分割线
        private ImageView rightLine;//右边的分割线
        private ImageView topLine;  //上边的分割线
        private ImageView bottomLine;//下边的分割线
        private TextView giftNum;   //礼物个数
        private ImageView markStateIv; //区分new

        public ViewHolder(View itemView) {
            super(itemView);
            giftLayout = (LinearLayout) Utils.findViewById(itemView, R.id.giftLayout);
            pic = (ImageView) Utils.findViewById(itemView, R.id.pic);
            title = (TextView) Utils.findViewById(itemView, R.id.title);
            price = (TextView) Utils.findViewById(itemView, R.id.price);
            leftLine = (ImageView) Utils.findViewById(itemView, R.id.leftLine);
            rightLine = (ImageView) Utils.findViewById(itemView, R.id.rightLine);
            topLine = (ImageView) Utils.findViewById(itemView, R.id.topLine);
            bottomLine = (ImageView) Utils.findViewById(itemView, R.id.bottomLine);
            giftNum = (TextView) Utils.findViewById(itemView, R.id.giftNum);
            markStateIv = (ImageView) Utils.findViewById(itemView, R.id.markStateIv);

            // Nothing changes unless a listener is set, so without one no gift can be selected.
            giftLayout.setOnClickListener((v -> {
                if (mOnGiftGridItemClickListener != null) {
                    // Selecting a new gift clears the first set flag found, redraws that old cell,
                    // marks the clicked one and reports the gift with its position.
                    if (!isSelectList.get(getAdapterPosition())) {
                        int oldPos = -1;
                        for (int i = 0; i < isSelectList.size(); i++) {
                            if (isSelectList.get(i)) {
                                isSelectList.set(i, false);
                                oldPos = i;
                                break;
                            }
                        }
                        isSelectList.set(getAdapterPosition(), true);
                        if (oldPos > -1)
                            notifyItemChanged(oldPos);
                        mOnGiftGridItemClickListener.onGridItemSelect(getItem(getAdapterPosition()), getAdapterPosition());
                    } else {
                        isSelectList.set(getAdapterPosition(), false);
                        mOnGiftGridItemClickListener.onGridItemUnSelect();
                    }
                    // Both branches end by redrawing the clicked cell so its background matches
                    // its new flag.
                    notifyItemChanged(getAdapterPosition());
                }
            }));
        }
    }

    public interface OnGiftGridItemClickListener {
        //礼物选择
        void onGridItemSelect(LiveGiftEntity.Result result, int position);

        //礼物取消选择
        void onGridItemUnSelect();

    }

    public void setOnGiftGridItemClickListener(OnGiftGridItemClickListener onGiftGridItemClickListener) {
        mOnGiftGridItemClickListener = onGiftGridItemClickListener;
    }

}
