/*
 * Robolectric tests that start a live in PushActivity and exercise its music page,
 * LiveMusicMyStorePageNew: playing a song of the anchor's own list, online search with its
 * no-result recommendations and paging, the back key, sound-effect volumes and search history.
 * TestServer answers each request path with canned JSON and keeps the last request per path. The
 * tests poll those requests through idleUntil to learn that a step has happened. setUp logs in
 * user 42, stores a location, answers the room endpoints and leaves one song in the own list;
 * tests that need a second live call it again, so it must be repeatable. openMusicPageWhileLive
 * repeats the start-live steps of the first test and returns the opened page.
 */
package com.fenmenix.myvideo.widget.live.music;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.push.PushActivity;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The anchor, live, plays a song of the own list as background music. */
@RunWith(RobolectricTestRunner.class)
public class LiveMusicTest {

    /**
     * Runs before every test and is also called directly for a second live, so each step replaces
     * earlier state: the server is reset, the user is cleared and saved again, and the song list
     * is emptied before the one song is added.
     */
    @Before
    public void setUp() throws Exception {
        // Resets TestServer before the answers below are registered, so answers from an earlier
        // test or live do not carry over into this one.
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        UserInfoData me = new UserInfoData();
        me.setId("42");
        me.setName("anchor");
        SettingPreference.saveUserInfo(ctx, me);
        SettingPreference.setUserToken(ctx, "token-1");
        LocationEntity where = new LocationEntity();
        where.latitude = "39.9";
        where.longitude = "116.4";
        where.province = "北京";
        where.city = "北京";
        AppPrefs.setLocation(ctx, where);
        // The tests wait for this request after building PushActivity, as the sign that the
        // pre-live screen has loaded; the answer gives a default tag and one label.
        TestServer.answer("/tag/hotLabels", "{\"code\":\"200\",\"result\":{\"defaultTag\":\"music\",\"roomPic\":\"pics/t.jpg\",\"hotLabelList\":[{\"labelName\":\"sing\"}]}}");
        TestServer.answer("/activity/list", "{\"code\":\"200\",\"result\":{\"activityList\":[]}}");
        // The room id r1 given here is what the music page later sends as roomId to
        // /room/playMusic, as the first test checks; the stream URL points at the local host.
        TestServer.answer("/room/create", "{\"code\":\"200\",\"result\":{\"id\":\"r1\",\"imRoomId\":\"im1\","
                + "\"streamInfo\":[{\"rtmpUrl\":\"rtmp://127.0.0.1/live/r1\"}],\"user\":{\"id\":\"42\"},"
                + "\"anchorAccount\":{\"exclusiveGB\":0,\"totalGB\":0}}}");
        TestServer.answer("/room/complete", "{\"code\":\"200\",\"result\":{}}");
        TestServer.answer("/room/playMusic", "{\"code\":\"200\"}");

        // A local song the anchor added to the own list (as LiveMusicLocalSongPage stores it).
        File mp3 = File.createTempFile("song", ".mp3");
        // Three arbitrary bytes are enough, since the file only has to exist; its duration comes
        // from the shadow metadata registered next, not from decoding the file.
        try (FileOutputStream os = new FileOutputStream(mp3)) {
            os.write(new byte[]{1, 2, 3});
        }
        // Registers 180000 ms (3 minutes) as the duration that Robolectric's
        // MediaMetadataRetriever shadow reports for this path, matching setDuration below.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(mp3.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
        LiveRoomSongEntity song = new LiveRoomSongEntity();
        song.setId("s1");
        song.setName("Moon River");
        song.setSingerName("Singer");
        song.setMusicFilePath(mp3.getPath());
        song.setDuration(180000);
        song.setAddListTime(System.currentTimeMillis());
        // The DAO outlives a test, so the songs of an earlier test are removed first.
        for (LiveRoomSongEntity old : LiveMusicDao.getInstance(ctx).getAllSongs("42")) {
            LiveMusicDao.getInstance(ctx).deleteSong(old.getId(), "42");
        }
        // Stored under user 42, the id logged in above, so this song is in that anchor's own list.
        LiveMusicDao.getInstance(ctx).addOrUpdateSong(song, "42", 4);
    }

