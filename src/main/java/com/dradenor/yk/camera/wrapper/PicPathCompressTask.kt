/*
 * Compresses an image by passing its path, the camera flag and the activity's current rotateAngle
 * to ImageUtils.compressImage, and returns that String result or null.
 */
package com.dradenor.yk.camera.wrapper

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yk.camera.wrapper.utils.ImageUtils

class PicPathCompressTask internal constructor(
    private val path: String,
    private val fromCamera: Boolean,
    private val activity: CorrectCameraActivity
) {
    fun compress(): String? {
        val proxy = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                81236,
                arrayOf<Class<*>>(),
                Any::class.java
            )
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        // Only a NullPointerException becomes null; any other exception from compressImage reaches
        // the caller.
        return try {
            ImageUtils.compressImage(path, fromCamera, activity.rotateAngle)
        } catch (e: NullPointerException) {
            null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
