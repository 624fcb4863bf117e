/*
 * Walks the app from the welcome screen through sign-in and phone login to the main page's mine
 * tab and the settings screen, with server replies stubbed by TestServer. At each step,
 * awaitStarted gives the intent the current activity started, next builds the activity from it,
 * and touch drives it with real down and up events sent through the window. shown finds a visible
 * view by id, assertUsable checks that the control is the clickable view at its own centre, and
 * topAt finds which view a point reaches. Stubs, cleared user info and permissions are all set
 * before the first activity is built.
 */
package com.fenmenix.myvideo;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenmenix.myvideo.activity.SettingMoreActivity;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.page.WelcomeActivity;
import com.fenmenix.myvideo.page.other.LoginActivity;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * From the start, by touch, on a phone of 360 by 740 dp drawn with native graphics: each control that the way
 * passes has a size, lies on the screen and takes the touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void fromTheSignInPageToTheSettingsEveryControlOnTheWayIsOnScreenAndTakesATouch() throws Exception {
        // Stubs from earlier runs are dropped and stored user info is cleared, so the app starts
        // signed out and welcome leads to the sign-in page.
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        // Granted before any activity is built, so permission checks made during setup find them
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each path gets a canned JSON reply with code 200 before any screen can send a request.
        TestServer.answer("/user/login",
                "{\"code\":\"200\",\"result\":{\"lId\":\"token-1\",\"uid\":42,\"userInfoCompletion\":true}}");
        TestServer.answer("/user/info",
                "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"config\":\"im\",\"yunxinToken\":\"yx\"}}");
        TestServer.answer("/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Me\"}}");

        // setup runs the lifecycle through resume and makes the window visible, so views are
        // measured and laid out before they are checked.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Activity signIn = next(welcome, LoginBaseActivity.class);
        // These controls are only checked, never touched, so the login button's touch is the only
        // one that moves the walk on.
        for (int id : new int[] {R.id.login_base_btn_reg, R.id.login_base_ll_wx, R.id.login_base_ll_qq,
                R.id.login_base_ll_weibo, R.id.login_base_tv_agreement}) {
            assertUsable(signIn, shown(signIn, id));
        }
        touch(signIn, shown(signIn, R.id.login_base_btn_login));

        Activity login = next(signIn, LoginActivity.class);
        for (int id : new int[] {R.id.ll_reg_country, R.id.login_forget_btn}) {
            assertUsable(login, shown(login, id));
        }
        // The field is touched first so it takes focus as it would from a finger; setText then
        // fills it directly.
        touch(login, shown(login, R.id.login_phone_et));
        ((EditText) shown(login, R.id.login_phone_et)).setText("13800000000");
        touch(login, shown(login, R.id.login_pwd_et));
        ((EditText) shown(login, R.id.login_pwd_et)).setText("secret1");
        touch(login, shown(login, R.id.login_login_btn));

        Activity main = next(login, MainPageActivity.class);
        assertUsable(main, shown(main, R.id.navi_live_layout));
        touch(main, shown(main, R.id.navi_mine_layout));
        // The settings row may appear only after queued work runs, so the test idles until it is
        // shown instead of checking once.
        assertTrue(idleUntil(() -> shown(main, R.id.rl_set) != null));
        for (int id : new int[] {R.id.tv_edit, R.id.rl_goldbeans, R.id.rl_goldcoins}) {
            assertUsable(main, shown(main, id));
        }
        touch(main, shown(main, R.id.rl_set));
        // The settings screen is checked only by its intent and is not built, so the main activity
        // stays in front for the next touch.
        assertEquals(SettingMoreActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        touch(main, shown(main, R.id.navi_home_layout));
        // Going back to the home tab must hide the settings row again, which proves the tab touch
        // took effect.
        assertTrue(idleUntil(() -> shown(main, R.id.rl_set) == null));
    }

    /** The activity that the given one starts, set up as the system would. */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = awaitStarted(from);
        // Fails with the name of the activity that should have started something when no intent
        // arrived.
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the real intent passes its extras on, as the system would.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The first shown view with that id in the activity's window, or null. */
    private static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View view, int id) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group is
        // pruned with its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // Depth-first in child order, so when ids repeat, the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolled into view if it can be, the control has a size, lies on the screen and is on top at its centre. */
    private static void assertUsable(Activity activity, View control) {
        assertNotNull("a control is not shown", control);
        String name = activity.getClass().getSimpleName() + " " + control.getResources().getResourceEntryName(control.getId());
        // Asks scrolling parents to bring the control into view at once; the half second of idling
        // then lets layout and scrolling settle.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(name + " is " + control.getWidth() + "x" + control.getHeight() + " px",
                control.getWidth() > 0 && control.getHeight() > 0);
        View window = activity.getWindow().getDecorView();
        Rect screen = new Rect(0, 0, window.getWidth(), window.getHeight());
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part is visible. Otherwise the visible part's
        // centre must also lie inside the window bounds.
        assertTrue(name + " is off the screen",
                control.getGlobalVisibleRect(shown) && screen.contains(shown.centerX(), shown.centerY()));
        View top = topAt(window, shown.centerX(), shown.centerY());
        // Passes when the view reached at the centre is the control or lies inside it. The climb
        // from it through parents fails at null, or at the root whose parent is not a View, before
        // it meets the control.
        for (View v = top; v != control; v = (View) v.getParent()) {
            assertTrue(name + " is covered by " + top, v != null && v.getParent() instanceof View);
        }
    }

    /** The view that a touch at the point reaches: the last drawn shown view there that takes clicks. */
    private static View topAt(View view, int x, int y) {
        Rect box = new Rect();
        // A view whose visible box misses the point rules out its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(box) || !box.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried last to first because later children draw on top, the same order
            // touch dispatch uses.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = topAt(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that is not clickable and has no clickable child at the point gives null, so an
        // earlier sibling or the parent may answer instead.
        return view.isClickable() ? view : null;
    }

    /** A finger's down and up at the control's centre, sent through the window. */
    private static void touch(Activity activity, View control) {
        // Checked first, so the test fails instead of sending a touch to a covered or off-screen
        // control.
        assertUsable(activity, control);
        Rect shown = new Rect();
        control.getGlobalVisibleRect(shown);
        // Down and up share one down time and are 80 ms apart, well short of a long press, so the
        // pair counts as a tap.
        long now = SystemClock.uptimeMillis();
        // Dispatched through the activity so the window routes the event down the hierarchy,
        // reaching whichever view is on top, as a real touch would.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        // Idling 300 ms runs the click handler posted after the up event, and any activity start
        // it requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
