/*
 * A process-wide singleton that turns DownloadManager2's status and result callbacks into song
 * state changes and listener calls. download records the song under its url and starts the file
 * download. Progress events update the song, completion hands the file back through
 * enqueueDownload, and onFileReady or onDownloadError finish the song and remove it from the map.
 * isDownload goes to 3 when queued, 1 while loading, 2 on success and 0 on failure.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.content.Context;

import com.fenmenix.myvideo.database.LiveMusicDao;
import com.fenmenix.myvideo.download.DownloadManager2;
import com.fenmenix.myvideo.download.DownloadResultListener;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.util.user.UserManager;
import com.fenmenix.myvideo.widget.live.music.mode.LiveRoomSongEntity;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Downloads a song's package through DownloadManager2, unpacks it, and stores the song as
 * downloaded (isDownload 2, isAddList 3) for the current user. Songs are keyed by their package url.
 */
public class LiveMusicDownloadManager implements OnFileDownloadStatusListener, DownloadResultListener {

    /**
     * Kept until destroy sets it to null. The next getInstance then builds a new manager, which
     * registers with DownloadManager2 again.
     */
    private static LiveMusicDownloadManager instance;

    private final Context mContext;
    /**
     * Download events are matched back to songs through the url they carry.
     */
    private final Map<String, LiveRoomSongEntity> songs = new HashMap<>();
    /**
     * Copy-on-write sets let a listener be added while a loop over the set is running without a
     * ConcurrentModificationException. Adding the same listener twice has no effect.
     */
    private final Set<DownloadStatusListener> statusListeners = new CopyOnWriteArraySet<>();
    private final Set<UnzipCompleteListener> unzipListeners = new CopyOnWriteArraySet<>();

