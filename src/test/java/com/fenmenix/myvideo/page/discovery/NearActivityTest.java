/*
 * Tests NearActivity, which is started with no extras and reads its position from the location
 * that setUp stores in AppPrefs. It sends that position, with a page number, to
 * /live/getNearbyLiveInfo and fills its adapter, which the tests read through reflection from the
 * private "adapter" field. pagesAsked lists the page parameter of each recorded nearby request in
 * order. The paging test compares that list before and after each load-more trigger to check that
 * a failed page is requested again.
 */
package com.fenmenix.myvideo.page.discovery;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;
import java.util.stream.Collectors;

import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Nearby live rooms (the H5 page's type 7 opens NearActivity with no extras). */
@RunWith(RobolectricTestRunner.class)
public class NearActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Application ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        SettingPreference.setUserToken(ctx, "token-1");
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        // The coordinates are stored as strings, and the first test expects them back unchanged as
        // userLatitude and userLongitude.
        LocationEntity here = new LocationEntity();
        here.setLatitude("31.2");
        here.setLongitude("121.5");
        AppPrefs.setLocation(ctx, here);
    }

    @Test
    public void nearbyRoomsAreAskedForAtTheSavedLocationAndListed() throws Exception {
        TestServer.answer("/live/getNearbyLiveInfo", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"r1\",\"anchorName\":\"anna\",\"distance\":\"1km\"},{\"id\":\"r2\",\"anchorName\":\"bert\",\"distance\":\"2km\"}]}");
        NearActivity near = Robolectric.buildActivity(NearActivity.class).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/live/getNearbyLiveInfo") != null));
        // The first nearby request is picked rather than the last, because the list may ask for
        // more pages on its own once the first page arrives.
        TestServer.Request first = TestServer.requests().stream()
                .filter(r -> r.path.endsWith("/live/getNearbyLiveInfo")).findFirst().get();
        assertEquals("31.2", first.param("userLatitude"));
        assertEquals("121.5", first.param("userLongitude"));
        // Paging starts at page "1".
        assertEquals("1", first.param("page"));
        // The adapter is private to the activity, so reflection reads the "adapter" field by name.
        // Renaming that field breaks both tests.
        android.support.v7.widget.RecyclerView.Adapter<?> adapter = ReflectionHelpers.getField(near, "adapter");
        assertTrue(idleUntil(() -> adapter.getItemCount() >= 2));
    }

    /**
     * The page parameter of each nearby request, in the order the requests were recorded; the
     * list's size is the number of requests made so far.
     */
    static List<String> pagesAsked() {
        return TestServer.requests().stream().filter(r -> r.path.endsWith("/live/getNearbyLiveInfo"))
                .map(r -> r.param("page")).collect(Collectors.toList());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        TestServer.answer("/live/getNearbyLiveInfo", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"r1\",\"anchorName\":\"anna\",\"distance\":\"1km\"},{\"id\":\"r2\",\"anchorName\":\"bert\",\"distance\":\"2km\"}]}");
        NearActivity near = Robolectric.buildActivity(NearActivity.class).setup().get();
        android.support.v7.widget.RecyclerView.Adapter<?> adapter = ReflectionHelpers.getField(near, "adapter");
        assertTrue(idleUntil(() -> adapter.getItemCount() >= 2));

        // the server fails the next page
        TestServer.answer("/live/getNearbyLiveInfo", "{\"code\":\"500\",\"msg\":\"busy\"}");
        // The request count before the trigger, so the wait below can tell when a new request has
        // gone out.
        int before = pagesAsked().size();
        // The arguments describe a scroll to the end: the current item count, 0, and the index of
        // the last row.
        near.onLoadMoreTriggered(adapter.getItemCount(), 0, adapter.getItemCount() - 1);
        assertTrue(idleUntil(() -> pagesAsked().size() > before));
        // settle lets any follow-up requests finish before the snapshot is taken, so the
        // comparison below starts from a stable count.
        com.fenmenix.myvideo.TestSupport.settle();
        List<String> failed = pagesAsked();
        // The list asks for more by itself while it is short, so pages may have loaded before the
        // failure; each one that loaded added its 2 rows.
        int pagesLoaded = adapter.getItemCount() / 2;

        // then answers again, and the user scrolls to the end once more
        TestServer.answer("/live/getNearbyLiveInfo", "{\"code\":\"200\",\"result\":[]}");
        // The same end-of-list trigger as before, now with an empty success answer ready.
        near.onLoadMoreTriggered(adapter.getItemCount(), 0, adapter.getItemCount() - 1);
        assertTrue(idleUntil(() -> pagesAsked().size() > failed.size()));
        // Worked example: if only the first page loaded, the adapter holds 2 rows and pagesLoaded
        // is 1. The first request after the snapshot must then ask for page "2", the page that
        // failed, and not skip on to page 3.
        assertEquals(String.valueOf(pagesLoaded + 1), pagesAsked().get(failed.size()));
    }
}
