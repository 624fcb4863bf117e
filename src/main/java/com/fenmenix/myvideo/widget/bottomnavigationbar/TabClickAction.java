package com.fenmenix.myvideo.widget.bottomnavigationbar;

import android.view.View;

import java.util.List;

import rx.c.c_2;

/**
 * Forwards each click burst list for one tab view to handleTabClick on the owning bar.
 */
final class TabClickAction implements c_2 {
    private final BottomNavigationBar bar;
    private final View view;

    private TabClickAction(BottomNavigationBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    private static c_2 newInstance(BottomNavigationBar bar, View view) {
        return new TabClickAction(bar, view);
    }

    public static c_2 create(BottomNavigationBar bar, View view) {
        return new TabClickAction(bar, view);
    }

    @Override
    public void m(Object obj) {
        this.bar.handleTabClick(this.view, (List) obj);
    }
}
