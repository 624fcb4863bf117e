/*
 * Tests the topic flow. Clicking a ClickableTextSpan of type TOPIC starts TopicDetailActivity, and
 * building that activity from the captured intent makes it request /api/room/getViewByLabel with
 * the label and a page number. The videos' users then appear in the private topicAdapter, which
 * the tests read by reflection. The second test starts the page directly with the labelTitle extra
 * and calls loadMoreIfAvailable, checking that page 2 is requested and its rows are appended after
 * page 1.
 */
package com.fenmenix.myvideo.page.discovery;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.personal.adapter.PersonalPageAdapter;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.text.ClickableTextSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A #topic# in a post's text opens the topic page, which lists the topic's videos. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Application ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        SettingPreference.setUserToken(ctx, "token-1");
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
    }

    @Test
    public void topicSpanOpensTheTopicPageWithItsVideos() throws Exception {
        TestServer.answer("/api/room/getViewByLabel", "{\"code\":\"200\",\"result\":{\"viewList\":["
                + "{\"id\":31,\"title\":\"one\",\"user\":{\"id\":7,\"name\":\"anna\"}},"
                + "{\"id\":32,\"title\":\"two\",\"user\":{\"id\":8,\"name\":\"bert\"}}]}}");
        Application app = RuntimeEnvironment.getApplication();
        // shadowOf(app) records the intent the click starts instead of launching it, so the next
        // line can check where the span leads. The click is given no view.
        new ClickableTextSpan(app, "#cats#", null, ClickableTextSpan.TOPIC).onClick(null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());

        // The activity is built from the very intent the span started, so it receives whatever
        // extras the span put there.
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/api/room/getViewByLabel") != null));
        // the '#' marks are dropped from the label sent
        assertEquals("cats", TestServer.last("/api/room/getViewByLabel").param("label"));
        // the first request is page 1 (the server answers every page alike, so the list may page on)
        assertEquals("1", TestServer.requests().stream().filter(r -> r.path.endsWith("/api/room/getViewByLabel"))
                .findFirst().get().param("page"));
        // topicAdapter is a private field read by name, and renaming it breaks both tests.
        PersonalPageAdapter adapter = ReflectionHelpers.getField(topic, "topicAdapter");
        assertTrue(idleUntil(() -> adapter.getList().size() >= 2));
        // nickName is filled from each video's user.name, so row 0 is the user of video 31.
        assertEquals("anna", adapter.getList().get(0).nickName);
    }

    @Test
    public void theNextPageIsAddedBelowTheFirst() throws Exception {
        TestServer.answer("/api/room/getViewByLabel", "{\"code\":\"200\",\"result\":{\"viewList\":["
                + "{\"id\":31,\"title\":\"one\",\"user\":{\"id\":7,\"name\":\"anna\"}},"
                + "{\"id\":32,\"title\":\"two\",\"user\":{\"id\":8,\"name\":\"bert\"}}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        // The extra keeps the '#' marks, just as the span's text had them.
        open.putExtra("labelTitle", "#cats#");
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        PersonalPageAdapter adapter = ReflectionHelpers.getField(topic, "topicAdapter");
        assertTrue(idleUntil(() -> adapter.getList().size() >= 2));

        // the user scrolls to the end of the list: page 2 comes after page 1
        topic.loadMoreIfAvailable(adapter.getList().size(), 0, adapter.getList().size() - 1);
        assertTrue(idleUntil(() -> TestServer.requests().stream().anyMatch(r -> r.path.endsWith("/api/room/getViewByLabel")
                && "2".equals(r.param("page")))));
        assertTrue(idleUntil(() -> adapter.getList().size() >= 4));
        // Every page is answered with the same two videos, so "anna" at index 2 shows that page 2
        // was appended after page 1's two rows rather than replacing them.
        assertEquals("anna", adapter.getList().get(2).nickName);
    }
}
