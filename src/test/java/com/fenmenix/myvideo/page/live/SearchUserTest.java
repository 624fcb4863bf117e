/*
 * Tests two search screens. SearchUserAndLiveActivity is driven by its "type" and "key" extras and
 * requests the matching "more" endpoint with keyword and page. The tests cover listing results,
 * opening a user, following one, retrying after an error, and stopping paging after a short page.
 * SearchDefaultActivity shows the stored search histories and, when a keyword is submitted from
 * the keyboard, queries /api/search/basic, shows at most three rows per section and stores the
 * keyword. Every test runs with the same signed-in user, set up in setUp.
 */
package com.fenmenix.myvideo.page.live;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.live.adapter.UserSearchAdapter;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.LabelGroupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search entry screen (opened from the home search icon) and the user search results
 * ("more users" for a keyword, type "user" and the keyword as the result rows' "more" sends them).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    /**
     * The server and the stored user are reset before each test, so the search history and follow
     * state of one test do not leak into the next.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Application ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        SettingPreference.setUserToken(ctx, "token-1");
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
    }

    @Test
    public void userSearchListsMatchesAndOpensOne() throws Exception {
        TestServer.answer("/api/search/moreUser", "{\"code\":\"200\",\"result\":{\"userList\":["
                + "{\"id\":\"7\",\"name\":\"anna\"},{\"id\":\"8\",\"name\":\"annabel\"}]}}");
        // Type "user" with key "anna" selects /api/search/moreUser, which is sent keyword "anna"
        // and page "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserAndLiveActivity.class)
                .putExtra("type", "user").putExtra("key", "anna");
        Activity search = Robolectric.buildActivity(SearchUserAndLiveActivity.class, intent).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/api/search/moreUser") != null));
        assertEquals("anna", TestServer.last("/api/search/moreUser").param("keyword"));
        assertEquals("1", TestServer.last("/api/search/moreUser").param("page"));
        RecyclerView list = search.findViewById(R.id.listview_search);
        // The wait checks both the count and the holder, because a holder exists only once the
        // list has been laid out after the data arrived.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        assertEquals("annabel", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.name)).getText().toString());

        // Row 1 is "annabel" with id "8", so the started intent must carry userId "8" and not the
        // id of the first row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // awaitStarted supplies the intent that the click started from the search activity.
        Intent next = awaitStarted(search);
        assertNotNull(next);
        assertEquals(OtherFriendCircleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getExtras().getString("userId"));
    }

    /** The follow button on a result follows the user; the server's status becomes the row's state. */
    @Test
    public void followButtonFollowsTheUser() throws Exception {
        // The row starts out not followed (isAttention 0), and the follow answer reports status 1.
        TestServer.answer("/api/search/moreUser", "{\"code\":\"200\",\"result\":{\"userList\":["
                + "{\"id\":\"7\",\"name\":\"anna\",\"isAttention\":0}]}}");
        TestServer.answer("/api/behavior/payAttention", "{\"code\":\"200\",\"result\":{\"attentionStatus\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserAndLiveActivity.class)
                .putExtra("type", "user").putExtra("key", "anna");
        Activity search = Robolectric.buildActivity(SearchUserAndLiveActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.listview_search);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));

        // The follow button is clicked on its own, not the whole row, so no profile page is
        // opened.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscribeBtn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/api/behavior/payAttention") != null));
        assertEquals("7", TestServer.last("/api/behavior/payAttention").param("attentionId"));
        // The request carries the row's state at the time of the click, 0, while the new state 1
        // comes back in the answer's attentionStatus.
        assertEquals("0", TestServer.last("/api/behavior/payAttention").param("isAttention"));
        // The row's isAttention becomes 1 only after the answer is handled, so the assert waits
        // instead of checking at once.
        assertTrue(idleUntil(() -> ((UserSearchAdapter) list.getAdapter()).getList().get(0).isAttention == 1));
    }

    /** The entry screen shows the histories; a submitted keyword asks the server, shows the results and is stored. */
    @Test
    public void entryScreenSearchesTheKeywordAndStoresIt() throws Exception {
        TestServer.answer("/api/search/basic", "{\"code\":\"200\",\"result\":{"
                + "\"userList\":[{\"id\":\"7\",\"name\":\"anna\"}],\"liveList\":[{\"id\":\"3\",\"title\":\"anna live\"}]}}");
        Application ctx = RuntimeEnvironment.getApplication();
        // The histories are cleared and one entry is added, so the histories view must show
        // exactly one child.
        SettingPreference.clearSearchHistories(ctx);
        SettingPreference.addSearchHistory(ctx, "bert");
        Activity search = Robolectric.buildActivity(SearchDefaultActivity.class,
                new Intent(ctx, SearchDefaultActivity.class)).setup().get();
        LabelGroupView histories = search.findViewById(R.id.lablegroupview);
        assertEquals(1, histories.getChildCount());

        EditText input = search.findViewById(R.id.searchEt);
        input.setText("anna");
        // The search runs from the keyboard's search action, as pressing the search key would do.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(idleUntil(() -> TestServer.last("/api/search/basic") != null));
        assertEquals("anna", TestServer.last("/api/search/basic").param("keyword"));
        RecyclerView results = search.findViewById(R.id.rc_user_and_live);
        assertNotNull(results);
        // Worked count: one user plus one live gives 2 result rows.
        assertTrue(idleUntil(() -> results.getAdapter().getItemCount() == 2 && results.findViewHolderForAdapterPosition(0) != null));
        assertEquals("anna", ((TextView) results.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.name)).getText().toString());
        // The keyword just searched is stored first in the history list.
        assertEquals("anna", SettingPreference.getSearchHistories(ctx).get(0));
        // Once results are shown, the histories view is no longer in the layout, so findViewById
        // returns null.
        assertNull(search.findViewById(R.id.lablegroupview));
    }

    /** With many users and lives and some replays, each section shows its first three. */
    @Test
    public void manyResultsShowThreeOfEachSection() throws Exception {
        // Five users, five lives and one replay: more than three in two of the sections.
        TestServer.answer("/api/search/basic", "{\"code\":\"200\",\"result\":{\"userList\":["
                + "{\"id\":\"1\",\"name\":\"anna\"},{\"id\":\"2\",\"name\":\"anne\"},{\"id\":\"3\",\"name\":\"annie\"},"
                + "{\"id\":\"4\",\"name\":\"annika\"},{\"id\":\"5\",\"name\":\"anny\"}],\"liveList\":["
                + "{\"id\":\"11\",\"title\":\"anna 1\"},{\"id\":\"12\",\"title\":\"anna 2\"},{\"id\":\"13\",\"title\":\"anna 3\"},"
                + "{\"id\":\"14\",\"title\":\"anna 4\"},{\"id\":\"15\",\"title\":\"anna 5\"}],"
                + "\"backList\":[{\"videoId\":21,\"anchorName\":\"anna\"}]}}");
        Application ctx = RuntimeEnvironment.getApplication();
        Activity search = Robolectric.buildActivity(SearchDefaultActivity.class,
                new Intent(ctx, SearchDefaultActivity.class)).setup().get();
        EditText input = search.findViewById(R.id.searchEt);
        input.setText("anna");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(idleUntil(() -> TestServer.last("/api/search/basic") != null));
        RecyclerView results = search.findViewById(R.id.rc_user_and_live);
        // three users, three lives and the one replay
        assertTrue(idleUntil(() -> results.getAdapter().getItemCount() > 0));
        // Worked count: users capped at 3, lives capped at 3, and the single replay gives 3 + 3 +
        // 1 = 7, with no extra rows for section titles.
        assertEquals(7, results.getAdapter().getItemCount());
    }

    /** After a refused search, retrying from the error view asks the server again. */
    @Test
    public void retryAfterARefusedSearchAsksAgain() throws Exception {
        // A code of 500 makes the screen show its error layout instead of a list.
        TestServer.answer("/api/search/moreUser", "{\"code\":\"500\",\"msg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserAndLiveActivity.class)
                .putExtra("type", "user").putExtra("key", "anna");
        Activity search = Robolectric.buildActivity(SearchUserAndLiveActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> search.findViewById(R.id.errorLayout).getVisibility() == android.view.View.VISIBLE));

        TestServer.answer("/api/search/moreUser", "{\"code\":\"200\",\"result\":{\"userList\":[{\"id\":\"7\",\"name\":\"anna\"}]}}");
        // The retry button on the error view sends the request again, and this time the answer has
        // one user.
        search.findViewById(R.id.error_data_btn).performClick();
        RecyclerView list = search.findViewById(R.id.listview_search);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
    }
    /** A short later page ends paging: scrolling to the end again asks for no further page. */
    @Test
    public void aShortLaterPageEndsPaging() throws Exception {
        // The same paging check runs for replays, with type "back" on /api/search/moreVideo, and
        // for users, each with its own list key and row template.
        endsPagingAfterAShortPage("back", "/api/search/moreVideo", "backList", "{\"videoId\":%d,\"description\":\"anna\",\"duration\":\"60000\"}");
        endsPagingAfterAShortPage("user", "/api/search/moreUser", "userList", "{\"id\":\"%d\",\"name\":\"anna\"}");
    }

    /**
     * Fills a first page of 20 rows, answers the next page with a single row, scrolls to the end
     * twice, and checks that the last request made was for page "2".
     */
    private static void endsPagingAfterAShortPage(String type, String path, String key, String row) throws Exception {
        StringBuilder full = new StringBuilder();
        // Builds rows with ids 0 to 19, joined by commas; row 0 gets no leading comma, so the JSON
        // array stays valid.
        for (int i = 0; i < 20; i++) {
            full.append(i == 0 ? "" : ",").append(String.format(row, i));
        }
        TestServer.answer(path, "{\"code\":\"200\",\"result\":{\"" + key + "\":[" + full + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserAndLiveActivity.class)
                .putExtra("type", type).putExtra("key", "anna");
        Activity search = Robolectric.buildActivity(SearchUserAndLiveActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.listview_search);
        // The first page must show all 20 rows before paging is tried.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20));

        // The next answer holds one row, id 20, far fewer than the first page's 20.
        TestServer.answer(path, "{\"code\":\"200\",\"result\":{\"" + key + "\":[" + String.format(row, 20) + "]}}");
        // Scrolling to the last row of page 1 triggers the request for page 2.
        list.smoothScrollToPosition(19);
        // Worked count: 20 rows from page 1 plus 1 from page 2 gives 21.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 21));
        // Scrolling back to the top and then down to the end again fires the end-of-list trigger a
        // second time.
        list.smoothScrollToPosition(0);
        settle();
        list.smoothScrollToPosition(20);
        settle();
        // The last request is still page "2". After the one-row page, reaching the end again asked
        // for no page 3.
        assertEquals("2", TestServer.last(path).param("page"));
    }
}
