/*
 * Click listener for the cancel entry of a bottom menu; it only dismisses the popup it was built
 * with and leaves the activity untouched.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.widget.BottomMenuPopup;

/**
 * "More" menu of VideoDetailsActivity: closes the menu.
 */
final class CancelClickListener implements View.OnClickListener {
    private final VideoDetailsActivity activity;
    private final BottomMenuPopup popup;

    CancelClickListener(VideoDetailsActivity activity, BottomMenuPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        
    }
}
