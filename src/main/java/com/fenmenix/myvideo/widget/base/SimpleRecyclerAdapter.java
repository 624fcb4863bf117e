/*
 * A RecyclerView adapter over a LinkedList that inflates one layout for every row into a
 * SparseViewHolder. It registers itself as the click listener on each row view. Binding stores the
 * row's position in the view's tag under the key R.string.app_name, and onClick reads that
 * position back to pass the view, position and item to the OnItemClickListener. The mutators below
 * change the list and send the matching change notification.
 */
package com.fenmenix.myvideo.widget.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;

import java.util.LinkedList;
import java.util.List;

public abstract class SimpleRecyclerAdapter<T, H extends SparseViewHolder> extends RecyclerView.Adapter implements View.OnClickListener {
    protected final static String TAG = SimpleRecyclerAdapter.class.getSimpleName();
    protected final int layoutId;
    protected final Context context;
    protected final LinkedList<T> items;

    protected boolean enabled = false;
    private OnItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SparseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SimpleRecyclerAdapter(Context context, int layoutId, LinkedList<T> items) {
        // A supplied list is used directly as storage; a null one is replaced by a new empty list.
        this.items = items != null ? items : new LinkedList<T>();
        this.context = context;
        this.layoutId = layoutId;
    }

    public SimpleRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public SparseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        childView.setOnClickListener(this);
        return new SparseViewHolder(childView);
    }

    public void bindViewHolder(SparseViewHolder holder, int position) {
        // The position is re-stored at every bind, so a click reports the position the row had
        // when it was last bound.
        holder.itemView.setTag(R.string.app_name, position);
        // An unchecked cast. inflateViewHolder creates a plain SparseViewHolder, so a subclass
        // whose H is narrower must also override inflateViewHolder, or its bindItem fails with a
        // ClassCastException.
        bindItem((H) holder, getItem(position));
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // Relies on the tag set in bindViewHolder; a view that has not been bound yet would
            // fail when its null tag is unboxed.
            itemClickListener.onItemClick(view, (Integer) view.getTag(R.string.app_name), getItem((Integer) view.getTag(R.string.app_name)));
        }
    }

    protected abstract void bindItem(H holder, T data);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        public void onItemClick(View view, int position, T data);
    }

    public void appendItems(List<T> newItems) {
        if (newItems != null) {
            // The start is taken before addAll, so 5 existing items plus 3 new ones are announced
            // as an insert at positions 5 to 7.
            int startPos = getItemCount();
            items.addAll(newItems);
            notifyItemRangeInserted(startPos, newItems.size());
        }
    }

    public void appendItemsNotify(List<T> newItems) {
        if (newItems != null) {
            int startPos = getItemCount();

            items.addAll(newItems);
            notifyItemRangeInserted(startPos, newItems.size());
        }
    }

    public T getItem(int position) {
        // Positions past the end give null. A negative position still reaches LinkedList.get,
        // which throws.
        return position > (items.size() - 1) ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void prependItems(List<T> newItems) {
        if (newItems != null) {
            // A full redraw is used because inserting at the front shifts every existing position.
            items.addAll(0, newItems);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return items;
    }

    public void setItem(T data, int position) {
        if (data != null) {
            // LinkedList.set throws for a position outside the list; a null data is ignored.
            items.set(position, data);
            notifyItemChanged(position);
        }
    }

    public void replaceItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(0, newItems);
        }
        notifyDataSetChanged();
    }

    public void add(T data) {
        if (data != null) {
            items.add(data);
            notifyItemInserted(items.size() - 1);
        }
    }

}
