package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O11: the old search looks up videos by the typed words, and users on the user tab. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void typedWordsSearchVideosThenUsers() throws Exception {
        TestServer.answer("/video/findVideosByDescriptionSolr", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/user/findUsersByNickNameSolr", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"u1\",\"nickName\":\"Ann\"},{\"id\":\"u2\",\"nickName\":\"Anna\"}]}");
        // RecommendFragment's search icon: new Intent(getActivity(), SearchActivity.class).
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.searchEt)).setText("ann");

        assertTrue(idleUntil(() -> TestServer.last("/video/findVideosByDescriptionSolr") != null));
        assertEquals("ann", TestServer.last("/video/findVideosByDescriptionSolr").param("description"));

        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        assertTrue(idleUntil(() -> TestServer.last("/user/findUsersByNickNameSolr") != null));
        assertEquals("ann", TestServer.last("/user/findUsersByNickNameSolr").param("name"));
        RecyclerView users = pager.findViewById(R.id.listview_search_user);
        assertTrue(idleUntil(() -> users.getAdapter().getItemCount() == 2));
    }
}
