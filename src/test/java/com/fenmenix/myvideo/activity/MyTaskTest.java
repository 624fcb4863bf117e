/*
 * Tests the task, points and Mine screens against canned server replies with signed-in user 42.
 * The task tests lay out the list and click a task's button, then check the claim request and
 * whether the task stays. The Mine test drives the home's lifecycle through its controller, leaves
 * while the points request is out, and compares toast counts before and after. The points test
 * checks the total row. Waits use idleUntil for visible signs and settle where work shows no sign
 * of being done.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.manager.HomeTabManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The old "my tasks" page lists the tasks and claims the points of a finished one; the points page lists the records; the old Mine page drops its points request when it is left. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        // A saved user and token make the screens act as signed in.
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void aFinishedTasksPointsAreClaimed() throws Exception {
        // t1 is finished and claimable with integralId i9; t2 is not finished.
        TestServer.answer("/integral/findTasks", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"t1\",\"title\":\"Share\",\"isFinished\":\"1\",\"integralId\":\"i9\"},"
                + "{\"id\":\"t2\",\"title\":\"Post\",\"isFinished\":\"0\",\"jumpTargetId\":\"51\"}]}");
        // A claim reply that carries a result.
        TestServer.answer("/integral/receiveIntegral", "{\"code\":\"200\",\"result\":{\"integralNum\":\"5\"}}");
        // PersonalFragment's task row: startActivity(new Intent(getActivity(), MyTaskActivity.class)).
        MyTaskActivity screen = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter may be null until the reply is in, so it is checked first.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Row 0 is the finished task t1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_task_btn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/integral/receiveIntegral") != null));
        assertEquals("i9", TestServer.last("/integral/receiveIntegral").param("integralId"));
        // After the claim the list drops to one row.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aClaimWithoutPointsKeepsTheTask() throws Exception {
        TestServer.answer("/integral/findTasks", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"t1\",\"title\":\"Share\",\"isFinished\":\"1\",\"integralId\":\"i9\"}]}");
        // A claim reply with no result.
        TestServer.answer("/integral/receiveIntegral", "{\"code\":\"200\"}");
        MyTaskActivity screen = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_task_btn).performClick();

        // This reply ends with that toast text, and the task stays listed.
        assertTrue(idleUntil(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheMinePageWhileItsPointsLoadShowsNoError() throws Exception {
        HomeTabManager.getInstance().destory();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        user.sex = "1";
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // The answer to the Mine page's points request.
        TestServer.answer("/sign/loadusersign", "{\"code\":\"200\",\"result\":"
                + "{\"userAllSignNum\":\"12\",\"continueSign\":\"3\",\"isgetSign\":\"1\"}}");
        // The controller is kept so the home can be paused, stopped and destroyed later.
        ActivityController<MainPageActivity> home = Robolectric.buildActivity(MainPageActivity.class).setup();
        // Lets the home's start-up work run, since it shows no sign of being done.
        settle();
        // The Mine tab asks for the points 100 ms after it is drawn; the user leaves before they come back.
        home.get().findViewById(R.id.bottom_individual).performClick();
        // 300 ms of looper time covers the 100 ms delay before the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The request goes out on another thread, so real time is polled, at most 500 times 20 ms.
        for (int i = 0; i < 500 && TestServer.last("/sign/loadusersign") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(TestServer.last("/sign/loadusersign"));
        // Gives the reply time to arrive; its main-thread work stays queued on the paused looper
        // until after the home is destroyed.
        Thread.sleep(500);
        // The toasts shown so far; the late reply must add none.
        int toasts = ShadowToast.shownToastCount();
        home.pause().stop().destroy();
        // Runs the queued reply work after the home is destroyed.
        settle();
        // The latest toast's text is the failure message, so a failure shows what was shown.
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void thePointsPageListsTheUsersRecords() throws Exception {
        // The answer holds a sum of 12 and one record, d1.
        TestServer.answer("/integral/findUserIntegralDetail", "{\"code\":\"200\",\"result\":{\"sum\":\"12\",\"detail\":["
                + "{\"id\":\"d1\",\"description\":\"Sign in\",\"createTime\":\"2017-01-02 10:00:00\",\"integralNumber\":\"5\"}]}}");
        // PersonalFragment's points row: intent.setClass(getContext(), IntegralActivity.class).
        IntegralActivity screen = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // The total's row comes first.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // The user id sent is the saved user's, 42.
        assertEquals("42", TestServer.last("/integral/findUserIntegralDetail").param("userId"));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Row 0 holds the total, and its tv_current shows the sum.
        TextView total = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_current);
        assertEquals("12", total.getText().toString());
    }
}
