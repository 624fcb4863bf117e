package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoticon panel: each cell shows the drawable of that name ("smiley_N" or the
 * delete key) and reports the name when tapped.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_face_item, parent, false);
        }
        final String name = names.get(position);
        ImageView face = (ImageView) convertView.findViewById(R.id.faceIv);
        face.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.keyClickedIndex(name);
                }
            }
        });
        return convertView;
    }
}
