package com.fenmenix.myvideo.model;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {
    /**
     * How many columns this item needs.
     *
     * @return the span
     */
    int getColumnSpan();

    /**
     * How many rows this item needs, the counterpart of getColumnSpan.
     */
    int getRowSpan();
}
