/*
 * Exercises another user's profile under Robolectric with TestServer answers:
 * OtherFriendCircleActivity for user 7 in the first tests, PersonalPageActivity in the last two.
 * Before each test, signedIn saves user 42, passes that user to FeatureSwitches and sets answers
 * for the profile and the follow, block, unblock and berry endpoints; each test adds the blacklist
 * answer it needs and may replace the profile. Tests click header controls, then poll
 * TestServer.last for the request the click should send and check its parameters. Because
 * FeatureSwitches holds static state, switchesOff resets it after every test so later tests do not
 * inherit these statuses.
 */
package com.fenmenix.myvideo.livenew.my;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.personal.PersonalPageActivity;
import com.fenmenix.myvideo.privatechat.common.chatpage.ChatPageActivity;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another user's page: their profile, follow, plant a berry, message, block. */
@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {

    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        // privateMessageStatus 1 travels with the rest of this user into FeatureSwitches through
        // applyStatuses a few lines down.
        me.privateMessageStatus = 1;
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        FeatureSwitches.applyStatuses(me);
        // Default profile for user 7 with attentionAuthor 0 and counts 2 and 3; with this profile
        // the follow tap is expected to send isAttention 0.
        TestServer.answer("/user/getUserInfo", "{\"code\":\"200\",\"result\":{\"id\":\"7\",\"name\":\"Ann\","
                + "\"sex\":\"0\",\"attentionAuthor\":0,\"attentionCount\":\"2\",\"fansCount\":\"3\"}}");
        // Success answers for follow, block, unblock and planting a berry are set up front, so
        // each test only adds the blacklist answer it needs.
        TestServer.answer("/behavior/payAttention", "{\"code\":\"200\",\"result\":{\"attentionStatus\":1}}");
        TestServer.answer("/behavior/addBlacklist", "{\"code\":\"200\"}");
        TestServer.answer("/behavior/deleteBlacklist", "{\"code\":\"200\"}");
        TestServer.answer("/behavior/plantBerry", "{\"code\":\"200\"}");
    }

    @After
    public void switchesOff() {
        // the switches are static and outlive this test
        FeatureSwitches.applyStatuses(new UserInfoData());
    }

    /**
     * Builds OtherFriendCircleActivity with the given id in the userId extra and takes it through
     * setup, so its views exist when it is returned.
     */
    private static Activity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherFriendCircleActivity.class);
        intent.putExtra("userId", userId);
        return Robolectric.buildActivity(OtherFriendCircleActivity.class, intent).setup().get();
    }

    /** A view of the profile page itself, not of the tabs in its pager (they reuse some ids). */
    static View header(Activity page, int id) {
        // Searches only under contentFrame; that view must exist, since find calls getId on the
        // view it is given.
        return find(page.findViewById(R.id.contentFrame), id);
    }

    /**
     * Same search as in the Mine tab test: the first id match in child order, the view itself
     * included, with ViewPager subtrees skipped and null when nothing matches.
     */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showFollowBlockAndPlantABerry() throws Exception {
        // An empty blacklist, so the more menu's row is expected to block: the tap below must send
        // addBlacklist and not deleteBlacklist.
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":[]}}");
        Activity page = open("7");
        // Waits for the nickname from the profile answer; that request must carry userId 7 from
        // the intent extra.
        assertTrue(idleUntil(() -> "Ann".contentEquals(((TextView) header(page, R.id.tv_nickname)).getText())));
        assertEquals("7", TestServer.last("/user/getUserInfo").param("userId"));

        // The follow tap must send payAttention naming user 7 as attentionId, with isAttention 0.
        header(page, R.id.iv_addattention).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/payAttention") != null));
        assertEquals("7", TestServer.last("/behavior/payAttention").param("attentionId"));
        assertEquals("0", TestServer.last("/behavior/payAttention").param("isAttention"));

        // The berry tap must send plantBerry for user 7, and once the answer is handled the latest
        // toast must become the expected success text.
        header(page, R.id.iv_berries).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/plantBerry") != null));
        assertEquals("7", TestServer.last("/behavior/plantBerry").param("userId"));
        assertTrue(idleUntil(() -> "种草莓成功".equals(ShadowToast.getTextOfLatestToast())));

        // The message button starts ChatPageActivity right away, so getNextStartedActivity is read
        // without polling; user 7 goes in dialogUserId.
        header(page, R.id.iv_privatemsg).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(ChatPageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("dialogUserId"));

        // The more button opens a dialog whose tv_collection row is tapped here; with user 7 not
        // blocked it must send addBlacklist for user 7.
        header(page, R.id.iv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertNotNull(more);
        more.findViewById(R.id.tv_collection).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/addBlacklist") != null));
        assertEquals("7", TestServer.last("/behavior/addBlacklist").param("userId"));
        // No unblock request may have been sent.
        assertNull(TestServer.last("/behavior/deleteBlacklist"));
    }

    @Test
    public void aUserOnTheBlacklistIsUnblocked() throws Exception {
        // The blacklist holds id 7, so the profile's owner is on it.
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":[{\"id\":7}]}}");
        Activity page = open("7");
        assertTrue(idleUntil(() -> TestServer.last("/userSetting/getBlackList") != null));
        // once the list is in, the menu offers to unblock
        assertTrue(idleUntil(() -> {
            header(page, R.id.iv_more).performClick();
            TextView block = ShadowDialog.getLatestDialog().findViewById(R.id.tv_collection);
            return "取消拉黑".contentEquals(block.getText());
        }));
        // Tapping the unblock row must send deleteBlacklist for user 7 and never addBlacklist.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_collection).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/deleteBlacklist") != null));
        assertEquals("7", TestServer.last("/behavior/deleteBlacklist").param("userId"));
        assertNull(TestServer.last("/behavior/addBlacklist"));
    }

    @Test
    public void anEmptyFollowingCountShowsZeroAndOpensNoList() throws Exception {
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":[]}}");
        // Replaces the default profile with one whose attentionCount is an empty string.
        TestServer.answer("/user/getUserInfo", "{\"code\":\"200\",\"result\":{\"id\":\"7\",\"name\":\"Ann\","
                + "\"sex\":\"0\",\"attentionAuthor\":0,\"attentionCount\":\"\",\"fansCount\":\"3\"}}");
        Activity page = open("7");
        assertTrue(idleUntil(() -> "Ann".contentEquals(((TextView) header(page, R.id.tv_nickname)).getText())));
        // The empty count must be shown as 0.
        assertEquals("0", ((TextView) header(page, R.id.tv_attenttionnum)).getText().toString());

        // A tap on that zero count must start no activity.
        header(page, R.id.tv_attenttionnum).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theOlderProfilePageShowsItsHeaderBarToolbarAndPosts() throws Exception {
        // PersonalPageActivity gets answers for the blacklist, the guardian rank list and the
        // user's posts; the posts answer groups one type 3 post under a single key.
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":[]}}");
        TestServer.answer("/rank/guardianList", "{\"code\":\"200\",\"result\":{\"rankList\":[]}}");
        TestServer.answer("/video/getViewByUserId", "{\"code\":\"200\",\"result\":{\"2026-01-02\":["
                + "{\"id\":\"900\",\"type\":3,\"description\":\"hello\"}]}}");
        // As the discovery page's rank list opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalPageActivity.class);
        intent.putExtra("userId", "7");
        Activity page = Robolectric.buildActivity(PersonalPageActivity.class, intent).setup().get();
        // The nickname view is held once and polled until the profile answer fills it.
        TextView name = page.findViewById(R.id.fmp_nickname_tv);
        assertTrue(idleUntil(() -> "Ann".contentEquals(name.getText())));
        RecyclerView posts = page.findViewById(R.id.app_recycle);
        // Waits until the post list has laid out at least one row.
        assertTrue(idleUntil(() -> posts.getChildCount() > 0));

        // the header texts, the follow / berry / message bar, the toolbar's more button and the posts have room
        View more = page.findViewById(R.id.toolBar).findViewById(R.id.menu_item);
        // Each listed view must be shown and have a non-zero width and height, that is laid out
        // with room, not merely inflated.
        for (View v : new View[]{name, page.findViewById(R.id.fmp_fans_tv), page.findViewById(R.id.app_attent_ll),
                page.findViewById(R.id.app_berries_ll), page.findViewById(R.id.app_accost_ll), more, posts,
                posts.getChildAt(0)}) {
            assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
        // The fans text must carry the fans count 3 from the profile answer after its label.
        assertEquals("粉丝 3", ((TextView) page.findViewById(R.id.fmp_fans_tv)).getText().toString());
        // The follow area must send payAttention for user 7, and the toolbar's more button must
        // end with a dialog that is showing.
        page.findViewById(R.id.app_attent_ll).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/payAttention") != null));
        assertEquals("7", TestServer.last("/behavior/payAttention").param("attentionId"));
        more.performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aTrailerPostShowsOnTheOlderProfilePage() throws Exception {
        // Same answers as the test above, except that the single post is type 4 and has a
        // liveShowTime.
        TestServer.answer("/userSetting/getBlackList", "{\"code\":\"200\",\"result\":{\"blackList\":[]}}");
        TestServer.answer("/rank/guardianList", "{\"code\":\"200\",\"result\":{\"rankList\":[]}}");
        TestServer.answer("/video/getViewByUserId", "{\"code\":\"200\",\"result\":{\"2026-01-02\":["
                + "{\"id\":\"901\",\"type\":4,\"description\":\"soon\",\"liveShowTime\":1767000000000}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalPageActivity.class);
        intent.putExtra("userId", "7");
        Activity page = Robolectric.buildActivity(PersonalPageActivity.class, intent).setup().get();
        RecyclerView posts = page.findViewById(R.id.app_recycle);
        // view type 5 is a trailer row
        assertTrue(idleUntil(() -> posts.getAdapter().getItemCount() > 1 && posts.getAdapter().getItemViewType(1) == 5));

        // Measuring and laying the list out by hand at 1000 by 4000 makes it bind rows, so
        // findViewHolderForAdapterPosition(1) returns a holder rather than null.
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 4000);
        View trailer = posts.findViewHolderForAdapterPosition(1).itemView;
        // The trailer row's picture must be visible and have height.
        assertTrue(trailer.findViewById(R.id.iv_pic).isShown() && trailer.findViewById(R.id.iv_pic).getHeight() > 0);
    }
}
