// Stand-in for the host SDK's API type (the host is not rebuilt here): billing's settings.
package com.bytedance.ttgame.module.pay.api;

public class PayConfig {
    private String iapKey;

    public String getIapKey() {
        return iapKey;
    }

    public void setIapKey(String iapKey) {
        this.iapKey = iapKey;
    }
}
