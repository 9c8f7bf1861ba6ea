// Stand-in for the host SDK's API type (the host is not rebuilt here): the sign-in service. The
// panel methods stand for host screens.
package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;

public interface ITTAccountService {
    void init(TTAccountConfig config);

    TTUserInfo getUserInfo();

    boolean isAutoLogin();

    boolean isFirstLogin();

    boolean isBindDY();

    boolean isBindPhone();

    boolean isBindTT();

    void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback);

    void openSwitchAccountPanel(Activity activity, ICallback<TTUserInfoResult> callback);

    void loginToutiao(Activity activity, ICallback<TTUserInfoResult> callback);

    void loginDouyin(Activity activity, ICallback<TTUserInfoResult> callback);

    void loginVistor(Activity activity, ICallback<TTUserInfoResult> callback);

    void sendCode(String mobile, ICallback<String> callback);

    void loginPhoneWithCode(Activity activity, String mobile, String code, ICallback<TTUserInfoResult> callback);

    void getAuthCode(Activity activity, int provider, ICallback<String> callback);

    void loginWithAuthCode(Activity activity, int provider, String authCode, ICallback<TTUserInfoResult> callback);

    void checkPhoneHasPassword(String mobile, ICallback<Boolean> callback);

    void setPassword(String password, ICallback<Boolean> callback);

    void sendCodeForChangePwd(ICallback<String> callback);

    void resetPassword(String password, String code, ICallback<Boolean> callback);

    void loginPhoneWithPassword(Activity activity, String mobile, String password, ICallback<TTUserInfoResult> callback);

    void loginWithoutUI(Activity activity, int type, ICallback<TTUserInfoResult> callback);

    void autoLoginWithPoorNetwork(ICallback<TTUserInfoResult> callback);

    void visitorBindPhoneSuccess(Activity activity, ICallback<TTUserInfoResult> callback);

    void realNameVerify(Activity activity, int type, ICallback<TTUserInfoResult> callback);

    void isVerify(ICallback<TTRealNameInfo> callback);

    void realNameVerifyNoUI(String name, String idCard, ICallback<TTUserInfoResult> callback);

    void canSupportRealNameWithDouyin(Activity activity, ICallback<String> callback);

    void realNameWithDouyin(Activity activity, String name, String idCard, ICallback<String> callback);

    int openUserCenter(Activity activity, ICallback<TTUserInfoResult> callback);

    void openUserCenterWithOperateType(Activity activity, ICallback<TTUserInfoResult> callback);

    void openAccountManagementPanel(Activity activity, ICallback<AccountManageResult> callback);

    void openBindMobilePanel(Activity activity, ICallback<AccountManageResult> callback);

    void openProtocolPanel(Activity activity);

    void hasOpenFriendChainPermission(int pageScene, ICallback<ChainPermissionResponse> callback);

    void releaseGuest(ICallback<ReleaseGuestResult> callback);
}
