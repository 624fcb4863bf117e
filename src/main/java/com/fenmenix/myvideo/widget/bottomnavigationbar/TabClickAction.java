/*
 * Rx callback bound to one bar and one tab view: each buffered list of clicks from
 * setupDebouncedClick goes with that view to handleTabClick, which tells a single tap from a
 * double tap by the list's size.
 */
package com.fenmenix.myvideo.widget.bottomnavigationbar;

import android.view.View;

import java.util.List;

import rx.functions.Action1;

final class TabClickAction implements Action1 {
    private final BottomNavigationBar bar;
    private final View view;

    private TabClickAction(BottomNavigationBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    private static Action1 newInstance(BottomNavigationBar bar, View view) {
        return new TabClickAction(bar, view);
    }

    public static Action1 create(BottomNavigationBar bar, View view) {
        return new TabClickAction(bar, view);
    }

    @Override
    public void call(Object obj) {
        this.bar.handleTabClick(this.view, (List) obj);
    }
}
