/*
 * Connects a GameListBottomView to its layout: bind looks up five views by id in the source and
 * writes them into the target's fields, and the returned unbinder later clears them. The unbinder
 * holds the only link back to the target here, so unbind comes after bind and works at most once.
 */
package com.fenmenix.myvideo.live.game.push;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public final class GameListBottomView_ViewBinder implements ViewBinder<GameListBottomView> {

    @Override
    public Unbinder bind(Finder finder, GameListBottomView target, Object source) {
        return new GameListBottomViewUnbinder(target, finder, source);
    }

    private static final class GameListBottomViewUnbinder implements Unbinder {

        private GameListBottomView target;

        GameListBottomViewUnbinder(GameListBottomView target, Finder finder, Object source) {
            this.target = target;
            // Each lookup throws if the id is missing from the source or the view has another
            // type, and the quoted text names the field in that error, so a layout without
            // R.id.game_list_title fails at bind, not at a later use.
            target.mTitle = finder.findRequiredViewAsType(source, R.id.game_list_title, "field 'mTitle'", TextView.class);
            target.mGameViewPager = finder.findRequiredViewAsType(source, R.id.game_list_viewPager,
                    "field 'mGameViewPager'", ViewPager.class);
            target.mDotContainer = finder.findRequiredViewAsType(source, R.id.dotLayout, "field 'mDotContainer'",
                    LinearLayout.class);
            target.mMoney = finder.findRequiredViewAsType(source, R.id.game_list_money, "field 'mMoney'", TextView.class);
            target.mBeginGame = finder.findRequiredViewAsType(source, R.id.game_begin, "field 'mBeginGame'", TextView.class);
        }

        @Override
        public void unbind() {
            GameListBottomView target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTitle = null;
            target.mGameViewPager = null;
            target.mDotContainer = null;
            target.mMoney = null;
            target.mBeginGame = null;

            this.target = null;
        }
    }
}
