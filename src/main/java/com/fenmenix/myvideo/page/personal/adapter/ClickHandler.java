/*
 * Forwards a view's click to a BlackListAdapter.UserHolder's dispatchClick. create builds one
 * handler per holder, which the holder registers on its subscribe button.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

final class ClickHandler implements View.OnClickListener {

    private final BlackListAdapter.UserHolder holder;

    private ClickHandler(BlackListAdapter.UserHolder holder) {
        this.holder = holder;
    }

    private static View.OnClickListener wrap(BlackListAdapter.UserHolder holder) {
        return new ClickHandler(holder);
    }

    public static View.OnClickListener create (BlackListAdapter.UserHolder holder) {
        return wrap(holder);
    }

    @Override
    public void onClick(View view) {
        holder.dispatchClick(view);
    }
}
