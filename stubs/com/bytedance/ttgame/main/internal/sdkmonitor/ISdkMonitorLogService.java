// Stand-in for the host SDK's API type (the host is not rebuilt here): the monitor event upload.
package com.bytedance.ttgame.main.internal.sdkmonitor;

import org.json.JSONObject;

public interface ISdkMonitorLogService {
    void monitorEvent(String event, JSONObject status, JSONObject metrics, JSONObject extra);
}
