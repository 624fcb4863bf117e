/*
 * Tests of the friend circle feed shown under the Mine tab of MainPageActivity, and of
 * MySpaceNewActivity. Each feed test signs in user 42, stores a location, answers the profile and
 * feed requests and opens the Mine tab. After the profile request goes out, it selects tab 1 of
 * the parent fragment's TabLayout so PersonCentreFriCircleFragment loads the feed; friendCircle
 * finds that fragment again on each use. The tests then poll the list's rows and check the
 * requests that liking, unliking, favoriting and deleting send and how the rows change afterwards.
 * The last test recreates the space activity to check that the restored fragment asks for the same
 * user again.
 */
package com.fenmenix.myvideo.livenew.my;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.my.adapter.AttentionAdapter2;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The friend circle under "Mine": posts of followed users, like one, open one, delete one's own. */
@RunWith(RobolectricTestRunner.class)
// The Mine page stacks its header views under the pager that holds this feed: a phone-sized screen leaves the feed room.
@Config(qualifiers = "w360dp-h780dp")
public class FriendCircleTest {

    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        // Id 42 is also the author of post 502 in the first test, which makes that post the user's
        // own.
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        // the position the location service stores at start-up; the list request sends it
        LocationEntity here = new LocationEntity();
        here.setLongitude("116.4");
        here.setLatitude("39.9");
        // Stored before any activity is built, so the feed request can read it when the tab opens.
        AppPrefs.setLocation(RuntimeEnvironment.getApplication(), here);
    }

    @Test
    public void likeAPostAndDeleteOwnPost() throws Exception {
        // The profile answer is what the Mine tab waits for before its feed tab is selected.
        TestServer.answer("/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Me\","
                + "\"attentionCount\":\"1\",\"fansCount\":\"0\"}}");
        // Three posts: 501 by user 7 with two likes and one comment, 502 by the signed-in user 42,
        // and 503 of type "1", which the feed drops.
        TestServer.answer("/attention/getAttentionList", "{\"code\":\"200\",\"result\":{\"viewList\":["
                + "{\"id\":501,\"type\":\"3\",\"check\":1,\"praiseCount\":2,\"coverPic\":\"a.jpg\",\"user\":{\"id\":7,\"name\":\"Ann\"},"
                + "\"evaluation\":[{\"creatorName\":\"Bo\",\"content\":\"nice\"}]},"
                + "{\"id\":502,\"type\":\"3\",\"check\":1,\"coverPic\":\"b.jpg\",\"user\":{\"id\":42,\"name\":\"Me\"}},"
                + "{\"id\":503,\"type\":\"1\",\"user\":{\"id\":7,\"name\":\"Ann\"}}]}}");
        // Liking and deleting both succeed here, so the count and the row list change.
        TestServer.answer("/behavior/savePraise", "{\"code\":\"200\"}");
        TestServer.answer("/video/deleteVideo", "{\"code\":\"200\"}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();
        // The feed tab is selected only after the profile request was sent, and friendCircle then
        // reads the Mine fragment's TabLayout.
        assertTrue(idleUntil(() -> TestServer.last("/user/my") != null));
        ((TabLayout) friendCircle(main).getParentFragment().getView().findViewById(R.id.tablayout)).getTabAt(1).select();

        assertTrue(idleUntil(() -> TestServer.last("/attention/getAttentionList") != null));
        // The longitude comes from the location stored in signedIn.
        assertEquals("116.4", TestServer.last("/attention/getAttentionList").param("longitude"));
        RecyclerView list = friendCircle(main).getView().findViewById(R.id.recyclerView);
        // the type-1 row is left out
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // the post's comment is listed under it
        RecyclerView comments = first.findViewById(R.id.recyclerview_comment);
        assertTrue(idleUntil(() -> comments.getChildCount() == 1));
        // The comment row joins the commenter's name and the text with a colon and two spaces.
        assertEquals("Bo:  nice", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_commentofattention)).getText().toString());
        // Post 501 starts with praiseCount 2, so an accepted like should show 3.
        first.findViewById(R.id.iv_like).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/savePraise") != null));
        assertEquals("501", TestServer.last("/behavior/savePraise").param("videoId"));
        assertTrue(idleUntil(() -> {
            // The holder is looked up again on every poll because the row may be rebound after the
            // like, leaving an earlier view stale.
            TextView likes = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_likenum);
            return "3".contentEquals(likes.getText());
        }));

        // the comment button opens the post's detail
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_comment).performClick();
        // awaitStarted returns the intent of the detail activity the comment tap started, which
        // carries the post's videoId.
        Intent detail = awaitStarted(main);
        assertNotNull(detail);
        assertEquals(ImageDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("videoId"));

        // Row 1 is post 502, the user's own, scrolled into view so its holder is bound before the
        // tap.
        list.scrollToPosition(1);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        // The more button opens a dialog whose delete entry sends the delete request for this
        // post.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertNotNull(more);
        more.findViewById(R.id.tv_delete).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/video/deleteVideo") != null));
        // After the accepted delete the adapter drops the row, leaving only post 501.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
    }

    /**
     * Finds PersonCentreFragment among the activity's fragments and returns the first
     * PersonCentreFriCircleFragment among its children; an AssertionError fails the test with a
     * message when the feed is not there.
     */
    private static Fragment friendCircle(Activity main) {
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof PersonCentreFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof PersonCentreFriCircleFragment) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no friend circle tab");
    }

    @Test
    public void likedPostIsUnlikedAndARefusedLikeChangesNothing() throws Exception {
        TestServer.answer("/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Me\"}}");
        // Post 501 is already liked with one like, and post 502 is not liked with four.
        TestServer.answer("/attention/getAttentionList", "{\"code\":\"200\",\"result\":{\"viewList\":["
                + "{\"id\":501,\"type\":\"3\",\"check\":1,\"praise\":1,\"praiseCount\":1,\"coverPic\":\"a.jpg\",\"user\":{\"id\":7}},"
                + "{\"id\":502,\"type\":\"3\",\"check\":1,\"praiseCount\":4,\"coverPic\":\"b.jpg\",\"user\":{\"id\":8}}]}}");
        // Unliking succeeds and liking is refused with code "500" and msg "no".
        TestServer.answer("/behavior/cancelPraise", "{\"code\":\"200\"}");
        TestServer.answer("/behavior/savePraise", "{\"code\":\"500\",\"msg\":\"no\"}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/user/my") != null));
        ((TabLayout) friendCircle(main).getParentFragment().getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView list = friendCircle(main).getView().findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null));

        // Tapping like on a post already liked sends the cancel request instead of a new like.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/cancelPraise") != null));
        assertEquals("501", TestServer.last("/behavior/cancelPraise").param("videoId"));
        // no likes left: the row shows the "like" label instead of a count
        assertTrue(idleUntil(() -> "点赞".contentEquals(likes(list, 0).getText())));

        list.scrollToPosition(1);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        // Post 502 is not liked, so this tap sends savePraise, which the server refuses.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_like).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/savePraise") != null));
        // the server's message is shown and the count stays
        assertTrue(idleUntil(() -> "no".equals(ShadowToast.getTextOfLatestToast())));
        // The refused like leaves post 502's count at its loaded 4.
        assertEquals("4", likes(list, 1).getText().toString());
    }

    @Test
    public void aPostOfAnotherTypeLeavesTheRestListed() throws Exception {
        TestServer.answer("/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Me\"}}");
        // Post 501 has type "7" and post 502 the picture type "3" that the other tests use.
        TestServer.answer("/attention/getAttentionList", "{\"code\":\"200\",\"result\":{\"viewList\":["
                + "{\"id\":501,\"type\":\"7\",\"check\":1,\"coverPic\":\"a.jpg\",\"user\":{\"id\":7,\"name\":\"Ann\"}},"
                + "{\"id\":502,\"type\":\"3\",\"check\":1,\"praiseCount\":4,\"coverPic\":\"b.jpg\",\"user\":{\"id\":8}}]}}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/user/my") != null));
        ((TabLayout) friendCircle(main).getParentFragment().getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView list = friendCircle(main).getView().findViewById(R.id.recyclerView);
        // the other type's row takes no room; the picture post after it is shown
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        // The shown count 4 proves row 1 is post 502, bound and displayed after the other type's
        // row.
        assertEquals("4", likes(list, 1).getText().toString());
    }

    @Test
    public void aRefusedFavoriteShowsTheServersMessage() throws Exception {
        TestServer.answer("/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Me\"}}");
        TestServer.answer("/attention/getAttentionList", "{\"code\":\"200\",\"result\":{\"viewList\":["
                + "{\"id\":501,\"type\":\"3\",\"check\":1,\"coverPic\":\"a.jpg\",\"user\":{\"id\":7,\"name\":\"Ann\"}}]}}");
        // The favorite request is refused with msg "no".
        TestServer.answer("/behavior/saveFavorite", "{\"code\":\"500\",\"msg\":\"no\"}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/user/my") != null));
        ((TabLayout) friendCircle(main).getParentFragment().getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView list = friendCircle(main).getView().findViewById(R.id.recyclerView);
        // an empty list also has one row, the "no data" one, until the post comes
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && !(list.findViewHolderForAdapterPosition(0) instanceof ErrorHolder)));

        // The ErrorHolder check above excludes the no-data row, so this tap hits post 501's more
        // button.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertNotNull(more);
        // The collection entry of the more dialog sends the favorite request for the post.
        more.findViewById(R.id.tv_collection).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/saveFavorite") != null));
        assertEquals("501", TestServer.last("/behavior/saveFavorite").param("videoId"));
        // the server's message is shown and the post stays out of the favorites
        assertTrue(idleUntil(() -> "no".equals(ShadowToast.getTextOfLatestToast())));
        // The refused favorite leaves the adapter's item with isFavorite false.
        assertFalse(((AttentionAdapter2) list.getAdapter()).getItems().get(0).isFavorite());
    }

    @Test
    public void ownSpaceShowsTheCircleOfTheSignedInUserAgainAfterRecreation() throws Exception {
        // An empty viewList is enough, since this test only checks which user the request names.
        TestServer.answer("/video/othersSpace", "{\"code\":\"200\",\"result\":{\"viewList\":[]}}");
        // The controller is kept so the activity can be recreated below.
        org.robolectric.android.controller.ActivityController<MySpaceNewActivity> space =
                Robolectric.buildActivity(MySpaceNewActivity.class).setup();
        assertTrue(idleUntil(() -> TestServer.last("/video/othersSpace") != null));
        // No userId is passed in the intent, yet the request names the signed-in user 42.
        assertEquals("42", TestServer.last("/video/othersSpace").param("userId"));
        // the restored fragment is reused and asks for the same user's circle
        space.recreate();
        // Two requests for user 42 mean one before and one after recreation, both for the same
        // user.
        assertTrue(idleUntil(() -> TestServer.requests().stream().filter(r -> r.path.endsWith("/video/othersSpace")
                && "42".equals(r.param("userId"))).count() == 2));
        // Exactly one fragment after recreation shows the restored fragment was kept and no second
        // one was added.
        assertEquals(1, space.get().getSupportFragmentManager().getFragments().size());
    }

    /**
     * Returns the like count view of a row; the row must be bound, since
     * findViewHolderForAdapterPosition returns null otherwise and the call then fails.
     */
    private static TextView likes(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_likenum);
    }
}
