package com.fenmenix.myvideo.page.other.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.page.other.relive.ReLiveRefreshController;

/**
 * Refresh and load-more control of the feed lists (ReLiveRefreshController) with the feed
 * fragment as its scroll, load and video-release callback.
 */
public class FeedPresenter extends ReLiveRefreshController {

    public FeedPresenter(SwipeRefreshLayout swipeRefreshLayout, LinearLayoutManager layoutManager, final OnLoadListener listener) {
        super(swipeRefreshLayout, layoutManager, new ScrollCallback() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                listener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                listener.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadRequested(boolean isRefresh) {
                listener.onLoad(isRefresh);
            }
        });
    }

    /** Pass the flag of the finished request; the next refresh or load more may start. */
    public void onLoadFinished(boolean isRefresh) {
        resetFlag(isRefresh);
    }

    /** The listener's onReleaseVideo runs before each refresh. */
    public void setOnReleaseVideoListener(OnLoadListener listener) {
        super.setOnReleaseVideoListener(listener::onReleaseVideo);
    }

    /**
     * Scroll, load and release callbacks of a feed list. onLoad and requestLoad are the one load
     * callback under two names: a listener overrides either.
     */
    public interface OnLoadListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        default void onLoad(boolean isRefresh) {
            requestLoad(isRefresh);
        }

        default void requestLoad(boolean isRefresh) {
        }

        default void onReleaseVideo() {
        }
    }

    /**
     * Taps in the feed rows. The row taps of the attention feed (onItemClick, onAvatarClick,
     * onRetry ...) are in ActiveItemListener; the star feed's own ones have no-op defaults here.
     */
    public interface ItemActionListener {
        void onVideoClick(int position);

        void onMoreClick(int position);

        void onShareClick(int position);

        void onPraiseClick(int position, ImageView praiseImage, TextView praiseCount);

        default void onLiveClick(int position) {
        }

        default void onUserClick(int position) {
        }

        default void onCommentClick(int position) {
        }

        default void onHeadClick() {
        }

        default void onNoticeClick() {
        }

        default void onTopicClick() {
        }

        default void onRetryClick() {
        }
    }
}
