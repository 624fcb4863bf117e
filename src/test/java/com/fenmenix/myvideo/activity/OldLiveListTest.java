package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenmenix.myvideo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O6: the old live list opens a room that is live in the (stand-in) player, and not one that ended. */
@RunWith(RobolectricTestRunner.class)
public class OldLiveListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.answer("/live/getRoomList", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/live/getLiveNoticeList", "{\"code\":\"200\"}");
    }

    private Activity open(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveListActivity.class)
                .putExtra("roomId", roomId);
        return Robolectric.buildActivity(VideoLiveListActivity.class, intent).setup().get();
    }

    @Test
    public void aLiveRoomOpensThePlayerWithItsStream() throws Exception {
        TestServer.answer("/live/isLive", "{\"code\":\"200\",\"result\":{\"isLive\":\"1\",\"roomInfo\":"
                + "{\"creatorId\":\"9\",\"anchorName\":\"Ann\",\"duration\":\"125\",\"rtmpLiveUrl\":\"rtmp://stream/r1\"}}}");
        Activity screen = open("r1");

        Intent player = awaitStarted(screen);
        assertNotNull(player);
        assertEquals(VideoLivePlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("rtmp://stream/r1", player.getExtras().getString("rtmpPlayUrl"));
        assertEquals("9", player.getExtras().getString("creatorId"));
        assertEquals("125", player.getExtras().getString("duration"));
        assertEquals("r1", TestServer.last("/live/isLive").param("roomId"));
        assertTrue(idleUntil(() -> TestServer.last("/live/getRoomList") != null));
    }

    @Test
    public void anEndedRoomOpensNothing() throws Exception {
        TestServer.answer("/live/isLive", "{\"code\":\"200\",\"result\":{\"isLive\":\"0\"}}");
        Activity screen = open("r2");
        assertNull(awaitStarted(screen));
        assertNotNull(TestServer.last("/live/isLive"));
    }
}
