// Stand-in for the host SDK's API type (the host is not rebuilt here): the session of the
// logged-in user.
package com.bytedance.ttgame.main.internal;

public interface IGameSdkConfigService {
    /** The logged-in user's id as text; empty when nobody is logged in. */
    String getUniqueId();

    void setsUserId(long userId);

    boolean getsIsVerify();

    void setLoginType(String loginType);

    void resetUserInfo();
}
