/*
 * Stores a privacy-policy consent flag and a persisted client code through SpUtil, looking up the
 * app context from IMainInternalService on every call. Consent is read from the stored flag or a
 * permission check, and the client code is generated once, then read back from storage.
 */
package app.channel.login

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils
import app.base.SpUtil

object PolicyUtils {

    const val KEY_POLICY_AGREE = "policy_agree"
    private const val KEY_POLICY_CLIENT_CODE = "policy_client_code"

    // Counts as agreed when the stored flag is set or the phone state permission is already granted.
    fun isPolicyAgreed(): Boolean {
        // The permission check runs only when the stored flag is false, because || short-circuits;
        // each !! throws if no IMainInternalService is registered.
        return SpUtil.getBoolean(KEY_POLICY_AGREE, ModuleManager.getService(IMainInternalService::class.java)!!.appContext, false) || ContextCompat.checkSelfPermission(ModuleManager.getService(IMainInternalService::class.java)!!.appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Storing false does not revoke consent while READ_PHONE_STATE is still granted, since
     * isPolicyAgreed also checks that permission.
     */
    fun setPolicyAgreed(agreed: Boolean) {
        SpUtil.putBoolean(KEY_POLICY_AGREE, agreed, ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
    }

    // Generates and stores the client code on first use.
    fun getPolicyClientCode(): String {
        if (TextUtils.isEmpty(SpUtil.getString(KEY_POLICY_CLIENT_CODE, ModuleManager.getService(IMainInternalService::class.java)!!.appContext, ""))) {
            val clientCode = AesCbcUtils.getClientCode()
            SpUtil.putString(KEY_POLICY_CLIENT_CODE, clientCode, ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
        }
        // The code is read back from storage instead of returning clientCode, with an empty string
        // as the default.
        return SpUtil.getString(KEY_POLICY_CLIENT_CODE, ModuleManager.getService(IMainInternalService::class.java)!!.appContext, "")
    }
}
