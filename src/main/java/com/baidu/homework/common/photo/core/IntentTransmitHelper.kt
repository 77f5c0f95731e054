/*
 * Moves image bytes through an Intent inside an IntentTransmitBinder, and reads them back with a
 * fallback to a plain byte-array extra. setImageData stores the binder under imageKey in a new
 * Bundle, then places that Bundle under bundleKey. getImageData must be given the same two keys to
 * find the bytes. Both methods are static and first defer to PatchProxy.
 */
package com.baidu.homework.common.photo.core

import android.content.Intent
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object IntentTransmitHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun getImageData(intent: Intent, imageKey: String?, bundleKey: String?): ByteArray? {
        val proxy = PatchProxy.proxy((arrayOf<Any?>(intent, imageKey, bundleKey)), null, changeQuickRedirect, true, 8280, arrayOf<Class<*>>(Intent::class.java, String::class.java, String::class.java), ByteArray::class.java)
        if (proxy.isSupported) {
            return proxy.result as ByteArray?
        }
        val bundle = intent.getBundleExtra(bundleKey)
        var imageData: ByteArray? = null

        if (bundle != null) {
            val binder = bundle.getBinder(imageKey)
            // A missing binder, or one of another type, leaves imageData null, so the plain
            // byte-array extra is tried instead.
            if (binder != null && binder is IntentTransmitBinder) {
                imageData = binder.byteArray
            }
        }

        // Returns null when neither the binder nor an extra under imageKey holds data.
        return imageData ?: intent.getByteArrayExtra(imageKey)
    }

    @JvmStatic
    fun setImageData(imageData: ByteArray?, intent: Intent, imageKey: String?, bundleKey: String?) {
        if (PatchProxy.proxy((arrayOf<Any?>(imageData, intent, imageKey, bundleKey)), null, changeQuickRedirect, true, 8279, arrayOf<Class<*>>(ByteArray::class.java, Intent::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val bundle = Bundle()
        val binder = IntentTransmitBinder()
        // A null imageData throws at this point, before anything is added to the intent.
        binder.byteArray = imageData!!
        bundle.putBinder(imageKey, binder)
        intent.putExtra(bundleKey, bundle)
    }
}
