package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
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
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** O4: the old comment page lists a video's comments and sends a new one. */
@RunWith(RobolectricTestRunner.class)
public class OldVideoCommentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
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
        TestServer.answer("/evaluation/saveEvaluation", "{\"code\":\"200\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class)
                .putExtra(VideoCommentActivity.VIDEO_ID_EXTRA, "v7");
        VideoCommentActivity screen = Robolectric.buildActivity(VideoCommentActivity.class, intent).setup().get();

        assertTrue(idleUntil(() -> screen.adapter.getCount() == 2));
        assertEquals("v7", TestServer.last("/evaluation/findEvaluationList").param("videoId"));

        ((EditText) screen.findViewById(R.id.commentbar_input)).setText("nice video");
        screen.findViewById(R.id.commentbar_send).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/evaluation/saveEvaluation") != null));
        TestServer.Request sent = TestServer.last("/evaluation/saveEvaluation");
        assertEquals("v7", sent.param("videoId"));
        assertEquals("nice video", sent.param("content"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        TestServer.answer("/evaluation/findEvaluationList", "{\"code\":\"200\",\"result\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class)
                .putExtra(VideoCommentActivity.VIDEO_ID_EXTRA, "v7");
        VideoCommentActivity screen = Robolectric.buildActivity(VideoCommentActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/evaluation/findEvaluationList") != null));
        assertTrue(idleUntil(() -> screen.emptyView.getVisibility() == View.VISIBLE));

        ((EditText) screen.findViewById(R.id.commentbar_input)).setText("   ");
        screen.findViewById(R.id.commentbar_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> false);
        assertNull(TestServer.last("/evaluation/saveEvaluation"));
    }
}
