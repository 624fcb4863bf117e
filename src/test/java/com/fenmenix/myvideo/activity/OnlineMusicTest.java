/*
 * Drives the recording, cropping and music screens under Robolectric, with a camera, a camcorder
 * profile, mounted storage and disk stats set up by phoneWithACameraAndACard. Recorder tests tap
 * the shoot button, write known bytes into the segment files that appear in
 * Utils.getAppVideoDirectory, move the main looper's clock with idle, and read the file path or
 * VideoDraftEntity from the intent the recorder starts. bothRecorders lets the same checks run on
 * VideoRecordingActivity and ActivityVideoRecordingActivity; receiver counts come from the
 * application shadow's registered receivers. The music tests check list sizes built from canned
 * TestServer answers, and the result intent of the music cut screen.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.LimitActivityResEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.entity.VideoMediaEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Recording, cropping and the music step reach the video editor (a stand-in that copies files); the
 * music step lists the server's background music.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMusicTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Recording is only offered to a signed-in user (the old home's record button asks for it).
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void theOnlineMusicIsListed() throws Exception {
        // Two tracks are answered, so the list should end with two rows.
        TestServer.answer("/music/getAllMusic", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"m1\",\"name\":\"Rain\",\"url\":\"rain.mp3\"},{\"id\":\"m2\",\"name\":\"Sun\",\"url\":\"sun.mp3\"}]}");
        // VideoEditActivity's first music row opens it with the draft's duration and cover.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMusicOnLineActivity.class)
                .putExtra("VIDEO_DURATION", 15000L).putExtra("VIDEO_IMAGE_BG", "/tmp/cover.jpg");
        VideoMusicOnLineActivity screen = Robolectric.buildActivity(VideoMusicOnLineActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_activity_list);

        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // The list has to come from the server, so the request must have been recorded.
        assertNotNull(TestServer.last("/music/getAllMusic"));
    }

    @Test
    public void theDownloadedMusicListOpensWithItsSpinnerStopped() throws Exception {
        // VideoMusicOnLineActivity's local-music button opens it with the draft's duration and cover.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoBringMusicActivity.class)
                .putExtra("VIDEO_DURATION", 15000L).putExtra("VIDEO_IMAGE_BG", "/tmp/cover.jpg");
        // No TestServer answer is set for this screen.
        VideoBringMusicActivity screen = Robolectric.buildActivity(VideoBringMusicActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.listview_video_music_list);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.srl_activitylist_ref);

        // Once the list reaches one row, the SwipeRefreshLayout must not be left spinning.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aRecordedClipOpensTheEditor() throws Exception {
        // The old home's record button: new Intent(this, VideoRecordingActivity.class).
        Intent editor = recordAClip(Robolectric.buildActivity(VideoRecordingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoRecordingActivity.class)));
        // recordAClip wrote three bytes into the segment, so a three-byte file under "filename" is
        // that segment passed on unchanged.
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(3, new File(editor.getStringExtra("filename")).length());
    }

    @Test
    public void aClipRecordedForAnActivityOpensItsPreview() throws Exception {
        // The old home opens it with the activity's unpacked template.
        LimitActivityResEntity res = new LimitActivityResEntity();
        // The activity id, tags and title of the activity being recorded for.
        res.activityId = "a1";
        res.tags = "#summer#";
        res.title = "Summer";
        Intent preview = recordAClip(Robolectric.buildActivity(ActivityVideoRecordingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityVideoRecordingActivity.class).putExtra("data", res)));
        assertEquals(ActivityVideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets a VideoDraftEntity under "DATA" whose file holds the three recorded
        // bytes.
        VideoDraftEntity draft = (VideoDraftEntity) preview.getSerializableExtra("DATA");
        assertEquals(3, new File(draft.getFilePath()).length());
    }

    @Test
    public void leavingTheRecorderAndComingBackKeepsOneCardReceiver() throws Exception {
        phoneWithACameraAndACard();
        // The same leave-and-return cycle runs for each recorder in turn.
        for (ActivityController<? extends Activity> controller : bothRecorders()) {
            controller.setup();
            idle(100);
            // Three rounds catch a receiver that piles up: a resume that registered again without
            // the stop unregistering would count 2 in the first round and more after that.
            for (int i = 0; i < 3; i++) {
                controller.pause().stop();
                idle(100);
                // After pause and stop, no receiver for ACTION_MEDIA_EJECT may remain.
                assertEquals(0, cardReceivers());
                controller.restart().start().resume();
                idle(100);
                // After coming back, exactly one is registered.
                assertEquals(1, cardReceivers());
            }
            // Each recorder is paused and idled before the next one is set up.
            controller.pause();
            idle(100);
        }
    }

    @Test
    public void aSecondTapOnTheCountdownCountsDownOnceFromTen() throws Exception {
        phoneWithACameraAndACard();
        // Index 1 is ActivityVideoRecordingActivity.
        ActivityController<? extends Activity> controller = bothRecorders().get(1);
        Activity recorder = controller.setup().get();
        idle(100);
        TextView countdown = recorder.findViewById(R.id.tv_recording_delaytime);
        recorder.findViewById(R.id.imageview_delay).performClick();
        // The second tap must not start a second count alongside the first.
        recorder.findViewById(R.id.imageview_delay).performClick();

        idle(5500);
        // After 5.5 s one count from ten, dropping one a second, shows 5; a second count running
        // at the same time would have pushed it lower.
        assertEquals("5", countdown.getText().toString());
        // At zero recording starts, and the count stays there.
        idle(8000);
        // At 13.5 s in total the count has reached zero and stays at "0" instead of going on.
        assertEquals("0", countdown.getText().toString());
        // Pausing lets the recorder stop before the test ends.
        controller.pause();
        idle(100);
    }

    @Test
    public void aClipLeftAfterDeletingTheLastSegmentKeepsItsOwnChecksum() throws Exception {
        phoneWithACameraAndACard();
        // Every recorder records its own two segments and deletes the last.
        for (ActivityController<? extends Activity> controller : bothRecorders()) {
            aClipLeftAfterDeletingTheLastSegmentKeepsItsOwnChecksum(controller);
        }
    }

    private static void aClipLeftAfterDeletingTheLastSegmentKeepsItsOwnChecksum(
            ActivityController<? extends Activity> controller) throws Exception {
        Activity recorder = controller.setup().get();
        idle(100);
        // A 4-second segment of three bytes, then a 2-second segment of four bytes.
        shoot(recorder, new byte[]{1, 2, 3}, 4000);
        shoot(recorder, new byte[]{4, 5, 6, 7}, 2000);
        // The delete button takes two taps: the first marks the last segment, the second removes it.
        recorder.findViewById(R.id.video_recording_myvideo_delete).performClick();
        recorder.findViewById(R.id.video_recording_myvideo_delete).performClick();
        // Next is tapped with only the first segment left.
        recorder.findViewById(R.id.tv_recording_next).performClick();

        VideoDraftEntity draft = (VideoDraftEntity) awaitStarted(recorder).getSerializableExtra("DATA");
        // Paused and idled before the draft file is read, so the recorder has stopped.
        controller.pause();
        idle(100);
        // The draft file holds only the bytes of the kept segment, not the deleted one nor both
        // joined.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(draft.getFilePath()).toPath()));
        // The expected MD5 of bytes 1, 2, 3 is written as 32 lowercase hex digits; BigInteger with
        // signum 1 keeps the digest positive and %032x pads the leading zeros, so the draft's
        // checksum must be that of the kept bytes alone.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(new byte[]{1, 2, 3}))),
                draft.getFileMD5());
    }

    /** The old home's recorder, and the one it opens for an activity with its unpacked template. */
    private static List<ActivityController<? extends Activity>> bothRecorders() {
        LimitActivityResEntity res = new LimitActivityResEntity();
        res.activityId = "a1";
        res.tags = "#summer#";
        res.title = "Summer";
        // A fixed order: index 0 is the old home's recorder, index 1 the activity recorder;
        // neither is set up yet.
        return Arrays.asList(Robolectric.buildActivity(VideoRecordingActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), VideoRecordingActivity.class)),
                Robolectric.buildActivity(ActivityVideoRecordingActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), ActivityVideoRecordingActivity.class).putExtra("data", res)));
    }

    /** One segment of the given length; the camera writes the bytes into the file the recorder opened. */
    private static void shoot(Activity recorder, byte[] bytes, long ms) throws Exception {
        // The directory is listed before the tap so that the file this segment opens can be told
        // from earlier ones.
        Set<File> before = new HashSet<>(Arrays.asList(new File(Utils.getAppVideoDirectory()).listFiles()));
        recorder.findViewById(R.id.video_recording_myvideo_shoot).performClick();
        idle(100);
        for (File segment : new File(Utils.getAppVideoDirectory()).listFiles()) {
            // Only files new since the listing are written, so earlier segments keep their own
            // bytes.
            if (segment.isFile() && !before.contains(segment)) {
                Files.write(segment.toPath(), bytes);
            }
        }
        // Idling for ms sets the segment's recorded length before the second tap stops it.
        idle(ms);
        recorder.findViewById(R.id.video_recording_myvideo_shoot).performClick();
        idle(100);
        // Segment files are named by the wall-clock second, so the next one waits for a new second.
        for (long second = System.currentTimeMillis() / 1000; System.currentTimeMillis() / 1000 == second; ) {
            // Sleeps 20 ms of real time at a time until the wall-clock second changes, so the wait
            // lasts at most about a second.
            Thread.sleep(20);
        }
    }

    private static int cardReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Only receivers whose filter has ACTION_MEDIA_EJECT count.
            if (wrapper.intentFilter.hasAction(Intent.ACTION_MEDIA_EJECT)) {
                count++;
            }
        }
        return count;
    }

    private static void phoneWithACameraAndACard() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera with id 0.
        ShadowCamera.addCameraInfo(0, back);
        // A low-quality recording profile registered for camera 0, for the recorder to use.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(90, 0, 2, 2, 1000000, 30, 640, 480, 3, 64000, 44100, 1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100000 total, free and available blocks for the external storage directory, so the
        // recorder finds the card mounted and with space left.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** A phone with a back camera and a card: one four-second segment is shot, then "next". */
    private Intent recordAClip(ActivityController<? extends Activity> controller) throws Exception {
        phoneWithACameraAndACard();
        Activity recorder = controller.setup().get();
        idle(100);
        // The first tap starts a segment and opens its file.
        recorder.findViewById(R.id.video_recording_myvideo_shoot).performClick();
        idle(100);
        // The camera writes the segment into the file the recorder opened.
        for (File segment : new File(Utils.getAppVideoDirectory()).listFiles()) {
            // Every file in the directory gets bytes 1, 2, 3, since no earlier files are listed
            // here first.
            Files.write(segment.toPath(), new byte[]{1, 2, 3});
        }
        // Four seconds on the looper clock give the segment its length before the second tap stops
        // it.
        idle(4000);
        recorder.findViewById(R.id.video_recording_myvideo_shoot).performClick();
        idle(100);
        recorder.findViewById(R.id.tv_recording_next).performClick();
        // Next leads to the started intent that each test checks.
        Intent next = awaitStarted(recorder);
        // Paused and idled so the recorder stops before the test reads the files.
        controller.pause();
        idle(100);
        return next;
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void anImportedClipIsCroppedForTheEditor() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});
        VideoMediaEntity media = new VideoMediaEntity();
        media.setUrl(clip.getPath());
        // The 30-second duration, cutType 1 and minLength 3 are the extras the list row passes for
        // a long clip.
        media.setDuration(30000);
        // VideoMediaListActivity's row, for a long clip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCropActivity.class)
                .putExtra("cutType", 1).putExtra("DATA", media).putExtra("TAG", "#summer#")
                .putExtra("ACTION_ID", "5").putExtra("minLength", 3);
        VideoCropActivity screen = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        ((Toolbar) screen.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.nextBtn, 0);

        Intent editor = awaitStarted(screen);
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        VideoDraftEntity draft = (VideoDraftEntity) editor.getSerializableExtra("DATA");
        // The draft file holds the four source bytes unchanged.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(draft.getFilePath()).toPath()));
        // The TAG extra comes through as the draft's tags.
        assertEquals("#summer#", draft.getTags());
    }

    @Test
    public void aCutOfTheMusicGoesBackToTheEditor() throws Exception {
        File song = File.createTempFile("rain", ".mp3");
        // A two-byte song file at MUSIC_PATH.
        Files.write(song.toPath(), new byte[]{7, 8});
        // VideoBringMusicAdapter's cut button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMusicEditActivity.class)
                .putExtra("MUSIC_NAME", "Rain").putExtra("MUSIC_DURATION", 30000).putExtra("MUSIC_PATH", song.getPath())
                .putExtra("MUSIC_SINGER", "Ann").putExtra("MUSIC_SELECT_DURATION", 15000L)
                .putExtra("VIDEO_IMAGE_BG", "/tmp/cover.jpg").putExtra("MusicType", "0");
        VideoMusicEditActivity screen = Robolectric.buildActivity(VideoMusicEditActivity.class, intent).setup().get();
        ((Toolbar) screen.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.confirmBtn, 0);

        // Confirming sets RESULT_OK on the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String cut = shadowOf(screen).getResultIntent().getStringExtra(VideoMusicEditActivity.MUSIC_PATH);
        // The result intent's MUSIC_PATH points to a file with the song's two bytes.
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(new File(cut).toPath()));
    }
}
