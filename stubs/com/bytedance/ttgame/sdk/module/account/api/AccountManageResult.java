// Stand-in for the host SDK's API type (the host is not rebuilt here): the answer of the account
// management and bind-mobile panels.
package com.bytedance.ttgame.sdk.module.account.api;

public class AccountManageResult {
    public int type;
    public int code;
    public String message;
    public int thirdErrorCode;
    public String thirdErrorMsg;
    public int thirdDetailErrorCode;
    public String thirdDetailErrorMsg;
}
