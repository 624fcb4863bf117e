/*
 * Drives the old search screens under Robolectric against TestServer, which is given a canned JSON
 * answer per endpoint before each screen is built and records every request it gets. Each test
 * builds SearchActivity or InvitationSearchActivity, types into searchEt, then polls with
 * idleUntil until the expected request or view state shows up, and checks the request parameters
 * and the lists' item counts. Tests that expect nothing to be sent keep the last recorded request
 * first and compare it by identity after settle, so any further request, even one with the same
 * parameters, fails the check.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The old search looks up videos by the typed words, and users on the user tab; a found video opens; the invite search opens, and a pull or a retry tap searches again unless the field is blank. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {

    @Before
    public void setUp() throws Exception {
        // Clears the canned answers and recorded requests so that nothing from an earlier test is
        // seen by TestServer.last.
        TestServer.reset();
    }

    @Test
    public void typedWordsSearchVideosThenUsers() throws Exception {
        // The empty video answer is needed as well, because typing starts the video search first;
        // only the user answer feeds the row count checked at the end.
        TestServer.answer("/video/findVideosByDescriptionSolr", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/user/findUsersByNickNameSolr", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"u1\",\"nickName\":\"Ann\"},{\"id\":\"u2\",\"nickName\":\"Anna\"}]}");
        // RecommendFragment's search icon: new Intent(getActivity(), SearchActivity.class).
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.searchEt)).setText("ann");

        // No submit is pressed, so setting the text alone has to start the video search; idleUntil
        // runs the looper until the request is recorded.
        assertTrue(idleUntil(() -> TestServer.last("/video/findVideosByDescriptionSolr") != null));
        // The video search carries the typed text under "description", while the user search below
        // uses "name".
        assertEquals("ann", TestServer.last("/video/findVideosByDescriptionSolr").param("description"));

        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Index 1 is the user page, and the nickname request is awaited only after this switch.
        pager.setCurrentItem(1);
        assertTrue(idleUntil(() -> TestServer.last("/user/findUsersByNickNameSolr") != null));
        assertEquals("ann", TestServer.last("/user/findUsersByNickNameSolr").param("name"));
        RecyclerView users = pager.findViewById(R.id.listview_search_user);
        // The canned answer holds two users, Ann and Anna, so a count of 2 shows one row per
        // result.
        assertTrue(idleUntil(() -> users.getAdapter().getItemCount() == 2));
    }

    @Test
    public void nothingFoundShowsTheNoDataText() throws Exception {
        // An empty result list is what should lead the screen to its no-data text.
        TestServer.answer("/video/findVideosByDescriptionSolr", "{\"code\":\"200\",\"result\":[]}");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.searchEt)).setText("zzz");
        TextView noData = screen.findViewById(R.id.noDataTv);
        // Polls until the no-data text equals the exact string the screen sets for an empty
        // answer.
        assertTrue(idleUntil(() -> "未搜到相关数据".equals(noData.getText().toString())));
        // The text alone is not enough: the layout around it must be visible too.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataLayout).getVisibility());
    }

    @Test
    public void aPullDownAsTheSearchStartsShowsEachVideoOnce() throws Exception {
        // One video is answered, so one row is the only correct count however many times the
        // answer is applied.
        TestServer.answer("/video/findVideosByDescriptionSolr", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"v7\",\"description\":\"sea\",\"user\":{\"id\":\"u1\"}}]}");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.searchEt)).setText("sea");
        // The typed search starts a second later, and the list is pulled down before its answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Calling onRefresh directly stands for a pull on the list; it happens after the second of
        // idling but before the typed search's answer has been handled, so two searches overlap.
        screen.onRefresh();
        RecyclerView videos = screen.findViewById(R.id.listview_search_video);
        // Waits for the first rows, then settle lets the other pending answer land as well.
        assertTrue(idleUntil(() -> videos.getAdapter().getItemCount() > 0));
        TestSupport.settle();
        // Each answer holds v7 once, so 1 means the second answer replaced the rows instead of
        // adding to them, which would give 2.
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void aFoundVideoOpensItsDetailAndTheInviteSearchOpens() throws Exception {
        TestServer.answer("/video/findVideosByDescriptionSolr", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"v7\",\"description\":\"sea\",\"user\":{\"id\":\"u1\"}}]}");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.searchEt)).setText("sea");
        RecyclerView videos = screen.findViewById(R.id.listview_search_video);
        assertTrue(idleUntil(() -> videos.getAdapter().getItemCount() == 1));
        // The RecyclerView has no parent laying it out, so it is measured and laid out in 480 by
        // 2000 pixels by hand; without a layout findViewHolderForAdapterPosition finds no holder.
        videos.measure(0, 0);
        videos.layout(0, 0, 480, 2000);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // awaitStarted gives back the intent the screen started on the row tap.
        android.content.Intent open = TestSupport.awaitStarted(screen);
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail page gets the id from the found video, v7, under "videoId".
        assertEquals("v7", open.getStringExtra("videoId"));

        // The invite search opens and searches users by the typed name.
        TestServer.answer("/user/findUsersByNickNameSolr", "{\"code\":\"200\",\"result\":[{\"id\":\"u3\",\"name\":\"Bo\"}]}");
        // The invite search is built without any intent extras.
        InvitationSearchActivity invite = Robolectric.buildActivity(InvitationSearchActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.searchEt)).setText("bo");
        // results is the activity's own list, read directly to see that the one answered user
        // arrived.
        assertTrue(idleUntil(() -> invite.results.size() == 1));
        // The invite search sends the typed text under "keyWord", unlike the "name" of
        // SearchActivity's user page.
        assertEquals("bo", TestServer.last("/user/findUsersByNickNameSolr").param("keyWord"));
        android.widget.ListView rows = invite.findViewById(R.id.xListView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        // The canned user carries "name" rather than "nickName", and that name has to reach the
        // row's name view after layout.
        assertTrue(idleUntil(() -> rows.findViewById(R.id.name) != null
                && "Bo".contentEquals(((TextView) rows.findViewById(R.id.name)).getText())));
    }

    @Test
    public void anInviteSearchWithNoMatchSaysSoAndATapSearchesAgain() throws Exception {
        TestServer.answer("/user/findUsersByNickNameSolr", "{\"code\":\"200\",\"result\":[]}");
        InvitationSearchActivity invite = Robolectric.buildActivity(InvitationSearchActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.searchEt)).setText("nobody");
        TextView noData = invite.findViewById(R.id.nodataTv);
        assertTrue(idleUntil(() -> TestServer.last("/user/findUsersByNickNameSolr") != null
                && noData.getVisibility() == View.VISIBLE));
        // The no-data view shows the exact retry text for an empty user answer.
        assertEquals("没有找到相关用户，点击重试", noData.getText().toString());

        // Kept so that the tap's request can be told from the first one by identity, since both
        // carry the same keyword.
        TestServer.Request first = TestServer.last("/user/findUsersByNickNameSolr");
        noData.performClick();
        assertTrue(idleUntil(() -> TestServer.last("/user/findUsersByNickNameSolr") != first));
        // The retry searches again with the text still in the field.
        assertEquals("nobody", TestServer.last("/user/findUsersByNickNameSolr").param("keyWord"));
    }

    @Test
    public void aRetryTapWithTheFieldClearedStopsTheSpinner() throws Exception {
        TestServer.answer("/user/findUsersByNickNameSolr", "{\"code\":\"200\",\"result\":[]}");
        InvitationSearchActivity invite = Robolectric.buildActivity(InvitationSearchActivity.class).setup().get();
        EditText field = invite.findViewById(R.id.searchEt);
        field.setText("nobody");
        TextView noData = invite.findViewById(R.id.nodataTv);
        assertTrue(idleUntil(() -> noData.getVisibility() == View.VISIBLE));

        TestServer.Request first = TestServer.last("/user/findUsersByNickNameSolr");
        // With the field emptied, the retry tap has nothing to search for.
        field.setText("");
        noData.performClick();
        TestSupport.settle();
        // The progress bar must end hidden even though no request was made.
        assertEquals(View.GONE, invite.findViewById(R.id.refProgressBar).getVisibility());
        // assertSame proves that no new request was recorded after the tap.
        assertSame(first, TestServer.last("/user/findUsersByNickNameSolr"));
    }

    @Test
    public void aPullDownSearchesAgainAndItsHeaderStops() throws Exception {
        TestServer.answer("/user/findUsersByNickNameSolr", "{\"code\":\"200\",\"result\":[{\"id\":\"u3\",\"name\":\"Bo\"}]}");
        InvitationSearchActivity invite = Robolectric.buildActivity(InvitationSearchActivity.class).setup().get();
        EditText field = invite.findViewById(R.id.searchEt);
        field.setText("bo");
        assertTrue(idleUntil(() -> invite.results.size() == 1));
        android.widget.ListView rows = invite.findViewById(R.id.xListView);
        // The header is found as the parent of its hint view, and its visibility is what the pull
        // checks.
        View header = (View) rows.findViewById(R.id.xlistview_header_hint).getParent();

        TestServer.Request first = TestServer.last("/user/findUsersByNickNameSolr");
        pullDown(rows);
        // Both must hold: a new request was sent and the header was hidden again once it was
        // answered.
        assertTrue(idleUntil(() -> TestServer.last("/user/findUsersByNickNameSolr") != first
                && header.getVisibility() == View.GONE));
        assertEquals("bo", TestServer.last("/user/findUsersByNickNameSolr").param("keyWord"));

        // With the field cleared, a pull sends nothing (nor does the load-more that the pull's end reaches
        // at the list's last row) and its header stops at once.
        TestServer.Request second = TestServer.last("/user/findUsersByNickNameSolr");
        // Empties the field so the next pull has nothing to search for.
        field.setText("");
        pullDown(rows);
        TestSupport.settle();
        assertEquals(View.GONE, header.getVisibility());
        // The request from the non-empty pull is still the last one, so the empty pull sent
        // nothing.
        assertSame(second, TestServer.last("/user/findUsersByNickNameSolr"));
    }

    /**
     * A downward drag at x 100: down at y 10, moves to y 110 and y 310, and up at y 310, so 300
     * pixels over 150 ms of event time, all sent straight to the list's dispatchTouchEvent.
     */
    private static void pullDown(View list) {
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 100, 110, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_MOVE, 100, 310, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 150, android.view.MotionEvent.ACTION_UP, 100, 310, 0));
    }
}
