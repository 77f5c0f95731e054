/*
 * Reports failed business requests to the first ErrorReporter2 found through ServiceLoader. Each
 * event name combines a device-type prefix, the app label and the app version. init reads the
 * label and version on an IO coroutine into volatile fields. Until that work finishes, or if a
 * lookup fails, both stay empty and event names carry empty segments. Service loading temporarily
 * sets the thread's context class loader to the interface's loader and restores the previous one
 * in finally.
 */
package com.baidu.media

import android.app.Application
import android.content.pm.PackageManager
import com.syronix.iot.union.mod.logclient.LogFacade
import com.dradenor.homework.api.ApiReplaceRule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ServiceLoader

object RLogger {

    /**
     * Volatile so that a reporting thread sees the values written by the IO coroutine.
     */
    @Volatile
    private var appLabel = ""
    @Volatile
    private var appVersion = ""

    private fun <T> loadFirstService(interfaceClass: Class<T>): T? {
        val loader = loadServices(interfaceClass)
        if (loader == null) {
            return null
        }
        val iterator = loader.iterator()
        // Only the first provider is used; with no provider this returns null and the report is
        // skipped.
        return if (iterator.hasNext()) iterator.next() else null
    }

    private fun <T> loadServices(interfaceClass: Class<T>?): ServiceLoader<T>? {
        val thread = Thread.currentThread()
        val previousLoader = thread.contextClassLoader
        if (interfaceClass != null) {
            // ServiceLoader.load(Class) uses the thread context loader. The calling thread gets
            // its previous loader back afterwards.
            thread.contextClassLoader = interfaceClass.classLoader
        }
        try {
            return ServiceLoader.load(interfaceClass)
        } finally {
            thread.contextClassLoader = previousLoader
        }
    }

    private fun readAppLabel(app: Application): String {
        // A null package name or a NameNotFoundException yields an empty label instead of an
        // error.
        val packageName = app.packageName ?: return ""
        try {
            val pm = app.packageManager
            val pi = ApiReplaceRule.getPackageInfo(pm, packageName, 0)
            if (pi?.applicationInfo != null) {
                return pi.applicationInfo.loadLabel(pm)?.toString() ?: ""
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
        return ""
    }

    private fun readAppVersion(app: Application): String {
        val packageName = app.packageName ?: return ""
        try {
            val pi = ApiReplaceRule.getPackageInfo(
                app.packageManager,
                packageName,
                0
            ) ?: return ""
            return pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }

    fun init(app: Application) {
        GlobalScope.launch(Dispatchers.IO) {
            appLabel = readAppLabel(app)
            appVersion = readAppVersion(app)
        }
    }

    /**
     * 业务api异常后请在catch处调用本方法上报错误
     *
     * @param requestUrl  请求的url
     * @param errorCode   请求异常时的错误码，defaultValue = 0
     * @param errorReason 错误原因，defaultValue = empty
     * @param ext2        预留字段的参数，defaultValue = empty
     * @param content     错误发生时的额外内容，不做格式限制，若非空，请值参考示例 key1=value1 key2=value2，defaultValue = empty
     */
    fun reportRequestFailure(
        requestUrl: String? = null,
        errorCode: Int = 0,
        errorReason: String = "",
        ext2: String? = "",
        content: String? = ""
    ) {
        // A null or empty URL returns without reporting anything.
        if (requestUrl.isNullOrEmpty()) return
        val url = requestUrl.substringBefore("?", requestUrl)
        // E-ink models get a separate prefix, for example "Ink_Native_ReqFail_Biz_MyApp_1.0"
        // versus "Native_ReqFail_Biz_MyApp_1.0".
        val eInkPrefix = if (DeviceUtils2.isModelEpb()) "Ink_Native_ReqFail_Biz" else "Native_ReqFail_Biz"
        val upLoadEventName = "${eInkPrefix}_${appLabel}_${appVersion}"
        try {
            loadFirstService(ErrorReporter2::class.java)?.report(upLoadEventName, System.currentTimeMillis(), errorCode, errorReason, url, ext2 ?: "", content ?: "")
        } catch (e: AbstractMethodError) {
            // An AbstractMethodError from a provider that lacks this report signature is logged
            // here rather than propagated to the caller.
            LogFacade.logErrorWithThrowable("Rlog", "RLog version error", e)
        }
    }
}
