package com.baidu.media

import com.baidu.homework.base.BaseApplication
import com.baidu.homework.common.CommonPreference
import com.baidu.homework.common.login.LoginUtils
import com.baidu.homework.common.net.core.HWNetwork
import com.baidu.homework.common.net.model.v1.LiveUserInfo
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.lib.LibPreference

/**
 * Builds the [RuntimeEnvironmentSnapshot] and stores the related preference switches.
 */
object AppConfig3: HybridParams {
    /**
     * Every method below hands this to PatchProxy first; when the proxy result is supported, that
     * result replaces the method body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun setGreyEnabled(enabled: Boolean) {
        // The flag reaches PatchProxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 10158, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Stored under LibPreference.HTTPS, which getConfig reads back as httpsEnabled.
        PreferenceUtils.setBoolean(LibPreference.HTTPS, enabled)
    }

    override fun setSmallEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 10159, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // getConfig reads this back as the first field of tips.
        com.baidu.homework.common.net.core.HWNetwork.setEnableTips(enabled)
    }

    override fun getConfig(): RuntimeEnvironmentSnapshot {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10157, arrayOf<Class<*>>(), RuntimeEnvironmentSnapshot::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as RuntimeEnvironmentSnapshot
        val loginUtils: LoginUtils = LoginUtils.getInstance()
        val liveUserInfo: LiveUserInfo? = loginUtils.getUser()
        // Read once so customHost and the signature input always use the same host; a null host
        // becomes "".
        val baseHost = HostConfig2.getBaseHost() ?: ""
        // Null values fall back: a null uid gives "-1", other null strings give "". inspectionEnabled
        // is true only for the exact stored string "1".
        return RuntimeEnvironmentSnapshot(
            uid = loginUtils.uid?.toString() ?: "-1",
            cuid = BaseApplication.getCuid() ?: "",
            appId = "rennoren",
            packageName = BaseApplication.getApplication()?.packageName
                ?: "com.rennoren",
            versionName = BaseApplication.getVersionName() ?: "",
            versionCode = BaseApplication.getVersionCode(),
            loggedIn = loginUtils.isLogin(),
            loginAccount = UserIdentityMasker.maskUserIdentity(liveUserInfo?.phone, liveUserInfo?.uname),
            // The ship environment the base host belongs to ("" off the ship hosts).
            serviceEnvironment = HostConfig2.getShipCode(baseHost),
            environmentIdentifier = LivePreferenceUtils.getString(
                LiveCommonPreference.KEY_SHIP_HOST_IDENTIFIER
            ) ?: "",
            currentHost = baseHost,
            httpsEnabled = PreferenceUtils.getBoolean(LibPreference.HTTPS),
            tips = TipsState(HWNetwork.isEnableTips(), PreferenceUtils.getString(
            CommonPreference.TIPSNO) ?: ""),
            inspectionEnabled = "1" == LivePreferenceUtils.getString(
                LiveCommonPreference.KEY_INSPECTION
            )
        )
    }

    override fun setTipsNo(tipsNo: String) {
        if (PatchProxy.proxy(arrayOf<Any>(tipsNo), this, changeQuickRedirect, false, 10160, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // getConfig reads this back as the second field of tips, with a missing value
        // read as "".
        PreferenceUtils.setString(CommonPreference.TIPSNO, tipsNo)
    }

    override fun setTipsEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 10161, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Stored as "1" or "0"; getConfig turns only "1" into inspectionEnabled = true.
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_INSPECTION, if (enabled) "1" else "0")
    }
}
