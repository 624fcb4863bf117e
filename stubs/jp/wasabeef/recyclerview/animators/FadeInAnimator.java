// Stand-in for recyclerview-animators 2.x (not served): items fade in when added and fade out when
// removed (the support library's DefaultItemAnimator does exactly that); an AnimateViewHolder runs
// its own add/remove animation instead.
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class FadeInAnimator extends DefaultItemAnimator {

    private final List<AnimateViewHolder> pendingAdds = new ArrayList<>();
    private final List<AnimateViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    public FadeInAnimator() {
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AnimateViewHolder)) {
            return super.animateAdd(holder);
        }
        endAnimation(holder);
        ((AnimateViewHolder) holder).preAnimateAddImpl();
        pendingAdds.add((AnimateViewHolder) holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AnimateViewHolder)) {
            return super.animateRemove(holder);
        }
        endAnimation(holder);
        ((AnimateViewHolder) holder).preAnimateRemoveImpl();
        pendingRemoves.add((AnimateViewHolder) holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        for (AnimateViewHolder holder : new ArrayList<>(pendingRemoves)) {
            pendingRemoves.remove(holder);
            running.add(holder);
            dispatchRemoveStarting(holder);
            holder.animateRemoveImpl(new Finish(holder, false));
        }
        // Adds for AnimateViewHolder start at once, alongside the removals, whereas
        // recyclerview-animators' BaseItemAnimator, like DefaultItemAnimator for other holders,
        // holds adds back until removals, moves and changes have ended.
        for (AnimateViewHolder holder : new ArrayList<>(pendingAdds)) {
            pendingAdds.remove(holder);
            running.add(holder);
            dispatchAddStarting(holder);
            holder.animateAddImpl(new Finish(holder, true));
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        if (item instanceof AnimateViewHolder) {
            ViewCompat.animate(item.itemView).cancel();
            if (pendingAdds.remove(item)) {
                dispatchAddFinished(item);
            }
            if (pendingRemoves.remove(item)) {
                dispatchRemoveFinished(item);
            }
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        for (AnimateViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        for (AnimateViewHolder holder : new ArrayList<>(pendingRemoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !running.isEmpty();
    }

    private final class Finish implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;
        private final boolean add;

        Finish(RecyclerView.ViewHolder holder, boolean add) {
            this.holder = holder;
            this.add = add;
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            done(view);
        }

        @Override
        public void onAnimationCancel(View view) {
            done(view);
        }

        private void done(View view) {
            if (!running.remove(holder)) {
                return;
            }
            ViewCompat.setAlpha(view, 1);
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
            if (add) {
                dispatchAddFinished(holder);
            } else {
                dispatchRemoveFinished(holder);
            }
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }
    }
}
