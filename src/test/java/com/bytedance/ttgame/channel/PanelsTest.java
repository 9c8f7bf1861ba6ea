/*
 * Checks the account panels and account actions of RealChannel: the user center in both forms,
 * account management and mobile binding, friend-chain permission, releasing a guest, and binding a
 * visitor's phone. Each panel outcome is recorded as one string of result, type, code and message,
 * so each case is checked with a single comparison.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.channel.login.LoginDelegate;
import host.AccountStandIn;

public class PanelsTest extends ChannelTestSupport {

    /** Records what an account panel answers. */
    private static class PanelAnswer implements IChannelAccountBindCallback {
        /**
         * Keeps only the last outcome. Null means the panel never called back.
         */
        String outcome;

        @Override
        public void onSuccess(int type, int code, String message) {
            outcome = "success " + type + " " + code + " " + message;
        }

        @Override
        public void onFailed(int type, int code, String message) {
            outcome = "failed " + type + " " + code + " " + message;
        }
    }

    @Test
    public void userCenterBothWays() throws Exception {
        init();
        login((c, a) -> c.loginVisitor(activity, a));
        Answer<String> center = new Answer<>();
        assertEquals(0, channel.openUserCenter(activity, center));
        // Before any real-name verification, the visitor's user center answers with next_action
        // realName.
        assertEquals("realName", new JSONObject(center.result).getString("next_action"));

        Answer<String> operate = new Answer<>();
        assertEquals(0, channel.openUserCenter(activity, true, operate));
        JSONObject closed = new JSONObject(operate.result);
        assertEquals(0, closed.getInt("operation_type"));
        // Without verification, the operate form answers type 0 and gives no age.
        assertFalse(closed.has("age"));

        channel.realNameVerifyNoUI("张三", ID_NUMBER, new Answer<>());
        channel.openUserCenter(activity, true, operate);
        JSONObject realName = new JSONObject(operate.result);
        assertEquals(7, realName.getInt("operation_type"));
        // After realNameVerifyNoUI with the fixed name and ID number, the same form answers type 7
        // with an age.
        assertTrue(realName.getInt("age") >= 36);
    }

    @Test
    public void accountManagementAndBindMobile() throws Exception {
        init();
        login((c, a) -> c.loginToutiao(activity, a));
        assertTrue(channel.isCurrentAccountBindTT());
        assertFalse(channel.isCurrentAccountBindDY());
        assertFalse(channel.isCurrentAccountBindPhone());
        PanelAnswer manage = new PanelAnswer();
        assertEquals(0, channel.openAccountManagementPanel(activity, manage));
        // For a toutiao login, account management succeeds with type 3, while binding a mobile
        // fails with code -1 and a JSON message.
        assertEquals("success 3 0 success", manage.outcome);
        PanelAnswer bind = new PanelAnswer();
        assertEquals(0, channel.openBindMobilePanel(activity, bind));
        assertTrue(bind.outcome, bind.outcome.startsWith("failed 3 -1 {"));

        channel.sendcode(activity, MOBILE);
        String code = smsCode(MOBILE);
        login((c, a) -> c.loginPhoneWithCode(activity, MOBILE, code, a));
        PanelAnswer phone = new PanelAnswer();
        assertEquals(0, channel.openBindMobilePanel(activity, phone));
        // A phone account gets no callback from the bind panel, only the already-bound toast.
        assertEquals(null, phone.outcome);
        assertEquals(activity.getString(R.string.gsdk_account_mobile_has_bound_to_account),
                ShadowToast.getTextOfLatestToast());

        for (boolean success : new boolean[]{true, false}) {
            serviceAnswers(ITTAccountService.class, success, null);
            channel.openAccountManagementPanel(activity, manage);
            channel.openBindMobilePanel(activity, bind);
            // With the account service answering null, success reports type 0, code 0 and an empty
            // message. Failure reports type 0, code 1 and a JSON message whose text is empty.
            String outcome = success ? "success 0 0 " : "failed 0 1 {\"message\":\"\"}";
            assertEquals(outcome, manage.outcome);
            assertEquals(outcome, bind.outcome);
        }
    }

    @Test
    public void friendChainPermissionAndReleaseGuest() throws Exception {
        init();
        login((c, a) -> c.loginDouyin(activity, a));
        assertTrue(channel.isCurrentAccountBindDY());
        Answer<String> douyin = new Answer<>();
        channel.hasOpenFriendChainPermission(1, douyin);
        assertEquals(0, douyin.code);
        // A douyin account has the friend-chain permission, and a visitor does not.
        assertTrue(new JSONObject(douyin.result).getBoolean("has_permission"));
        Answer<String> notGuest = new Answer<>();
        channel.releaseGuest(notGuest);
        assertEquals(1, notGuest.code);
        // Releasing an account that is not a guest fails, with NOT_ALLOWED as the errorCode inside
        // the JSON.
        assertEquals(AccountStandIn.NOT_ALLOWED, new JSONObject(notGuest.result).getInt("errorCode"));

        login((c, a) -> c.loginVisitor(activity, a));
        Answer<String> visitor = new Answer<>();
        channel.hasOpenFriendChainPermission(1, visitor);
        assertFalse(new JSONObject(visitor.result).getBoolean("has_permission"));
        Answer<String> released = new Answer<>();
        channel.releaseGuest(released);
        assertEquals(0, released.code);
        assertTrue(new JSONObject(released.result).getBoolean("isNeedLogout"));
        // Releasing the visitor asks for a logout and leaves no current user, so the user id reads
        // -1.
        assertEquals(-1, channel.getTTUserId());
    }

    @Test
    public void releaseGuestSuccessWithNonZeroCodeIsAFailure() throws Exception {
        init();
        ReleaseGuestResult result = new ReleaseGuestResult();
        result.code = 42;
        result.message = "still bound";
        // The service calls onSuccess, yet its code 42 makes the answer 1, with 42 carried as
        // errorCode.
        serviceAnswers(ITTAccountService.class, true, result);
        Answer<String> answer = new Answer<>();
        channel.releaseGuest(answer);
        assertEquals(1, answer.code);
        assertEquals(42, new JSONObject(answer.result).getInt("errorCode"));
    }

    @Test
    public void bindVisitorPhone() throws Exception {
        init();
        JSONObject visitor = login((c, a) -> c.loginVisitor(activity, a));
        Answer<String> bound = new Answer<>();
        new LoginDelegate().bindVisitorPhone(activity, bound);
        assertEquals(0, bound.code);
        // Binding a visitor's phone keeps the same user id.
        assertEquals(visitor.getLong("user_id"), new JSONObject(bound.result).getLong("user_id"));

        login((c, a) -> c.loginToutiao(activity, a));
        Answer<String> notVisitor = new Answer<>();
        new LoginDelegate().bindVisitorPhone(activity, notVisitor);
        // For an account that is not a visitor, the answer code is NOT_ALLOWED itself rather than
        // 1.
        assertEquals(AccountStandIn.NOT_ALLOWED, notVisitor.code);
    }
}
