// Stand-in for the host SDK's API type (the host is not rebuilt here): the host's application
// context, executors and log headers.
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import java.util.concurrent.Executor;

public interface IMainInternalService {
    Context getAppContext();

    Executor getExecutor(int type);

    void appLogUpdateCustomHeaders();
}
