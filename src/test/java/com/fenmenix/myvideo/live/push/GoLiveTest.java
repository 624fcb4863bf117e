/*
 * Drives the anchor's go-live flow under Robolectric against TestServer, which records each
 * request and replies with the answer queued for its path. setUp stores user 42 with token-1 and a
 * cached location, and queues the label and activity-list answers that PushActivity asks for while
 * it is set up. The first test presses start, checks the /room/create parameters, waits for
 * /room/complete, confirms the end through the back dialog and opens PushEndActivity from the
 * captured intent. The second test checks that creation still goes through when the location has
 * no province. Each answer is queued before the action that asks for it.
 */
package com.fenmenix.myvideo.live.push;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The anchor creates a room, streams (to the streamer stand-in, which reports success) and
 * ends the live on the summary page.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @Before
    public void setUp() throws Exception {
        // Runs before any answer is queued, so the answers this test sets are the ones its waits
        // on TestServer.last see.
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        // Clearing before saving leaves exactly this user stored; the token saved below is what
        // the create request must carry as access_token.
        SettingPreference.clearUserInfo(ctx);
        UserInfoData me = new UserInfoData();
        me.setId("42");
        me.setName("anchor");
        SettingPreference.saveUserInfo(ctx, me);
        SettingPreference.setUserToken(ctx, "token-1");
        // The location the app's location manager caches.
        LocationEntity where = new LocationEntity();
        where.latitude = "39.9";
        where.longitude = "116.4";
        where.province = "北京市";
        where.city = "北京";
        // The first test expects the create request's province parameter to equal the city string
        // set here, not the province string.
        AppPrefs.setLocation(ctx, where);
        // defaultTag and roomPic from this answer come back as the tags and objKey parameters of
        // /room/create. It is queued in setUp because PushActivity asks for labels while it is
        // being set up.
        TestServer.answer("/tag/hotLabels", "{\"code\":\"200\",\"result\":{\"defaultTag\":\"music\","
                + "\"roomPic\":\"pics/t.jpg\",\"hotLabelList\":[{\"labelName\":\"sing\"}]}}");
        // An empty activity list, so the page has nothing extra to show before the room is
        // created.
        TestServer.answer("/activity/list", "{\"code\":\"200\",\"result\":{\"activityList\":[]}}");
    }

    @Test
    public void theAnchorCreatesARoomStreamsAndEndsOnTheSummary() throws Exception {
        // As MainPageControl.startActivityWithAvatar does: the user id and the avatar's local copy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class);
        // Matches the id of the user saved in setUp.
        intent.putExtra("uid", "42");
        // Only the path of this empty temp file is passed; the file's content is never read by the
        // test.
        intent.putExtra(PushActivity.PIC, File.createTempFile("avatar", ".jpg").getPath());
        Activity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        // Start is pressed only after the label request has gone out, since the create request's
        // tags and objKey are asserted against its answer.
        assertTrue(idleUntil(() -> TestServer.last("/tag/hotLabels") != null));

        // The id r1 in this answer is expected again as roomId in /room/complete, in the end
        // intent and in /room/close.
        TestServer.answer("/room/create", "{\"code\":\"200\",\"result\":{\"id\":\"r1\",\"imRoomId\":\"im1\","
                + "\"streamInfo\":[{\"rtmpUrl\":\"rtmp://127.0.0.1/live/r1\"}],\"user\":{\"id\":\"42\",\"lv\":\"3\"},"
                + "\"anchorAccount\":{\"exclusiveGB\":0,\"totalGB\":0}}}");
        TestServer.answer("/room/complete", "{\"code\":\"200\",\"result\":{}}");
        // Three fans, only the first with consumePoints; the summary is expected to show fan1 in
        // its first slot.
        TestServer.answer("/room/close", "{\"code\":\"200\",\"result\":{\"list\":["
                + "{\"name\":\"fan1\",\"consumePoints\":\"30\"},{\"name\":\"fan2\"},{\"name\":\"fan3\"}]}}");
        ((EditText) push.findViewById(R.id.ed_live_title)).setText("my show");
        push.findViewById(R.id.btn_start_live).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/room/create") != null));
        TestServer.Request create = TestServer.last("/room/create");
        assertEquals("token-1", create.param("access_token"));
        assertEquals("music", create.param("tags"));
        assertEquals("pics/t.jpg", create.param("objKey"));
        assertEquals("北京", create.param("province"));
        assertTrue(create.body.contains("my show"));
        // The stand-in reports the stream open; the room's info is then asked for.
        assertTrue(idleUntil(() -> TestServer.last("/room/complete") != null));
        // r1 here comes from the id field of the create answer.
        assertEquals("r1", TestServer.last("/room/complete").param("roomId"));

        // Back while live asks to confirm the end; the count-down has to be over first.
        Dialog[] exit = new Dialog[1];
        // Back is pressed again on each idle pass, because a press during the count-down does not
        // show the end dialog; the loop stops once the latest dialog is showing and holds
        // upLayout.
        assertTrue(idleUntil(() -> {
            push.onBackPressed();
            Dialog d = ShadowDialog.getLatestDialog();
            exit[0] = d;
            return d != null && d.isShowing() && d.findViewById(R.id.upLayout) != null;
        }));
        ((ViewGroup) exit[0].findViewById(R.id.upLayout)).getChildAt(0).performClick();

        // awaitStarted returns the intent the push page started after the end was confirmed.
        Intent end = awaitStarted(push);
        assertNotNull(end);
        assertEquals(PushEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("r1", end.getStringExtra("roomId"));

        // The summary page is built from that intent, so its roomId r1 is what /room/close is
        // asked with.
        Activity summary = Robolectric.buildActivity(PushEndActivity.class, end).setup().get();
        TextView first = (TextView) summary.findViewById(R.id.recommend_name_1st);
        // Waits until the close answer has been shown: fan1 is the first entry of its list.
        assertTrue(idleUntil(() -> "fan1".equals(first.getText().toString())));
        assertEquals("r1", TestServer.last("/room/close").param("roomId"));
    }

    @Test
    public void aRoomIsCreatedWhenTheCachedLocationHasNoProvince() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Overwrites the location stored in setUp with one that has no province field set.
        LocationEntity where = new LocationEntity();
        where.latitude = "39.9";
        where.longitude = "116.4";
        where.city = "北京";
        AppPrefs.setLocation(ctx, where);
        Intent intent = new Intent(ctx, PushActivity.class);
        intent.putExtra("uid", "42");
        intent.putExtra(PushActivity.PIC, File.createTempFile("avatar", ".jpg").getPath());
        Activity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/tag/hotLabels") != null));

        TestServer.answer("/room/create", "{\"code\":\"200\",\"result\":{\"id\":\"r1\",\"imRoomId\":\"im1\","
                + "\"streamInfo\":[{\"rtmpUrl\":\"rtmp://127.0.0.1/live/r1\"}],\"user\":{\"id\":\"42\",\"lv\":\"3\"},"
                + "\"anchorAccount\":{\"exclusiveGB\":0,\"totalGB\":0}}}");
        TestServer.answer("/room/complete", "{\"code\":\"200\",\"result\":{}}");
        ((EditText) push.findViewById(R.id.ed_live_title)).setText("my show");
        push.findViewById(R.id.btn_start_live).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/room/create") != null));
        // The city still reaches the create request when the province is absent.
        assertEquals("北京", TestServer.last("/room/create").param("city"));
        // The flow is expected to continue past creation to the /room/complete request.
        assertTrue(idleUntil(() -> TestServer.last("/room/complete") != null));
    }
}
