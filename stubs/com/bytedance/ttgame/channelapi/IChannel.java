// Stand-in for the host SDK's API type (the host is not rebuilt here): what the host calls on a
// channel. Exactly the methods RealChannel overrides.
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface IChannel {
    void init(Context context, boolean isMainProcess, String config, IChannelCallback<String> callback);

    boolean provideGsdkSecureInfoMethods();

    int getTTUserType();

    long getTTUserId();

    String getAwemeSecPlatformUid();

    void login(Activity context, String type, IChannelCallback<String> callback);

    IChannelCallback<String> getGsdkLogoutSuccCallback();

    void switchLogin(Activity context, IChannelCallback<String> callback);

    boolean isAvailable(String api);

    void realNameVerify(Activity context, int type, IChannelCallback<ChannelRealNameVerifyInfo> callback);

    void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback);

    void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback);

    int openUserCenter(Activity context, IChannelCallback<String> callback);

    int openUserCenter(Activity activity, boolean autoOperate, IChannelCallback<String> callback);

    void pay(Activity context, String productId, String signData, String currencyType, IChannelCallback<ChannelPayResult> callback);

    void loginToutiao(Activity activity, IChannelCallback<String> callback);

    void loginDouyin(Activity activity, IChannelCallback<String> callback);

    void loginVisitor(Activity activity, IChannelCallback<String> callback);

    void sendcode(Activity activity, String mobile);

    void loginPhoneWithCode(Activity activity, String mobile, String code, IChannelCallback<String> callback);

    void loginWithAuthCode(Activity activity, int provider, String authCode, IChannelCallback<String> callback);

    void getAuthCode(Activity activity, int provider, IChannelCallback<String> callback);

    void checkPhoneHasPassword(Activity activity, String mobile, IChannelCallback<Boolean> callback);

    void setCurrentPhonePassword(Activity activity, String password, IChannelCallback<Boolean> callback);

    void sendcodeForChangePwd(Activity context);

    void resetCurrentPhonePassword(Activity activity, String password, String code, IChannelCallback<Boolean> callback);

    void loginPhoneWithPassword(Activity context, String mobile, String password, IChannelCallback<String> callback);

    boolean isCanAutoLoginNoUI();

    boolean isFirstLogin();

    void loginNoUI(Activity context, int isForce, IChannelCallback<String> callback);

    IChannelCallback<String> getGsdkLoginSuccCallback();

    void openProtocolPanel(Activity activity);

    boolean isAgreedPrivacyProtection();

    int openAccountManagementPanel(Activity activity, IChannelAccountBindCallback callback);

    int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callback);

    boolean isCurrentAccountBindDY();

    boolean isCurrentAccountBindPhone();

    boolean isCurrentAccountBindTT();

    void autoLoginWithPoorNetwork(Activity activity, IChannelCallback<String> callback);

    void openActivationCodePanel(Context context, Map<String, Object> extra, IChannelCallback<String> callback);

    void hasOpenFriendChainPermission(int pageScene, IChannelCallback<String> callback);

    void realNameVerifyNoUI(String provider, String authentication, IChannelCallback<ChannelRealNameVerifyInfo> callback);

    void releaseGuest(IChannelCallback<String> callback);

    void canSupportRealNameWithDouyin(Activity activity, IChannelCallback<String> callback);

    void realNameWithDouyin(Activity activity, String realName, String idCard, IChannelCallback<ChannelRealNameVerifyInfo> callback);
}
