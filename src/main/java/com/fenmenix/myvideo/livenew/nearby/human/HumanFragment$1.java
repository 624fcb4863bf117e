package com.fenmenix.myvideo.livenew.nearby.human;

import android.support.v7.widget.RecyclerView;

import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;
import com.fenmenix.myvideo.livenew.nearby.widget.SwipeListener;
import com.fenmenix.myvideo.util.CommonUtils;

/**
 * Swipe callbacks for the card stack. They write back into the fragment's fields.
 */
class HumanFragment$1 implements SwipeListener {
    final HumanFragment this$0;

    HumanFragment$1(HumanFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCardDragged(RecyclerView parent, RecyclerView.ViewHolder cardView, float offsetX, double percent, boolean settling) {
        // Toast alpha updates only while settling: type 1 for a positive offset, 2 for a negative
        // one, none at exactly 0.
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
        // Only the top card has its toast reset on release.
        if (position == 0) {
            ((HumanViewHolder) cardView).updateToastAlpha(0, 0.0d);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder cardView, int direction) {
        // Undoes the lock set by the like button.
        this.this$0.setInteractionEnabled(true);
        if (this.this$0.adapter != null) {
            HumanEntity user = this.this$0.adapter.removeFirstHuman();
            // Direction 4 sends likeUser(0) and ignores the result; 8 sends likeUser(1). Any other
            // direction sends nothing, but the card is still removed.
            if (direction == 4) {
                this.this$0.dataSource.likeUser(0, user.getId()).subscribe(HumanFragment$1::ignoreResult, Throwable::printStackTrace);
            } else if (direction == 8) {
                this.this$0.dataSource.likeUser(1, user.getId()).subscribe(liked -> onLikeConfirmed(user, liked), this::onSwipeError);
            }
            this.this$0.adapter.notifyDataSetChanged();
            // The next card takes over the background; an empty stack triggers a new search.
            if (this.this$0.adapter.getItemCount() > 0) {
                this.this$0.crossFadeBackground(this.this$0.adapter.peekFirstHuman());
            } else {
                this.this$0.loadIfEmpty();
            }
        }
    }

    static void ignoreResult(Boolean ignored) {
    }

    final void onLikeConfirmed(HumanEntity user, Boolean liked) {
        // The like animation plays only when the server answers true.
        if (liked.booleanValue()) {
            this.this$0.showLikeAnimation(user);
        }
    }

    final void onSwipeError(Throwable e) {
        // NearbyException turns the fragment into restricted mode for the rest of its life.
        // Swiping is also limited through the helper.
        if (e instanceof NearbyException) {
            this.this$0.restricted = true;
            this.this$0.swipeHelper.disableSwipeThreshold();
            this.this$0.restrictedMessage = e.getMessage();
        } else {
            e.printStackTrace();
        }
        CommonUtils.makeToast(this.this$0.getActivity(), e.getMessage()).show();
        this.this$0.setInteractionEnabled(true);
    }
}
