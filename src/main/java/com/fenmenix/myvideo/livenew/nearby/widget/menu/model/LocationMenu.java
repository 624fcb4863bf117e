/*
 * Annotation-only marker tying the menu_goto_location layout to the to_setting_tv id; it declares
 * no methods.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.model;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuView;

@MenuView(ids = R.id.to_setting_tv, layout = R.layout.menu_goto_location)
public interface LocationMenu {
}
