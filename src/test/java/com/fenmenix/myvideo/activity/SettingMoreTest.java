/*
 * Tests the settings hub and the pages it opens: about, feedback, sign-out, cache clearing and the
 * black list with its error and empty states. setUp signs in user 42 with a token, and each case
 * queues the replies it needs on TestServer. Each case then drives views with performClick and
 * dialog buttons, and waits with idleUntil on recorded requests, adapter counts or finishing.
 * Pages opened from settings are not launched by Robolectric: awaitStarted hands back the started
 * intent, and the test builds the target activity from it.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import com.fenmenix.myvideo.BuildConfig;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.other.AboutQuestionActivity;
import com.fenmenix.myvideo.page.personal.BlackListActivity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.ErrorDataView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings hub with feedback and about, and the black list, and signing out there. */
@RunWith(RobolectricTestRunner.class)
public class SettingMoreTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Clearing first and then storing the token and user 42 means every case starts signed in,
        // whatever an earlier case left behind.
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void feedbackFromTheSettingsIsSentAndAboutShowsTheVersion() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        settings.findViewById(R.id.layout_settingmore_aboutmy).performClick();
        // awaitStarted returns the intent the settings page started, and its component names the
        // target page.
        Intent about = awaitStarted(settings);
        assertEquals(AboutMyVideoActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutPage = Robolectric.buildActivity(AboutMyVideoActivity.class, about).setup().get();
        // The version label is "V" followed by BuildConfig.VERSION_NAME.
        assertEquals("V" + BuildConfig.VERSION_NAME,
                ((TextView) aboutPage.findViewById(R.id.text_about_version)).getText().toString());

        settings.findViewById(R.id.layout_settingmore_feedback).performClick();
        Intent next = awaitStarted(settings);
        assertEquals(AboutQuestionActivity.class.getName(), next.getComponent().getClassName());

        TestServer.answer("/userSetting/addFeedback", "{\"code\":\"200\"}");
        Activity feedback = Robolectric.buildActivity(AboutQuestionActivity.class, next).setup().get();
        feedback.findViewById(R.id.button_question_submit).performClick();
        // settle lets pending work run, so the null check below also covers a request that would
        // have been sent in the background.
        settle();
        assertNull("empty feedback is not sent", TestServer.last("/userSetting/addFeedback"));

        ((EditText) feedback.findViewById(R.id.edit_question_content)).setText("the player stalls");
        ((EditText) feedback.findViewById(R.id.edit_question_email)).setText("me@example.org");
        feedback.findViewById(R.id.button_question_submit).performClick();
        // With content and contact filled in, the same tap now sends the request.
        assertTrue(idleUntil(() -> TestServer.last("/userSetting/addFeedback") != null));
        TestServer.Request request = TestServer.last("/userSetting/addFeedback");
        assertEquals("the player stalls", request.param("content"));
        assertEquals("me@example.org", request.param("contact"));
        // A successful send closes the feedback page.
        assertTrue(idleUntil(feedback::isFinishing));
    }

    @Test
    public void signingOutTellsTheServerTheUsersPlatformAndEndsTheSession() throws Exception {
        UserInfoData me = new UserInfoData();
        me.setId("42");
        // dataFrom "wx" is saved before the page is built, and the logout request must carry it as
        // data_from along with uid 42.
        me.setDataFrom("wx");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        TestServer.answer("/logout", "{\"code\":\"200\"}");
        Activity settings = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        settings.findViewById(R.id.button_settingmore_logout).performClick();
        // Sign-out asks for confirmation first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settings finishes as soon as sign-out is confirmed, and the logout request is checked
        // after that.
        assertTrue(idleUntil(settings::isFinishing));

        assertTrue(idleUntil(() -> TestServer.last("/logout") != null));
        assertEquals("wx", TestServer.last("/logout").param("data_from"));
        assertEquals("42", TestServer.last("/logout").param("uid"));
        // After logout both the stored user and the token are gone.
        assertNull(SettingPreference.getUserInfo(settings));
        assertNull(SettingPreference.getToken(settings));
    }

    @Test
    public void clearingTheCacheKeepsTheSavedVideos() throws Exception {
        // One file sits in the app's video directory and the other under MyVideo/template on
        // external storage; only the second should be removed.
        File video = new File(Utils.getAppVideoDirectory() + "saved.mp4");
        File other = new File(Utils.getExternalStorageDirectory() + "/MyVideo/template/t.dat");
        // The template directory may not exist yet, so it is created before the file.
        other.getParentFile().mkdirs();
        assertTrue(video.createNewFile());
        assertTrue(other.createNewFile());
        Activity settings = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        settings.findViewById(R.id.layout_settingmore_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends once the template file is deleted; the saved video must still be there.
        assertTrue(idleUntil(() -> !other.exists()));
        assertTrue(video.exists());
    }

    @Test
    public void theBlackListShowsTheBlockedUsersAndRemovesOne() throws Exception {
        // The ids are JSON numbers; the removal below must send the second one as the string "8".
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":["
                + "{\"id\":7,\"name\":\"a\"},{\"id\":8,\"name\":\"b\"}]}}");
        TestServer.answer("/behavior/deleteBlacklist", "{\"code\":\"200\"}");
        Activity blackList = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = blackList.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The row at position 1 is user 8, and its subscribeBtn is the remove action.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subscribeBtn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/deleteBlacklist") != null));
        assertEquals("8", TestServer.last("/behavior/deleteBlacklist").param("userId"));
        // A 200 reply drops the row, leaving 1 of the 2.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aFailedBlackListShowsTheErrorViewWhoseTapLoadsAgain() throws Exception {
        // No reply is queued for getBlackList, so this first load fails.
        Activity blackList = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // The page's root layout has the error view as its last child; the wait checks that it is
        // an ErrorDataView.
        ViewGroup page = (ViewGroup) ((ViewGroup) blackList.findViewById(android.R.id.content)).getChildAt(0);
        View error = page.getChildAt(page.getChildCount() - 1);
        SwipeRefreshLayout spinner = blackList.findViewById(R.id.refreshLayout);
        // The load has failed once the error view shows and the refresh spinner has stopped.
        assertTrue(idleUntil(() -> error instanceof ErrorDataView && error.isShown() && !spinner.isRefreshing()));

        // A reply is queued only after the failure, so the tap's reload gets a one-item list.
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":[{\"id\":7,\"name\":\"a\"}]}}");
        error.performClick();
        RecyclerView list = blackList.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // A successful reload hides the error view again.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aRefusedRemovalKeepsTheUserAndAnEmptyBlackListSaysSo() throws Exception {
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":[{\"id\":7,\"name\":\"a\"}]}}");
        // Code "500" refuses the removal.
        TestServer.answer("/behavior/deleteBlacklist", "{\"code\":\"500\"}");
        Activity blackList = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = blackList.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // With one blocked user the empty-state layout stays hidden.
        assertEquals(View.GONE, blackList.findViewById(R.id.noDataLayout).getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscribeBtn).performClick();
        // A refused removal shows this toast and leaves the row in place.
        assertTrue(idleUntil(() -> "移出黑名单失败!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list.getAdapter().getItemCount());

        // A second page built against an empty list must show the empty-state layout and no rows.
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":[]}}");
        Activity empty = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        assertTrue(idleUntil(() -> empty.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
