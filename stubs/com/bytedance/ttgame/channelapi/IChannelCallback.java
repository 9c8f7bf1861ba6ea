// Stand-in for the host SDK's API type (the host is not rebuilt here): how the channel answers
// each host call, with a code (0 success) and a payload.
package com.bytedance.ttgame.channelapi;

public interface IChannelCallback<T> {
    void onResult(int code, T result);
}
