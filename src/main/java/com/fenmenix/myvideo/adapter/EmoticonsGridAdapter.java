/*
 * Turns a list of resource names into tappable images. getView resolves each name to a resource id
 * at run time, first among drawables and then among mipmaps, and on a tap hands the name itself,
 * not the position, to the listener. EmoticonsPagerAdapter builds one of these per page.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoticon panel: an image a name (the drawable of that name); a tap gives the
 * name to the KeyClickListener.
 */
public class EmoticonsGridAdapter extends BaseAdapter {

    /** Receives the name of the tapped emoticon. */
    public interface KeyClickListener {
        void keyClickedIndex(String name);
    }

    private final Context context;
    private final List<String> names;
    private final KeyClickListener listener;

    public EmoticonsGridAdapter(Context context, List<String> names, KeyClickListener listener) {
        this.context = context;
        // A null list is treated as an empty page.
        this.names = names != null ? names : new ArrayList<String>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is an ImageView; any other view is replaced by a
        // new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final String name = names.get(position);
        // getIdentifier returns 0 when this package has no drawable of that name.
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resId == 0) {
            // Falls back to the mipmap type, so a name that exists only as a mipmap still
            // resolves.
            resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        // When neither lookup finds the name, no image is set: a recycled view keeps its previous
        // image, while a tap still reports the new name.
        if (resId != 0) {
            image.setImageResource(resId);
        }
        // A new listener is set on each bind and closes over this position's name, so a recycled
        // view reports the name it shows now.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.keyClickedIndex(name);
                }
            }
        });
        return image;
    }
}
