/*
 * Sets the minimum priority for the one Timber tree this code plants.
 */
package app.wrapper.baselib.utility;

import timber.log.Timber;

/**
 * 日志级别：渠道的 Timber 输出只打印该级别及以上的日志
 */
public class LogUtils {

    private static volatile int logLevel = android.util.Log.ERROR;

    private static final Timber.Tree LEVEL_TREE = new Timber.DebugTree() {
        @Override
        protected boolean isLoggable(String tag, int priority) {
            // Reads the volatile level on every call, so a new level takes effect without planting
            // the tree again.
            return priority >= logLevel;
        }
    };

    public static synchronized void setLogLevel(int level) {
        logLevel = level;
        // Only the first call plants the tree, and synchronized keeps two calls made at once from
        // both planting it.
        if (!Timber.forest().contains(LEVEL_TREE)) {
            Timber.plant(LEVEL_TREE);
        }
    }
}
