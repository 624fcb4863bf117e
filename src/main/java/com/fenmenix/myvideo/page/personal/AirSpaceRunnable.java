package com.fenmenix.myvideo.page.personal;

/**
 * Holds an EditModeListener rather than a fragment, so any implementer can be refreshed through
 * refreshView.
 */
final class AirSpaceRunnable implements Runnable {
    private final EditModeListener owner;

    private AirSpaceRunnable(EditModeListener owner) {
        this.owner = owner;
    }

    private static Runnable create(EditModeListener owner) {
        return new AirSpaceRunnable(owner);
    }

    public static Runnable of(EditModeListener owner) {
        return new AirSpaceRunnable(owner);
    }

    @Override
    public void run() {
        owner.refreshView();
    }
}
