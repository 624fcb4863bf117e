/*
 * Tests that PersonalHomePageActivity, opened with a userId extra, asks the server for that user's
 * videos and fills the toolbar, fan count, attention count and video list from the reply. Each
 * case signs in viewer 42 with a token and queues canned replies on TestServer for the attention
 * check and the video list. It then builds the activity with Robolectric and waits with idleUntil
 * until the adapter holds the expected rows before it asserts. video() builds the JSON for one
 * video.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

/** The older user home page opens on another user and shows their header and their videos. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageTest {

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // The server is reset before any answer is queued, so each case's answer() calls start
        // from the reset state.
        TestServer.reset();
        ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        // The signed-in viewer is 42 and the page is opened for u7, so the screen shows another
        // user's home rather than the viewer's own.
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void aFanRowOpensTheFansPageWithHeaderAndVideos() throws Exception {
        // The attention check gets a plain 200 reply with result 0, so that request has an answer
        // while the page loads.
        TestServer.answer("/attention/isAttention", "{\"code\":\"200\",\"result\":0}");
        TestServer.answer("/video/findUserVideos", "{\"code\":\"200\",\"result\":{"
                + "\"user\":{\"id\":\"u7\",\"name\":\"Ann\",\"fansCount\":\"5\",\"attentionCount\":\"3\"},"
                + "\"videos\":[" + video("v1", "2") + "," + video("v2", "1") + "]}}");
        // MyFansActivity's row: new Intent(mActivity, PersonalHomePageActivity.class).putExtra("userId", fansId).
        Intent intent = new Intent(ctx, PersonalHomePageActivity.class).putExtra("userId", "u7");
        // setup() runs create, start and resume, so the page's requests go out before the test
        // starts waiting.
        PersonalHomePageActivity screen = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // The reply carries two videos, so the wait ends once both rows are in the adapter; the
        // assertion fails if the count never reaches 2.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // The userid parameter carries the intent's userId extra, and timestamp "0" is what this
        // first load sends.
        assertEquals("u7", TestServer.last("/video/findUserVideos").param("userid"));
        assertEquals("0", TestServer.last("/video/findUserVideos").param("timestamp"));
        assertEquals("Ann", ((Toolbar) screen.findViewById(R.id.toolBar)).getTitle().toString());
        // Both labels are built from the reply's user object: fansCount "5" gives this text and
        // attentionCount "3" gives the next one.
        assertEquals("粉丝 5", ((TextView) screen.findViewById(R.id.fansTv)).getText().toString());
        assertEquals("关注 3", ((TextView) screen.findViewById(R.id.attentionTv)).getText().toString());
        // Each row is one of the user's videos, under the user's name.
        list.measure(0, 0);
        // measure and layout give the RecyclerView a size so that it binds holders; without them
        // findViewHolderForAdapterPosition has no holder to return.
        list.layout(0, 0, 480, 4000);
        TextView rowName = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nickNameTv);
        // The row's name comes from the reply's user object, since the video objects carry no
        // name.
        assertEquals("Ann", rowName.getText().toString());
    }

    @Test
    public void aVideoWithNoDateIsListed() throws Exception {
        TestServer.answer("/attention/isAttention", "{\"code\":\"200\",\"result\":0}");
        // createDate is an empty string here, and the row must still bind and show the user's
        // name.
        TestServer.answer("/video/findUserVideos", "{\"code\":\"200\",\"result\":{"
                + "\"user\":{\"id\":\"u7\",\"name\":\"Ann\"},\"videos\":[" + video("v1", "") + "]}}");
        Intent intent = new Intent(ctx, PersonalHomePageActivity.class).putExtra("userId", "u7");
        PersonalHomePageActivity screen = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        TextView rowName = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nickNameTv);
        assertEquals("Ann", rowName.getText().toString());
    }

    /**
     * Builds one video object whose playKey is "k/" + id + ".mp4", with both counts "0" and a
     * fixed description, so only the id and createDate vary between rows.
     */
    private static String video(String id, String createDate) {
        return "{\"id\":\"" + id + "\",\"playKey\":\"k/" + id + ".mp4\",\"createDate\":\"" + createDate + "\","
                + "\"praiseCount\":\"0\",\"evaluationCount\":\"0\",\"description\":\"sea\"}";
    }
}
