/*
 * Base menu operations: dismiss hides the menu and setListener stores the item-click callback,
 * both routed by their annotations in the proxy handler.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base;

import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.Dismiss;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.Listener;

public interface DialogConfirmListeners {
    @Dismiss void dismiss();

    @Listener void setListener(MenuItemClickListener listener);

}
