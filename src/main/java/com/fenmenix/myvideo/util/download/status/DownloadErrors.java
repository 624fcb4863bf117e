/*
 * String codes that name kinds of download failure. The values are matched as strings, so changing
 * one breaks any code that compares against it.
 */
package com.fenmenix.myvideo.util.download.status;

public class DownloadErrors {
	public static final String START_DOWNLOAD_EXCEPTION = "startDownloadException";
	public static final String IN_PROGRESS_EXCEPTION = "queueDownloadInProgressException";
	public static final String NOT_STARTED_EXCEPTION = "queueDownloadNotStartedException";
	public static final String CONNECTION_ERROR = "connectionError";
	public static final String URL_INVALID = "urlInvalid";
	public static final String OPEN_CONNECTION = "openConnection";
}