    @Test
    public void aSongOfTheOwnListPlaysWhileLive() throws Exception {
        // The same start-live steps as openMusicPageWhileLive, written out here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class);
        intent.putExtra("uid", "42");
        intent.putExtra(PushActivity.PIC, File.createTempFile("avatar", ".jpg").getPath());
        // setup() drives the activity through create, start and resume before the waits below.
        FragmentActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/tag/hotLabels") != null));
        push.findViewById(R.id.btn_start_live).performClick();
        // The music button is only tried once the room has been completed on the server.
        assertTrue(idleUntil(() -> TestServer.last("/room/complete") != null));

        // The room's music button, once the count-down is over, opens the music page.
        assertTrue(idleUntil(() -> {
            // The click is inside the condition, so it is pressed again each time idleUntil
            // evaluates it; a press that comes too early, during the count-down, does not end the
            // wait.
            push.findViewById(R.id.ll_player_live_music).performClick();
            return push.getSupportFragmentManager().findFragmentByTag("LiveMusicMyStorePageNew") != null;
        }));
        LiveMusicMyStorePageNew page = (LiveMusicMyStorePageNew) push.getSupportFragmentManager()
                .findFragmentByTag("LiveMusicMyStorePageNew");
        // The wait covers both the view and the play button, since the next steps read the name
        // and click that button.
        assertTrue(idleUntil(() -> page.getView() != null
                && page.getView().findViewById(R.id.live_music_control_btn) != null));
        TextView name = (TextView) page.getView().findViewById(R.id.live_music_name);
        assertEquals("Moon River", name.getText().toString());

        // Starts the only song; the page reports it to the server with the room id from
        // /room/create, r1.
        page.getView().findViewById(R.id.live_music_control_btn).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/room/playMusic") != null));
        assertEquals("r1", TestServer.last("/room/playMusic").param("roomId"));
        assertTrue(page.getMySongFragment().isPlaying());

        // The search bar opens the online search page, where a keyword asks the server.
        TestServer.answer("/music/search", "{\"code\":\"200\",\"result\":{\"musicList\":[{\"id\":\"s2\",\"name\":\"Moon\"}]}}");
        page.getView().findViewById(R.id.skip_online_search_layout).performClick();
        assertTrue(idleUntil(() -> page.getView().findViewById(R.id.et_search) != null));
        ((TextView) page.getView().findViewById(R.id.et_search)).setText("moon");
        RecyclerView found = page.getView().findViewById(R.id.online_music_list_view);
        // The single hit, s2 "Moon", gives exactly one row.
        assertTrue(idleUntil(() -> found.getChildCount() == 1));
        assertEquals("moon", TestServer.last("/music/search").param("keyword"));

        // A keyword without hits shows the recommendations under a row that says so.
        TestServer.answer("/music/search", "{\"code\":\"200\",\"result\":{\"musicList\":[]}}");
        // The empty search answer above is what brings up the recommendations, so /music/recommend
        // is answered for this step.
        TestServer.answer("/music/recommend", "{\"code\":\"200\",\"result\":{\"musicList\":[{\"id\":\"s3\",\"name\":\"Sun\"}]}}");
        ((TextView) page.getView().findViewById(R.id.et_search)).setText("zzz");
        // Two rows are expected: the no-result row at index 0 and the one recommended song, Sun,
        // at index 1.
        assertTrue(idleUntil(() -> found.getChildCount() == 2));
        TextView none = (TextView) ((android.view.ViewGroup) found.getChildAt(0)).getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_music_search_no_result),
                none.getText().toString());
        // Guards the equality above, which two empty texts would also pass.
        assertTrue(none.getText().length() > 0);
        assertEquals("Sun", ((TextView) found.getChildAt(1).findViewById(R.id.tv_musicname)).getText().toString());
    }

    @Test
    public void theBackKeyHidesTheMusicPage() throws Exception {
        LiveMusicMyStorePageNew page = openMusicPageWhileLive();

        // One press of back with no child page open closes the picker: the page is hidden, so a
        // restart of the room does not show it again.
        page.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A Dialog acts on back at key up after it has seen the key down, so both events are sent.
        page.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(idleUntil(() -> page.isHidden()));
    }

    @Test
    public void anotherSongTappedAfterAPauseIsPlayedOn() throws Exception {
        // A second local song, 2 minutes long by the same shadow-metadata setup as in setUp.
        File mp3 = File.createTempFile("song", ".mp3");
        try (FileOutputStream os = new FileOutputStream(mp3)) {
            os.write(new byte[]{1, 2, 3});
        }
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(mp3.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "120000");
        LiveRoomSongEntity other = new LiveRoomSongEntity();
        other.setId("s2");
        other.setName("Sun River");
        other.setMusicFilePath(mp3.getPath());
        other.setDuration(120000);
        other.setAddListTime(System.currentTimeMillis());
        // Added before the page opens, so the own list loads with both songs, which the wait for
        // two rows below confirms.
        LiveMusicDao.getInstance(RuntimeEnvironment.getApplication()).addOrUpdateSong(other, "42", 4);
        LiveMusicMyStorePageNew page = openMusicPageWhileLive();
        assertTrue(idleUntil(() -> page.getView().findViewById(R.id.live_music_control_btn) != null));
        LiveMusicOfMySongFragment mine = page.getMySongFragment();
        RecyclerView list = page.getView().findViewById(R.id.mystore_music_list_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 2));

        // The first song is played and paused; then a tap on the other song's row plays that one.
        page.getView().findViewById(R.id.live_music_control_btn).performClick();
        page.getView().findViewById(R.id.live_music_control_btn).performClick();
        TextView name = (TextView) page.getView().findViewById(R.id.live_music_name);
        String paused = name.getText().toString();
        // The test does not fix the row order, so it picks the row whose name differs from the
        // paused song.
        android.view.View row = ((TextView) list.getChildAt(0).findViewById(R.id.tv_musicname)).getText()
                .toString().equals(paused) ? list.getChildAt(1) : list.getChildAt(0);
        row.performClick();
        assertTrue(mine.isPlaying());
        // The name shown has switched away from the paused song.
        assertTrue(!paused.equals(name.getText().toString()));
        // Its time runs on.
        assertTrue(idleUntil(() -> mine.getElapsedMillis() > 0));
    }

    @Test
    public void theVolumesSetInTheSoundEffectsAreThereWhenTheyOpenAgain() throws Exception {
        // Unchanged, the sound effects show the default volumes.
        SeekBar[] bars = openSoundEffects(openMusicPageWhileLive());
        // 50 for the music bar and 60 for the voice bar are what the page shows when no volume has
        // been set before.
        assertEquals(50, bars[0].getProgress());
        assertEquals(60, bars[1].getProgress());
        bars[0].setProgress(30);
        bars[1].setProgress(40);

        // In the next live, made ready as the first, the sound effects open with the volumes set
        // before.
        setUp();
        // The second setUp and a new PushActivity stand for the next live; nothing in setUp resets
        // the volumes, so 30 and 40 must have been kept from the seek bars above.
        bars = openSoundEffects(openMusicPageWhileLive());
        assertEquals(30, bars[0].getProgress());
        assertEquals(40, bars[1].getProgress());
    }

    @Test
    public void aSearchListsItsResultsOnceAndKeepsThemWhenTheNextPageIsEmpty() throws Exception {
        LiveMusicMyStorePageNew page = openMusicPageWhileLive();
        StringBuilder full = new StringBuilder();
        // Builds 20 JSON items, m0 "Moon 0" to m19 "Moon 19"; the comma goes before every item
        // except the first.
        for (int i = 0; i < 20; i++) {
            full.append(i == 0 ? "" : ",").append("{\"id\":\"m").append(i).append("\",\"name\":\"Moon ").append(i).append("\"}");
        }
        TestServer.answer("/music/search", "{\"code\":\"200\",\"result\":{\"musicList\":[" + full + "]}}");
        TestServer.answer("/music/recommend", "{\"code\":\"200\",\"result\":{\"musicList\":[{\"id\":\"s3\",\"name\":\"Sun\"}]}}");
        page.getView().findViewById(R.id.skip_online_search_layout).performClick();
        assertTrue(idleUntil(() -> page.getView().findViewById(R.id.et_search) != null));
        TextView search = page.getView().findViewById(R.id.et_search);
        RecyclerView found = page.getView().findViewById(R.id.online_music_list_view);

        // Typing "moon", taking back the "n" and typing it again before an answer lists the full
        // first page once.
        search.setText("moon");
        search.setText("moo");
        search.setText("moon");
        // The test waits for at least 20 items, then settle gives any later answers time to land,
        // so the exact count of 20 shows that no answer was added twice.
        assertTrue(idleUntil(() -> found.getAdapter().getItemCount() >= 20));
        settle();
        assertEquals(20, found.getAdapter().getItemCount());

        // Scrolled to its end, the list asks for page 2, which is empty: the 20 songs stay.
        TestServer.answer("/music/search", "{\"code\":\"200\",\"result\":{\"musicList\":[]}}");
        // Position 19 is the last of the 20 items; reaching it makes the list ask for the next
        // page.
        found.smoothScrollToPosition(19);
        assertTrue(idleUntil(() -> "2".equals(TestServer.last("/music/search").param("page"))));
        settle();
        assertEquals(20, found.getAdapter().getItemCount());
        // An empty next page is not treated as a search without hits, so no recommendations are
        // asked for and the 20 songs stay.
        assertEquals(null, TestServer.last("/music/recommend"));
    }

    @Test
    public void aKeywordSearchedInAnEarlierLiveStaysInTheHistory() throws Exception {
        // A keyword is searched in one live, and another in the next, made ready as the first.
        for (String keyword : new String[]{"sun", "moon"}) {
            // Called once per keyword, on top of JUnit's own call before the test, so each keyword
            // is searched in a fresh live.
            setUp();
            TestServer.answer("/music/search", "{\"code\":\"200\",\"result\":{\"musicList\":[{\"id\":\"s2\",\"name\":\"Sun\"}]}}");
            LiveMusicMyStorePageNew page = openMusicPageWhileLive();
            page.getView().findViewById(R.id.skip_online_search_layout).performClick();
            assertTrue(idleUntil(() -> page.getView().findViewById(R.id.et_search) != null));
            ((TextView) page.getView().findViewById(R.id.et_search)).setText(keyword);
            // The test waits only for the request, not for the rows, since only the history is
            // checked.
            assertTrue(idleUntil(() -> TestServer.last("/music/search") != null));
        }
        // The history holds both.
        assertEquals(java.util.Arrays.asList("sun", "moon"),
                SettingPreference.getMusicSearchHistory(RuntimeEnvironment.getApplication()));
    }

    /**
     * Opens the sound-effect popup, found as the latest PopupWindow Robolectric recorded for the
     * application, and returns its music-volume bar at index 0 and its voice bar at index 1.
     */
    private SeekBar[] openSoundEffects(LiveMusicMyStorePageNew page) throws Exception {
        assertTrue(idleUntil(() -> page.getView().findViewById(R.id.sound_effect_bt) != null));
        page.getView().findViewById(R.id.sound_effect_bt).performClick();
        android.view.View effects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return new SeekBar[]{effects.findViewById(R.id.music_volume_seekbar), effects.findViewById(R.id.person_sound_seekbar)};
    }

    /**
     * Starts a live as the first test does and returns the music page once its view exists;
     * callers wait for the controls they use themselves.
     */
    private LiveMusicMyStorePageNew openMusicPageWhileLive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class);
        intent.putExtra("uid", "42");
        intent.putExtra(PushActivity.PIC, File.createTempFile("avatar", ".jpg").getPath());
        FragmentActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/tag/hotLabels") != null));
        push.findViewById(R.id.btn_start_live).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/room/complete") != null));
        assertTrue(idleUntil(() -> {
            push.findViewById(R.id.ll_player_live_music).performClick();
            return push.getSupportFragmentManager().findFragmentByTag("LiveMusicMyStorePageNew") != null;
        }));
        LiveMusicMyStorePageNew page = (LiveMusicMyStorePageNew) push.getSupportFragmentManager()
                .findFragmentByTag("LiveMusicMyStorePageNew");
        assertTrue(idleUntil(() -> page.getView() != null));
        return page;
    }
}