    private LiveMusicDownloadManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        // Registers this object for both status and result callbacks, which the overrides below
        // handle.
        DownloadManager2.getInstance().init();
        DownloadManager2.getInstance().registerDownloadStatusListener(this);
        DownloadManager2.getInstance().addResultListener(this);
    }

    /**
     * synchronized, so two first callers cannot both create a manager. The context is used only on
     * the call that creates the instance.
     */
    public static synchronized LiveMusicDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new LiveMusicDownloadManager(context);
        }
        return instance;
    }

    public void registerDownloadStatusChangeListener(DownloadStatusListener listener) {
        statusListeners.add(listener);
    }

    public void registerUnzipCompleteListener(UnzipCompleteListener listener) {
        unzipListeners.add(listener);
    }

    public void download(String url, LiveRoomSongEntity song) {
        // A second download with the same url replaces the earlier entry, so later events update
        // only the newer song object.
        songs.put(url, song);
        song.setIsDownload(3);
        String cachePath = CacheDirs.getTypedCachePath(mContext, 1792);
        String packageUrl = song.getPackageUrl();
        // The typed cache path is passed without its last character. The file name is the part of
        // the package url after its last slash: songs/a.zip gives a.zip.
        DownloadManager2.getInstance().startDownload(url, cachePath.substring(0, cachePath.length() - 1),
                packageUrl.substring(packageUrl.lastIndexOf("/") + 1));
        for (DownloadStatusListener l : statusListeners) {
            l.onStatusQueued(song);
        }
    }

    /** The online page is gone: its status listeners hear no more. */
    public void release() {
        statusListeners.clear();
    }

    public void cancelAll() {
        // The songs are forgotten first, so events that still arrive for them find no entry and
        // are dropped by songOf.
        songs.clear();
        DownloadManager2.getInstance().release();
    }

    public void destroy() {
        statusListeners.clear();
        unzipListeners.clear();
        DownloadManager2.getInstance().unregisterDownloadStatusListener(this);
        DownloadManager2.getInstance().removeResultListener(this);
        // Only the listener sets are emptied, not the map. A later getInstance starts from a new
        // object with an empty map anyway.
        instance = null;
    }

    private LiveRoomSongEntity songOf(DownloadFileInfo info) {
        // Returns null for null info or for a url that is not tracked, so each status callback
        // skips songs this manager did not start.
        return info == null ? null : songs.get(info.getUrl());
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo info) {
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo info) {
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo info) {
        LiveRoomSongEntity song = songOf(info);
        if (song != null) {
            song.setIsDownload(1);
            for (DownloadStatusListener l : statusListeners) {
                l.onStatusStarted(song);
            }
        }
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo info, float speed, long remainingTime) {
        LiveRoomSongEntity song = songOf(info);
        // A file size of 0 or less is skipped, which also keeps the division below from producing
        // infinity or NaN.
        if (song != null && info.getFileSizeLong() > 0) {
            song.setIsDownload(1);
            // A percentage from 0 to 100: 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25.0.
            float progress = (float) ((double) info.getDownloadedSizeLong() / (double) info.getFileSizeLong()) * 100;
            song.setLoadProgress(progress);
            for (DownloadStatusListener l : statusListeners) {
                l.onProgress(song, progress, info.getFileSizeLong());
            }
        }
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo info) {
        LiveRoomSongEntity song = songOf(info);
        if (song != null) {
            for (DownloadStatusListener l : statusListeners) {
                l.onStatusPaused(song);
            }
        }
    }

    /** The package is on disk: it is unpacked next (onFileReady / onDownloadError). */
    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo info) {
        LiveRoomSongEntity song = songOf(info);
        if (song != null) {
            // The song stays in the map here, so the result callback can still find it by url.
            DownloadManager2.getInstance().enqueueDownload(info.getUrl(), info.getFilePath());
        }
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo info, FileDownloadStatusFailReason failReason) {
        // The song is removed on failure, so trying again means calling download again.
        LiveRoomSongEntity song = songs.remove(url);
        if (song != null) {
            song.setIsDownload(0);
            for (DownloadStatusListener l : statusListeners) {
                // A null reason reaches the listeners as a null message.
                l.onFailed(song, failReason == null ? null : failReason.getMessage());
            }
        }
    }

    @Override
    public void onFileReady(String url, File path) {
        LiveRoomSongEntity song = songs.remove(url);
        if (song == null) {
            return;
        }
        // The song is updated in memory even when there is no user; only the database writes need
        // one.
        song.setIsDownload(2);
        song.setMusicFilePath(path.getAbsolutePath());
        UserInfoData user = UserManager.getUserInfo(mContext);
        if (user != null) {
            LiveMusicDao.getInstance(mContext).addOrUpdateSong(song, user.getId(), 3);
            LiveMusicDao.getInstance(mContext).updateDownloadStatus(song.getId(), user.getId(), 2);
        }
        // Status listeners hear about completion before the unzip listeners do.
        for (DownloadStatusListener l : statusListeners) {
            l.onStatusCompleted(song);
        }
        for (UnzipCompleteListener l : unzipListeners) {
            l.onUnzipComplete(song);
        }
    }

    @Override
    public void onDownloadError(String url, String msg) {
        LiveRoomSongEntity song = songs.remove(url);
        if (song == null) {
            return;
        }
        song.setIsDownload(0);
        for (DownloadStatusListener l : statusListeners) {
            l.onFailed(song, msg);
        }
        for (UnzipCompleteListener l : unzipListeners) {
            // An unpack error reaches both sets of listeners, the status listeners through
            // onFailed.
            l.onUnzipFailed(song, msg);
        }
    }

    public interface DownloadStatusListener {
        void onStatusStarted(LiveRoomSongEntity songEntity);

        void onStatusQueued(LiveRoomSongEntity songEntity);

        void onStatusPaused(LiveRoomSongEntity songEntity);

        void onProgress(LiveRoomSongEntity songEntity, float progress, long total);

        void onStatusResumed(LiveRoomSongEntity songEntity);

        void onStatusCancelled(LiveRoomSongEntity songEntity);

        void onError(LiveRoomSongEntity songEntity, Throwable error);

        void onStatusCompleted(LiveRoomSongEntity songEntity);

        void onFailed(LiveRoomSongEntity songEntity, String error);
    }

    public interface UnzipCompleteListener {
        void onUnzipComplete(LiveRoomSongEntity song);

        void onUnzipFailed(LiveRoomSongEntity song, String error);
    }
}
