package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.view.View;

/**
 * Click listener that binds a RefRecyclerViewAtten to a Context and, on each click, calls
 * onAddFriendClick with that context and the clicked view.
 */
final class RefRecyclerViewAttenClickListener implements View.OnClickListener
{
    private final RefRecyclerViewAtten attenView;
    /**
     * Fixed at creation; the listener keeps this context alive for as long as the listener is
     * attached.
     */
    private final Context context;

    private RefRecyclerViewAttenClickListener(RefRecyclerViewAtten atten, Context context) {
        this.attenView = atten;
        this.context = context;
    }

    private static View.OnClickListener createInternal(RefRecyclerViewAtten atten, Context context) {
        return create(atten, context);
    }

    public static View.OnClickListener create(RefRecyclerViewAtten atten, Context context) {
        return new RefRecyclerViewAttenClickListener(atten, context);
    }

    @Override
    public void onClick(View view) {
        attenView.onAddFriendClick(context, view);
    }
}
