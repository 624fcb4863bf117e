/*
 * Carries an optional value to a result callback; after a successful share report ShareHelper
 * calls onResult with getValue().
 */
package com.fenmenix.myvideo.livenew.share;

import android.support.annotation.Nullable;

public abstract class ValueHolder<E> {

    protected E value;

    public ValueHolder() {
    }

    public ValueHolder(E value) {
        this.value = value;
    }

    public E getValue() {
        return value;
    }

    public abstract void onResult(@Nullable E result);
}
