package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O1: the video editor's music step lists the server's background music (the editor itself is a stand-in). */
@RunWith(RobolectricTestRunner.class)
public class OnlineMusicTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Recording is only offered to a signed-in user (the old home's record button asks for it).
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void theOnlineMusicIsListed() throws Exception {
        TestServer.answer("/music/getAllMusic", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"m1\",\"name\":\"Rain\",\"url\":\"rain.mp3\"},{\"id\":\"m2\",\"name\":\"Sun\",\"url\":\"sun.mp3\"}]}");
        // VideoEditActivity's first music row opens it with the draft's duration and cover.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMusicOnLineActivity.class)
                .putExtra("VIDEO_DURATION", 15000L).putExtra("VIDEO_IMAGE_BG", "/tmp/cover.jpg");
        VideoMusicOnLineActivity screen = Robolectric.buildActivity(VideoMusicOnLineActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_activity_list);

        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertNotNull(TestServer.last("/music/getAllMusic"));
    }
}
