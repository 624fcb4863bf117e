/*
 * Runnable that, when run, calls hideLoadingView on the fragment captured at creation. The
 * fragment stays reachable while the task is queued or held.
 */
package com.fenmenix.myvideo.live.pull;

final class PullFragmentRefreshTask implements Runnable {
    private final PullFragment fragment;

    private PullFragmentRefreshTask(PullFragment pullFragment) {
        this.fragment = pullFragment;
    }

    private static Runnable of(PullFragment pullFragment) {
        return new PullFragmentRefreshTask(pullFragment);
    }

    public static Runnable create(PullFragment pullFragment) {
        return new PullFragmentRefreshTask(pullFragment);
    }

    @Override
    public void run() {
        this.fragment.hideLoadingView();
    }
}
