/*
 * Drives WebActivity under Robolectric as signed-in user 42 with token token-1, and checks the URL
 * and headers its web view loads and what its JavaScript interfaces return or start. setUp resets
 * the test server and stored session, grants READ_PHONE_STATE, then builds the activity, so that
 * creation already sees the session. Each test then calls bridge methods by reflection through
 * callBridge, as page script would. It checks the results through the shadow web view, started
 * intents, toasts, dialogs and the requests recorded by TestServer.
 */
package com.fenmenix.myvideo.page.other;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.DitailActivity;
import com.fenmenix.myvideo.livenew.my.RechargeBeansActivity;
import com.fenmenix.myvideo.page.personal.activity.PersonalSpaceActivity;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** An H5 page in WebActivity and the JS bridge it offers the page. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity page;
    /**
     * Reassigned by the berry test to that activity's web view, so that later callBridge calls
     * reach its bridge rather than the one from setUp.
     */
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // Cleared first so that answers and recorded requests from an earlier test cannot satisfy
        // this test's waits or asserts.
        TestServer.reset();
        // Clearing before saving means the stored profile is exactly this fresh UserInfoData with
        // only id "42" set.
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        // Granted before the activity is built, so any permission check made while it starts
        // already sees the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", ApiConfig.h5BaseUrl + "/level.html")
                .putExtra("pageName", "level");
        // setup() runs create, start and resume, so the page URL and the bridges are in place
        // before any test body runs.
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        webView = page.findViewById(R.id.webView);
    }

    /** What the page's script does: calls a method of a bridge object by its JS name. */
    private Object callBridge(String name, String method, Class<?>[] types, Object... args) throws Exception {
        // Returns the object the activity registered under that JavaScript name; the assert uses
        // the name as its message, so a missing bridge fails with that name rather than with a
        // NullPointerException.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        assertNotNull(name, bridge);
        // getMethod finds only public methods with exactly these parameter types. setAccessible
        // lets invoke succeed even when the bridge's class itself is not public.
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        // Primitive results come back boxed, e.g. an int 0 as Integer 0, which is why tests
        // compare them with int literals.
        return m.invoke(bridge, args);
    }

    @Test
    public void thePageLoadsWithTheSessionAndItsBridgeOpensAppScreens() throws Exception {
        // The activity appends "?&islive" to the url extra and sends the saved uid and token as
        // extra HTTP headers.
        assertEquals(ApiConfig.h5BaseUrl + "/level.html?&islive", shadowOf(webView).getLastLoadedUrl());
        assertEquals("42", shadowOf(webView).getLastAdditionalHttpHeaders().get("uid"));
        assertEquals("token-1", shadowOf(webView).getLastAdditionalHttpHeaders().get("access_token"));

        JSONObject user = new JSONObject((String) callBridge("LiveApp", "getUserInfo", new Class<?>[0]));
        assertEquals("42", user.getString("uid"));
        assertEquals("token-1", user.getString("access_token"));

        // toPage's first argument selects the screen: "10" opens RechargeBeansActivity and "13"
        // opens PersonalSpaceActivity. For "99" nothing starts and a toast is shown instead.
        // awaitStarted takes each started intent off the queue, so every check sees only its own
        // start.
        Class<?>[] toPage = {String.class, String.class, String.class};
        callBridge("jump", "toPage", toPage, "10", "", "");
        assertEquals(RechargeBeansActivity.class.getName(), awaitStarted(page).getComponent().getClassName());
        callBridge("jump", "toPage", toPage, "13", "", "");
        assertEquals(PersonalSpaceActivity.class.getName(), awaitStarted(page).getComponent().getClassName());
        callBridge("jump", "toPage", toPage, "99", "", "");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("请检查是否是最新版本?", ShadowToast.getTextOfLatestToast());

        callBridge("share", "onShareClick", new Class<?>[]{String.class, String.class, String.class, String.class},
                ApiConfig.h5BaseUrl + "/poster", "title", "content", ApiConfig.h5BaseUrl + "/level.html");
        // The share dialog is polled for until it shows the WeChat option, so work done between
        // the bridge call and the dialog does not make the check flaky.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat) != null));
    }

    @Test
    public void alipayAuthorisationThatTheStandInRefusesCertifiesNothing() throws Exception {
        // A successful certification answer is prepared, so the later null for that request shows
        // the call was never made, not that it failed.
        TestServer.answer("/user/cetificationByAlipay", "{\"code\":\"200\"}");
        callBridge("LiveApp", "authV2", new Class<?>[]{String.class}, "app_id=1&scope=auth_user");
        // The authorisation ends with the "取消授权" toast; String.valueOf turns a not-yet-shown null
        // toast into "null" so the comparison never throws.
        assertTrue(idleUntil(() -> "取消授权".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertNull(TestServer.last("/user/cetificationByAlipay"));
        assertEquals(0, SettingPreference.getUserInfo(page).certifyStatus);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aSignedOutUserIsNotCertified() throws Exception {
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        // With no stored user the bridge reports 0, boxed as Integer.
        assertEquals(0, callBridge("LiveApp", "isCertifyStatus", new Class<?>[0]));
    }

    @Test
    public void theBerryPageGivesItsCountToTheScriptAndOpensTheBerryRecords() throws Exception {
        // isBerries and berryCount are read from the intent; the page URL gets the same "?&islive"
        // suffix and berry() returns the count 5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", ApiConfig.strawberryPageUrl)
                .putExtra("isBerries", true)
                .putExtra("berryCount", 5);
        WebActivity berries = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        webView = berries.findViewById(R.id.webView);
        assertEquals(ApiConfig.strawberryPageUrl + "?&islive", shadowOf(webView).getLastLoadedUrl());
        assertEquals(5, callBridge("LiveApp", "berry", new Class<?>[0]));

        berries.findViewById(R.id.tv_right_title).performClick();
        Intent next = awaitStarted(berries);
        assertEquals(DitailActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 passed to getIntExtra means a missing extra fails the assert instead of
        // matching by chance.
        assertEquals(3, next.getIntExtra("fromwhich", 0));
    }
}
