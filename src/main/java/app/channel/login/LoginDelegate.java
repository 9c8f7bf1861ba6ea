/*
 * Adapts the account service's login, account-switch, real-name, password, binding and guest flows
 * to the channel callback interfaces. Every public method first hands its arguments to
 * PatchProxy.proxy and returns at once when that reports the call as supported. Otherwise it looks
 * up ITTAccountService, or another module service, through ModuleManager and wraps the caller's
 * callback in an anonymous ICallback. That callback turns result objects into a status code plus a
 * JSON string, plain text or ChannelRealNameVerifyInfo. Login state comes from isLoggedIn, which
 * reads the config service's unique id, and several methods stop early when it is empty.
 * autoLoginWithPoorNetwork writes shared state (UserInfoCache and the config service's user id),
 * which buildLoginResultJson and toChannelUserInfo then read back.
 */
package app.channel.login;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.channel.CnToutiaoConfig;
import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.sdk.module.account.api.AccountManageResult;
import com.bytedance.ttgame.sdk.module.account.api.ChannelUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTRealNameInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.SyncDouyinResponse;
import com.bytedance.ttgame.sdk.module.account.utils.SetPasswordWrapper;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.tt_sdk_account.AccountEventLogger;
import app.tt_sdk_account.PasswordChecker;
import app.tt_sdk_account.ToastUtil;
import app.tt_sdk_account.UserInfoCache;
import app.tt_sdk_account.UserTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The class has no instance fields; its only field is the static changeQuickRedirect, and every
 * other piece of state lives in module services or UserInfoCache. Separate instances therefore
 * behave the same, and all of them see the same login state.
 */
public class LoginDelegate {
    /**
     * Copies each platform id, key and permission flag from the channel config into a
     * TTAccountConfig and passes it to the account service's init. Every other method fetches that
     * same service from ModuleManager, so this is the only place in this class where the service
     * is given these values.
     */
    public void initAccount(CnToutiaoConfig toutiaoConfig) {
        // When PatchProxy reports the call as supported, the method returns here and none of the
        // body runs; the same guard opens every method, callback handler and Runnable below.
        if (PatchProxy.proxy(
            new Object[] { toutiaoConfig },
            this,
            changeQuickRedirect,
            false,
            "586948d6bef5c13b1ffd3391e03aa033"
        ).isSupported) {
            return;
        }
        // Builder setters and config fields pair one to one, including the cm, cu and ct id/key
        // pairs. Nothing is checked here, so null or empty values reach init unchanged.
        TTAccountConfig config =
            new TTAccountConfig.Builder()
                .setAwemePlatfromId(toutiaoConfig.awemePlatformId)
                .setToutiaoPlatformId(toutiaoConfig.toutiaoPlatformId)
                .setAoligamePlatformId(toutiaoConfig.aoligamePlatformId)
                .setAwemePlatformKey(toutiaoConfig.awemePlatformKey)
                .setCustomUI(toutiaoConfig.customUI)
                .setToutiaoPlatformKey(toutiaoConfig.toutiaoPlatformKey)
                .setToutiaofriend_permission(toutiaoConfig.toutiao_friend_permission)
                .setAwemefriend_permission(toutiaoConfig.aweme_friend_permission)
                .setAwemeVideo_list_data_permission(toutiaoConfig.aweme_video_list_data_permission)
                .setAwemeRelationFollow(toutiaoConfig.aweme_relation_follow)
                .setAwemeRelationFollowDefaultCheck(toutiaoConfig.aweme_relation_follow_default_check)
                .setAwemeDyRealNamePermission(toutiaoConfig.awemeDyRealNamePermission)
                .setAwemeMobilePermission(toutiaoConfig.awemeMobilePermission)
                .setAwemeVideoCreate(toutiaoConfig.aweme_video_create)
                .setCmAppId(toutiaoConfig.cmAppId)
                .setCmAppKey(toutiaoConfig.cmAppKey)
                .setCuAppId(toutiaoConfig.cuAppId)
                .setCuAppKey(toutiaoConfig.cuAppKey)
                .setCtAppId(toutiaoConfig.ctAppId)
                .setCtAppKey(toutiaoConfig.ctAppKey)
                .build();
        // The service is looked up on each call rather than kept in a field, the same as every
        // other service lookup in this class.
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        accountService.init(config);
    }

