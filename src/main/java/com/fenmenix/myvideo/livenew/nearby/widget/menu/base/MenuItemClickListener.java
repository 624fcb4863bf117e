/*
 * Callback that receives the tapped menu item view when no click method is bound.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base;

import android.view.View;

public interface MenuItemClickListener {
    void onMenuItemClick(View view);
}
