/*
 * Backs a gift grid with one cell per LiveGiftEntity.Result. Each cell is a quarter of the screen
 * wide, and its height is half of Utils.convertDipOrPx(context, 150). A list of flags parallel to
 * the data tracks selection: a click on a cell either deselects it or makes it the only selected
 * cell, and the result goes to OnGiftGridItemClickListener. visableLine picks border lines by
 * position, laid out for a page of eight cells in two rows of four.
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

public class GiftGVAdapter extends BaseAdapter {
    private List<LiveGiftEntity.Result> dataList;
    private Context context;
    private OnGiftGridItemClickListener onGiftGridItemClickListener;
    private int width;
    private int height;
    /**
     * Built once in the constructor to the size of dataList and never resized, so the data list
     * must keep its length while this adapter uses it.
     */
    private List<Boolean> isSelectList;

    /**
     * pos is the cell that starts selected; a pos outside 0 to size-1 leaves every cell
     * unselected.
     */
    public GiftGVAdapter(Context context, List<LiveGiftEntity.Result> dataList, int pos, OnGiftGridItemClickListener onGiftGridItemClickListener) {
        this.context = context;
        this.dataList = dataList;
        // Four columns: a 1080 px screen gives 270 px per cell.
        width = Utils.getScreenWidth(context) / 4;
        height = Utils.convertDipOrPx(context, 150) / 2;
        isSelectList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (i == pos) {
                isSelectList.add(true);
            } else {
                isSelectList.add(false);
            }
        }
        this.onGiftGridItemClickListener = onGiftGridItemClickListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public LiveGiftEntity.Result getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entity id is parsed as a long, so a non-numeric id throws NumberFormatException.
        return Long.parseLong(dataList.get(position).id);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_gift, null);
            holder.giftLayout = (LinearLayout) Utils.findViewById(convertView, R.id.giftLayout);
            holder.pic = (ImageView) Utils.findViewById(convertView, R.id.pic);
            holder.title = (TextView) Utils.findViewById(convertView, R.id.title);
            holder.price = (TextView) Utils.findViewById(convertView, R.id.price);
            holder.leftLine = (ImageView) Utils.findViewById(convertView, R.id.leftLine);
            holder.rightLine = (ImageView) Utils.findViewById(convertView, R.id.rightLine);
            holder.topLine = (ImageView) Utils.findViewById(convertView, R.id.topLine);
            holder.bottomLine = (ImageView) Utils.findViewById(convertView, R.id.bottomLine);
            holder.giftNum = (TextView) Utils.findViewById(convertView, R.id.giftNum);
            holder.markStateIv = (ImageView) Utils.findViewById(convertView, R.id.markStateIv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Size and background are applied on every bind because a recycled view keeps whatever the
        // previous position set.
        ViewGroup.LayoutParams lp = holder.giftLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        holder.giftLayout.setLayoutParams(lp);
        if (isSelectList.get(position)) {
            holder.giftLayout.setBackgroundResource(R.drawable.live_prop_sel_bac);
        } else {
            holder.giftLayout.setBackgroundResource(R.color.transparent);
        }
        final LiveGiftEntity.Result result = dataList.get(position);
        Glide.with(context).load(NetConfig.PIC_IP + result.giftIconUrl).apply(new RequestOptions().placeholder(R.color.transparent).error(R.color.transparent)).into(holder.pic);
        holder.title.setText(result.name);
        // Free gifts (isFree "1") show 免费 in the highlight color, and other gifts show their
        // price. giftNum is filled for free gifts but stays hidden in both branches.
        if (TextUtils.equals(result.isFree, "1")) {
            holder.price.setText("免费");
            holder.price.setTextColor(context.getResources().getColor(R.color.color_e93c50));
            holder.giftNum.setVisibility(View.GONE);
            holder.giftNum.setText(result.remainFreeCount + "金币");
        } else {
            holder.price.setText(result.price);
            holder.price.setTextColor(context.getResources().getColor(R.color.font_gary));
            holder.giftNum.setVisibility(View.GONE);
        }
        if (TextUtils.equals(result.markerState, "new")) {
            holder.markStateIv.setVisibility(View.VISIBLE);
        } else {
            holder.markStateIv.setVisibility(View.GONE);
        }
        visableLine(holder, position);
        // The click listener is set on every bind so it captures this bind's position and result,
        // not those of the view's earlier position.
        holder.giftLayout.setOnClickListener(v -> {
            // Clicking the selected cell deselects it. Clicking any other cell clears every flag
            // first, so at most one cell is selected after a click.
            if (isSelectList.get(position)) {
                isSelectList.set(position, false);
                onGiftGridItemClickListener.onGridItemUnSelect();
            } else {
                for (int i = 0; i < isSelectList.size(); i++) {
                    if (isSelectList.get(i)) {
                        isSelectList.set(i, false);
                    }
                }
                isSelectList.set(position, true);
                onGiftGridItemClickListener.onGridItemSelect(result, position);
            }
            // Redraw so every visible cell's background matches the updated flags.
            notifyDataSetChanged();
        });
        return convertView;
    }

    public void clearSelected() {
        for (int i = 0; i < isSelectList.size(); i++) {
            if (isSelectList.get(i)) {
                isSelectList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Despite the name, this clears the flag at pos. pos must be inside the list, because get
     * throws IndexOutOfBoundsException otherwise.
     */
    public void setSelected(int pos) {
        if (isSelectList.get(pos) != null) {
            isSelectList.set(pos, false);
        }
        notifyDataSetChanged();
    }

    class Holder {
        private LinearLayout giftLayout;
        private ImageView pic;
        private TextView title;
        private TextView price;
        private TextView giftNum;
        private ImageView leftLine;
        private ImageView rightLine;
        private ImageView bottomLine;
        private ImageView topLine;
        private ImageView markStateIv;
    }

    /**
     * All four lines are shown first, because a recycled holder keeps the visibility left by an
     * earlier position. Positions 0 to 2 then hide the left line; 3 hides left and right; 4 to 6
     * hide left and top; 7 hides left, top and right; 8 and above keep all four. For example,
     * position 5 shows only the right and bottom lines.
     */
    public void visableLine(Holder holder, int position) {
        holder.leftLine.setVisibility(View.VISIBLE);
        holder.rightLine.setVisibility(View.VISIBLE);
        holder.topLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        if (position < 3) {
            holder.leftLine.setVisibility(View.GONE);
        }
        if (position == 3) {
            holder.leftLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        }
        if (position > 3 && position < 7) {
            holder.leftLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
        }
        if (position == 7) {
            holder.leftLine.setVisibility(View.GONE);
            holder.topLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
        }
    }

    /**
     * onGridItemSelect receives the newly selected entity and its index; onGridItemUnSelect fires
     * when the selected cell is clicked again.
     */
    public interface OnGiftGridItemClickListener {
        void onGridItemSelect(LiveGiftEntity.Result result, int pos);

        void onGridItemUnSelect();
    }
}
