/*
 * Feeds a list of shows into rows that show a title, a description, a play count, a screen-wide
 * cover and a horizontal strip of users. setShows swaps the list and refreshes. getView rebinds
 * each field on every call and puts a click handler on the cover only. That handler passes the
 * row's show to whichever listener is set when the tap happens, so a listener set after binding
 * still gets clicks.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ShowVideoEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.HorizontalShowView;

import java.util.ArrayList;
import java.util.List;

/**
 * The show list of the older show tab (a ListView): the rows of ShowVideoAdapter, without its
 * header; a tap on a show's picture goes to the ShowItemListener.
 */
public class ShowVideoListAdapter extends BaseAdapter {

    /** Receives the tapped show. */
    public interface ShowItemListener {
        void onShowClick(ShowVideoEntity.Show show);
    }

    private final Context context;
    private List<ShowVideoEntity.Show> shows = new ArrayList<ShowVideoEntity.Show>();
    private ShowItemListener listener;

    public ShowVideoListAdapter(Context context) {
        this.context = context;
    }

    public void setShowItemListener(ShowItemListener listener) {
        this.listener = listener;
    }

    public void setShows(List<ShowVideoEntity.Show> shows) {
        // A null list becomes an empty one, so getCount returns 0; the list passed in is kept as
        // given, so later changes to it need another setShows.
        this.shows = shows != null ? shows : new ArrayList<ShowVideoEntity.Show>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shows.size();
    }

    @Override
    public ShowVideoEntity.Show getItem(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated with no parent, so the root's XML
        // layout attributes are not applied.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_show_video, null);
        ImageView showBg = (ImageView) view.findViewById(R.id.sdv_head_headimg);
        TextView title = (TextView) view.findViewById(R.id.titleTv);
        TextView content = (TextView) view.findViewById(R.id.contentTv);
        TextView playCount = (TextView) view.findViewById(R.id.frivateTv);
        HorizontalShowView users = (HorizontalShowView) view.findViewById(R.id.horizontalShowView);

        final ShowVideoEntity.Show show = shows.get(position);
        title.setText(show.title);
        content.setText(show.description);
        playCount.setText(show.playCount);
        GlideConfig.getInstance(context).display(NetConfig.PIC_IP + show.pic, showBg, false);
        // The cover is forced to the screen width with a fixed ratio, e.g. a 1080 px screen gives
        // 1080 × 0.578125 = 624.375, truncated to a 624 px height.
        ViewGroup.LayoutParams lp = showBg.getLayoutParams();
        // Skipped when the image has no layout params yet; it then keeps its inflated size.
        if (lp != null) {
            lp.width = Utils.getScreenWidth(context);
            lp.height = (int) (lp.width * 0.578125f);
            showBg.setLayoutParams(lp);
        }
        // Only a non-null userList is pushed to the strip; with null the strip keeps whatever it
        // showed before.
        if (show.userList != null) {
            users.setDataSource(show.userList);
        }
        // A new listener on each bind captures this row's show, so a recycled cover reports the
        // show it now displays.
        showBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowClick(show);
                }
            }
        });
        return view;
    }
}
