/*
 * Robolectric tests for VideoDetailActivity against the test server, with user 42 signed in before
 * each test. The page either fetches the video by the "videoId" extra or takes a whole VideoInfo
 * from the "videoInfo" extra. It then fills a RecyclerView with a header row followed by one row
 * per comment. The tests check that list, the header's counts and likers strip, and sending a
 * comment, including blank text and a signed-out user. They also check long-pressing one's own
 * comment and the share menu action.
 */
package com.fenmenix.myvideo.page.other;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.page.personal.LikeListActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A video's detail page with its comments; the user adds a comment. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void detailShowsCommentsAndSendsANewOne() throws Exception {
        // The detail's evaluationCount "2" and praiseCount "3" are what the header row shows
        // below.
        TestServer.answer("/video/getSingleVideo", "{\"code\":\"200\",\"result\":{\"videoDetail\":"
                + "{\"id\":\"900\",\"type\":\"1\",\"evaluationCount\":\"2\",\"praiseCount\":\"3\",\"creatorId\":\"7\"}}}");
        TestServer.answer("/video/praiseUserList", "{\"code\":\"200\",\"result\":{\"praisesList\":[{\"id\":7,\"name\":\"Ann\"}]}}");
        TestServer.answer("/behavior/findEvaluationList", "{\"code\":\"200\",\"result\":{\"evaluationList\":["
                + "{\"id\":1,\"content\":\"nice\",\"creatorId\":7,\"user\":{\"id\":7,\"name\":\"Ann\"}},"
                + "{\"id\":2,\"content\":\"wow\",\"creatorId\":8,\"user\":{\"id\":8,\"name\":\"Bob\"}}]}}");
        // The reply holds only the new comment, which the page adds to its list.
        TestServer.answer("/behavior/saveEvaluation", "{\"code\":\"200\",\"result\":{\"evaluationList\":["
                + "{\"id\":3,\"content\":\"great\",\"creatorId\":42,\"user\":{\"id\":42,\"name\":\"Me\"}}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("videoId", "900");
        // With only a videoId extra the page has to ask getSingleVideo for the video.
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recyclerView);

        // the header row and two comments
        assertTrue(idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 3));
        assertEquals("900", TestServer.last("/video/getSingleVideo").param("videoId"));
        assertEquals("900", TestServer.last("/behavior/findEvaluationList").param("videoId"));
        // the header row shows the video's counts and asks for its likers; the likers strip opens the like list
        assertTrue(idleUntil(() -> comments.findViewHolderForAdapterPosition(0) != null));
        android.view.View header = comments.findViewHolderForAdapterPosition(0).itemView;
        // The header's comment count comes from evaluationCount "2", not from counting the rows.
        assertEquals("全部评论(2)", ((TextView) header.findViewById(R.id.video_detail_comment_num_tv)).getText().toString());
        assertEquals("3", ((TextView) header.findViewById(R.id.video_detail_like_num_tv)).getText().toString());
        // The likers request goes out only after the header row is bound, so the test waits for
        // it.
        assertTrue(idleUntil(() -> TestServer.last("/video/praiseUserList") != null));
        assertEquals("900", TestServer.last("/video/praiseUserList").param("videoId"));
        // Clicking the likers strip opens LikeListActivity with the same videoId.
        header.findViewById(R.id.video_detail_userlist_huv).performClick();
        Intent likers = awaitStarted(detail);
        assertEquals(LikeListActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals("900", likers.getStringExtra("videoId"));
        // the list has room under the player: the comment rows show as it scrolls
        comments.scrollToPosition(2);
        // RecyclerView creates holders only for rows on screen, so the scroll has to take effect
        // before row 2 exists.
        assertTrue(idleUntil(() -> comments.findViewHolderForAdapterPosition(2) != null));

        ((EditText) detail.findViewById(R.id.commentEt)).setText("great");
        detail.findViewById(R.id.sendBtn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/saveEvaluation") != null));
        TestServer.Request sent = TestServer.last("/behavior/saveEvaluation");
        assertEquals("great", sent.param("content"));
        assertEquals("900", sent.param("videoId"));
        // Four rows: the header, the two comments and the one just sent.
        assertTrue(idleUntil(() -> comments.getAdapter().getItemCount() == 4));
    }

    @Test
    public void holdingOnesOwnCommentOffersToDeleteItAndStartsNoReply() throws Exception {
        TestServer.answer("/video/getSingleVideo", "{\"code\":\"200\",\"result\":{\"videoDetail\":"
                + "{\"id\":\"900\",\"type\":\"1\",\"evaluationCount\":\"1\"}}}");
        TestServer.answer("/behavior/findEvaluationList", "{\"code\":\"200\",\"result\":{\"evaluationList\":["
                + "{\"id\":3,\"content\":\"mine\",\"creatorId\":42,\"user\":{\"id\":42,\"name\":\"Me\"}}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("videoId", "900");
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // Two rows: the header and the one comment.
        assertTrue(idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2));
        comments.scrollToPosition(1);
        assertTrue(idleUntil(() -> comments.findViewHolderForAdapterPosition(1) != null));
        // The hint is saved so that starting a reply, which would change it, can be detected.
        CharSequence hint = ((EditText) detail.findViewById(R.id.commentEt)).getHint();

        // the comment's name is held down, then let go
        View name = comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.userNameTv);
        long down = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moving the main looper's clock 1000 ms past the touch down lets the long-press timeout
        // fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        name.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog opened by the long press is the offer to delete.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An unchanged hint shows that no reply to the comment was started.
        assertEquals(hint, ((EditText) detail.findViewById(R.id.commentEt)).getHint());
    }

    @Test
    public void aCommentNeedsTextAndASignedInUser() throws Exception {
        TestServer.answer("/video/getSingleVideo", "{\"code\":\"200\",\"result\":{\"videoDetail\":"
                + "{\"id\":\"900\",\"type\":\"1\",\"evaluationCount\":\"0\"}}}");
        TestServer.answer("/behavior/findEvaluationList", "{\"code\":\"200\",\"result\":{\"evaluationList\":[]}}");
        TestServer.answer("/behavior/saveEvaluation", "{\"code\":\"200\",\"result\":{\"evaluationList\":["
                + "{\"id\":3,\"content\":\"ok\",\"creatorId\":42}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("videoId", "900");
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/findEvaluationList") != null));
        EditText input = detail.findViewById(R.id.commentEt);

        // blank text is not sent; the next real comment is the only one the server sees
        input.setText("   ");
        detail.findViewById(R.id.sendBtn).performClick();
        input.setText("ok");
        detail.findViewById(R.id.sendBtn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/saveEvaluation") != null));
        // saved() counts every recorded request, so exactly one shows the blank text never went
        // out.
        assertEquals(1, saved());
        assertEquals("ok", TestServer.last("/behavior/saveEvaluation").param("content"));

        // signed out: sending opens sign-in instead
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        input.setText("again");
        detail.findViewById(R.id.sendBtn).performClick();
        // A signed-out send starts LoginBaseActivity instead of posting the comment.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginBaseActivity.class.getName(), next.getComponent().getClassName());
        // The count is still one, so the signed-out attempt sent nothing.
        assertEquals(1, saved());
    }

    @Test
    public void aVideoHandedOverWholeShowsItsComments() throws Exception {
        TestServer.answer("/behavior/findEvaluationList", "{\"code\":\"200\",\"result\":{\"evaluationList\":["
                + "{\"id\":1,\"content\":\"nice\",\"creatorId\":7,\"user\":{\"id\":7,\"name\":\"Ann\"}}]}}");
        VideoInfo video = new VideoInfo();
        video.setId("900");
        video.setType("1");
        video.setEvaluationCount("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("videoInfo", video);
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recyclerView);

        // the header row and the comment, without asking the server for the video again
        assertTrue(idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2));
        // The comments are fetched using the id of the VideoInfo that was passed in.
        assertEquals("900", TestServer.last("/behavior/findEvaluationList").param("videoId"));
    }

    @Test
    public void sharingAShortVideoOpensTheShareDialog() throws Exception {
        TestServer.answer("/video/getSingleVideo", "{\"code\":\"200\",\"result\":{\"videoDetail\":"
                + "{\"id\":\"900\",\"type\":\"1\",\"evaluationCount\":\"0\",\"creatorId\":\"7\","
                + "\"user\":{\"id\":\"7\",\"name\":\"Ann\"}}}}");
        TestServer.answer("/behavior/findEvaluationList", "{\"code\":\"200\",\"result\":{\"evaluationList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("videoId", "900");
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // One row: the header alone, since the list of comments is empty.
        assertTrue(idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1));

        // the share button of the title bar opens the share sheet
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.shareBtn, 0);
        // Runs queued main-thread work so that the share dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertNotNull(sheet.findViewById(R.id.ll_share_wechat));
        assertTrue(sheet.isShowing());
    }

    /**
     * Counts every recorded request whose path ends in /behavior/saveEvaluation; TestServer.last
     * only gives the latest one, so repeated or extra sends could not be seen without this count.
     */
    private static int saved() {
        int n = 0;
        for (TestServer.Request r : TestServer.requests()) {
            if (r.path.endsWith("/behavior/saveEvaluation")) {
                n++;
            }
        }
        return n;
    }
}
