package com.fenmenix.myvideo.util.cache;

/**
 * Codes stored in NetRequest. NetRequest.isSuccess() treats only 0 (NO_ERROR) as success.
 */
public class ResultCode {

    /** 无错误 */
    public static final int NO_ERROR = 0;
    /** 传输协议错误 */
    public static final int PROTOCOL_ERROR = 1;
    /** 未知错误 */
    public static final int UNKNOWN_ERROR = 2;
    /** 网络IO错误 */
    public static final int IO_ERROR = 3;

    /** 文件未找到 */
    public static final int FILE_NOT_FOUND = 4;
}
