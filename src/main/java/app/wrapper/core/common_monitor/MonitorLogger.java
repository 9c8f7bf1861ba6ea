/*
 * Writes a monitor event with its status, metrics and extra as one info line under the
 * gsdk_monitor tag.
 */
package app.wrapper.core.common_monitor;

import android.util.Log;

import org.json.JSONObject;

/**
 * 埋点事件写入本地日志
 */
public class MonitorLogger {

    private static final String TAG = "gsdk_monitor";

    public static void monitorEvent(String event, JSONObject status, JSONObject metrics, JSONObject extra) {
        Log.i(TAG, event + " status=" + status + " metrics=" + metrics + " extra=" + extra);
    }
}
