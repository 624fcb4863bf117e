/*
 * Robolectric tests for the third-party sign-in buttons on LoginBaseActivity. Clicking QQ and then
 * Weibo each open a new dialog that shows the cancel message and then closes. Neither click sends
 * a /thirdLogin request or stores a user. Clicking WeChat only shows the toast asking for the
 * WeChat app.
 */
package com.fenmenix.myvideo.page.other;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in with WeChat / QQ / Weibo. The social SDK is a stand-in that always answers
 * "cancelled", so this goes as far as what the page does with that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aCancelledPlatformSignInIsShownAndSendsNothing() throws Exception {
        Activity page = Robolectric.buildActivity(LoginBaseActivity.class).setup().get();
        // Holds the previous click's dialog, so each click must show a dialog of its own.
        Dialog before = null;
        for (int id : new int[]{R.id.login_base_ll_qq, R.id.login_base_ll_weibo}) {
            page.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A new dialog per click shows the page was ready again after the first attempt.
            assertNotSame(before, dialog);
            // Waits for the cancel text to appear in the dialog.
            assertTrue(idleUntil(() -> "取消登录".contentEquals(
                    ((TextView) dialog.findViewById(R.id.loading_text)).getText())));
            // The answer is shown for a second, then the page is ready for another try.
            assertTrue(idleUntil(() -> !dialog.isShowing()));
            before = dialog;
        }
        // Neither cancelled attempt reached the server's third-party login.
        assertNull(TestServer.last("/thirdLogin"));
        // Nothing is stored when sign-in is cancelled.
        assertNull(SettingPreference.getUserInfo(page));
    }

    @Test
    public void weChatSignInNeedsTheWeChatApp() throws Exception {
        Activity page = Robolectric.buildActivity(LoginBaseActivity.class).setup().get();
        page.findViewById(R.id.login_base_ll_wx).performClick();
        // The test device has no WeChat app, so the page only shows the install toast and starts
        // no sign-in.
        assertEquals(page.getString(R.string.login_install_winxin), ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.last("/thirdLogin"));
    }
}
