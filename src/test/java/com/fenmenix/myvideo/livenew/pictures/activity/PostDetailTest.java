/*
 * Checks the picture-post detail screen opened with videoId 501 and video_type 3, the extras the
 * friend circle passes. signedIn stores user 42 and a token before each test. The first test
 * answers the detail, the comment list and the comment save, then follows the author's name onto
 * the screen and the typed comment into the save request. The second leaves the detail unanswered
 * and checks that the share and avatar clicks start nothing.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** A friend-circle picture post opened from its comment button; the user comments on it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Before
    public void signedIn() throws Exception {
        // Reset clears canned replies, which is why /video/getSingleVideo has no answer in the
        // second test.
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void postDetailShowsTheAuthorAndTakesAComment() throws Exception {
        // The nested user carries the author name Ann that the first assertion waits for.
        TestServer.answer("/video/getSingleVideo", "{\"code\":\"200\",\"result\":{\"videoDetail\":{\"id\":\"501\","
                + "\"type\":3,\"videoPic\":\"a.jpg\",\"description\":\"sea\",\"user\":{\"id\":\"7\",\"name\":\"Ann\"}}}}");
        // An empty comment list lets the screen finish loading with no earlier comments.
        TestServer.answer("/behavior/findEvaluationList", "{\"code\":\"200\",\"result\":{\"evaluationList\":[]}}");
        TestServer.answer("/behavior/saveEvaluation", "{\"code\":\"200\",\"result\":{\"evaluationList\":["
                + "{\"id\":3,\"content\":\"nice\",\"creatorId\":42}]}}");
        // as the friend circle opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class);
        intent.putExtra("videoId", "501");
        intent.putExtra("video_type", "3");
        Activity detail = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();

        // The name appears only after the detail reply is parsed, so the test waits on the view
        // rather than on the request.
        assertTrue(idleUntil(() -> "Ann".contentEquals(((TextView) detail.findViewById(R.id.video_detail_username_tv)).getText())));
        // The id from the intent extra is sent unchanged as the videoId param.
        assertEquals("501", TestServer.last("/video/getSingleVideo").param("videoId"));

        ((EditText) detail.findViewById(R.id.commentEt)).setText("nice");
        detail.findViewById(R.id.sendBtn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/saveEvaluation") != null));
        // Both the typed text and the post id 501 must reach the save request.
        assertEquals("nice", TestServer.last("/behavior/saveEvaluation").param("content"));
        assertEquals("501", TestServer.last("/behavior/saveEvaluation").param("videoId"));
    }

    /** While the detail has not come (here it fails), share and the author's avatar do nothing. */
    @Test
    public void shareAndAvatarWaitForTheDetail() throws Exception {
        // Only the comment list is answered, so the detail request is made but gets no success
        // reply.
        TestServer.answer("/behavior/findEvaluationList", "{\"code\":\"200\",\"result\":{\"evaluationList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class);
        intent.putExtra("videoId", "501");
        intent.putExtra("video_type", "3");
        Activity detail = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        // Waiting for the detail request puts the clicks below after it was asked for, while no
        // detail has arrived.
        assertTrue(idleUntil(() -> TestServer.last("/video/getSingleVideo") != null));

        detail.findViewById(R.id.share_count_tv).performClick();
        detail.findViewById(R.id.video_detail_photo_iv).performClick();
        // settle runs any posted work, so a delayed start would still be caught by the check
        // below.
        settle();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
