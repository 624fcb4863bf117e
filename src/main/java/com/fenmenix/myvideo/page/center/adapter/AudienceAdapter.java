/*
 * Keeps an ordered RecyclerView list of audience entries in which each id should appear once,
 * adding viewers at the front, at the end or at a given index and removing them by id. Live events
 * enter through handleLiveEvent, which drops ids already present and routes to append,
 * appendAudience or insertEntity. The addFirst override also funnels into appendAudience.
 * appendAudience checks the shared highlightId and the user info read in the constructor so that
 * the highlighted id is kept out of the list. A click on a row's photo goes to the listener with
 * the entry at the holder's current position.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;
import com.fenmenix.myvideo.widget.live.AudienceItem;

public class AudienceAdapter extends BaseListAdapter<AudienceEntity, RecyclerView.ViewHolder> {

    RequestManager requestManager;
    private Context context;
    private String highlightId;
    private ItemClickListener<AudienceEntity> listener;
    private UserInfoData userInfo;

    public AudienceAdapter(Context context, ItemClickListener<AudienceEntity> listener) {
        this.context = context;
        this.listener = listener;
        // User info is read once here, so appendAudience compares highlightId against the user as
        // stored when the adapter was built.
        userInfo = SettingPreference.getUserInfo(context);
        requestManager = Glide.with(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAudienceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AudienceViewHolder) holder, position);
    }

    @Override
    public void addFirst(AudienceEntity entity) {
        appendAudience(entity);
    }

    public AudienceAdapter.AudienceViewHolder createAudienceViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(context, R.layout.item_audience, null);
        return new AudienceAdapter.AudienceViewHolder(rootView);
    }

    public void bindViewHolder(AudienceAdapter.AudienceViewHolder holder, int position) {
        AudienceEntity entity = getItem(position);

        if (entity != null) {
        }
    }

    /**
     * Removes only the first entry whose id matches; TextUtils.equals treats two nulls as equal,
     * so a null id removes the first entry whose id is null.
     */
    public synchronized void removeById(String id) {
        for (int i = 0; i < getList().size(); i++) {

            if (TextUtils.equals(id, getList().get(i).id)) {
                removeItemAt(i);
                break;
            }

        }
    }

    /**
     * Scans only the first min(range, size) entries and removes at most one match, returning
     * whether it did. For example, with 5 entries and range 10 all 5 are scanned; a range of 0 or
     * below scans nothing and returns false.
     */
    public synchronized boolean removeIdWithinFirst(String id, int range) {
        boolean hasRemove = false;
        int maxRange = getList().size();
        maxRange = range > maxRange ? maxRange : range;

        for (int i = 0; i < maxRange; i++) {
            if (TextUtils.equals(id, getList().get(i).id)) {

                removeItemAt(i);
                hasRemove = true;
                break;
            }
        }

        return hasRemove;
    }

    /**
     * Scans the half-open span [from, to) after clamping from to at least 0 and to to at most the
     * list size, then removes the first match. If from ends at or past to, nothing is scanned and
     * false is returned.
     */
    public synchronized boolean removeIdInRange(String id, int from, int to) {
        boolean hasRemove = false;
        int maxRange = getList().size();
        to = to > maxRange ? maxRange : to;
        from = from < 0 ? 0 : from;

        for (int i = from; i < to; i++) {
            if (TextUtils.equals(id, getList().get(i).id)) {
                removeItemAt(i);
                hasRemove = true;
                break;
            }
        }

        return hasRemove;
    }

    /**
     * On an empty list the index is ignored and the entity is appended with a full refresh.
     * Otherwise index must lie in 0..size, because List.add(int, E) throws
     * IndexOutOfBoundsException outside that range.
     */
    public synchronized void insertEntity(AudienceEntity entity, int index) {

        if (mList.size() > 0) {
            mList.add(index, entity);
            notifyItemInserted(index);
        } else {
            mList.add(entity);
            notifyDataSetChanged();
        }

    }

    public void handleLiveEvent(AudienceItem item) {
        // A null item, or an audience id already in the list, ends the call, so a repeated live
        // event never adds a second row for the same viewer.
        if (item == null || containsId(item.audience.id)) {
            return;
        }

        // -2: append at the end, -1: add at the front, otherwise insert at that position
        switch (item.position) {
            case -2:
                append(item.audience);
                break;

            case -1:
                appendAudience(item.audience);
                break;

            default:
                insertEntity(item.audience, item.position);
        }

    }

    public void appendAudience(AudienceEntity entity) {

        if (entity == null) {
            return;
        }

        // Only an id not yet present is added. It goes through super.addFirst because this class's
        // own addFirst calls back into this method.
        if (!containsId(entity.id)) {

            // When the highlighted id is the current user's own id, an entry with that id is never
            // added.
            if (userInfo != null && TextUtils.equals(highlightId, userInfo.id) && TextUtils.equals(highlightId, entity.id)) {
                return;
            }

            super.addFirst(entity);
        }
        // Runs after every call, whether or not the entity was added, and removes the first entry
        // whose id equals highlightId. For example, with highlightId "A", a new entity "A" for
        // another user is added at the front and then removed again.
        if (highlightId != null) {
            removeById(highlightId);
        }
    }

    public synchronized void addEntity(AudienceEntity entity) {

        if (entity == null) {
            return;
        }
        int oldSize = mList.size();
        mList.add(entity);
        notifyItemRangeInserted(oldSize, 1);
    }

    /**
     * Scans every entry without stopping early and ORs the matches; any exception during the scan
     * makes the result false.
     */
    public boolean containsId(String id) {
        boolean hasId = false;

        try {
            for (int i = 0; i < getList().size(); i++) {
                hasId = TextUtils.equals(id, getList().get(i).id) || hasId;
            }
        } catch (Exception e) {
            hasId = false;
        }

        return hasId;
    }

    public void setHighlightId(String highlightId) {
        this.highlightId = highlightId;
    }

    public class AudienceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private UserPhotoView user_photo_view;

        public AudienceViewHolder(View itemView) {
            super(itemView);
            user_photo_view = (UserPhotoView) itemView.findViewById(R.id.user_photo_view);
            user_photo_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder has no
                // current position, so such clicks are ignored.
                int position = getAdapterPosition();
                if (position >= 0) {
                    listener.onItemClick(v, position, getItem(position));
                }

            }

        }
    }
}
