/*
 * Click handler for the attention control of one ranking row. At creation it captures the adapter,
 * the row's view holder and that row's RankList entry.
 */
package com.fenmenix.myvideo.page.discovery;

import android.view.View;

import com.fenmenix.myvideo.entity.RankingData;
import com.fenmenix.myvideo.widget.base.SparseViewHolder;

final class RankingItemClickHandler implements View.OnClickListener {

    private final RankingFragment.RankingAdapter2 listener;

    /**
     * The holder and rank entry are fixed when the handler is created. A holder that is rebound to
     * another row needs a new handler, or clicks will report the old entry.
     */
    private final SparseViewHolder itemBase;

    private final RankingData.RankList rankList;

    private RankingItemClickHandler(
            RankingFragment.RankingAdapter2 listener,
            SparseViewHolder itemBase,
            RankingData.RankList rankList
    ) {
        this.listener = listener;
        this.itemBase = itemBase;
        this.rankList = rankList;
    }

    private static View.OnClickListener wrap(RankingFragment.RankingAdapter2 listener, SparseViewHolder itemBase, RankingData.RankList rankList) {
        return new RankingItemClickHandler(listener, itemBase, rankList);
    }

    /**
     * Called once per bind with the values for the row being bound. Reusing one handler across
     * rows would mix their data.
     */
    public static View.OnClickListener create(RankingFragment.RankingAdapter2 target, SparseViewHolder itemBase, RankingData.RankList rankList) {
        return new RankingItemClickHandler(target, itemBase, rankList);
    }

    @Override
    public void onClick(View $view) {
        // Passes the captured holder and entry plus the clicked view, so the adapter can update
        // that row's UI after acting.
        listener.onAttentionClick(itemBase, rankList, $view);
    }
}
