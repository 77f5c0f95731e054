package com.baidu.media

import android.app.Activity
import com.baidu.homework.base.BaseAppManager
import com.dradenor.privacy.PrivateApisAdapter
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.tools.AppUtils

open class HybridAppConfig : BaseAppManager.DefaultAppInfo() {

    override fun getAdid(): String {
        return DeviceUuid.getUuid()
    }

    override fun getAppId(): String {
        return "zp_hybrid_appid"
    }

    override fun getChannel(): String {
        return "origin"
    }

    override fun getCuid(): String {
        // If the device ID lookup throws, fall back to the device UUID instead of failing.
        return try {
            PrivateApisAdapter.deviceId()
        } catch (throwable: Throwable) {
            DeviceUuid.getUuid()
        }
    }

    override fun getDid(): String {
        // Same fallback as getCuid, so did and cuid agree whenever the lookup succeeds.
        return try {
            PrivateApisAdapter.deviceId()
        } catch (throwable: Throwable) {
            DeviceUuid.getUuid()
        }
    }

    override fun getTopActivity(): Activity? {
        return ActivityUtils.getTopActivity()
    }

    override fun getVersionCode(): Int {
        return AppUtils.getVersionCode()
    }

    override fun getVersionName(): String {
        return AppUtils.getAppVersionName()
    }

    /**
     * Hard-coded release flags that do not follow the build type.
     */
    override fun isQaOrDebug(): Boolean {
        return false
    }

    override fun isReleased(): Boolean {
        return true
    }

    override fun getRequestEnvironment(): RequestEnvironment {
        return DefaultRequestEnvironment()
    }
}
