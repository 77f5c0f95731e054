/*
 * Writes an optional bitmap to the given file on a background dispatcher. It then stores the file
 * on the page in share mode, or passes it to the crop listener otherwise. Only crop mode shows a
 * toast when no file results.
 */
package com.syronix.iot.aiteacher.teaching.widget

import android.graphics.Bitmap
import com.baidu.homework.common.utils.BitmapUtil
import com.dradenor.fusesearch.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CropResultImageCoroutine(
    private val shareImage: Boolean,
    private val page: FuseResultPage,
    private val listener: FuseResultPage.CropListener?,
    private val bitmap: Bitmap?,
    private val file: File
) {
    suspend fun run() {
        // 在后台线程把bitmap写入文件
        val imgFile = withContext(Dispatchers.Default) {
            bitmap?.let { bm ->
                BitmapUtil.writeToFile(bm, file, 80)
            }
            // The file is returned even when bitmap is null, so a file already on disk still
            // counts as a result.
            file
        }
        // Success depends only on the file existing, not on what writeToFile reports.
        if (imgFile?.exists() == true) {
            if (shareImage) {
                page.mShareImageFile = imgFile
            } else {
                // 回调函数
                listener?.onCropSuccess(imgFile)
            }
        } else {
            // In share mode a failure is silent and mShareImageFile keeps its previous value.
            if (!shareImage) {
                ToastUtil.showToast(page.context.getString(R.string.fslib_toast_get_img_fail))
            }
        }
    }
}
