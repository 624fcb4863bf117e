/*
 * Drives the personal space, favourites and drafts screens under Robolectric against TestServer,
 * which answers each path with a stubbed body and keeps the last request per path. Each test stubs
 * its answers before it builds a screen, because the screens send requests while they start. The
 * test then waits with idleUntil for a request or a row count and acts on rows after a manual
 * layout. The drafts tests store rows with saveDraft, read the upload intent back with
 * uploadStartedBy and find tiles with collectTiles. setUp signs in user 42 so every screen and the
 * draft database see one user.
 */
package com.fenmenix.myvideo.page.personal.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.activity.MyDraftActivity;
import com.fenmenix.myvideo.activity.PersonalMyDraftActivity;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.entity.UploadVideoEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoPictureEntity;
import com.fenmenix.myvideo.livenew.pictures.activity.ImageDetailsActivity;
import com.fenmenix.myvideo.page.personal.view.DraftFragment;
import com.fenmenix.myvideo.uploadvideo.UploadVideoIntentService;
import com.fenmenix.myvideo.uploadvideo.UploadVideoManager;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.squareProgress.SquareProgressBar;
import com.fenmenix.myvideo.widget.RefRecyclerView;
import com.fenmenix.myvideo.widget.UploadFileView;
import com.fenmenix.myvideo.widget.base.BaseLoadMoreAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** My space (opened by the H5 bridge, toPage 13) and its favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteAndDraftTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first drops the stubs and recorded requests of earlier tests, so
        // TestServer.last sees only this test's calls.
        TestServer.reset();
        // Clearing before saving leaves just the token and user 42; saveDraft later writes through
        // getCurrentUserDB after this has run.
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void mySpaceOpensTheFavouritesWhichListTheServersVideos() throws Exception {
        // An empty result lets the space finish loading with no groups to list.
        TestServer.answer("/video/mySpace", "{\"code\":\"200\",\"result\":{}}");
        Activity space = Robolectric.buildActivity(PersonalSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class)).setup().get();
        // Either request shows the space has started loading, which is all the test needs before
        // it clicks.
        assertTrue(idleUntil(() -> TestServer.last("/video/myFavoriteList") != null
                || TestServer.last("/video/mySpace") != null));
        // The favourites entry starts an activity, and awaitStarted returns that intent for the
        // checks below.
        space.findViewById(R.id.activity_personal_space_collection_tv).performClick();
        Intent next = awaitStarted(space);
        assertNotNull(next);
        assertEquals(FavoriteAndDraftActivity.class.getName(), next.getComponent().getClassName());
        // The show-tag extra carries TAG_FAVORITE, and the same intent builds the favourites
        // screen below, so that screen opens on this tab.
        assertEquals(FavoriteAndDraftActivity.TAG_FAVORITE, next.getStringExtra(FavoriteAndDraftActivity.EXTRA_SHOW_TAG));

        // This stub must come before the screen is built, because the list request goes out during
        // setup; the two rows have ids 11 and 12.
        TestServer.answer("/video/myFavoriteList", "{\"code\":\"200\",\"result\":{\"favoriteList\":["
                + "{\"id\":11,\"type\":1,\"description\":\"first\",\"publishTime\":1700000000000},"
                + "{\"id\":12,\"type\":3,\"description\":\"second\",\"publishTime\":1700000000000}]}}");
        Activity favourites = Robolectric.buildActivity(FavoriteAndDraftActivity.class, next).setup().get();
        assertTrue(idleUntil(() -> favourites.findViewById(R.id.fragment_favorite_lv) != null));
        RecyclerView list = favourites.findViewById(R.id.fragment_favorite_lv);
        // A data count of 2 means both stubbed favourites have reached the adapter.
        assertTrue(idleUntil(() -> ((BaseLoadMoreAdapter) list.getAdapter()).getDataCount() == 2));

        // Cancel the first favourite through its delete button and the menu.
        TestServer.answer("/behavior/cancelFavorite", "{\"code\":\"200\"}");
        // Measuring and laying out the list makes it bind rows; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Clicking the menu entry under this view id sends the cancel request.
        menu.findViewById(0x1010).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/behavior/cancelFavorite") != null));
        // Row 0 is the favourite with id 11, so "11" travels as the videoId parameter.
        assertEquals("11", TestServer.last("/behavior/cancelFavorite").param("videoId"));
        // After the code 200 answer the screen drops that row, which takes the count from 2 to 1.
        assertTrue(idleUntil(() -> ((BaseLoadMoreAdapter) list.getAdapter()).getDataCount() == 1));

        // The drafts tab shows the drafts page in place of the favourites.
        ((RadioButton) favourites.findViewById(R.id.draft_tv)).performClick();
        FragmentManager fragments = ((FragmentActivity) favourites).getSupportFragmentManager();
        // The test waits until the fragment under TAG_DRAFT is both present and visible.
        assertTrue(idleUntil(() -> fragments.findFragmentByTag(FavoriteAndDraftActivity.TAG_DRAFT) instanceof DraftFragment
                && fragments.findFragmentByTag(FavoriteAndDraftActivity.TAG_DRAFT).isVisible()));
        // The favourites fragment stays in the manager, hidden rather than removed.
        assertTrue(fragments.findFragmentByTag(FavoriteAndDraftActivity.TAG_FAVORITE).isHidden());
    }

    @Test
    public void tappingARowOfMySpaceOpensItAndDeletesNothing() throws Exception {
        // A single group holding one video with id 11 makes the adapter report two entries, so the
        // video's row is at position 1.
        TestServer.answer("/video/mySpace", "{\"code\":\"200\",\"result\":{\"2024-01-01\":[{\"id\":11,\"type\":3}]}}");
        Activity space = Robolectric.buildActivity(PersonalSpaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class)).setup().get();
        RecyclerView list = space.findViewById(R.id.activity_personal_space_content_rv);
        assertTrue(idleUntil(() -> ((BaseLoadMoreAdapter) list.getAdapter()).getDataCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 is the video's row, and the click starts ImageDetailsActivity with that id.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_personal_space_item).performClick();
        Intent next = awaitStarted(space);
        assertEquals(ImageDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("videoId"));
        // No delete request was recorded, so the tap opened the video without removing it.
        assertNull(TestServer.last("/video/deleteVideo"));
    }

    @Test
    public void aRefusedCancelKeepsTheFavourite() throws Exception {
        TestServer.answer("/video/myFavoriteList", "{\"code\":\"200\",\"result\":{\"favoriteList\":["
                + "{\"id\":11,\"type\":1,\"description\":\"first\",\"publishTime\":1700000000000}]}}");
        // A code 500 answer refuses the cancel.
        TestServer.answer("/behavior/cancelFavorite", "{\"code\":\"500\"}");
        Activity favourites = Robolectric.buildActivity(FavoriteAndDraftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteAndDraftActivity.class)).setup().get();
        assertTrue(idleUntil(() -> favourites.findViewById(R.id.fragment_favorite_lv) != null));
        RecyclerView list = favourites.findViewById(R.id.fragment_favorite_lv);
        assertTrue(idleUntil(() -> ((BaseLoadMoreAdapter) list.getAdapter()).getDataCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(0x1010).performClick();
        // String.valueOf turns a missing toast into "null", so the comparison never throws while
        // the test polls.
        assertTrue(idleUntil(() -> "取消收藏失败。".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The row count stays at 1 because the refusal removes nothing.
        assertEquals(1, ((BaseLoadMoreAdapter) list.getAdapter()).getDataCount());
    }

    @Test
    public void aRefusedListShowsTheServersMessage() throws Exception {
        // The refusal carries a message, and the screen shows that message in a toast.
        TestServer.answer("/video/myFavoriteList", "{\"code\":\"500\",\"message\":\"服务器繁忙\"}");
        Activity favourites = Robolectric.buildActivity(FavoriteAndDraftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoriteAndDraftActivity.class)).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/video/myFavoriteList") != null));
        assertTrue(idleUntil(() -> "服务器繁忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        RecyclerView list = favourites.findViewById(R.id.fragment_favorite_lv);
        // The refused list adds no rows, so the count stays at 0.
        assertEquals(0, ((BaseLoadMoreAdapter) list.getAdapter()).getDataCount());
    }

    @Test
    public void aTaggedDraftIsPublishedWithItsTagsAndItsDescription() throws Exception {
        // This draft stores the description "hi" and the tags "#a#".
        saveDraft("t1", 1700000000000L, "hi", "#a#");
        Activity drafts = Robolectric.buildActivity(PersonalMyDraftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalMyDraftActivity.class)).setup().get();
        RecyclerView groups = drafts.findViewById(R.id.rv_activity_list);
        // One draft yields one group in the list.
        assertTrue(idleUntil(() -> groups.getAdapter().getItemCount() == 1));
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        GridView grid = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bus_my_gridview);
        // Calling getView directly builds the tile for position 0, so the grid needs no layout
        // before the click.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_publish_img).performClick();

        // uploadStartedBy consumes the started-service queue, so the second call below sees only
        // services started after this one.
        Intent upload = uploadStartedBy(drafts);
        // The tags go before the description: "#a#" plus "hi" gives "#a#hi".
        assertEquals("#a#hi", ((UploadVideoEntity) upload.getSerializableExtra("data")).getDraftEntity().getDescription());

        // A second tap, as after a failed upload, sends the tags once.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_publish_img).performClick();
        // The value is still "#a#hi" and not "#a##a#hi", so a repeated publish does not prefix the
        // stored draft again.
        upload = uploadStartedBy(drafts);
        assertEquals("#a#hi", ((UploadVideoEntity) upload.getSerializableExtra("data")).getDraftEntity().getDescription());
    }

    @Test
    public void anUploadShowsOnItsOwnDraftsTileOnly() throws Exception {
        // The two drafts were created one second apart, and the second has no description.
        saveDraft("t1", 1700000000000L, "hi", null);
        saveDraft("t2", 1700000001000L, null, null);
        Activity drafts = Robolectric.buildActivity(MyDraftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDraftActivity.class)).setup().get();
        // The screen's content root is a RefRecyclerView, and its wrapped list comes from
        // getRealListView.
        RecyclerView months = ((RefRecyclerView) ((ViewGroup) drafts.findViewById(android.R.id.content)).getChildAt(0))
                .getRealListView();
        // Creation times one second apart put both drafts in one group, so the outer list has one
        // item.
        assertTrue(idleUntil(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 1));
        months.measure(0, 0);
        months.layout(0, 0, 1000, 2000);
        List<UploadFileView> tiles = new ArrayList<>();
        collectTiles(months, tiles);
        // Each draft gets one tile.
        assertEquals(2, tiles.size());
        // MyDraftAdapter2 tags each tile with its draft's creation time.
        UploadFileView mine = Long.valueOf(1700000000000L).equals(tiles.get(0).getTag()) ? tiles.get(0) : tiles.get(1);
        UploadFileView other = mine == tiles.get(0) ? tiles.get(1) : tiles.get(0);

        // The tile's upload button hands the draft, with the description the user wrote, to the service.
        mine.findViewById(R.id.uploadBtn).performClick();
        Intent upload = uploadStartedBy(drafts);
        // The service receives the stored description "hi" unchanged.
        assertEquals("hi", ((UploadVideoEntity) upload.getSerializableExtra("data")).getDraftEntity().getDescription());

        // These stubs answer the file post and the save call, so the service can finish the
        // upload.
        TestServer.answer("/hls/upload/formpostmultipart", "{\"httpDataFileuploadDataFiles\":[{\"playId\":\"p1\"}]}");
        TestServer.answer("/video/saveVideoAndPicV2", "{\"code\":\"200\",\"result\":{\"id\":\"v1\"}}");
        // Robolectric only records started services, so the test runs the service itself with the
        // captured intent, flags 0 and start id 1.
        Robolectric.buildService(UploadVideoIntentService.class, upload).create().startCommand(0, 1);
        SquareProgressBar mineBar = mine.findViewById(R.id.sprogressbar);
        // The tile of the uploading draft reaches 100.
        assertTrue(idleUntil(() -> mineBar.getProgress() == 100));
        // The other tile's bar stays at 0, so progress reaches only the tile of the draft being
        // uploaded.
        assertEquals(0, ((SquareProgressBar) other.findViewById(R.id.sprogressbar)).getProgress(), 0);
    }

    @Test
    public void closingTheDraftsScreenTakesItsTilesOffTheUploadListeners() throws Exception {
        saveDraft("t1", 1700000000000L, "hi", null);
        // The test keeps the controller so it can take the screen through pause, stop and destroy.
        ActivityController<MyDraftActivity> screen = Robolectric.buildActivity(MyDraftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDraftActivity.class)).setup();
        RecyclerView months = ((RefRecyclerView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0))
                .getRealListView();
        assertTrue(idleUntil(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 1));
        months.measure(0, 0);
        months.layout(0, 0, 1000, 2000);
        List<UploadFileView> tiles = new ArrayList<>();
        collectTiles(months, tiles);
        assertFalse(tiles.isEmpty());
        // Every bound tile is in UploadVideoManager's static listener list.
        assertTrue(UploadVideoManager.mListeners.containsAll(tiles));

        // The static list outlives the screen, so the loop checks that none of the screen's tiles
        // remain in it after destroy.
        screen.pause().stop().destroy();
        for (UploadFileView tile : tiles) {
            assertFalse(UploadVideoManager.mListeners.contains(tile));
        }
    }

    /** A draft as the release screen stores it: its video and cover on disk, a row in the user's table. */
    private static void saveDraft(String tag, long createTime, String description, String tags) throws Exception {
        // The video and the cover are temp files of a few bytes each, so their paths exist on
        // disk; the cover also serves as the source and thumbnail picture.
        File video = File.createTempFile("draft", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{4, 5});
        VideoDraftEntity draft = new VideoDraftEntity();
        draft.setVideoTag(tag);
        draft.setCreateTime(createTime);
        draft.setFilePath(video.getPath());
        draft.setVideoCapture(cover.getPath());
        VideoPictureEntity picture = new VideoPictureEntity();
        picture.setSrcPicturePath(cover.getPath());
        picture.setThumbPicturePath(cover.getPath());
        draft.setVideoPictureEntity(picture);
        // Description and tags may be null, as the second draft of
        // anUploadShowsOnItsOwnDraftsTileOnly shows.
        draft.setDescription(description);
        draft.setTags(tags);
        draft.setSrcType(1);
        // The row goes into the database that DBManager returns from getCurrentUserDB, which is
        // where the drafts screens find it in these tests.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUserDB().saveOrUpdate(draft);
    }

    /** The upload the screen handed to UploadVideoIntentService (the app starts other services too). */
    private static Intent uploadStartedBy(Activity screen) {
        // Each getNextStartedService call removes one intent from the queue, so intents for other
        // services are skipped and lost, and the loop stops at the first upload intent.
        for (Intent started; (started = shadowOf(screen).getNextStartedService()) != null; ) {
            if ("com.fenmenix.myvideo.uploadvideo.UploadVideoIntentService".equals(started.getAction())) {
                return started;
            }
        }
        // Returns null when the queue holds no upload intent.
        return null;
    }

    private static void collectTiles(View view, List<UploadFileView> tiles) {
        // A depth-first walk that adds an UploadFileView without visiting its children, so no tile
        // is collected twice.
        if (view instanceof UploadFileView) {
            tiles.add((UploadFileView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTiles(((ViewGroup) view).getChildAt(i), tiles);
            }
        }
    }
}
