/*
 * Robolectric tests for RegisterActivity and GuideActivity. setUp resets TestServer and clears the
 * saved user, so each test starts signed out. The registration tests fill the phone, code,
 * password and nickname fields and press findBtn, then check the /user/reg request and, on
 * success, the /authorize sign-in that follows. The countdown test saves a timer value before the
 * screen is built. The guide test taps through the pages of a ViewPagerCustom until the last one
 * closes it.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.ViewPagerCustom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The old registration sends phone, code, hashed password and nickname, then signs in; the guide pages through. */
@RunWith(RobolectricTestRunner.class)
public class OldRegisterTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registeringSendsTheFormAndSignsIn() throws Exception {
        // Both registration and sign-in succeed here.
        TestServer.answer("/user/reg", "{\"code\":\"200\"}");
        TestServer.answer("/authorize", "{\"code\":\"200\",\"result\":{\"code\":\"auth-1\"}}");
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.findNameEt)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.findMsgEt)).setText("1234");
        ((EditText) screen.findViewById(R.id.setNewPwdEt)).setText("secret1");
        ((EditText) screen.findViewById(R.id.findNickNameEt)).setText("Ann");
        screen.findViewById(R.id.findBtn).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/user/reg") != null));
        TestServer.Request reg = TestServer.last("/user/reg");
        assertEquals("13800000000", reg.param("phone"));
        assertEquals("1234", reg.param("code"));
        // The password is sent as Md5Utils.stringMd5 of the typed text, not as the plain text.
        assertEquals(Md5Utils.stringMd5("secret1"), reg.param("pass"));
        assertEquals("Ann", reg.param("nickname"));
        assertTrue(idleUntil(() -> TestServer.last("/authorize") != null));
        // Sign-in follows with the same phone number as the username.
        assertEquals("13800000000", TestServer.last("/authorize").param("username"));
    }

    @Test
    public void aMissingNicknameOrARefusedPhoneStopsRegistration() throws Exception {
        // Code 301 is the reply for a phone that is already registered.
        TestServer.answer("/user/reg", "{\"code\":\"301\"}");
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.findNameEt)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.findMsgEt)).setText("1234");
        ((EditText) screen.findViewById(R.id.setNewPwdEt)).setText("secret1");
        // The nickname is left empty, and the check runs before any request, showing a toast.
        screen.findViewById(R.id.findBtn).performClick();
        assertEquals("昵称不能为空，请输入昵称", ShadowToast.getTextOfLatestToast());
        // settle lets pending work run, so a request sent by mistake would be recorded before the
        // null check.
        settle();
        assertNull(TestServer.last("/user/reg"));

        ((EditText) screen.findViewById(R.id.findNickNameEt)).setText("Ann");
        // With the nickname filled in, the request goes out.
        screen.findViewById(R.id.findBtn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/user/reg") != null));
        // The refusal text is shown in the dialog's loading_text, and no sign-in request follows.
        assertTrue(idleUntil(() -> "该手机号已被注册".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.loading_text)).getText().toString())));
        assertNull(TestServer.last("/authorize"));
    }

    @Test
    public void aRegistrationThatGetsNoAnswerClosesItsDialog() throws Exception {
        // No answer is queued for /user/reg.
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.findNameEt)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.findMsgEt)).setText("1234");
        ((EditText) screen.findViewById(R.id.setNewPwdEt)).setText("secret1");
        ((EditText) screen.findViewById(R.id.findNickNameEt)).setText("Ann");
        screen.findViewById(R.id.findBtn).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/user/reg") != null));
        // The dialog opened for the request must close even though the request got no usable
        // answer.
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertNull(TestServer.last("/authorize"));
    }

    @Test
    public void aResumedCodeCountdownThatEndsLetsTheNextCodeCountAFullMinute() throws Exception {
        TestServer.answer("/user/getCode", "{\"code\":\"200\"}");
        // 42000 ms are left on the "register" timer, saved before the screen is built so the
        // screen resumes that countdown.
        SettingPreference.saveTimerValue(RuntimeEnvironment.getApplication(), 42000, "register");
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView countdown = screen.findViewById(R.id.findMsgTv);
        // 43 seconds of main-looper time outlast the 42 seconds left, so the countdown ends and
        // shows the label for asking again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(43));
        assertEquals("重新获取", countdown.getText().toString());

        ((EditText) screen.findViewById(R.id.findNameEt)).setText("13800000000");
        // Requesting a new code for the phone starts the countdown again.
        screen.findViewById(R.id.findMsgBtn).performClick();
        assertTrue(idleUntil(() -> !"重新获取".equals(countdown.getText().toString())));
        // A value above 50 shows the new countdown started near a full minute rather than carrying
        // on from the old 42 seconds.
        assertTrue(countdown.getText().toString(), Integer.parseInt(countdown.getText().toString()) > 50);
    }

    @Test
    public void theGuideTurnsAPageOnEachTapAndItsLastPageCloses() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewGroup pager = guide.findViewById(R.id.viewPagerCustom1);
        // Three taps move through pages 1 to 3; the page tapped each time is the one with its
        // enter button hidden.
        for (int page = 1; page < 4; page++) {
            // Idling first lets the pager settle and create the page on show before it is
            // searched.
            shadowOf(Looper.getMainLooper()).idle();
            guidePage(pager, View.GONE).findViewById(R.id.guideImageView).performClick();
            assertEquals(page, ((ViewPagerCustom) pager).getCurrentItem());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // On the last page the enter button is visible, and tapping it finishes the guide.
        guidePage(pager, View.VISIBLE).findViewById(R.id.button).performClick();
        assertTrue(guide.isFinishing());
    }

    /** A page on show whose enter button has the given visibility (only the last page shows it). */
    private static View guidePage(ViewGroup pager, int buttonVisibility) {
        // Returns the first child whose button has the given visibility; the children are only the
        // pages the pager has created.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.button).getVisibility() == buttonVisibility) {
                return pager.getChildAt(i);
            }
        }
        // Thrown when no created page matches, failing the test.
        throw new AssertionError("no such guide page");
    }
}
