// Stand-in for the host SDK's API type (the host is not rebuilt here): the account's real-name state.
package com.bytedance.ttgame.sdk.module.account.api;

public class TTRealNameInfo {
    public int code;
    public String message;
    public String realName;
    public String identityNumber;
    public boolean isVerify;
}
