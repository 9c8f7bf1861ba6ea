/*
 * Stores the channel's booleans and strings in one private SharedPreferences file. Each read or
 * write looks the file up again through the application context.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 渠道的本地存储：所有键值放在同一个 SharedPreferences 文件中
 */
public class SpUtil {

    private static final String SP_NAME = "gsdk_channel_sp";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, Context context, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, Context context, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }
}
