package me.nereo.multi_image_selector.utils;

import android.view.View;

/**
 * Recycle 元素点击监听器
 * Recycle ViewHolder Item Click Listener
 */
public interface OnRecycleItemClickListener<T> {
    /**
     * Gets the clicked view, its position, and the item of type T.
     */
    void onItemClick(View v, int position, T t);
}
