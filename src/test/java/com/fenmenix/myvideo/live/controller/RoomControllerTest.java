/*
 * Drives an anchor's live start in PushActivity against canned TestServer answers, then opens the
 * room-controller entry and checks that both returned controllers appear in the dialog's list.
 * setUp resets the server, stores a signed-in user with id 42, a token and a location, and
 * registers an answer for each endpoint that the start and list steps request. The test waits on
 * TestServer.last for each request in turn, so each step runs only after the request it depends on
 * has been recorded.
 */
package com.fenmenix.myvideo.live.controller;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.push.PushActivity;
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

/** The anchor, live, looks at the room's controllers. */
@RunWith(RobolectricTestRunner.class)
public class RoomControllerTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps answers and recorded requests from an earlier test out of this
        // test's TestServer.last checks.
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        // The stored user is cleared before saving, so only id 42 remains, matching the "uid"
        // extra and the user id in the /room/create answer.
        SettingPreference.clearUserInfo(ctx);
        UserInfoData me = new UserInfoData();
        me.setId("42");
        me.setName("anchor");
        SettingPreference.saveUserInfo(ctx, me);
        SettingPreference.setUserToken(ctx, "token-1");
        LocationEntity where = new LocationEntity();
        where.latitude = "39.9";
        where.longitude = "116.4";
        where.province = "北京";
        where.city = "北京";
        AppPrefs.setLocation(ctx, where);
        TestServer.answer("/tag/hotLabels", "{\"code\":\"200\",\"result\":{\"defaultTag\":\"music\",\"roomPic\":\"pics/t.jpg\",\"hotLabelList\":[{\"labelName\":\"sing\"}]}}");
        TestServer.answer("/activity/list", "{\"code\":\"200\",\"result\":{\"activityList\":[]}}");
        // The room id r1 in this answer is what the later /roomControl/list request must carry as
        // roomId.
        TestServer.answer("/room/create", "{\"code\":\"200\",\"result\":{\"id\":\"r1\",\"imRoomId\":\"im1\","
                + "\"streamInfo\":[{\"rtmpUrl\":\"rtmp://127.0.0.1/live/r1\"}],\"user\":{\"id\":\"42\"},"
                + "\"anchorAccount\":{\"exclusiveGB\":0,\"totalGB\":0}}}");
        TestServer.answer("/room/complete", "{\"code\":\"200\",\"result\":{}}");
        // Ann is marked inRoom and Bob has no such field, so the list is expected to show a
        // controller in either shape.
        TestServer.answer("/roomControl/list", "{\"code\":\"1000\",\"result\":{\"roomControls\":["
                + "{\"id\":\"7\",\"username\":\"Ann\",\"inRoom\":true},{\"id\":\"8\",\"username\":\"Bob\"}]}}");
    }

    @Test
    public void theControllersOfTheRoomAreListedTogether() throws Exception {
        // As MainPageControl.startActivityWithAvatar does: the user id and the avatar's local copy.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class);
        intent.putExtra("uid", "42");
        intent.putExtra(PushActivity.PIC, File.createTempFile("avatar", ".jpg").getPath());
        FragmentActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        // Waiting for the hot-labels request ensures the page has begun its own loading before the
        // start button is pressed.
        assertTrue(idleUntil(() -> TestServer.last("/tag/hotLabels") != null));
        push.findViewById(R.id.btn_start_live).performClick();
        // Waits until the start flow has reached /room/complete, by which point /room/create has
        // answered with room r1.
        assertTrue(idleUntil(() -> TestServer.last("/room/complete") != null));

        // The room-controller entry of the more menu asks for the list and shows it in a dialog.
        Dialog[] shown = new Dialog[1];
        // The entry is clicked again on each poll until a list request is recorded, so a click
        // that came too early is retried. Once the request is out, polling only waits for a
        // showing dialog that holds the controller list.
        assertTrue(idleUntil(() -> {
            if (TestServer.last("/roomControl/list") == null) {
                push.findViewById(R.id.ll_room_controller).performClick();
            }
            shown[0] = ShadowDialog.getLatestDialog();
            return shown[0] != null && shown[0].isShowing() && shown[0].findViewById(R.id.controller_listview) != null;
        }));
        // r1 comes from the /room/create answer, which ties the list request to the room that was
        // just started.
        assertEquals("r1", TestServer.last("/roomControl/list").param("roomId"));
        RecyclerView list = shown[0].findViewById(R.id.controller_listview);
        // both controllers show at once
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        // Rows follow the order of the answer: Ann at position 0 and Bob at position 1.
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.controller_name)).getText().toString());
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.controller_name)).getText().toString());
    }
}
