package com.fenmenix.myvideo.page.live;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.live.adapter.UserSearchAdapter;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * R12: the user search results ("more users" for a keyword). The search entry screen is missing
 * from the tree, so the list starts with the extras it documents: type "user" and the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserAndLiveActivity.class)
                .putExtra("type", "user").putExtra("key", "anna");
        Activity search = Robolectric.buildActivity(SearchUserAndLiveActivity.class, intent).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/api/search/moreUser") != null));
        assertEquals("anna", TestServer.last("/api/search/moreUser").param("keyword"));
        assertEquals("1", TestServer.last("/api/search/moreUser").param("page"));
        RecyclerView list = search.findViewById(R.id.listview_search);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        assertEquals("annabel", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.name)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = awaitStarted(search);
        assertNotNull(next);
        assertEquals(OtherFriendCircleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getExtras().getString("userId"));
    }

    /** The follow button on a result follows the user; the server's status becomes the row's state. */
    @Test
    public void followButtonFollowsTheUser() throws Exception {
        TestServer.answer("/api/search/moreUser", "{\"code\":\"200\",\"result\":{\"userList\":["
                + "{\"id\":\"7\",\"name\":\"anna\",\"isAttention\":0}]}}");
        TestServer.answer("/api/behavior/payAttention", "{\"code\":\"200\",\"result\":{\"attentionStatus\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserAndLiveActivity.class)
                .putExtra("type", "user").putExtra("key", "anna");
        Activity search = Robolectric.buildActivity(SearchUserAndLiveActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.listview_search);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscribeBtn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/api/behavior/payAttention") != null));
        assertEquals("7", TestServer.last("/api/behavior/payAttention").param("attentionId"));
        assertEquals("0", TestServer.last("/api/behavior/payAttention").param("isAttention"));
        assertTrue(idleUntil(() -> ((UserSearchAdapter) list.getAdapter()).getList().get(0).isAttention == 1));
    }
}