    /**
     * Opens the account service's login panel. The result reaches the caller only through the
     * callback, as code 0 with a JSON string on success or a non-zero code with text on failure.
     */
    public void loginByPanel(Context context, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { context, callback },
            this,
            changeQuickRedirect,
            false,
            "b1a96fed5bb4e7bdfb0c82c19c823961"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // The panel reports back through this anonymous ICallback. onSuccess and onFailed only
        // forward to handleSuccess and handleFailure, so each outcome has a single guarded entry
        // point.
        accountService.openLoginPanel(
            context,
            new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "1cc1c7445e8f8d16b74bac368803aa83"
                ).isSupported) {
                    return;
                }
                // The success payload holds user_id, with the numeric id turned into text by
                // String.valueOf, and token, both read from result.data. It is always reported
                // with code 0.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    // A JSONException is only printed. The callback below still fires, with
                    // whatever keys were added before the exception.
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "79149772430d808f59d39c662ae587ab"
                ).isSupported) {
                    return;
                }
                // Code rule: 1 by default, or the result's own code when that is non-zero.
                // Example: code -3000 reports -3000, while code 0 or a null result reports 1, so a
                // failure never reaches the caller as 0.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                // A null result gives an empty message. Otherwise the message is a fixed Chinese
                // login-failure text followed by the result's code and message.
                String message =
                    result == null
                        ? ""
                        : "登录失败, 错误码 = " + result.code + "错误信息 = " + result.message;
                callback.onResult(code, message);
                return;
            }
        });
        // Runs right after openLoginPanel returns, without waiting for the panel's callback to
        // fire.
        ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        secureService.reportNow("login");
    }

    /**
     * Logged in means the config service holds a non-null, non-empty unique id; TextUtils.isEmpty
     * treats null and a zero-length string alike. verifyRealName, queryRealNameInfo, the
     * user-center methods, account management and the real-name methods all check this first.
     */
    public boolean isLoggedIn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[0],
            this,
            changeQuickRedirect,
            false,
            "6e4b9274b699788ba3158bbacd43b24f"
        );
        // A supported redirect supplies the boolean itself, and the config service is not
        // consulted.
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        String userId = configService.getUniqueId();
        return !TextUtils.isEmpty(userId);
    }

    /**
     * Starts an account switch. The stored user is cleared before the switch panel opens, and the
     * outcome is reported through the callback in the same shape as loginByPanel.
     */
    public void switchAccount(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "c3fd64f606206007a8ce3710f620f08e"
        ).isSupported) {
            return;
        }
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // The reset and the header refresh both run before the panel is shown. The refresh comes
        // second so that it works from the reset state, and nothing in this method restores the
        // previous user if the switch then fails or is cancelled.
        configService.resetUserInfo();
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        mainInternalService.appLogUpdateCustomHeaders();
        // Same translation as loginByPanel: JSON with user_id and token plus code 0 on success,
        // and a fixed Chinese account-switch failure text on failure.
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "82074152f84b464ba69ccc79e74bcb71"
                ).isSupported) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "c04c4ca6613c1e3d2baf3ecab5de4dae"
                ).isSupported) {
                    return;
                }
                // Same rule as the panel login: the result's non-zero code is reported, otherwise
                // 1.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                String message =
                    result == null
                        ? ""
                        : "切换账号失败, 错误码 = " + result.code + "错误信息 = " + result.message;
                callback.onResult(code, message);
                return;
            }
        };

        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // The switch panel is opened with the activity, and the callback above handles both
        // outcomes.
        accountService.openSwitchAccountPanel(activity, ttGameUserCallback);
    }

    /**
     * Asks the account service to run a real-name verification of the given type, after two local
     * shortcuts for a logged-out user and an already verified one.
     */
    public void verifyRealName(Activity activity, int type, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, type, callback },
            this,
            changeQuickRedirect,
            false,
            "1eb77be863734c80515433bae901df7c"
        ).isSupported) {
            return;
        }
        // Logged out with an activity: shows a toast and reports at once. With a null activity
        // this shortcut is skipped even when nobody is logged in, because the toast and message
        // need the activity's application context.
        if (!isLoggedIn() && activity != null) {
            String message = activity.getApplicationContext().getString(R.string.gsdk_account_not_login);
            ToastUtil.show(activity.getApplicationContext(), message);
            ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
            verifyInfo.isVerify = false;
            verifyInfo.message = message;
            // verifyInfo.code carries the not-logged-in constant, while the callback code is 1.
            verifyInfo.code = PayErrorCodes.PAY_ERROR_CODE;
            callback.onResult(1, verifyInfo);
            return;
        }

        // isRealNameVerified runs before the activity test, so it can show its own not-logged-in
        // toast. When it returns the cached true and an activity is present, the caller gets code
        // 0 and isVerify true without any service call. With a null activity the service is always
        // asked.
        if (isRealNameVerified() && activity != null) {
            ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
            verifyInfo.isVerify = true;
            callback.onResult(0, verifyInfo);
            return;
        }

        // The type argument is passed to realNameVerify unchanged.
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "dce13a0ca3f09688c009a06047467706"
                ).isSupported) {
                    return;
                }
                // Success is reported as verified, with age and anti-addiction tips read from
                // result.data. The code and message fields of verifyInfo keep their defaults, and
                // the callback code is 0.
                ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
                verifyInfo.isVerify = true;
                verifyInfo.age = result.data.getAge();
                verifyInfo.anti_messgae = result.data.getAnti_addiction_tips();
                callback.onResult(0, verifyInfo);

                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "a840e955f2b7425a3cb30ad0577bc01d"
                ).isSupported) {
                    return;
                }
                // Failure keeps isVerify false and copies the message when a result exists. It
                // reports the result's code, or 1 when that code is zero or there is no result.
                ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
                verifyInfo.isVerify = false;
                if (result != null) {
                    verifyInfo.message = result.message;
                }

                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                callback.onResult(code, verifyInfo);

                return;
            }
        };

        // The service's answer arrives later through the callback; this method returns nothing to
        // the caller.
        accountService.realNameVerify(activity, type, ttGameUserCallback);
    }

    /**
     * Returns the config service's cached verify flag; no request is made from here.
     */
    public boolean isRealNameVerified() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[] {},
            this,
            changeQuickRedirect,
            false,
            "afa44e659002d4738897ecda61e90b13"
        );
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Logged out with an application context available: shows the not-logged-in toast and
        // answers false. Logged out with no application context skips this branch and falls
        // through to the cached flag.
        if (
            !isLoggedIn() &&
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null
        ) {
            ToastUtil.show(
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getAppContext()
                    .getString(R.string.gsdk_account_not_login)
            );
            return false;
        }

        // The flag is read as is; this method never refreshes it.
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        return configService.getsIsVerify();
    }

    /**
     * Fetches the user's stored real-name record through the account service and reports it as
     * ChannelRealNameVerifyInfo. The record's own status goes in verifyInfo.code, separate from
     * the callback code.
     */
    public void queryRealNameInfo(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "da79c55b93a9729cecaf7b889d829ee4"
        ).isSupported) {
            return;
        }
        // Logged out is reported with callback code 2, unlike verifyRealName's 1. The activity is
        // used without a null test here, because its application context supplies both the message
        // and the toast.
        if (!isLoggedIn()) {
            ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
            verifyInfo.code = PayErrorCodes.PAY_ERROR_CODE;
            verifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_not_login);
            String message = activity.getApplicationContext().getString(R.string.gsdk_account_not_login);
            ToastUtil.show(activity.getApplicationContext(), message);
            verifyInfo.isVerify = false;
            callback.onResult(2, verifyInfo);

            return;
        }

        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // Both handlers turn a TTRealNameInfo into ChannelRealNameVerifyInfo.
        ICallback<TTRealNameInfo> ttGameUserCallback = new ICallback<TTRealNameInfo>() {
            @Override
            public void onSuccess(@Nullable TTRealNameInfo data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTRealNameInfo data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTRealNameInfo info) {
                if (PatchProxy.proxy(
                    new Object[] { info },
                    this,
                    changeQuickRedirect,
                    false,
                    "cfb39c2a706337ccccfbccdb1e67477b"
                ).isSupported) {
                    return;
                }
                // On success, code, message, realName, identityNumber and isVerify are all copied
                // from info, and the callback code is always 0. Callers read verifyInfo.code for
                // the service's own status.
                ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
                verifyInfo.code = info.code;
                verifyInfo.message = info.message;
                verifyInfo.realName = info.realName;
                verifyInfo.identityNumber = info.identityNumber;
                verifyInfo.isVerify = info.isVerify;
                callback.onResult(0, verifyInfo);

                return;
            }

            public void handleFailure(@Nullable TTRealNameInfo info) {
                if (PatchProxy.proxy(
                    new Object[] { info },
                    this,
                    changeQuickRedirect,
                    false,
                    "7d687fc2ff29862fd58a78e098fa070f"
                ).isSupported) {
                    return;
                }
                // verifyInfo.code is set first with the non-zero-or-1 rule. The branches below
                // then test either that derived code or the raw info.code.
                ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
                verifyInfo.code = 1;
                if (info != null && info.code != 0) {
                    verifyInfo.code = info.code;
                }

                // Branches: the not-logged-in constant gets the not-logged-in text. A raw code of
                // -3000 gets the network-error text, with isVerify taken from the cached flag. A
                // raw code of 0 (derived code 1) keeps the service's message and flag. Anything
                // else keeps the message, or "" for a null info, and uses the cached flag.
                if (verifyInfo.code == PayErrorCodes.PAY_ERROR_CODE) {
                    verifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_not_login);
                } else if (info != null && info.code == -3000) {
                    verifyInfo.message = activity.getApplicationContext().getString(R.string.gsdk_account_network_error);
                    // isRealNameVerified can itself show a not-logged-in toast if the user has
                    // logged out by the time this failure arrives.
                    verifyInfo.isVerify = isRealNameVerified();
                } else if (info != null && info.code == 0) {
                    verifyInfo.message = info.message;
                    verifyInfo.isVerify = info.isVerify;
                } else {
                    verifyInfo.message = info == null ? "" : info.message;
                    verifyInfo.isVerify = isRealNameVerified();
                }
                // Every failure branch reports callback code 1; the status that tells the branches
                // apart is in verifyInfo.code.
                callback.onResult(1, verifyInfo);
                return;
            }
        };

        // isVerify here is the service method that fetches the record; it does not read the local
        // cached flag.
        accountService.isVerify(ttGameUserCallback);
    }

    /**
     * Returns the not-logged-in constant and opens nothing when logged out. Otherwise it returns
     * whatever the service's openUserCenter returns, and the outcome arrives later through the
     * callback.
     */
    public int openUserCenter(Activity activity, IChannelCallback<String> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "5ff64d9a9f2efc3311ae2ee25f1fac52"
        );
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (!isLoggedIn()) {
            return PayErrorCodes.PAY_ERROR_CODE;
        }

        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "0359746378ee824d9b773bdfb5f77b15"
                ).isSupported) {
                    return;
                }
                // A null success result becomes next_action "logout". A non-null one becomes
                // next_action "realName" with age and anti_addiction_tips from result.data. Both
                // are reported with code 0.
                if (result == null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("next_action", "logout");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(0, jsonObject.toString());
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("next_action", "realName");
                        jsonObject.put("age", result.data.getAge());
                        jsonObject.put("anti_addiction_tips", result.data.getAnti_addiction_tips());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(0, jsonObject.toString());
                }

                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "2963263c950b3fe5d71df1d5b182b382"
                ).isSupported) {
                    return;
                }
                // Failure uses the non-zero-or-1 code rule and a fixed Chinese user-center failure
                // text, or "" for a null result.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                String message =
                    result == null
                        ? ""
                        : "调用用户中心失败, 错误码 = " + result.code + "错误信息 = " + result.message;
                callback.onResult(code, message);

                return;
            }
        };

        // The return value is the service's own return value, passed through unchanged.
        return accountService.openUserCenter(activity, ttGameUserCallback);
    }

    /**
     * Like openUserCenter, but the success payload carries an operation type. This method returns
     * 0 once the request is made, and the logged-out case still returns the not-logged-in
     * constant.
     */
    public int openUserCenterWithOperateType(Activity activity, IChannelCallback<String> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "9e289ae6c01b54dce3792cb672f7f06d"
        );
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (!isLoggedIn()) {
            return PayErrorCodes.PAY_ERROR_CODE;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "929e5bf04d119a8cdc5663ff8a400410"
                ).isSupported) {
                    return;
                }
                // operation_type and message are always written first; the switch below can only
                // add fields.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("operation_type", result.operationType);
                    jsonObject.put("message", result.message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any operationType other than 7 leaves the JSON with just the two base keys.
                switch (result.operationType) {
                    // 操作类型 7 需附带年龄与防沉迷提示
                    case 7:
                        try {
                            jsonObject.put("age", result.data.getAge());
                            jsonObject.put(
                                "anti_addiction_tips",
                                result.data.getAnti_addiction_tips()
                            );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "43e7653d778801e5f5bc8e5c2bfc4e17"
                ).isSupported) {
                    return;
                }
                // When result is null the defaults are message "fail" and operation_type
                // BuildInfo.INVALID_VALUE. The four third-party error keys are added only when
                // detailErrorInfo is present.
                try {
                    JSONObject jsonObject = new JSONObject();
                    String message = "fail";
                    int operationType = BuildInfo.INVALID_VALUE;
                    if (result != null) {
                        message = result.message;
                        operationType = result.operationType;
                        if (result.detailErrorInfo != null) {
                            jsonObject.put("thirdErrorCode", result.detailErrorInfo.errorCode);
                            jsonObject.put("thirdErrorMsg", result.detailErrorInfo.errorMsg);
                            jsonObject.put(
                                "thirdDetailErrorCode",
                                result.detailErrorInfo.detailErrorCode
                            );
                            jsonObject.put("thirdDetailErrorMsg", result.detailErrorInfo.detailErrorMsg);
                        }
                    }
                    jsonObject.put("message", message);
                    jsonObject.put("operation_type", operationType);

                    // Same non-zero-or-1 code rule as the other failure handlers; the JSON holds
                    // the message and operation type.
                    int code = 1;
                    if (result != null && result.code != 0) {
                        code = result.code;
                    }

                    callback.onResult(code, jsonObject.toString());
                } catch (Exception e) {
                    // Any exception while building the JSON or inside callback.onResult is only
                    // logged under the gsdk tag. In that case the caller gets no failure callback
                    // from this handler.
                    Timber.tag("gsdk").e(e);
                }
                return;
            }
        };

        // The service call's result is not used; the method returns 0 as soon as the request is
        // made.
        accountService.openUserCenterWithOperateType(activity, ttGameUserCallback);

        return 0;
    }

    /**
     * Starts the account service's loginToutiao flow. Success matches the panel login payload, but
     * failure is reported as a JSON string rather than plain text.
     */
    public void loginToutiao(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "9541ebc369ccd9b53054dc714dd9c838"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "1803b726ad42e40da0d799b8c0bb5b14"
                ).isSupported) {
                    return;
                }
                // Same user_id and token payload as the panel login, always with code 0.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "b4d45cca01ea9d551f9660c5de627e43"
                ).isSupported) {
                    return;
                }
                // The failure JSON carries message and, when detailErrorInfo exists, the four
                // third-party error keys. A null result gives an empty JSON object with code 1.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (result != null) {
                        jsonObject.put("message", result.message);
                        if (result.detailErrorInfo != null) {
                            jsonObject.put("thirdErrorCode", result.detailErrorInfo.errorCode);
                            jsonObject.put("thirdErrorMsg", result.detailErrorInfo.errorMsg);
                            jsonObject.put(
                                "thirdDetailErrorCode",
                                result.detailErrorInfo.detailErrorCode
                            );
                            jsonObject.put("thirdDetailErrorMsg", result.detailErrorInfo.detailErrorMsg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, not only JSONException, is caught and printed here, and the
                    // callback still fires with the keys written so far.
                    e.printStackTrace();
                }

                // Code rule: the result's non-zero code, otherwise 1.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                callback.onResult(code, jsonObject.toString());

                return;
            }
        };

        // The login runs through the account service, and the outcome returns only through the
        // callback above.
        accountService.loginToutiao(activity, ttGameUserCallback);
    }

    /**
     * Same shape as loginToutiao, but starts the service's loginDouyin flow. Failure is reported
     * as a JSON string with the third-party error details.
     */
    public void loginDouyin(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "3683a3711cddd89474e88ff07a12fc36"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "b8a4c5c7348928650440f7a056c7d8e0"
                ).isSupported) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "003db1e02bbf97d187ad896066df242d"
                ).isSupported) {
                    return;
                }
                // The failure JSON is built exactly as in loginToutiao: message, then the four
                // third-party keys when detailErrorInfo is present.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (result != null) {
                        jsonObject.put("message", result.message);
                        if (result.detailErrorInfo != null) {
                            jsonObject.put("thirdErrorCode", result.detailErrorInfo.errorCode);
                            jsonObject.put("thirdErrorMsg", result.detailErrorInfo.errorMsg);
                            jsonObject.put(
                                "thirdDetailErrorCode",
                                result.detailErrorInfo.detailErrorCode
                            );
                            jsonObject.put("thirdDetailErrorMsg", result.detailErrorInfo.detailErrorMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same non-zero-or-1 code rule as the other login handlers.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                callback.onResult(code, jsonObject.toString());
                return;
            }
        };

        // The outcome returns only through the callback; this method returns nothing to the
        // caller.
        accountService.loginDouyin(activity, ttGameUserCallback);
    }

    /**
     * Starts the account service's visitor login on the UI thread. The outcome is reported like
     * the panel login, with a fixed Chinese failure text.
     */
    public void loginVisitor(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "b218bcf13ef5338892efc75d0d62bf46"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "ecd59a04c6ae8d5ce8e787b0cefdde04"
                ).isSupported) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "5d90f9c13a294422c0f5247ba4748264"
                ).isSupported) {
                    return;
                }
                // Code rule: the result's non-zero code, otherwise 1. A null result gives an empty
                // message.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                String message =
                    result == null
                        ? ""
                        : "头条无UI登录失败, 错误码 = " + result.code + "错误信息 = " + result.message;
                callback.onResult(code, message);
                return;
            }
        };
        // The service call is posted to the UI thread through the activity. With a null activity
        // only an error is logged, and the caller's callback is never invoked.
        if (activity != null) {
            activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(
                            new Object[] {},
                            this,
                            changeQuickRedirect,
                            false,
                            "91510d6b0ab98714a2d33f730da2ae95"
                        ).isSupported) {
                            return;
                        }
                        // accountService and ttGameUserCallback are read from the enclosing method
                        // here, which is why neither is reassigned after it is created.
                        accountService.loginVistor(activity, ttGameUserCallback);
                    }
                }
            );
        } else {
            Timber.tag("gsdk").e("loginVistor activity is null");
        }
    }

    /**
     * Sends phone and verification code straight to loginPhoneWithCode on the calling thread;
     * unlike loginVisitor, there is no hop to the UI thread.
     */
    public void loginWithPhoneCode(
        final Activity activity,
        String phone,
        String verifyCode,
        IChannelCallback<String> callback
    ) {
        if (PatchProxy.proxy(
            new Object[] { activity, phone, verifyCode, callback },
            this,
            changeQuickRedirect,
            false,
            "04b8c371b6365d815154c0c55847dc30"
        ).isSupported) {
            return;
        }

        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "062d47301e7395d606125dd7a8d90751"
                ).isSupported) {
                    return;
                }
                // Success payload is user_id and token with code 0, the same as every other login
                // in this class.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "42a586bf50b29c4ae3a9c5427de91829"
                ).isSupported) {
                    return;
                }
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                // A null result gives ""; otherwise a fixed Chinese text for a failed phone-code
                // login, followed by the code and message.
                String message =
                    result == null
                        ? ""
                        : "手机验证码无UI登录失败, 错误码" +
                        " = " +
                        result.code +
                        "错误信息 = " +
                        result.message;
                callback.onResult(code, message);

                return;
            }
        };
        // phone and verifyCode are passed on unchanged; this method does no formatting or
        // checking.
        accountService.loginPhoneWithCode(activity, phone, verifyCode, ttGameUserCallback);
    }

    /**
     * Logs in with a provider id and an authorization code. The service call is posted to the UI
     * thread, as in loginVisitor.
     */
    public void loginWithAuthCode(
        final Activity activity,
        int provider,
        String authCode,
        IChannelCallback<String> callback
    ) {
        if (PatchProxy.proxy(
            new Object[] { activity, provider, authCode, callback },
            this,
            changeQuickRedirect,
            false,
            "f0a4458b864905f6a36ebe25a066f131"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "b58d8b5abb61a4d39400eeafd00113f9"
                ).isSupported) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());

                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "4c43caa5f0f8f6cd5203fb455d254552"
                ).isSupported) {
                    return;
                }
                // Same non-zero-or-1 code rule. The failure text is a fixed prefix followed by the
                // code and message.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                String message =
                    result == null
                        ? ""
                        : "authCode登录失败, 错误码 = " + result.code + "错误信息 = " + result.message;
                callback.onResult(code, message);
                return;
            }
        };
        // A null activity only produces a log line, so the callback never fires in that case.
        if (activity != null) {
            activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(
                            new Object[] {},
                            this,
                            changeQuickRedirect,
                            false,
                            "477bbf41378a6449003cfcafdbae4efe"
                        ).isSupported) {
                            return;
                        }
                        // provider and authCode are forwarded to the service unchanged.
                        accountService.loginWithAuthCode(activity, provider, authCode, ttGameUserCallback);
                    }
                }
            );
        } else {
            Timber.tag("gsdk").e("loginWithAuthCode activity is null");
        }
    }

    /**
     * Asks the account service for an authorization code for the given provider. The string it
     * delivers is passed through unchanged, with code 0 on success and 1 on failure, and is never
     * parsed.
     */
    public void getAuthCode(Activity activity, int provider, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, provider, callback },
            this,
            changeQuickRedirect,
            false,
            "9731ed268a1c3c7a13a2cfbb032e3d20"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<String> ttGameUserCallback = new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(String data) {
                handleFailure(data);
            }

            public void handleSuccess(String result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "51a329ada8b95916a0fe17382e21bbf2"
                ).isSupported) {
                    return;
                }
                // The service's string is given to the caller as is, with no JSON wrapping.
                callback.onResult(0, result);

                return;
            }

            public void handleFailure(String result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "cc9dc65373c780f2cb7650a44c5df013"
                ).isSupported) {
                    return;
                }

                // Failure always reports code 1, whatever the string contains.
                callback.onResult(1, result);
                return;
            }
        };
        accountService.getAuthCode(activity, provider, ttGameUserCallback);
    }

    /**
     * Delegates to PasswordChecker. The Boolean it delivers is not read: any onSuccess is reported
     * as (0, true), and any onFailed as (1, false).
     */
    public void checkPhoneHasPassword(
        final Activity activity,
        String phone,
        IChannelCallback<Boolean> callback
    ) {
        if (PatchProxy.proxy(
            new Object[] { activity, phone, callback },
            this,
            changeQuickRedirect,
            false,
            "285feac1f067ae4a6400386966fb62e8"
        ).isSupported) {
            return;
        }

        ICallback<Boolean> ttGameUserCallback = new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(Boolean data) {
                handleFailure(data);
            }

            public void handleSuccess(Boolean result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "b83ab00be1123503fcec9036989f3aeb"
                ).isSupported) {
                    return;
                }
                // Reports true even if the checker's onSuccess carried false.
                callback.onResult(0, true);
                return;
            }

            public void handleFailure(Boolean result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "772392789e085f8f1ae4b83bc44f6bce"
                ).isSupported) {
                    return;
                }
                callback.onResult(1, false);
                return;
            }
        };
        // The phone comes before the activity in PasswordChecker's argument order.
        PasswordChecker.checkPhoneNumberHasPassword(phone, activity, ttGameUserCallback);
    }

    /**
     * Wraps the activity and password in a SetPasswordWrapper and reduces its outcome to (0, true)
     * or (1, false), without reading the Boolean it delivers.
     */
    public void setPassword(final Activity activity, String password, IChannelCallback<Boolean> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, password, callback },
            this,
            changeQuickRedirect,
            false,
            "c057af769968e8363c7b79fda6274918"
        ).isSupported) {
            return;
        }
        ICallback<Boolean> ttGameUserCallback = new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(Boolean data) {
                handleFailure(data);
            }

            public void handleSuccess(Boolean result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "be15fc75c31863c0c44df0def4b10db5"
                ).isSupported) {
                    return;
                }
                callback.onResult(0, true);

                return;
            }

            public void handleFailure(Boolean result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "d4cc554bbc4bb38edc3247b93114e2fa"
                ).isSupported) {
                    return;
                }
                callback.onResult(1, false);
                return;
            }
        };
        // A new wrapper is made on each call; this class keeps no reference to it.
        SetPasswordWrapper wrapper = new SetPasswordWrapper(activity, password);
        wrapper.setPassword(ttGameUserCallback);
    }

    /**
     * Uses the same wrapper as setPassword, but through resetPassword. The verification code is
     * passed after the callback, and the outcome is again reduced to (0, true) or (1, false).
     */
    public void resetPassword(
        final Activity activity,
        String password,
        String code,
        IChannelCallback<Boolean> callback
    ) {
        if (PatchProxy.proxy(
            new Object[] { activity, password, code, callback },
            this,
            changeQuickRedirect,
            false,
            "6bea4bc97f9acda5942c929868d0c47e"
        ).isSupported) {
            return;
        }
        ICallback<Boolean> ttGameUserCallback = new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(Boolean data) {
                handleFailure(data);
            }

            public void handleSuccess(Boolean result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "fe12aeaec6f0205a32ef985539a58abd"
                ).isSupported) {
                    return;
                }
                callback.onResult(0, true);
                return;
            }

            public void handleFailure(Boolean result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "e30090ef6cba043a0cacf5518cb1b2e9"
                ).isSupported) {
                    return;
                }
                callback.onResult(1, false);
                return;
            }
        };

        SetPasswordWrapper wrapper = new SetPasswordWrapper(activity, password);
        // The code is passed as the second argument, after the callback.
        wrapper.resetPassword(ttGameUserCallback, code);
    }

    /**
     * Sends phone and password to loginPhoneWithPassword on the calling thread. Success reports
     * user_id and token; failure reports a fixed Chinese text with the code and message.
     */
    public void loginWithPassword(
        final Activity activity,
        String phone,
        String password,
        IChannelCallback<String> callback
    ) {
        if (PatchProxy.proxy(
            new Object[] { activity, phone, password, callback },
            this,
            changeQuickRedirect,
            false,
            "73b19d774272e9a4f45e9173d5eabbcf"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "d967b40c2c464c4fddb13538e07564e2"
                ).isSupported) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());

                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "04c0363a2bb09b1529ed9b053640a692"
                ).isSupported) {
                    return;
                }
                // Code rule: the result's non-zero code, otherwise 1.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                String message =
                    result == null
                        ? ""
                        : "手机密码无UI登录失败, 错误码" +
                        " = " +
                        result.code +
                        "错误信息 = " +
                        result.message;
                callback.onResult(code, message);

                return;
            }
        };
        // The credentials go straight to the service; no checks are made here.
        accountService.loginPhoneWithPassword(activity, phone, password, ttGameUserCallback);
    }

    /**
     * Runs the account service's visitorBindPhoneSuccess flow. On success it reports user_id and
     * token from the result with code 0, the same as a login.
     */
    public void bindVisitorPhone(final Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "aad75678d9eadc32b1f813ad144364cd"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "2e7942fe0e05e1fbd104785077eca14d"
                ).isSupported) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObject.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());

                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "b04c4df74444e4a1184154f9e4aebb44"
                ).isSupported) {
                    return;
                }
                // Failure: the result's non-zero code or 1, with a fixed Chinese visitor-binding
                // failure text.
                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                String message =
                    result == null
                        ? ""
                        : "游客绑定失败, 错误码 = " + result.code + "错误信息 = " + result.message;
                callback.onResult(code, message);

                return;
            }
        };
        // The outcome returns only through the callback.
        accountService.visitorBindPhoneSuccess(activity, ttGameUserCallback);
    }

    /**
     * Logs in without UI for the given ttType, then sends a login report right after the request
     * is made.
     */
    public void loginWithoutUI(
        final Activity activity,
        int ttType,
        final IChannelCallback<String> callback
    ) {
        if (PatchProxy.proxy(
            new Object[] { activity, ttType, callback },
            this,
            changeQuickRedirect,
            false,
            "198a6c9762886ea872862f7cc799722e"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "faccf1c45a7f7c621a0c615793d0021a"
                ).isSupported) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Unlike the other login handlers, a null result or null data is handled here
                    // and gives an empty JSON object with code 0.
                    if (result != null && result.data != null) {
                        jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                        jsonObject.put("token", result.data.getToken());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "df29f6e5bd8951e7e9ad47b7f22ee01a"
                ).isSupported) {
                    return;
                }
                // The failure JSON gets message and the third-party error keys only when a result
                // exists; a null result reports an empty object with code 1.
                JSONObject jsonObject = new JSONObject();
                if (result != null) {
                    try {
                        jsonObject.put("message", result.message);
                        if (result.detailErrorInfo != null) {
                            jsonObject.put("thirdErrorCode", result.detailErrorInfo.errorCode);
                            jsonObject.put("thirdErrorMsg", result.detailErrorInfo.errorMsg);
                            jsonObject.put(
                                "thirdDetailErrorCode",
                                result.detailErrorInfo.detailErrorCode
                            );
                            jsonObject.put("thirdDetailErrorMsg", result.detailErrorInfo.detailErrorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                int code = 1;
                if (result != null && result.code != 0) {
                    code = result.code;
                }
                callback.onResult(code, jsonObject.toString());
            }
        };
        // ttType is forwarded unchanged. The report on the next lines runs as soon as this call
        // returns, not when the login finishes.
        accountService.loginWithoutUI(activity, ttType, ttGameUserCallback);
        ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        secureService.reportNow("login");
    }

    /**
     * Opens the account management panel. It returns the not-logged-in constant only when an
     * activity is given and nobody is logged in; with a null activity the panel request goes ahead
     * regardless. Otherwise it returns 0, and the outcome arrives through
     * IChannelAccountBindCallback.
     */
    public int openAccountManagement(
        Activity activity,
        final IChannelAccountBindCallback callback
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "a5b4a95a8c6deb5f10ce83376c665e29"
        );
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (activity != null && !isLoggedIn()) {
            return PayErrorCodes.PAY_ERROR_CODE;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<AccountManageResult> ttGameUserCallback = new ICallback<AccountManageResult>() {
            @Override
            public void onSuccess(@Nullable AccountManageResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable AccountManageResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable AccountManageResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "403de74083be4159685e73fe1283ee63"
                ).isSupported) {
                    return;
                }
                // Success forwards type, code and the plain message, using 0, 0 and "" for a null
                // result.
                String message = result == null ? "" : result.message;
                callback.onSuccess(
                    result == null ? 0 : result.type,
                    result == null ? 0 : result.code,
                    message
                );

                return;
            }

            public void handleFailure(@Nullable AccountManageResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "85b6e491ab102dc8e08a4d36dec54b4b"
                ).isSupported) {
                    return;
                }
                // Failure turns the message into a JSON string of message plus the four thirdError
                // fields. Unlike the login handlers, a non-null result's code is passed on as is,
                // even when it is 0. A null result reports type 0, code 1 and a JSON object
                // holding only an empty message.
                String message = result == null ? "" : result.message;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", message);
                    if (result != null) {
                        jsonObject.put("thirdErrorCode", result.thirdErrorCode);
                        jsonObject.put("thirdErrorMsg", result.thirdErrorMsg);
                        jsonObject.put("thirdDetailErrorCode", result.thirdDetailErrorCode);
                        jsonObject.put("thirdDetailErrorMsg", result.thirdDetailErrorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                message = jsonObject.toString();
                callback.onFailed(
                    result == null ? 0 : result.type,
                    result == null ? 1 : result.code,
                    message
                );
                return;
            }
        };

        // Returns 0 once the panel is requested, whatever happens later in the callback.
        accountService.openAccountManagementPanel(activity, ttGameUserCallback);
        return 0;
    }

    /**
     * Opens the bind-mobile panel, with the same not-logged-in rule and callback translation as
     * openAccountManagement.
     */
    public int openBindMobile(
        final Activity activity,
        final IChannelAccountBindCallback callback
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "0740805f3d4d551c76a6d41c49b7f666"
        );
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (activity != null && !isLoggedIn()) {
            return PayErrorCodes.PAY_ERROR_CODE;
        }
        ICallback<AccountManageResult> ttGameUserCallback = new ICallback<AccountManageResult>() {
            @Override
            public void onSuccess(@Nullable AccountManageResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable AccountManageResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable AccountManageResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "a7cd1f1d4545420c8307b4793be28748"
                ).isSupported) {
                    return;
                }
                // Success and failure translations match openAccountManagement: type, code and
                // message on success, and a JSON message on failure.
                String message = result == null ? "" : result.message;
                callback.onSuccess(
                    result == null ? 0 : result.type,
                    result == null ? 0 : result.code,
                    message
                );
                return;
            }

            public void handleFailure(@Nullable AccountManageResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "241513b539a8ef7397873b5b4ceb2a37"
                ).isSupported) {
                    return;
                }
                String message = result == null ? "" : result.message;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", message);
                    if (result != null) {
                        jsonObject.put("thirdErrorCode", result.thirdErrorCode);
                        jsonObject.put("thirdErrorMsg", result.thirdErrorMsg);
                        jsonObject.put("thirdDetailErrorCode", result.thirdDetailErrorCode);
                        jsonObject.put("thirdDetailErrorMsg", result.thirdDetailErrorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                message = jsonObject.toString();
                callback.onFailed(
                    result == null ? 0 : result.type,
                    result == null ? 1 : result.code,
                    message
                );
                return;
            }
        };
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // A current user of type 2 gets the "mobile already bound" toast and a return of 0. The
        // panel is not opened and the caller's callback is never invoked.
        if (accountService.getUserInfo() != null && accountService.getUserInfo().getUserType() == 2) {
            IMainInternalService mainInternalService =
                ModuleManager.INSTANCE.getService(IMainInternalService.class);
            ToastUtil.show(
                mainInternalService.getAppContext(),
                mainInternalService
                    .getAppContext()
                    .getString(R.string.gsdk_account_mobile_has_bound_to_account)
            );
            return 0;
        }

        // Returns 0 after the panel is requested; all results arrive through the callback.
        accountService.openBindMobilePanel(activity, ttGameUserCallback);

        return 0;
    }

    /**
     * Tries an automatic login meant for poor network conditions. On success it reports user_id,
     * token and the cached user. On failure it either keeps the user returned with a -3000 code or
     * clears the stored user, then reports a JSON payload from buildLoginResultJson.
     */
    public void autoLoginWithPoorNetwork(final Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "59b5a5dee8387884e99078ff11cdf422"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "a7d127a47e6f13821dd75cee498379ed"
                ).isSupported) {
                    return;
                }
                // The success payload adds userInfo: the cached TTUserInfo, converted by
                // toChannelUserInfo and serialized by Gson. It is stored as a JSON string value
                // inside the outer object, not as a nested object, and is left out when the cache
                // is empty.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (result != null && result.data != null) {
                        jsonObject.put("user_id", String.valueOf(result.data.getUserId()));
                        jsonObject.put("token", result.data.getToken());
                        String userInfoJson = "";
                        TTUserInfo info = UserInfoCache.getInstance().getUserInfo();
                        if (info != null) {
                            ChannelUserInfo userInfo = toChannelUserInfo(info);
                            userInfoJson = new Gson().toJson(userInfo);
                        }
                        if (!TextUtils.isEmpty(userInfoJson)) {
                            jsonObject.put("userInfo", userInfoJson);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObject.toString());
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "b6ef9056443d86fe52d58a0ef6dc8be6"
                ).isSupported) {
                    return;
                }
                // 网络错误(-3000)时缓存返回的用户信息，否则清空
                if (result != null && result.code == -3000 && result.data != null) {
                    // Both the cache and the config service's user id take the user returned with
                    // this code, so later isLoggedIn checks can see a user.
                    UserInfoCache.getInstance().setUserInfo(result.data);
                    IGameSdkConfigService configService =
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                    configService.setsUserId(result.data.getUserId());
                    IMainInternalService mainInternalService =
                        ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    // 更新custom header 让header里面的uid是最新的
                    mainInternalService.appLogUpdateCustomHeaders();
                } else {
                    // Any other failure, including a null result, clears both the stored user and
                    // the cache. After this, isLoggedIn reports false and later calls such as
                    // openUserCenter return -109800.
                    IGameSdkConfigService configService =
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                    configService.resetUserInfo();
                    UserInfoCache.getInstance().setUserInfo(null);
                    IMainInternalService mainInternalService =
                        ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    // 更新custom header 让header里面的uid是最新的
                    mainInternalService.appLogUpdateCustomHeaders();
                }

                // The callback runs directly when already on the main looper, or when the activity
                // is null or finishing; in those cases it can run on a background thread.
                // Otherwise it is posted to the UI thread.
                if (Looper.getMainLooper() == Looper.myLooper() || activity == null || activity.isFinishing()) {
                    // buildLoginResultJson runs after the cache update above. With -3000 and data
                    // it therefore includes that user; otherwise it finds the cache cleared and
                    // leaves userInfo out.
                    String loginResult = buildLoginResultJson(result);
                    int code = 1;
                    if (result != null && result.code != 0) {
                        code = result.code;
                    }
                    callback.onResult(code, loginResult);
                } else {
                    activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(
                                    new Object[] {},
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "a177cb3728d3b98855106a4409958df7"
                                ).isSupported) {
                                    return;
                                }
                                // Built inside the Runnable, so the payload reflects UserInfoCache
                                // at the moment the Runnable runs on the UI thread.
                                String loginResult = buildLoginResultJson(result);
                                int code = 1;
                                if (result != null && result.code != 0) {
                                    code = result.code;
                                }
                                callback.onResult(code, loginResult);
                                return;
                            }
                        }
                    );
                }
            }
        };

        // The login report follows right after the request is made, the same as loginByPanel and
        // loginWithoutUI.
        accountService.autoLoginWithPoorNetwork(ttGameUserCallback);
        ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        secureService.reportNow("login");
    }

    /**
     * Builds the failure payload for autoLoginWithPoorNetwork from the result and from whatever
     * UserInfoCache holds at call time.
     */
    private String buildLoginResultJson(
        @Nullable TTUserInfoResult result
    ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[] { result },
            this,
            changeQuickRedirect,
            false,
            "9c3cc34e990651d2cfb57f0462d27093"
        );
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String userInfoJson = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // The code field is the raw result code, so it can differ from the callback code.
            // Example: a result with code 0 gives "code":0 here but 1 to the callback.
            if (result != null) {
                jsonObject.put("code", result.code);
                jsonObject.put("message", result.message);
                if (result.detailErrorInfo != null) {
                    jsonObject.put("thirdErrorCode", result.detailErrorInfo.errorCode);
                    jsonObject.put("thirdErrorMsg", result.detailErrorInfo.errorMsg);
                    jsonObject.put(
                        "thirdDetailErrorCode",
                        result.detailErrorInfo.detailErrorCode
                    );
                    jsonObject.put("thirdDetailErrorMsg", result.detailErrorInfo.detailErrorMsg);
                }
            } else {
                // A null result gives code BuildInfo.INVALID_VALUE and message "fail".
                jsonObject.put("code", BuildInfo.INVALID_VALUE);
                jsonObject.put("message", "fail");
            }
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }

        // This step has its own try, so an error while reading or serializing the cached user
        // still returns the code and message already written.
        try {
            TTUserInfo info = UserInfoCache.getInstance().getUserInfo();
            if (info != null) {
                ChannelUserInfo userInfo = toChannelUserInfo(info);
                userInfoJson = new Gson().toJson(userInfo);
            }
            if (!TextUtils.isEmpty(userInfoJson)) {
                // userInfo is a string holding Gson JSON, not a nested JSON object, just as in the
                // success payload.
                jsonObject.put("userInfo", userInfoJson);
            }
        } catch (Exception e) {
            Timber.tag("gsdk").e(e);
        }
        return jsonObject.toString();
    }

    /**
     * Returns null for null input. Otherwise it builds a new ChannelUserInfo with each field
     * copied from the TTUserInfo; hasPwd and awemeSecPlatformUid are read as fields rather than
     * through getters. Callers serialize the result with Gson, so a field not copied here never
     * appears in the userInfo JSON.
     */
    private ChannelUserInfo toChannelUserInfo(TTUserInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[] { info },
            this,
            changeQuickRedirect,
            false,
            "2fea568d5322230c44ebe02a18b84bc1"
        );
        if (proxyResult.isSupported) {
            return (ChannelUserInfo) proxyResult.result;
        }

        ChannelUserInfo userInfo = null;
        if (info != null) {
            userInfo = new ChannelUserInfo();
            userInfo.setUserId(info.getUserId());
            userInfo.setNickname(info.getNickname());
            userInfo.setAvatarUrl(info.getAvatarUrl());
            userInfo.setToken(info.getToken());
            userInfo.setVerified(info.isVerified());
            userInfo.setUserType(info.getUserType());
            userInfo.setPay(info.isPay());
            userInfo.setBound(info.isBound());
            userInfo.setLoginTime(info.getLoginTime());
            userInfo.setSdkOpenId(info.getSdkOpenId());
            userInfo.setHasPwd(info.hasPwd);
            userInfo.setMobile(info.getMobile());
            userInfo.setEmail(info.getEmail());
            userInfo.setAwemeName(info.getAwemeName());
            userInfo.setToutiaoName(info.getToutiaoName());
            userInfo.setAwemeNew(info.isAwemeNew());
            userInfo.setToutiaoNew(info.isToutiaoNew());
            userInfo.setCanBindVisitor(info.isCanBindVisitor());
            userInfo.setLoginWay(info.getLoginWay());
            userInfo.setAge(info.getAge());
            userInfo.setAnti_addiction_tips(info.getAnti_addiction_tips());
            userInfo.awemeSecPlatformUid = info.awemeSecPlatformUid;
        }

        return userInfo;
    }

    /**
     * Verifies a real name from a name and ID card number without UI. The request is made only
     * when logged in, and the outcome comes back as ChannelRealNameVerifyInfo.
     */
    public void verifyRealNameNoUI(String name, String idCard, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        if (PatchProxy.proxy(
            new Object[] { name, idCard, callback },
            this,
            changeQuickRedirect,
            false,
            "b85659dbb6bc3cbbcd30e6126f8d8a7d"
        ).isSupported) {
            return;
        }
        // Logged out: callback code 1, with the not-logged-in constant in verifyInfo.code and a
        // fixed Chinese not-logged-in message; no service call is made.
        if (!isLoggedIn()) {
            ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
            verifyInfo.isVerify = false;
            verifyInfo.message = "当前账户未登录";
            verifyInfo.code = PayErrorCodes.PAY_ERROR_CODE;
            callback.onResult(1, verifyInfo);
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<TTUserInfoResult> ttGameUserCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                handleFailure(data);
            }

            public void handleSuccess(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "1f1a6828b0b1117ab0a396bf2fe19547"
                ).isSupported) {
                    return;
                }
                // On success verifyInfo.code is the service's result code, while the callback code
                // is always 0. Age and tips come from result.data.
                ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
                verifyInfo.code = result.code;
                verifyInfo.message = result.message;
                verifyInfo.isVerify = true;
                verifyInfo.age = result.data.getAge();
                verifyInfo.anti_messgae = result.data.getAnti_addiction_tips();
                callback.onResult(0, verifyInfo);
                return;
            }

            public void handleFailure(@Nullable TTUserInfoResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "d32c0f09cbc73785c21874279ac566d8"
                ).isSupported) {
                    return;
                }
                // The derived code is 1 for a null result, otherwise the raw code, which may be 0.
                ChannelRealNameVerifyInfo verifyInfo = new ChannelRealNameVerifyInfo();
                verifyInfo.code = result == null ? 1 : result.code;
                verifyInfo.message = result == null ? "" : result.message;

                // -1202 is treated as already verified, so isVerify is true even on the failure
                // path. The raw result code, or 1 for no result, is passed through as the callback
                // code.
                if (verifyInfo.code == -1202) {
                    verifyInfo.isVerify = true;
                } else {
                    verifyInfo.isVerify = false;
                }
                callback.onResult(verifyInfo.code, verifyInfo);
                return;
            }
        };
        // name and idCard go to the service unchanged.
        accountService.realNameVerifyNoUI(name, idCard, ttGameUserCallback);
    }

    /**
     * Asks the account service to release the guest account. The outcome is reported as a JSON
     * string with errorCode and errorMsg, and each path is also logged under the gsdk tag.
     */
    public void releaseGuest(IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { callback },
            this,
            changeQuickRedirect,
            false,
            "c70eb2c0fe2e8a5256444af213814e10"
        ).isSupported) {
            return;
        }
        Timber.tag("gsdk").w("releaseGuest in logindelegate");
        ICallback<ReleaseGuestResult> ttGameUserCallback = new ICallback<ReleaseGuestResult>() {
            @Override
            public void onSuccess(ReleaseGuestResult data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(ReleaseGuestResult data) {
                handleFailure(data);
            }

            public void handleSuccess(ReleaseGuestResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "995e037e8713a18957b15ab41d9c76bb"
                ).isSupported) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // Even on the success path a non-zero result code is reported as a failure:
                // callback code 1 with the result's code and message.
                if (result.code == 0) {
                    try {
                        jsonObject.put("errorCode", result.code);
                        jsonObject.put("errorMsg", result.message);
                        if (result.data != null) {
                            // isNeedLogout is copied from data.is_visitor and left out when data
                            // is null.
                            jsonObject.put("isNeedLogout", result.data.is_visitor);
                        }
                    } catch (Exception e) {}
                    callback.onResult(0, jsonObject.toString());
                    Timber
                        .tag("gsdk")
                        .w("releaseGuest in logindelegate onSuccess," + jsonObject.toString());
                } else {
                    int errorCode = BuildInfo.INVALID_VALUE;
                    String errorMsg = "fail";
                    if (result != null) {
                        errorCode = result.code;
                        errorMsg = result.message;
                    }
                    try {
                        jsonObject.put("errorCode", errorCode);
                        jsonObject.put("errorMsg", errorMsg);
                    } catch (Exception e) {}
                    callback.onResult(1, jsonObject.toString());
                    Timber
                        .tag("gsdk")
                        .w("releaseGuest in logindelegate onfailed, errorCode:" + errorCode + "," + errorMsg);
                }
                return;
            }

            public void handleFailure(ReleaseGuestResult result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "832a5789d6901c45183a78e1eec65230"
                ).isSupported) {
                    return;
                }
                // Defaults for a null result are errorCode BuildInfo.INVALID_VALUE and errorMsg
                // "fail". Every failure is reported with callback code 1.
                int errorCode = BuildInfo.INVALID_VALUE;
                String errorMsg = "fail";
                if (result != null) {
                    errorCode = result.code;
                    errorMsg = result.message;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errorCode", errorCode);
                    jsonObject.put("errorMsg", errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(1, jsonObject.toString());
                Timber
                    .tag("gsdk")
                    .w("releaseGuest in logindelegate onfailed, errorCode:" + errorCode + "," + errorMsg);
                return;
            }
        };
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // The outcome returns only through the callback.
        accountService.releaseGuest(ttGameUserCallback);
    }

    /**
     * Asks the account service whether real-name verification through Douyin is available. The
     * service's string is passed through, and an event records whether the check succeeded.
     */
    public void checkDouyinRealName(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, callback },
            this,
            changeQuickRedirect,
            false,
            "a97f780f2c4ca5abf19b7d3e16ee0c2a"
        ).isSupported) {
            return;
        }
        // The callback is created before the login check, so the logged-out path below reuses it,
        // including its event logging.
        ICallback<String> ttGameUserCallback = new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(String data) {
                handleFailure(data);
            }

            public void handleSuccess(String result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "f78a5afb681db206fe85b94090a34b8b"
                ).isSupported) {
                    return;
                }
                callback.onResult(0, result);
                // The event is logged after the callback returns: true for success, false for
                // failure, both with 0 as the second argument.
                AccountEventLogger.sendLogIsDyRealNameVerify(true, 0);
                return;
            }

            public void handleFailure(String result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "a7339c78d3ab03e763a122a5ddb0ecf3"
                ).isSupported) {
                    return;
                }
                callback.onResult(1, result);
                AccountEventLogger.sendLogIsDyRealNameVerify(false, 0);
                return;
            }
        };
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // Logged out: a JSON string with the not-logged-in constant and a fixed Chinese message is
        // fed to onFailed. The caller gets (1, that JSON) and a false event, and the service is
        // never called.
        if (!isLoggedIn()) {
            JSONObject object = new JSONObject();
            try {
                object.put("code", PayErrorCodes.PAY_ERROR_CODE);
                object.put("message", "未登录");
            } catch (Exception e) {}
            ttGameUserCallback.onFailed(object.toString());
            return;
        }
        accountService.canSupportRealNameWithDouyin(activity, ttGameUserCallback);
    }

    /**
     * Runs real-name verification through Douyin with a name and ID card number. The service's
     * JSON string is parsed into SyncDouyinResponse, turned into ChannelRealNameVerifyInfo, and a
     * success or failure event is logged.
     */
    public void realNameWithDouyin(Activity activity, String name, String idCard, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        if (PatchProxy.proxy(
            new Object[] { activity, name, idCard, callback },
            this,
            changeQuickRedirect,
            false,
            "0509d8b0ad6596fdf5953cb9e9397798"
        ).isSupported) {
            return;
        }
        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ICallback<String> realNameCallback = new ICallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleSuccess(data);
            }

            @Override
            public void onFailed(String data) {
                handleFailure(data);
            }

            public void handleSuccess(String result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "7d543544de454ab3c678f93909f71d3c"
                ).isSupported) {
                    return;
                }
                // isVerify is set true only when the body parses to a SyncDouyinResponse with code
                // 0. An empty, unparsable or non-zero body leaves isVerify at the class default,
                // yet the callback code is still 0 and a success event is logged.
                ChannelRealNameVerifyInfo callbackInfo = new ChannelRealNameVerifyInfo();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        SyncDouyinResponse response = new Gson().fromJson(result, SyncDouyinResponse.class);
                        if (response != null && response.code == 0) {
                            callbackInfo.isVerify = true;
                            if (response.data != null) {
                                callbackInfo.age = response.data.age;
                                callbackInfo.anti_messgae = response.data.antiAddictionTips;
                            }
                        }
                    } catch (Exception e) {
                        Timber.tag("gsdk").e(e);
                    }
                }
                // The event channel comes from the cached user's type through UserTypeUtil, or ""
                // when no user is cached.
                String channel = "";
                if (UserInfoCache.getInstance().getUserInfo() != null) {
                    channel = UserTypeUtil.getLoginChannel(UserInfoCache.getInstance().getUserInfo().getUserType());
                }
                AccountEventLogger.sendLRealNameSuccess(channel, true, 0);
                callback.onResult(0, callbackInfo);
            }

            public void handleFailure(String result) {
                if (PatchProxy.proxy(
                    new Object[] { result },
                    this,
                    changeQuickRedirect,
                    false,
                    "5c0498c1e0b9a0b1a2b0831b33ca5947"
                ).isSupported) {
                    return;
                }
                // Defaults are code 1 and message "fail". A parsable body replaces both with its
                // own code and message before the fail event is logged.
                ChannelRealNameVerifyInfo callbackInfo = new ChannelRealNameVerifyInfo();
                callbackInfo.isVerify = false;
                callbackInfo.code = 1;
                callbackInfo.message = "fail";
                if (!TextUtils.isEmpty(result)) {
                    try {
                        SyncDouyinResponse response = new Gson().fromJson(result, SyncDouyinResponse.class);
                        if (response != null) {
                            callbackInfo.code = response.code;
                            callbackInfo.message = response.message;
                        }
                    } catch (Exception e) {
                        Timber.tag("gsdk").e(e);
                    }
                }
                AccountEventLogger.sendLRealNameFail(callbackInfo.code, callbackInfo.message, true, 0);
                callback.onResult(1, callbackInfo);
            }
        };
        // Logged out: a SyncDouyinResponse with the not-logged-in constant is serialized with Gson
        // and fed to onFailed, which parses it back. The caller therefore gets callback code 1,
        // with that constant and the fixed Chinese text in the info, plus a fail event.
        if (!isLoggedIn()) {
            SyncDouyinResponse response = new SyncDouyinResponse();
            response.code = PayErrorCodes.PAY_ERROR_CODE;
            response.message = "未登录";
            Gson gson = new Gson();
            String errorResult = gson.toJson(response);
            realNameCallback.onFailed(errorResult);
            return;
        }
        accountService.realNameWithDouyin(activity, name, idCard, realNameCallback);
    }

    /**
     * Static and shared by all instances. Every PatchProxy guard in the class passes it, including
     * those in the anonymous callbacks and Runnables, which reach it as the outer class's static
     * field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
