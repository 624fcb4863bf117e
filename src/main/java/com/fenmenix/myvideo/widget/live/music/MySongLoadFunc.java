/*
 * RxJava Func1 that casts each incoming value to Long and returns the fragment's isAutoPlayActive
 * result for it. Because it is a raw Func1, a value that is not a Long throws ClassCastException.
 */
package com.fenmenix.myvideo.widget.live.music;

import rx.functions.Func1;

final class MySongLoadFunc implements Func1 {
    private final LiveMusicOfMySongFragment fragment;

    private MySongLoadFunc(LiveMusicOfMySongFragment fragment) {
        this.fragment = fragment;
    }

    private static Func1 of(LiveMusicOfMySongFragment fragment) {
        return new MySongLoadFunc(fragment);
    }

    public static Func1 create(LiveMusicOfMySongFragment fragment) {
        return new MySongLoadFunc(fragment);
    }

    @Override
    public Object call(Object obj) {
        return this.fragment.isAutoPlayActive((Long) obj);
    }
}
