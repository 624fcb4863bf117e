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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** R4: register with a code sent by SMS, then fill in the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String OK = "{\"code\":\"200\"}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(app);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString();
    }

    @Test
    public void anSmsCodeAndAPasswordRegisterAndSignInTheNewUser() throws Exception {
        TestServer.answer("/user/getMobileCode", OK);
        TestServer.answer("/user/mobileReg", OK);
        TestServer.answer("/user/login",
                "{\"code\":\"200\",\"result\":{\"lId\":\"token-7\",\"uid\":7,\"userInfoCompletion\":false}}");
        TestServer.answer("/user/info", "{\"code\":\"200\",\"result\":{\"id\":\"7\",\"config\":\"im\",\"yunxinToken\":\"yx\"}}");

        Activity step1 = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) step1.findViewById(R.id.reg_base_phone_et)).setText("13800000000");
        step1.findViewById(R.id.reg_timer_btn).performClick();
        assertTrue(idleUntil(() -> step1.getString(R.string.send_success).equals(dialogText())));
        TestServer.Request code = TestServer.last("/user/getMobileCode");
        assertEquals("13800000000", code.param("mobile"));
        assertEquals("1", code.param("type"));
        assertNotNull(code.param("ss"));

        ((EditText) step1.findViewById(R.id.reg_verification_et)).setText("12345");
        assertFalse(step1.findViewById(R.id.reg_base_next_btn).isEnabled());
        ((EditText) step1.findViewById(R.id.reg_verification_et)).setText("123456");
        step1.findViewById(R.id.reg_base_next_btn).performClick();
        Intent next = awaitStarted(step1);
        assertEquals(RegisterActivity1.class.getName(), next.getComponent().getClassName());

        Activity step2 = Robolectric.buildActivity(RegisterActivity1.class, next).setup().get();
        ((EditText) step2.findViewById(R.id.reg_pwd_et)).setText("secret1");
        step2.findViewById(R.id.reg_ok_btn).performClick();
        Intent profile = awaitStarted(step2);
        assertNotNull(profile);
        assertEquals(RegisterUserInfoActivity.class.getName(), profile.getComponent().getClassName());

        TestServer.Request reg = TestServer.last("/user/mobileReg");
        assertEquals("13800000000", reg.param("mobile"));
        assertEquals("123456", reg.param("mobileCode"));
        assertEquals(Md5Utils.stringMd5("secret1"), reg.param("pwd"));
        TestServer.Request login = TestServer.last("/user/login");
        assertEquals("13800000000", login.param("loginName"));
        assertEquals(Md5Utils.stringMd5("secret1"), login.param("password"));
        assertEquals("token-7", SettingPreference.getUserToken(app));
        assertEquals("7", SettingPreference.getUserInfo(app).getId());
        assertFalse(SettingPreference.isUserInfoComplete(app));
    }
}
