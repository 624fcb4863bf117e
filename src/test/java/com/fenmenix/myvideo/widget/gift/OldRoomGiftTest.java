/*
 * Runs the old live room, VideoLivePlayActivity, under Robolectric, with TestServer answering the
 * gift list and the send. openRoom builds the room from the bundle the live list passes in. The
 * gift panel then loads its list and selects a gift with count 1, and every test waits for that
 * before it acts. Counts are picked in a popup list reached through countRow or typed on a popup
 * keyboard found through latestPopup, and the send button is pressed with tap's raw touch events.
 * The last test hands a gift message straight to the control view's handler so the banner appears.
 */
package com.fenmenix.myvideo.widget.gift;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.activity.VideoLivePlayActivity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoLiveEntity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.webSocket.WSClient;
import com.fenmenix.myvideo.widget.LiveRoomControlView;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In the old live room a viewer opens the gift panel, picks a count (one typed on the custom keyboard) and
 * sends the gift to the room's anchor; a viewer's gift that comes over the chat socket shows its banner.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRoomGiftTest {

    @Before
    public void setUp() throws Exception {
        // Resetting drops stubs and requests left by other tests.
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        UserInfoData me = new UserInfoData();
        me.setId("u1");
        me.setName("viewer");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        // The list holds g1 named rose and g2 named kiss; the banner test looks g1 up by its id.
        TestServer.answer("/live/getGiftList", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"g1\",\"name\":\"rose\",\"effectType\":\"0\"},{\"id\":\"g2\",\"name\":\"kiss\",\"effectType\":\"0\"}]}");
    }

    private static VideoLivePlayActivity openRoom() {
        // VideoLiveListActivity.isVideoLive opens it with this bundle.
        Bundle bundle = new Bundle();
        // roomId goes into the send request, and creatorId becomes its receiver.
        bundle.putString("roomId", "r1");
        bundle.putString("creatorId", "9");
        bundle.putString("userName", "Ann");
        bundle.putString("duration", "125");
        bundle.putString("roomPic", "http://127.0.0.1/pic.jpg");
        bundle.putString("rtmpPlayUrl", "rtmp://stream/r1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLivePlayActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(VideoLivePlayActivity.class, intent).setup().get();
    }

    /** A finger's press and release, for the panel's spring buttons. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events sit at (0,0) inside the view and share one time, so the up lands where the
        // down was.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static View latestPopup() {
        // The application shadow tracks popups, and the latest one is the count window or the
        // keyboard the panel just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A row of the count window that is open, scrolled into it. */
    private static View countRow(int position) throws InterruptedException {
        RecyclerView rows = latestPopup().findViewById(R.id.recyclerView);
        // A row off screen has no holder until the list scrolls to it, so idleUntil waits until
        // the holder is bound.
        rows.scrollToPosition(position);
        assertTrue(idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aViewerSendsAGiftOfACountTypedOnTheKeyboard() throws Exception {
        // A code 200 answer lets the send succeed, after which the panel hides.
        TestServer.answer("/gift/sendgift", "{\"code\":\"200\",\"result\":{\"remand\":\"85\"}}");
        VideoLivePlayActivity room = openRoom();
        View panel = room.findViewById(R.id.gbv_gift);
        TextView count = panel.findViewById(R.id.gift_give_num);
        // The gift list came: its second gift is chosen, one of it.
        assertTrue(idleUntil(() -> "数量：1".equals(count.getText().toString())));

        // The gift button shows the panel.
        room.findViewById(R.id.tv_gift).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The count window: its second row's right half is 66, its last row's right half opens the keyboard.
        count.performClick();
        countRow(1).findViewById(R.id.giftRightLayout).performClick();
        assertEquals("数量：66", count.getText().toString());
        count.performClick();
        countRow(3).findViewById(R.id.giftRightLayout).performClick();
        View keyboard = latestPopup();
        // Keys 1 and 2 type "12", back removes the 2, and 5 makes it "15".
        for (int key : new int[]{R.id.btn1, R.id.btn2, R.id.backLayout, R.id.btn5}) {
            keyboard.findViewById(key).performClick();
        }
        assertEquals("15", ((EditText) keyboard.findViewById(R.id.inputEdit)).getText().toString());
        // The OK button is pressed with tap's touch events rather than performClick.
        tap(keyboard.findViewById(R.id.okBtn));
        assertEquals("数量：15", count.getText().toString());

        tap(panel.findViewById(R.id.gift_giving));
        assertTrue(idleUntil(() -> TestServer.last("/gift/sendgift") != null));
        TestServer.Request sent = TestServer.last("/gift/sendgift");
        // g2 is the gift selected when the list arrived; the request also carries the typed 15,
        // room r1 and creator 9 as receiver.
        assertEquals("g2", sent.param("id"));
        assertEquals("15", sent.param("number"));
        assertEquals("r1", sent.param("roomId"));
        assertEquals("9", sent.param("recieverId"));
        // A sent gift hides the panel.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theFirstPagesGiftAndCountStayPickedAfterPagingAwayAndBack() throws Exception {
        StringBuilder gifts = new StringBuilder();
        // Builds the JSON for gifts g1 to g9, with a comma before every entry after the first.
        for (int i = 1; i <= 9; i++) {
            gifts.append(i > 1 ? "," : "").append("{\"id\":\"g").append(i).append("\",\"name\":\"n").append(i).append("\",\"effectType\":\"0\"}");
        }
        TestServer.answer("/live/getGiftList", "{\"code\":\"200\",\"result\":[" + gifts + "]}");
        TestServer.answer("/gift/sendgift", "{\"code\":\"200\",\"result\":{\"remand\":\"85\"}}");
        VideoLivePlayActivity room = openRoom();
        View panel = room.findViewById(R.id.gbv_gift);
        TextView count = panel.findViewById(R.id.gift_give_num);
        assertTrue(idleUntil(() -> "数量：1".equals(count.getText().toString())));
        room.findViewById(R.id.tv_gift).performClick();
        count.performClick();
        countRow(1).findViewById(R.id.giftRightLayout).performClick();
        assertEquals("数量：66", count.getText().toString());

        // Nine gifts make two pages: the viewer looks at the second and comes back to the first.
        ViewPager pages = panel.findViewById(R.id.gift_viewPager);
        // settle after each page change lets the pager finish its move.
        pages.setCurrentItem(1);
        settle();
        pages.setCurrentItem(0);
        settle();
        // Paging back keeps the count at 66 instead of resetting it.
        assertEquals("数量：66", count.getText().toString());

        tap(panel.findViewById(R.id.gift_giving));
        assertTrue(idleUntil(() -> TestServer.last("/gift/sendgift") != null));
        // The first page's selected gift, g2, also survives the paging.
        assertEquals("g2", TestServer.last("/gift/sendgift").param("id"));
        assertEquals("66", TestServer.last("/gift/sendgift").param("number"));
    }

    @Test
    public void aViewerWhoSlidesOffTheSendButtonSendsNoGift() throws Exception {
        TestServer.answer("/gift/sendgift", "{\"code\":\"200\",\"result\":{\"remand\":\"85\"}}");
        VideoLivePlayActivity room = openRoom();
        View panel = room.findViewById(R.id.gbv_gift);
        TextView count = panel.findViewById(R.id.gift_give_num);
        assertTrue(idleUntil(() -> "数量：1".equals(count.getText().toString())));
        room.findViewById(R.id.tv_gift).performClick();

        // The finger presses the send button, slides off it and lifts there.
        View send = panel.findViewById(R.id.gift_giving);
        long now = SystemClock.uptimeMillis();
        send.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The move goes to (-200,-200), outside the button, and the finger lifts there, so the
        // press does not count as a send.
        send.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -200, -200, 0));
        send.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -200, -200, 0));
        settle();
        // No send request was recorded, and the panel stays open.
        assertNull(TestServer.last("/gift/sendgift"));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void aViewersGiftShowsItsBannerToTheEnd() throws Exception {
        // The app is in the foreground, as the banner asks of the device.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        VideoLivePlayActivity room = openRoom();
        // The task info names the room as its top activity.
        top.topActivity = room.getComponentName();
        // The shadow ActivityManager reports that task, so the room is seen as in the foreground
        // when the banner checks.
        shadowOf((ActivityManager) room.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The gift panel's list has come: the room looks the arriving gift up in it.
        TextView count = room.findViewById(R.id.gift_give_num);
        assertTrue(idleUntil(() -> "数量：1".equals(count.getText().toString())));

        // The chat socket hands the room's handler a gift message (childCode 5001) as WSClient does.
        LiveRoomControlView control = room.findViewById(R.id.lrcv_live_control);
        // The message names gift g1 and count 3, sent by Bob.
        String gift = "{\"childCode\":\"5001\",\"senderId\":\"u2\",\"extra\":{\"giftId\":\"g1\",\"name\":\"Bob\",\"pic\":\"b.jpg\",\"number\":\"3\"}}";
        // Gson parses the message into a VideoLiveEntity, and Message.obtain delivers it to the
        // handler with WSClient.H_GIFT as its what.
        Message.obtain(control.getmHandler(), WSClient.H_GIFT, new Gson().fromJson(gift, VideoLiveEntity.class)).sendToTarget();

        View banner = room.findViewById(R.id.gbav_gift_black);
        assertTrue(idleUntil(() -> banner.getVisibility() == View.VISIBLE));
        // The banner text ends with rose, the name found for id g1 in the panel's list.
        assertEquals("送rose", ((TextView) banner.findViewById(R.id.tv_gift_black_content)).getText().toString());
        TextView number = room.findViewById(R.id.tv_gift_black_gift_num);
        // The count 3 is shown as "X3".
        assertTrue(idleUntil(() -> "X3".equals(number.getText().toString())));
        // The banner hides itself when it finishes showing, so the test waits for GONE.
        assertTrue(idleUntil(() -> banner.getVisibility() == View.GONE));
    }
}
