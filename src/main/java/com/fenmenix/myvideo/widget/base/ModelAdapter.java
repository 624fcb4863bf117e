/*
 * Base RecyclerView adapter whose items are NoDataConfig models, and each model's type field is
 * its row's view type. Besides list edits, it manages a no-data or error row. createNoDataHolder
 * inflates that row, and bindNoDataHolder sizes it and shows either an error or an empty state.
 * The bind step also routes the retry button through AdapterErrorListener to triggerReload and the
 * LISTENER given to the constructor. Entries of type 500 are the ones that the placeholder methods
 * add, find and remove.
 */
package com.fenmenix.myvideo.widget.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>数据适配器</p>
 * <p>提供基本的数据存储功能</p>
 * <p>存储data，提供有关data的对外操作接口</p>
 * <p>定义了RecyclerView的通用实现方法和属性</p>
 */

public abstract class ModelAdapter<MODEL extends NoDataConfig, LISTENER extends ReloadListener, HOLDER extends
        RecyclerView.ViewHolder> extends RecyclerView.Adapter<HOLDER> {
    /**
     * getItemCount and getItemViewType read this list directly; edits made through getList are not
     * announced to RecyclerView.
     */
    protected List<MODEL> list = new ArrayList<>();
    protected LISTENER listener;

    public ModelAdapter(LISTENER listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }

    /**
     * 填充无数据状态界面
     */
    protected RecyclerView.ViewHolder createNoDataHolder(ViewGroup parent) {
        // The row is inflated without a parent, so its root gets its layout params in
        // bindNoDataHolder.
        return new ErrorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_data, null));
    }

    /**
     * 绑定数据无数据界面
     * @param model 无数据时的配置
     * @param holder 无数据界面的holder
     * @see #createNoDataHolder(ViewGroup)
     * @see NoDataConfig
     */
    protected void bindNoDataHolder(MODEL model, HOLDER holder) {
        if (holder instanceof ErrorHolder) {
            ErrorHolder errorHolder = (ErrorHolder) holder;
            // If the list holds more than the placeholder (plus the header when isHasHead), the
            // row is two thirds of the screen width tall; otherwise it fills the parent. For
            // example, with a header and 3 items, 3 > 2 picks the shorter height.
            ViewGroup.LayoutParams params = list.size() > (model.isHasHead ? 2 : 1) ? new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, errorHolder.screenWidth * 2 / 3) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            errorHolder.rootView.setLayoutParams(params);
            // isError shows the state given by errorStatus; otherwise the configured image, text
            // and button sizes build the empty state.
            if (model.isError) {
                errorHolder.errorView.showError(model.errorStatus);
            } else {
                errorHolder.errorView.showNoData(model.noDataIvSize, model.noDataIvResId, model.noDataTvStr, model.noDataBtnStr, model.noDataBtnWidth, model
                        .noDataBtnHeight);
            }
            // Each bind sets a new retry listener, and a tap ends in listener.onReload().
            errorHolder.errorView.setOnErrorDataListener(AdapterErrorListener.forAdapter(this));
        }
    }

    /**
     * 触发重新加载数据的接口
     *
     * @see ReloadListener
     */
    final void triggerReload() {
        // Package-private, so code in this package such as AdapterErrorListener can start a
        // reload; listener is used without a null check.
        listener.onReload();
    }

    /**
     * 获取数据
     * @return List<MODEL>
     */
    public List<MODEL> getList() {
        return list;
    }

    public void appendAll(List<MODEL> listAdd) {
        // listAdd is used without a null check; an empty list is skipped so that no zero-length
        // range is notified.
        if (listAdd.size() != 0) {
            final int curSize = list.size();
            this.list.addAll(listAdd);
            notifyItemRangeInserted(curSize, listAdd.size());
        }
    }

    public void addItem(MODEL model) {
        this.list.add(model);
        notifyItemInserted(list.size() - 1);
    }

    public void addAll(List<MODEL> listAdd) {
        appendAll(listAdd);
    }

    public void addItem(MODEL model, int position) {
        this.list.add(position, model);
        notifyItemInserted(position);
    }

    /** 去掉无数据/出错的占位项 */
    public void hideEmptyView() {
        removePlaceholders();
    }

    public void setItem(MODEL model, int position) {
        if (list.size() > 0) {
            // On a non-empty list, position must be a valid index.
            this.list.set(position, model);
            notifyItemChanged(position);
        } else {
            // On an empty list, position is ignored and the model becomes the only item.
            this.list.add(model);
            notifyDataSetChanged();
        }
    }

    public void addPlaceholder(MODEL model, int position) {
        boolean removed = false;
        // Existing type-500 entries are dropped first, and the new model is appended only when the
        // remaining size equals position. For example, 4 rows plus one old placeholder become 4
        // rows, and position 4 appends the model.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == 500) {
                list.remove(i);
                removed = true;
            }
        }
        if (list.size() == position) {
            this.list.add(model);
            notifyDataSetChanged();
        } else if (removed) {
            notifyDataSetChanged();
        }
    }

    public boolean hasPlaceholder() {
        boolean holder = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == 500) {
                holder = true;
                break;
            }
        }
        return holder;
    }


    /**
     * Returns the first type-500 entry, or null when there is none.
     */
    public MODEL getPlaceholder() {
        MODEL placeholder = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == 500) {
                placeholder = list.get(i);
                break;
            }
        }
        return placeholder;
    }

    public void removePlaceholders() {
        // removedIndex holds the index of the last removal; -1 means nothing was removed, and no
        // notify is sent.
        int removedIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == 500) {
                list.remove(i);
                removedIndex = i;
            }
        }
        if (removedIndex > -1) {
            notifyItemRemoved(removedIndex);
        }
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored.
        if (list.size() > position) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearAll() {
        // An already empty list triggers no notify.
        if (list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Keeps only the first item, so 5 items become item 0 alone; lists of 0 or 1 items are
        // left as they are.
        if (list.size() > 1) {
            final MODEL first = list.get(0);
            list.clear();
            list.add(first);
            notifyDataSetChanged();
        }
    }
}
