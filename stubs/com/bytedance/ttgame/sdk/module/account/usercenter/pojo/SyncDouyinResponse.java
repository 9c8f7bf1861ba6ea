// Stand-in for the host SDK's API type (the host is not rebuilt here): the JSON answer of the
// real-name sync with Douyin.
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

public class SyncDouyinResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public int age;
        public String antiAddictionTips;
    }
}
