/*
 * Times one payment and sends its outcome as monitor events tagged with product id and order id.
 * start records uptime. Then reportSuccess, reportCancel or reportError calls stopTimer, which
 * resets the start time, and builds the status, metrics and extra objects with the JsonHelper
 * methods. sendEvent passes them to MonitorLogger and to ISdkMonitorLogService. The status is 0
 * for success, 1 for error and 2 for cancel. Only success sends a duration, and only error also
 * emits the separate error event.
 */
package app.channel.login;

import android.os.SystemClock;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.wrapper.core.common_monitor.MonitorLogger;

import org.json.JSONObject;

public class PayStatusReporter extends JsonHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String STATUS_ALL_EVENT = "gsdk_cj_pay_status_all";
    private static final String STATUS_ERROR_EVENT = "gsdk_cj_pay_status_error";

    /**
     * Zero means the timer is not running, and stopTimer then returns a duration of 0.
     */
    private long startTime;
    private String productId;
    private String orderId;

    public PayStatusReporter(String productId, String orderId) {
        this.startTime = 0;
        this.productId = productId;
        this.orderId = orderId;
    }

    /**
     * 启动计时器
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0618c4198ceac9e53976d6891e8d0715").isSupported) {
            return;
        } else {
            this.startTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * 统计打点花费时间
     */
    public long stopTimer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0b69307e3d1f847199fa3ce420574b94");
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        long duration = 0;

        // SystemClock.uptimeMillis does not count deep sleep. For example, a start at 10000 ms and
        // a stop at 12500 ms give 2500. A second stopTimer returns 0 because startTime has been
        // reset.
        if (startTime > 0) {
            duration = SystemClock.uptimeMillis() - startTime;
        }

        startTime = 0;
        return duration;
    }

    /**
     * 支付成功回调
     */
    public void reportSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b9af0a769ba393f03c92f99694b23298").isSupported) {
            return;
        }
        long duration = stopTimer();

        JSONObject status = new JSONObject();
        putLong(status, "status", 0L);

        JSONObject metrics = new JSONObject();
        putLong(metrics, "duration", duration);

        JSONObject category = new JSONObject();
        putString(category, "product_id", productId);
        putString(category, "order_id", orderId);
        // The result has the shape {"extra": {"product_id": ..., "order_id": ...}}. A null id is
        // left out by putString.
        JSONObject extra = wrapExtra(category);

        //上报
        sendEvent(STATUS_ALL_EVENT, status, metrics, extra);
    }

    /**
     * 支付取消回调
     */
    public void reportCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0151cb7e17b75e31783f982d8bbc0b78").isSupported) {
            return;
        }
        //取消支付，不需要统计时间，startTime无意义
        stopTimer();

        JSONObject status = new JSONObject();
        putLong(status, "status", 2L);

        JSONObject category = new JSONObject();
        putString(category, "product_id", productId);
        putString(category, "order_id", orderId);
        JSONObject extra = wrapExtra(category);

        //上报
        sendEvent(STATUS_ALL_EVENT, status, null, extra);
    }

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    public void reportError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "c57cd165a9f1186f0e6ee61964d02f52").isSupported) {
            return;
        }
        stopTimer();

        JSONObject status = new JSONObject();
        putLong(status, "status", 1L);
        // The error code goes into both status and the category under extra, so either object
        // alone identifies the failure.
        putLong(status, "error_code", code);

        JSONObject category = new JSONObject();
        putString(category, "product_id", productId);
        putString(category, "order_id", orderId);
        putLong(category, "error_code", code);
        putString(category, "error_msg", msg);
        JSONObject extra = wrapExtra(category);

        //上报
        sendEvent(STATUS_ALL_EVENT, status, null, extra);
        // The same objects go out twice, once under the all-status event and once under the
        // error-only event.
        sendEvent(STATUS_ERROR_EVENT, status, null, extra);
    }

    private void sendEvent(String event, JSONObject status, JSONObject metrics, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{event, status, metrics, extra}, this, changeQuickRedirect, false, "ede1e4961edc3fbeaa8859e4631faa22").isSupported) {
            return;
        }
        // Both sinks receive identical arguments. metrics is null for cancel and error reports.
        MonitorLogger.monitorEvent(event, status, metrics, extra);

        ISdkMonitorLogService monitorService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        monitorService.monitorEvent(event, status, metrics, extra);
    }
}
