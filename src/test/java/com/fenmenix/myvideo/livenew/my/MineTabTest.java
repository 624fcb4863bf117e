/*
 * Drives the Mine tab of the main page under Robolectric against answers set on TestServer,
 * checking that the profile and counter texts come from the /user/my answer, that the balance from
 * /pay/accountInfo reaches SettingPreference, and that tapping a counter opens a list only when
 * the count has something to show. Each test starts signed in through signedIn, builds
 * MainPageActivity, clicks the Mine navigation item and polls with idleUntil until the nickname
 * appears before it asserts anything. The header and find helpers look views up only inside the
 * PersonCentreFragment's view and never descend into a ViewPager, so ids reused by the pager's
 * tabs cannot shadow the page's own views. The last test drags the page with synthetic touch
 * events while the profile request has no answer.
 */
package com.fenmenix.myvideo.livenew.my;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "Mine" tab shows the signed-in user's profile and counters, and opens the lists behind them. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Runs before each test: the server is reset before any answers are set, and stored user info
     * is cleared before the token and the user with id 42 are saved, so every test starts from the
     * same signed-in state.
     */
    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    /** A view of the Mine page itself, not of the tabs in its pager (they reuse some ids). */
    private static View header(Activity main, int id) {
        // Scans the fragments held by the activity's support FragmentManager and searches the
        // first PersonCentreFragment that has a view; when none has a view yet the result is null,
        // which the idleUntil predicates treat as not ready.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof PersonCentreFragment && tab.getView() != null) {
                return find(tab.getView(), id);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first view in child order whose id matches, starting
     * with the view itself, or null when nothing matches.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // A ViewPager's subtree is skipped, so a match inside one of the pager's tabs is never
        // returned even when it comes first in child order.
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mineTabShowsTheProfileAndOpensTheFollowingList() throws Exception {
        // The profile answer gives nickname, both counters and a signature distinct values, so
        // each header text can be checked against its own field.
        TestServer.answer("/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Me\","
                + "\"attentionCount\":\"3\",\"fansCount\":\"5\",\"signature\":\"hello\"}}");
        // Only gc is checked later: the balance 12 is expected to end up in
        // SettingPreference.getMoney.
        TestServer.answer("/pay/accountInfo", "{\"code\":\"200\",\"result\":{\"gc\":12,\"gb\":34}}");
        // setup takes the activity through create, start and resume, so its views exist before the
        // navigation click.
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();

        // The lookup can return null while the fragment is still being created, hence the null
        // check before the text is compared.
        assertTrue(idleUntil(() -> {
            View name = header(main, R.id.tv_nickname);
            return name != null && "Me".contentEquals(((TextView) name).getText());
        }));
        // The saved user holds only an id, so these texts can only have come from the answered
        // /user/my request.
        assertNotNull(TestServer.last("/user/my"));
        assertEquals("3", ((TextView) header(main, R.id.tv_attenttionnum)).getText().toString());
        assertEquals("5", ((TextView) header(main, R.id.tv_fansnum)).getText().toString());
        assertEquals("hello", ((TextView) header(main, R.id.tv_signature)).getText().toString());
        // The balance is stored after the account request is answered, so it is polled rather than
        // read once.
        assertTrue(idleUntil(() -> SettingPreference.getMoney(main) == 12));

        // The following count is 3, not zero, so this tap must start a list; awaitStarted hands
        // back the started intent, which must name AttentionActivity.
        header(main, R.id.tv_attenttionnum).performClick();
        Intent next = awaitStarted(main);
        assertNotNull(next);
        assertEquals(AttentionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyCountersOpenNoList() throws Exception {
        // Both counters are 0 and there is no signature: the case in which taps on the counters
        // must start nothing.
        TestServer.answer("/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Me\","
                + "\"attentionCount\":\"0\",\"fansCount\":\"0\"}}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();
        assertTrue(idleUntil(() -> {
            View name = header(main, R.id.tv_nickname);
            return name != null && "Me".contentEquals(((TextView) name).getText());
        }));
        // Drains every intent already queued by the main page's startup, so the final null check
        // sees only what the taps below start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // started before the taps below
        }
        header(main, R.id.tv_attenttionnum).performClick();
        header(main, R.id.tv_fansnum).performClick();
        // Null means neither tap on a zero counter started any activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aProfileWithoutAFansCountOpensNoFansList() throws Exception {
        // The profile has no counter fields at all, so the fans count is absent rather than zero.
        TestServer.answer("/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Me\"}}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();
        assertTrue(idleUntil(() -> {
            View name = header(main, R.id.tv_nickname);
            return name != null && "Me".contentEquals(((TextView) name).getText());
        }));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // started before the tap below
        }
        header(main, R.id.tv_fansnum).performClick();
        // An absent fans count must behave like zero: the tap starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void draggingTheHeaderUpBeforeTheProfileComesKeepsThePage() throws Exception {
        // No answer for /user/my: the profile has not come (or failed) when the user drags.
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();
        // Waits until the profile request has gone out and the scroll view has been laid out with
        // a height, so the touch events reach a measured view while the profile is still
        // unanswered.
        assertTrue(idleUntil(() -> TestServer.last("/user/my") != null
                && header(main, R.id.nestedscrollview) != null && header(main, R.id.nestedscrollview).getHeight() > 0));
        View page = header(main, R.id.nestedscrollview);
        // All events share one down time; each move's event time grows as y falls.
        long down = SystemClock.uptimeMillis();
        // The drag starts at y 300, moves up in 30 steps of 10 (290, 280, down to 0, at times
        // down+10 to down+300), and lifts at y 0 at down+310: a 300 pixel upward drag.
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int y = 290; y >= 0; y -= 10) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 310, MotionEvent.ACTION_UP, 10, 0, 0));
        // Gives work posted by the touch handling a chance to run before the checks.
        settle();

        // The header went up past the avatar's fade-in point, and the page is still there.
        assertTrue(page.getTranslationY() < -main.getResources().getDimensionPixelSize(R.dimen.dimen_personinfoheadtop));
        // assertSame checks that the very same scroll view instance is still found, so the drag
        // neither removed nor rebuilt the page.
        assertSame(page, header(main, R.id.nestedscrollview));
    }
}
