// The start: does the host's part under Robolectric (Android's host here) and no more. It
// registers the host stand-ins, makes a RealChannel, inits it with the config JSON file
// (-Dconfig, default example/config.json), logs in through the login panel and pays with the
// Base64 of a CnPayInfo JSON file (-Dpay, default example/pay.json), printing each callback's
// code and payload. Run by `mvn -q test-compile exec:exec`; it is no test.

import android.app.Activity;

import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channelapi.ChannelPayResult;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import host.HostBootstrap;

/**
 * Runs under Robolectric so Activity and the other Android classes work on a plain JVM. It has no
 * assertions: main drives it through JUnitCore rather than through a test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {

    public static void main(String[] args) {
        // JUnitCore reports failures in the Result instead of throwing, so each trace is printed
        // here.
        Result result = JUnitCore.runClasses(ChannelExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when start finished without a failure, so a calling script can
        // check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static byte[] read(String property, String defaultPath) throws Exception {
        return Files.readAllBytes(Paths.get(System.getProperty(property, defaultPath)));
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume before it is handed to the
        // host and the channel.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostBootstrap.register(activity);
        RealChannel channel = new RealChannel();

        String config = new String(read("config", "example/config.json"), "UTF-8");
        channel.init(activity, true, config, (code, result) -> System.out.println("init: " + code + " " + result));
        channel.login(activity, "panel", (code, result) -> System.out.println("login: " + code + " " + result));

        // pay takes the file's raw bytes Base64-encoded, not the JSON text.
        String payInfo = Base64.getEncoder().encodeToString(read("pay", "example/pay.json"));
        channel.pay(activity, payInfo, "", "CNY", (int code, ChannelPayResult result) -> System.out.println(
                "pay: " + code + " channelCode=" + result.channelCode + " channelMsg=" + result.channelMsg
                        + " orderId=" + result.orderId + " amount=" + result.amount + " extraInfo=" + result.extraInfo));
    }
}
