/*
 * Exercises the viewer's gift panel in PullActivity. A viewer with a chat login enters room r1
 * from canned TestServer answers and waits until the entered balance of 500 is stored before the
 * panel is opened. One test picks a gift and checks the parameters of the /gift/send request. The
 * other fills the game tab with 17 gifts over three pages, picks one, then pushes a shorter list
 * of 9 through MvpEventSender and checks that the pager then holds only the two new pages.
 * pageWith finds a page by its gift count rather than by its position among the pager's children.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.LiveImManager;
import com.fenmenix.myvideo.im.LoginState;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.pull.PullActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Send a gift to the anchor of a live room. */
@RunWith(RobolectricTestRunner.class)
public class SendGiftTest {

    @Before
    public void setUp() throws Exception {
        // Resetting drops answers and recorded requests left by an earlier test.
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("u1");
        me.setName("viewer");
        // The saved user gets an empty medal list rather than none.
        me.medal = new ArrayList<>();
        // The signed-in user's account may send gifts (giftStatus 0).
        me.accountPermission = new UserInfoData.UserAccount();
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        // The chat login is started here, and the wait for LOGINED makes each room open with a
        // logged-in chat client.
        MessageManagerProxy.getInstance().login("u1", "im-token", null);
        assertTrue(idleUntil(() -> LiveImManager.getInstance().getLoginState() == LoginState.LOGINED));
    }

    @Test
    public void aChosenGiftIsSentToTheAnchor() throws Exception {
        // The gc value 500 in this answer is what the later wait on getMoney reads back as the
        // stored balance.
        TestServer.answer("/room/enter", "{\"code\":\"200\",\"result\":{\"myAccount\":{\"gc\":\"500\"},"
                + "\"anchorAccount\":{},\"free\":{\"isGet\":1,\"freeDuration\":\"0\"}}}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        TestServer.answer("/gift/send", "{\"code\":\"200\",\"result\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("imRoomId", "im1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();
        // A stored balance of 500 shows that the /room/enter answer was handled before the gift
        // panel is used.
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 500));
        // The gift list is answered once the room's page is up; the presenter asks again when the
        // gift button opens an empty panel.
        TestServer.answer("/gift/list", "{\"code\":\"200\",\"result\":{\"giftList\":["
                + "{\"id\":\"g1\",\"name\":\"rose\",\"price\":\"10\",\"isFree\":\"0\",\"loopSupport\":\"0\"}]}}");

        room.findViewById(R.id.view_player_gift).performClick();
        View goldGifts = room.findViewById(R.id.gold_gift_view);
        // giftLayout only appears once the answered gift list has been drawn into the gold panel.
        assertTrue(idleUntil(() -> goldGifts.findViewById(R.id.giftLayout) != null));
        // The panel holds only one gift, rose at price 10; choosing it and pressing give is what
        // produces the request checked below.
        goldGifts.findViewById(R.id.giftLayout).performClick();
        goldGifts.findViewById(R.id.gift_giving).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/gift/send") != null));
        TestServer.Request request = TestServer.last("/gift/send");
        assertEquals("g1", request.param("giftId"));
        assertEquals("1", request.param("number"));
        // recieverId is the creatorId a1 from the intent, under the parameter name the request
        // uses.
        assertEquals("a1", request.param("recieverId"));
        assertEquals("r1", request.param("roomId"));
    }

    @Test
    public void aGiftCanBeChosenAfterTheListComesBackShorter() throws Exception {
        TestServer.answer("/room/enter", "{\"code\":\"200\",\"result\":{\"myAccount\":{\"gc\":\"500\"},"
                + "\"anchorAccount\":{},\"free\":{\"isGet\":1,\"freeDuration\":\"0\"}}}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("imRoomId", "im1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> SettingPreference.getMoney(room) == 500));
        // 17 game gifts fill three pages of 8, 8 and 1.
        StringBuilder list = new StringBuilder();
        // Each entry is a game gift (isFree 3) at price 1 with ids g1 to g17; every entry after
        // the first is preceded by a comma.
        for (int i = 1; i <= 17; i++) {
            list.append(i > 1 ? "," : "").append("{\"id\":\"g").append(i).append("\",\"price\":\"1\",\"isFree\":\"3\"}");
        }
        TestServer.answer("/gift/list", "{\"code\":\"200\",\"result\":{\"giftList\":[" + list + "]}}");
        room.findViewById(R.id.view_player_gift).performClick();
        room.findViewById(R.id.game_tab_tv).performClick();
        View gameGifts = room.findViewById(R.id.game_gift_view);
        ViewPager pager = gameGifts.findViewById(R.id.gift_viewPager);
        // 17 gifts at 8 per page gives ceil(17/8) = 3 pages, so a count of 3 shows that the list
        // landed in the game tab's pager.
        assertTrue(idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        // The last gift is chosen on the third page.
        pager.setCurrentItem(2);
        // pageWith(pager, 1) finds that page by its single gift, and the wait lasts until its gift
        // view is laid out.
        assertTrue(idleUntil(() -> pageWith(pager, 1) != null && pageWith(pager, 1).findViewById(R.id.giftLayout) != null));
        pageWith(pager, 1).findViewById(R.id.giftLayout).performClick();

        // The list comes again with 9 gifts, two pages, as the presenter sends a reloaded list.
        List<LiveGiftEntity.Result> shorter = new ArrayList<>();
        // Nine gifts of the same kind and price are built directly; at 8 per page they split 8 and
        // 1 over two pages.
        for (int i = 1; i <= 9; i++) {
            LiveGiftEntity.Result gift = new LiveGiftEntity.Result();
            gift.id = "g" + i;
            gift.price = "1";
            gift.isFree = "3";
            shorter.add(gift);
        }
        // The list goes straight to the view under the "get_game_gift_list" key, so no server
        // answer is involved in this step.
        MvpEventSender.sendToView("get_game_gift_list", shorter);
        // Only the two new pages are in the pager, and a gift of the first one can be chosen.
        assertTrue(idleUntil(() -> pager.getChildCount() == 2 && pageWith(pager, 8) != null
                && pageWith(pager, 8).findViewById(R.id.giftLayout) != null));
        // Choosing a gift on the first new page after g17 was chosen on the removed third page
        // shows that choosing still works once the selected page is gone.
        pageWith(pager, 8).findViewById(R.id.giftLayout).performClick();
    }

    /** The page in the pager whose grid holds the given number of gifts. */
    private static RecyclerView pageWith(ViewPager pager, int gifts) {
        // Walks only the pager's current children, which are the pages it holds at this moment.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A child that is not a RecyclerView is skipped; the first grid whose item count
            // matches is returned, so if two pages have the same count, the earlier child wins.
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter().getItemCount() == gifts) {
                return (RecyclerView) page;
            }
        }
        // Returning null when no page has that count yet makes the callers' idleUntil conditions
        // keep waiting.
        return null;
    }
}
