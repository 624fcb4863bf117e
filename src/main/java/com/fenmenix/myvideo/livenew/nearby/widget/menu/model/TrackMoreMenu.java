/*
 * Declares a menu through annotations. It uses layout menu_track_more with ids collection_tv,
 * tipOff_tv and cancel_tv, plus a method marked to show it as a dialog inside a given Activity.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.model;

import android.app.Activity;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.Menu2;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuContainer;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuView;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.ShowAs;

/**
 * @description : 动态点击更多时带出的ImageView弹出的内容
 */
@MenuView(layout = R.layout.menu_track_more, ids = {R.id.collection_tv, R.id.tipOff_tv, R.id.cancel_tv})
public interface TrackMoreMenu extends Menu2 {

	@ShowAs(ShowAs.TYPE.DIALOG)
	void showAsDialog(@MenuContainer Activity activity);
}
