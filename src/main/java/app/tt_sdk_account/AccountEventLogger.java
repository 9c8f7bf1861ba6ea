/*
 * Builds real-name monitor events and sends each one to two sinks: the local log through
 * MonitorLogger and the monitor service taken from ModuleManager. Each public method fills a
 * status object and, where it has one, a category. sendEvent then adds the duration metric and the
 * wrapped extra, so all three events share one shape.
 */
package app.tt_sdk_account;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import app.channel.login.JsonHelper;
import app.wrapper.core.common_monitor.MonitorLogger;

import org.json.JSONObject;

/**
 * 账号相关埋点：与支付状态埋点一样，同时写入本地日志与 SDK 监控服务
 */
public class AccountEventLogger {

    private static final String DY_REAL_NAME_CHECK_EVENT = "gsdk_account_dy_real_name_check";
    private static final String REAL_NAME_SUCCESS_EVENT = "gsdk_account_real_name_success";
    private static final String REAL_NAME_FAIL_EVENT = "gsdk_account_real_name_fail";

    /**
     * 抖音实名能力检查的结果
     */
    public static void sendLogIsDyRealNameVerify(boolean canVerify, int duration) {
        JSONObject status = new JSONObject();
        // Status 0 means the check found verification possible, and 1 means it did not.
        JsonHelper.putLong(status, "status", canVerify ? 0L : 1L);
        // An empty category still goes through wrapExtra, so this event has an extra like the
        // other two.
        sendEvent(DY_REAL_NAME_CHECK_EVENT, status, duration, new JSONObject());
    }

    public static void sendLRealNameSuccess(String channel, boolean withDouyin, int duration) {
        JSONObject status = new JSONObject();
        JsonHelper.putLong(status, "status", 0L);
        JSONObject category = new JSONObject();
        JsonHelper.putString(category, "login_channel", channel);
        JsonHelper.putLong(category, "with_douyin", withDouyin ? 1L : 0L);
        sendEvent(REAL_NAME_SUCCESS_EVENT, status, duration, category);
    }

    public static void sendLRealNameFail(int code, String message, boolean withDouyin, int duration) {
        JSONObject status = new JSONObject();
        JsonHelper.putLong(status, "status", 1L);
        // The error code is written to both status and category, so it appears in both parts of
        // the event.
        JsonHelper.putLong(status, "error_code", code);
        JSONObject category = new JSONObject();
        JsonHelper.putLong(category, "error_code", code);
        JsonHelper.putString(category, "error_msg", message);
        JsonHelper.putLong(category, "with_douyin", withDouyin ? 1L : 0L);
        sendEvent(REAL_NAME_FAIL_EVENT, status, duration, category);
    }

    private static void sendEvent(String event, JSONObject status, int duration, JSONObject category) {
        JSONObject metrics = new JSONObject();
        JsonHelper.putLong(metrics, "duration", duration);
        JSONObject extra = JsonHelper.wrapExtra(category);
        MonitorLogger.monitorEvent(event, status, metrics, extra);
        // The same four objects are passed to both sinks, the local log first.
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(event, status, metrics, extra);
    }
}
