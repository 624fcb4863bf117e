// Stand-in for the RongCloud IMLib (not served): a small in-process replacement (see RongIMClient).
package io.rong.common;

import android.os.Parcel;

public final class ParcelUtils {

    private static final int EXIST = 1;
    private static final int NOT_EXIST = 0;

    private ParcelUtils() {
    }

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(NOT_EXIST);
        } else {
            out.writeInt(EXIST);
            out.writeString(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readString() : null;
    }
}
