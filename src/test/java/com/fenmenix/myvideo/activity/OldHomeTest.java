package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;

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

/** O3 and O12: the old home page shows the feed tabs and their videos, and the ranking tab loads the video ranking. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
        TestServer.answer("/activity/findAllByGroupType",
                "{\"code\":\"200\",\"result\":[{\"id\":\"a1\",\"title\":\"Hot\"},{\"id\":\"a2\",\"title\":\"New\"}]}");
        TestServer.answer("/video/findActVideos", "{\"code\":\"200\",\"result\":[{\"id\":\"v1\"},{\"id\":\"v2\"}]}");
        TestServer.answer("/live/getRoomList", "{\"code\":\"200\",\"result\":[]}");
    }

    @Test
    public void theFeedShowsOneTabPerActivityAndLoadsItsVideos() throws Exception {
        // The old launchers open it with openActivity(MainPageActivity.class).
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/video/findActVideos") != null));
        assertEquals("0", TestServer.last("/activity/findAllByGroupType").param("groupType"));
        assertEquals("a1", TestServer.last("/video/findActVideos").param("actId"));
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertNotNull(pager.getAdapter());
        // The live tab comes first, then one tab per activity.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void theRankingTabLoadsTheVideoRankingForTheUser() throws Exception {
        TestServer.answer("/rank/findHotVideoRankingList", "{\"code\":\"200\",\"result\":[]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.bottom_ranking).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/rank/findHotVideoRankingList") != null));
        TestServer.Request request = TestServer.last("/rank/findHotVideoRankingList");
        assertEquals("42", request.param("uid"));
        assertNotNull(request.param("type"));
    }
}
