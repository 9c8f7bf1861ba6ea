// Stand-in for the host SDK's API type (the host is not rebuilt here): the answer of releaseGuest.
package com.bytedance.ttgame.sdk.module.account.api;

public class ReleaseGuestResult {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public boolean is_visitor;
    }
}
