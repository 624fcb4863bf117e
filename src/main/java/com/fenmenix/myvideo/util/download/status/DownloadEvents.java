/*
 * Event names for download steps: start, pause, progress, finish, rebuild, completion, exceptions
 * and lost connection. The values are matched as exact strings, so their spelling must stay as it
 * is.
 */
package com.fenmenix.myvideo.util.download.status;

public class DownloadEvents {

	public final static String EVENT_DOWNLOAD_STARTED = "DownloadStarted";
	public final static String EVENT_DOWNLOAD_PAUSED = "DownloadPaused";
	public final static String EVENT_DOWNLOAD_PROCESS = "DownloadProcess";
	public final static String EVENT_DOWNLOAD_FINISHED = "DownloadFinished";
	public final static String EVENT_REBUILD_START = "DonwloadRebuildStart";
	public final static String EVENT_REBUILD_FINISHED = "DonwloadRebuildFinished";
	public final static String EVENT_DOWNLOAD_COMPLETED = "DownloadCompleted";
	public final static String EVENT_EXCEPTION = "Exception";
	public final static String EVENT_CONNECTION_LOST = "connectionLost";
}
