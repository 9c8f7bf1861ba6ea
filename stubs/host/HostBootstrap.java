// Stand-in for the host SDK's start (the host is not rebuilt here): registers a stand-in for each
// host service the channel looks up with ModuleManager, for one application context. The small
// services are nested here: the session, the main service, monitor, A/B, privacy and secure.
// They keep what they are sent in memory for the process.
package host;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.base.SpUtil;
import app.channel.login.PolicyUtils;

public final class HostBootstrap {

    private HostBootstrap() {
    }

    public static void register(Context context) {
        Context app = context.getApplicationContext();
        Session session = new Session();
        ModuleManager.registerService(IGameSdkConfigService.class, session);
        ModuleManager.registerService(IMainInternalService.class, new Main(app, session));
        ModuleManager.registerService(ISdkMonitorLogService.class, new Monitor());
        ModuleManager.registerService(IABTestService.class, new AbTest());
        ModuleManager.registerService(IPrivacyService.class, new Privacy());
        ModuleManager.registerService(ISecureService.class, new Secure());
        ModuleManager.registerService(ITTAccountService.class, new AccountStandIn(app, session));
        ModuleManager.registerService(IPayService.class, new PayStandIn());
    }

    /** The session: who is logged in, how, and whether that account passed real name. */
    public static class Session implements IGameSdkConfigService {
        private volatile String uniqueId = "";
        private volatile String loginType = "";
        private volatile boolean verified;

        @Override
        public String getUniqueId() {
            return uniqueId;
        }

        @Override
        public void setsUserId(long userId) {
            uniqueId = String.valueOf(userId);
        }

        @Override
        public boolean getsIsVerify() {
            return verified;
        }

        public void setsIsVerify(boolean verified) {
            this.verified = verified;
        }

        @Override
        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public String getLoginType() {
            return loginType;
        }

        @Override
        public void resetUserInfo() {
            uniqueId = "";
            loginType = "";
            verified = false;
        }
    }

    /** The application context, one background executor, and the log headers of the session. */
    public static class Main implements IMainInternalService {
        private final Context context;
        private final Session session;
        private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "host-executor");
            thread.setDaemon(true);
            return thread;
        });
        public volatile Map<String, String> customHeaders = new HashMap<>();

        Main(Context context, Session session) {
            this.context = context;
            this.session = session;
        }

        @Override
        public Context getAppContext() {
            return context;
        }

        @Override
        public Executor getExecutor(int type) {
            return executor;
        }

        @Override
        public void appLogUpdateCustomHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("user_id", session.getUniqueId());
            headers.put("login_type", session.getLoginType());
            customHeaders = headers;
        }
    }

    /** Records each event with its status, metrics and extra. */
    public static class Monitor implements ISdkMonitorLogService {
        public final List<Object[]> events = new CopyOnWriteArrayList<>();

        @Override
        public void monitorEvent(String event, JSONObject status, JSONObject metrics, JSONObject extra) {
            events.add(new Object[]{event, status, metrics, extra});
        }
    }

    /** Records each experiment's key with its default value. */
    public static class AbTest implements IABTestService {
        public final Map<String, String> experiments = new ConcurrentHashMap<>();

        @Override
        public void registerExperiment(String key, String description, String owner, String defaultValue) {
            experiments.put(key, defaultValue);
        }
    }

    /** The agreement is the "policy_agree" flag that the protocol panel sets. */
    public static class Privacy implements IPrivacyService {
        @Override
        public boolean isAgreedPrivacyProtection(Context context) {
            return SpUtil.getBoolean(PolicyUtils.KEY_POLICY_AGREE, context, false);
        }
    }

    /** Records each scene a security report was asked for. */
    public static class Secure implements ISecureService {
        public final List<String> reports = new CopyOnWriteArrayList<>();

        @Override
        public void reportNow(String scene) {
            reports.add(scene);
        }
    }
}
