/*
 * Adapts the channel interface onto the account, pay, privacy and A/B test services that
 * ModuleManager looks up, mostly by forwarding each call to a LoginDelegate or ChannelPayHandler.
 * init must run first in the main process: it parses the JSON config, checks policy consent for
 * private builds, builds both delegates and registers experiments. Until init has built the
 * delegates, most forwarding methods silently do nothing because they guard on null. The
 * panel-opening methods use getLoginDelegate and create one on demand. Every method first gives a
 * registered hot patch the chance to replace its body.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannel;
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback;
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.sdk.module.account.api.ChainPermissionResponse;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.base.SpUtil;
import app.channel.login.BuildInfo;
import app.channel.login.LoginDelegate;
import app.channel.login.ChannelPayHandler;
import app.channel.login.PayErrorCodes;
import app.channel.login.PolicyUtils;
import app.channel.login.PrivateUploader;
import app.tt_sdk_account.PhoneCodeHelper;
import app.wrapper.baselib.utility.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Keeps per-instance state shared across calls: the parsed config, the two delegates and the
 * switch flag. The logout-success callback writes that flag and switchLogin reads it.
 */
public class RealChannel implements IChannel {
    /**
     * PatchProxy reads this field. When it holds a patch whose proxy result reports isSupported,
     * each method returns that result (cast to its own type) and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by initLoginAndPay, or lazily by getLoginDelegate. Stays null after a sub-process init
     * or a failed init, so the null-guarded login methods become no-ops.
     */
    private LoginDelegate loginDelegate;
    /**
     * Only initLoginAndPay assigns this, so pay does nothing until a main-process init has got
     * that far.
     */
    private ChannelPayHandler payDelegate;

    /**
     * Parsed from the init config string. The account setup in initLoginAndPay and
     * getLoginDelegate reads it.
     */
    private CnToutiaoConfig mToutiaoConfig;

    /**
     * Starts false and becomes true only after the logout-success callback sees code 0; any
     * non-zero logout result sets it back to false.
     */
    private boolean canSwitch = false;

    /**
     * The one response text the login-success callback treats as transient: a failure carrying
     * exactly this string leaves the stored auto-login flag untouched.
     */
    private static final String NETWORK_ERROR = "network error";

