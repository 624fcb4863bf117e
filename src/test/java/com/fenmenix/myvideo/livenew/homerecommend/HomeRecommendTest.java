/*
 * Robolectric tests drive the home page's recommend tab and the grid of recommended users against
 * TestServer, which answers canned JSON per path and records every request the app sends. Each
 * test registers answers before the screen asks for them. It then polls with idleUntil until a
 * request is recorded or a view reaches the expected state, and checks both the parameters sent
 * and the activity started. recyclerIn and find search the whole view tree for the list backed by
 * a HomeRecommendAdapter holding enough users, so a row can be tapped without knowing which pager
 * page holds it.
 */
package com.fenmenix.myvideo.livenew.homerecommend;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.discovery.MoreProtagonistActivity;
import com.fenmenix.myvideo.service.GetInfoFromNetService;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's Recommend tab lists recommended users; a user who isn't live opens the user's page. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the server and the stored user first keeps answers, recorded requests and a
        // profile from an earlier test out of this one; the token and id 42 make the app treat the
        // user as signed in.
        TestServer.reset();
        Application ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        SettingPreference.setUserToken(ctx, "token-1");
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
    }

    @Test
    public void recommendTabListsUsersAndOpensOne() throws Exception {
        // Both users have isLive "0", so a tap goes to the user's page rather than to a live room.
        TestServer.answer("/api/user/recommend", "{\"code\":\"200\",\"result\":{\"userList\":["
                + "{\"id\":\"7\",\"name\":\"anna\",\"isLive\":\"0\"},{\"id\":\"8\",\"name\":\"bert\",\"isLive\":\"0\"}]}}");
        // The room lookup also answers "not live", which is what sends the tap on to
        // OtherFriendCircleActivity.
        TestServer.answer("/api/room/info", "{\"code\":\"200\",\"result\":{\"isLive\":\"0\"}}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // the main page starts the service that turns user taps into a lookup
        Intent service = null;
        // Robolectric only records the services an activity starts, so the test picks out the
        // lookup service's intent and creates the service itself; if several match, the last one
        // is kept.
        for (Intent started : shadowOf(main).getAllStartedServices()) {
            if (started.getComponent() != null
                    && GetInfoFromNetService.class.getName().equals(started.getComponent().getClassName())) {
                service = started;
            }
        }
        assertNotNull(service);
        // Without this service the tap below would never send /api/room/info, and the wait for it
        // would time out.
        Robolectric.buildService(GetInfoFromNetService.class, service).create();

        ViewPager pager = main.findViewById(R.id.viewpager_content);
        // Page 1 of the pager is the recommend tab; selecting it is what sends the first recommend
        // request.
        pager.setCurrentItem(1);
        assertTrue(idleUntil(() -> TestServer.last("/api/user/recommend") != null));
        // the server answers every page alike, so the list pages on; the first request is page 1
        assertEquals("1", TestServer.requests().stream().filter(r -> r.path.endsWith("/api/user/recommend"))
                .findFirst().get().param("page"));
        // the recommend page asks for its own banners (type 13)
        assertTrue(TestServer.requests().stream().anyMatch(r -> r.path.endsWith("/api/banner/getBanner")
                && "13".equals(r.param("type"))));

        // find searches from the root view, so the last pager child is only a starting point; 2 is
        // the number of users answered above.
        RecyclerView list = recyclerIn(pager.getChildAt(pager.getChildCount() - 1), 2);
        assertNotNull(list);
        // Position 1 is the second user, id 8, which the next assertions expect in the lookup and
        // in the started intent.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(idleUntil(() -> TestServer.last("/api/room/info") != null));
        assertEquals("8", TestServer.last("/api/room/info").param("userId"));
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand back the intent, because getNextStartedActivity
        // removes it from the queue and a second call would not return it again.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(OtherFriendCircleActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("8", next[0].getStringExtra("userId"));
    }

    /** The H5 bridge's type 2 opens the grid of recommended users, which asks for page 1 and lists them. */
    @Test
    public void moreAnchorsGridListsRecommendedUsers() throws Exception {
        // The grid's answer puts the users directly in result as an array, not under userList as
        // in the tab's answer above.
        TestServer.answer("/api/user/recommend", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"7\",\"name\":\"anna\",\"isLive\":\"0\"},{\"id\":\"8\",\"name\":\"bert\",\"isLive\":\"0\"}]}");
        Activity more = Robolectric.buildActivity(MoreProtagonistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreProtagonistActivity.class)).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/api/user/recommend") != null));
        assertEquals("1", TestServer.last("/api/user/recommend").param("page"));
        SuperRecyclerView grid = more.findViewById(R.id.recyclerView);
        // Both conditions are polled together, so the test passes only once the two users are in
        // the adapter and the empty view has been hidden.
        assertTrue(idleUntil(() -> grid.getAdapter().getItemCount() == 2 && grid.getEmptyView().getVisibility() == View.GONE));
    }

    /** The list in the recommend page once it holds at least the given number of users. */
    static RecyclerView recyclerIn(View view, int users) throws InterruptedException {
        // Waits until a matching list exists and has bound a row at position 1, so the caller can
        // click it; the result of idleUntil is not checked here, and the caller's assertNotNull
        // catches a list that never appeared.
        RecyclerView[] found = new RecyclerView[1];
        idleUntil(() -> (found[0] = find(view.getRootView(), users)) != null
                && found[0].findViewHolderForAdapterPosition(1) != null);
        return found[0];
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView whose
     * HomeRecommendAdapter reports at least `users` entries through getDataCount, or null when no
     * view in the tree qualifies.
     */
    private static RecyclerView find(View view, int users) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeRecommendAdapter
                && ((HomeRecommendAdapter) ((RecyclerView) view).getAdapter()).getDataCount() >= users) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) view).getChildAt(i), users);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
