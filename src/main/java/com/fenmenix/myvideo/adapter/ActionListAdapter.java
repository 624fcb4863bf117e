/*
 * Feeds a ListView of actions. setData copies the given list into the adapter's own list and
 * refreshes, and getView binds each row through a ViewHolder kept in the row's tag. Cover images
 * load with Glide from NetConfig.IP_PIC plus the action's cover path, and a placeholder shows
 * until the image arrives.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the all-activities list (activity/AllActionListActivity): cover, title and description.
 */
public class ActionListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the adapter: a caller's list is copied into it, so later changes to that list do
     * not reach the rows until setData is called again.
     */
    private final List<ActionEntity> actions = new ArrayList<ActionEntity>();

    public ActionListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows. */
    public void setData(List<ActionEntity> list) {
        // Clearing first means a null list leaves the rows empty instead of keeping the old ones.
        actions.clear();
        if (list != null) {
            actions.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public ActionEntity getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On the first use of a row, inflate it without a parent, look up the three views once and
        // store them in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_action_list, null);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_action_cover);
            holder.title = (TextView) convertView.findViewById(R.id.tv_action_title);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_action_desc);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder, so the findViewById calls are not repeated on each
            // scroll.
            holder = (ViewHolder) convertView.getTag();
        }
        ActionEntity action = actions.get(position);
        holder.title.setText(action.getTitle());
        holder.desc.setText(action.getDescription());
        // Each bind starts a new Glide load into the same ImageView, so a recycled row's old cover
        // is replaced by the placeholder and then by this row's image.
        Glide.with(context).load(NetConfig.IP_PIC + action.getCover())
                .placeholder(R.drawable.discover_pic).into(holder.cover);
        return convertView;
    }

    static class ViewHolder {
        ImageView cover;
        TextView title;
        TextView desc;
    }
}
