/*
 * Wraps an upload result. BaseResult carries a ResultEntity that describes the request, and that
 * request lists its uploaded files as HttpDataFile entries.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class NewUploadVideoEntity extends BaseResult<NewUploadVideoEntity.ResultEntity> {


    public static class ResultEntity {


        public String exception;
        public String uri;
        public boolean isMultipart;
        public boolean isChunked;
        public boolean isFinished;
        public List<HttpDataFile> httpDataFileuploadDataFiles;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing
     * NewUploadVideoEntity. contentLength is a boxed Long and may be null.
     */
    public class HttpDataFile {


        public String filename;
        public String charset;
        public String contentType;
        public String playId;
        public String contentTransferEncoding;
        public Long contentLength;

    }
}
