/*
 * Gives the base app manager fixed app identity values: a constant app id and channel, the version
 * from AppUtils, the top activity, and the host config's request environment. Both device ids come
 * from the privacy adapter and fall back to the stored UUID.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.base.BaseAppManager
import com.dradenor.privacy.PrivateApisAdapter
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.tools.AppUtils

open class HybridAppConfig : BaseAppManager.DefaultAppInfo() {

    override val adid: String get() {
        return DeviceUuid.getUuid()
    }

    override val appId: String get() {
        return "zp_hybrid_appid"
    }

    override val channel: String get() {
        return "origin"
    }

    override val cuid: String get() {
        // Any throwable from the adapter is caught and the UUID is used instead, so the error does
        // not reach callers. did below follows the same rule.
        return try {
            PrivateApisAdapter.deviceId()
        } catch (throwable: Throwable) {
            DeviceUuid.getUuid()
        }
    }

    override val did: String get() {
        return try {
            PrivateApisAdapter.deviceId()
        } catch (throwable: Throwable) {
            DeviceUuid.getUuid()
        }
    }

    override fun getTopActivity(): Activity? {
        return ActivityUtils.getTopActivity()
    }

    override val versionCode: Int get() {
        return AppUtils.getVersionCode()
    }

    override val versionName: String get() {
        return AppUtils.getVersionName()
    }

    /**
     * Fixed value: this config reports a released, non-debug build whatever the real build type
     * is.
     */
    override val isQaOrDebug: Boolean get() {
        return false
    }

    override val isReleased: Boolean get() {
        return true
    }

    // The app's request environment, as the host config holds it.
    override fun getUser(): RequestEnvironment {
        return HostConfig2.getHostManager()
    }
}
