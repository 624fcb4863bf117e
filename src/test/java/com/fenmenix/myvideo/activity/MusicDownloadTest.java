/*
 * Checks that downloading a song from the online music list replaces a partial file already in the
 * voice cache with the whole body the server sends. The test writes a cut-short file at the song's
 * cache path and starts the download from the list row. It waits until the download list no longer
 * holds the song's URL, then compares the file's bytes.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.proxy.ProxyUtils;
import com.fenmenix.myvideo.util.storage.CacheDirs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A song of the online music list is downloaded into the voice cache. */
@RunWith(RobolectricTestRunner.class)
public class MusicDownloadTest {

    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        // The download's HTTP client goes through the system proxy, which the test run points at a
        // closed port; here the server stand-in takes that part, so the requests still reach it.
        URI root = URI.create(System.getProperty("myvideo.serverRoot"));
        // The proxy host and port come from the serverRoot system property, so proxied requests
        // reach the test server.
        System.setProperty("http.proxyHost", root.getHost());
        System.setProperty("http.proxyPort", String.valueOf(root.getPort()));
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        // A saved user 42 and a token make the screen act as signed in.
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void aSongCutShortEarlierIsDownloadedWhole() throws Exception {
        TestServer.answer("/music/getAllMusic", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"m1\",\"name\":\"Rain\",\"url\":\"rain.mp3\",\"state\":1}]}");
        // The download body is these fifteen bytes.
        TestServer.answer("/download/rain.mp3", "rain-song-bytes");
        // an earlier download of the song stopped part way, leaving its first bytes in the cache
        Context ctx = RuntimeEnvironment.getApplication();
        // The cache path: the typed voice cache directory plus a valid file name made from the
        // full download URL, NetConfig.MuSIC_DOWNLOAD followed by rain.mp3.
        File song = new File(CacheDirs.getTypedCachePath(ctx, CacheDirs.VOICE) + File.separator
                + ProxyUtils.getValidFileName(NetConfig.MuSIC_DOWNLOAD + "rain.mp3"));
        song.getParentFile().mkdirs();
        // Writes the body's first seven bytes, as a cut-short download would leave them.
        Files.write(song.toPath(), "rain-so".getBytes(StandardCharsets.UTF_8));

        // The screen is opened with a duration of 15000 and a cover image path as extras.
        Intent intent = new Intent(ctx, VideoMusicOnLineActivity.class)
                .putExtra("VIDEO_DURATION", 15000L).putExtra("VIDEO_IMAGE_BG", "/tmp/cover.jpg");
        VideoMusicOnLineActivity screen = Robolectric.buildActivity(VideoMusicOnLineActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_activity_list);
        // Waits until the song row is bound, since the download button is on it.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview_download).performClick();
        // The download counts as finished once the server has seen it and the song's URL has left
        // the download list.
        assertTrue(idleUntil(() -> TestServer.last("/download/rain.mp3") != null
                && !com.fenmenix.myvideo.util.OnlineMusicDownUtil.INSTANCE.getDownLoadList().contains(NetConfig.MuSIC_DOWNLOAD + "rain.mp3")));
        // The file must hold the whole body, not the seven old bytes with more appended.
        assertEquals("rain-song-bytes", new String(Files.readAllBytes(song.toPath()), StandardCharsets.UTF_8));
    }
}
