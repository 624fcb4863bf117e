/*
 * Tests ComplainActivity opened for video "v9". Ticking an option row and sending posts
 * /complain/addComplain with the videoId and the option's text as content, after which the page
 * finishes. Sending with nothing ticked, or with the "other" row at position 4 ticked and no text,
 * only shows a toast. With text added, the content is the "other" label, a comma and the text.
 */
package com.fenmenix.myvideo.page.other;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Report a post. */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

    @Before
    public void setUp() throws Exception {
        // No user session is stored; reporting is tested only against the canned server answers.
        TestServer.reset();
    }

    /**
     * Every test reports the same video id "v9", which the first test expects back as videoId.
     */
    private ComplainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class)
                .putExtra("videoId", "v9");
        return Robolectric.buildActivity(ComplainActivity.class, intent).setup().get();
    }

    /** Ticks the option row at the given position, as the user taps it. */
    private static void tick(ComplainActivity page, int position) {
        // getChildAt counts the rows currently on screen, so a position matches the adapter
        // position only while the list has not scrolled.
        ListView options = page.findViewById(R.id.listview_complain);
        // The click goes to the row's ly_item view, as a user's tap does, rather than through the
        // ListView's item click.
        options.getChildAt(position).findViewById(R.id.ly_item).performClick();
    }

    @Test
    public void reportingAPostSendsTheTickedReasonAndCloses() throws Exception {
        TestServer.answer("/complain/addComplain", "{\"code\":\"200\"}");
        ComplainActivity page = open();
        tick(page, 0);
        page.findViewById(R.id.button_complain_send).performClick();

        // Finishing the page shows that the report was accepted; the request is read only after
        // that.
        assertTrue(idleUntil(page::isFinishing));
        TestServer.Request request = TestServer.last("/complain/addComplain");
        assertEquals("v9", request.param("videoId"));
        // The row at position 0 sends the text of R.string.report_1 as content.
        assertEquals(page.getString(R.string.report_1), request.param("content"));
    }

    @Test
    public void aReportNeedsAReasonAndOtherNeedsAText() throws Exception {
        ComplainActivity page = open();
        page.findViewById(R.id.button_complain_send).performClick();
        // With no row ticked, the send only shows a toast and no report goes out.
        assertEquals(page.getString(R.string.complain_atleast_choice_one), ShadowToast.getTextOfLatestToast());

        tick(page, 4);
        page.findViewById(R.id.button_complain_send).performClick();
        // Position 4 is the "other" row, which needs a description before sending.
        assertEquals(page.getString(R.string.complain_suggest_not_null), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.edit_question_desc)).setText("spam");
        page.findViewById(R.id.button_complain_send).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/complain/addComplain") != null));
        // Worked example: the "other" label, then ",", then "spam".
        assertEquals(page.getString(R.string.other) + ",spam", TestServer.last("/complain/addComplain").param("content"));
    }
}
