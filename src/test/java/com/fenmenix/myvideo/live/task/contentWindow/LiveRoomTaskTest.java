/*
 * Shows LiveRoomTaskFragment as a dialog over a bare FragmentActivity and checks its window is a
 * full-width sheet at the bottom. It then dismisses it and checks that the fragment's view has
 * been released.
 */
package com.fenmenix.myvideo.live.task.contentWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The in-room task window opens as a full-width sheet at the bottom of the room (nothing in the app opens it yet). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTaskTest {

    @Test
    public void theTaskWindowOpensAtTheBottom() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRoomTaskFragment window = new LiveRoomTaskFragment();
        // The presenter is given before show, so it is in place when the fragment builds its view.
        window.setPresenter(new LiveRoomTaskPresenter());
        window.show(room.getSupportFragmentManager(), "task");
        // show only commits a fragment transaction; idling the main looper runs it so the dialog
        // and view exist.
        ShadowLooper.idleMainLooper();

        assertNotNull(window.getDialog());
        assertTrue(window.getDialog().isShowing());
        WindowManager.LayoutParams attributes = window.getDialog().getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, attributes.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attributes.width);
        assertNotNull(window.getView());

        window.dismiss();
        // dismiss is also carried out through the looper; only after idling is the view gone.
        ShadowLooper.idleMainLooper();
        assertTrue(window.getView() == null);
    }
}
