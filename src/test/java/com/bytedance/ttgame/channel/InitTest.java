/*
 * Checks the channel's init with the normal config, a sub-process, bad inputs, and the private
 * config that waits for the privacy agreement. It also checks the launch event that the private
 * config uploads once the agreement is given. Every https URL opened in this JVM goes through a
 * handler that records the address and body in REQUESTS and returns an empty response, so uploads
 * can be checked without a network.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.module.abtest.api.IABTestService;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.base.SpUtil;
import app.channel.login.PrivateUploader;
import host.HostBootstrap;

public class InitTest extends ChannelTestSupport {
    private static final String PRIVATE_CONFIG = "{\"app_id\":\"private-app\",\"is_private\":true,\"is_sandbox\":true}";

    /** Each HTTPS request the code makes: its address and body. No request leaves the machine. */
    private static final BlockingQueue<String[]> REQUESTS = new LinkedBlockingQueue<>();

    static {
        // Only https gets this handler; returning null leaves other protocols to the JDK defaults.
        // The factory can be set once per JVM, and a second call throws an Error.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

                    @Override
                    public OutputStream getOutputStream() {
                        // The code under test writes its request body into this buffer.
                        return body;
                    }

                    @Override
                    public InputStream getInputStream() {
                        // A request is recorded when its response is read, so its body is complete
                        // by then.
                        REQUESTS.add(new String[]{url.toString(), body.toString()});
                        return new ByteArrayInputStream(new byte[0]);
                    }

                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    @Test
    public void initSetsUpLoginAndPayAndRegistersExperiments() {
        init();
        HostBootstrap.AbTest abTest = (HostBootstrap.AbTest) service(IABTestService.class);
        // Init leaves exactly four experiments in the AbTest service, and two of their values are
        // checked here.
        assertEquals(4, abTest.experiments.size());
        assertEquals("0", abTest.experiments.get("gsdk_visitor_login_not_in_more"));
        assertEquals("3", abTest.experiments.get("GSDK_mobile_oneclick_request_opt"));
        // A config without is_private needs no private verification.
        assertFalse(channel.isNeedPrivateVerify(true));
        Answer<String> login = new Answer<>();
        channel.login(activity, "", login);
        assertEquals(0, login.code);
    }

    @Test
    public void initFailuresAndSubProcess() {
        Answer<String> subProcess = new Answer<>();
        channel.init(activity, false, null, subProcess);
        assertEquals(0, subProcess.code);
        Answer<String> login = new Answer<>();
        channel.login(activity, "", login);
        // With false as the second argument, init still answers 0, but a later login never calls
        // back.
        assertEquals("a sub-process sets nothing up", 0, login.calls);

        for (String config : new String[]{"", "{not json"}) {
            Answer<String> answer = new Answer<>();
            channel.init(activity, true, config, answer);
            // An empty config and a malformed config each answer 1. The config string serves as
            // the assert message.
            assertEquals(config, 1, answer.code);
        }
    }

    @Test
    public void privateConfigWaitsForThePrivacyAgreement() {
        // Before any init, the channel reports that private verification is needed.
        assertTrue(channel.isNeedPrivateVerify(true));
        Answer<String> refused = new Answer<>();
        channel.init(activity, true, PRIVATE_CONFIG, refused);
        assertEquals(1, refused.code);
        assertFalse(channel.isAgreedPrivacyProtection());

        // Opening the protocol panel records the agreement, and after that the same config inits
        // with code 0.
        channel.openProtocolPanel(activity);
        assertTrue(channel.isAgreedPrivacyProtection());
        assertFalse(channel.isNeedPrivateVerify(true));
        Answer<String> agreed = new Answer<>();
        channel.init(activity, true, PRIVATE_CONFIG, agreed);
        assertEquals(0, agreed.code);
    }

    /** The next request this app's upload makes, or null within the time. */
    private static String[] nextUpload(String appId, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Polls with the time that is left. Once that time runs out, poll returns at once, with
        // null if nothing is queued. Requests for other apps are taken off the queue and dropped.
        for (String[] request; (request = REQUESTS.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            // Matches the app id between separators, so upload-app does not match a request for
            // upload-app-2.
            if (request[1].contains("&app_id=" + appId + "&")) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void privateConfigUploadsTheLaunchEventOnceAgreed() throws Exception {
        Field instance = PrivateUploader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Sets PrivateUploader's static instance field to null so this test does not start from
        // whatever an earlier test left in it.
        instance.set(null, null);
        // A separate app id keeps this test's uploads apart from those made by other inits.
        String config = PRIVATE_CONFIG.replace("private-app", "upload-app");

        channel.init(activity, true, config, new Answer<>());
        assertNull("nothing is sent before the agreement", nextUpload("upload-app", 500));
        channel.openProtocolPanel(activity);
        channel.init(activity, true, config, new Answer<>());
        // Init runs twice after the agreement, yet the last check expects only one upload.
        channel.init(activity, true, config, new Answer<>());
        String[] request = nextUpload("upload-app", 10000);
        assertEquals("https://sandbox.upload.example/gsdk/private_uploader", request[0]);
        String body = request[1];
        assertTrue(body, body.startsWith("event_name=launch_native&time="));
        // The client code in the body is the value stored under policy_client_code.
        assertTrue(body, body.contains("&os=android&client_code="
                + SpUtil.getString("policy_client_code", activity, "") + "&app_id=upload-app&sign="));
        assertFalse(body, body.endsWith("sign="));
        assertNull(nextUpload("upload-app", 500));
    }
}
