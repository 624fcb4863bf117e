/*
 * Menu interface shown as a bottom dialog: showDialog takes the Context marked @MenuContainer, and
 * findViewById looks up views inside the inflated menu layout.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base;

import android.content.Context;
import android.view.View;

import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuContainer;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.ShowAs;

public interface BottomMenu extends DialogConfirmListeners {
    @ShowAs(ShowAs.TYPE.DIALOG) void showDialog(@MenuContainer Context context);

    View findViewById(int id);
}
