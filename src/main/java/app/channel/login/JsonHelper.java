/*
 * Static JSON helpers that never throw checked exceptions: each put catches JSONException, prints
 * the stack trace and leaves the object as it was. Callers such as PayStatusReporter (a subclass)
 * can therefore chain puts without try blocks. wrapExtra nests a given object under the key
 * "extra".
 */
package app.channel.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装Json相关内容
 */

public class JsonHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * put long to json
     *
     * @param json       json对象
     * @param key        key值
     * @param longValue  value值
     */
    public static void putLong(JSONObject json, String key, long longValue) {
        if (PatchProxy.proxy(new Object[]{json, key, new Long(longValue)}, null, changeQuickRedirect, true, "48b93790fb6e786873b7b06c05d804d5").isSupported) {
            return;
        }
        try {
            json.put(key, longValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * put String to json
     *
     * @param json    json对象
     * @param key     key值
     * @param strValue value值
     */
    public static void putString(JSONObject json, String key, String strValue) {
        if (PatchProxy.proxy(new Object[]{json, key, strValue}, null, changeQuickRedirect, true, "7579bc332a7f5f5d5c5f0287e63db35f").isSupported) {
            return;
        }
        try {
            // With org.json, putting a null value removes the key instead of storing null, so a
            // null strValue leaves no entry.
            json.put(key, strValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * wrap as extra json
     *
     * @param json json内容
     * @return 以"extra"为key包装后的json
     */
    public static JSONObject wrapExtra(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "c68d0b212f59597e5d693f7b09cef07d");
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject extra = new JSONObject();
        try {
            // When no patch answers, a null json yields an empty object rather than null, so
            // callers can pass the result on without a check.
            if (json != null) {
                extra.put("extra", json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }
}
