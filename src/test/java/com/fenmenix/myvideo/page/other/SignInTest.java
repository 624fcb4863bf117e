/*
 * Robolectric tests for phone-and-password sign-in on LoginActivity against the test server. A
 * successful reply is expected to leave the server's token and user id in SettingPreference. A
 * password that is too short is refused on the device with a toast and sends nothing. A server
 * refusal shows the server's message in the page's dialog and stores no user.
 */
package com.fenmenix.myvideo.page.other;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in with phone number and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Clears the stored user, so the token and null-user checks reflect only this test.
        SettingPreference.clearUserInfo(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneAndPasswordSignInStoresTheServersToken() throws Exception {
        TestServer.answer("/user/login",
                "{\"code\":\"200\",\"result\":{\"lId\":\"token-1\",\"uid\":42,\"userInfoCompletion\":true}}");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("secret1");
        login.findViewById(R.id.login_login_btn).performClick();

        // Waits until the token from the reply's lId has been stored, which shows the reply was
        // handled.
        assertTrue(idleUntil(() -> "token-1".equals(SettingPreference.getUserToken(login))));
        TestServer.Request request = TestServer.last("/user/login");
        assertNotNull(request);
        assertEquals("13800000000", request.param("loginName"));
        // The area code "86" is sent even though the test never types one.
        assertEquals("86", request.param("areaCode"));
        // Only the MD5 of the password is sent.
        assertEquals(Md5Utils.stringMd5("secret1"), request.param("password"));
        // The numeric uid 42 is stored as the user's id "42".
        assertEquals("42", SettingPreference.getUserInfo(login).getId());
    }

    @Test
    public void aShortPasswordIsRefusedAndAServerRefusalIsShown() throws Exception {
        TestServer.answer("/user/login", "{\"code\":\"1001\",\"msg\":\"wrong password\"}");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("12345");
        // Five characters fail the local length check, which shows a toast before any request is
        // made.
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals(login.getString(R.string.password_count_error_message), ShadowToast.getTextOfLatestToast());
        // Null proves the refused attempt never reached the server.
        assertNull(TestServer.last("/user/login"));

        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("wrong-1");
        login.findViewById(R.id.login_login_btn).performClick();
        // Waits for the request first, so the dialog fetched next is the one that will carry the
        // server's answer.
        assertTrue(idleUntil(() -> TestServer.last("/user/login") != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> "wrong password".contentEquals(
                ((TextView) dialog.findViewById(R.id.loading_text)).getText())));
        // A refused sign-in stores no user.
        assertNull(SettingPreference.getUserInfo(login));
    }
}
