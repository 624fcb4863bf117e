/*
 * Opens AirSpaceActivity twice for user 42. The first time the server returns empty lists and no
 * draft is stored, and tabs 0, 2 and 3 must show their empty texts. Then one post and one
 * favourite are answered and a draft is saved in the current user's database. A second activity is
 * built so that each of those tabs binds a first row. Tab views are reached through the pager
 * adapter's fragments by list and emptyText; tab 1 is not checked.
 */
package com.fenmenix.myvideo.page.personal;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.database.DatabaseManager;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My "air space", its posts, photos, drafts and favourites tabs. */
@RunWith(RobolectricTestRunner.class)
public class AirSpaceTest {

    @Before
    public void signedIn() throws Exception {
        // Reset so each test's server answers and recorded requests start empty; the saved user
        // and token give the screen a signed-in session.
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void eachTabShowsItsEmptyTextThenItsFirstRow() throws Exception {
        // A new user has nothing yet: each tab says so.
        TestServer.answer("/attention/getSelfAttentionInfoList", "{\"code\":\"200\",\"result\":[]}");
        // A page count of "0" with empty content is the favourites' empty case.
        TestServer.answer("/favorite/findFavoriteList", "{\"code\":\"200\",\"result\":{\"totalPages\":\"0\",\"content\":[]}}");
        ViewPager pager = open();
        // Loads finish asynchronously, so this waits for both the favourites request and tab 0's
        // empty text. Tabs 2 and 3 are then read without waiting.
        assertTrue(idleUntil(() -> TestServer.last("/favorite/findFavoriteList") != null
                && "直播了才有回放 (°ー°〃)".equals(emptyText(pager, 0))));
        assertEquals("你还木有草稿呢ヽ(✿ﾟ▽ﾟ)ノ", emptyText(pager, 2));
        assertEquals("稀饭的头头收藏起来(☆▽☆)", emptyText(pager, 3));
        // The draft tab's empty view must actually be visible, not just hold its text.
        assertEquals(View.VISIBLE, list(pager, 2).getEmptyView().getVisibility());

        // After a post, a saved draft and a favourite, each tab shows its first row.
        TestServer.answer("/attention/getSelfAttentionInfoList", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"7\",\"createDate\":\"1700000000000\",\"videoPic\":\"a.jpg\",\"duration\":\"45\"}]}");
        TestServer.answer("/favorite/findFavoriteList", "{\"code\":\"200\",\"result\":{\"totalPages\":\"1\",\"content\":["
                + "{\"id\":\"8\",\"createDate\":\"1700000000000\",\"videoPic\":\"b.jpg\",\"duration\":\"45\"}]}}");
        VideoDraftEntity draft = new VideoDraftEntity();
        draft.setFilePath("/tmp/clip.mp4");
        draft.setVideoCapture("/tmp/clip.jpg");
        draft.setCreateTime(1700000000000L);
        // Stored through the current user's database, which is where the drafts tab reads from
        // when the second activity loads.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUserDb().saveOrUpdate(draft);
        // A fresh activity is needed because the first one has already loaded its empty lists and
        // does not ask again.
        ViewPager again = open();
        for (int tab : new int[]{0, 2, 3}) {
            RecyclerView rows = list(again, tab).getRecyclerView();
            // A view holder exists at position 0 only once a row has been bound and laid out, so
            // this waits for each tab's first row.
            assertTrue("tab " + tab, idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null));
        }
        // The "45" duration from the server is shown unchanged in the first post row.
        assertEquals("45", ((TextView) list(again, 0).getRecyclerView().findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.video_play_length)).getText().toString());
    }

    // No screen of the app opens it: its own Intent.
    private static ViewPager open() {
        // setup() runs the whole lifecycle, so the pager's fragments are attached and their views
        // exist for list to read.
        return Robolectric.buildActivity(AirSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirSpaceActivity.class)).setup().get()
                .findViewById(R.id.viewpager);
    }

    private static SuperRecyclerView list(ViewPager pager, int tab) {
        // getItem returns the tab's fragment, and getView is only non-null once the pager has
        // created that fragment's view.
        return ((AirSpaceActivity.AirSpacePagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.fragment_list_rv);
    }

    private static String emptyText(ViewPager pager, int tab) {
        // String.valueOf makes missing text compare as "null" instead of throwing.
        return String.valueOf(((TextView) list(pager, tab).getEmptyView()).getText());
    }
}
