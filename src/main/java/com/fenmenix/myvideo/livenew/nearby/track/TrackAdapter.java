/*
 * Feeds the nearby-track list. Row 0 is a location header backed by a single DelayedRefreshHolder,
 * and each later row is a TrackEntity whose numeric type string picks its holder class. The base
 * adapter calls the three overridden hooks, which cast their arguments and forward them to
 * createTrackHolder, bindTrack and bindTrackWithPayloads. Binding writes each row's adapter
 * position into its entity, and the fragment later uses that position to target notifyItemChanged
 * and removeRange.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.LocationHeader;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.track.holder.BaseTrackHolder;
import com.fenmenix.myvideo.livenew.nearby.track.holder.DelayedRefreshHolder;
import com.fenmenix.myvideo.livenew.nearby.track.holder.GridTrackHolder;
import com.fenmenix.myvideo.livenew.nearby.track.holder.LiveTrackHolder;
import com.fenmenix.myvideo.livenew.nearby.track.holder.PlaybackTrackHolder;
import com.fenmenix.myvideo.livenew.nearby.track.holder.SingleImageTrackHolder;
import com.fenmenix.myvideo.page.personal.adapter.BaseViewHolder;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;
import com.fenmenix.myvideo.widget.base.SameIdItemAdapter;

import java.util.List;

public class TrackAdapter extends SameIdItemAdapter {
    /**
     * View type codes. Item codes are the parsed TrackEntity type strings, and -1 is reserved for
     * the header so it cannot collide with them.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_PHOTO_LIST = 6;
    private static final int TYPE_LIVE = 5;

    private TrackActionListener trackListener;

    /**
     * Built on the first header request and returned again on every later one, so the header keeps
     * one holder.
     */
    private DelayedRefreshHolder headerHolder;

    private LocationHeader nearbyLifecycleHelper;


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindTrack((BaseViewHolder<TrackEntity>) holder, (TrackEntity) item, position);
    }

    @Override
    public void bindPayloadItem(RecyclerView.ViewHolder holder, Object item, int position, List payloads) {
        bindTrackWithPayloads((BaseViewHolder<TrackEntity>) holder, (TrackEntity) item, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTrackHolder(parent, viewType);
    }

    /**
     * Leaves nearbyLifecycleHelper null, so a header holder built by this adapter receives null.
     */
    public TrackAdapter(int headerCount, int footerCount, BaseLoadMoreAdapter.LoadMoreListener listener, TrackActionListener trackActionListener) {
        super(headerCount, footerCount, listener);
        this.trackListener = trackActionListener;
    }

    public TrackAdapter(TrackActionListener trackActionListener, LocationHeader lifecycleHelper) {
        this.trackListener = trackActionListener;
        this.nearbyLifecycleHelper = lifecycleHelper;
    }

    @Override
    public int getRawItemViewType(int position) {
        // The first row is the location header; the rest use the track's type code.
        if (position == 0) {
            return TYPE_HEADER;
        }
        // A type with no case below, such as "4", falls to BaseTrackHolder. A non-numeric type
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(((TrackEntity) getItemAt(position)).getType());
    }

    @Override
    public int getHeaderCount() {
        // firstLoadDone comes from the base adapter; until it is set, the header row is not
        // counted.
        return firstLoadDone ? 1 : 0;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.none_data_toast;
    }

    public BaseViewHolder<TrackEntity> createTrackHolder(ViewGroup parent, int viewType) {
        // Inflated for every view type, including the header, whose holder never takes this view.
        View sourceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        BaseViewHolder<TrackEntity> holder;
        switch (viewType) {
            case TYPE_HEADER:
                if (headerHolder == null) headerHolder = new DelayedRefreshHolder(nearbyLifecycleHelper);
                holder = headerHolder;
                break;
            case TYPE_IMAGE:
                // Type 2 rows get PlaybackTrackHolder and type 3 rows get SingleImageTrackHolder.
                // Every item holder receives the same action listener.
                holder = new PlaybackTrackHolder(sourceView, trackListener);
                break;
            case TYPE_VIDEO:
                holder = new SingleImageTrackHolder(sourceView, trackListener);
                break;
            case TYPE_LIVE:
                holder = new LiveTrackHolder(sourceView, trackListener);
                break;
            case TYPE_PHOTO_LIST:
                holder = new GridTrackHolder(sourceView, trackListener);
                break;
            default:
                holder = new BaseTrackHolder(sourceView, trackListener);
                break;
        }
        return holder;
    }

    public void bindTrack(BaseViewHolder<TrackEntity> viewHolder, TrackEntity data, int position) {
        // Position 0 is the header, so only track rows record their position. For example, the row
        // at position 2 stores 2 for the fragment's later notifyItemChanged(2, ...).
        if (position != 0) data.setPositionInAdapter(position);
        viewHolder.bindData(data);
    }

    public void bindTrackWithPayloads(BaseViewHolder<TrackEntity> viewHolder, TrackEntity data, int position, List<Object> payloads) {
        if (position != 0) data.setPositionInAdapter(position);
        // Passes payloads such as "liked" or "share_count", sent by the fragment, on to the
        // holder.
        viewHolder.bind(data, payloads);
    }

}
