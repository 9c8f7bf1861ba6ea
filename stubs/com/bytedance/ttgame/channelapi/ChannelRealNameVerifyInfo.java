// Stand-in for the host SDK's API type (the host is not rebuilt here): the real-name answer's
// payload.
package com.bytedance.ttgame.channelapi;

public class ChannelRealNameVerifyInfo {
    public boolean isVerify;
    public int code;
    public String message;
    public int age;
    public String anti_messgae;
    public String realName;
    public String identityNumber;
}
