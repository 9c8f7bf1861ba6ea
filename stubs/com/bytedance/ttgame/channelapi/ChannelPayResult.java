// Stand-in for the host SDK's API type (the host is not rebuilt here): the pay answer's payload.
package com.bytedance.ttgame.channelapi;

import java.util.HashMap;

public class ChannelPayResult {
    public int channelCode;
    public String channelMsg;
    public String currency;
    public String orderId;
    public String amount;
    public String realAmount;
    public HashMap<String, Object> extraInfo;

    public void setExtraInfo(HashMap<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
