/*
 * Opens a private chat with user 7 under Robolectric, with TestServer answering the history, the
 * follow check and the send. setUp signs in user 42 and stubs a two-message history before each
 * test, so the chat's first list request finds it. records returns the list's item count, which
 * the tests poll with idleUntil. One test sends a message and sees it appended; the other checks
 * that blank text sends nothing and that a refused send keeps both the list and the typed text.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** Private chat with another user: the history loads, a message is sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps requests recorded by other tests from satisfying TestServer.last.
        TestServer.reset();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        UserInfoData me = new UserInfoData();
        me.setId("42");
        me.setName("me");
        SettingPreference.saveUserInfo(ctx, me);
        SettingPreference.setUserToken(ctx, "token-1");
        // One message from user 7 and one from user 42 give the list two records.
        TestServer.answer("/privateMessage/list", "{\"code\":\"200\",\"result\":["
                + "{\"userId\":\"7\",\"content\":\"hi\",\"createTime\":\"1700000000000\"},"
                + "{\"userId\":\"42\",\"content\":\"hello\",\"createTime\":\"1700000001000\"}]}");
        TestServer.answer("/attention/isAttention", "{\"code\":\"200\",\"result\":{\"isAttention\":1}}");
    }

    private Activity openChatWith7() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPageActivity.class);
        // The dialog user id is the value both the list request and the send request carry.
        intent.putExtra("dialogUserId", "7");
        intent.putExtra("dialogUserName", "Seven");
        return Robolectric.buildActivity(ChatPageActivity.class, intent).setup().get();
    }

    private static int records(Activity chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_record);
        // -1 separates a list whose adapter is not yet set from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void historyLoadsAndASentMessageIsAppended() throws Exception {
        // The record count rising to 3 shows that the screen treats this code 1000 answer as an
        // accepted send.
        TestServer.answer("/privateMessage/send", "{\"code\":\"1000\"}");
        Activity chat = openChatWith7();
        assertTrue(idleUntil(() -> records(chat) == 2));
        assertEquals("7", TestServer.last("/privateMessage/list").param("dialogUserId"));

        EditText input = (EditText) chat.findViewById(R.id.chat_comment_edittext);
        input.setText("how are you");
        chat.findViewById(R.id.chat_send_btn).performClick();

        assertTrue(idleUntil(() -> records(chat) == 3));
        TestServer.Request sent = TestServer.last("/privateMessage/send");
        assertEquals("7", sent.param("dialogUserId"));
        assertEquals("how are you", sent.param("content"));
        // A successful send empties the input.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aRefusedOrBlankMessageIsNotAppended() throws Exception {
        TestServer.answer("/privateMessage/send", "{\"code\":\"4603\",\"message\":\"refused\"}");
        Activity chat = openChatWith7();
        assertTrue(idleUntil(() -> records(chat) == 2));
        EditText input = (EditText) chat.findViewById(R.id.chat_comment_edittext);

        // For text of only spaces no request goes out; settle runs pending work first, so the null
        // check below does not come too early.
        input.setText("   ");
        chat.findViewById(R.id.chat_send_btn).performClick();
        settle();
        assertEquals(null, TestServer.last("/privateMessage/send"));

        input.setText("hello?");
        chat.findViewById(R.id.chat_send_btn).performClick();
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The toast shows the app's own reject string rather than the server's "refused" message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_page_errortips_send_reject),
                ShadowToast.getTextOfLatestToast());
        assertEquals(2, records(chat));
        // The refused text stays in the input so it can be sent again.
        assertEquals("hello?", input.getText().toString());
    }
}
