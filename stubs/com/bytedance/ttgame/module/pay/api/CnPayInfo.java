// Stand-in for the host SDK's API type (the host is not rebuilt here): one order, as the game
// passes it (Base64 of its JSON) in the productId slot of pay.
package com.bytedance.ttgame.module.pay.api;

public class CnPayInfo {
    private String productId;
    private String outOrderNo;
    private String currency;
    private long totalAmount;
    private boolean localSharkBlock;

    public String getProductId() {
        return productId;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getCurrency() {
        return currency;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public boolean isLocalSharkBlock() {
        return localSharkBlock;
    }
}
