/*
 * Wraps AirSpaceDraftFragment.EditModeListener.refreshView in a Runnable so it can be posted or
 * run later, holding the listener it acts on.
 */
package com.fenmenix.myvideo.page.personal;

final class AirSpaceRunnable implements Runnable {
    private final AirSpaceDraftFragment.EditModeListener owner;

    private AirSpaceRunnable(AirSpaceDraftFragment.EditModeListener owner) {
        this.owner = owner;
    }

    private static Runnable create(AirSpaceDraftFragment.EditModeListener owner) {
        return new AirSpaceRunnable(owner);
    }

    public static Runnable of(AirSpaceDraftFragment.EditModeListener owner) {
        return new AirSpaceRunnable(owner);
    }

    @Override
    public void run() {
        // Each run calls refreshView again, with no check for earlier runs.
        owner.refreshView();
    }
}
