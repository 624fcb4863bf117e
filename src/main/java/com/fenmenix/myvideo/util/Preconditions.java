/*
 * Returns obj unchanged, or throws NullPointerException with String.valueOf(message) as its text,
 * so a null message reads "null".
 */
package com.fenmenix.myvideo.util;

import android.support.annotation.Nullable;

public class Preconditions {
    public static <T> T requireNonNull(T obj, @Nullable Object message)  {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }
}
