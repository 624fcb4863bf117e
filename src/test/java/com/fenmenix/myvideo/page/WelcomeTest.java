/*
 * Robolectric tests drive the launcher, WelcomeActivity, against TestServer's canned answers and
 * check which screen it starts next and what it writes to SettingPreference. Before each test, the
 * server state and stored user info are reset. The runtime permissions are granted, and a session
 * for user 42 with token-1 is saved and marked complete, so each test starts signed in unless it
 * clears that itself. awaitStarted and settle from TestSupport wait out the launcher's
 * asynchronous start, and TestServer.last gives the latest request to a path, or null when none
 * was sent. One test also checks PermissionsActivity on a cancelled request.
 */
package com.fenmenix.myvideo.page;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.OpenScreenConfigEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.page.other.PermissionsActivity;
import com.fenmenix.myvideo.page.other.WebActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher signs a stored user in again and shows the open-screen ad the config names. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /**
     * Canned /user/info reply with code "200" for the stored id 42. Its yunxinToken "yx" is what
     * the sign-in test expects to find in stored user info afterwards.
     */
    private static final String USER = "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"config\":\"im\",\"yunxinToken\":\"yx\"}}";

    private Application app;

    @Before
    public void storedUser() throws Exception {
        // Server and stored user state are reset first, so every request and answer asserted below
        // comes from this test alone.
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(app);
        // Granted up front, so the start path in these tests finds these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        UserInfoData user = new UserInfoData();
        user.id = "42";
        // The session token written here is the one the sign-in test reads back through
        // getUserToken, so saveSession and that getter share storage.
        UserSession.saveSession(app, user, "token-1");
        SettingPreference.setUserInfoComplete(app, true);
    }

    @Test
    public void anInterruptedPermissionRequestCountsAsNoAnswer() throws Exception {
        // CAMERA is denied, so the request below is for a permission that is not held.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // The permissions to ask for are passed under this extra key as a String array.
        Intent intent = new Intent(app, PermissionsActivity.class)
                .putExtra("com.fenmenix.myvideo.permission.extra_permission", new String[]{Manifest.permission.CAMERA});
        PermissionsActivity ask = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();

        // the system hands back no results when the request is cancelled
        ask.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[0]);
        // An empty grant-results array counts as no answer, so the screen stays open instead of
        // finishing.
        assertFalse(ask.isFinishing());
    }

    @Test
    public void storedUserIsSignedInAgainAndOpensTheMainPage() throws Exception {
        // Both answers are registered before the activity is built, because setup() already runs
        // the start that sends these requests.
        TestServer.answer("/user/info", USER);
        TestServer.answer("/common/config", "{\"code\":\"200\",\"result\":{\"g\":\"salt-1\"}}");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // awaitStarted waits for the welcome screen to start another activity and returns that
        // intent.
        Intent next = awaitStarted(welcome);
        assertNotNull(next);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // The stored user is refreshed from the server, not just reused.
        assertNotNull(TestServer.last("/user/info"));
        // The server's yunxinToken replaces the stored info, while the session token saved in
        // setup survives the refresh.
        assertEquals("yx", SettingPreference.getUserInfo(app).yunxinToken);
        assertEquals("token-1", SettingPreference.getUserToken(app));
        // The config's value signs the SMS code requests later.
        assertEquals("salt-1", SettingPreference.getCachedValue(app));
    }

    @Test
    public void backOnTheSplashOpensNoSignInPage() throws Exception {
        // With no stored user, the launcher has nobody to sign in and heads for the sign-in page.
        SettingPreference.clearUserInfo(app);
        TestServer.answer("/common/config", "{\"code\":\"200\",\"result\":{}}");
        // Only create() runs here, so startTime can be overwritten before start and resume read
        // it.
        org.robolectric.android.controller.ActivityController<WelcomeActivity> start =
                Robolectric.buildActivity(WelcomeActivity.class).create();
        // The splash measures the wall clock, which runs on while a busy machine starts the screen.
        // A start time ahead of it takes the clock-went-back branch: the whole splash of looper time.
        java.lang.reflect.Field startTime = WelcomeActivity.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        // Long.MAX_VALUE is later than any clock reading, so the branch is taken however late the
        // test machine runs.
        startTime.setLong(start.get(), Long.MAX_VALUE);
        Activity welcome = start.start().postCreate(null).resume().visible().get();
        // The start checks the permissions off the main thread, sends the device's config and then
        // queues the sign-in page for the end of the splash; the looper's clock stands still here.
        for (int i = 0; i < 1500 && TestServer.last("/common/config") == null; i++) {
            // Polls up to 1500 rounds of 20 ms, about 30 seconds of real time, idling the main
            // looper each round because the config request is sent from another thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(TestServer.last("/common/config"));
        // One more idle, and still nothing is started: the sign-in page stays queued because
        // looper time has not moved through the splash.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Back during the splash drops the queued sign-in start, so nothing appears even after
        // settle.
        welcome.onBackPressed();
        settle();
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void aSeenAdIsShownAgainAndItsTapOpensItsPage() throws Exception {
        TestServer.answer("/user/info", USER);
        TestServer.answer("/common/config", "{\"code\":\"200\",\"result\":{\"advImage\":[{\"imgUrl\":\"ad.jpg\","
                + "\"operation\":\"web\",\"redirectUrl\":\"http://127.0.0.1/ad\",\"title\":\"Ad\"}]}}");
        // A count of 1 marks ad.jpg as already seen.
        SettingPreference.saveOpenScreenUrl(app, "ad.jpg", 1);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        Intent next = awaitStarted(welcome);
        assertNotNull(next);
        assertEquals(OpenScreenActivity.class.getName(), next.getComponent().getClassName());
        // Showing the ad again raises its count from 1 to 2.
        assertEquals(2, SettingPreference.getOpenScreenCount(app, "ad.jpg"));

        // The ad screen is built from the intent the welcome screen sent.
        Activity ad = Robolectric.buildActivity(OpenScreenActivity.class, next).setup().get();
        ad.findViewById(com.fenmenix.myvideo.R.id.iv_openscreen_activepage).performClick();
        // Operation "web" opens WebActivity with the ad's redirectUrl in the "url" extra.
        Intent web = shadowOf(ad).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad", web.getStringExtra("url"));
        // The main page opens beneath the ad's page.
        assertEquals(MainPageActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFirstSeenAdIsSkippedAndAFailedSignInLeadsToSignIn() throws Exception {
        TestServer.answer("/user/info", USER);
        // new.jpg has no saved count, so this is its first sighting.
        TestServer.answer("/common/config", "{\"code\":\"200\",\"result\":{\"advImage\":[{\"imgUrl\":\"new.jpg\"}]}}");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A first sighting goes straight to the main page and only records a count of 1.
        assertEquals(MainPageActivity.class.getName(), awaitStarted(welcome).getComponent().getClassName());
        assertEquals(1, SettingPreference.getOpenScreenCount(app, "new.jpg"));

        // A reply without a result counts as a failed sign-in.
        TestServer.answer("/user/info", "{\"code\":\"200\"}");
        // The stored session from setup is still present on this second launch.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = awaitStarted(welcome);
        assertNotNull(next);
        assertEquals(LoginBaseActivity.class.getName(), next.getComponent().getClassName());
    }
}
