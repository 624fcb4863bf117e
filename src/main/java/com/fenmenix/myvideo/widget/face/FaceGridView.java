/*
 * Shows a seven-column grid of smiley drawables, each looked up by name when its cell is drawn,
 * with a blank last cell for delete. The grid stays empty until buildPages sets its adapter. A tap
 * reads that cell's string from the adapter and passes it to whichever of the two listeners is
 * set, or to both.
 */
package com.fenmenix.myvideo.widget.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenmenix.myvideo.util.ExpressionUtils;

/**
 * 表情面板: a grid of the smileys smiley_0 .. smiley_(ExpressionUtils.smileyCount - 1) followed
 * by a delete key. A tap passes the smiley id to the listener; the delete key passes "".
 */
public class FaceGridView extends GridView {

    /** 点击表情, faceName 为空时表示删除 */
    public interface OnFaceGridViewItemClickListener {
        void onFaceItemClick(String faceName);
    }

    /** 点击表情, faceId 为空时表示删除 */
    public interface OnFaceItemClickListener {
        void onFaceSelected(String faceId);
    }

    /**
     * Cells per row. With the delete cell added, 21 smileys give 22 cells, and 22 / 7 rounded up
     * is 4 rows.
     */
    private static final int COLUMNS = 7;

    private OnFaceGridViewItemClickListener gridListener;
    private OnFaceItemClickListener faceListener;

    public FaceGridView(Context context) {
        this(context, null);
    }

    public FaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(COLUMNS);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the string stored by the adapter from buildPages, so the cast
                // depends on that adapter being the one in place.
                String face = (String) parent.getItemAtPosition(position);
                if (gridListener != null) {
                    gridListener.onFaceItemClick(face);
                }
                if (faceListener != null) {
                    faceListener.onFaceSelected(face);
                }
            }
        });
    }

    public void setOnFaceGridViewItemClickListener(OnFaceGridViewItemClickListener listener) {
        this.gridListener = listener;
    }

    /**
     * Same name as the method above, but it takes the other listener type. Java picks the overload
     * by the argument's type, and the two listeners are stored apart, so setting one does not
     * clear the other.
     */
    public void setOnFaceGridViewItemClickListener(OnFaceItemClickListener listener) {
        this.faceListener = listener;
    }

    /** 填充表情 */
    public void buildPages() {
        // One slot more than the smiley count, for the delete key at the end.
        final String[] faces = new String[ExpressionUtils.smileyCount + 1];
        for (int i = 0; i < ExpressionUtils.smileyCount; i++) {
            faces[i] = "smiley_" + i;
        }
        // The empty string marks the delete key, and listeners receive it unchanged.
        faces[ExpressionUtils.smileyCount] = "";
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return faces.length;
            }

            @Override
            public Object getItem(int position) {
                return faces[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is an ImageView; otherwise a new one is
                // made.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                String face = faces[position];
                // Looks up the drawable by name in the app package. The delete cell, and any name
                // with no matching drawable, get id 0, and setImageResource(0) shows no image.
                int resId = face.isEmpty() ? 0 : getResources().getIdentifier(face, "drawable", getContext().getPackageName());
                imageView.setImageResource(resId);
                return imageView;
            }
        });
    }

    /** 面板高度 (px), 未布局时为 0 */
    public int getViewHeight() {
        // When the view has been measured but not yet laid out, this falls back to the measured
        // height. Before either has happened, both are 0.
        return getHeight() > 0 ? getHeight() : getMeasuredHeight();
    }
}
