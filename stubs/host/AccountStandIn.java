// Stand-in for the host SDK's sign-in service (sign-in is not rebuilt here). Accounts live in
// memory for the process. A successful login makes the account current: the session's user id,
// UserInfoCache, "is_auto_login" through SpUtil, and first login over. Guest, Toutiao and Douyin
// stand as one account of that type per device; phone accounts are found by mobile. A panel
// answers at once with the outcome of the user's simplest choice for the current account.
// Failures carry a non-zero code and a message; nobody logged in is a failure.
package host;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.api.AccountManageResult;
import com.bytedance.ttgame.sdk.module.account.api.ChainPermissionResponse;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTRealNameInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.usercenter.pojo.SyncDouyinResponse;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.base.SpUtil;
import app.channel.login.PolicyUtils;
import app.tt_sdk_account.UserInfoCache;

public class AccountStandIn implements ITTAccountService {
    public static final int VISITOR = 1;
    public static final int PHONE = 2;
    public static final int TOUTIAO = 3;
    public static final int DOUYIN = 4;

    public static final int NOT_LOGGED_IN = -109800;
    public static final int INVALID = -1000;
    public static final int NOT_ALLOWED = -1100;
    public static final int ALREADY_VERIFIED = -1202;
    public static final int CANCELLED = -1;
    /** Operation type of the user center when the account has passed real name. */
    public static final int OPERATION_REAL_NAME = 7;
    /** Tag of the log lines that stand for the SMS with a code. */
    public static final String SMS_TAG = "HostSms";

    private static final String KEY_AUTO_LOGIN = "is_auto_login";

    private final Context context;
    private final HostBootstrap.Session session;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUserId = new AtomicLong(100000 + random.nextInt(900000));
    private final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    private final Map<Integer, Account> deviceAccounts = new ConcurrentHashMap<>();
    private final Map<String, Account> phoneAccounts = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> authCodes = new ConcurrentHashMap<>();
    private volatile TTAccountConfig config = new TTAccountConfig();
    private volatile Account lastAccount;
    private volatile boolean firstLogin = true;

    /** An account with what only the sign-in service knows of it. */
    static class Account extends TTUserInfo {
        String password;
        String realName;
        String identityNumber;
    }

    AccountStandIn(Context context, HostBootstrap.Session session) {
        this.context = context;
        this.session = session;
    }

    @Override
    public void init(TTAccountConfig config) {
        this.config = config;
    }

    private Account current() {
        String id = session.getUniqueId();
        return TextUtils.isEmpty(id) ? null : accounts.get(Long.parseLong(id));
    }

    private Account newAccount(int userType, String mobile) {
        Account account = new Account();
        account.userId = nextUserId.getAndIncrement();
        account.userType = userType;
        account.mobile = mobile;
        account.canBindVisitor = userType == VISITOR;
        if (userType == DOUYIN) {
            account.awemeSecPlatformUid = "aweme_" + account.userId;
        }
        accounts.put(account.userId, account);
        return account;
    }

    private Account deviceAccount(int userType) {
        return deviceAccounts.computeIfAbsent(userType, type -> newAccount(type, null));
    }

