/*
 * Holds the state of one image in a fuse search: its path, bitmap or raw bytes, blur check
 * outcome, network error and search response. The resultState field records progress using the
 * companion constants.
 */
package com.dradenor.fusesearch.search.model

import android.graphics.Bitmap
import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch

class FuseSingleResult {
    var netError // 请求错误信息
            : NetError? = null
    var blurResult // 模糊检测:true-模糊，false-清晰
            = false
    var blurValue // 图片模糊度
            = 0

    /**
     * 图片原始地址
     */
    var imagePath: String = ""
        set(path) {
            field = path
        }

    /**
     * 当前图片
     */
    var mCurrentBitmap: Bitmap? = null
    var mImgData: ByteArray? = null

    /**
     * 当前状态
     */
    var resultState = 0
    var isImageBlur = false

    /**
     * 融合搜结果
     */
    var picFuseSearch: PigaiSubmitCorrectsearch? = null

    var isImage = false

    /**
     * Values for resultState; its default of 0 matches neither constant, so a new result is in
     * neither state.
     */
    companion object {
        const val BLUR_CHECKED = 1
        const val UPLOAD_RESPONSE = 2
    }
}
