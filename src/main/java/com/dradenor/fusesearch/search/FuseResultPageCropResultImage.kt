package com.dradenor.fusesearch.search

import android.graphics.Bitmap
import com.baidu.homework.common.utils.BitmapUtil
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// Writes the bitmap into shareFile off the main thread, then keeps it for sharing or hands it to the listener.
suspend fun FuseResultPage.cropResultImage(
    preCrop: Boolean,
    listener: FuseResultPage.OnImageCropListener?,
    bitmap: Bitmap?,
    shareFile: File?
) {
    // If bitmap is null nothing is written, yet shareFile is still returned, so the exists() check
    // below may pick up a file left from earlier.
    val shareImgFile = withContext(Dispatchers.Default) {
        bitmap?.let {
            BitmapUtil.writeToFile(bitmap, shareFile, 80)
        }
        return@withContext shareFile
    }
    if (shareImgFile?.exists() == true) {
        if (preCrop) {
            mShareImageFile = shareImgFile
        } else {
            listener?.onCropSuccess(shareImgFile)
        }
    } else if (!preCrop){
        ToastUtil.showToast(context.getString(R.string.cai_fuse_search_save_failed))
    }
}
