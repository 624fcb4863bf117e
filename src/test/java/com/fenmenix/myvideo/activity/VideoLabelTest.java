/*
 * Tests VideoLabelActivity, which picks one label and returns it as a result, and
 * VideoReleaseActivity, which shows a draft and starts its upload. The label cases load hot labels
 * from /tag/hottag, search typed text through /tag/getmatchtag and confirm through the toolbar
 * menu. They then read the result code and intent through Robolectric's shadow. The release case
 * passes a VideoDraftEntity in the "data" extra and checks the description, the label and cover
 * lists and the service intent that the release starts.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UploadVideoEntity;
import com.fenmenix.myvideo.entity.VideoDraftEntity;
import com.fenmenix.myvideo.util.fancycoverflow.FancyCoverFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The release page shows the draft's tags, the hot labels and the cover choices; its label step shows hot
 * labels, searches typed ones and returns the chosen label.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLabelTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void aTypedLabelIsSearchedAndReturned() throws Exception {
        // Three hot labels, which the label list shows in 2 rows.
        TestServer.answer("/tag/hottag", "{\"code\":\"200\",\"result\":[{\"id\":\"1\",\"name\":\"#a#\"},"
                + "{\"id\":\"2\",\"name\":\"#b#\"},{\"id\":\"3\",\"name\":\"#c#\"}]}");
        TestServer.answer("/tag/getmatchtag", "{\"code\":\"200\",\"result\":[{\"id\":\"4\",\"name\":\"#dance#\"}]}");
        // VideoReleaseActivity opens it for a result: new Intent(this, VideoLabelActivity.class).
        VideoLabelActivity screen = Robolectric.buildActivity(VideoLabelActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), VideoLabelActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ry_list_label);
        // Labels are shown two to a row.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));

        ((EditText) screen.findViewById(R.id.labelEt)).setText("dance");
        // Typing alone starts the search, and the tag parameter is the typed text as entered, with
        // no # marks.
        assertTrue(idleUntil(() -> TestServer.last("/tag/getmatchtag") != null));
        assertEquals("dance", TestServer.last("/tag/getmatchtag").param("tag"));
        // One match replaces the hot labels, so the list drops to 1 row.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));

        Toolbar bar = screen.findViewById(R.id.toolBar);
        // Confirming through the menu returns the matched label's name, # marks included, under
        // DATA_TAGS.
        bar.getMenu().performIdentifierAction(R.id.confirmBtn, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("#dance#", shadowOf(screen).getResultIntent().getStringExtra(VideoLabelActivity.DATA_TAGS));
    }

    @Test
    public void aFailedLoadOfTheHotLabelsStopsTheSpinner() throws Exception {
        // No answer for /tag/hottag: the server fails the request.
        VideoLabelActivity screen = Robolectric.buildActivity(VideoLabelActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), VideoLabelActivity.class)).setup().get();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.srl_ref_label);
        // No reply is queued for /tag/hottag, so the request fails. The wait needs both the
        // recorded request and a toast before it checks that the spinner has stopped.
        assertTrue(idleUntil(() -> TestServer.last("/tag/hottag") != null && ShadowToast.shownToastCount() > 0));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void anEmptyLabelIsNotReturned() throws Exception {
        // An empty hot list, and no text is typed before confirming.
        TestServer.answer("/tag/hottag", "{\"code\":\"200\",\"result\":[]}");
        VideoLabelActivity screen = Robolectric.buildActivity(VideoLabelActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), VideoLabelActivity.class)).setup().get();
        Toolbar bar = screen.findViewById(R.id.toolBar);
        bar.getMenu().performIdentifierAction(R.id.confirmBtn, 0);
        // Confirming with no label shows this toast, keeps the page open and sets no result
        // intent.
        assertEquals("请输入一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
    }

    @Test
    public void theReleasePageShowsTheDraft() throws Exception {
        TestServer.answer("/tag/hottag", "{\"code\":\"200\",\"result\":[{\"id\":\"1\",\"name\":\"#a#\"},"
                + "{\"id\":\"2\",\"name\":\"#b#\"}]}");
        VideoDraftEntity draft = new VideoDraftEntity();
        // The tags "fun;cat" are split on the semicolon and each one is wrapped in # marks, which
        // gives the description "#fun##cat#".
        draft.setTags("fun;cat");
        draft.setFilePath("/tmp/clip.mp4");
        // VideoEditActivity's release step.
        VideoReleaseActivity screen = Robolectric.buildActivity(VideoReleaseActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), VideoReleaseActivity.class)
                        .putExtra("data", draft).putExtra("is336", false)).setup().get();

        assertEquals("#fun##cat#", ((EditText) screen.findViewById(R.id.video_desc)).getText().toString());
        RecyclerView labels = screen.findViewById(R.id.rcy_label);
        // Two hot labels give two items in the release page's label list.
        assertTrue(idleUntil(() -> labels.getAdapter().getItemCount() == 2));
        // The cover flow offers 10 cover choices for this draft.
        assertEquals(10, ((FancyCoverFlow) screen.findViewById(R.id.fancyCoverFlow)).getAdapter().getCount());

        // Releasing the described video starts the upload, with no share target picked.
        screen.findViewById(R.id.tv_toolbar_release).performClick();
        // A one-element array lets the lambda keep the intent it read, because
        // getNextStartedService takes each started service off Robolectric's queue and a second
        // call would not return it.
        android.content.Intent[] upload = new android.content.Intent[1];
        assertTrue(idleUntil(() -> (upload[0] = shadowOf(screen).getNextStartedService()) != null));
        // The upload service is started by this action string.
        assertEquals("com.fenmenix.myvideo.uploadvideo.UploadVideoIntentService", upload[0].getAction());
        UploadVideoEntity sent = (UploadVideoEntity) upload[0].getSerializableExtra("data");
        assertEquals("#fun##cat#", sent.getDraftEntity().getDescription());
        // No share target was picked, so the share list is empty.
        assertTrue(sent.getShareList().isEmpty());
    }
}
