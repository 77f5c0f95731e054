/*
 * Gives an activity one screenshot signal on any SDK. On Android 14 and later, builder wraps
 * shotCallBack in an Activity.ScreenCaptureCallback with a 1-second gap; below that, it builds a
 * ScreenShotObserver that calls shotCallBack. Call builder first and use its non-null result, then
 * registScreenShotCall, and later unRegistScreenShotCall. Both register methods act only on the
 * object that builder created for the current SDK.
 */
package com.brivolix.screenshot

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import androidx.annotation.RequiresApi

class ScreenShotUtils(private var shotCallBack: (() -> Unit)?, private var activity: Activity?) {

    private var captureCallback: Activity.ScreenCaptureCallback? = null
    private var screenShotObserver: ScreenShotObserver? = null
    private var mLastDetectedTime: Long = 0

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun isHighVersion(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    @SuppressLint("Newapi")
    public fun builder(): ScreenShotUtils? {
        if (activity == null) {
            return null
        } else {
            if (isHighVersion()) {
                captureCallback = Activity.ScreenCaptureCallback {
                    // The test is strictly greater than 1000: a capture exactly 1000 ms after the
                    // last one is dropped, while one at 1200 ms fires.
                    if (System.currentTimeMillis() - mLastDetectedTime > 1000) {
                        mLastDetectedTime = System.currentTimeMillis()
                        shotCallBack?.invoke()
                    }
                }
            } else {
                try {
                    if (activity?.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        return null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (activity != null) {
                    // Handler() binds to the calling thread's Looper, so builder must run on a
                    // thread that has one; onChange is delivered on that thread.
                    screenShotObserver = ScreenShotObserver(
                        activity!!,
                        Handler(), {
                            shotCallBack?.invoke()
                        }, {

                        }
                    )
                }
            }
            return this
        }
    }

    /**
     * Only drops references; afterwards the null checks make unRegistScreenShotCall do nothing, so
     * unregister before calling this.
     */
    public fun destoryRemoveAllCallBack() {
        captureCallback = null
        screenShotObserver = null
    }

    /**
     * 注册截屏回调
     */
    public fun registScreenShotCall() {
        try {
            if (isHighVersion()) {
                if (captureCallback != null && activity != null) {
                    activity?.registerScreenCaptureCallback(
                        activity!!.mainExecutor,
                        captureCallback!!
                    )
                }
            } else {
                // notifyForDescendants is true, so changes to single image rows under the external
                // images URI also reach the observer.
                if (screenShotObserver != null && activity != null && activity?.contentResolver != null) {
                    activity!!.contentResolver.registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        screenShotObserver!!
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消注册截屏回调
     */
    public fun unRegistScreenShotCall() {
        try {
            if (isHighVersion()) {
                if (captureCallback != null && activity != null) {
                    activity?.unregisterScreenCaptureCallback(captureCallback!!)
                }
            } else {
                if (screenShotObserver != null && activity != null && activity?.contentResolver != null) {
                    activity!!.contentResolver.unregisterContentObserver(screenShotObserver!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
