/*
 * Pairs two lists by index: BaseDemoAdapter packs its own DemoItem list into rows and decides how
 * many cells exist and how wide each is, while the cover and title of cell i come from actionList
 * at index i. The DemoItems are filled through the base class's setItems or appendItems. The
 * actions are swapped through setActionList or setActions, and either call also rebuilds the rows.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ActionEntity;
import com.fenmenix.myvideo.model.DemoItem;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.AsymmetricGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity (action) grid of the discovery pages: cell i shows action i (cover and title).
 */
public class ActionGridAdapter extends BaseDemoAdapter<DemoItem> {

    private final int type;
    private List<ActionEntity> actionList;

    public ActionGridAdapter(Context context, AsymmetricGridView listView, List<ActionEntity> actions, int type) {
        // Starts with an empty item list, so the grid has no rows until the caller adds DemoItems
        // through the base class.
        super(context, listView, new ArrayList<DemoItem>());
        // A null list becomes an empty one, so getActualView can always call size().
        this.actionList = actions != null ? actions : new ArrayList<ActionEntity>();
        this.type = type;
    }

    public void setActionList(List<ActionEntity> actions) {
        // notifyDataSetChanged is overridden in BaseDemoAdapter to rebuild the rows from the
        // current DemoItems before the grid redraws.
        actionList = actions != null ? actions : new ArrayList<ActionEntity>();
        notifyDataSetChanged();
    }

    public void setActions(List<ActionEntity> actions) {
        setActionList(actions);
    }

    @Override
    public View getActualView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // BaseDemoAdapter.getView always passes null here, so each call from the grid inflates a
        // new cell.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_action_grid, parent, false);
        }
        ImageView cover = (ImageView) view.findViewById(R.id.iv_action_cover);
        TextView title = (TextView) view.findViewById(R.id.tv_action_title);
        // A DemoItem with no matching action keeps the inflated layout's default cover and title;
        // for example, with 5 items and 3 actions, position 4 is left that way.
        if (position < actionList.size()) {
            ActionEntity action = actionList.get(position);
            // The cover path is relative; NetConfig.PIC_IP is put in front of it to form the image
            // address.
            GlideConfig.getInstance(context).display(NetConfig.PIC_IP + action.getCover(), cover, false);
            title.setText(action.getTitle());
        }
        return view;
    }
}
