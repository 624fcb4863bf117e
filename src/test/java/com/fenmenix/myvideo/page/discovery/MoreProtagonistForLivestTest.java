/*
 * Tests MoreProtagonistForLivestActivity opened with requestType 1, using canned TestServer
 * answers for the hot labels and the latest open lives that are set before the activity is built.
 * Each test waits until the NewestUserAdapter3 holds both the labels and the users. It then
 * measures and lays out the inner RecyclerView at 1080x1920 so real view holders exist, and checks
 * the label header at position 0 and the user rows after it. setUp gives every test the same
 * signed-in user, with token "token-1" and id "42".
 */
package com.fenmenix.myvideo.page.discovery;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.discovery.adapter.NewestUserAdapter3;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discovery page's "more" of the newest list: a grid of users under a header of hot labels. */
@RunWith(RobolectricTestRunner.class)
public class MoreProtagonistForLivestTest {

    /**
     * The server's canned answers and recorded requests are reset first, so a request from an
     * earlier test cannot satisfy a later test's TestServer.last lookup. The stored user is
     * cleared before the token and user are saved, so no older user fields mix into the session.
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
    public void newestUsersAreListedUnderTheHotLabels() throws Exception {
        TestServer.answer("/api/tag/hotLabels", "{\"code\":\"200\",\"result\":{\"hotLabelList\":["
                + "{\"id\":1,\"labelName\":\"cats\"},{\"id\":2,\"labelName\":\"dogs\"}]}}");
        TestServer.answer("/api/room/getLatestOpenLiveList", "{\"code\":\"200\",\"result\":{\"liveList\":["
                + "{\"id\":7,\"name\":\"anna\",\"isLive\":\"1\"},{\"id\":8,\"name\":\"bert\",\"isLive\":\"0\"}]}}");
        // DiscoveryNewFragment's "more" of the newest users
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MoreProtagonistForLivestActivity.class);
        // requestType 1 is the case the test answers for: the latest-live list plus the hot
        // labels, which are exactly the two endpoints awaited below.
        open.putExtra("requestType", 1);
        MoreProtagonistForLivestActivity more = Robolectric.buildActivity(MoreProtagonistForLivestActivity.class, open)
                .setup().get();

        // Both requests must have gone out before the adapter is read. idleUntil's result is
        // asserted, so a condition that never comes true fails the test instead of passing
        // silently.
        assertTrue(idleUntil(() -> TestServer.last("/api/room/getLatestOpenLiveList") != null
                && TestServer.last("/api/tag/hotLabels") != null));
        // SuperRecyclerView wraps a plain RecyclerView, and the adapter and view holders are read
        // from that inner view.
        RecyclerView grid = ((SuperRecyclerView) more.findViewById(R.id.recyclerView)).getRecyclerView();
        NewestUserAdapter3 adapter = (NewestUserAdapter3) grid.getAdapter();
        // the labels' header on top of both users
        assertTrue(idleUntil(() -> adapter.getLabels().size() == 2 && adapter.getList().size() == 2));
        // the grid laid out at a phone's size
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without this measure and layout pass the RecyclerView binds no children, and
        // findViewHolderForAdapterPosition would return null for every position.
        grid.layout(0, 0, 1080, 1920);
        // Worked count: one header row plus two users gives 3. The two labels sit inside the
        // single header and are not rows of their own.
        assertEquals(3, adapter.getItemCount());
        // The header must be the first adapter position, above every user.
        assertTrue(grid.findViewHolderForAdapterPosition(0) instanceof NewestUserAdapter3.TagGroupHolder);
        // Position 2 is the second user, so a non-null holder shows that both user rows were bound
        // below the header on a phone-sized screen.
        assertTrue(grid.findViewHolderForAdapterPosition(2) != null);
    }

    /**
     * Only one user is answered here, so the grid stays short and the header's tag views can be
     * counted without other rows in the way.
     */
    @Test
    public void eachHotLabelIsShownOnce() throws Exception {
        TestServer.answer("/api/tag/hotLabels", "{\"code\":\"200\",\"result\":{\"hotLabelList\":["
                + "{\"id\":1,\"labelName\":\"cats\"},{\"id\":2,\"labelName\":\"dogs\"}]}}");
        TestServer.answer("/api/room/getLatestOpenLiveList", "{\"code\":\"200\",\"result\":{\"liveList\":["
                + "{\"id\":7,\"name\":\"anna\",\"isLive\":\"1\"}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MoreProtagonistForLivestActivity.class);
        open.putExtra("requestType", 1);
        MoreProtagonistForLivestActivity more = Robolectric.buildActivity(MoreProtagonistForLivestActivity.class, open)
                .setup().get();

        RecyclerView grid = ((SuperRecyclerView) more.findViewById(R.id.recyclerView)).getRecyclerView();
        NewestUserAdapter3 adapter = (NewestUserAdapter3) grid.getAdapter();
        // The wait checks the exact sizes, 2 labels and 1 user, so a label list that is filled
        // twice is caught here.
        assertTrue(idleUntil(() -> adapter.getLabels().size() == 2 && adapter.getList().size() == 1));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // one tag a label, the header's views made once
        NewestUserAdapter3.TagGroupHolder header = (NewestUserAdapter3.TagGroupHolder) grid.findViewHolderForAdapterPosition(0);
        // Exactly 2 children for the 2 labels. A header that added its tags again on a later bind
        // would show 4 or more.
        assertEquals(2, header.tagGroup.getChildCount());
    }
}
