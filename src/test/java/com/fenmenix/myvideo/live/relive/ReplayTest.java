/*
 * Opens ReLiveActivity for a video id as a logged-in user and checks how it reacts to the
 * /video/getSingleVideo answer. A full videoDetail with a playKey and a user leads to the player
 * playing and the anchor's id being shown; a result with no videoDetail makes the page finish.
 * openReplay builds the page the same way for both tests, and each test queues its answer before
 * calling it.
 */
package com.fenmenix.myvideo.live.relive;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.ksyun.media.player.KSYTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Watch the replay of a past broadcast (the player is the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(ctx, me);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    /**
     * setup() runs the activity through create, start and resume, so the video request can go out
     * during this call; that is why the answer must already be queued.
     */
    private static Activity openReplay(String videoId) {
        // As PersonalPageActivity.onLiveClick starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReLiveActivity.class);
        intent.putExtra("videoId", videoId);
        return Robolectric.buildActivity(ReLiveActivity.class, intent).setup().get();
    }

    @Test
    public void theReplayLoadsAndPlaysWithItsAnchor() throws Exception {
        TestServer.answer("/video/getSingleVideo", "{\"code\":\"200\",\"result\":{\"videoDetail\":"
                + "{\"id\":\"v9\",\"playKey\":\"replay/v9.mp4\",\"user\":{\"id\":\"7\",\"name\":\"Seven\"}}}}");
        Activity replay = openReplay("v9");

        KSYTextureView player = (KSYTextureView) replay.findViewById(R.id.ksy_textureview);
        // The player starts only after the detail with playKey replay/v9.mp4 has been received.
        assertTrue(idleUntil(player::isPlaying));
        assertEquals("v9", TestServer.last("/video/getSingleVideo").param("videoId"));
        // The anchor_id view sits inside the ard_lrbv view and shows the user's id "7", not the
        // name "Seven".
        TextView anchorId = (TextView) replay.findViewById(R.id.ard_lrbv).findViewById(R.id.anchor_id);
        assertTrue(idleUntil(() -> "7".equals(anchorId.getText().toString())));
    }

    @Test
    public void aReplayTheServerNoLongerHasClosesThePage() throws Exception {
        // The result holds no videoDetail, which the page treats as a replay that no longer
        // exists.
        TestServer.answer("/video/getSingleVideo", "{\"code\":\"200\",\"result\":{}}");
        Activity replay = openReplay("gone");
        assertTrue(idleUntil(replay::isFinishing));
    }
}
