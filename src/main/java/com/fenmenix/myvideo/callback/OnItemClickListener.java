package com.fenmenix.myvideo.callback;

/**
 * Item click listener of the list screens; the adapters take it as an ItemClickListener.
 */
public interface OnItemClickListener<T> extends ItemClickListener<T> {
}
