/*
 * Opens the following list with no entries, taps its add icon and checks that
 * InvitationFriendActivity starts. That activity is then built from the same intent and its share
 * configuration is awaited. Tapping the first of its four rows starts an activity whose
 * invitationStr extra is the user's name, the server's description and invite URL, and the user
 * id. A polling loop keeps tapping, because the share answer is applied after the screen is
 * already clickable.
 */
package com.fenmenix.myvideo.page.personal;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.AttentionActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Invite friends, reached from the following list's "add friend"; the contacts row carries the invitation text. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        me.setName("Me");
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        // The saved name "Me" and id "42" are the parts of the invitation text that come from the
        // session.
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void contactsRowOpensWithTheServersInvitationText() throws Exception {
        // An empty following list keeps the first screen from needing any row data.
        TestServer.answer("/attention/getAttentionByUserId", "{\"code\":\"200\",\"result\":{\"attentionList\":[]}}");
        TestServer.answer("/shareManage/list", "{\"code\":\"200\",\"result\":{\"list\":["
                + "{\"platformMark\":\"INVITE_INFO_ADDRESS_MARK\",\"description\":\" invites you: \","
                + "\"inviteInfoUrl\":\"http://h5/i?u=\"}]}}");
        Activity following = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        following.findViewById(R.id.iv_right_icon_add).performClick();
        Intent open = awaitStarted(following);
        assertNotNull(open);
        assertEquals(InvitationFriendActivity.class.getName(), open.getComponent().getClassName());

        Activity invite = Robolectric.buildActivity(InvitationFriendActivity.class, open).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/shareManage/list") != null));
        ListView rows = invite.findViewById(R.id.listView);
        // The row count is 4 whatever the server sends; only the first row's tap is checked.
        assertEquals(4, rows.getAdapter().getCount());
        // the answer is read off the main thread; tap until it has arrived
        String[] text = new String[1];
        assertTrue(idleUntil(() -> {
            // Each tap may start an activity with an empty or missing extra while the answer is
            // still pending. The loop reads and discards that intent and tries again until the
            // extra holds text.
            rows.performItemClick(null, 0, 0);
            Intent next = shadowOf(invite).getNextStartedActivity();
            text[0] = next == null ? null : next.getStringExtra("invitationStr");
            return next != null && text[0] != null && !text[0].isEmpty();
        }));
        assertEquals("Me invites you: http://h5/i?u=42", text[0]);
    }
}
