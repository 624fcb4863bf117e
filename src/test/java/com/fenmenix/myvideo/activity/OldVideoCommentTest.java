/*
 * Runs the old comment list, the two old video pages and the report screen against canned
 * TestServer answers, with a signed-in user in place. Each test builds its screen from an intent
 * carrying a video id or a VideoInfo, waits with idleUntil for requests and view state, and checks
 * what is shown (adapter counts, the empty view, a toast, the success layout) together with the
 * parameters of the last request recorded for each endpoint. loaded and video are helpers for the
 * test that delivers a second intent to VideoDetailsActivity.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The old video page and comment page list a video's comments, send a new one, and report the video. */
@RunWith(RobolectricTestRunner.class)
public class OldVideoCommentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Stores user 42 and a token in SettingPreference before any screen is built, so every
        // screen starts with this user and token saved.
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void commentsAreListedAndANewOneIsSent() throws Exception {
        TestServer.answer("/evaluation/findEvaluationList",
                "{\"code\":\"200\",\"result\":[{\"id\":\"c1\",\"content\":\"hi\"},{\"id\":\"c2\",\"content\":\"yo\"}]}");
        // The save answer is set up front, since the send request goes out at some point after the
        // click.
        TestServer.answer("/evaluation/saveEvaluation", "{\"code\":\"200\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class)
                .putExtra(VideoCommentActivity.VIDEO_ID_EXTRA, "v7");
        VideoCommentActivity screen = Robolectric.buildActivity(VideoCommentActivity.class, intent).setup().get();

        // adapter is the activity's own field; the answer lists two comments, c1 and c2.
        assertTrue(idleUntil(() -> screen.adapter.getCount() == 2));
        // The comment list asks for the video named in VIDEO_ID_EXTRA.
        assertEquals("v7", TestServer.last("/evaluation/findEvaluationList").param("videoId"));

        ((EditText) screen.findViewById(R.id.commentbar_input)).setText("nice video");
        screen.findViewById(R.id.commentbar_send).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/evaluation/saveEvaluation") != null));
        TestServer.Request sent = TestServer.last("/evaluation/saveEvaluation");
        // The new comment is sent for the same video, with the typed text as content.
        assertEquals("v7", sent.param("videoId"));
        assertEquals("nice video", sent.param("content"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        TestServer.answer("/evaluation/findEvaluationList", "{\"code\":\"200\",\"result\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class)
                .putExtra(VideoCommentActivity.VIDEO_ID_EXTRA, "v7");
        VideoCommentActivity screen = Robolectric.buildActivity(VideoCommentActivity.class, intent).setup().get();
        // Waits for the list request first, then for the empty view, which the empty result should
        // make visible.
        assertTrue(idleUntil(() -> TestServer.last("/evaluation/findEvaluationList") != null));
        assertTrue(idleUntil(() -> screen.emptyView.getVisibility() == View.VISIBLE));

        ((EditText) screen.findViewById(R.id.commentbar_input)).setText("   ");
        screen.findViewById(R.id.commentbar_send).performClick();
        // The toast is checked right after the click with no idling, so it must be shown during
        // the click itself.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        // After settle has let pending work run, no save request has been recorded at all.
        assertNull(TestServer.last("/evaluation/saveEvaluation"));
    }

    @Test
    public void theOlderVideoPageListsTheComments() throws Exception {
        TestServer.answer("/video/findOne", "{\"code\":\"200\",\"result\":{\"id\":\"v7\",\"playKey\":\"k7\","
                + "\"user\":{\"id\":\"9\",\"name\":\"Ann\"}}}");
        TestServer.answer("/evaluation/findEvaluationList",
                "{\"code\":\"200\",\"result\":[{\"id\":\"c1\",\"content\":\"hi\"},{\"id\":\"c2\",\"content\":\"yo\"}]}");
        // The old message page opens it for a message's video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoId", "v7");
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        // RefRecyclerView's own getItemCount is what gets counted here.
        RefRecyclerView list = screen.findViewById(R.id.refRecyclerView);
        // The video's head and info rows, then the two comments.
        assertTrue(idleUntil(() -> list.getItemCount() == 4));
        // The video is fetched with its id under "id", and the comments under "videoId".
        assertEquals("v7", TestServer.last("/video/findOne").param("id"));
        assertEquals("v7", TestServer.last("/evaluation/findEvaluationList").param("videoId"));
    }

    @Test
    public void aNewIntentForAnotherVideoLoadsThatVideo() throws Exception {
        // The answer carries no result; the test checks only which requests are made.
        TestServer.answer("/video/findOne", "{\"code\":\"200\"}");
        // VideoList1Activity opens it with the tapped video under "VIDEOINFO".
        Intent first = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra(VideoDetailsActivity.VIDEO_INFO_EXTRA, video("v7"));
        // The controller is kept so that a second intent can be delivered to the same activity.
        ActivityController<VideoDetailsActivity> screen = Robolectric.buildActivity(VideoDetailsActivity.class, first).setup();
        assertTrue(idleUntil(() -> loaded("v7")));
        // Copies the first intent and swaps the VideoInfo extra for video v8.
        screen.newIntent(new Intent(first).putExtra(VideoDetailsActivity.VIDEO_INFO_EXTRA, video("v8")));

        // loaded reads the latest requests, so the earlier v7 requests cannot satisfy it; both
        // endpoints must have been asked about v8.
        assertTrue(idleUntil(() -> loaded("v8")));
    }

    /** The page has asked for this video and its comments. */
    private static boolean loaded(String id) {
        TestServer.Request video = TestServer.last("/video/findOne");
        TestServer.Request comments = TestServer.last("/evaluation/findEvaluationList");
        // False until both endpoints have a recorded request and both carry the id, so a page that
        // fetched only the video or only the comments does not pass.
        return video != null && id.equals(video.param("id")) && comments != null && id.equals(comments.param("videoId"));
    }

    private static VideoInfo video(String id) {
        // Gson builds the VideoInfo from JSON; the counts and createDate are given as strings of
        // digits and the id is the one passed in.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"praiseCount\":\"0\",\"evaluationCount\":\"0\","
                + "\"createDate\":\"1500000000000\"}", VideoInfo.class);
    }

    @Test
    public void aChosenReasonIsReported() throws Exception {
        TestServer.answer("/complain/addComplain", "{\"code\":\"200\"}");
        // VideoDetailsActivity's "more" menu: report.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportVideoActivity.class).putExtra("videoid", "v7");
        ReportVideoActivity screen = Robolectric.buildActivity(ReportVideoActivity.class, intent).setup().get();
        // Choosing the infringement reason makes the child at index 1 of tortLayout visible.
        screen.findViewById(R.id.reason_tort).performClick();
        assertEquals(View.VISIBLE, screen.tortLayout.getChildAt(1).getVisibility());
        // The top bar's right text sends the report.
        screen.findViewById(R.id.topbar_right_text).performClick();

        // The report is taken as done once layout_report_ok is visible.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.layout_report_ok).getVisibility() == View.VISIBLE));
        TestServer.Request sent = TestServer.last("/complain/addComplain");
        assertEquals("v7", sent.param("videoId"));
        // The chosen reason is sent as its exact label under "content", with the video id from the
        // "videoid" extra.
        assertEquals("侵权", sent.param("content"));
    }
}
