/*
 * Lists five download phases: prepare, loading, pause, success, error.
 */
package com.fenmenix.myvideo.util.download;

public enum DownloadState {
    PREPARE, LOADING, PAUSE, SUCCESS, ERROR
}
