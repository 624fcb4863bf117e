/*
 * Long-click handler for the favourites list that asks SettingMyFavoriteActivity to show the
 * remove-favourite dialog for the pressed video.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenmenix.myvideo.entity.VideoInfo;

/**
 * Long press on a favourite row asks whether to remove it from the favourites.
 */
final class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final SettingMyFavoriteActivity activity;

    FavoriteItemLongClickListener(SettingMyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof VideoInfo) {
            activity.showCancelFavoriteDialog((VideoInfo) item);
            // Returning true consumes the long press, so no normal click follows.
            return true;
        }
        // For items that are not a VideoInfo, false leaves the press unhandled.
        return false;
    }
}
