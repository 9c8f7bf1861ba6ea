// Stand-in for the host SDK's billing service (billing is not rebuilt here). init keeps the IAP
// key; pay without it fails. Otherwise an order is unpaid, a failure whose extra info names the
// order, unless a test's own call to markPaid has marked it paid. A WeChat result is recorded
// and turns no order paid.
package host;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayResult;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayStandIn implements IPayService {
    public static final int NOT_INITIALISED = -1;
    public static final int UNPAID = -2;

    private volatile String iapKey;
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    /** WeChat results as "errCode:errStr", oldest first. */
    public final List<String> wxResults = new CopyOnWriteArrayList<>();

    @Override
    public void init(Context context, PayConfig config) {
        iapKey = config.getIapKey();
    }

    @Override
    public void pay(Context context, CnPayInfo payInfo, ICallback<PayResult> callback) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("order_id", payInfo.getOutOrderNo());
        extra.put("product_id", payInfo.getProductId());
        if (TextUtils.isEmpty(iapKey)) {
            callback.onFailed(new PayResult(NOT_INITIALISED, "pay service has no iap key", extra));
        } else if (paidOrders.contains(payInfo.getOutOrderNo())) {
            callback.onSuccess(new PayResult(0, "paid", extra));
        } else {
            callback.onFailed(new PayResult(UNPAID, "order not paid", extra));
        }
    }

    /** For a test's own use only: the user has paid this order. */
    public void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    @Override
    public void onWXPayResult(int errCode, String errStr) {
        wxResults.add(errCode + ":" + errStr);
    }
}
