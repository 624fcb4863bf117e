/*
 * Checks the red-packet dialog that a viewer opens in PullActivity. Each test enters room r1 with
 * a canned balance of 500, waits for that balance to be stored, and opens SendRedPacketFragment,
 * which it finds by the tag "SendRedPacketDialogFragment". Where a packet is sent, it switches to
 * the group tab and fills in the count and coins. The tests check the /lucky/sendLucky request and
 * the balance dropping to 400 after a send. They also check that a too-long blessing disables the
 * send button and clearing it enables it again. Finally, the dialog must be gone after the
 * activity returns from stop, whether the live ended or the send's answer arrived while it was
 * stopped.
 */
package com.fenmenix.myvideo.live.hongbao.send;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.LiveImManager;
import com.fenmenix.myvideo.im.LoginState;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.live.pull.PullActivity;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A viewer sends a group red packet in a live room. */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketTest {

    @Before
    public void setUp() throws Exception {
        // Resetting drops answers and recorded requests left by an earlier test.
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("u1");
        me.setName("viewer");
        me.medal = new ArrayList<>();
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        // The chat login must reach LOGINED before any room opens, which the next line waits for.
        MessageManagerProxy.getInstance().login("u1", "im-token", null);
        assertTrue(idleUntil(() -> LiveImManager.getInstance().getLoginState() == LoginState.LOGINED));
    }

    @Test
    public void aGroupRedPacketIsSentAndItsCoinsLeaveTheBalance() throws Exception {
        // Entering the room tells the viewer's coin balance.
        TestServer.answer("/room/enter", "{\"code\":\"200\",\"result\":{\"myAccount\":{\"gc\":\"500\"},"
                + "\"anchorAccount\":{},\"free\":{\"isGet\":1,\"freeDuration\":\"0\"}}}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        // The send is answered with code 1000, the answer after which the balance is expected to
        // drop to 400.
        TestServer.answer("/lucky/sendLucky", "{\"code\":\"1000\",\"result\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("imRoomId", "im1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();
        // A stored 500 shows the entry answer was handled before the dialog is used.
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 500));

        room.findViewById(R.id.view_send_hongbao).performClick();
        // The fragment is looked up only by its tag, so this wait also covers the time until the
        // dialog's transaction is committed.
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("SendRedPacketDialogFragment") != null));
        SendRedPacketFragment dialog = (SendRedPacketFragment) room.getSupportFragmentManager()
                .findFragmentByTag("SendRedPacketDialogFragment");
        // The group tab is chosen before filling in values, and the next wait lasts until its
        // count field is in the view.
        dialog.getView().findViewById(R.id.tab_group_red_packet).performClick();
        assertTrue(idleUntil(() -> dialog.getView().findViewById(R.id.input_redpacket_num) != null));
        View group = dialog.getView();
        ((EditText) group.findViewById(R.id.input_redpacket_num)).setText("5");
        ((EditText) group.findViewById(R.id.input_coin_view)).setText("100");
        // Asks for 5 packets that share 100 coins.
        group.findViewById(R.id.put_in_red_packet).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/lucky/sendLucky") != null));
        TestServer.Request request = TestServer.last("/lucky/sendLucky");
        assertEquals("r1", request.param("roomId"));
        // luckyAmount is the total 100, luckySum is the count 5, and luckyType 1 is what the group
        // tab sends.
        assertEquals("100", request.param("luckyAmount"));
        assertEquals("5", request.param("luckySum"));
        assertEquals("1", request.param("luckyType"));
        // 500 - 100 = 400: the whole amount leaves the balance once, not once per packet.
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 400));
        // A successful send also removes the dialog from the fragment manager.
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("SendRedPacketDialogFragment") == null));
    }

    @Test
    public void clearingATooLongBlessingLetsTheGroupPacketBeSent() throws Exception {
        TestServer.answer("/room/enter", "{\"code\":\"200\",\"result\":{\"myAccount\":{\"gc\":\"500\"},"
                + "\"anchorAccount\":{},\"free\":{\"isGet\":1,\"freeDuration\":\"0\"}}}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        TestServer.answer("/lucky/sendLucky", "{\"code\":\"1000\",\"result\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("imRoomId", "im1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 500));

        room.findViewById(R.id.view_send_hongbao).performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("SendRedPacketDialogFragment") != null));
        SendRedPacketFragment dialog = (SendRedPacketFragment) room.getSupportFragmentManager()
                .findFragmentByTag("SendRedPacketDialogFragment");
        dialog.getView().findViewById(R.id.tab_group_red_packet).performClick();
        assertTrue(idleUntil(() -> dialog.getView().findViewById(R.id.input_redpacket_num) != null));
        View group = dialog.getView();
        ((EditText) group.findViewById(R.id.input_redpacket_num)).setText("5");
        ((EditText) group.findViewById(R.id.input_coin_view)).setText("100");
        EditText wish = (EditText) group.findViewById(R.id.wish_text);
        // A 21-character blessing is long enough to disable the send button, as the next assertion
        // checks.
        wish.setText("123456789012345678901");
        assertFalse(group.findViewById(R.id.put_in_red_packet).isEnabled());
        // Clearing only the blessing enables the button again, so an empty blessing is accepted
        // and the check runs on each text change.
        wish.setText("");
        assertTrue(group.findViewById(R.id.put_in_red_packet).isEnabled());
        group.findViewById(R.id.put_in_red_packet).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/lucky/sendLucky") != null));
        // A luckySum of 5 shows that the count entered before the blessing was changed is still
        // what gets sent.
        assertEquals("5", TestServer.last("/lucky/sendLucky").param("luckySum"));
    }

    @Test
    public void theLiveEndingWhileTheAppIsAwayClosesTheRedPacketDialog() throws Exception {
        TestServer.answer("/room/enter", "{\"code\":\"200\",\"result\":{\"myAccount\":{\"gc\":\"500\"},"
                + "\"anchorAccount\":{},\"free\":{\"isGet\":1,\"freeDuration\":\"0\"}}}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("imRoomId", "im1");
        // The controller is kept, not just the activity, so that the test can drive the activity's
        // lifecycle.
        ActivityController<PullActivity> controller = Robolectric.buildActivity(PullActivity.class, intent).setup();
        PullActivity room = controller.get();
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 500));
        room.findViewById(R.id.view_send_hongbao).performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("SendRedPacketDialogFragment") != null));

        // The viewer leaves the app, and the room's live ends meanwhile, as PullFragment.insertMessage posts it.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The end of the live is posted under "is_live_end" while the activity is stopped.
        EventBus.getInstance().post("is_live_end", true);
        controller.restart().resume();
        // The dialog must be gone after resume, so an end event that arrived while stopped still
        // closes it.
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("SendRedPacketDialogFragment") == null));
    }

    @Test
    public void aGroupPacketSentJustBeforeTheAppIsLeftClosesItsDialog() throws Exception {
        TestServer.answer("/room/enter", "{\"code\":\"200\",\"result\":{\"myAccount\":{\"gc\":\"500\"},"
                + "\"anchorAccount\":{},\"free\":{\"isGet\":1,\"freeDuration\":\"0\"}}}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        TestServer.answer("/lucky/sendLucky", "{\"code\":\"1000\",\"result\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("imRoomId", "im1");
        ActivityController<PullActivity> controller = Robolectric.buildActivity(PullActivity.class, intent).setup();
        PullActivity room = controller.get();
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 500));
        room.findViewById(R.id.view_send_hongbao).performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("SendRedPacketDialogFragment") != null));
        SendRedPacketFragment dialog = (SendRedPacketFragment) room.getSupportFragmentManager()
                .findFragmentByTag("SendRedPacketDialogFragment");
        dialog.getView().findViewById(R.id.tab_group_red_packet).performClick();
        assertTrue(idleUntil(() -> dialog.getView().findViewById(R.id.input_redpacket_num) != null));
        View group = dialog.getView();
        ((EditText) group.findViewById(R.id.input_redpacket_num)).setText("5");
        ((EditText) group.findViewById(R.id.input_coin_view)).setText("100");
        // The send is pressed and the activity is stopped right after, before the answer is
        // handled.
        group.findViewById(R.id.put_in_red_packet).performClick();

        // The viewer leaves the app before the server's answer comes back.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The balance reaching 400 while stopped shows that the send's answer arrived and was
        // handled during the stop.
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 400));
        controller.restart().resume();
        // After restart and resume, the dialog is gone, so closing it was not lost because the
        // answer came while stopped.
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("SendRedPacketDialogFragment") == null));
    }
}
