/*
 * Holds the logged-in user's info in one process-wide instance.
 */
package app.tt_sdk_account;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

/**
 * 当前登录用户的缓存
 */
public class UserInfoCache {

    private static final UserInfoCache INSTANCE = new UserInfoCache();

    /**
     * This is volatile so a user set on one thread is seen by other threads. Null means no user is
     * cached.
     */
    private volatile TTUserInfo userInfo;

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }

    public TTUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TTUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
