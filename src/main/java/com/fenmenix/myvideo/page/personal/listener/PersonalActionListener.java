/*
 * Callbacks that the list holders invoke with an adapter position, plus refresh, load-more and
 * retry hooks, added to the ReloadListener contract.
 */
package com.fenmenix.myvideo.page.personal.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.widget.base.ReloadListener;

public interface PersonalActionListener extends ReloadListener {

    void onRefresh3();

    void onLoadMore();

    void onAttentionClick(int position);

    void onLiveClick(int position);
    void onPhotoClick(int position);
    /**
     * Unlike the others, this one also receives the row's icon and count views.
     */
    void onPraise(int position, ImageView praise, TextView textView);
    void onShareClick(int position);
    void onContributionClick(int position);
    void onEvaluationClick(int position);
    void onRetry();

}
