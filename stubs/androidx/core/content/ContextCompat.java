// Replacement for androidx.core's ContextCompat (Google's repository is not reachable here):
// checkSelfPermission only, asking the context for this process.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /**
     * Unlike androidx, which rejects a null permission, this stub has no null check.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
