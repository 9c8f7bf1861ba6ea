/*
 * Receives the WeChat SDK's callback intent and passes a pay response's error code and text to the
 * pay service. It closes itself after each response. onCreate and onNewIntent both give the
 * current intent to the SDK, which then calls onReq or onResp.
 */
package app.tt_sdk_pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信带着支付结果打开它，结果交给支付服务后关闭
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are not forwarded, but they still close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ModuleManager.INSTANCE.getService(IPayService.class).onWXPayResult(resp.errCode, resp.errStr);
        }
        finish();
    }
}
