/*
 * Asks the account service whether a phone number has a password and narrows the service's answer
 * to a yes or a no for the caller.
 */
package app.tt_sdk_account;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;

/**
 * 查询手机号是否设置过密码：设置过走 onSuccess(true)，未设置或查询失败走 onFailed(false)
 */
public class PasswordChecker {

    public static void checkPhoneNumberHasPassword(String phone, Activity activity, final ICallback<Boolean> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).checkPhoneHasPassword(phone, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasPassword) {
                // Boolean.TRUE.equals treats a null answer as no, so only a real true reaches
                // onSuccess.
                if (Boolean.TRUE.equals(hasPassword)) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailed(false);
                }
            }

            @Override
            public void onFailed(Boolean data) {
                // A failed lookup is reported the same way as a number without a password.
                callback.onFailed(false);
            }
        });
    }
}
