/*
 * Holds the init response for the virtual-man view and maps its numeric vdhType code to a
 * rendering engine. Each is-check compares vdhType with one companion code from 1 to 5, so a null
 * vdhType makes every check false. getVirtualManType maps the same code to a ViewEngineType, and
 * vdhTypeIsValid tells whether the code lies in 1..5.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep
import com.baidu.media.ViewEngineType
import com.baidu.media.orDefault

@Keep
data class InitVirtualManResponse(
    var vdhType: Int?,
    val tiSupport: Int?,
    val authentication: String?,
    var virtualManTokenResponse: VirtualManTokenResponse? = null
) {
    /**
     * 百度数字人
     */
    fun isBaidu(): Boolean {
        return vdhType == VIRTUAL_MAN_TYPE_BAIDU
    }

    /**
     * 腾讯-端渲染
     */
    fun isTencentEndRender(): Boolean {
        return vdhType == VIRTUAL_MAN_TYPE_TENCENT_END_RENDER
    }

    /**
     * 腾讯-云渲染
     */
    fun isTencentCloudRender(): Boolean {
        return vdhType == VIRTUAL_MAN_TYPE_TENCENT_CLOUD_RENDER
    }

    fun isDuix(): Boolean {
        return vdhType == VIRTUAL_MAN_TYPE_DUIX
    }

    fun isZybCloud(): Boolean {
        return vdhType == VIRTUAL_MAN_TYPE_ZYB_CLOUD
    }

    /**
     * A null or unknown code falls through to TYPE_DUIX, so vdhType 9 gives the same engine as 4;
     * check vdhTypeIsValid first to tell the two apart.
     */
    fun getVirtualManType(): ViewEngineType {
        return when (vdhType) {
            VIRTUAL_MAN_TYPE_BAIDU -> {
                ViewEngineType.TYPE_BAIDU
            }

            VIRTUAL_MAN_TYPE_TENCENT_END_RENDER -> {
                ViewEngineType.TYPE_TENCENT
            }

            VIRTUAL_MAN_TYPE_TENCENT_CLOUD_RENDER -> {
                ViewEngineType.TYPE_TENCENT_CLOUD
            }

            VIRTUAL_MAN_TYPE_ZYB_CLOUD -> {
                ViewEngineType.TYPE_ZYB_CLOUD
            }

            VIRTUAL_MAN_TYPE_DUIX -> {
                ViewEngineType.TYPE_DUIX
            }

            else -> ViewEngineType.TYPE_DUIX
        }
    }

    fun vdhTypeIsValid(): Boolean {
        return vdhType.orDefault() in 1..5
    }

    companion object {
        /**
         * 百度数字人
         */
        const val VIRTUAL_MAN_TYPE_BAIDU = 1

        /**
         * 腾讯数字人
         */
        const val VIRTUAL_MAN_TYPE_TENCENT_END_RENDER = 2

        const val VIRTUAL_MAN_TYPE_TENCENT_CLOUD_RENDER = 3 //腾讯云渲染
        const val VIRTUAL_MAN_TYPE_DUIX = 4
        const val VIRTUAL_MAN_TYPE_ZYB_CLOUD = 5
    }
}
