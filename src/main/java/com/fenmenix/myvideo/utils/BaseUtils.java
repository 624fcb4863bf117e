/*
 * Holds the adapter base class used by the older list screens. Subclasses provide a row layout, an
 * empty holder object and a binding step. getView fills each new holder's @It-annotated fields
 * with the matching views once, through reflection, and then reuses that holder for the recycled
 * row.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.util.annotation.It;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Base classes of the older list screens. */
public class BaseUtils {

    /**
     * ListView adapter over a list: each row inflates layoutID(), gets a holder from
     * toHolderInstance() whose @It fields are filled with the views of those ids, and is bound by
     * assignHolder.
     */
    public abstract static class BaseAdapter extends android.widget.BaseAdapter {

        protected final Context context;
        /**
         * A raw list. Its element type depends on what each subclass passes to setDataSource.
         */
        protected List list = new ArrayList();

        public BaseAdapter(Context context) {
            this.context = context;
        }

        public abstract int layoutID();

        public abstract Object toHolderInstance();

        public abstract void assignHolder(List list, Object holder, int position);

        /** Shows the given rows (a copy of the list is kept). */
        public void setDataSource(List list) {
            // The list is copied, so later changes to the caller's list show only after another
            // setDataSource call. Null gives an empty list.
            this.list = list != null ? new ArrayList(list) : new ArrayList();
            notifyDataSetChanged();
        }

        public List getDataSource() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layoutID(), parent, false);
                holder = toHolderInstance();
                // getDeclaredFields covers only the holder class's own fields, so @It fields
                // inherited from a superclass stay unset.
                for (Field field : holder.getClass().getDeclaredFields()) {
                    It it = field.getAnnotation(It.class);
                    if (it != null) {
                        field.setAccessible(true);
                        try {
                            // setAccessible allows private holder fields. An id with no matching
                            // view in the row sets the field to null.
                            field.set(holder, convertView.findViewById(it.value()));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                // Stored on the row so that a recycled convertView skips inflating and reflection.
                // toHolderInstance therefore runs once per created row, not once per bind.
                convertView.setTag(holder);
            } else {
                holder = convertView.getTag();
            }
            assignHolder(list, holder, position);
            return convertView;
        }
    }
}
