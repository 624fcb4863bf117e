package com.fenmenix.myvideo.page;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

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

/** O13: the intermediate main page opens on its live tab and lists the rooms the server sends. */
@RunWith(RobolectricTestRunner.class)
public class IntermediateHomeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLiveTabListsTheRooms() throws Exception {
        TestServer.answer("live/getLiveAndRecordList", "{\"code\":\"200\",\"result\":{\"liveList\":["
                + "{\"id\":\"r1\",\"anchorName\":\"Ann\"},{\"id\":\"r2\",\"anchorName\":\"Bob\"}]}}");
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"identifyType\":\"2\"}}");
        // BindActivity and MoreAttentionActivity open it with openActivity(MainPageActivity.class).
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("live/getLiveAndRecordList") != null));
        assertEquals("1", TestServer.last("live/getLiveAndRecordList").param("page"));
        RecyclerView list = findList(home.findViewById(R.id.srv_main_list));
        // A header row, then one row per room.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
    }
}
