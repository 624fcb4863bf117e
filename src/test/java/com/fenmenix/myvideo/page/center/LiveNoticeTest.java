package com.fenmenix.myvideo.page.center;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Publish a live notice (trailer) with a picture, a description and a later date. */
@RunWith(RobolectricTestRunner.class)
public class LiveNoticeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        UserInfoData me = new UserInfoData();
        me.setId("42");
        me.setName("anchor");
        SettingPreference.saveUserInfo(ctx, me);
        SettingPreference.setUserToken(ctx, "token-1");
        // A gallery and a crop screen on the device.
        for (String action : new String[]{Intent.ACTION_PICK, "com.android.camera.action.CROP"}) {
            // One ResolveInfo per action. The album intent must carry the external images URI, and
            // the crop intent is matched by action alone, to match what the page sends.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "gallery";
            info.activityInfo.name = "gallery.Screen";
            shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(
                    action.equals(Intent.ACTION_PICK)
                            ? new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                            : new Intent(action), info);
        }
    }

    @Test
    public void aNoticeWithPictureAndLaterDateIsPublished() throws Exception {
        // The reply carries a picture id and a notice id, so a sent request succeeds.
        TestServer.answer("/savePic", "{\"code\":\"200\",\"result\":{\"id\":\"p1\",\"liveNoticeId\":\"n1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveTrailerActivity.class);
        // The uid extra matches the stored user's id.
        intent.putExtra("uid", "42");
        Activity notice = Robolectric.buildActivity(VideoLiveTrailerActivity.class, intent).setup().get();

        // Picture: the album, then the crop screen writes its output.
        notice.findViewById(R.id.img_icon).performClick();
        // Tapping img_icon opened the picture source menu. Its upLayout child at index 1 starts
        // the album pick.
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.upLayout)).getChildAt(1).performClick();
        // The album pick is started for a result, so the page waits for the result fed below.
        Intent pick = shadowOf(notice).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's path (the media store here takes no new rows, so the file isn't made).
        File photo = new File(notice.getCacheDir(), "picked.jpg");
        // A RESULT_OK album result whose data is a file URI makes the page start the crop screen
        // next.
        shadowOf(notice).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(notice).getNextStartedActivityForResult().intent;
        // The page chose this output location. Writing three bytes there stands in for the crop
        // screen's work.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The parent directories are made so FileOutputStream can open the path.
        new File(out.getPath()).getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out.getPath())) {
            os.write(new byte[]{1, 2, 3});
        }
        // The crop result carries an empty intent. The cropped picture is read from the output
        // file, not from the result data.
        shadowOf(notice).receiveResult(crop, Activity.RESULT_OK, new Intent());

        ((EditText) notice.findViewById(R.id.ed_live_description)).setText("singing tonight\n");
        ((CheckBox) notice.findViewById(R.id.img_istrailer)).setChecked(true);
        ((Spinner) notice.findViewById(R.id.spin_trailer_year)).setSelection(1);
        notice.findViewById(R.id.btn_next).performClick();

        // idleUntil idles until the condition holds or gives up and returns false.
        assertTrue(idleUntil(() -> TestServer.last("/savePic") != null));
        TestServer.Request save = TestServer.last("/savePic");
        // isLiveNotice "1" marks the upload as a notice.
        assertEquals("1", save.param("isLiveNotice"));
        // The typed trailing newline is not in the sent description.
        assertEquals("singing tonight", save.param("description"));
        // The time is sent as year-month-day hour:minute, with one- or two-digit month and day,
        // built from the chosen year index 1.
        assertTrue(save.param("time").matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d+:\\d+"));
        // The picture goes in the request body under the name picFile.
        assertTrue(save.body.contains("picFile"));
        // No share target chosen: the page closes once the notice is saved.
        assertTrue(idleUntil(notice::isFinishing));
    }

    @Test
    public void aCancelledCropLeavesTheNoticeWithoutAPicture() throws Exception {
        // A reply is ready, so a request would have succeeded had one been sent.
        TestServer.answer("/savePic", "{\"code\":\"200\",\"result\":{\"id\":\"p1\",\"liveNoticeId\":\"n1\"}}");
        Activity notice = Robolectric.buildActivity(VideoLiveTrailerActivity.class).setup().get();

        // A picture from the album, then the user backs out of the crop screen, which writes nothing.
        notice.findViewById(R.id.img_icon).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.upLayout)).getChildAt(1).performClick();
        Intent pick = shadowOf(notice).getNextStartedActivityForResult().intent;
        File photo = new File(notice.getCacheDir(), "picked.jpg");
        shadowOf(notice).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(notice).getNextStartedActivityForResult().intent;
        // A cancelled crop returns no data and leaves the output file unwritten.
        shadowOf(notice).receiveResult(crop, Activity.RESULT_CANCELED, null);

        ((CheckBox) notice.findViewById(R.id.img_istrailer)).setChecked(true);
        ((Spinner) notice.findViewById(R.id.spin_trailer_year)).setSelection(1);
        notice.findViewById(R.id.btn_next).performClick();
        // No request is sent and the trailer_no_pic toast shows. The button stays enabled, so the
        // user can retry.
        settle();
        assertNull(TestServer.last("/savePic"));
        assertEquals(notice.getString(R.string.trailer_no_pic), ShadowToast.getTextOfLatestToast());
        assertTrue(notice.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void withoutAPictureNothingIsSent() throws Exception {
        Activity notice = Robolectric.buildActivity(VideoLiveTrailerActivity.class).setup().get();
        ((CheckBox) notice.findViewById(R.id.img_istrailer)).setChecked(true);
        ((Spinner) notice.findViewById(R.id.spin_trailer_year)).setSelection(1);
        // With no picture at all, pressing next sends nothing and leaves the button enabled.
        notice.findViewById(R.id.btn_next).performClick();
        settle();
        assertNull(TestServer.last("/savePic"));
        assertTrue(notice.findViewById(R.id.btn_next).isEnabled());
    }
}
