/*
 * Robolectric tests walk through sign-up against the test server and the app's stored preferences.
 * The first test drives the SMS step, the password step and the login that follows it. It passes
 * each started Intent on to build the next page, then checks the recorded requests and the token
 * and user that were stored. The second test starts from a stored session with an incomplete
 * profile. It fakes a gallery photo and a crop app so the avatar can go through pick, crop and
 * upload, then sends the nickname and sex.
 */
package com.fenmenix.myvideo.page.other;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.cache.UserSession;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Register with a code sent by SMS, then fill in the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String OK = "{\"code\":\"200\"}";

    /**
     * Robolectric's application, shared by setUp and both tests for preferences, the package
     * manager and the content resolver.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Clears any stored user, so the token, user and completion checks only see what this test
        // stores.
        SettingPreference.clearUserInfo(app);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString();
    }

    @Test
    public void anSmsCodeAndAPasswordRegisterAndSignInTheNewUser() throws Exception {
        TestServer.answer("/user/getMobileCode", OK);
        TestServer.answer("/user/mobileReg", OK);
        // lId becomes the stored token, uid 7 becomes the stored user id and the false completion
        // flag is checked at the end of the test.
        TestServer.answer("/user/login",
                "{\"code\":\"200\",\"result\":{\"lId\":\"token-7\",\"uid\":7,\"userInfoCompletion\":false}}");
        TestServer.answer("/user/info", "{\"code\":\"200\",\"result\":{\"id\":\"7\",\"config\":\"im\",\"yunxinToken\":\"yx\"}}");

        SettingPreference.setCachedValue(app, "salt-1"); // as the launcher stores it from the config
        Activity step1 = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) step1.findViewById(R.id.reg_base_phone_et)).setText("13800000000");
        step1.findViewById(R.id.reg_timer_btn).performClick();
        assertTrue(idleUntil(() -> step1.getString(R.string.send_success).equals(dialogText())));
        TestServer.Request code = TestServer.last("/user/getMobileCode");
        assertEquals("13800000000", code.param("mobile"));
        assertEquals("1", code.param("type"));
        assertEquals("86", code.param("areaCode"));
        // ss is the MD5 of the request's fields in a fixed order with the salt appended after a
        // final "&", for example "areaCode=86&mobile=13800000000&platform=0&type=1&t=" + t +
        // "&salt-1"; t is read back from the request because the page generates it.
        assertEquals(Md5Utils.stringMd5("areaCode=" + code.param("areaCode") + "&mobile=13800000000&platform=0&type=1&t="
                + code.param("t") + "&salt-1"), code.param("ss"));

        ((EditText) step1.findViewById(R.id.reg_verification_et)).setText("12345");
        // A five-digit code keeps Next disabled; six digits enable it.
        assertFalse(step1.findViewById(R.id.reg_base_next_btn).isEnabled());
        ((EditText) step1.findViewById(R.id.reg_verification_et)).setText("123456");
        step1.findViewById(R.id.reg_base_next_btn).performClick();
        // awaitStarted hands back the Intent that step 1 started, so the next page can be checked
        // and built from it.
        Intent next = awaitStarted(step1);
        assertEquals(RegisterActivity1.class.getName(), next.getComponent().getClassName());

        // Building step 2 from that Intent gives it the data step 1 passed along.
        Activity step2 = Robolectric.buildActivity(RegisterActivity1.class, next).setup().get();
        ((EditText) step2.findViewById(R.id.reg_pwd_et)).setText("secret1");
        // One click both registers and signs in; the requests for each are checked below.
        step2.findViewById(R.id.reg_ok_btn).performClick();
        Intent profile = awaitStarted(step2);
        assertNotNull(profile);
        assertEquals(RegisterUserInfoActivity.class.getName(), profile.getComponent().getClassName());

        TestServer.Request reg = TestServer.last("/user/mobileReg");
        assertEquals("13800000000", reg.param("mobile"));
        assertEquals("123456", reg.param("mobileCode"));
        assertEquals("86", reg.param("areaCode"));
        assertEquals(Md5Utils.stringMd5("secret1"), reg.param("pwd"));
        TestServer.Request login = TestServer.last("/user/login");
        assertEquals("13800000000", login.param("loginName"));
        assertEquals(Md5Utils.stringMd5("secret1"), login.param("password"));
        assertEquals("token-7", SettingPreference.getUserToken(app));
        assertEquals("7", SettingPreference.getUserInfo(app).getId());
        // The server's userInfoCompletion=false is stored, which is why the profile page comes
        // next.
        assertFalse(SettingPreference.isUserInfoComplete(app));
    }

    /**
     * The avatar flow needs a stored session, a resolvable crop activity and a real file behind a
     * MediaStore row.
     */
    @Test
    public void theNewUserUploadsAnAvatarAndSavesNicknameAndSex() throws Exception {
        // The avatar goes to the object store the server's token names (here the test server).
        TestServer.answer("/aliOss/stoken", "{\"code\":\"200\",\"result\":{\"Endpoint\":\""
                + System.getProperty("myvideo.serverRoot") + "\",\"Bucket\":\"avatars\",\"AccessKeyId\":\"k\","
                + "\"AccessKeySecret\":\"s\",\"SecurityToken\":\"t\"}}");
        // The empty answer for the uploaded .jpg object lets the PUT to the object store succeed.
        TestServer.answer(".jpg", "");
        TestServer.answer("/user/upload", OK);
        TestServer.answer("/user/update", "{\"code\":\"200\",\"result\":{\"id\":\"7\"}}");
        UserInfoData user = new UserInfoData();
        user.id = "7";
        UserSession.saveSession(app, user, "token-7");
        // Marks the profile as incomplete, so the test can see it flip to complete at the end.
        SettingPreference.setUserInfoComplete(app, false);
        // A device with a crop app.
        ComponentName crop = new ComponentName("crop.app", "crop.app.Crop");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(crop);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        // This filter makes an image CROP intent resolve to the fake activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(crop, filter);
        // A photo in the gallery.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting the row lets Robolectric assign a file path in its DATA column; the file is
        // then written there, so the picked file can be matched back to this row.
        Uri indexed = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File photo;
        try (Cursor cursor = app.getContentResolver().query(indexed, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            photo = new File(cursor.getString(0));
        }
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }

        Activity page = Robolectric.buildActivity(RegisterUserInfoActivity.class).setup().get();
        // Enter stays disabled until the avatar has been uploaded.
        assertFalse(page.findViewById(R.id.reg_info_enter_btn).isEnabled());
        ShadowActivity shadow = shadowOf(page);
        page.findViewById(R.id.reg_info_user_photo_rl).performClick();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.upLayout);
        items.getChildAt(1).performClick(); // pick from the album
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album hands back a file Uri, but the crop request is expected to carry the
        // MediaStore row's id, which the next assertions compare by last path segment.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
        assertEquals(indexed.getLastPathSegment(), cropIntent.getData().getLastPathSegment());
        // The crop app writes its output where the page asked.
        Uri output = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing real bytes at the EXTRA_OUTPUT path gives the page a cropped file to upload.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[]{4, 5, 6});
        }
        // No data comes back with the result, so the page has to read the cropped file from the
        // output path it chose.
        shadow.receiveResult(cropIntent, Activity.RESULT_OK, null);

        // Enter turns on once the upload has been acknowledged.
        assertTrue(idleUntil(() -> page.findViewById(R.id.reg_info_enter_btn).isEnabled()));
        String picUrl = TestServer.last("/user/upload").param("picUrl");
        // The path stored on the server starts with /userHeadPic/ and ends with .jpg; the message
        // shows the actual value if the check fails.
        assertTrue(picUrl, picUrl.startsWith("/userHeadPic/") && picUrl.endsWith(".jpg"));
        // The image bytes are sent to the object store with PUT.
        assertEquals("PUT", TestServer.last(".jpg").method);

        // Empties the queue of started activities, so awaitStarted below returns the page opened
        // by Enter.
        while (shadow.getNextStartedActivity() != null) {
            // the album and the crop app were started above
        }
        ((EditText) page.findViewById(R.id.reg_info_nick_et)).setText("Nick");
        page.findViewById(R.id.reg_info_sex_female_btn).performClick();
        page.findViewById(R.id.reg_info_enter_btn).performClick();
        Intent next = awaitStarted(page);
        assertNotNull(next);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        TestServer.Request update = TestServer.last("/user/update");
        assertEquals("Nick", update.param("name"));
        // Female is sent as "0".
        assertEquals("0", update.param("sex"));
        // A successful update marks the profile complete.
        assertTrue(SettingPreference.isUserInfoComplete(app));
    }
}
