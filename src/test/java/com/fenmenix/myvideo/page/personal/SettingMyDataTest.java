package com.fenmenix.myvideo.page.personal;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.PersonPageUserInfo;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Edit own profile (name, signature) and save it. */
@RunWith(RobolectricTestRunner.class)
public class SettingMyDataTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        TestServer.answer("/aliOss/stoken", "{\"code\":\"200\",\"result\":{}}");
    }

    private Activity openEditor() {
        PersonPageUserInfo info = new PersonPageUserInfo();
        info.id = "42";
        info.name = "old name";
        info.sex = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingMyDataActivity.class);
        intent.putExtra("personpageuserinfo", info);
        return Robolectric.buildActivity(SettingMyDataActivity.class, intent).setup().get();
    }

    @Test
    public void saveSendsTheEditedProfileAndCloses() throws Exception {
        TestServer.answer("/user/update", "{\"code\":\"200\",\"result\":{\"id\":\"42\"}}");
        Activity editor = openEditor();
        assertEquals("old name", ((EditText) editor.findViewById(R.id.edittext_setting_mydata_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.edittext_setting_mydata_name)).setText("new name");
        ((EditText) editor.findViewById(R.id.edittext_setting_mydata_signature)).setText("hello");
        editor.findViewById(R.id.tv_right_title).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/user/update") != null));
        TestServer.Request request = TestServer.last("/user/update");
        assertEquals("new name", request.param("name"));
        assertEquals("hello", request.param("signature"));
        assertEquals("1", request.param("sex"));
        assertTrue(idleUntil(editor::isFinishing));
    }

    @Test
    public void emptyNameIsRefusedAndAServerErrorKeepsTheEditorOpen() throws Exception {
        Activity editor = openEditor();
        ((EditText) editor.findViewById(R.id.edittext_setting_mydata_name)).setText("  ");
        editor.findViewById(R.id.tv_right_title).performClick();
        settle();
        assertNull(TestServer.last("/user/update"));
        assertEquals(editor.getString(R.string.edit_fill_in_nikename), ShadowToast.getTextOfLatestToast());

        TestServer.answer("/user/update", "{\"code\":\"500\",\"msg\":\"name taken\"}");
        ((EditText) editor.findViewById(R.id.edittext_setting_mydata_name)).setText("taken");
        editor.findViewById(R.id.tv_right_title).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/user/update") != null));
        settle();
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndSavedAsTheAvatar() throws Exception {
        TestServer.answer("/aliOss/stoken", "{\"code\":\"200\",\"result\":{\"Endpoint\":\"" + ApiConfig.SERVER_ROOT
                + "\",\"Bucket\":\"avatars\",\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"sts\"}}");
        TestServer.answer(".jpg", "");
        TestServer.answer("/user/upload", "{\"code\":\"200\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        handle(packages, new ComponentName("test.gallery", "test.gallery.Pick"), Intent.ACTION_PICK);
        handle(packages, new ComponentName("test.gallery", "test.gallery.Crop"), "com.android.camera.action.CROP");

        Activity editor = openEditor();
        assertTrue(idleUntil(() -> TestServer.last("/aliOss/stoken") != null));
        settle();
        editor.findViewById(R.id.rl_modfiy_phoho_bt).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery's photo: a media store entry and its file.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        Uri picked = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        String pickedPath;
        try (Cursor c = editor.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            pickedPath = c.getString(0);
        }
        new File(pickedPath).getParentFile().mkdirs();
        Files.write(new File(pickedPath).toPath(), new byte[]{1, 2, 3});
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(cropped.toPath(), new byte[]{4, 5, 6});
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        assertTrue(idleUntil(() -> TestServer.last("/user/upload") != null));
        String picUrl = TestServer.last("/user/upload").param("picUrl");
        assertTrue(picUrl, picUrl.startsWith("/userHeadPic/") && picUrl.endsWith(".jpg"));
        TestServer.Request put = TestServer.last(".jpg");
        assertEquals("PUT", put.method);
        assertEquals("\u0004\u0005\u0006", put.body);
    }

    private static void handle(ShadowPackageManager packages, ComponentName activity, String action) throws Exception {
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(activity, filter);
    }
}
