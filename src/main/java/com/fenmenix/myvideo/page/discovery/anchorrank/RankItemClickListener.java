/*
 * Ties a click on one ranking row to the adapter. It keeps the adapter, the row's view holder and
 * its rank entry, and on a click passes all three, plus the clicked view, to onAttentionClick.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.view.View;

import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.widget.base.SparseViewHolder;

final class RankItemClickListener implements View.OnClickListener {
    private final NewRankingFragment.RankingAdapter2 callback;
    private final SparseViewHolder holder;
    private final RankingData.RankList rankList;

    private RankItemClickListener(NewRankingFragment.RankingAdapter2 callback, SparseViewHolder holder, RankingData.RankList rankList) {
        this.callback = callback;
        this.holder = holder;
        this.rankList = rankList;
    }

    /**
     * The constructor is private, so each listener is made through this factory; every row binding
     * needs its own instance because the holder and entry are fixed per listener.
     */
    public static View.OnClickListener create(NewRankingFragment.RankingAdapter2 callback, SparseViewHolder holder, RankingData.RankList rankList) {
        return new RankItemClickListener(callback, holder, rankList);
    }

    @Override
    public void onClick(View view) {
        callback.onAttentionClick(holder, rankList, view);
    }
}
