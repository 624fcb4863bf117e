/*
 * Enters PullActivity as viewer u1 and drives the room's vote panel and dialog. setUp saves the
 * user and token, logs in to IM and waits until LiveImManager reports LOGINED, since the room only
 * asks for its vote after entering the chat room. The first test answers with an open vote (status
 * 1), picks the first item, submits and checks the request and that the submit button is hidden.
 * The second answers with a finished vote (status 2) with totals and checks that the dialog shows
 * the result title without a submit button. The vote endpoints answer with code "1000", the room
 * endpoints with "200".
 */
package com.fenmenix.myvideo.live.vote.pull;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.im.LiveImManager;
import com.fenmenix.myvideo.im.LoginState;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.live.pull.PullActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A viewer answers the vote running in a live room. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("u1");
        me.setName("viewer");
        // The user is saved with an empty, non-null medal list.
        me.medal = new ArrayList<>();
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        MessageManagerProxy.getInstance().login("u1", "im-token", null);
        // Every step after this relies on the IM login having completed, so the test waits for it
        // here rather than in each test.
        assertTrue(idleUntil(() -> LiveImManager.getInstance().getLoginState() == LoginState.LOGINED));
    }

    @Test
    public void aViewerVotesForAnItemAndSeesTheResult() throws Exception {
        // Status 1 with no totals: an open vote with two items, i1 red and i2 blue.
        TestServer.answer("/vote/getVoteByRoomId", "{\"code\":\"1000\",\"result\":{\"voteId\":\"v1\",\"status\":1,"
                + "\"objs\":[{\"id\":\"i1\",\"name\":\"red\"},{\"id\":\"i2\",\"name\":\"blue\"}]}}");
        // Answer to the vote itself: i1 now has totalNum 1 and i2 has 0.
        TestServer.answer("/vote/vote", "{\"code\":\"1000\",\"result\":{\"voteId\":\"v1\","
                + "\"objs\":[{\"id\":\"i1\",\"name\":\"red\",\"totalNum\":1},{\"id\":\"i2\",\"name\":\"blue\",\"totalNum\":0}]}}");
        // The room enter and watcher requests are answered so that entering the room can finish.
        TestServer.answer("/room/enter", "{\"code\":\"200\"}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        // roomId r1 is asserted as the roomId of the vote request, and imRoomId im1 names the chat
        // room that is entered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("imRoomId", "im1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();

        // Entering the chat room asks for the room's vote, which fills the vote panel.
        assertTrue(idleUntil(() -> TestServer.last("/vote/getVoteByRoomId") != null));
        assertEquals("r1", TestServer.last("/vote/getVoteByRoomId").param("roomId"));
        VoteView vote = room.findViewById(R.id.rl_vote);
        // Tapping the vote icon opens the vote dialog, which getLatestDialog then returns.
        vote.findViewById(R.id.iv_vote).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.findViewById(R.id.rv_vote_list);
        // All three conditions are needed: the panel is shown, the adapter holds both items, and
        // both rows are laid out, so getChildAt(0) below finds a row.
        assertTrue(idleUntil(() -> vote.getVisibility() == View.VISIBLE
                && items.getAdapter().getItemCount() == 2 && items.getChildCount() == 2));

        // Row 0 is item i1, which becomes the voteItemIds parameter; login_login_btn acts as the
        // submit button in this dialog.
        items.getChildAt(0).findViewById(R.id.rl_vore_item).performClick();
        dialog.findViewById(R.id.login_login_btn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/vote/vote") != null));
        assertEquals("v1", TestServer.last("/vote/vote").param("voteId"));
        assertEquals("i1", TestServer.last("/vote/vote").param("voteItemIds"));
        // Voted: the submit button gives way to the result.
        assertTrue(idleUntil(() -> dialog.findViewById(R.id.login_login_btn).getVisibility() == View.GONE));
    }

    @Test
    public void aViewerJoiningAStoppedVoteSeesTheResult() throws Exception {
        // Status 2 with totals 3 and 1: the vote has already stopped when the viewer joins.
        TestServer.answer("/vote/getVoteByRoomId", "{\"code\":\"1000\",\"result\":{\"voteId\":\"v1\",\"status\":2,"
                + "\"objs\":[{\"id\":\"i1\",\"name\":\"red\",\"totalNum\":3},{\"id\":\"i2\",\"name\":\"blue\",\"totalNum\":1}]}}");
        TestServer.answer("/room/enter", "{\"code\":\"200\"}");
        TestServer.answer("/room/watchers", "{\"code\":\"200\",\"result\":{\"watcherList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class)
                .putExtra("roomId", "r1").putExtra("creatorId", "a1").putExtra("imRoomId", "im1");
        PullActivity room = Robolectric.buildActivity(PullActivity.class, intent).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/vote/getVoteByRoomId") != null));
        VoteView vote = room.findViewById(R.id.rl_vote);
        vote.findViewById(R.id.iv_vote).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.findViewById(R.id.rv_vote_list);
        assertTrue(idleUntil(() -> vote.getVisibility() == View.VISIBLE && items.getAdapter().getItemCount() == 2));
        // Lets the pending main-thread work finish so the title and button reflect the stopped
        // state before they are read.
        settle();
        // The vote is over: the result title and no submit button.
        assertEquals("投票结果", ((TextView) dialog.findViewById(R.id.tv_vote_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.login_login_btn).getVisibility());
    }
}
