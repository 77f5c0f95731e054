/*
 * Exposes AlbumUtil's newest-image lookup and picker launch to callers that use the CallBack
 * interface instead of Kotlin lambdas, reporting each outcome through CallBack.call.
 */
package com.baidu.homework.common.camera.utils

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.permission.CallBack

object GalleryUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun getFirstImage(context: FragmentActivity, callbacks: CallBack<Uri?>) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(context, callbacks), null, changeQuickRedirect, true, 5974, arrayOf<Class<*>?>(FragmentActivity::class.java, CallBack::class.java), Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        // The lambda forwards AlbumUtil's URI, or null, unchanged.
        AlbumUtil.getFirstImage(context) { callbacks.call(it) }
    }

    @JvmStatic
    fun startSelectedImagesActivity(activity: Activity, size: Int, resultCode: Int, callback: CallBack<Boolean>) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(activity, size, resultCode, callback), null, changeQuickRedirect, true, 5973, arrayOf<Class<*>?>(Activity::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, CallBack::class.java), Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        // true only means that the picker launch and the transition override did not throw, not
        // that the user picked anything. If starting fails, for example because no app handles the
        // intent, the catch reports false. If callback.call(true) itself throws, the catch calls
        // the callback a second time with false.
        try {
            AlbumUtil.selectedImagesActivity(activity, size, resultCode)
            // Applies R.anim.hold to the entering activity and no animation to the exiting one.
            activity.overridePendingTransition(R.anim.hold, 0)
            callback.call(true)
        } catch (e: Exception) {
            callback.call(false)
        }
    }
}
