/*
 * Connects MinePageFragment to its inflated layout. The FragmentUnbinder constructor looks up 38
 * views by id, assigns 37 of them to the fragment's fields, and gives 18 of them click listeners
 * that call the fragment's handler methods. The unbinder keeps those 18 views in its own fields
 * because unbind nulls the fragment's fields first and still needs the views afterwards to take
 * their listeners off. These lines fix the fragment's field and method names, and they fix the ids
 * and view types the layout must supply.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.widget.DampView;

/**
 * Butter Knife entry point. bind does all lookups and listener wiring at once and returns the
 * Unbinder that undoes them. That Unbinder may be used only once.
 */
public class MinePageFragment_ViewBinder<T extends MinePageFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each bind call creates a new unbinder with its own target and click-view references, so
        // two binds give two independent unbinders.
        return new FragmentUnbinder<>(target, finder, source);
    }

    /**
     * Keeps every view that received a click listener so unbind can detach the listeners. Views
     * bound only to fields need no entry here.
     */
    protected static class FragmentUnbinder<T extends MinePageFragment> implements Unbinder {
        /**
         * Typed as the fragment subclass T, so the lines below can assign its fields and call its
         * click methods without casts on the target.
         */
        protected T target;
        /**
         * One field per view that got a DebouncingOnClickListener, 18 in all, in the order the
         * constructor wires them. unbind calls setOnClickListener(null) on each one without a null
         * check, so each must be set by the time unbind runs.
         */
        private View infoRowView;
        private View infoBgView;
        private View idView;
        private View attentView;
        private View fansView;
        private View berryView;
        private View earningView;
        private View balanceView;
        private View diamondView;
        private View spaceView;
        private View contributionView;
        private View levelView;
        private View attestView;
        private View societyView;
        private View setView;
        private View diamondShopView;
        private View msgView;
        private View modifyView;

        /**
         * findRequiredView and findRequiredViewAsType throw when an id is missing from the
         * inflated layout. The description string names the field or method in that error, so a
         * layout lacking any of these ids fails here at bind time.
         */
        protected FragmentUnbinder(T target, Finder finder, Object source) {
            // Stored before any lookup. If a later lookup throws, the constructor aborts and bind
            // returns no unbinder, and the fields and listeners assigned up to that point remain
            // on the fragment and its views.
            this.target = target;
            target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
            target.fmp_bottom_ll = finder.findRequiredViewAsType(source, R.id.fmp_bottom_ll, "field 'fmp_bottom_ll'", LinearLayout.class);
            // Each clickable view follows the same pattern: it is looked up once, cast for its
            // field, stored for unbind, then given a DebouncingOnClickListener. That listener
            // drops further taps until the main thread has handled the current one.
            View view = finder.findRequiredView(source, R.id.fmp_info_rl, "field 'fmp_info_rl' and method 'onInfoClick'");
            // castView checks the found view against RelativeLayout and throws on a mismatch,
            // naming fmp_info_rl in the message. The cast in front adapts the result to the
            // field's declared type.
            target.fmp_info_rl = (RelativeLayout) finder.castView(view, R.id.fmp_info_rl, "field 'fmp_info_rl'", RelativeLayout.class);
            // Kept here because unbind nulls target.fmp_info_rl before it removes listeners, and
            // at that point this reference is the only way to reach the view.
            this.infoRowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // The anonymous listener uses the constructor's target parameter, not
                    // this.target. Clearing this.target in unbind therefore does not stop it, and
                    // the view keeps calling the fragment until its listener is removed.
                    target.onInfoClick();
                }
            });
            // One lookup serves both the fmp_info_bg_iv field and onPhotoClick, so the description
            // names both, and any error for this id mentions both.
            view = finder.findRequiredView(source, R.id.fmp_info_bg_iv, "field 'fmp_info_bg_iv' and method 'onPhotoClick'");
            target.fmp_info_bg_iv = (ImageView) finder.castView(view, R.id.fmp_info_bg_iv, "field 'fmp_info_bg_iv'", ImageView.class);
            this.infoBgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onPhotoClick();
                }
            });
            // A tap on the id text goes to onIdClick through the same debounced path as the rows
            // above.
            view = finder.findRequiredView(source, R.id.fmp_id_tv, "field 'fmp_id_tv' and method 'onIdClick'");
            target.fmp_id_tv = (TextView) finder.castView(view, R.id.fmp_id_tv, "field 'fmp_id_tv'", TextView.class);
            this.idView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onIdClick();
                }
            });
            // Views without a click handler are only looked up and typed; their place among the
            // other lookups does not matter.
            target.accept_gift_tv = finder.findRequiredViewAsType(source, R.id.accept_gift_tv, "field 'accept_gift_tv'", TextView.class);
            // The fields from here to fmp_att_fans_ll are plain lookups. Each one throws if its id
            // is missing or its view has a different type.
            target.give_gift_tv = finder.findRequiredViewAsType(source, R.id.give_gift_tv, "field 'give_gift_tv'", TextView.class);
            target.fmp_nickname_tv = finder.findRequiredViewAsType(source, R.id.fmp_nickname_tv, "field 'fmp_nickname_tv'", TextView.class);
            target.fmp_sex_iv = finder.findRequiredViewAsType(source, R.id.fmp_sex_iv, "field 'fmp_sex_iv'", ImageView.class);
            target.notifyIv = finder.findRequiredViewAsType(source, R.id.notifyIv, "field 'notifyIv'", ImageView.class);
            target.fmp_att_fans_ll = finder.findRequiredViewAsType(source, R.id.fmp_att_fans_ll, "field 'fmp_att_fans_ll'", LinearLayout.class);
            // The follow and fans counters are separate click targets, each with its own handler.
            view = finder.findRequiredView(source, R.id.fmp_attent_tv, "field 'fmp_attent_tv' and method 'attentClick'");
            target.fmp_attent_tv = (TextView) finder.castView(view, R.id.fmp_attent_tv, "field 'fmp_attent_tv'", TextView.class);
            this.attentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.attentClick();
                }
            });
            view = finder.findRequiredView(source, R.id.fmp_fans_tv, "field 'fmp_fans_tv' and method 'fansClick'");
            target.fmp_fans_tv = (TextView) finder.castView(view, R.id.fmp_fans_tv, "field 'fmp_fans_tv'", TextView.class);
            this.fansView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.fansClick();
                }
            });
            // The berries counter is bound to berryClick in the same way.
            view = finder.findRequiredView(source, R.id.fmp_berriesNum_tv, "field 'fmp_berriesNum_tv' and method 'berryClick'");
            target.fmp_berriesNum_tv = (TextView) finder.castView(view, R.id.fmp_berriesNum_tv, "field 'fmp_berriesNum_tv'", TextView.class);
            this.berryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.berryClick();
                }
            });
            target.fmp_signature_tv = finder.findRequiredViewAsType(source, R.id.fmp_signature_tv, "field 'fmp_signature_tv'", TextView.class);
            // The view under id fmp_earnings_ll must be a RelativeLayout in the layout, or
            // castView throws at bind time.
            view = finder.findRequiredView(source, R.id.fmp_earnings_ll, "field 'fmp_earnings_ll' and method 'earningClick'");
            target.fmp_earnings_ll = (RelativeLayout) finder.castView(view, R.id.fmp_earnings_ll, "field 'fmp_earnings_ll'", RelativeLayout.class);
            this.earningView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.earningClick();
                }
            });
            target.fmp_earnings_tv = finder.findRequiredViewAsType(source, R.id.fmp_earnings_tv, "field 'fmp_earnings_tv'", TextView.class);
            // As with earnings, the view under fmp_balance_ll must be a RelativeLayout.
            view = finder.findRequiredView(source, R.id.fmp_balance_ll, "field 'fmp_balance_ll' and method 'balanceClick'");
            target.fmp_balance_ll = (RelativeLayout) finder.castView(view, R.id.fmp_balance_ll, "field 'fmp_balance_ll'", RelativeLayout.class);
            this.balanceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.balanceClick();
                }
            });
            target.fmp_balance_tv = finder.findRequiredViewAsType(source, R.id.fmp_balance_tv, "field 'fmp_balance_tv'", TextView.class);
            // sl_head must be a DampView. findRequiredViewAsType checks the type at bind time, not
            // at first use.
            target.sl_head = finder.findRequiredViewAsType(source, R.id.sl_head, "field 'sl_head'", DampView.class);
            // diamondContainer is declared as a plain View, so no cast is needed.
            view = finder.findRequiredView(source, R.id.fmp_diamond_ll, "field 'diamondContainer' and method 'diamondClick'");
            target.diamondContainer = view;
            this.diamondView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.diamondClick();
                }
            });
            target.fmp_diamond_tv = finder.findRequiredViewAsType(source, R.id.fmp_diamond_tv, "field 'fmp_diamond_tv'", TextView.class);
            // The space and fan-contribution rows each open their own screen through the
            // fragment's handler.
            view = finder.findRequiredView(source, R.id.fmp_mine_space_rl, "field 'fmp_mine_space_rl' and method 'spaceClick'");
            target.fmp_mine_space_rl = (RelativeLayout) finder.castView(view, R.id.fmp_mine_space_rl, "field 'fmp_mine_space_rl'", RelativeLayout.class);
            this.spaceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.spaceClick();
                }
            });
            view = finder.findRequiredView(source, R.id.fmp_mine_fans_Contribution_rl, "field 'fmp_mine_fans_Contribution_rl' and method 'fansContributionClick'");
            target.fmp_mine_fans_Contribution_rl = (RelativeLayout) finder.castView(view, R.id.fmp_mine_fans_Contribution_rl, "field 'fmp_mine_fans_Contribution_rl'", RelativeLayout.class);
            this.contributionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.fansContributionClick();
                }
            });
            // The id, field and method names all differ here (fmp_level_rl, fmp_game_center_rl,
            // onLevelClick). Renaming any of them in the fragment or layout means changing this
            // line.
            view = finder.findRequiredView(source, R.id.fmp_level_rl, "field 'fmp_game_center_rl' and method 'onLevelClick'");
            // castView repeats R.id.fmp_level_rl, so both calls on this view must use the same id
            // if it changes.
            target.fmp_game_center_rl = (RelativeLayout) finder.castView(view, R.id.fmp_level_rl, "field 'fmp_game_center_rl'", RelativeLayout.class);
            this.levelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onLevelClick();
                }
            });
            target.my_level_tv = finder.findRequiredViewAsType(source, R.id.my_level_tv, "field 'my_level_tv'", TextView.class);
            // The attestation and society rows follow the same find, cast, store and listen steps.
            view = finder.findRequiredView(source, R.id.fmp_mine_attest_rl, "field 'fmp_mine_attest_rl' and method 'onAttestItemClick'");
            target.fmp_mine_attest_rl = (RelativeLayout) finder.castView(view, R.id.fmp_mine_attest_rl, "field 'fmp_mine_attest_rl'", RelativeLayout.class);
            this.attestView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onAttestItemClick();
                }
            });
            view = finder.findRequiredView(source, R.id.fmp_mine_findsociety_rl, "field 'fmp_mine_findsociety_rl' and method 'findSocietyClick'");
            target.fmp_mine_findsociety_rl = (RelativeLayout) finder.castView(view, R.id.fmp_mine_findsociety_rl, "field 'fmp_mine_findsociety_rl'", RelativeLayout.class);
            this.societyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.findSocietyClick();
                }
            });
            // Field view_findsocity is bound to id view_mine_findsociety and has no click handler.
            target.view_findsocity = finder.findRequiredView(source, R.id.view_mine_findsociety, "field 'view_findsocity'");
            // The settings row goes to setClick.
            view = finder.findRequiredView(source, R.id.fmp_mine_set_rl, "field 'fmp_mine_set_rl' and method 'setClick'");
            target.fmp_mine_set_rl = (RelativeLayout) finder.castView(view, R.id.fmp_mine_set_rl, "field 'fmp_mine_set_rl'", RelativeLayout.class);
            this.setView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.setClick();
                }
            });
            // Bound by id fmp_mine_fans_diamondshop to field rl_diamondshop; its click method in
            // the fragment is empty.
            view = finder.findRequiredView(source, R.id.fmp_mine_fans_diamondshop, "field 'rl_diamondshop' and method 'diamondShopClick'");
            target.rl_diamondshop = (RelativeLayout) finder.castView(view, R.id.fmp_mine_fans_diamondshop, "field 'rl_diamondshop'", RelativeLayout.class);
            this.diamondShopView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.diamondShopClick();
                }
            });
            // The divider is fetched with findRequiredView and has no type argument, so any view
            // type under view_diamond_divideline is accepted.
            target.view_diamondline = finder.findRequiredView(source, R.id.view_diamond_divideline, "field 'view_diamondline'");
            // Each of the three contribution icons is required on its own, so a layout that has
            // fewer than all three ids fails the bind.
            target.iv_first_icon = finder.findRequiredViewAsType(source, R.id.fans_Contribution_first_iv, "field 'iv_first_icon'", ImageView.class);
            target.iv_second_icon = finder.findRequiredViewAsType(source, R.id.fans_Contribution_second_iv, "field 'iv_second_icon'", ImageView.class);
            target.iv_thirdly_icon = finder.findRequiredViewAsType(source, R.id.fans_Contribution_thirdly_iv, "field 'iv_thirdly_icon'", ImageView.class);
            // rl_level must be a LevelView. The fragment reads it as that type, and castView
            // enforces the type here.
            target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
            // iv_minepage_msgdot serves both as the message icon whose drawable the fragment swaps
            // and as the click target for clickMsg.
            view = finder.findRequiredView(source, R.id.iv_minepage_msgdot, "field 'iv_msgdot' and method 'clickMsg'");
            target.iv_msgdot = (ImageView) finder.castView(view, R.id.iv_minepage_msgdot, "field 'iv_msgdot'", ImageView.class);
            this.msgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.clickMsg();
                }
            });
            // Only a click method is bound for iv_info_edit, with no field, so unbind just clears
            // its listener.
            view = finder.findRequiredView(source, R.id.iv_info_edit, "method 'modifyClick'");
            this.modifyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.modifyClick();
                }
            });
        }

        @Override
        public void unbind() {
            // target doubles as the bound flag. It is cleared last, so a second unbind throws.
            if (this.target == null) {
                // Thrown before anything is cleared, so a second unbind leaves the fragment
                // exactly as the first call left it.
                throw new IllegalStateException("Bindings already cleared.");
            }
            // After unbind every bound field in the fragment is null, so code that runs afterwards
            // must not touch them.
            this.target.coordinatorLayout = null;
            this.target.fmp_bottom_ll = null;
            this.target.fmp_info_rl = null;
            this.target.fmp_info_bg_iv = null;
            this.target.fmp_id_tv = null;
            this.target.accept_gift_tv = null;
            this.target.give_gift_tv = null;
            this.target.fmp_nickname_tv = null;
            this.target.fmp_sex_iv = null;
            this.target.notifyIv = null;
            this.target.fmp_att_fans_ll = null;
            this.target.fmp_attent_tv = null;
            this.target.fmp_fans_tv = null;
            this.target.fmp_berriesNum_tv = null;
            this.target.fmp_signature_tv = null;
            this.target.fmp_earnings_ll = null;
            this.target.fmp_earnings_tv = null;
            this.target.fmp_balance_ll = null;
            this.target.fmp_balance_tv = null;
            this.target.sl_head = null;
            // diamondContainer was bound as a plain View and is cleared like the typed fields.
            this.target.diamondContainer = null;
            this.target.fmp_diamond_tv = null;
            this.target.fmp_mine_space_rl = null;
            this.target.fmp_mine_fans_Contribution_rl = null;
            this.target.fmp_game_center_rl = null;
            this.target.my_level_tv = null;
            this.target.fmp_mine_attest_rl = null;
            this.target.fmp_mine_findsociety_rl = null;
            this.target.view_findsocity = null;
            this.target.fmp_mine_set_rl = null;
            this.target.rl_diamondshop = null;
            this.target.view_diamondline = null;
            this.target.iv_first_icon = null;
            this.target.iv_second_icon = null;
            this.target.iv_thirdly_icon = null;
            this.target.rl_level = null;
            // These 37 lines match the 37 field assignments in the constructor one for one. A
            // field added there needs its own null line here.
            this.target.iv_msgdot = null;
            // Listeners are removed before the references are dropped so the views no longer call
            // into the fragment.
            this.infoRowView.setOnClickListener(null);
            // Each reference is dropped right after its listener comes off, so the unbinder no
            // longer holds any view once it finishes.
            this.infoRowView = null;
            this.infoBgView.setOnClickListener(null);
            this.infoBgView = null;
            this.idView.setOnClickListener(null);
            this.idView = null;
            this.attentView.setOnClickListener(null);
            this.attentView = null;
            this.fansView.setOnClickListener(null);
            this.fansView = null;
            this.berryView.setOnClickListener(null);
            this.berryView = null;
            this.earningView.setOnClickListener(null);
            this.earningView = null;
            this.balanceView.setOnClickListener(null);
            this.balanceView = null;
            this.diamondView.setOnClickListener(null);
            this.diamondView = null;
            this.spaceView.setOnClickListener(null);
            this.spaceView = null;
            this.contributionView.setOnClickListener(null);
            this.contributionView = null;
            this.levelView.setOnClickListener(null);
            this.levelView = null;
            this.attestView.setOnClickListener(null);
            this.attestView = null;
            this.societyView.setOnClickListener(null);
            this.societyView = null;
            this.setView.setOnClickListener(null);
            this.setView = null;
            this.diamondShopView.setOnClickListener(null);
            this.diamondShopView = null;
            this.msgView.setOnClickListener(null);
            this.msgView = null;
            // modifyView is the only click view with no fragment field, so this is the only place
            // its binding is undone.
            this.modifyView.setOnClickListener(null);
            this.modifyView = null;
            // Cleared last, after every listener is off, so the check at the top rejects any later
            // call.
            this.target = null;
        }
    }
}
