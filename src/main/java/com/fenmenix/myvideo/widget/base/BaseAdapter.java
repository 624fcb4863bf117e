/*
 * A ListView-style adapter over a list of DATA that creates a HOLDER once per new row view and
 * reuses it through the view's tag. When the holder's class carries @Hold, getView fills every
 * public field annotated @It by reflection with CommonUtils.findView(convertView, it.value()).
 * Subclasses then receive the whole list plus the position in bindHolder. Subclasses supply the
 * layout, the holder factory and the binding.
 */
package com.fenmenix.myvideo.widget.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.util.annotation.Hold;
import com.fenmenix.myvideo.util.annotation.It;
import com.fenmenix.myvideo.util.CommonUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<DATA, HOLDER> extends android.widget.BaseAdapter {
    protected Context mContext;
    private List<DATA> items;

    public BaseAdapter(Context mContext) {
        this.mContext = mContext;
        items = new ArrayList<>();
    }

    /**
     * 传入数据
     */
    public void setData(List<DATA> items) {
        // Keeps the given list itself as storage, so the caller's later changes show up at the
        // next redraw. A null list makes getCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDataList(ArrayList<DATA> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置单独的Item
     */
    public void setItem(int position, DATA data) {
        // Does not call notifyDataSetChanged, so the new value appears only at the next notify or
        // redraw.
        items.set(position, data);
    }

    public void updateItem(DATA data) {
        // Puts data at the index of the first element equal to it. No change notification is sent.
        if (data != null && items.contains(data)) {
            int index = items.indexOf(data);
            items.remove(index);
            items.add(index, data);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DATA getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HOLDER holder;
        if (convertView == null) {
            //create holder
            holder = createHolder();
            //创建view对象
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            //判断是否是需要使用注解自动findViewById();
            boolean isHold = false;
            Field[] fields;
            Annotation[] annotations = holder.getClass().getAnnotations();
            for (int i = 0; i < annotations.length; i++) {
                if (annotations[i] instanceof Hold) {
                    isHold = true;
                }
            }
            if (isHold) {
                // getFields returns only public fields, inherited ones included, so a private or
                // package-private @It field is never filled.
                fields = holder.getClass().getFields();
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i].getAnnotation(It.class) != null) {
                        It it = fields[i].getAnnotation(It.class);
                        try {
                            fields[i].set(holder, CommonUtils.findView(convertView, it.value()));
                        } catch (IllegalAccessException e) {
                            // On IllegalAccessException the field is left as it was and the row is
                            // still returned.
                            e.printStackTrace();
                        }
                    }
                }
            }

            convertView.setTag(holder);
        } else {
            // This unchecked cast relies on every view created above carrying its holder as the
            // tag.
            holder = (HOLDER) convertView.getTag();
        }
        bindHolder(items, holder, position);
        return convertView;
    }

    public abstract int getLayoutId();

    public abstract HOLDER createHolder();

    public abstract void bindHolder(List<DATA> items, HOLDER holder, int position);

}