    private void login(Account account, ICallback<TTUserInfoResult> callback) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        account.loginTime = System.currentTimeMillis();
        account.loginWay = account.userType;
        session.setsUserId(account.userId);
        session.setsIsVerify(account.verified);
        UserInfoCache.getInstance().setUserInfo(account);
        SpUtil.putBoolean(KEY_AUTO_LOGIN, true, context);
        firstLogin = false;
        lastAccount = account;
        callback.onSuccess(userResult(0, "success", account));
    }

    private static TTUserInfoResult userResult(int code, String message, TTUserInfo data) {
        TTUserInfoResult result = new TTUserInfoResult();
        result.code = code;
        result.message = message;
        result.data = data;
        return result;
    }

    private static void fail(ICallback<TTUserInfoResult> callback, int code, String message) {
        callback.onFailed(userResult(code, message, null));
    }

    private static String douyinJson(int code, String message, Account account) {
        SyncDouyinResponse response = new SyncDouyinResponse();
        response.code = code;
        response.message = message;
        if (account != null) {
            response.data = new SyncDouyinResponse.Data();
            response.data.age = account.age;
            response.data.antiAddictionTips = account.anti_addiction_tips;
        }
        return new Gson().toJson(response);
    }

    @Override
    public TTUserInfo getUserInfo() {
        return current();
    }

    @Override
    public boolean isAutoLogin() {
        return lastAccount != null && SpUtil.getBoolean(KEY_AUTO_LOGIN, context, false);
    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public boolean isBindDY() {
        Account account = current();
        return account != null && account.userType == DOUYIN;
    }

    @Override
    public boolean isBindPhone() {
        Account account = current();
        return account != null && !TextUtils.isEmpty(account.mobile);
    }

    @Override
    public boolean isBindTT() {
        Account account = current();
        return account != null && account.userType == TOUTIAO;
    }

    /** The user picks the account they used last, or plays as a guest. */
    @Override
    public void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback) {
        Account last = lastAccount;
        login(last != null ? last : deviceAccount(VISITOR), callback);
    }

    /** The user switches to playing as a guest. */
    @Override
    public void openSwitchAccountPanel(Activity activity, ICallback<TTUserInfoResult> callback) {
        login(deviceAccount(VISITOR), callback);
    }

    @Override
    public void loginToutiao(Activity activity, ICallback<TTUserInfoResult> callback) {
        login(deviceAccount(TOUTIAO), callback);
    }

    @Override
    public void loginDouyin(Activity activity, ICallback<TTUserInfoResult> callback) {
        login(deviceAccount(DOUYIN), callback);
    }

    @Override
    public void loginVistor(Activity activity, ICallback<TTUserInfoResult> callback) {
        login(deviceAccount(VISITOR), callback);
    }

    /** Issues a 6-digit code for an 11-digit mobile; the log line stands for the SMS. */
    @Override
    public void sendCode(String mobile, ICallback<String> callback) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            callback.onFailed("手机号格式错误");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        Log.i(SMS_TAG, mobile + " " + code);
        callback.onSuccess(mobile);
    }

    private boolean takeCode(String mobile, String code) {
        return mobile != null && code != null && smsCodes.remove(mobile, code);
    }

    @Override
    public void loginPhoneWithCode(Activity activity, String mobile, String code, ICallback<TTUserInfoResult> callback) {
        if (!takeCode(mobile, code)) {
            fail(callback, INVALID, "验证码错误");
            return;
        }
        login(phoneAccounts.computeIfAbsent(mobile, number -> newAccount(PHONE, number)), callback);
    }

    /** A code that logs the current account in once. */
    @Override
    public void getAuthCode(Activity activity, int provider, ICallback<String> callback) {
        Account account = current();
        if (account == null) {
            callback.onFailed("未登录");
            return;
        }
        String authCode = UUID.randomUUID().toString();
        authCodes.put(authCode, account.userId);
        callback.onSuccess(authCode);
    }

    @Override
    public void loginWithAuthCode(Activity activity, int provider, String authCode, ICallback<TTUserInfoResult> callback) {
        Long userId = authCode == null ? null : authCodes.remove(authCode);
        Account account = userId == null ? null : accounts.get(userId);
        if (account == null) {
            fail(callback, INVALID, "授权码无效");
            return;
        }
        login(account, callback);
    }

    @Override
    public void checkPhoneHasPassword(String mobile, ICallback<Boolean> callback) {
        Account account = mobile == null ? null : phoneAccounts.get(mobile);
        if (account == null) {
            callback.onFailed(false);
            return;
        }
        callback.onSuccess(account.password != null);
    }

    @Override
    public void setPassword(String password, ICallback<Boolean> callback) {
        Account account = current();
        if (account == null || account.userType != PHONE || TextUtils.isEmpty(password)) {
            callback.onFailed(false);
            return;
        }
        account.password = password;
        account.hasPwd = true;
        callback.onSuccess(true);
    }

    @Override
    public void sendCodeForChangePwd(ICallback<String> callback) {
        Account account = current();
        if (account == null || account.userType != PHONE) {
            callback.onFailed("当前账号不是手机号账号");
            return;
        }
        sendCode(account.mobile, callback);
    }

    @Override
    public void resetPassword(String password, String code, ICallback<Boolean> callback) {
        Account account = current();
        if (account == null || account.userType != PHONE || TextUtils.isEmpty(password)
                || !takeCode(account.mobile, code)) {
            callback.onFailed(false);
            return;
        }
        account.password = password;
        account.hasPwd = true;
        callback.onSuccess(true);
    }

    @Override
    public void loginPhoneWithPassword(Activity activity, String mobile, String password, ICallback<TTUserInfoResult> callback) {
        Account account = mobile == null ? null : phoneAccounts.get(mobile);
        if (account == null || account.password == null || !account.password.equals(password)) {
            fail(callback, INVALID, "手机号或密码错误");
            return;
        }
        login(account, callback);
    }

    /** Logs the last account in again while auto login is on. */
    @Override
    public void loginWithoutUI(Activity activity, int type, ICallback<TTUserInfoResult> callback) {
        autoLoginWithPoorNetwork(callback);
    }

    @Override
    public void autoLoginWithPoorNetwork(ICallback<TTUserInfoResult> callback) {
        if (!isAutoLogin()) {
            fail(callback, INVALID, "没有可自动登录的账号");
            return;
        }
        login(lastAccount, callback);
    }

    /** The guest's phone binding has gone through: the guest account is answered. */
    @Override
    public void visitorBindPhoneSuccess(Activity activity, ICallback<TTUserInfoResult> callback) {
        Account account = current();
        if (account == null) {
            fail(callback, NOT_LOGGED_IN, "未登录");
        } else if (account.userType != VISITOR) {
            fail(callback, NOT_ALLOWED, "当前账号不是游客");
        } else {
            callback.onSuccess(userResult(0, "success", account));
        }
    }

    /** A verified account is answered as such; otherwise the user closes the panel. */
    @Override
    public void realNameVerify(Activity activity, int type, ICallback<TTUserInfoResult> callback) {
        Account account = current();
        if (account == null) {
            fail(callback, NOT_LOGGED_IN, "未登录");
        } else if (account.verified) {
            callback.onSuccess(userResult(0, "success", account));
        } else {
            fail(callback, CANCELLED, "用户取消实名认证");
        }
    }

    @Override
    public void isVerify(ICallback<TTRealNameInfo> callback) {
        Account account = current();
        TTRealNameInfo info = new TTRealNameInfo();
        if (account == null) {
            info.code = NOT_LOGGED_IN;
            info.message = "未登录";
            callback.onFailed(info);
            return;
        }
        info.message = "success";
        info.realName = account.realName;
        info.identityNumber = account.identityNumber;
        info.isVerify = account.verified;
        callback.onSuccess(info);
    }

    /** The age of an 18-character ID number whose characters 7 to 14 are a birth date; -1 if none. */
    private static int ageOf(String identityNumber) {
        if (identityNumber == null || !identityNumber.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(identityNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            LocalDate today = LocalDate.now();
            return birth.isAfter(today) ? -1 : Period.between(birth, today).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Verifies the account; answers 0, or the failure's code and message. */
    private int verify(Account account, String name, String identityNumber, String[] message) {
        if (account.verified) {
            message[0] = "已完成实名认证";
            return ALREADY_VERIFIED;
        }
        int age = ageOf(identityNumber);
        if (TextUtils.isEmpty(name) || age < 0) {
            message[0] = "姓名或身份证号错误";
            return INVALID;
        }
        account.verified = true;
        account.realName = name;
        account.identityNumber = identityNumber;
        account.age = age;
        account.anti_addiction_tips = age < 18 ? "未成年人游戏时间受限" : "";
        session.setsIsVerify(true);
        message[0] = "success";
        return 0;
    }

    @Override
    public void realNameVerifyNoUI(String name, String idCard, ICallback<TTUserInfoResult> callback) {
        Account account = current();
        if (account == null) {
            fail(callback, NOT_LOGGED_IN, "未登录");
            return;
        }
        String[] message = new String[1];
        int code = verify(account, name, idCard, message);
        if (code != 0) {
            fail(callback, code, message[0]);
            return;
        }
        callback.onSuccess(userResult(0, message[0], account));
    }

    private boolean douyinRealNameAllowed(Account account) {
        return account != null && account.userType == DOUYIN && config.awemeDyRealNamePermission;
    }

    @Override
    public void canSupportRealNameWithDouyin(Activity activity, ICallback<String> callback) {
        Account account = current();
        if (douyinRealNameAllowed(account)) {
            callback.onSuccess(douyinJson(0, "success", null));
        } else {
            callback.onFailed(account == null ? douyinJson(NOT_LOGGED_IN, "未登录", null)
                    : douyinJson(NOT_ALLOWED, "当前账号不支持抖音实名", null));
        }
    }

    @Override
    public void realNameWithDouyin(Activity activity, String name, String idCard, ICallback<String> callback) {
        Account account = current();
        if (!douyinRealNameAllowed(account)) {
            callback.onFailed(douyinJson(account == null ? NOT_LOGGED_IN : NOT_ALLOWED, "当前账号不支持抖音实名", null));
            return;
        }
        String[] message = new String[1];
        int code = verify(account, name, idCard, message);
        if (code != 0) {
            callback.onFailed(douyinJson(code, message[0], null));
            return;
        }
        callback.onSuccess(douyinJson(0, message[0], account));
    }

    /** The user looks at the center and closes it: the current account is answered. */
    @Override
    public int openUserCenter(Activity activity, ICallback<TTUserInfoResult> callback) {
        Account account = current();
        if (account == null) {
            fail(callback, NOT_LOGGED_IN, "未登录");
            return NOT_LOGGED_IN;
        }
        callback.onSuccess(userResult(0, "success", account));
        return 0;
    }

    /** Operation type 7 for an account that has passed real name, else 0 (closed). */
    @Override
    public void openUserCenterWithOperateType(Activity activity, ICallback<TTUserInfoResult> callback) {
        Account account = current();
        if (account == null) {
            fail(callback, NOT_LOGGED_IN, "未登录");
            return;
        }
        TTUserInfoResult result = userResult(0, "success", account);
        result.operationType = account.verified ? OPERATION_REAL_NAME : 0;
        callback.onSuccess(result);
    }

    private static AccountManageResult manageResult(Account account, int code, String message) {
        AccountManageResult result = new AccountManageResult();
        result.type = account == null ? 0 : account.userType;
        result.code = code;
        result.message = message;
        return result;
    }

    /** The user closes the panel with the account unchanged. */
    @Override
    public void openAccountManagementPanel(Activity activity, ICallback<AccountManageResult> callback) {
        Account account = current();
        if (account == null) {
            callback.onFailed(manageResult(null, NOT_LOGGED_IN, "未登录"));
            return;
        }
        callback.onSuccess(manageResult(account, 0, "success"));
    }

    /** An account with a mobile is answered as bound; otherwise the user closes the panel. */
    @Override
    public void openBindMobilePanel(Activity activity, ICallback<AccountManageResult> callback) {
        Account account = current();
        if (account == null) {
            callback.onFailed(manageResult(null, NOT_LOGGED_IN, "未登录"));
        } else if (TextUtils.isEmpty(account.mobile)) {
            callback.onFailed(manageResult(account, CANCELLED, "用户取消绑定手机号"));
        } else {
            callback.onSuccess(manageResult(account, 0, "success"));
        }
    }

    /** The user agrees to the protocol. */
    @Override
    public void openProtocolPanel(Activity activity) {
        PolicyUtils.INSTANCE.setPolicyAgreed(true);
    }

    /** Granted to a Douyin account when the config asks for aweme_friend_permission. */
    @Override
    public void hasOpenFriendChainPermission(int pageScene, ICallback<ChainPermissionResponse> callback) {
        Account account = current();
        ChainPermissionResponse response = new ChainPermissionResponse();
        if (account == null) {
            response.code = NOT_LOGGED_IN;
            response.message = "未登录";
            callback.onFailed(response);
            return;
        }
        response.message = "success";
        response.data = new ChainPermissionResponse.Data();
        response.data.hasPermission = account.userType == DOUYIN && config.awemeFriendPermission;
        callback.onSuccess(response);
    }

    /** Removes the current guest account and logs it out. */
    @Override
    public void releaseGuest(ICallback<ReleaseGuestResult> callback) {
        Account account = current();
        ReleaseGuestResult result = new ReleaseGuestResult();
        if (account == null || account.userType != VISITOR) {
            result.code = account == null ? NOT_LOGGED_IN : NOT_ALLOWED;
            result.message = account == null ? "未登录" : "当前账号不是游客";
            callback.onFailed(result);
            return;
        }
        accounts.remove(account.userId);
        deviceAccounts.remove(VISITOR);
        if (lastAccount == account) {
            lastAccount = null;
        }
        session.resetUserInfo();
        UserInfoCache.getInstance().setUserInfo(null);
        result.message = "success";
        result.data = new ReleaseGuestResult.Data();
        result.data.is_visitor = true;
        callback.onSuccess(result);
    }
}
