/*
 * Top-level helpers for the virtual-man feature: a shared background coroutine scope, Gson
 * serialization, a standard errNo/errMsg/data result object, saving base64 images to the app cache
 * directory, and decrypting an init response's authentication field into a token response. Each
 * function first asks the patch proxy and returns the patch result instead of running its body
 * when one is supported. decryptAuthenticationOf unwraps a success result and delegates to
 * decryptAuthentication, which writes the parsed token back onto the response.
 */
package com.baidu.media

import android.util.Base64
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.VirtualManTokenResponse
import com.syronix.iot.tools.AppContext
import com.dradenor.gson.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import okio.ByteString.Companion.decodeHex
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Shared by every function in this file; each passes its own numeric id to the patch proxy.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

/** Process-wide scope on one background thread; launchOnUI and the virtual-man views launch on it. */
val appScope: CoroutineScope = run {
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    // SupervisorJob keeps one failing child from cancelling the scope or its siblings.
    CoroutineScope(SupervisorJob() + dispatcher)
}

fun getGson() : Gson {
    val patch = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 35427, arrayOf<Class<*>>(), Gson::class.java);
    if (patch.isSupported) return patch.result as Gson
    // A new Gson is built on every call; no instance is shared.
    return Gson()
}

/**
 * 构建操作结果.
 */
fun buildResult(data: JSONObject? = null, errNo: Int = 0, errMsg: String = "success"): JSONObject {
    val patch = PatchProxy.proxy(arrayOf<Any?>(data, errNo, errMsg), null, changeQuickRedirect, true, 35431, arrayOf<Class<*>>(JSONObject::class.java, java.lang.Integer.TYPE, String::class.java), JSONObject::class.java);
    if (patch.isSupported) return patch.result as JSONObject
    // buildResult() with defaults gives errNo 0 and errMsg "success". Because org.json drops a key
    // put with a null value, "data" is absent rather than null.
    return JSONObject().apply {
        put("errNo", errNo)
        put("errMsg", errMsg)
        put("data", data)
        Logger3.info("iot_vm_VirtualManController", "result===> $this")
    }
}

/**
 * 将 null 转为空字符串
 */
fun String?.nullToEmpty(): String = this ?: ""

/**
 * 将任何对象转换为 JSON 字符串的扩展方法
 */
fun Any.toJsonString(): String {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 35428, arrayOf<Class<*>>(Any::class.java), String::class.java);
    if (patch.isSupported) return patch.result as String
    return getGson().toJson(this)
}

/**
 * 在 UI 线程中启动协程.
 */
fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
    val patch = PatchProxy.proxy(arrayOf<Any?>(block), null, changeQuickRedirect, true, 35429, arrayOf<Class<*>>(Function2::class.java), java.lang.Void.TYPE);
    if (patch.isSupported) return
    // Dispatchers.Main replaces the scope's single-thread dispatcher for this launch, but the job
    // still belongs to appScope.
    appScope.launch(Dispatchers.Main) {
        block()
    }
}

/**
 * 保存Base64图片到文件.
 */
fun saveBase64Image(base64String: String?): String? {
    val patch = PatchProxy.proxy(arrayOf<Any?>(base64String), null, changeQuickRedirect, true, 35434, arrayOf<Class<*>>(String::class.java), String::class.java);
    if (patch.isSupported) return patch.result as String?
    if (base64String.isNullOrEmpty()) return null

    return try {
        // 移除数据URL前缀（如果存在）
        val realBase64 = if (base64String.startsWith("data:image")) {
            // "data:image/png;base64,AAAA" yields "AAAA". Without a comma, getOrElse keeps the
            // whole string.
            base64String.split(",").getOrElse(1) { base64String }
        } else {
            base64String
        }

        // Base64解码
        val imageData = Base64.decode(realBase64, Base64.DEFAULT)

        // 创建文件
        val cacheDir = File(AppContext.getApp().cacheDir, "images")
        if (!cacheDir.exists()) {
            // If the directory still cannot be made, createTempFile throws and the catch returns
            // null.
            cacheDir.mkdirs()
        }

        // File names start with 14 digits from year to second, followed by a unique suffix.
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        val fileName = "image_${timestamp}_"
        val file = File.createTempFile(fileName, ".png", cacheDir)

        // 写入文件
        FileOutputStream(file).use { fos ->
            fos.write(imageData)
            fos.flush()
        }

        Logger3.info("iot_vm_Ext", "Base64 image saved to: ${file.absolutePath}")
        // The file stays in the cache directory; nothing here deletes it.
        file.absolutePath
    } catch (e: Exception) {
        Logger3.error("iot_vm_Ext", "Failed to save base64 image to file", e)
        null
    }
}

/**
 * 为ImageResult.Success<InitVirtualManResponse>提供的安全函数.
 */
fun ImageResult.Success<InitVirtualManResponse>.decryptAuthenticationOf(): Boolean {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 35436, arrayOf<Class<*>>(ImageResult.Success::class.java), java.lang.Boolean.TYPE);
    if (patch.isSupported) return patch.result as Boolean
    // Null data gives false without trying to decrypt.
    return this.data?.decryptAuthentication() ?: false
}

/**
 * 解密 InitVirtualManResponse 中的 authentication 字段，并转换为 VirtualManTokenResponse
 * @return 成功返回 true，失败返回 false
 */
fun InitVirtualManResponse.decryptAuthentication(): Boolean {
    val patch = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 35435, arrayOf<Class<*>>(InitVirtualManResponse::class.java), java.lang.Boolean.TYPE);
    if (patch.isSupported) return patch.result as Boolean
    return try {
        // decodeHex throws on odd length or non-hex characters, which the catch turns into false.
        val authenticationBytes = authentication.toHexString().decodeHex().toByteArray()
        val key = "REPLACE_WITH_AUTHENTICATION_KEY".toByteArray()
        // A null result from decrypt makes !! throw, which also ends in false.
        val tokenJson = String(decrypt(authenticationBytes, 0, authenticationBytes.size, key)!!, Charsets.UTF_8)
        // The parsed token is stored on this response as a side effect. true means decryption and
        // parsing returned without throwing.
        virtualManTokenResponse = GsonUtils.fromJsonSafe(tokenJson, VirtualManTokenResponse::class.java)
        true
    } catch (e: Exception) {
        Logger3.error("VirtualManExt", "Failed to decrypt authentication data", e)
        false
    }
}
