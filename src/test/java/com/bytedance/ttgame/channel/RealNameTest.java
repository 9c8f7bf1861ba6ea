/*
 * Exercises real-name verification through the channel: the panel, the no-UI check, the status
 * query and the Douyin variant. It also checks how each answers when nobody is logged in or the
 * account service fails. Each test starts with init and, where needed, a login chosen by a lambda
 * over the channel and an answer. Results are read from Answer objects that hold the last code and
 * payload and count calls. Later steps rely on state earlier steps leave behind, such as a
 * completed verification.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTRealNameInfo;

import org.json.JSONObject;
import org.junit.Test;

import app.channel.login.LoginDelegate;
import host.AccountStandIn;
import host.HostBootstrap;

public class RealNameTest extends ChannelTestSupport {

    @Test
    public void realNamePanelNoUIAndQuery() throws Exception {
        init();
        // A visitor login is needed first, because every entry below refuses logged-out users with
        // -109800.
        login((c, a) -> c.loginVisitor(activity, a));
        Answer<ChannelRealNameVerifyInfo> panel = new Answer<>();
        channel.realNameVerify(activity, 0, panel);
        // Before any verification, the panel answers with AccountStandIn.CANCELLED.
        assertEquals(AccountStandIn.CANCELLED, panel.code);

        Answer<ChannelRealNameVerifyInfo> badId = new Answer<>();
        // A too-short identity number is rejected with AccountStandIn.INVALID and isVerify false.
        channel.realNameVerifyNoUI("张三", "1101011990", badId);
        assertEquals(AccountStandIn.INVALID, badId.code);
        assertFalse(badId.result.isVerify);
        Answer<ChannelRealNameVerifyInfo> verified = new Answer<>();
        channel.realNameVerifyNoUI("张三", ID_NUMBER, verified);
        assertEquals(0, verified.code);
        // The age is derived from the birth date inside ID_NUMBER, so the floor of 36 depends on
        // that constant.
        assertTrue(verified.result.age >= 36);
        Answer<ChannelRealNameVerifyInfo> again = new Answer<>();
        channel.realNameVerifyNoUI("张三", ID_NUMBER, again);
        // Verifying an already verified user gives -1202, yet the payload still reports isVerify
        // true.
        assertEquals(-1202, again.code);
        assertTrue("-1202 counts as verified", again.result.isVerify);

        Answer<ChannelRealNameVerifyInfo> panelAgain = new Answer<>();
        channel.realNameVerify(activity, 0, panelAgain);
        assertEquals(0, panelAgain.code);
        // Once verified, the panel answers 0 straight away and calls the callback only once.
        assertEquals("answered once", 1, panelAgain.calls);
        Answer<ChannelRealNameVerifyInfo> query = new Answer<>();
        channel.isVerifyV2(activity, query);
        assertEquals(0, query.code);
        assertTrue(query.result.isVerify);
        // The query returns the identity number used in the earlier verification.
        assertEquals(ID_NUMBER, query.result.identityNumber);
    }

    @Test
    public void realNameWithDouyin() throws Exception {
        init();
        login((c, a) -> c.loginVisitor(activity, a));
        Answer<String> visitor = new Answer<>();
        channel.canSupportRealNameWithDouyin(activity, visitor);
        // A visitor login cannot use Douyin real-name, so the answer code is 1.
        assertEquals(1, visitor.code);

        // Switching to a Douyin login makes the same check answer 0.
        login((c, a) -> c.loginDouyin(activity, a));
        Answer<String> douyin = new Answer<>();
        channel.canSupportRealNameWithDouyin(activity, douyin);
        assertEquals(0, douyin.code);
        Answer<ChannelRealNameVerifyInfo> verified = new Answer<>();
        channel.realNameWithDouyin(activity, "李四", "110101201001011234", verified);
        assertEquals(0, verified.code);
        assertTrue(verified.result.isVerify);
        // The success payload carries a non-empty anti-addiction message.
        assertFalse(verified.result.anti_messgae.isEmpty());
        HostBootstrap.Monitor monitor = (HostBootstrap.Monitor) service(ISdkMonitorLogService.class);
        // The last event logged must be the real-name success, with the login channel "douyin" in
        // its extra JSON.
        Object[] event = monitor.events.get(monitor.events.size() - 1);
        assertEquals("gsdk_account_real_name_success", event[0]);
        assertEquals("douyin", ((JSONObject) event[3]).getJSONObject("extra").getString("login_channel"));
    }

    @Test
    public void notLoggedInGivesMinus109800() throws Exception {
        init();
        Answer<ChannelRealNameVerifyInfo> panel = new Answer<>();
        channel.realNameVerify(activity, 0, panel);
        // The panel answers code 1 and the query answers code 2. Both put -109800 in the payload's
        // code.
        assertEquals(1, panel.code);
        assertEquals(-109800, panel.result.code);
        Answer<ChannelRealNameVerifyInfo> query = new Answer<>();
        channel.isVerifyV2(activity, query);
        assertEquals(2, query.code);
        assertEquals(-109800, query.result.code);
        Answer<ChannelRealNameVerifyInfo> noUI = new Answer<>();
        channel.realNameVerifyNoUI("张三", ID_NUMBER, noUI);
        assertEquals(-109800, noUI.result.code);
        Answer<ChannelRealNameVerifyInfo> douyin = new Answer<>();
        channel.realNameWithDouyin(activity, "张三", ID_NUMBER, douyin);
        assertEquals(-109800, douyin.result.code);
        Answer<String> canSupport = new Answer<>();
        channel.canSupportRealNameWithDouyin(activity, canSupport);
        // Entries that answer with a String put -109800 under "code" in a JSON text.
        assertEquals(-109800, new JSONObject(canSupport.result).getInt("code"));
        Answer<String> friends = new Answer<>();
        channel.hasOpenFriendChainPermission(0, friends);
        assertEquals(-109800, new JSONObject(friends.result).getInt("code"));
        // The open-panel methods return -109800 directly instead of answering through the
        // callback.
        assertEquals(-109800, channel.openUserCenter(activity, new Answer<>()));
        assertEquals(-109800, channel.openUserCenter(activity, true, new Answer<>()));
        // A null callback is passed here, so the refusal must not touch the callback.
        assertEquals(-109800, channel.openAccountManagementPanel(activity, null));
        assertEquals(-109800, new LoginDelegate().openBindMobile(activity, null));
    }

    @Test
    public void queryFailureCodes() {
        init();
        HostBootstrap.Session session = (HostBootstrap.Session) service(IGameSdkConfigService.class);
        // A user id of 7 counts as logged in, and the stored verified flag is set to true for the
        // fallback checks below.
        session.setsUserId(7);
        session.setsIsVerify(true);
        TTRealNameInfo info = new TTRealNameInfo();
        // The account service answers failure with info. Each block below sets info.code or
        // message before it queries.
        serviceAnswers(ITTAccountService.class, false, info);

        // -3000 maps to the network-error string with result code 1, and isVerify falls back to
        // the stored flag.
        info.code = -3000;
        Answer<ChannelRealNameVerifyInfo> network = new Answer<>();
        channel.isVerifyV2(activity, network);
        assertEquals(1, network.code);
        assertEquals(activity.getString(R.string.gsdk_account_network_error), network.result.message);
        assertTrue("falls back to the stored flag", network.result.isVerify);

        // A failure carrying code 0 is reported as code 1, with the service's message passed
        // through and isVerify false.
        info.code = 0;
        info.message = "zero";
        Answer<ChannelRealNameVerifyInfo> zero = new Answer<>();
        channel.isVerifyV2(activity, zero);
        assertEquals(1, zero.result.code);
        assertEquals("zero", zero.result.message);
        assertFalse(zero.result.isVerify);

        // -109800 from the service maps to the not-logged-in string.
        info.code = -109800;
        Answer<ChannelRealNameVerifyInfo> notLoggedIn = new Answer<>();
        channel.isVerifyV2(activity, notLoggedIn);
        assertEquals(activity.getString(R.string.gsdk_account_not_login), notLoggedIn.result.message);

        // When the failure has no payload, the query still answers code 1 and falls back to the
        // stored flag.
        serviceAnswers(ITTAccountService.class, false, null);
        Answer<ChannelRealNameVerifyInfo> noInfo = new Answer<>();
        channel.isVerifyV2(activity, noInfo);
        assertEquals(1, noInfo.result.code);
        assertTrue("falls back to the stored flag", noInfo.result.isVerify);
        Answer<ChannelRealNameVerifyInfo> noResult = new Answer<>();
        channel.realNameVerifyNoUI("张三", ID_NUMBER, noResult);
        assertEquals(1, noResult.code);
        // Unlike the query, the no-UI check does not fall back on the stored flag and reports
        // isVerify false.
        assertFalse(noResult.result.isVerify);
    }
}
