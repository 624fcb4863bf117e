package com.fenmenix.myvideo.page.personal.listener;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row actions of the star page feed (FeedAdapter). Every position is the adapter position read at
 * click time.
 */
public interface ActiveItemListener {

    void onEmptyClick();

    /** The live or replay picture of a row. */
    void onItemClick(int position);

    void onVideoClick(int position);

    void onAvatarClick(int position);

    void onMoreClick(int position);

    void onPageChanged();

    void onLoadMore();

    void onScrollEnd();

    void onShareClick(int position);

    /** Passes the row's praise icon and count views along with its position. */
    void onPraiseClick(int position, ImageView imageView, TextView textView);

    /** The comment entries of a row. */
    void onSelectionChanged(int position);

    /** Retry on the error row. */
    void onRetry();
}
