package com.fenmenix.myvideo.fragment;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The shows tab of the old home loads the shows on its first opening. */
@RunWith(RobolectricTestRunner.class)
public class ShowVideoTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void theShowsTabLoadsTheShowsOnItsFirstOpening() throws Exception {
        TestServer.answer("/show/getShowList", "{\"code\":\"200\",\"objs\":[{\"id\":\"s1\",\"videoId\":\"7\",\"title\":\"Beach\"}]}");
        // The discovery tab beside it loads its banner and labels.
        TestServer.answer("/banner/findAllBanner", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/tag/discoverytag", "{\"code\":\"200\",\"result\":[]}");
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        ArrayList<View> title = new ArrayList<>();
        home.findViewById(R.id.centerLayout).findViewsWithText(title, "我拍秀", View.FIND_VIEWS_WITH_TEXT);
        title.get(0).performClick();

        // The first load has no paging cursor yet.
        assertTrue(idleUntil(() -> TestServer.last("/show/getShowList") != null));
        assertEquals("", TestServer.last("/show/getShowList").param("timestamp"));
        assertEquals("20", TestServer.last("/show/getShowList").param("count"));
        ListView list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowVideoFragment) {
                list = f.getView().findViewById(R.id.xListView);
            }
        }
        ListView shows = list;
        assertTrue(idleUntil(() -> ((HeaderViewListAdapter) shows.getAdapter()).getWrappedAdapter().getCount() == 1));
    }
}
