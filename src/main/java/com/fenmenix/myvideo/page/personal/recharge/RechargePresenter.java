/*
 * Fetches the recharge item list on an IO thread and delivers it on the main thread, where
 * onListLoaded keeps only the entries in STATE_ON and hands them to setItems. setItems replaces
 * the shared items list and refreshes the grid, and getItemCount and onBindViewHolder read that
 * list. Each bound row forwards a tap on its captured entity to itemListener. Failures of any kind
 * go through postMessage, which does nothing until setMessageListener has supplied a listener.
 */
package com.fenmenix.myvideo.page.personal.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.data.modle.RechargeList;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.data.remote.api.RechargeApi;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RechargeItemEntity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the recharge (gold bean) items and shows them as the grid's adapter. A tap on an item goes
 * to the item listener, a failed load to the message listener.
 */
public class RechargePresenter extends RecyclerView.Adapter<RechargePresenter.ItemHolder> {

    /**
     * Receives the entity that was bound to the tapped row.
     */
    public interface RechargeItemListener {
        void onItemSelected(RechargeItemEntity item);
    }

    /**
     * The message may be null, either when the response itself is null or when the throwable
     * carries no text.
     */
    public interface RechargeMessageListener {
        void onMessage(String message);
    }

    /**
     * The adapter's only data source; loaded results reach it through setItems on the main thread.
     */
    protected final List<RechargeItemEntity> items = new ArrayList<>();
    private RechargeItemListener itemListener;
    private RechargeMessageListener messageListener;

    public void setItemListener(RechargeItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMessageListener(RechargeMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Results are observed on the Android main thread, so onListLoaded and onLoadError can touch
     * the adapter directly.
     */
    public void loadData() {
        RetrofitClientFactory.getDefaultClient()
                .create(RechargeApi.class)
                .getDiamondList(1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onListLoaded, this::onLoadError);
    }

    private void onListLoaded(BaseResult<RechargeList> result) {
        // A null response, a non-ok flag, a null payload or a null list are all treated as
        // failures. An empty list passes this check and clears the grid.
        if (result == null || !result.isOk() || result.getResult() == null || result.getResult().getObjs() == null) {
            postMessage(result != null ? result.getMsg() : null);
            return;
        }
        List<RechargeItemEntity> list = new ArrayList<>();
        for (RechargeList.RechargeItem item : result.getResult().getObjs()) {
            RechargeItemEntity entity = RechargeItemEntity.createObjectFromRechargeItemEntity(item);
            // Entries in any other state are dropped; for example, five items with two of them off
            // leave three rows.
            if (entity.getState() == RechargeItemEntity.STATE_ON) {
                list.add(entity);
            }
        }
        setItems(list);
    }

    protected void onLoadError(Throwable throwable) {
        // The throwable's message is passed on unchanged, even if it is null.
        postMessage(throwable.getMessage());
    }

    protected void postMessage(String message) {
        if (messageListener != null) {
            messageListener.onMessage(message);
        }
    }

    protected void setItems(List<RechargeItemEntity> list) {
        // The list is cleared and refilled, then notifyDataSetChanged makes the RecyclerView
        // rebind; without the notify, stale rows would stay on screen.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_grid, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The final entity is captured by the click listener, so a tap reports the item bound
        // here. itemListener is read at click time, so a listener set later still applies.
        final RechargeItemEntity item = items.get(position);
        holder.countText.setText(item.getRechargeCount());
        holder.priceText.setText(item.getCoastCount());
        holder.presentText.setText(item.getPresentText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The three TextViews are looked up once per inflated row, so binding only sets text.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView countText;
        final TextView priceText;
        final TextView presentText;

        ItemHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.tv_recharge_count);
            priceText = (TextView) itemView.findViewById(R.id.tv_recharge_price);
            presentText = (TextView) itemView.findViewById(R.id.tv_recharge_present);
        }
    }
}
