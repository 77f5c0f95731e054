/*
 * Reacts to camera status events by showing a short toast only when opening fails; the
 * open-complete, light-change and focus-failed events do nothing. The failure handler first asks
 * PatchProxy with changeQuickRedirect and returns without a toast when that call is supported.
 */
package com.dradenor.yk.camera.wrapper

import com.baidu.media.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yk.camera.CameraInterface

/***************************************  import END ****************************************/
/**
 * Camera status callback that shows a toast when the camera fails to open.
 */
class BindCameraCallbacksStatusCallback : CameraInterface.CameraStatusCallback {

    override fun onCameraOpenFailed(error: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 80934, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The error argument is not shown, so every failure gives the same fixed message.
        ToastUtils.showShortToast("\u76f8\u673a\u542f\u52a8\u5f02\u5e38")
    }

    override fun onCameraOpenComplete() {


    }

    override fun onCameraLightChange(isLow: Boolean) {


    }

    override fun onFocusFailed() {


    }

    companion object {
        /***************************************  hotfix  ****************************************/
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /***************************************  hotfix  ****************************************/
    }
}
