package com.fenmenix.myvideo.callback;

public interface OnItemClickListener {
}
