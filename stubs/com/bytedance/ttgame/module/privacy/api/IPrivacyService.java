// Stand-in for the host SDK's API type (the host is not rebuilt here): the privacy agreement.
package com.bytedance.ttgame.module.privacy.api;

import android.content.Context;

public interface IPrivacyService {
    boolean isAgreedPrivacyProtection(Context context);
}
