/*
 * Base for the channel tests. Before each test it builds an activity under Robolectric, registers
 * the host services through HostBootstrap, clears the cached user and makes a new RealChannel. The
 * helpers check an Answer right after the call returns, so they expect the channel to answer
 * inside the call. The login helper also expects that answer to be JSON.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Log;

import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.List;

import app.tt_sdk_account.UserInfoCache;
import host.AccountStandIn;
import host.HostBootstrap;

/** The host's part for every test: the stand-ins registered by the same bootstrap as the start. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestSupport {
    /**
     * Config with an app id, an iap key and both aweme permissions on. Unlike InitTest's private
     * config, it sets no is_private flag.
     */
    protected static final String CONFIG = "{\"app_id\":\"100001\",\"iap_key\":\"iap-key\","
            + "\"aweme_friend_permission\":true,\"aweme_dy_real_name_permission\":true}";
    protected static final String MOBILE = "13800138000";
    protected static final String ID_NUMBER = "110101199003071234";

    protected Activity activity;
    protected RealChannel channel;

    @Before
    public void registerHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostBootstrap.register(activity);
        // UserInfoCache is a static singleton, so without this line a user from an earlier test
        // would still be cached.
        UserInfoCache.getInstance().setUserInfo(null);
        channel = new RealChannel();
    }

    protected static <T> T service(Class<T> type) {
        return ModuleManager.getService(type);
    }

    protected void init() {
        Answer<String> answer = new Answer<>();
        channel.init(activity, true, CONFIG, answer);
        assertEquals(0, answer.code);
    }

    /** Logs in through the channel's call and answers the login JSON. */
    protected JSONObject login(java.util.function.BiConsumer<RealChannel, Answer<String>> call) throws Exception {
        Answer<String> answer = new Answer<>();
        call.accept(channel, answer);
        // The answer's result is the assert message, so a failed login shows what the channel
        // said.
        assertEquals(answer.result, 0, answer.code);
        return new JSONObject(answer.result);
    }

    /** The code the sign-in stand-in sent to the mobile: its log line stands for the SMS. */
    protected static String smsCode(String mobile) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AccountStandIn.SMS_TAG);
        // Takes the newest line for the tag, which is expected to hold the mobile and the code
        // separated by one space. If no line has been logged, get(-1) throws.
        String line = logs.get(logs.size() - 1).msg;
        assertEquals(mobile, line.split(" ")[0]);
        return line.split(" ")[1];
    }

    /** Replaces the host service of this type with one answering every call with the given outcome. */
    protected static <T> void serviceAnswers(Class<T> type, boolean success, Object data) {
        ModuleManager.registerService(type, type.cast(Proxy.newProxyInstance(
                type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Only the last argument is checked for a callback, so a call whose last
                    // argument is not an ICallback gets no answer.
                    Object last = args == null ? null : args[args.length - 1];
                    if (last instanceof ICallback) {
                        if (success) {
                            ((ICallback<Object>) last).onSuccess(data);
                        } else {
                            ((ICallback<Object>) last).onFailed(data);
                        }
                    }
                    // A method that returns int gets 0, and any other method gets null.
                    return method.getReturnType() == int.class ? 0 : null;
                })));
    }

    /** Records what a channel call answers. */
    public static class Answer<T> implements IChannelCallback<T> {
        public int calls;
        /**
         * Starts at Integer.MIN_VALUE so a call that never answered fails any check against a real
         * code.
         */
        public int code = Integer.MIN_VALUE;
        public T result;

        @Override
        public void onResult(int code, T result) {
            // Counts the answers so a test can assert that none came. code and result keep only
            // the last answer.
            calls++;
            this.code = code;
            this.result = result;
            Log.d("Answer", code + " " + result);
        }
    }
}
