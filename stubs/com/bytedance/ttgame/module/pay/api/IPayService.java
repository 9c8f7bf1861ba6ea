// Stand-in for the host SDK's API type (the host is not rebuilt here): billing.
package com.bytedance.ttgame.module.pay.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;

public interface IPayService {
    void init(Context context, PayConfig config);

    void pay(Context context, CnPayInfo payInfo, ICallback<PayResult> callback);

    /** WeChat's answer to a pay request, as its pay entry screen receives it. */
    void onWXPayResult(int errCode, String errStr);
}
