/*
 * Holds a list of DataFile entries, each with one playId; the getter returns the held list, or
 * null.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class UploadVideoResponseEntity {

    private List<DataFile> httpDataFileuploadDataFiles;

    public List<DataFile> getHttpDataFileuploadDataFiles() {
        return httpDataFileuploadDataFiles;
    }

    public static class DataFile {
        private String playId;

        public String getPlayId() {
            return playId;
        }
    }
}
