/*
 * Decodes a channel payment string into a CnPayInfo, rejects it locally when it cannot be parsed
 * or is flagged as locally blocked, and otherwise hands it to the IPayService found through
 * ModuleManager. pay fills one ChannelPayResult with currency, order id and amounts, and startPay
 * completes that same object inside the pay callback. A PayStatusReporter is started before the
 * pay call and receives a success or error report before the channel callback gets status 0 or 1.
 */
package app.channel.login;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 支付参数转换
 */

public class ChannelPayHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The channel callback gets status 1 for every failure and 0 only on success. A local
     * rejection answers with code -40001 and never reaches the pay service.
     */
    public void pay(final Activity activity, String payInfoStr, String region, String currency, final IChannelCallback<ChannelPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfoStr, region, currency, callback}, this, changeQuickRedirect, false, "c085f52676361593617738db61d02c9d").isSupported) {
            return;
        }
        final CnPayInfo payInfo = PayInfoParser.parsePayInfo(payInfoStr);
        ChannelPayResult sdkPayResult = new ChannelPayResult();
        // A null payInfo covers both null input and input that fails Base64 or JSON decoding,
        // because PayInfoParser returns null in every one of those cases.
        if (payInfo == null || payInfo.isLocalSharkBlock()) {
            sdkPayResult.channelCode = -40001;
            sdkPayResult.channelMsg = "shark local blocking";
            callback.onResult(1, sdkPayResult);
            return;
        } else {
            sdkPayResult.currency = payInfo.getCurrency();
            sdkPayResult.orderId = payInfo.getOutOrderNo();
            // Both amounts come from the same total. For example, a total of 600 gives "600" for
            // amount and for realAmount.
            sdkPayResult.amount = String.valueOf(payInfo.getTotalAmount());
            sdkPayResult.realAmount = String.valueOf(payInfo.getTotalAmount());
        }

        // startPay completes this same result object in its callback, so the fields set above
        // reach the channel together with the outcome.
        startPay(activity, payInfo, sdkPayResult, callback);
    }

    private void startPay(Context context, CnPayInfo payInfo, final ChannelPayResult channelResult, final IChannelCallback<ChannelPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, payInfo, channelResult, callback}, this, changeQuickRedirect, false, "60c08fe0a5d33596394a97a1dc449de6").isSupported) {
            return;
        }
        IPayService payService = ModuleManager.INSTANCE.getService(IPayService.class);
        // The reporter is created and started before payService.pay, so the measured duration
        // covers the whole pay flow up to the callback.
        final PayStatusReporter reporter = new PayStatusReporter(payInfo.getProductId(), payInfo.getOutOrderNo());
        reporter.start();
        payService.pay(context, payInfo, new ICallback<PayResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable PayResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "060b0cccdc1fc3b82339999fd35adc57").isSupported) {
                    return;
                }
                // onSuccess and onFailed only delegate, so reporting and result filling live in
                // one method per outcome.
                onPaySuccess(data);
            }

            @Override
            public void onFailed(@Nullable PayResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "389d6bbc228c7aff27915c9130f8bba0").isSupported) {
                    return;
                }
                onPayFailure(data);
            }

            public void onPaySuccess(@Nullable PayResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "6bbf9ffc29c0dfd4416aae7c9dcfdbc0").isSupported) {
                    return;
                }
                // Reporting comes before callback.onResult, so the monitor event is already sent
                // even if the channel callback throws.
                reporter.reportSuccess();
                channelResult.channelCode = 0;
                channelResult.channelMsg = "pay success.";
                // The cast requires the map from getExtraInfo to be a HashMap. A null result
                // clears the extra info instead.
                channelResult.setExtraInfo(data == null ? null : (HashMap<String, Object>) data.getExtraInfo());
                callback.onResult(0, channelResult);
            }

            public void onPayFailure(@Nullable PayResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "c475b39d7e6ed0fe67ee0e24811c0201").isSupported) {
                    return;
                }
                // Null data falls back to -1 and "pay failed". Report first, as on success.
                int errCode = (data == null) ? BuildInfo.INVALID_VALUE : data.getCode();
                String errMsg = (data == null) ? "pay failed" : data.getMsg();
                reporter.reportError(errCode, errMsg);
                // The code and message recorded by the reporter are the ones the channel receives,
                // so monitor events and channel results match.
                channelResult.channelCode = errCode;
                channelResult.channelMsg = errMsg;
                channelResult.setExtraInfo(data == null ? null : (HashMap<String, Object>) data.getExtraInfo());
                callback.onResult(1, channelResult);
            }
        });
    }

}
