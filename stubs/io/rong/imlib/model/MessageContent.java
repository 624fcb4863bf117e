// Stand-in for the RongCloud IMLib (not served): a small in-process replacement (see RongIMClient).
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    protected MessageContent() {
    }

    public abstract byte[] encode();
}
