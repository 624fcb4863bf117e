/*
 * Keeps the user rows and the checked state apart: a set of ids holds the selection, so each
 * recycled cell reads its checked state from the set and not from the view. setData replaces the
 * rows and marks all of them selected. getView binds a cell and makes a tap anywhere on it toggle
 * that user. getSelectedUsers then walks the rows in list order and builds the request map from
 * the ids still in the set.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.RecommendFriendEntity;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The grid of the "recommended users" dialog: every user starts selected; a tap toggles. The
 * selected users go to the batch-follow request as "attentionIds" (comma-joined ids).
 */
public class RecommendFriendAdapter extends BaseAdapter {

    private final Context context;
    private List<RecommendFriendEntity.Friend> friends = new ArrayList<RecommendFriendEntity.Friend>();
    /**
     * Keyed by id, so rows that share an id are checked and unchecked together.
     */
    private final Set<String> selectedIds = new HashSet<String>();

    public RecommendFriendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RecommendFriendEntity.Friend> data) {
        // A null list becomes an empty one, so getCount and the loops need no null checks; the
        // list passed in is kept as given.
        friends = data != null ? data : new ArrayList<RecommendFriendEntity.Friend>();
        // Cleared first so ids from an earlier list can never reach getSelectedUsers.
        selectedIds.clear();
        for (RecommendFriendEntity.Friend friend : friends) {
            selectedIds.add(friend.id);
        }
        notifyDataSetChanged();
    }

    /** The batch-follow parameters of the selected users; empty when none is selected. */
    public Map<String, String> getSelectedUsers() {
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder ids = new StringBuilder();
        // Walking the rows rather than the set keeps ids in list order, e.g. rows a, b, c with b
        // unchecked give "a,c".
        for (RecommendFriendEntity.Friend friend : friends) {
            if (selectedIds.contains(friend.id)) {
                // A comma only goes before the second and later ids, so the string has no leading
                // or trailing separator.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(friend.id);
            }
        }
        // With nothing selected the map stays empty, without dataFrom too, so a caller can test
        // isEmpty to skip the request.
        if (ids.length() > 0) {
            params.put("attentionIds", ids.toString());
            params.put("dataFrom", "android");
        }
        return params;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_friend, parent, false);
        }
        final RecommendFriendEntity.Friend friend = friends.get(position);
        ImageView pic = (ImageView) view.findViewById(R.id.iv_friend_pic);
        TextView name = (TextView) view.findViewById(R.id.tv_friend_name);
        final CheckBox check = (CheckBox) view.findViewById(R.id.cb_friend_select);
        GlideConfig.getInstance(context).display(NetConfig.PIC_IP + friend.pic, pic, true);
        name.setText(friend.username);
        // Set from the selection on every bind, since a recycled view still carries the box state
        // of the row it showed before.
        check.setChecked(selectedIds.contains(friend.id));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id was absent, so one call decides the toggle: a
                // present id is removed, an absent one is added.
                if (!selectedIds.remove(friend.id)) {
                    selectedIds.add(friend.id);
                }
                // The box is set from the set rather than flipped, so the view always matches the
                // selection.
                check.setChecked(selectedIds.contains(friend.id));
            }
        });
        return view;
    }
}
