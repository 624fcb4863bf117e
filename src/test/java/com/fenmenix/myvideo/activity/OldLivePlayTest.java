/*
 * Robolectric tests that build the viewer room VideoLivePlayActivity and the anchor room
 * VideoLivePushActivity from the extras their openers pass. Each test checks that the room asks
 * /live/getRoomUser for room r1 and fills the LiveRoomControlView audience list with the two users
 * returned. It also checks that the room sends roomId r1 on the /ws/chat path. setUp only resets
 * TestServer.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.widget.LiveRoomControlView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old live room, watched or broadcast, lists its viewers and opens its chat socket for the room (the
 * player and the streamer are stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class OldLivePlayTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void theRoomLoadsItsViewers() throws Exception {
        // Two users in the answer, so the audience list should reach size 2.
        TestServer.answer("/live/getRoomUser", "{\"code\":\"200\",\"result\":[{\"id\":\"u1\"},{\"id\":\"u2\"}]}");
        // VideoLiveListActivity.isVideoLive opens it with this bundle.
        Bundle bundle = new Bundle();
        bundle.putString("roomId", "r1");
        bundle.putString("creatorId", "9");
        bundle.putString("userName", "Ann");
        bundle.putString("duration", "125");
        bundle.putString("roomPic", "http://127.0.0.1/pic.jpg");
        bundle.putString("rtmpPlayUrl", "rtmp://stream/r1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLivePlayActivity.class).putExtras(bundle);
        // The player screen is built straight from the bundle the list screen would pass.
        VideoLivePlayActivity room = Robolectric.buildActivity(VideoLivePlayActivity.class, intent).setup().get();

        // The viewer request is sent asynchronously after setup.
        assertTrue(idleUntil(() -> TestServer.last("/live/getRoomUser") != null));
        assertEquals("r1", TestServer.last("/live/getRoomUser").param("roomId"));
        LiveRoomControlView control = room.findViewById(R.id.lrcv_live_control);
        // The audience list is filled only after the reply is parsed, so this is a second wait.
        assertTrue(idleUntil(() -> control.getAudienceAdapter().getList().size() == 2));
        // The room's chat socket asked for this room (the test server doesn't speak WebSocket).
        assertEquals("r1", TestServer.last("/ws/chat").param("roomId"));
    }

    @Test
    public void theAnchorsRoomLoadsItsViewers() throws Exception {
        TestServer.answer("/live/getRoomUser", "{\"code\":\"200\",\"result\":[{\"id\":\"u1\"},{\"id\":\"u2\"}]}");
        // VideoLivePrepareActivity opens it once the room is created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLivePushActivity.class)
                .putExtra("roomid", "r1").putExtra("roomPic", "pic.jpg").putExtra("rtmpUrl", "{\"id\":\"s1\"}");
        // The anchor room reads its room id under the lowercase key roomid, and rtmpUrl holds a
        // JSON object.
        VideoLivePushActivity room = Robolectric.buildActivity(VideoLivePushActivity.class, intent).setup().get();

        LiveRoomControlView control = room.findViewById(R.id.lrcv_live_control);
        // Waiting on the audience list also covers the viewer request, which must have been
        // answered for the list to fill.
        assertTrue(idleUntil(() -> control.getAudienceAdapter().getList().size() == 2));
        assertEquals("r1", TestServer.last("/live/getRoomUser").param("roomId"));
        assertEquals("r1", TestServer.last("/ws/chat").param("roomId"));
    }
}
