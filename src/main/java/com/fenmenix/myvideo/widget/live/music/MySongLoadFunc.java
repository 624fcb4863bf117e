package com.fenmenix.myvideo.widget.live.music;

import rx.functions.Func1;

/**
 * Casts its input to Long and returns the fragment's isAutoPlayActive result for that value.
 */
final /* synthetic */ class MySongLoadFunc implements Func1 {
    private final LiveMusicOfMySongFragment arg$1;

    private MySongLoadFunc(LiveMusicOfMySongFragment liveMusicOfMySongFragment) {
        this.arg$1 = liveMusicOfMySongFragment;
    }

    private static Func1 get$Lambda(LiveMusicOfMySongFragment liveMusicOfMySongFragment) {
        return new MySongLoadFunc(liveMusicOfMySongFragment);
    }

    public static Func1 lambdaFactory$(LiveMusicOfMySongFragment liveMusicOfMySongFragment) {
        return new MySongLoadFunc(liveMusicOfMySongFragment);
    }

    @Override
    public Object call(Object obj) {
        // An input that is not a Long throws ClassCastException here.
        return this.arg$1.isAutoPlayActive((Long) obj);
    }
}
