/*
 * Sends one launch event by HTTP POST per process. getInstance lazily creates a single shared
 * instance, and upload sets a flag so only its first call does anything before it queues the
 * request on an executor from IMainInternalService. The background task picks a sandbox or normal
 * host and posts a form-encoded body from buildPayload. That body holds the event name, the
 * current time, the os, a client code from PolicyUtils, the app id, and a sign made by encrypting
 * the time string with AesCbcUtils. The response is read and discarded, and every error is
 * ignored.
 */
package app.channel.login;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PrivateUploader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created inside a block synchronized on the class the first time getInstance finds it null.
     */
    private static PrivateUploader instance;
    private boolean uploadStarted;
    private static final String UPLOAD_PATH = "gsdk/private_uploader";

    private PrivateUploader() {
    }

    public static PrivateUploader getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "daf300330da8bc142b63c3b4f218e94a");
        if (proxyResult.isSupported) {
            return (PrivateUploader) proxyResult.result;
        }
        if (instance == null) {
            synchronized (PrivateUploader.class) {
                if (instance == null) {
                    instance = new PrivateUploader();
                }
            }
        }
        return instance;
    }

    public void upload(final boolean sandbox, final String appId) {
        if (PatchProxy.proxy(new Object[]{new Byte(sandbox ? (byte) 1 : (byte) 0), appId}, this, changeQuickRedirect, false, "d56a6a17d0af0d1acb82b9792e3365d5").isSupported) {
            return;
        }
        // The flag is set before the service lookup, so later calls return even when the service
        // is missing or the request fails, and no retry happens.
        if (uploadStarted) {
            // report once
            return;
        }
        uploadStarted = true;
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainInternalService != null) {
            mainInternalService.getExecutor(0).execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "926f2b3fcd0801b5e81ed0548ded451f").isSupported) {
                        return;
                    }
                    HttpURLConnection urlConnection = null;
                    try {
                        String uploadHost = sandbox ? "https://sandbox.upload.example/" : "https://upload.example/";
                        URL url = new URL(uploadHost + UPLOAD_PATH);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // The connection gets 10 seconds to connect and 5 seconds to read.
                        urlConnection.setConnectTimeout(10000);
                        urlConnection.setReadTimeout(5000);
                        urlConnection.setDoOutput(true);
                        String data = buildPayload(appId);
                        // The form body is turned into bytes with the platform default charset.
                        byte[] postData = data.getBytes();
                        OutputStream os = urlConnection.getOutputStream();
                        os.write(postData);
                        os.close();
                        // The response body is read to the end and then dropped. The finally block
                        // disconnects whether or not this succeeds.
                        InputStream inputStream = urlConnection.getInputStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, len);
                        }
                        byteArrayOutputStream.close();
                        inputStream.close();
                    } catch (Throwable ignored) {
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }
            });
        }
    }

    private String buildPayload(String appId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, "0d05c5e91f357003c2bec7dc3298567d");
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        try {
            // The sign below is computed from this same time string that is sent in the time
            // field.
            String time = String.valueOf(System.currentTimeMillis());
            sb.append("event_name").append("=").append("launch_native");
            sb.append("&");

            sb.append("time").append("=").append(time);
            sb.append("&");

            sb.append("os").append("=").append("android");
            sb.append("&");

            String clientCode = PolicyUtils.INSTANCE.getPolicyClientCode();
            // The client code is URL-encoded as UTF-8, while app_id is appended as given.
            sb.append("client_code").append("=").append(URLEncoder.encode(clientCode, "UTF-8"));
            sb.append("&");

            sb.append("app_id").append("=").append(appId);
            sb.append("&");

            String encrypt = AesCbcUtils.encrypt(time);
            sb.append("sign").append("=").append(URLEncoder.encode(encrypt, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
