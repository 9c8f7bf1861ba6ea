/*
 * Drives each login path of RealChannel against the host services and checks the current user each
 * one leaves: user id, user type, bound accounts and auto-login state. Some tests replace the
 * account service through serviceAnswers to force failures. These check that a failure code of 0
 * is reported as 1, and that a poor-network login keeps its user only for a network error.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

import app.base.SpUtil;
import app.channel.login.LoginDelegate;
import app.tt_sdk_account.UserInfoCache;
import host.AccountStandIn;
import host.HostBootstrap;

public class LoginTest extends ChannelTestSupport {

    @Test
    public void currentUserFollowsTheLogin() throws Exception {
        init();
        // Before any login, the user id and the user type read -1 and the aweme uid is empty.
        assertEquals(-1, channel.getTTUserId());
        assertEquals(-1, channel.getTTUserType());
        assertEquals("", channel.getAwemeSecPlatformUid());

        JSONObject douyin = login((c, a) -> c.loginDouyin(activity, a));
        assertEquals(douyin.getLong("user_id"), channel.getTTUserId());
        assertEquals(AccountStandIn.DOUYIN, channel.getTTUserType());
        // The aweme uid is the user id with aweme_ in front.
        assertEquals("aweme_" + douyin.getString("user_id"), channel.getAwemeSecPlatformUid());
    }

    @Test
    public void switchLoginOnlyAfterASuccessfulLogout() throws Exception {
        init();
        JSONObject panel = login((c, a) -> c.login(activity, "", a));
        assertFalse(panel.getString("token").isEmpty());

        Answer<String> switched = new Answer<>();
        channel.switchLogin(activity, switched);
        // A logout callback with code 1 counts as a failure, so switchLogin still does not answer.
        channel.getGsdkLogoutSuccCallback().onResult(1, "");
        channel.switchLogin(activity, switched);
        // Neither switchLogin call answered: not the one before any logout, and not the one after
        // the failed logout.
        assertEquals(0, switched.calls);

        channel.getGsdkLogoutSuccCallback().onResult(0, "");
        channel.switchLogin(activity, switched);
        assertEquals(0, switched.code);
        // After a logout with code 0, the switch logs in and that user becomes the current user.
        assertEquals(new JSONObject(switched.result).getLong("user_id"), channel.getTTUserId());
    }

    @Test
    public void thirdPartyAndVisitorLogins() throws Exception {
        init();
        login((c, a) -> c.loginToutiao(activity, a));
        assertEquals(AccountStandIn.TOUTIAO, channel.getTTUserType());
        JSONObject visitor = login((c, a) -> c.loginVisitor(activity, a));
        assertEquals(AccountStandIn.VISITOR, channel.getTTUserType());
        // Two visitor logins on one device give the same user id.
        assertEquals("one guest per device", visitor.getLong("user_id"),
                login((c, a) -> c.loginVisitor(activity, a)).getLong("user_id"));
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        init();
        // Sending to 123 fails, and the latest toast starts with the failure text.
        channel.sendcode(activity, "123");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码发送失败"));
        channel.sendcode(activity, MOBILE);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is read from the log line that the account service writes for this mobile.
        String code = smsCode(MOBILE);

        Answer<String> wrong = new Answer<>();
        // Picks a code that is sure to differ from the real one: 111111 when the real code is
        // 000000, and 000000 otherwise.
        channel.loginPhoneWithCode(activity, MOBILE, code.equals("000000") ? "111111" : "000000", wrong);
        assertEquals(AccountStandIn.INVALID, wrong.code);
        login((c, a) -> c.loginPhoneWithCode(activity, MOBILE, code, a));
        assertEquals(AccountStandIn.PHONE, channel.getTTUserType());
        // A phone login leaves the account counted as bound to a phone.
        assertTrue(channel.isCurrentAccountBindPhone());
    }

    @Test
    public void authCodeLogsInOnce() throws Exception {
        init();
        JSONObject visitor = login((c, a) -> c.loginVisitor(activity, a));
        Answer<String> authCode = new Answer<>();
        // The auth code is taken while the visitor is logged in.
        channel.getAuthCode(activity, 1, authCode);
        assertEquals(0, authCode.code);

        login((c, a) -> c.loginToutiao(activity, a));
        // Logging in with that code after switching accounts brings back the visitor.
        JSONObject again = login((c, a) -> c.loginWithAuthCode(activity, 1, authCode.result, a));
        assertEquals(visitor.getLong("user_id"), again.getLong("user_id"));
        Answer<String> reused = new Answer<>();
        // Using the same code a second time fails with INVALID.
        channel.loginWithAuthCode(activity, 1, authCode.result, reused);
        assertEquals(AccountStandIn.INVALID, reused.code);
    }

    @Test
    public void phonePasswordSetCheckResetAndLogin() throws Exception {
        init();
        login((c, a) -> c.loginVisitor(activity, a));
        Answer<Boolean> notPhone = new Answer<>();
        // A visitor cannot set a phone password, so the answer is code 1 with false.
        channel.setCurrentPhonePassword(activity, "secret1", notPhone);
        assertEquals(1, notPhone.code);
        assertFalse(notPhone.result);

        channel.sendcode(activity, MOBILE);
        String code = smsCode(MOBILE);
        login((c, a) -> c.loginPhoneWithCode(activity, MOBILE, code, a));
        Answer<Boolean> before = new Answer<>();
        // The phone has no password yet, so the check answers 1.
        channel.checkPhoneHasPassword(activity, MOBILE, before);
        assertEquals(1, before.code);
        Answer<Boolean> set = new Answer<>();
        channel.setCurrentPhonePassword(activity, "secret1", set);
        assertTrue(set.result);
        Answer<Boolean> after = new Answer<>();
        channel.checkPhoneHasPassword(activity, MOBILE, after);
        assertEquals(0, after.code);

        channel.sendcodeForChangePwd(activity);
        Answer<Boolean> reset = new Answer<>();
        // The reset uses the newest logged SMS code, which is the one sendcodeForChangePwd just
        // sent.
        channel.resetCurrentPhonePassword(activity, "secret2", smsCode(MOBILE), reset);
        assertEquals(0, reset.code);
        Answer<String> oldPassword = new Answer<>();
        // After the reset, the old password is rejected and the new one logs in.
        channel.loginPhoneWithPassword(activity, MOBILE, "secret1", oldPassword);
        assertEquals(AccountStandIn.INVALID, oldPassword.code);
        login((c, a) -> c.loginPhoneWithPassword(activity, MOBILE, "secret2", a));
    }

    @Test
    public void autoLoginAndTheLoginSuccessCallback() throws Exception {
        init();
        // Before any login, no one can log in without UI, and loginNoUI answers INVALID with a
        // message.
        assertTrue(channel.isFirstLogin());
        assertFalse(channel.isCanAutoLoginNoUI());
        Answer<String> nobody = new Answer<>();
        channel.loginNoUI(activity, 0, nobody);
        assertEquals(AccountStandIn.INVALID, nobody.code);
        assertTrue(new JSONObject(nobody.result).has("message"));

        JSONObject user = login((c, a) -> c.loginToutiao(activity, a));
        assertFalse(channel.isFirstLogin());
        assertTrue(channel.isCanAutoLoginNoUI());
        assertEquals(user.getLong("user_id"), login((c, a) -> c.loginNoUI(activity, 0, a)).getLong("user_id"));
        JSONObject poor = login((c, a) -> c.autoLoginWithPoorNetwork(activity, a));
        // userInfo is a JSON string inside the answer, with the id stored under userId.
        assertEquals(user.getLong("user_id"), new JSONObject(poor.getString("userInfo")).getLong("userId"));

        // A failure that mentions a network error keeps auto-login on.
        channel.getGsdkLoginSuccCallback().onResult(1, "network error");
        assertTrue(channel.isCanAutoLoginNoUI());
        // A token expired failure turns off the is_auto_login preference, and auto-login with it.
        channel.getGsdkLoginSuccCallback().onResult(1, "token expired");
        assertFalse(SpUtil.getBoolean("is_auto_login", activity, true));
        assertFalse(channel.isCanAutoLoginNoUI());
    }

    @Test
    public void poorNetworkKeepsTheUserOnlyOnNetworkError() throws Exception {
        init();
        TTUserInfoResult offline = new TTUserInfoResult();
        // The test treats -3000 as the network-error code. This failure still carries user 4242.
        offline.code = -3000;
        offline.message = "network";
        offline.data = new TTUserInfo();
        offline.data.userId = 4242;
        serviceAnswers(ITTAccountService.class, false, offline);
        Answer<String> kept = new Answer<>();
        channel.autoLoginWithPoorNetwork(activity, kept);
        assertEquals(-3000, kept.code);
        assertEquals(4242, new JSONObject(new JSONObject(kept.result).getString("userInfo")).getLong("userId"));
        // The kept user's id also becomes the config service's unique id.
        assertEquals("4242", service(IGameSdkConfigService.class).getUniqueId());

        TTUserInfoResult failed = new TTUserInfoResult();
        failed.code = 0;
        failed.message = "server";
        // A failure with code 0 and no data answers 1, clears the unique id and leaves no cached
        // user.
        serviceAnswers(ITTAccountService.class, false, failed);
        Answer<String> cleared = new Answer<>();
        channel.autoLoginWithPoorNetwork(activity, cleared);
        assertEquals("a zero code is reported as 1", 1, cleared.code);
        assertFalse(new JSONObject(cleared.result).has("userInfo"));
        assertEquals("", service(IGameSdkConfigService.class).getUniqueId());
        assertNull(UserInfoCache.getInstance().getUserInfo());
    }

    @Test
    public void loginFailureWithZeroCodeIsReportedAsOne() {
        init();
        TTUserInfoResult failed = new TTUserInfoResult();
        failed.message = "denied";
        // failed.code is left at its default here, and the answer is 1, as for a zero code.
        serviceAnswers(ITTAccountService.class, false, failed);
        Answer<String> answer = new Answer<>();
        channel.loginDouyin(activity, answer);
        assertEquals(1, answer.code);
        assertTrue(answer.result.contains("denied"));
        // The same Answer is reused. A non-zero code, here 1234, passes through unchanged.
        failed.code = 1234;
        channel.loginPhoneWithPassword(activity, MOBILE, "x", answer);
        assertEquals(1234, answer.code);
    }

    @Test
    public void failuresWithoutAResultAnswerOne() {
        init();
        ((HostBootstrap.Session) service(IGameSdkConfigService.class)).setsUserId(7);
        // A successful logout is reported first because switchLogin answers only after one. The
        // session was given user id 7 on the line before.
        channel.getGsdkLogoutSuccCallback().onResult(0, "");
        serviceAnswers(ITTAccountService.class, false, null);
        List<Consumer<Answer<String>>> calls = List.of(
                a -> channel.openUserCenter(activity, a),
                a -> channel.login(activity, "", a),
                a -> channel.switchLogin(activity, a),
                a -> channel.loginVisitor(activity, a),
                a -> channel.loginPhoneWithCode(activity, MOBILE, "1234", a),
                a -> channel.loginPhoneWithPassword(activity, MOBILE, "x", a),
                a -> new LoginDelegate().bindVisitorPhone(activity, a));
        for (Consumer<Answer<String>> call : calls) {
            Answer<String> answer = new Answer<>();
            call.accept(answer);
            // With no result object, each call answers 1 and an empty string. The index in the
            // assert message names the call that failed.
            assertEquals("call " + calls.indexOf(call), 1, answer.code);
            assertEquals("", answer.result);
        }
    }
}
