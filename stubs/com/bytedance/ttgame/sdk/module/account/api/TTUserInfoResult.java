// Stand-in for the host SDK's API type (the host is not rebuilt here): a sign-in answer.
package com.bytedance.ttgame.sdk.module.account.api;

public class TTUserInfoResult {
    public int code;
    public String message;
    public TTUserInfo data;
    public int operationType;
    public DetailErrorInfo detailErrorInfo;

    /** A third party's own error, when a Toutiao or Douyin step failed. */
    public static class DetailErrorInfo {
        public int errorCode;
        public String errorMsg;
        public int detailErrorCode;
        public String detailErrorMsg;
    }
}
