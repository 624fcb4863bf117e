/*
 * Shows a queue of HumanEntity items in a RecyclerView. The items live in a LinkedList that
 * callers fill with addHumans and drain from the front with peekFirstHuman and removeFirstHuman.
 * Each holder is inflated from item_nearby_human and built with the current layoutType, and
 * binding hands the item at the row's position to that holder's bindData. None of the
 * list-changing methods calls a notify method, so the view sees a change only when the caller
 * notifies it.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;
import com.fenmenix.myvideo.page.personal.adapter.BaseViewHolder;

import java.util.LinkedList;
import java.util.List;

public class HumanAdapter extends RecyclerView.Adapter {
    private LinkedList<HumanEntity> humanList;
    /**
     * Read only when a holder is created, so a new value reaches only holders created after the
     * change.
     */
    private int layoutType;

    public HumanAdapter() {
        humanList = new LinkedList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHumanHolder((BaseViewHolder<HumanEntity>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHumanHolder(parent, viewType);
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public HumanEntity removeFirstHuman() {
        // Throws NoSuchElementException on an empty list, where peekFirstHuman returns null
        // instead.
        return humanList.removeFirst();
    }

    public void addHumans(List<HumanEntity> humanEntities) {
        humanList.addAll(humanEntities);
    }

    public HumanEntity peekFirstHuman() {
        HumanEntity result = null;
        if (humanList.size() > 0) {
            result = humanList.getFirst();
        }
        return result;
    }

    public BaseViewHolder<HumanEntity> createHumanHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_human, null);
        return new HumanViewHolder(view, layoutType);
    }

    public void bindHumanHolder(BaseViewHolder<HumanEntity> holder, int position) {
        holder.bindData(humanList.get(position));
    }


    public void clearHumans() {
        humanList.clear();
    }

    @Override
    public int getItemCount() {
        return humanList == null ? 0 : humanList.size();
    }


}
