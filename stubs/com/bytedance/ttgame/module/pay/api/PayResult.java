// Stand-in for the host SDK's API type (the host is not rebuilt here): billing's answer.
package com.bytedance.ttgame.module.pay.api;

import java.util.Map;

public class PayResult {
    private final int code;
    private final String msg;
    private final Map<String, Object> extraInfo;

    public PayResult(int code, String msg, Map<String, Object> extraInfo) {
        this.code = code;
        this.msg = msg;
        this.extraInfo = extraInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
