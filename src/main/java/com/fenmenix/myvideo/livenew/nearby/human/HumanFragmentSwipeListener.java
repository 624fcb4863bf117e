/*
 * Reacts to card swipes for HumanFragment. While a card settles, it fades in a like or dislike
 * hint. When a card is swiped away, it sends the request for that direction and then shows the
 * next card or starts a reload. It reads and writes the fragment's package-private adapter,
 * dataSource, swipeHelper and restriction fields.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.support.v7.widget.RecyclerView;

import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;
import com.fenmenix.myvideo.livenew.nearby.widget.SwipeListener;
import com.fenmenix.myvideo.util.CommonUtils;

class HumanFragmentSwipeListener implements SwipeListener {
    final HumanFragment fragment;

    HumanFragmentSwipeListener(HumanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardDragged(RecyclerView parent, RecyclerView.ViewHolder cardView, float offsetX, double percent, boolean settling) {
        // Hint mode 1 for a right offset, 2 for a left one; an offset of exactly 0 changes
        // nothing.
        if (settling) {
            HumanViewHolder vh = (HumanViewHolder) cardView;
            if (offsetX > 0.0f) {
                vh.updateToastAlpha(1, percent);
            } else if (offsetX < 0.0f) {
                vh.updateToastAlpha(2, percent);
            }
        }
    }

    @Override
    public void onCardReleased(RecyclerView.ViewHolder cardView, int position) {
        // Only the top card's hint is reset, to mode 0.
        if (position == 0) {
            ((HumanViewHolder) cardView).updateToastAlpha(0, 0.0d);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder cardView, int direction) {
        // Unlocked first, undoing onLikeClick's lock before the request answers.
        this.fragment.setInteractionEnabled(true);
        if (this.fragment.adapter != null) {
            HumanEntity user = this.fragment.adapter.removeFirstHuman();
            // Direction 4 sends likeUser(0) and ignores the result. Direction 8 sends likeUser(1)
            // and plays the like animation when the answer is true. Other directions send nothing.
            if (direction == 4) {
                this.fragment.dataSource.likeUser(0, user.getId()).subscribe(HumanFragmentSwipeListener::ignoreResult, Throwable::printStackTrace);
            } else if (direction == 8) {
                this.fragment.dataSource.likeUser(1, user.getId()).subscribe(liked -> onLikeConfirmed(user, liked), this::onSwipeError);
            }
            this.fragment.adapter.notifyDataSetChanged();
            // With no cards left, loadIfEmpty starts a new search.
            if (this.fragment.adapter.getItemCount() > 0) {
                this.fragment.crossFadeBackground(this.fragment.adapter.peekFirstHuman());
            } else {
                this.fragment.loadIfEmpty();
            }
        }
    }

    static void ignoreResult(Boolean ignored) {
    }

    final void onLikeConfirmed(HumanEntity user, Boolean liked) {
        if (liked.booleanValue()) {
            this.fragment.showLikeAnimation(user);
        }
    }

    final void onSwipeError(Throwable e) {
        // A NearbyException marks the fragment as restricted and stores its message, which the
        // like and berry buttons then show instead of acting.
        if (e instanceof NearbyException) {
            this.fragment.restricted = true;
            this.fragment.swipeHelper.disableSwipeThreshold();
            this.fragment.restrictedMessage = e.getMessage();
        } else {
            e.printStackTrace();
        }
        CommonUtils.makeToast(this.fragment.getActivity(), e.getMessage()).show();
        this.fragment.setInteractionEnabled(true);
    }
}
