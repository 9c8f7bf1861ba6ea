// Stand-in for the host SDK's API type (the host is not rebuilt here): the answer of the account
// management and bind-mobile panels.
package com.bytedance.ttgame.channelapi;

public interface IChannelAccountBindCallback {
    void onSuccess(int type, int code, String message);

    void onFailed(int type, int code, String message);
}
