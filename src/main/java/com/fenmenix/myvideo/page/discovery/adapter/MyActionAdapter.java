/*
 * Shows a list of the user's actions taken from the base adapter's mList. Each row has a cropped
 * cover image, a title, the user's own ranking and gift count, and one of two status badges. The
 * view holder registers only the cover image for clicks. onBindViewHolder fills the row and picks
 * the badge by comparing the device clock with the entry's start and end times. A click goes to
 * the ItemClickListener given to the constructor, together with the current adapter position and
 * the item at that position.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.MyActionListEntity;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.Calendar;

public class MyActionAdapter extends BaseListAdapter<MyActionListEntity.MyActionEntity, RecyclerView.ViewHolder> {

    private ItemClickListener clickListener;
    private Context context;

    public MyActionAdapter(Context context,ItemClickListener clickListener) {
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null root, so the layout_* attributes on the row's root
        // element are not resolved against the RecyclerView.
        return new MyActionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_allaction, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyActionViewHolder myActionViewHolder = (MyActionViewHolder) holder;
        MyActionListEntity.MyActionEntity entity = mList.get(position);
        // The full cover address is made by appending entity.cover to ApiConfig.dataUrl, and
        // R.mipmap.photo_default is passed in as the default image.
        ImageLoader.init(context).displayBitmapCropped(ApiConfig.dataUrl + entity.cover, myActionViewHolder.actionImage, R.mipmap.photo_default,false,0);
        myActionViewHolder.titleView.setText(entity.title);
        // Appending "" turns the value into text. If the value is an int, passing it on its own
        // would pick the setText overload that takes a string resource id.
        myActionViewHolder.rankingView.setText(entity.selfPosition + "");
        myActionViewHolder.giftNumView.setText(entity.selfGiftNumber + "");
        // Only status "1" can show the ongoing badge, and every other status shows the ended
        // badge. A null status throws here.
        if (entity.status.equals("1")) {
            Calendar calendar = Calendar.getInstance();
            long currentMills = calendar.getTimeInMillis();
            // Long.decode accepts decimal text as well as hex with 0x or #. Both bounds are
            // exclusive: with start 1000 and end 2000, a clock of 1500 shows ongoing, while 1000
            // or 2000 shows ended. Text that is not numeric throws NumberFormatException.
            if (currentMills > Long.decode(entity.startTimeMsec) && currentMills < Long.decode(entity.endTimeMsec)) {
                // Each branch sets both badges because holders are recycled and would otherwise
                // keep the visibility from an earlier row.
                myActionViewHolder.endedImage.setVisibility(View.GONE);
                myActionViewHolder.ongoingImage.setVisibility(View.VISIBLE);
            } else {
                myActionViewHolder.endedImage.setVisibility(View.VISIBLE);
                myActionViewHolder.ongoingImage.setVisibility(View.GONE);
            }
        } else {
            myActionViewHolder.ongoingImage.setVisibility(View.GONE);
            myActionViewHolder.endedImage.setVisibility(View.VISIBLE);
        }
    }

    class MyActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView actionImage;
        public ImageView ongoingImage;
        public ImageView endedImage;
        public TextView titleView;
        public TextView giftNumView;
        public TextView rankingView;

        public MyActionViewHolder(View itemView) {
            super(itemView);
            actionImage = (ImageView) itemView.findViewById(R.id.img_actionImg);
            ongoingImage = (ImageView) itemView.findViewById(R.id.img_actionIng);
            endedImage = (ImageView) itemView.findViewById(R.id.img_actionEnd);
            titleView = (TextView) itemView.findViewById(R.id.tv_actionName);
            giftNumView = (TextView) itemView.findViewById(R.id.tv_gift_num);
            rankingView = (TextView) itemView.findViewById(R.id.tv_ranking_num);
            // Only the cover image gets the listener, so taps elsewhere in the row are not
            // reported.
            actionImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read when the click happens, not captured at bind time, so it
                // reflects items inserted or removed since the row was bound.
                clickListener.onItemClick(v, this.getAdapterPosition(), getItem(this.getAdapterPosition()));
            }
        }
    }
}
