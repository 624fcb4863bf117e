/*
 * Declares a gender filter menu only through annotations. It uses layout row_filter_gender with
 * ids all_ll, female_ll, male_ll and cancel_tv, plus a method marked to show it as a dialog in an
 * Activity.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.model;

import android.app.Activity;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.Menu2;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuContainer;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuView;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.ShowAs;

@MenuView(ids = {R.id.all_ll, R.id.female_ll, R.id.male_ll, R.id.cancel_tv}, layout = R.layout.row_filter_gender)
public interface GenderFilterMenu extends Menu2 {

    @ShowAs(ShowAs.TYPE.DIALOG)
    void showAsDialog(@MenuContainer Activity activity);

}
