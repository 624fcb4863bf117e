package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O5: all activities (challenges) are listed, and one opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class AllActivityListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void activitiesAreListedAndOneOpens() throws Exception {
        TestServer.answer("/activity/findAllByGroupType",
                "{\"code\":\"200\",\"result\":[{\"id\":\"a1\",\"title\":\"Dance\"},{\"id\":\"a2\",\"title\":\"Sing\"}]}");
        // ActivityFragment's "all" button: openActivity(AllActivityListActivity.class).
        AllActivityListActivity screen = Robolectric.buildActivity(AllActivityListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_activity_list);

        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("1", TestServer.last("/activity/findAllByGroupType").param("groupType"));

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = awaitStarted(screen);
        assertEquals(ActivityListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a2", detail.getStringExtra("ACTION_ID"));
        assertEquals("Sing", detail.getStringExtra("ACTION_NAME"));
    }
}
