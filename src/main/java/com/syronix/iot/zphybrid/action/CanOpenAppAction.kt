/*
 * Tells the web page whether an app that can open a given URL is installed and meets a required
 * version, replying with a JSON object. onAction gets a package name from the URL through
 * getPackageNameByScheme, reads that package's info, and compares its versionName with the
 * requested version using compareToVersion. Once params are read, each failure replies through
 * returnCallbackErr with appInstalled set to false. A null params object gets an empty JSON reply
 * instead.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.net.toUri
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.tools.AppContext
import com.dradenor.annotation.FeAction
import com.dradenor.homework.api.ApiReplaceRule
import com.dradenor.privacy.PrivateApisAsmAdapter
import kotlin.Throws
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_common_canOpenAppAction")
class CanOpenAppAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "CanOpenAppAction"

        /**
         * JUMP_URL and JUMP_APP_VERSION are the request keys, and the KEY_ constants are the reply
         * keys.
         */
        private const val JUMP_URL = "jumpURL"

        private const val JUMP_APP_VERSION = "jumpAppVersion"

        private const val KEY_APP_INSTALLED = "appInstalled"

        private const val KEY_APP_VERSION = "appVersion"

        private const val KEY_APP_NAME = "appName"

        /**
         * Used when the page gives no required version and when the installed package has no
         * versionName.
         */
        private const val DEFAULT_APP_VERSION = "0.0.0"
    }

    /**
     * 根据 scheme 获取对应的包名
     */
    private fun getPackageNameByScheme(context: Context, scheme: String?): String? {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(context, scheme), this, changeQuickRedirect, false, 40201, arrayOf<Class<*>>(Context::class.java, String::class.java), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String?
        }
        // A null scheme gives no package. onAction passes an empty string, not null, when jumpURL
        // is missing.
        if (scheme == null) return null
        val packageManager: PackageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW)

        val uri: Uri = scheme.toUri()
        val host: String? = uri.host

        intent.data = uri
        // The first stage asks the system which activities can view the URI; the package of the
        // first match is returned.
        val resolvedActivities = packageManager.queryIntentActivities(intent, 0)
        if (resolvedActivities.isNotEmpty()) {
            // 索引取第一个
            return resolvedActivities.getOrNull(0)?.activityInfo?.packageName
        } else {
            // When no activity handles the URI, this scans installed packages and picks the first
            // whose package name is a substring of the URI host. For example, host
            // com.example.app.open matches package com.example.app. A null host matches nothing,
            // so the result is null.
            val packages = PrivateApisAsmAdapter.getPackages(AppContext.getApp().packageManager, 0)

            val fallbackPkg = packages.find { packageInfo ->
                host?.contains(packageInfo.packageName) == true
            }

            DebugLog.d("CanOpenAppAction", "fallbackPkg = $fallbackPkg")
            return fallbackPkg?.packageName
        }
    }

    /**
     * Compares dot-separated versions one segment at a time as integers and returns 1, -1 or 0.
     * Missing or non-numeric segments count as 0, so 1.2 equals 1.2.0, and 1.10.0 is greater than
     * 1.9.5 because 10 > 9.
     */
    private fun compareToVersion(version1: String, version2: String): Int {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(version1, version2), this, changeQuickRedirect, false, 40202, arrayOf<Class<*>>(String::class.java, String::class.java), Integer.TYPE)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        val arr1 = version1.split(".")
        val arr2 = version2.split(".")
        val maxLength = maxOf(arr1.size, arr2.size)

        for (i in 0 until maxLength) {
            val v1 = arr1.getOrNull(i)?.toIntOrNull() ?: 0
            val v2 = arr2.getOrNull(i)?.toIntOrNull() ?: 0
            if (v1 > v2) return 1
            if (v1 < v2) return -1
        }
        return 0
    }

    private fun returnCallbackErr(callback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), null, changeQuickRedirect, true, 40203, arrayOf<Class<*>>(HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // The error reply carries only appInstalled=false, with no version or name.
        val resultData = JSONObject().apply {
            put(KEY_APP_INSTALLED, false)
        }
        callback?.call(resultData)
    }

    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params, returnCallback), this, changeQuickRedirect, false, 40200, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without an activity, the application context is used, so the package lookups can still
        // run.
        val actx = activity ?: AppContext.getApp()
        if (params == null) {
            DebugLog.w(TAG, "returnCallbackErr params is null")
            returnCallback?.call(JSONObject())
            return
        }

        // A missing jumpURL becomes an empty string, and a missing jumpAppVersion becomes 0.0.0.
        val jumpURL = params.optString(JUMP_URL, "")
        val jumpAppVersion = params.optString(JUMP_APP_VERSION, DEFAULT_APP_VERSION)

        val appPkgName = getPackageNameByScheme(actx, jumpURL)
        if (appPkgName == null) {
            DebugLog.w(TAG, "returnCallbackErr pkgName is null")
            returnCallbackErr(returnCallback)
            return
        }
        // Any throwable from the lookup becomes a null result, which leads to the error reply.
        val packageInfo: PackageInfo? = try {
            ApiReplaceRule.getPackageInfo(actx.packageManager, appPkgName, 0)
        } catch (e: Throwable) {
            null
        }
        if (packageInfo == null) {
            DebugLog.w(TAG, "returnCallbackErr packageInfo is null")
            returnCallbackErr(returnCallback)
            return
        }

        val appName = packageInfo.applicationInfo.loadLabel(actx.packageManager)
        val appVersion = packageInfo.versionName
        // appInstalled means installed and new enough. Installed 2.3.1 against a requested 2.3
        // compares as 1, so the result is true; against 2.4.0 it compares as -1, so the result is
        // false. A null versionName is compared as 0.0.0.
        val appInstalled = compareToVersion(appVersion ?: DEFAULT_APP_VERSION, jumpAppVersion) >= 0

        // appVersion can be null here, and JSONObject.put with a null value leaves the key out, so
        // the reply can lack appVersion.
        val resultData = JSONObject().apply {
            put(KEY_APP_INSTALLED, appInstalled)
            put(KEY_APP_VERSION, appVersion)
            put(KEY_APP_NAME, appName)
        }
        DebugLog.i(TAG, "result data:$resultData")
        returnCallback?.call(resultData)
    }
}
