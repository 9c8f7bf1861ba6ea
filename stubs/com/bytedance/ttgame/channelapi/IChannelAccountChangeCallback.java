// Stand-in for the host SDK's API type (the host is not rebuilt here); the channel only takes it.
package com.bytedance.ttgame.channelapi;

public interface IChannelAccountChangeCallback {
}
