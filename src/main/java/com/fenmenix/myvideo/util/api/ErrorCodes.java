package com.fenmenix.myvideo.util.api;

/**
 * Error code
 */
public class ErrorCodes {

    /**
     * Response codes
     */
    public static class StatusCodes {
        public static final String FAILURE_CODE = "1000";
        public static final String SUCCESS_CODE = "200";
        public static final String UPGRADE_REQUIRED = "4800"; // 升级
    }

    /**
     * Login Error Code
     */
    public static class LoginErrorCodes {
        public static final String PARAM_MISSING = "4001"; // 参数错误
        public static final String PARAM_INVALID = "4002"; //无效值
        public static final String ACCESS_DENIED = "4003"; //访问禁止
        public static final String NOT_FOUND = "4004"; //无结果
        public static final String SESSION_EXPIRED = "4005"; //Sessionkey过期
        public static final String SESSION_KICKED = "4006"; //账号在其他地方登录
    }

    /**
     * Pay Error Code
     * 支付错误
     */
    public static class PayErrorCodes {
        public static final String PAY_FAILED = "4603";
    }

    /**
     * Token Error Code
     */
    public static class TokenErrorCodes {
        public static final String TOKEN_INVALID = "4003"; //Token验证失败
        public static final String TOKEN_EXPIRED = "4005"; //Token过期
    }

    /**
     * 账号被封
     */
    public static class AccountErrorCodes {
        public static final String ACCOUNT_BLOCKED = "4008"; //Blocked
    }


}
