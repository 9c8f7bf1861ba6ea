/*
 * Asks the account service to send an SMS code, either to a given mobile or for a password change
 * on the current account, and shows the outcome as a short toast.
 */
package app.tt_sdk_account;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;

/**
 * 发送短信验证码，结果以 toast 提示
 */
public class PhoneCodeHelper {

    public static void sendCode(Context context, String mobile) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).sendCode(mobile, toastResult(context));
    }

    /**
     * 向当前手机号账号发送修改密码的验证码
     */
    public static void sendCodeForChangePwd(Context context) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).sendCodeForChangePwd(toastResult(context));
    }

    /**
     * Each request gets its own callback that holds the context, which is used only to show the
     * toast.
     */
    private static ICallback<String> toastResult(final Context context) {
        return new ICallback<String>() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(context, "验证码已发送");
            }

            @Override
            public void onFailed(String message) {
                // The service's message is appended as is, so a null one prints as null.
                ToastUtil.show(context, "验证码发送失败: " + message);
            }
        };
    }
}
