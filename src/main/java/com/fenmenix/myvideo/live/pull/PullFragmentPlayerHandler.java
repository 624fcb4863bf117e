package com.fenmenix.myvideo.live.pull;

import com.ksyun.media.player.IMediaPlayer;

import rx.functions.Action1;

/**
 * Captures one player at creation, so every tick goes to uploadWatchLog with that player; items must
 * be Long or the cast throws ClassCastException.
 */
final class PullFragmentPlayerHandler implements Action1 {
    private final PullFragment fragment;
    private final IMediaPlayer player;

    private PullFragmentPlayerHandler(PullFragment pullFragment, IMediaPlayer iMediaPlayer) {
        this.fragment = pullFragment;
        this.player = iMediaPlayer;
    }

    private static Action1 of(PullFragment pullFragment, IMediaPlayer iMediaPlayer) {
        return new PullFragmentPlayerHandler(pullFragment, iMediaPlayer);
    }

    public static Action1 create(PullFragment pullFragment, IMediaPlayer iMediaPlayer) {
        return new PullFragmentPlayerHandler(pullFragment, iMediaPlayer);
    }

    @Override
    public void call(Object obj) {
        this.fragment.uploadWatchLog(this.player, (Long) obj);
    }
}
