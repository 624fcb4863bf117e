/*
 * A Runnable that holds one TrackFragment and calls its refreshList each time it runs, so the
 * refresh can be handed to anything that takes a Runnable.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

final class RefreshRunnable implements Runnable {

    private final TrackFragment trackFragment;

    private RefreshRunnable(TrackFragment trackFragment) {
        this.trackFragment = trackFragment;
    }

    public static Runnable of(TrackFragment trackFragment) {
        return new RefreshRunnable(trackFragment);
    }

    @Override
    public void run() {
        trackFragment.refreshList();
    }

}
