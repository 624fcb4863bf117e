/*
 * Robolectric tests drive the forgotten-password page against the test server. Each test registers
 * a canned JSON answer per path, fills the page's fields and clicks its buttons. It then waits
 * with idleUntil for the asynchronous result and checks both what the page showed and the
 * parameters the server recorded. setUp empties the server first, so answers and recorded requests
 * never carry over between tests.
 */
package com.fenmenix.myvideo.page.other;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reset a forgotten password with a code sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * Smallest reply the page takes as success, used for both the code request and the reset
     * request.
     */
    private static final String OK = "{\"code\":\"200\"}";

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    /**
     * The page reports outcomes as text in the loading_text view of its latest dialog, so tests
     * compare against that text; a dialog must already have been shown.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString();
    }

    @Test
    public void anSmsCodeAndANewPasswordResetThePassword() throws Exception {
        TestServer.answer("/user/getMobileCode", OK);
        TestServer.answer("/user/resetPassword", OK);
        Activity page = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.forget_phone_et)).setText("13800000000");
        page.findViewById(R.id.forget_timer_btn).performClick();
        // idleUntil keeps running queued work until the dialog shows send_success; assertTrue
        // fails if that never happens.
        assertTrue(idleUntil(() -> page.getString(R.string.send_success).equals(dialogText())));
        TestServer.Request code = TestServer.last("/user/getMobileCode");
        assertEquals("13800000000", code.param("mobile"));
        // Type "2" marks a code for a password reset; registration sends "1" for the same request.
        assertEquals("2", code.param("type"));
        assertEquals("86", code.param("areaCode"));
        // Only its presence is checked here; RegisterTest checks how ss is built.
        assertNotNull(code.param("ss"));

        ((EditText) page.findViewById(R.id.forget_check_et)).setText("4321");
        ((EditText) page.findViewById(R.id.forget_new_pwd_et)).setText("newpass1");
        page.findViewById(R.id.forget_forget_btn).performClick();
        // Finishing the page is the only sign of success that this test checks.
        assertTrue(idleUntil(page::isFinishing));
        TestServer.Request reset = TestServer.last("/user/resetPassword");
        assertEquals("13800000000", reset.param("mobile"));
        assertEquals("4321", reset.param("mobileCode"));
        // The new password travels as the MD5 of the typed text, not as the text itself.
        assertEquals(Md5Utils.stringMd5("newpass1"), reset.param("password"));
    }

    @Test
    public void aShortPasswordCannotBeSentAndAWrongCodeIsShown() throws Exception {
        TestServer.answer("/user/resetPassword", "{\"code\":\"1002\",\"msg\":\"wrong code\"}");
        Activity page = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.forget_phone_et)).setText("13800000000");
        ((EditText) page.findViewById(R.id.forget_check_et)).setText("4321");
        ((EditText) page.findViewById(R.id.forget_new_pwd_et)).setText("12345");
        // Five characters keep the reset button disabled; the sixth character enables it, as the
        // next assertion shows.
        assertFalse(page.findViewById(R.id.forget_forget_btn).isEnabled());

        ((EditText) page.findViewById(R.id.forget_new_pwd_et)).setText("123456");
        assertTrue(page.findViewById(R.id.forget_forget_btn).isEnabled());
        page.findViewById(R.id.forget_forget_btn).performClick();
        assertTrue(idleUntil(() -> "wrong code".equals(dialogText())));
        // A refused reset leaves the page open and puts the server's msg text in the dialog.
        assertFalse(page.isFinishing());
        // Null because no code was ever requested, so the reset went out without a prior
        // getMobileCode call.
        assertNull(TestServer.last("/user/getMobileCode"));
    }
}
