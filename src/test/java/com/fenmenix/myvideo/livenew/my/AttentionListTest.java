/*
 * Tests of the follow and fans lists, run against TestServer's canned answers and recorded
 * requests. The first test loads the signed-in user's following list, which carries a search row
 * above the users. It then opens the search from that row and checks the keyword and type the
 * search request sends. The second opens another user's page, taps its counts, and loads that
 * user's fans list, which has no search row. Robolectric only records started activities, so each
 * intent caught by awaitStarted or the shadow is built into its activity by hand.
 */
package com.fenmenix.myvideo.livenew.my;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.personal.FansActivity;
import com.fenmenix.myvideo.livenew.my.adapter.FansAdapter;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's following list, loaded from the server, and the search in it. */
@RunWith(RobolectricTestRunner.class)
public class AttentionListTest {

    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        // Saving id 42 after setting the token signs the user in; the list request later sends
        // this id as userId.
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void ownFollowingListShowsTheServersRows() throws Exception {
        TestServer.answer("/attention/getAttentionByUserId",
                "{\"code\":\"200\",\"result\":{\"attentionList\":[{\"id\":7,\"name\":\"Ann\",\"attention\":1},"
                        + "{\"id\":8,\"name\":\"Bob\",\"attention\":1}]}}");
        Activity attention = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        RecyclerView list = attention.findViewById(R.id.recyclerView);

        // two rows under the search header
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 3));
        // The request is read only after the rows are in, so it has surely been recorded; the
        // first load asks for page 1.
        TestServer.Request request = TestServer.last("/attention/getAttentionByUserId");
        assertNotNull(request);
        assertEquals("42", request.param("userId"));
        assertEquals("1", request.param("page"));

        // the search row above the list opens the search in the following list
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        // The tap goes to the rl_container view inside the header row, at position 0, rather than
        // to the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container).performClick();
        Intent open = awaitStarted(attention);
        assertNotNull(open);
        assertEquals(SearchAttentionAndFansActivity.class.getName(), open.getComponent().getClassName());
        // The search answer is registered before the search screen is built, so the request it
        // sends finds it.
        TestServer.answer("/search/relationalUser",
                "{\"code\":\"200\",\"result\":{\"userList\":[{\"id\":\"7\",\"name\":\"Ann\"}]}}");
        Activity search = Robolectric.buildActivity(SearchAttentionAndFansActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_input)).setText("an");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // One user in the answer gives one entry in FansAdapter's list.
        assertTrue(idleUntil(() -> ((FansAdapter) found.getAdapter()).getList().size() == 1));
        assertEquals("an", TestServer.last("/search/relationalUser").param("keyword"));
        assertEquals("1", TestServer.last("/search/relationalUser").param("type"));
    }

    @Test
    public void anotherUsersFansOpenFromTheirPage() throws Exception {
        // attentionCount "0" and fansCount "2" let one tap be checked for starting nothing and the
        // other for opening the fans list.
        TestServer.answer("/user/getUserInfo", "{\"code\":\"200\",\"result\":{\"id\":\"7\",\"name\":\"Ann\","
                + "\"attentionCount\":\"0\",\"fansCount\":\"2\"}}");
        TestServer.answer("/attention/getFansListByUserId", "{\"code\":\"200\",\"result\":{\"fansList\":["
                + "{\"id\":8,\"name\":\"Bob\"},{\"id\":9,\"name\":\"Cy\"}]}}");
        Intent user = new Intent(RuntimeEnvironment.getApplication(), OtherFriendCircleActivity.class);
        user.putExtra("userId", "7");
        Activity page = Robolectric.buildActivity(OtherFriendCircleActivity.class, user).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/user/getUserInfo") != null));
        // a count of 0 opens nothing; the fans count opens their fans once the profile is in
        assertTrue(idleUntil(() -> {
            // Both counts are tapped on every poll until an activity starts, since the profile may
            // not be loaded on the first tries.
            OtherProfileTest.header(page, R.id.tv_attenttionnum).performClick();
            OtherProfileTest.header(page, R.id.tv_fansnum).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        }));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), open.getComponent().getClassName());
        // No second intent is queued, so neither the zero-count tap nor a repeated fans tap
        // started another activity.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // The captured intent carries the profile's user, so the fans list asks for user 7's fans.
        Activity fans = Robolectric.buildActivity(FansActivity.class, open).setup().get();
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // no search row on another user's list
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("7", TestServer.last("/attention/getFansListByUserId").param("userId"));
        // Waiting for a bound first row shows the rows are laid out, not only counted by the
        // adapter.
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
    }
}
