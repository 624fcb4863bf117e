/*
 * Declares a bottom menu through annotations. It uses layout menu_save_pic with ids save_tv and
 * cancel_tv, plus a method marked to show it as a child view inside a given ViewGroup.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.model;

import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.BottomMenu;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuContainer;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuView;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.ShowAs;

@MenuView(ids = {R.id.save_tv, R.id.cancel_tv}, layout = R.layout.menu_save_pic)
public interface SavePicMenu extends BottomMenu {

    @ShowAs(ShowAs.TYPE.CHILD_VIEW)
    void showAsChildView(@MenuContainer ViewGroup parent);
}
