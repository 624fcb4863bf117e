/*
 * Drives the launcher and the sign-in chooser under Robolectric and checks which activity each one
 * starts next. Each test builds a screen and lets the main looper and background work run through
 * awaitStarted. It then compares the class name of the next started intent. Whether the
 * permissions are granted decides between the permissions page and the sign-in chooser.
 */
package com.fenmenix.myvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenmenix.myvideo.page.WelcomeActivity;
import com.fenmenix.myvideo.page.other.LoginActivity;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.page.other.PermissionsActivity;
import com.fenmenix.myvideo.page.other.RegisterActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher asks for permissions, then sends a user who isn't signed in to the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void signedOut() {
        // The session is also held in memory, which outlives one test.
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    /**
     * No permissions are granted in this test, so the launcher's next start must be
     * PermissionsActivity.
     */
    @Test
    public void withoutPermissionsTheLauncherAsksForThem() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // awaitStarted returns null if the launcher starts nothing within its wait, and
        // assertNotNull then fails plainly instead of the next line throwing.
        Intent next = awaitStarted(welcome);
        assertNotNull(next);
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withPermissionsAndNoUserTheLauncherOpensSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With these five permissions held and the session cleared in signedOut, the launcher
        // skips the permissions page.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = awaitStarted(welcome);
        assertNotNull(next);
        assertEquals(LoginBaseActivity.class.getName(), next.getComponent().getClassName());

        // The chooser is built from the intent the launcher sent, as a real start would pass it.
        Activity signIn = Robolectric.buildActivity(LoginBaseActivity.class, next).setup().get();
        signIn.findViewById(R.id.login_base_btn_login).performClick();
        // Each awaitStarted takes the next started intent off the chooser's queue, so the login
        // start is used up before the register button's start is read.
        assertEquals(LoginActivity.class.getName(), awaitStarted(signIn).getComponent().getClassName());
        signIn.findViewById(R.id.login_base_btn_reg).performClick();
        assertEquals(RegisterActivity.class.getName(), awaitStarted(signIn).getComponent().getClassName());
    }
}
