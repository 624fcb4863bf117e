/*
 * Runs the people tab of the nearby page inside TestActivity under Robolectric. setUp signs in
 * user 42, stores a location at latitude 31.2 and longitude 121.5 in AppPrefs and enables the GPS
 * provider on the shadow LocationManager. Each test waits for the /api/nearby/info request after
 * the host is built, opens the people tab, checks the /api/nearby/users request and the card
 * count, then presses like and checks the /api/nearby/operate request and how the stack of cards
 * shrinks. The second test shows that a refused like switches later likes to a local message with
 * no request.
 */
package com.fenmenix.myvideo.livenew.nearby;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.nearby.human.UploadPhotoActivity;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * People nearby. Nothing in the app shows the nearby page (only the never-called
 * HomePageFragment.showPage creates it), so it runs in its only host in the tree, TestActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyHumanTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Application ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        SettingPreference.setUserToken(ctx, "token-1");
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        // The stored latitude 31.2 is what the users request is expected to send.
        LocationEntity here = new LocationEntity();
        here.setLatitude("31.2");
        here.setLongitude("121.5");
        AppPrefs.setLocation(ctx, here);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void humanTabLoadsCardsAndLikeSendsTheTopUser() throws Exception {
        // status 1 with homePic me.jpg; that photo name must later reach the photo screen's
        // intent.
        TestServer.answer("/api/nearby/info", "{\"code\":\"200\",\"result\":{\"status\":1,\"homePic\":\"me.jpg\"}}");
        // Two users, 7 then 8, so user 7 is the top card.
        TestServer.answer("/api/nearby/users", "{\"code\":\"200\",\"result\":{\"userList\":["
                + "{\"id\":7,\"name\":\"anna\",\"distance\":\"1km\"},{\"id\":8,\"name\":\"bert\",\"distance\":\"2km\"}]}}");
        TestServer.answer("/api/nearby/operate", "{\"code\":\"200\",\"result\":{\"likeEachOther\":false}}");
        Activity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/api/nearby/info") != null));

        // Opening the people tab must ask for page 1 of users at the stored latitude.
        host.findViewById(R.id.tab_human_tv).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/api/nearby/users") != null));
        assertEquals("31.2", TestServer.last("/api/nearby/users").param("latitude"));
        assertEquals("1", TestServer.last("/api/nearby/users").param("page"));
        RecyclerView cards = host.findViewById(R.id.nearby_human_rcv);
        // Waits for both rows and for position 0 to be bound, since like acts on the top card.
        assertTrue(idleUntil(() -> cards.getAdapter().getItemCount() == 2 && cards.findViewHolderForAdapterPosition(0) != null));

        // Like must send type 1 for user 7, the top card, and the adapter must drop from 2 to 1.
        host.findViewById(R.id.like_iv).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/api/nearby/operate") != null));
        assertEquals("1", TestServer.last("/api/nearby/operate").param("type"));
        assertEquals("7", TestServer.last("/api/nearby/operate").param("userId"));
        assertTrue(idleUntil(() -> cards.getAdapter().getItemCount() == 1));

        // "my" opens the cover photo screen, which shows the photo the server has
        host.findViewById(R.id.my_setting_iv).performClick();
        // The intent for the photo screen must carry homePic in PHOTO_URL_EXTRA; built from it,
        // that screen shows the changePhoto text on start_discover_tv.
        Intent upload = awaitStarted(host);
        assertEquals("me.jpg", upload.getStringExtra(UploadPhotoActivity.PHOTO_URL_EXTRA));
        Activity photo = Robolectric.buildActivity(UploadPhotoActivity.class, upload).setup().get();
        assertEquals(photo.getString(R.string.changePhoto), ((TextView) photo.findViewById(R.id.start_discover_tv)).getText().toString());
    }

    /** Code 4001 on a like puts the page in restricted mode: later likes only show the server's message. */
    @Test
    public void refusedLikeRestrictsFurtherLikes() throws Exception {
        TestServer.answer("/api/nearby/info", "{\"code\":\"200\",\"result\":{\"status\":1}}");
        // Three users, with every operate request answered by code 4001 and a msg.
        TestServer.answer("/api/nearby/users", "{\"code\":\"200\",\"result\":{\"userList\":["
                + "{\"id\":7,\"name\":\"anna\"},{\"id\":8,\"name\":\"bert\"},{\"id\":9,\"name\":\"cleo\"}]}}");
        TestServer.answer("/api/nearby/operate", "{\"code\":\"4001\",\"msg\":\"like limit reached\"}");
        Activity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/api/nearby/info") != null));
        host.findViewById(R.id.tab_human_tv).performClick();
        RecyclerView cards = host.findViewById(R.id.nearby_human_rcv);
        assertTrue(idleUntil(() -> cards.getAdapter().getItemCount() == 3 && cards.findViewHolderForAdapterPosition(0) != null));

        // The first like reaches the server and is refused, yet the top card is still removed,
        // leaving 2 of 3.
        host.findViewById(R.id.like_iv).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/api/nearby/operate") != null));
        // the refused card is gone all the same
        assertTrue(idleUntil(() -> cards.getAdapter().getItemCount() == 2));
        // Toasts are reset, so the next check sees only what the second like shows.
        ShadowToast.reset();
        // The second like must show the server's msg again without a request: operate requests
        // stay at 1 and the cards at 2.
        host.findViewById(R.id.like_iv).performClick();
        settle();
        assertEquals("like limit reached", ShadowToast.getTextOfLatestToast());
        // Counts the recorded requests whose path ends with the operate path; exactly 1 means the
        // second like never reached the server.
        assertEquals(1, TestServer.requests().stream().filter(r -> r.path.endsWith("/api/nearby/operate")).count());
        assertEquals(2, cards.getAdapter().getItemCount());
    }
}
