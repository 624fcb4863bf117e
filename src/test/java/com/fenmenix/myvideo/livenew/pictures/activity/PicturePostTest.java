/*
 * Drives the picture-post screen under Robolectric against the local test server. setUp signs user
 * 42 in, grants coarse location, stores a fixed location, and answers both the object-store token
 * request and every .jpg upload, so the screen can fetch its storage credentials on start before a
 * test acts. Each publishing test builds the release screen and waits for that token request. It
 * then goes through the grid's add cell, the source-choice dialog and the picker result, because
 * pictures reach the grid only through that result; picture() supplies small temp files as the
 * picked images.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Publish a picture post: pictures from the picker, a text, the location; stored on OSS. */
@RunWith(RobolectricTestRunner.class)
public class PicturePostTest {

    @Before
    public void setUp() throws Exception {
        // Reset first, so replies and recorded requests left by an earlier test cannot satisfy
        // this test's waits.
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        // Clearing before saving leaves user 42 with token-1 as the only signed-in state, whatever
        // an earlier test stored.
        SettingPreference.clearUserInfo(ctx);
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(ctx, me);
        SettingPreference.setUserToken(ctx, "token-1");
        // With this grant the screen can read the location; the publish test expects the stored
        // latitude and city in the save request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationEntity where = new LocationEntity();
        where.latitude = "39.9";
        where.longitude = "116.4";
        where.province = "北京";
        where.city = "北京";
        // This stored location is what later shows up as the latitude and city params of
        // /saveMultiPic.
        AppPrefs.setLocation(ctx, where);
        // The object store is the test server (an address endpoint is used path-style).
        String root = System.getProperty("myvideo.serverRoot");
        // The endpoint is the server root taken from the system property, so the credential reply
        // points the object-store client back at the test server and each upload arrives there as
        // a recorded request.
        TestServer.answer("/aliOss/stoken", "{\"code\":\"200\",\"result\":{\"Endpoint\":\"" + root + "\","
                + "\"Bucket\":\"bucket1\",\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"tok\"}}");
        // Gives every .jpg path an empty reply, so each picture upload gets an answer.
        TestServer.answer(".jpg", "");
    }

    /**
     * Creates a new three-byte temp file whose name only prefixes a unique path, so "pic1" and
     * "pic2" never collide; the files are left on disk.
     */
    private static File picture(String name) throws Exception {
        File f = File.createTempFile(name, ".jpg");
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    @Test
    public void theArcMenuOfTheHomeOpensThePicturePost() throws Exception {
        Activity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.navi_live_layout).performClick();
        home.findViewById(R.id.menu_item_pic).performClick();
        // Waits for the activity the menu item starts and returns its intent.
        Intent next = awaitStarted(home);
        assertEquals(ReleasePicturesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void picturesAreStoredAndThePostIsPublished() throws Exception {
        Activity release = Robolectric.buildActivity(ReleasePicturesActivity.class).setup().get();
        // The screen asks for the storage token as it starts; waiting here keeps the clicks below
        // from running ahead of that fetch.
        assertTrue(idleUntil(() -> TestServer.last("/aliOss/stoken") != null));
        RecyclerView grid = (RecyclerView) release.findViewById(R.id.rc_img_list);

        // The add cell opens the choice; "from album" opens the picker.
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        // The latest dialog is the source choice the add cell just opened.
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView choices = (RecyclerView) choice.findViewById(R.id.rc_dialog_list);
        // The dialog's list fills after a layout pass, so row 1 ("from album") is clicked only
        // once it exists.
        idleUntil(() -> choices.getChildCount() > 1);
        choices.getChildAt(1).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        // Two real files make two PictureItems, which the grid shows in addition to its add cell.
        ArrayList<PictureItem> picked = new ArrayList<>();
        for (String name : new String[]{"pic1", "pic2"}) {
            PictureItem item = new PictureItem();
            item.path = picture(name).getPath();
            picked.add(item);
        }
        // Returns the items as the picker's result, with result code 1004 and the extra key
        // "extra_result_items" that the screen reads its pictures from.
        shadowOf(release).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        // Two pictures plus the add cell make 3 grid items.
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) release.findViewById(R.id.ed_live_description)).setText("sunny day");
        release.findViewById(R.id.tv_right_title).performClick();

        // Publishing uploads first and sends the save request after, so the test waits for that
        // request.
        assertTrue(idleUntil(() -> TestServer.last("/saveMultiPic") != null));
        TestServer.Request save = TestServer.last("/saveMultiPic");
        assertEquals("sunny day", save.param("description"));
        // videoPic carries the stored keys joined by commas, so two pictures give two keys.
        String[] keys = save.param("videoPic").split(",");
        assertEquals(2, keys.length);
        int stored = 0;
        for (TestServer.Request r : TestServer.requests()) {
            // Uploads are path-style, so the request path ends with the key's last segment; only
            // the part after the key's final '/' is matched.
            if ("PUT".equals(r.method) && r.path.endsWith(keys[0].substring(keys[0].lastIndexOf('/') + 1))) {
                stored++;
            }
        }
        // Exactly one PUT for the first key shows that picture was stored once.
        assertEquals(1, stored);
        assertEquals("39.9", save.param("latitude"));
        assertEquals("北京", save.param("city"));
    }

    /** When every chosen picture is gone from storage at publish time, the upload dialog says it failed and closes. */
    @Test
    public void publishingPicturesThatAreGoneEndsTheDialog() throws Exception {
        Activity release = Robolectric.buildActivity(ReleasePicturesActivity.class).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/aliOss/stoken") != null));
        RecyclerView grid = (RecyclerView) release.findViewById(R.id.rc_img_list);
        ArrayList<PictureItem> picked = new ArrayList<>();
        File gone = picture("gone");
        PictureItem item = new PictureItem();
        item.path = gone.getPath();
        picked.add(item);
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView choices = (RecyclerView) choice.findViewById(R.id.rc_dialog_list);
        idleUntil(() -> choices.getChildCount() > 1);
        choices.getChildAt(1).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        // Deleting after the picker result but before publishing leaves the grid holding a path
        // that no longer exists.
        assertTrue(gone.delete());

        release.findViewById(R.id.tv_right_title).performClick();
        // The latest dialog after the publish click is the upload dialog.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        assertTrue(idleUntil(() -> !uploading.isShowing()));
        // No save request may be sent when no picture could be stored.
        assertEquals(null, TestServer.last("/saveMultiPic"));
    }

    /** Typing past the 140-character limit at the end takes the new character back; the cursor stays at the end. */
    @Test
    public void the141stCharacterIsTakenBack() throws Exception {
        Activity release = Robolectric.buildActivity(ReleasePicturesActivity.class).setup().get();
        EditText text = (EditText) release.findViewById(R.id.ed_live_description);
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 140; i++) {
            full.append('a');
        }
        // 140 characters fill the field to its limit, so inserting "b" at 140 would make 141; the
        // field must drop it and keep the cursor at 140.
        text.setText(full);
        text.setSelection(140);
        text.getText().insert(140, "b");
        assertEquals(full.toString(), text.getText().toString());
        assertEquals(140, text.getSelectionStart());
    }
}
