/*
 * Drives a viewer through PullActivity for room r1 with canned TestServer answers, after a user is
 * stored and logged in to chat. The tests cover the enter request, an audience list that counts
 * the watchers plus the viewer, and a chat message going out and coming back into the
 * CommentAdapter. They also cover following the anchor, a hundred top viewers filling exactly a
 * hundred places, and the fans rank opening GuardianRankActivity for anchor a1. The last test
 * checks that a tapped normal red packet credits 30 coins exactly once. Each step waits with
 * idleUntil for the state it needs, and settle runs before counts that must not grow any further.
 */
package com.fenmenix.myvideo.live.pull;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.live.hongbao.grab.RedPacketMsgView;
import com.fenmenix.myvideo.page.center.adapter.CommentAdapter;
import com.fenmenix.myvideo.im.RoomState;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.LiveImManager;
import com.fenmenix.myvideo.im.LoginState;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.page.center.guardian.GuardianRankActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Watch a live room. */
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    @Before
    public void setUp() throws Exception {
        // Resetting drops answers and recorded requests left by an earlier test.
        TestServer.reset();
        // Signed in as the app's sign-in leaves it: a token and the user's id.
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("u1");
        me.setName("viewer");
        me.medal = new ArrayList<>();
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        // and signed in to the chat rooms, as LoginManager does after sign-in
        MessageManagerProxy.getInstance().login("u1", "im-token", null);
        // Rooms are opened only after the chat login reaches LOGINED.
        assertTrue(idleUntil(() -> LiveImManager.getInstance().getLoginState() == LoginState.LOGINED));
    }

    @Test
    public void watchingARoomEntersItShowsViewersAndChatAndFollowsTheAnchor() throws Exception {
        // Only code 200 is answered for /room/enter here, with no balance.
        TestServer.answer("/room/enter", "{\"code\":\"200\"}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":["
                + "{\"id\":\"w1\",\"name\":\"one\"},{\"id\":\"w2\",\"name\":\"two\"}]}}");
        // After this answer, the follow button is expected to be hidden.
        TestServer.answer("/behavior/payAttention", "{\"code\":\"200\",\"result\":{\"attentionStatus\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("userName", "anchor")
                .putExtra("imRoomId", "im1").putExtra("rtmpPlayUrl", "rtmp://127.0.0.1/live/r1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/room/enter") != null));
        assertEquals("r1", TestServer.last("/room/enter").param("roomId"));
        // The two watchers and the viewer herself.
        RecyclerView viewers = room.findViewById(R.id.rv_audience_list);
        // 2 watchers plus the viewer herself gives 3 items.
        assertTrue(idleUntil(() -> viewers.getAdapter() != null && viewers.getAdapter().getItemCount() == 3));

        // The chat goes out through the chat room and comes back into the room's comment list.
        RecyclerView chat = room.findViewById(R.id.lrv_crv);
        CommentAdapter comments = (CommentAdapter) chat.getAdapter();
        // The message is typed only once the chat room is ENTERED, because it travels through the
        // chat room.
        assertTrue(idleUntil(() -> MessageManagerProxy.getInstance().getState() == RoomState.ENTERED));
        ((EditText) room.findViewById(R.id.lrv_comment_et)).setText("hello");
        room.findViewById(R.id.lrv_send_btn).performClick();
        // Only the newest entry is compared, so any earlier entries in the list do not affect the
        // check.
        assertTrue(idleUntil(() -> !comments.getList().isEmpty()
                && "hello".equals(comments.getList().get(comments.getList().size() - 1).commentContent)));

        room.findViewById(R.id.wlrap_attention).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/payAttention") != null));
        // attentionId is the creatorId a1 from the intent.
        assertEquals("a1", TestServer.last("/behavior/payAttention").param("attentionId"));
        // A hidden follow button marks the anchor as followed.
        assertTrue(idleUntil(() -> room.findViewById(R.id.wlrap_attention).getVisibility() == View.GONE));
    }

    @Test
    public void aRoomOfAHundredTopViewersListsAHundred() throws Exception {
        TestServer.answer("/room/enter", "{\"code\":\"200\"}");
        StringBuilder watchers = new StringBuilder();
        // 100 watchers, w0 to w99, each with isTop 1.
        for (int i = 0; i < 100; i++) {
            watchers.append(i == 0 ? "" : ",").append("{\"id\":\"w").append(i).append("\",\"isTop\":\"1\"}");
        }
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[" + watchers + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("userName", "anchor")
                .putExtra("imRoomId", "im1").putExtra("rtmpPlayUrl", "rtmp://127.0.0.1/live/r1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();

        // The hundred top viewers fill the list's hundred places; the viewer herself gets none.
        RecyclerView viewers = room.findViewById(R.id.rv_audience_list);
        // Waits for at least 100 items; settle then lets any late additions land, and an exact 100
        // shows the viewer was not added as a 101st.
        assertTrue(idleUntil(() -> viewers.getAdapter() != null && viewers.getAdapter().getItemCount() >= 100));
        settle();
        assertEquals(100, viewers.getAdapter().getItemCount());
    }

    @Test
    public void theFansRankOpensForAnAnchorWithoutAPicture() throws Exception {
        TestServer.answer("/room/enter", "{\"code\":\"200\"}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("userName", "anchor")
                .putExtra("imRoomId", "im1").putExtra("rtmpPlayUrl", "rtmp://127.0.0.1/live/r1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/room/enter") != null));

        // The intent carries no picture extra for the anchor, which is the case this test covers.
        room.findViewById(R.id.rl_bean_layout).performClick();
        // awaitStarted hands back the intent that the room started.
        Intent rank = awaitStarted(room);
        assertEquals(GuardianRankActivity.class.getName(), rank.getComponent().getClassName());
        // anchorId is the creatorId a1 from the room's intent.
        assertEquals("a1", rank.getStringExtra("anchorId"));
    }

    @Test
    public void aTappedNormalRedPacketIsCreditedOnce() throws Exception {
        TestServer.answer("/room/enter", "{\"code\":\"200\",\"result\":{\"myAccount\":{\"gc\":\"500\"},"
                + "\"anchorAccount\":{},\"free\":{\"isGet\":1,\"freeDuration\":\"0\"}}}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("userName", "anchor")
                .putExtra("imRoomId", "im1").putExtra("rtmpPlayUrl", "rtmp://127.0.0.1/live/r1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();
        // The balance of 500 from the entry answer is the base for the credit checked below.
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 500));

        // A normal packet of 30 reaches the room, as the chat room hands it to the packet view.
        RoomMessage packet = new RoomMessage();
        packet.setSenderName("anchor");
        packet.extra = new VideoLiveExtra();
        packet.extra.luckyId = "p1";
        // luckyType 0 makes this a normal packet, worth 30 coins.
        packet.extra.luckyType = 0;
        packet.extra.luckyAmount = 30;
        RedPacketMsgView packets = (RedPacketMsgView) room.findViewById(R.id.red_packet_view);
        // The packet is handed straight to the view, in place of a chat room message.
        packets.showRedPacket(packet);
        // Idling the main looper lets the packet view show the packet before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer taps it before it opens by itself.
        packets.findViewById(R.id.redpacket_img_view).performClick();

        // 500 + 30 = 530 once the tap is credited.
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 530));
        // settle lets any later credit land, so a second one, from the tap or from the packet
        // opening by itself, would show as 560.
        settle();
        assertEquals(530, SettingPreference.getMoney(room));
    }
}
