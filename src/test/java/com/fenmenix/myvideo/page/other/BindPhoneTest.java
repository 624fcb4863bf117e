/*
 * Tests ChangeBindActivity in the two modes that the isRebind extra selects. A first bind requests
 * a code, then sends the code, the MD5 of the typed password and the number to /user/mobileBand,
 * and opens MainPageActivity; the stored user then has the number and canBand "0". A change of
 * number takes an already checked password from the "pwd" extra and hides the password row. It
 * keeps the next button disabled while the code is five digits, and on refusal shows the server's
 * msg while the stored number stays unset. dialogText reads the latest dialog's loading_text,
 * where both outcomes are read.
 */
package com.fenmenix.myvideo.page.other;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bind a mobile number to the signed-in account, or change it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * A bare success answer with only code 200; both bind endpoints are answered with it.
     */
    private static final String OK = "{\"code\":\"200\"}";

    private Application app;

    /**
     * The session starts with canBand "1" and no bound number. The first test expects canBand to
     * become "0" after binding, and the second expects bandPhone to stay null.
     */
    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(app);
        UserInfoData user = new UserInfoData();
        user.id = "42";
        user.canBand = "1";
        UserSession.saveSession(app, user, "token-1");
    }

    /**
     * The page reports both the code-sent message and the server's refusal in its loading dialog,
     * so the text is read from whichever dialog was shown last.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString();
    }

    @Test
    public void aFirstBindSendsTheCodeAndPasswordAndStoresTheNumber() throws Exception {
        TestServer.answer("/user/getMobileCode", OK);
        TestServer.answer("/user/mobileBand", OK);
        // As the main page's bind dialog opens it.
        Intent intent = new Intent(app, ChangeBindActivity.class).putExtra("isRebind", false);
        // The extras match the bind dialog's: isRebind false, and no password, so the password row
        // is shown for typing.
        Activity page = Robolectric.buildActivity(ChangeBindActivity.class, intent).setup().get();
        // the country the user keeps unless picking another
        assertEquals("中国", ((TextView) page.findViewById(R.id.tv_reg_country)).getText().toString());
        ((EditText) page.findViewById(R.id.reg_base_phone_et)).setText("13800000000");
        page.findViewById(R.id.reg_timer_btn).performClick();
        // The send_success text in the dialog shows that the code request was answered.
        assertTrue(idleUntil(() -> page.getString(R.string.send_success).equals(dialogText())));
        // The code request's type and area code are checked as "4" and "86".
        assertEquals("4", TestServer.last("/user/getMobileCode").param("type"));
        assertEquals("86", TestServer.last("/user/getMobileCode").param("areaCode"));

        ((EditText) page.findViewById(R.id.reg_verification_et)).setText("123456");
        ((EditText) page.findViewById(R.id.reg_pwd_et)).setText("secret1");
        // The code and the password are filled in before this click, because the bind request
        // sends both.
        page.findViewById(R.id.reg_base_next_btn).performClick();

        // The intent is read once the bind has finished, so the stored user below already reflects
        // the result.
        Intent next = awaitStarted(page);
        assertNotNull(next);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        TestServer.Request bind = TestServer.last("/user/mobileBand");
        assertEquals("13800000000", bind.param("mobile"));
        // changeBand is "0" for a first bind; the change test expects "1".
        assertEquals("0", bind.param("changeBand"));
        assertEquals("86", bind.param("areaCode"));
        assertEquals("123456", bind.param("mobileCode"));
        // The password is sent as Md5Utils.stringMd5 of the typed text, not as typed.
        assertEquals(Md5Utils.stringMd5("secret1"), bind.param("pass"));
        assertEquals("13800000000", SettingPreference.getUserInfo(app).bandPhone);
        // After binding, canBand turns from "1" to "0".
        assertEquals("0", SettingPreference.getUserInfo(app).canBand);
    }

    @Test
    public void changingTheNumberUsesTheCheckedPasswordAndShowsARefusal() throws Exception {
        // The bind request is refused with code 1003 and a message, which the page must show.
        TestServer.answer("/user/mobileBand", "{\"code\":\"1003\",\"msg\":\"number taken\"}");
        // As the profile page opens it once the password was checked.
        Intent intent = new Intent(app, ChangeBindActivity.class).putExtra("isRebind", true).putExtra("pwd", "secret1");
        // The password comes from the "pwd" extra because the profile page has already checked it,
        // which is why the password row is hidden.
        Activity page = Robolectric.buildActivity(ChangeBindActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.reg_pwd_ll).getVisibility());
        ((EditText) page.findViewById(R.id.reg_base_phone_et)).setText("13900000000");
        ((EditText) page.findViewById(R.id.reg_verification_et)).setText("12345");
        // With only a five-digit code typed, the next button stays disabled.
        assertFalse(page.findViewById(R.id.reg_base_next_btn).isEnabled());
        ((EditText) page.findViewById(R.id.reg_verification_et)).setText("123456");
        page.findViewById(R.id.reg_base_next_btn).performClick();

        assertTrue(idleUntil(() -> "number taken".equals(dialogText())));
        TestServer.Request bind = TestServer.last("/user/mobileBand");
        assertEquals("1", bind.param("changeBand"));
        // Even with its row hidden, the password is sent as the MD5 of the extra's value.
        assertEquals(Md5Utils.stringMd5("secret1"), bind.param("pass"));
        // A refusal leaves the stored number unset.
        assertEquals(null, SettingPreference.getUserInfo(app).bandPhone);
        // The page stays open after a refusal, so the user can try again.
        assertFalse(page.isFinishing());
    }
}
