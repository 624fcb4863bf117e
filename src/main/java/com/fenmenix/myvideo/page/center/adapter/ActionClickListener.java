/*
 * Forwards a click on a LiveActionAdapter row's layout to the holder's onLayoutClick, so tapping
 * anywhere on the row runs the same selection toggle as tapping its checkbox; each instance is
 * bound to one holder.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
private final LiveActionAdapter.ActionViewHolder viewHolder;

private ActionClickListener(LiveActionAdapter.ActionViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        }

private static View.OnClickListener wrapHolder(LiveActionAdapter.ActionViewHolder holder) {
        return new ActionClickListener(holder);
        }

public static View.OnClickListener forHolder(LiveActionAdapter.ActionViewHolder holder) {
        return new ActionClickListener(holder);
        }

        @Override
        public void onClick(View view) {
        this.viewHolder.onLayoutClick(view);
        }
        }