    /**
     * Reports a single result through callback: 0 for success (or a sub-process), 1 for any
     * failure, including an exception thrown by any step below.
     */
    @Override
    public void init(Context context, boolean isMainProcess, String config, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isMainProcess ? (byte) 1 : (byte) 0), config, callback}, this, changeQuickRedirect, false, "4d717b1d0df7f546b9016b756669c827").isSupported) {
            return;
        }
        try {
            // 子进程就不需要做对应的初始化了
            if (!isMainProcess) {
                // Returns before the config is parsed and before any delegate is built, so in a
                // sub-process the delegate-guarded methods later do nothing.
                callback.onResult(0, "子进程直接返回成功");
                return;
            }

            // Gson returns null for a null or empty config string, which the next check reports as
            // 1. Malformed JSON throws and is reported as 1 by the catch below.
            mToutiaoConfig = new Gson().fromJson(config, CnToutiaoConfig.class);
            if (mToutiaoConfig == null) {
                callback.onResult(1, "");
                return;
            }

            // Debug configs log at DEBUG and everything else at ERROR. This is set before the
            // consent check, so it holds even when init fails there.
            LogUtils.setLogLevel(mToutiaoConfig.mIsDebug ? Log.DEBUG : Log.ERROR);

            if (mToutiaoConfig.isPrivate) {
                if (!PolicyUtils.INSTANCE.isPolicyAgreed()) {
                    // 用户未同意协议，直接回调初始化失败。
                    Timber.d("gsdk init: user do not agree permission, cannot init");
                    callback.onResult(1, "");
                    return;
                }
                // The upload runs only once the user has agreed, so nothing is sent without consent.
                PrivateUploader.getInstance().upload(mToutiaoConfig.mIsSandBox, mToutiaoConfig.appId);
            }
            // Reached only for non-private configs or after consent was confirmed, and it marks
            // the policy as agreed in both cases.
            PolicyUtils.INSTANCE.setPolicyAgreed(true);
            initLoginAndPay(context);
            // A/B experiments are registered before the success callback, so a failure inside
            // registAb is caught below and reports code 1 as the only result.
            registAb(context);
            callback.onResult(0, "");
        } catch (Exception e) {
            callback.onResult(1, "");
        }
    }

    /**
     * Returns true only when isPrivate is true and the stored agree flag is false or absent. For
     * example, (true, stored false) gives true, (true, stored true) gives false, and (false,
     * anything) gives false without reading storage.
     */
    public boolean isNeedPrivateVerify(boolean isPrivate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isPrivate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4493d9360012879f900428e30b9aeb05");
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        /* 是国内版本，且需要用户同意才能继续，但是用户还未同意 */
        return isPrivate && !SpUtil.getBoolean(PolicyUtils.KEY_POLICY_AGREE, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false);
    }

    /**
     * Called only from init, after mToutiaoConfig is known to be non-null. It replaces any
     * existing login delegate and builds the pay handler last, after the pay service has received
     * the iap key.
     */
    private void initLoginAndPay(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "c1960939e6fecd4796c709e4fc1d27d3").isSupported) {
            return;
        }
        // A fresh delegate with its account inited from mToutiaoConfig: one that getLoginDelegate
        // made before init has no account setup.
        loginDelegate = new LoginDelegate();
        loginDelegate.initAccount(mToutiaoConfig);

        PayConfig payConfig = new PayConfig();
        // The pay service gets only the iap key from the config. The init call on the next line
        // hands that config to it before any pay request can reach ChannelPayHandler.
        payConfig.setIapKey(mToutiaoConfig.iapKey);
        // init pay service.
        ModuleManager.INSTANCE.getService(IPayService.class).init(context, payConfig);
        payDelegate = new ChannelPayHandler();
    }

    /**
     * Always returns true and, unlike the other methods, has no patch check.
     */
    @Override
    public boolean provideGsdkSecureInfoMethods() {
        return true;
    }

    /**
     * Returns BuildInfo.INVALID_VALUE when the account service has no user info, otherwise the
     * stored user type. getTTUserId below follows the same rule.
     */
    @Override
    public int getTTUserType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f917a6b49564a88b4c2cb2c31811f3d0");
        if (result.isSupported) {
            return (Integer) result.result;
        }
        TTUserInfo ttUserInfo = ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo();
        if (ttUserInfo == null) return BuildInfo.INVALID_VALUE;
        return ttUserInfo.getUserType();
    }

    @Override
    public long getTTUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "617db84d28469a3e06f4281750e85973");
        if (result.isSupported) {
            return (Long) result.result;
        }
        TTUserInfo ttUserInfo = ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo();
        if (ttUserInfo == null) return BuildInfo.INVALID_VALUE;
        return ttUserInfo.getUserId();
    }

    /**
     * An empty string means no user info is available. Otherwise the value comes straight from the
     * user info.
     */
    @Override
    public String getAwemeSecPlatformUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "b1dde706130e65e06a0839fade779db8");
        if (result.isSupported) {
            return (String) result.result;
        }

        TTUserInfo ttUserInfo = ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo();
        if (ttUserInfo == null) return "";
        return ttUserInfo.getAwemeSecPlatformUid();
    }

    /**
     * The type argument is ignored: every call opens the login panel through the delegate, and
     * nothing happens before init has built one.
     */
    @Override
    public void login(Activity context, String type, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{context, type, callback}, this, changeQuickRedirect, false, "74d5245fbff98bfd2a891dfc6ff2fe55").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.loginByPanel(context, callback);
        }
    }

    /**
     * Each call returns a new callback instance, but all of them write the same canSwitch field of
     * this object. A later logout result overwrites an earlier one.
     */
    @Override
    public IChannelCallback<String> getGsdkLogoutSuccCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "39777622645e96828af679e8fc004fe6");
        if (result.isSupported) {
            return (IChannelCallback<String>) result.result;
        }
        return new IChannelCallback<String>() {
            public void handleResult(int code, String response) {
                if (PatchProxy.proxy(new Object[]{code, response}, this, changeQuickRedirect, false, "7386cd0b3c1662119907b47236f37f2c").isSupported) {
                    return;
                }
                // Only code 0 enables switching. Any other code, such as 1 or -1, disables it, so
                // a failed logout blocks switchLogin until a successful one.
                if (code == 0) {
                    canSwitch = true;
                } else {
                    canSwitch = false;
                }
            }

            @Override
            public void onResult(int code, String response) {
                if (PatchProxy.proxy(new Object[]{code, response}, this, changeQuickRedirect, false, "30f30ea0b9c43ab5f07e280998a5bcb7").isSupported) {
                    return;
                }
                handleResult(code, response);
            }
        };
    }

    /**
     * If canSwitch is false or no delegate exists, nothing happens and callback is never invoked,
     * so a caller waiting on it gets no result.
     */
    @Override
    public void switchLogin(Activity context, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "d9d93da44f6beb2e8b6d437b4831eb23").isSupported) {
            return;
        }
        if (canSwitch && loginDelegate != null) {
            // 此时能切换，则拉起登录面板
            loginDelegate.switchAccount(context, callback);
        }
    }

    /**
     * Reports every API name as available except the real-name result check. api must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    @Override
    public boolean isAvailable(String api) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{api}, this, changeQuickRedirect, false, "e203c7dd87d881e545ff383a7813ed6f");
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            switch (api) {
                case "gsdk_api_check_realname_result":
                    return false;
            }
            return true;
        }

    }

    @Override
    public void realNameVerify(Activity context, int type, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), callback}, this, changeQuickRedirect, false, "3b6b6d711b7856e105185ff8d2b799b4").isSupported) {
            return;
        }
        // Real-name verification, like the other guarded calls, silently drops the request, and
        // never invokes callback, when init has not built a delegate.
        if (loginDelegate != null) {
            loginDelegate.verifyRealName(context, type, callback);
        }
    }

    @Override
    public void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "2c9409fbf3e40f933253f892857bab9a").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.queryRealNameInfo(activity, callback);
        }
    }

    // 国内版暂时不用这个方法
    @Override
    public void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback) {
    }

    /**
     * Goes through getLoginDelegate, so unlike the guarded methods this works even before init and
     * returns whatever code the delegate gives.
     */
    @Override
    public int openUserCenter(Activity context, IChannelCallback<String> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "9ef9ee243431df4a5466f1973199dde9");
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return getLoginDelegate().openUserCenter(context, callback);
        }
    }

    /**
     * The pay arguments pass through unchanged. With no handler yet, the request is dropped and
     * callback never fires.
     */
    @Override
    public void pay(Activity context, String productId, String signData, String currencyType, IChannelCallback<ChannelPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, productId, signData, currencyType, callback}, this, changeQuickRedirect, false, "44cd4dff8fc19a2ebca50bcb2a188de0").isSupported) {
            return;
        }
        if (payDelegate != null) {
            payDelegate.pay(context, productId, signData, currencyType, callback);
        }
    }

    /**
     * Each explicit login entry point records the login type "home" before delegating. The type is
     * recorded only when a delegate exists.
     */
    @Override
    public void loginToutiao(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "f90902cd56dc615ade8fb742fb615f85").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
            loginDelegate.loginToutiao(activity, callback);
        }
    }

    @Override
    public void loginDouyin(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "dfef138579fcb581fbd52b564ee8e57e").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
            loginDelegate.loginDouyin(activity, callback);
        }
    }

    @Override
    public void loginVisitor(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "3e699675b745eba2b84c376454f36e98").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
            loginDelegate.loginVisitor(activity, callback);
        }
    }

    /**
     * Needs no delegate and no init, because it calls the static phone-code helper directly.
     */
    @Override
    public void sendcode(Activity activity, String mobile) {
        if (PatchProxy.proxy(new Object[]{activity, mobile}, this, changeQuickRedirect, false, "ffef1754e4069c5d715d2a99a40bd01b").isSupported) {
            return;
        }
        PhoneCodeHelper.sendCode(activity, mobile);
    }

    /**
     * The phone, code and callback pass to the delegate unchanged, after the login type "home" is
     * recorded.
     */
    @Override
    public void loginPhoneWithCode(Activity activity, String mobile, String code, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, mobile, code, callback}, this, changeQuickRedirect, false, "6139b5b4b5b4213bda5112cb0a604da9").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
            loginDelegate.loginWithPhoneCode(activity, mobile, code, callback);
        }
    }

    @Override
    public void loginWithAuthCode(Activity activity, int provider, String authCode, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(provider), authCode, callback}, this, changeQuickRedirect, false, "3b6d8a03b84141ed2779e82f3004d43c").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
            loginDelegate.loginWithAuthCode(activity, provider, authCode, callback);
        }
    }

    /**
     * Unlike the login methods, this records no login type before delegating.
     */
    @Override
    public void getAuthCode(Activity activity, int provider, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(provider), callback}, this, changeQuickRedirect, false, "c22119fd8ba542d113ca778f4cdb6d97").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.getAuthCode(activity, provider, callback);
        }
    }

    /**
     * The password queries and updates below delegate directly and record no login type. They are
     * dropped when no delegate exists.
     */
    @Override
    public void checkPhoneHasPassword(Activity activity, String mobile, IChannelCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, mobile, callback}, this, changeQuickRedirect, false, "e874bda7f41db00ac84212306f18aba4").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.checkPhoneHasPassword(activity, mobile, callback);
        }
    }

    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IChannelCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, password, callback}, this, changeQuickRedirect, false, "4d99263107bd05b77054a0cf54581fa4").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.setPassword(activity, password, callback);
        }
    }

    /**
     * Like sendcode, this bypasses the delegate and works before init.
     */
    @Override
    public void sendcodeForChangePwd(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1b79394c7ba91695e720db995307ebbc").isSupported) {
            return;
        }
        PhoneCodeHelper.sendCodeForChangePwd(context);
    }

    @Override
    public void resetCurrentPhonePassword(Activity activity, String password, String code, IChannelCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, password, code, callback}, this, changeQuickRedirect, false, "a9aa2625150186f025627a0df29ea996").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.resetPassword(activity, password, code, callback);
        }
    }

    @Override
    public void loginPhoneWithPassword(Activity context, String mobile, String password, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{context, mobile, password, callback}, this, changeQuickRedirect, false, "1c7ec6e88879a54879c224cd1b3f8f8c").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
            loginDelegate.loginWithPassword(context, mobile, password, callback);
        }
    }

    /**
     * Both this and isFirstLogin read the account service directly, so they do not depend on init
     * having run.
     */
    @Override
    public boolean isCanAutoLoginNoUI() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6d5ddfd54a46b41a94d32652ff2613fa");
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).isAutoLogin();
    }

    @Override
    public boolean isFirstLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f2a3a1a2f947a1f36749b1b07639fb78");
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).isFirstLogin();
    }

    @Override
    public void loginNoUI(Activity context, int isForce, IChannelCallback<String> callback) {
        // isForce is boxed as an Integer and handed on to the delegate unchanged.
        if(PatchProxy.proxy(new Object[]{
                context, new Integer(isForce), callback}, this, changeQuickRedirect, false, "2f2a71cd49300cdd2c24d6bb7ba5dc1a").isSupported) return;
        // A no-UI login is recorded as type "home", the same as the panel logins, and not as
        // "auto".
        if (loginDelegate != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
            loginDelegate.loginWithoutUI(context, isForce, callback);
        }
    }

    /**
     * The returned callback changes stored state only on failure. Success leaves the auto-login
     * flag as it was.
     */
    @Override
    public IChannelCallback<String> getGsdkLoginSuccCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d97acf24b3db356238d2b1f9573edb86");
        if(result.isSupported)
            return (IChannelCallback<String>) result.result;
        return new IChannelCallback<String>() {
            public void handleResult(int code, String response) {
                if(PatchProxy.proxy(new Object[]{code, response}, this, changeQuickRedirect, false, "695582ca22cfcbb39738bcd6305242cf").isSupported)
                    return;
                // For example, (1, "network error") keeps auto-login enabled, while (1, "timeout")
                // or (2, null) stores is_auto_login = false. NETWORK_ERROR.equals tolerates a null
                // response.
                if (code != 0) {
                    if (!NETWORK_ERROR.equals(response)) {
                        SpUtil.putBoolean("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getApplicationContext());
                    }
                }
            }

            @Override
            public void onResult(int code, String response) {
                if(PatchProxy.proxy(new Object[]{code, response}, this, changeQuickRedirect, false, "347bc8030480f6624d986ecd09ea91a4").isSupported)
                    return;
                handleResult(code, response);
            }
        };
    }

    @Override
    public void openProtocolPanel(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "828898f01df9cb4b9d97b20288a8e14e").isSupported)
            return;
        ModuleManager.INSTANCE.getService(ITTAccountService.class).openProtocolPanel(activity);
    }

    /**
     * Asks the privacy service with the app context from the main internal service, not with any
     * context passed to this object.
     */
    @Override
    public boolean isAgreedPrivacyProtection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "2af8bf961af7964b0d41b09cf178edba");
        if(result.isSupported)
            return (Boolean) result.result;
        return ModuleManager.INSTANCE.getService(IPrivacyService.class).isAgreedPrivacyProtection(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
    }

    /**
     * Like openUserCenter, both binding panels use getLoginDelegate and so get a delegate even
     * before init.
     */
    @Override
    public int openAccountManagementPanel(Activity activity, IChannelAccountBindCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "2cc993f87bf37ecb999a5e13eaebadc7");
        if(result.isSupported)
            return (Integer) result.result;
        return getLoginDelegate().openAccountManagement(activity, callback);
    }

    @Override
    public int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "8cfa4ee680be77e07ba4408aafe8324a");
        if(result.isSupported)
            return (Integer) result.result;
        return getLoginDelegate().openBindMobile(activity, callback);
    }

    /**
     * All three binding checks read the account service directly and need no delegate.
     */
    @Override
    public boolean isCurrentAccountBindDY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "973739b6ede35d7d05eb700cb8f8fa8d");
        if(result.isSupported)
            return (Boolean) result.result;
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).isBindDY();
    }

    @Override
    public boolean isCurrentAccountBindPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "991b1042e58fa737e281b470a4d70f7a");
        if(result.isSupported)
            return (Boolean) result.result;
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).isBindPhone();
    }

    @Override
    public boolean isCurrentAccountBindTT() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "25d19606845b89c938a2c919ea7cf647");
        if(result.isSupported)
            return (Boolean) result.result;
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).isBindTT();
    }

    /**
     * The only login path that records the type "auto" instead of "home".
     */
    @Override
    public void autoLoginWithPoorNetwork(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "c567b839550fe7f67d401cb7f59bc2d9").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("auto");
            loginDelegate.autoLoginWithPoorNetwork(activity, callback);
        }
    }

    /**
     * Resolves four experiment keys from string resources and registers each one with the A/B test
     * service. A missing context or an empty resource falls back to a built-in key.
     */
    private void registAb(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "dcd0147367fd3472b9d74e37dd34afab").isSupported) {
            return;
        }
        IABTestService abTestService = ModuleManager.INSTANCE.getService(IABTestService.class);
        String armVisitorLocation = "";
        String douyinOneKey = "";
        String oneKeyLoginTimeout = "";
        String dyWay = "";
        // With a null context all four keys stay empty and every fallback below is used.
        if (context != null) {
            armVisitorLocation = context.getResources().getString(R.string.ab_visitor_location);
            douyinOneKey = context.getResources().getString(R.string.ab_douyin_onekey);
            oneKeyLoginTimeout = context.getResources().getString(R.string.ab_phone_one_click_request_timeout);
            dyWay = context.getResources().getString(R.string.ab_dy_login_way_hide);
        }
        // TextUtils.isEmpty treats null and "" alike, so either case picks the built-in key.
        if(TextUtils.isEmpty(armVisitorLocation)){
            armVisitorLocation  = "gsdk_visitor_login_not_in_more";
        }
        if(TextUtils.isEmpty(douyinOneKey)){
            douyinOneKey  = "gsdk_douyin_onekey_login_test";
        }
        if(TextUtils.isEmpty(oneKeyLoginTimeout)){
            oneKeyLoginTimeout  = "GSDK_mobile_oneclick_request_opt";
        }
        if(TextUtils.isEmpty(dyWay)){
            dyWay  = "douyin_login_way_hide";
        }

        // Each registration passes the key, a readable description, an empty third argument and a
        // string fourth argument.
        abTestService.registerExperiment(armVisitorLocation, "游客登录icon位置", "", "0");

        /**
         * 抖音一键登录 a/b 实验
         * **/
        abTestService.registerExperiment(douyinOneKey, "抖音一键登录a/b实验", "", "0");

        // This experiment is the only one registered with "3" as its last argument. The other
        // three use "0".
        abTestService.registerExperiment(oneKeyLoginTimeout, "GSDK手机号一键登录取号优化", "", "3");
        abTestService.registerExperiment(dyWay, "H5授权失败优化_抖音未安装_内藏抖音", "", "0");
    }

    /**
     * 兼容openUserCenter
     * @param activity
     * @param autoOperate 是否自动调用用户中心操作接口
     * @param callback 面板关闭回调
     * @return code
     */
    @Override
    public int openUserCenter(Activity activity, boolean autoOperate, IChannelCallback<String> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(autoOperate ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "70b28d9b39c13b41aaa9c2bbb1f17ce7");
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // true opens the user center in its operate-type variant and false opens the plain one.
        // Both return the delegate's code unchanged.
        if (autoOperate) {
            return getLoginDelegate().openUserCenterWithOperateType(activity, callback);
        } else {
            return getLoginDelegate().openUserCenter(activity, callback);
        }
    }

    /**
     * Does nothing and never invokes callback.
     */
    @Override
    public void openActivationCodePanel(Context context, Map<String, Object> extra, IChannelCallback<String> callback){
    }

    /**
     * Reports the friend-chain permission as a JSON string: code 0 with the service's fields on
     * success, and code 1 on failure or when not logged in.
     */
    @Override
    public void hasOpenFriendChainPermission(int pageScene, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{pageScene, callback}, this, changeQuickRedirect, false, "5ec30b68565cadab3728fa08a833ea0a").isSupported) {
            return;
        }

        // This object is filled and sent by the success handler, while the failure handler builds
        // a separate object.
        final JSONObject json = new JSONObject();
        // The login check runs only when a delegate exists. Without one, the query goes straight
        // to the account service.
        if (loginDelegate != null && !loginDelegate.isLoggedIn()) {
            try {
                json.put("code", PayErrorCodes.PAY_ERROR_CODE);
                json.put("message", "需要登录才行查询");
                // The not-logged-in result carries PayErrorCodes.PAY_ERROR_CODE in its JSON "code"
                // field, while the callback code itself is 1.
                callback.onResult(1, json.toString());
            } catch (Exception e) {
                Timber.tag("gsdk").e(e);
            }
            return;

        }
        // The anonymous callback routes onSuccess and onFailed through handleSuccess and
        // handleFailure. Each handler first gives a patch the chance to replace it.
        ModuleManager.INSTANCE.getService(ITTAccountService.class).hasOpenFriendChainPermission(pageScene, new ICallback<ChainPermissionResponse>() {
            public void handleSuccess(@Nullable ChainPermissionResponse response) {
                if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "429a934b8dd5fd93d0e3568a91b2dca5").isSupported)
                    return;
                // A null response, or one whose data is null, still produces a result: for
                // example, success with a null response sends code 0 with "{}".
                try {
                    if (response != null) {
                        json.put("code", response.code);
                        json.put("message", response.message);
                        if (response.data != null) {
                            json.put("has_permission", response.data.hasPermission);
                        }
                    }
                } catch (JSONException e) {
                    Timber.tag("gsdk").e(e);
                }
                // Runs even when a put above fails, so the caller always gets a result, possibly
                // with only some fields filled.
                callback.onResult(0, json.toString());
            }

            public void handleFailure(@Nullable ChainPermissionResponse response) {
                if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "026d7fc7f7a133157bbd6dc3c7f0f28e").isSupported)
                    return;
                JSONObject object = new JSONObject();
                try {
                    if (response != null) {
                        object.put("code", response.code);
                        object.put("message", response.message);
                        if (response.data != null) {
                            object.put("has_permission", response.data.hasPermission);
                        }
                    }
                } catch (JSONException e) {
                    Timber.tag("gsdk").e(e);
                }
                // Failure mirrors success field for field but reports callback code 1.
                callback.onResult(1, object.toString());
            }

            @Override
            public void onFailed(@Nullable ChainPermissionResponse response) {
                if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "25c3d482ab990ba4a39b2e8dd01b914f").isSupported)
                    return;
                handleFailure(response);
            }

            @Override
            public void onSuccess(@Nullable ChainPermissionResponse response) {
                if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "d28ea43b8a66317bfa989fa7048c3f42").isSupported)
                    return;
                handleSuccess(response);
            }
        });
    }

    /**
     * Passes provider and authentication through unchanged. With no delegate, no verification runs
     * and callback is not invoked.
     */
    @Override
    public void realNameVerifyNoUI(String provider, String authentication, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        if (PatchProxy.proxy(new Object[]{provider, authentication, callback}, this, changeQuickRedirect, false, "d9ab2c1e4227fb6c056e245f33b17ac5").isSupported) {
            return;
        }
        if (loginDelegate != null) {
            loginDelegate.verifyRealNameNoUI(provider, authentication, callback);
        }
    }

    /**
     * The warning is logged whether or not a delegate exists, but the release itself happens only
     * when one does.
     */
    @Override
    public void releaseGuest(IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "0f6d1ce797808c394b8e2042e984d2dc").isSupported) {
            return;
        }
        Timber.tag("gsdk").w("releaseGuest in realchannel");
        if (loginDelegate != null) {
            loginDelegate.releaseGuest(callback);
        }
    }

    /**
     * Logs the check at info level, then asks the delegate. With no delegate, callback gets no
     * result.
     */
    @Override
    public void canSupportRealNameWithDouyin(Activity activity, IChannelCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "db1352db23086ef7ed2857f81bac038b").isSupported) {
            return;
        }
        Timber.tag("gsdk").i("canSupportRealNameWithDouyin in realchannel");
        if (loginDelegate != null) {
            loginDelegate.checkDouyinRealName(activity, callback);
        }
    }

    /**
     * The name and ID number pass to the delegate unchanged. Only the method name is logged.
     */
    @Override
    public void realNameWithDouyin(Activity activity, String realName, String idCard, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        if (PatchProxy.proxy(new Object[]{activity, realName, idCard, callback}, this, changeQuickRedirect, false, "adb029d11cda24f94a27677758401bbd").isSupported) {
            return;
        }
        Timber.tag("gsdk").i("realNameWithDouyin in realchannel");
        if (loginDelegate != null) {
            loginDelegate.realNameWithDouyin(activity, realName, idCard, callback);
        }
    }
    /**
     * Returns the existing delegate, or creates one that is stored for later calls. If the config
     * is still null, that delegate skips account setup, and a later init replaces it.
     */
    private LoginDelegate getLoginDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "8c73e6690ab8aa82f61e18583976d7a4");
        if (result.isSupported) {
            return (LoginDelegate) result.result;
        }
        if (loginDelegate == null) {
            loginDelegate = new LoginDelegate();
            // Before init, or after init failed to parse a config, mToutiaoConfig is null, so
            // initAccount is skipped rather than given a null config.
            if (mToutiaoConfig != null) {
                loginDelegate.initAccount(mToutiaoConfig);
            }
        }
        return loginDelegate;
    }
}
