// Stand-in for the host SDK's API type (the host is not rebuilt here): how a host service answers.
package com.bytedance.ttgame.framework.module.callback;

public interface ICallback<T> {
    void onSuccess(T data);

    void onFailed(T data);
}
