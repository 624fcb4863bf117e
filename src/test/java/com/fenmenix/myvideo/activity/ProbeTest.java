package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O14: the network probe diagnoses a host and uploads its log for the viewer's pull host. */
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void aDiagnosisIsRunAndUploaded() throws Exception {
        TestServer.answer("/live/probeAdd", "{\"code\":\"200\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheProbeActivity.class)
                .putExtra("isAnchor", false).putExtra("pingUrl", "pull.host");
        TheProbeActivity probe = Robolectric.buildActivity(TheProbeActivity.class, intent).setup().get();
        // Only the loopback address is diagnosed here.
        ((EditText) probe.findViewById(R.id.domainName)).setText("127.0.0.1");
        Button start = probe.findViewById(R.id.btn);
        start.performClick();

        assertTrue(idleUntil(() -> start.isEnabled()));
        assertTrue(((TextView) probe.findViewById(R.id.text)).getText().toString().contains("127.0.0.1"));
        probe.findViewById(R.id.bt_upload).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/live/probeAdd") != null));
        TestServer.Request upload = TestServer.last("/live/probeAdd");
        assertEquals("pull.host", upload.param("piliHost"));
        assertEquals("127.0.0.1;", upload.param("DNSList"));
        assertNotNull(upload.param("fullLog"));
        assertTrue(idleUntil(probe::isFinishing));
    }
}
