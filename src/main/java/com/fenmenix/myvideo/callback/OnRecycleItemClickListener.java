/*
 * Callback that receives a clicked item's view, position and typed item.
 */
package com.fenmenix.myvideo.callback;

import android.view.View;

public interface  OnRecycleItemClickListener<T>{
    void onItemClick(View view, int position, T t);
}
