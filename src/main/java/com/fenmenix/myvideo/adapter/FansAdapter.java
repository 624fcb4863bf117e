/*
 * Lists fans from a copied list set through setData. Each row gets its avatar, name and follow
 * label, with the views looked up every time getView runs. The otherUser flag, fixed at
 * construction, decides whether the follow label is shown at all.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.http.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a fans list (FansActivity): avatar and name, and the follow state unless the list
 * belongs to another user.
 */
public class FansAdapter extends BaseAdapter {

    private final Context context;
    private final boolean otherUser;
    private final List<FansEntity> fans = new ArrayList<FansEntity>();

    public FansAdapter(Context context, boolean otherUser) {
        this.context = context;
        this.otherUser = otherUser;
    }

    /** Replaces the rows. */
    public void setData(List<FansEntity> list) {
        // Clearing first means a null list leaves the rows empty.
        fans.clear();
        if (list != null) {
            fans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public FansEntity getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again in full below, so none of the previous fan's values
        // remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_fans, parent, false);
        }
        FansEntity item = fans.get(position);
        // The avatar path is relative; ApiUrls.IMAGE_URL_PREFIX is put in front of it before Glide
        // loads it.
        Glide.with(context).load(ApiUrls.IMAGE_URL_PREFIX + item.pic).into((ImageView) convertView.findViewById(R.id.photoIv));
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        TextView subscribe = (TextView) convertView.findViewById(R.id.subscribeBtn);
        // On another user's list the button is GONE, so it also takes no space in the row.
        subscribe.setVisibility(otherUser ? View.GONE : View.VISIBLE);
        // Only the string "0" shows the subscribe label; any other value, null included, shows the
        // subscribed label.
        subscribe.setText("0".equals(item.isAttention) ? "订阅" : "已订阅");
        return convertView;
    }
}
