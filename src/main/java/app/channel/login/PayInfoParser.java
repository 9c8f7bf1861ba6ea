/*
 * Turns a Base64 string into JSON text and maps it onto CnPayInfo with one shared Gson instance.
 * It returns null for null input and for any decoding or mapping failure, and ChannelPayHandler
 * treats that null as a blocked payment.
 */
package app.channel.login;

import android.util.Base64;

import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayInfoParser {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static Gson gson = new Gson();

    public static CnPayInfo parsePayInfo(String payInfoStr) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payInfoStr}, null, changeQuickRedirect, true, "c31d62074609388de5568c7ae214585c");
        if (proxyResult.isSupported) {
            return (CnPayInfo) proxyResult.result;
        }

        if (payInfoStr == null) {
            return null;
        }

        CnPayInfo payInfo = null;
        try {
            // The decoded bytes become text in the platform default charset. Any exception,
            // including one from bad Base64, is caught and leaves payInfo null.
            String payInfoJson = new String(Base64.decode(payInfoStr, Base64.DEFAULT));
            payInfo = gson.fromJson(payInfoJson, CnPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payInfo;
    }
}
