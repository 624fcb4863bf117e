/*
 * Tests the message screens against canned server replies with a signed-in user. Comment messages
 * are listed, selected and deleted, and fans are paged from the last fan's date. An empty list and
 * a 401 reply are also covered. Each test sets the server answer and builds the screen with the
 * extras its callers pass. It then polls with idleUntil until the list or the session shows the
 * result, and reads the sent requests back from TestServer.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old message list asks the server for one message type and lists what comes back. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * The application context, set in setUp and used for the intents and the saved session.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        // A saved user with id 42 and a token make the screens act as signed in.
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void commentMessagesAreListedAndDeleted() throws Exception {
        TestServer.answer("/mes/getMess", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"1\",\"type\":\"3\",\"name\":\"a\",\"messList\":[]},"
                + "{\"id\":\"2\",\"type\":\"3\",\"name\":\"b\",\"messList\":[]}]}");
        // MessageListActivity's second row ("评论") opens this screen with type 3.
        Intent intent = new Intent(ctx, MessageActivity.class).putExtra("type", 3);
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.listview_message_my);

        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        TestServer.Request request = TestServer.last("/mes/getMess");
        assertNotNull(request);
        assertEquals("3", request.param("type"));
        // The first load asks for page 1.
        assertEquals("1", request.param("page"));

        // Edit, select all, delete: the bottom menu opens and both messages go to the server.
        TestServer.answer("/mes/deleteMess", "{\"code\":\"200\"}");
        ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.editBtn, 0);
        // The edit action brings up the bottom menu that holds the select-all and delete buttons.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.pop_layout).getVisibility() == View.VISIBLE));
        screen.findViewById(R.id.btn_select_all).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/mes/deleteMess") != null));
        // jsonParam holds the selected messages as a JSON array, so after select all both ids must
        // appear.
        String deleted = TestServer.last("/mes/deleteMess").param("jsonParam");
        // The parameter is passed as the failure message so a mismatch shows what was sent.
        assertTrue(deleted, deleted.startsWith("[{") && deleted.contains("\"id\":\"1\"") && deleted.contains("\"id\":\"2\""));
        // A successful delete reloads the list from page 1.
        assertTrue(idleUntil(() -> TestServer.requests().stream().filter(r -> r.path.endsWith("/mes/getMess")).count() == 2
                && list.getAdapter().getItemCount() == 2));
    }

    @Test
    public void loadingMoreFansAsksForTheFansAfterTheLastOne() throws Exception {
        TestServer.answer("/attention/getFansList", "{\"code\":\"200\",\"result\":["
                + "{\"fansId\":\"7\",\"name\":\"a\",\"createDate\":\"1500000000000\",\"isAttention\":\"0\"}]}");
        Intent intent = new Intent(ctx, MessageCotentActivity.class).putExtra("which", 0);
        MessageCotentActivity screen = Robolectric.buildActivity(MessageCotentActivity.class, intent).setup().get();
        // items is read directly; one entry means the first page of fans has arrived.
        assertTrue(idleUntil(() -> screen.items.size() == 1));
        // Kept so the next request can be told apart from it by identity.
        TestServer.Request first = TestServer.last("/attention/getFansList");

        screen.onLoadMore();
        // A different Request object means onLoadMore sent a second fans request.
        assertTrue(idleUntil(() -> TestServer.last("/attention/getFansList") != first));
        // The next page is asked for with the createDate of the last fan shown, 1500000000000 in
        // the answer.
        assertEquals("1500000000000", TestServer.last("/attention/getFansList").param("timestamp"));
    }

    @Test
    public void noMessagesShowTheEmptyTextAndAnExpiredSessionSignsOut() throws Exception {
        TestServer.answer("/mes/getMess", "{\"code\":\"200\",\"result\":[]}");
        Intent intent = new Intent(ctx, MessageActivity.class).putExtra("type", 1);
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        TextView text = screen.findViewById(R.id.msg_tv);
        // An empty result shows this text in place of rows, so the test waits for it.
        assertTrue(idleUntil(() -> "暂无消息，休息一会~".equals(text.getText().toString())));
        assertEquals(View.VISIBLE, text.getVisibility());

        // The server's 401 ends the session and opens the sign-in page.
        TestServer.answer("/mes/getMess", "{\"code\":\"401\"}");
        // A second screen is built after the answer changes, so its first load gets the 401.
        Intent again = new Intent(ctx, MessageActivity.class).putExtra("type", 1);
        Robolectric.buildActivity(MessageActivity.class, again).setup();
        // The 401 clears the saved sign-in.
        assertTrue(idleUntil(() -> !SettingPreference.isLogin(ctx)));
        // Starts are read from the application and others may come first, so intents are drained
        // until LoginActivity or the end of the queue.
        Intent next = shadowOf((Application) ctx).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf((Application) ctx).getNextStartedActivity();
        }
        assertNotNull(next);
    }
}
