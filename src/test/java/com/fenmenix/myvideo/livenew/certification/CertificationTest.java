/*
 * Covers the certification check before going live and the manual ID upload, all against
 * TestServer. LiveChecker records whether onCertificationPassed ran; the first test runs
 * checkCertification three times with certifyStatus 0, 2 and 1 and expects, in turn, the
 * certification page, the submitted page, and the pass callback with the status saved. The second
 * test answers the upload token and upload paths, makes the gallery pick resolvable, and goes from
 * the entry page to the manual page, checking that nothing is sent without photos and that both
 * sides are uploaded before the submit. The third gives a failing token answer and checks that
 * picking a photo leaves no loading dialog showing.
 */
package com.fenmenix.myvideo.livenew.certification;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.my.CertificationActivityNew;
import com.fenmenix.myvideo.livenew.my.CertificationSubmitedActivity;
import com.fenmenix.myvideo.livenew.my.ManualCertificationActivity;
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

/** Anchor certification: the check before going live, and the manual ID upload. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Set in setUp and used by the tests for preferences and the package manager.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        UserInfoData me = new UserInfoData();
        me.setId("42");
        me.setName("anchor");
        SettingPreference.saveUserInfo(ctx, me);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    /** As MainPageActivity.startLive builds it. */
    private static final class LiveChecker extends CertificationChecker {
        /**
         * Set once the checker reports a pass; it is never reset, so the test can read it after
         * several checks.
         */
        boolean passed;

        LiveChecker(Activity activity) {
            // Built with TYPE_ROOM, the type used for the check before going live.
            super(activity, CertificationChecker.TYPE_ROOM);
        }

        @Override
        public void onCertificationPassed() {
            passed = true;
        }
    }

    @Test
    public void theCheckSendsTheUncertifiedToCertifyAndLetsTheCertifiedGoLive() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestServer.answer("/certificate/queryStatus", "{\"code\":\"200\",\"result\":{\"certifyStatus\":0}}");
        LiveChecker checker = new LiveChecker(host);
        // Status 0 starts CertificationActivityNew from the host, and the pass callback does not
        // run.
        checker.checkCertification();
        Intent next = awaitStarted(host);
        assertNotNull(next);
        assertEquals(CertificationActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(!checker.passed);

        // Under review: the submitted page; certified: straight on, and remembered.
        TestServer.answer("/certificate/queryStatus", "{\"code\":\"200\",\"result\":{\"certifyStatus\":2}}");
        // The same checker is reused; each call asks for the status again and gets the answer
        // queued last.
        checker.checkCertification();
        assertEquals(CertificationSubmitedActivity.class.getName(), awaitStarted(host).getComponent().getClassName());
        TestServer.answer("/certificate/queryStatus", "{\"code\":\"200\",\"result\":{\"certifyStatus\":1}}");
        checker.checkCertification();
        assertTrue(idleUntil(() -> checker.passed));
        // A pass also stores the status 1 on the saved user.
        assertEquals(1, SettingPreference.getUserInfo(ctx).certifyStatus);
    }

    @Test
    public void manualCertificationUploadsBothSidesAndSubmits() throws Exception {
        String root = System.getProperty("myvideo.serverRoot");
        // The Endpoint is taken from the myvideo.serverRoot system property, and .jpg and .png
        // paths are answered with empty bodies, so the photo uploads reach TestServer.
        TestServer.answer("/aliOss/stoken", "{\"code\":\"200\",\"result\":{\"Endpoint\":\"" + root + "\","
                + "\"Bucket\":\"bucket1\",\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"tok\"}}");
        TestServer.answer(".jpg", "");
        TestServer.answer(".png", "");
        TestServer.answer("/certificate/artificial", "{\"code\":\"200\"}");
        // Registers an activity for ACTION_PICK on the image content URI so the pick intent
        // resolves and can be started under Robolectric.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Screen";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

        Activity entry = Robolectric.buildActivity(CertificationActivityNew.class).setup().get();
        entry.findViewById(R.id.iv_certification_manual).performClick();
        Intent manualIntent = awaitStarted(entry);
        assertEquals(ManualCertificationActivity.class.getName(), manualIntent.getComponent().getClassName());
        Activity manual = Robolectric.buildActivity(ManualCertificationActivity.class, manualIntent).setup().get();
        // The manual page asks for the upload token as soon as it opens.
        assertTrue(idleUntil(() -> TestServer.last("/aliOss/stoken") != null));

        ((EditText) manual.findViewById(R.id.et_inputname)).setText("Zhang San");
        ((EditText) manual.findViewById(R.id.et_inputnum)).setText("110101199001011234");
        // Without the ID photos nothing is sent.
        manual.findViewById(R.id.tv_next).performClick();
        // settle lets any request the click could trigger go out before the assertion that none
        // did.
        settle();
        assertNull(TestServer.last("/certificate/artificial"));

        // Each side is handled the same way: open its menu, choose pick photo, take the pick
        // intent, and return a non-empty temp file to the page as the result.
        for (int side : new int[]{R.id.fl_front_container, R.id.fl_background_container}) {
            manual.findViewById(side).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
            // Taken off the started list too, so that only the submitted page is left there.
            Intent pick = shadowOf(manual).getNextStartedActivity();
            File photo = File.createTempFile("idcard", ".jpg");
            try (FileOutputStream os = new FileOutputStream(photo)) {
                os.write(new byte[]{1, 2, 3});
            }
            // The result is delivered for the very pick intent the page started, so the page
            // matches it to its own request.
            shadowOf(manual).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // Both uploads done, then submit.
        assertTrue(idleUntil(() -> {
            manual.findViewById(R.id.tv_next).performClick();
            return TestServer.last("/certificate/artificial") != null;
        }));
        TestServer.Request sent = TestServer.last("/certificate/artificial");
        assertEquals("Zhang San", sent.param("certName"));
        assertEquals("110101199001011234", sent.param("certNo"));
        assertNotNull(sent.param("certPicA"));
        assertNotNull(sent.param("certPicB"));
        // Different values show that each side was uploaded on its own.
        assertTrue(!sent.param("certPicA").equals(sent.param("certPicB")));
        // Only the submitted page is left on the started list, since both pick intents were taken
        // off it.
        assertEquals(CertificationSubmitedActivity.class.getName(), awaitStarted(manual).getComponent().getClassName());
    }

    @Test
    public void aPhotoPickedWithoutAnUploadTokenLeavesNoLoadingDialogUp() throws Exception {
        // An error code with no credentials, so no upload can be made.
        TestServer.answer("/aliOss/stoken", "{\"code\":\"500\"}");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Screen";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        Activity manual = Robolectric.buildActivity(ManualCertificationActivity.class).setup().get();
        assertTrue(idleUntil(() -> TestServer.last("/aliOss/stoken") != null));
        // Lets the failed token request be handled before the photo is picked.
        settle();

        manual.findViewById(R.id.fl_front_container).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(manual).getNextStartedActivity();
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            os.write(new byte[]{1, 2, 3});
        }
        shadowOf(manual).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();

        // Nothing could be uploaded: the loading dialog is gone and the front side asks for a photo again.
        Dialog latest = ShadowDialog.getLatestDialog();
        // Either no dialog was ever shown or the last one has been closed.
        assertTrue(latest == null || !latest.isShowing());
        // The front container being visible again means the front side still asks for a photo.
        assertEquals(View.VISIBLE, manual.findViewById(R.id.rl_front_container).getVisibility());
    }
}
