package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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

/** O10: the old message list asks the server for one message type and lists what comes back. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void commentMessagesAreListed() throws Exception {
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
        assertEquals("1", request.param("page"));
    }
}
