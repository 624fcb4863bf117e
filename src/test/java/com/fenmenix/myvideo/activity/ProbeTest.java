/*
 * Tests the network probe in two ways: TheProbeActivity run by hand and then uploaded, and a probe
 * that MainPageActivity starts when the room info reply turns pinging on. Both cases check the
 * /live/probeAdd request that TestServer records and read its parameters.
 */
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
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.MainPageActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network probe diagnoses a host and uploads its log for the viewer's pull host. */
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void aDiagnosisIsRunAndUploaded() throws Exception {
        TestServer.answer("/live/probeAdd", "{\"code\":\"200\"}");
        // pingUrl is the host the upload reports as piliHost; isAnchor false marks the viewer's
        // side.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheProbeActivity.class)
                .putExtra("isAnchor", false).putExtra("pingUrl", "pull.host");
        TheProbeActivity probe = Robolectric.buildActivity(TheProbeActivity.class, intent).setup().get();
        // Only the loopback address is diagnosed here.
        ((EditText) probe.findViewById(R.id.domainName)).setText("127.0.0.1");
        Button start = probe.findViewById(R.id.btn);
        // Starts the diagnosis; the wait below treats the button being enabled again as the end of
        // the run.
        start.performClick();

        assertTrue(idleUntil(() -> start.isEnabled()));
        // The result text must name the diagnosed address.
        assertTrue(((TextView) probe.findViewById(R.id.text)).getText().toString().contains("127.0.0.1"));
        probe.findViewById(R.id.bt_upload).performClick();
        assertTrue(idleUntil(() -> TestServer.last("/live/probeAdd") != null));
        TestServer.Request upload = TestServer.last("/live/probeAdd");
        assertEquals("pull.host", upload.param("piliHost"));
        // DNSList is the typed address followed by a semicolon.
        assertEquals("127.0.0.1;", upload.param("DNSList"));
        assertNotNull(upload.param("fullLog"));
        // After the upload the activity finishes by itself.
        assertTrue(idleUntil(probe::isFinishing));
    }

    @Test
    public void theMainPageProbesTheLiveDomainsWhenTheServerAsks() throws Exception {
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // pingSwitch "1" asks for the probe, and both domains are loopback; the upload echoes them
        // as piliHost and publishHost.
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"pingSwitch\":\"1\","
                + "\"pullDomain\":\"127.0.0.1\",\"pushDomain\":\"127.0.0.1\",\"identifyType\":\"2\"}}");
        // This case queues and reads the upload under "live/probeAdd" with no leading slash, and
        // every answer() and last() call uses that same key.
        TestServer.answer("live/probeAdd", "{\"code\":\"200\"}");
        // The main page binds the manifest's NetProbeService itself.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            Robolectric.buildActivity(MainPageActivity.class).setup();
            assertTrue(idleUntil(() -> TestServer.last("live/probeAdd") != null));
        } finally {
            // Cleared in finally so that later cases run without real service binding even when
            // the wait fails.
            System.clearProperty("robolectric.bindRealServices");
        }
        TestServer.Request upload = TestServer.last("live/probeAdd");
        assertEquals("127.0.0.1", upload.param("piliHost"));
        assertEquals("127.0.0.1", upload.param("publishHost"));
        assertEquals("android", upload.param("clientType"));
        assertEquals("50-50", upload.param("pingTotal"));
    }
}
