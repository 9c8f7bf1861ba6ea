/*
 * Exercises the channel's pay path, its API availability flags, the pay-status monitor events and
 * the WeChat pay entry screen. Orders go in as Base64 of their JSON through the productId slot of
 * channel.pay, and each answer is checked for its callback code and payload. Monitor events are
 * read as arrays in monitorEvent's argument order: name, status JSON, metrics JSON, extra JSON.
 * The pay service is switched between unpaid and paid mid-test, so the order of calls within a
 * test matters.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.ttgame.channel.pay.TTGMWXPayEntryActivity;
import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Base64;

import app.channel.login.PayStatusReporter;
import host.HostBootstrap;
import host.PayStandIn;

public class PayTest extends ChannelTestSupport {
    /**
     * The keys match CnPayInfo's fields. totalAmount 600 comes back as the string "600" in the
     * answer's amount.
     */
    private static final String ORDER = "{\"productId\":\"gem_60\",\"outOrderNo\":\"ORDER-1\",\"currency\":\"CNY\",\"totalAmount\":600}";

    /**
     * The payInfo goes in the productId argument, with an empty signData and "CNY" as currency.
     * The callback code is asserted here so each caller only inspects the returned payload.
     */
    private ChannelPayResult pay(String payInfo, int expectedCode) {
        Answer<ChannelPayResult> answer = new Answer<>();
        channel.pay(activity, payInfo, "", "CNY", answer);
        assertEquals(expectedCode, answer.code);
        return answer.result;
    }

    private static String base64(String text) {
        // getBytes uses the default charset. ORDER is plain ASCII, so the encoding does not depend
        // on the platform.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    private HostBootstrap.Monitor monitor() {
        // The registered monitor service is expected to be the recording HostBootstrap.Monitor,
        // whose events list every call in order.
        return (HostBootstrap.Monitor) service(ISdkMonitorLogService.class);
    }

    @Test
    public void availabilityAndSecureInfo() {
        // The real-name check API is reported unavailable while login is available.
        assertFalse(channel.isAvailable("gsdk_api_check_realname_result"));
        assertTrue(channel.isAvailable("gsdk_api_login"));
        assertTrue(channel.provideGsdkSecureInfoMethods());
    }

    @Test
    public void payIsUnpaidUntilTheOrderIsPaid() throws Exception {
        init();
        // An unpaid order still answers, with callback code 1 and PayStandIn.UNPAID as
        // channelCode. The order number is echoed both in orderId and in extraInfo under
        // "order_id".
        ChannelPayResult unpaid = pay(base64(ORDER), 1);
        assertEquals(PayStandIn.UNPAID, unpaid.channelCode);
        assertEquals("ORDER-1", unpaid.orderId);
        assertEquals("ORDER-1", unpaid.extraInfo.get("order_id"));

        ((PayStandIn) service(IPayService.class)).markPaid("ORDER-1");
        ChannelPayResult paid = pay(base64(ORDER), 0);
        assertEquals("600", paid.amount);
        assertEquals("CNY", paid.currency);
        // A failure logs two events (the "all" event and the "error" event, both with status 1),
        // while a success logs only the "all" event. Here that gives 2 + 1 = 3.
        assertEquals(3, monitor().events.size());
        assertEquals("gsdk_cj_pay_status_all", monitor().events.get(0)[0]);
        assertEquals("gsdk_cj_pay_status_error", monitor().events.get(1)[0]);
        for (Object[] failure : monitor().events.subList(0, 2)) {
            assertEquals(1, ((JSONObject) failure[1]).getInt("status"));
            assertEquals(PayStandIn.UNPAID, ((JSONObject) failure[1]).getInt("error_code"));
        }
        Object[] event = monitor().events.get(2);
        assertEquals("gsdk_cj_pay_status_all", event[0]);
        assertEquals(0, ((JSONObject) event[1]).getInt("status"));
        // The order's productId is reported in the extra JSON as product_id.
        assertEquals("gem_60", ((JSONObject) event[3]).getJSONObject("extra").getString("product_id"));
    }

    @Test
    public void paySuccessWithoutAResultStillAnswers() {
        init();
        // The pay service answers success with a null payload. The channel must still answer 0,
        // with extraInfo left null.
        serviceAnswers(IPayService.class, true, null);
        assertNull(pay(base64(ORDER), 0).extraInfo);
        assertEquals("gsdk_cj_pay_status_all", monitor().events.get(0)[0]);
    }

    @Test
    public void blockedOrUnreadablePayInfoGivesMinus40001() {
        init();
        // Adding localSharkBlock true keeps the JSON valid but flags the order as blocked.
        String blocked = ORDER.replace("}", ",\"localSharkBlock\":true}");
        // There are three rejection cases: text that is not Base64, Base64 of broken JSON, and a
        // blocked order. Each answers code 1 with channelCode -40001.
        for (String payInfo : new String[]{"%%not base64%%", base64("{not json"), base64(blocked)}) {
            // The payInfo is used as the assertion message, so a failure names the case that
            // broke.
            assertEquals(payInfo, -40001, pay(payInfo, 1).channelCode);
        }
        // Rejected orders are refused before any pay-status event is logged.
        assertTrue(monitor().events.isEmpty());
    }

    @Test
    public void payStatusReport() throws Exception {
        PayStatusReporter reporter = new PayStatusReporter("gem_60", "ORDER-1");
        reporter.start();
        // Under Robolectric the clock does not run on its own, and SystemClock.sleep advances it
        // by exactly 2500 ms. That is why the duration below is exact.
        SystemClock.sleep(2500);
        reporter.reportSuccess();
        assertEquals(2500, ((JSONObject) monitor().events.get(0)[2]).getLong("duration"));
        // Reporting success stops the timer, so a second stopTimer measures 0.
        assertEquals("a stopped timer measures nothing", 0, reporter.stopTimer());

        // A cancel logs a single "all" event with status 2.
        reporter.reportCancel();
        assertEquals(2, ((JSONObject) monitor().events.get(1)[1]).getInt("status"));
        // An error logs two events, both carrying error_code -7 and error_msg in extra. This
        // brings the total to 1 + 1 + 2 = 4.
        reporter.reportError(-7, "declined");
        assertEquals(4, monitor().events.size());
        assertEquals("gsdk_cj_pay_status_all", monitor().events.get(2)[0]);
        assertEquals("gsdk_cj_pay_status_error", monitor().events.get(3)[0]);
        for (Object[] event : monitor().events.subList(2, 4)) {
            assertEquals(-7, ((JSONObject) event[1]).getInt("error_code"));
            assertEquals("declined", ((JSONObject) event[3]).getJSONObject("extra").getString("error_msg"));
            // Error events carry no metrics, so there is no duration.
            assertNull(event[2]);
        }
    }

    @Test
    public void weChatPayResultGoesToThePayServiceAndTheScreenCloses() {
        // errCode -2 with errStr "cancelled" is the pay answer this test delivers.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.errStr = "cancelled";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = TTGMWXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(activity, args));
        // send starts an activity, and the shadow hands back the Intent it started, so the screen
        // can be launched with it.
        Intent fromWeChat = shadowOf(activity).getNextStartedActivity();

        // setup runs the screen through create, start and resume. It must pass errCode and errStr
        // to IPayService.onWXPayResult, recorded as "[-2:cancelled]", and then finish itself.
        TTGMWXPayEntryActivity screen = Robolectric.buildActivity(TTGMWXPayEntryActivity.class, fromWeChat).setup().get();
        assertEquals("[-2:cancelled]", ((PayStandIn) service(IPayService.class)).wxResults.toString());
        assertTrue(screen.isFinishing());
    }
}
