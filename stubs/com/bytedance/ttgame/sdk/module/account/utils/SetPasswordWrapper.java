// Stand-in for the host SDK's helper (the host is not rebuilt here): sets or resets the password
// of the current phone account through the sign-in service.
package com.bytedance.ttgame.sdk.module.account.utils;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;

public class SetPasswordWrapper {
    private final String password;

    public SetPasswordWrapper(Activity activity, String password) {
        this.password = password;
    }

    public void setPassword(ICallback<Boolean> callback) {
        ModuleManager.getService(ITTAccountService.class).setPassword(password, callback);
    }

    /** code: the one sent to the account's mobile by sendCodeForChangePwd. */
    public void resetPassword(ICallback<Boolean> callback, String code) {
        ModuleManager.getService(ITTAccountService.class).resetPassword(password, code, callback);
    }
}
